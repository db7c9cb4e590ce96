/*
 * Routes each request by its servlet path: paths matching an excluded pattern pass straight on,
 * paths matching an authenticated pattern need a host token in the "u" parameter, and all other
 * paths go through the wrapped CAS filter. A token is accepted when GeneralService finds it, and
 * it is then kept in the session so that later JSF ajax requests from that session pass without
 * one. init must run first, since it fills both pattern lists and initialises the CAS filter from
 * the same FilterConfig.
 */
package gr.solrorio.application.mobility.authentication;

import edu.yale.its.tp.cas.client.filter.CASFilter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.context.support.WebApplicationContextUtils;

import gr.solrorio.application.mobility.service.GeneralService;

/**
 * A Servlet Filter to control the authentication procedure through CAS
 */
public class AuthenticationFilter implements Filter {
	/** The session attribute that holds the host token checked last in this session. */
	private static final String HOST_TOKEN = "hostToken";
	private Logger logger;
	/**
	 * Handles every path that matches neither list; init and destroy are forwarded to it.
	 */
	private CASFilter casAuthenticationFilter;
	/** Looks the host tokens up; from the root Spring context, which is started before the filters. */
	private GeneralService generalService;
	/**
	 * Ant-style patterns read from the "authenticatedUrls" init parameter, separated by ";".
	 */
	private List<String> authenticatedUrls;
	/**
	 * Ant-style patterns read from the "excludedUrls" init parameter; they win over
	 * authenticatedUrls when a path matches both.
	 */
	private List<String> excludedUrls;
	
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		String path = ((HttpServletRequest) req).getServletPath();
		boolean authenticate = false;
		
		if (authenticatedUrls != null && !authenticatedUrls.isEmpty()) {
			AntPathMatcher pathMatcher = new AntPathMatcher();
			for (String authenticatedUrl : authenticatedUrls) {
				if (pathMatcher.match(authenticatedUrl, path)) {
					authenticate = true;
					break;
				}
			}
		}
		
		boolean exclude = false;
		if (excludedUrls != null && !excludedUrls.isEmpty()) {
			AntPathMatcher pathMatcher = new AntPathMatcher();
			for (String excludedUrl : excludedUrls) {
				if (pathMatcher.match(excludedUrl, path)) {
					exclude = true;
					break;
				}
			}
		}
		
		if ( authenticate || exclude ) {
			// An excluded path skips the token check even if it also matches an authenticated
			// pattern.
			if (!exclude) {
				HttpServletRequest httpRequest = (HttpServletRequest) req;
				
				String facesRequestHeader = httpRequest.getHeader("Faces-Request");
				
				// Passing false means an ajax request never creates a session, so a missing
				// session shows that no token was accepted.
				HttpSession session = httpRequest.getSession(false);
				
				// JSF partial (ajax) requests carry no token: they pass only in a session that opened
				// a host page with a valid token
				if (facesRequestHeader != null && facesRequestHeader.equals("partial/ajax")) {
					if (session != null && session.getAttribute(HOST_TOKEN) != null) {
						chain.doFilter(req, res);
					} else {
						((HttpServletResponse) res).sendError(HttpServletResponse.SC_NOT_FOUND);
					}
					return;
				}
				
				logger.debug("Authenticating Host with token.");
				
				String token = req.getParameter("u");
				// A missing or unknown token gets a 404 rather than a login redirect.
				if (token == null || generalService.getToken(token) == null) {
					HttpServletResponse response = (HttpServletResponse) res;
					response.sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
				
				// getSession() creates the session if needed, so that the ajax branch above finds
				// the token.
				httpRequest.getSession().setAttribute(HOST_TOKEN, token);
				logger.debug("Valid host token received.");
			}
			
			chain.doFilter(req, res);
			
			return;
		}
		
		// Other paths are left to CAS, which decides whether the chain continues.
		casAuthenticationFilter.doFilter(req, res, chain);
	}

	public void init(FilterConfig conf) throws ServletException {
		this.logger = Logger.getLogger("mobility");
		this.casAuthenticationFilter = new CASFilter();
		this.generalService = WebApplicationContextUtils
				.getRequiredWebApplicationContext(conf.getServletContext()).getBean(GeneralService.class);
		
		String authPattern = conf.getInitParameter("authenticatedUrls");
		authenticatedUrls = Arrays.asList(authPattern.split(";"));
		
		String excludePattern = conf.getInitParameter("excludedUrls");
		excludedUrls = Arrays.asList(excludePattern.split(";"));
		
		casAuthenticationFilter.init(conf);
	}

	public void destroy() {
		casAuthenticationFilter.destroy();
	}
}
