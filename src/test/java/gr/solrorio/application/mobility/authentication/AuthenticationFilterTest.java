package gr.solrorio.application.mobility.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

import gr.solrorio.application.mobility.service.GeneralService;

/**
 * The filter lets the host pages through only with a known token (and their ajax requests only in
 * the session that opened one), lets the resources through and sends every other request to CAS.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:gr/solrorio/application/mobility/test/applicationContext.xml")
public class AuthenticationFilterTest {

	@Autowired
	private GeneralService generalService;

	private MockServletContext servletContext;
	private AuthenticationFilter filter;
	private MockHttpServletResponse response;
	private MockFilterChain chain;

	@Before
	public void setUp() throws Exception {
		StaticWebApplicationContext webContext = new StaticWebApplicationContext();
		// Makes the test's GeneralService the bean named generalService; the context must be
		// refreshed before its beans can be fetched.
		webContext.getBeanFactory().registerSingleton("generalService", generalService);
		webContext.refresh();
		servletContext = new MockServletContext();
		// Spring's web utilities look up the root application context under this attribute.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, webContext);
		MockFilterConfig config = new MockFilterConfig(servletContext);
		// One pattern here; the excluded paths are split on ";" and use ** to match nested paths.
		config.addInitParameter("authenticatedUrls", "/host/*");
		config.addInitParameter("excludedUrls", "/javax.faces.resource/**;/resources/**");
		config.addInitParameter("edu.yale.its.tp.cas.client.filter.loginUrl", "https://localhost:8443/cas/login");
		config.addInitParameter("edu.yale.its.tp.cas.client.filter.validateUrl", "https://localhost:8443/cas/serviceValidate");
		config.addInitParameter("edu.yale.its.tp.cas.client.filter.serverName", "localhost:8080");
		filter = new AuthenticationFilter();
		filter.init(config);
		response = new MockHttpServletResponse();
		chain = new MockFilterChain();
	}

	private MockHttpServletRequest request(String servletPath) {
		// The request URI is the context path plus the servlet path, for example
		// /mobility/host/home.jsf.
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/mobility" + servletPath);
		request.setContextPath("/mobility");
		request.setServletPath(servletPath);
		return request;
	}

	@Test
	public void hostPageWithoutAKnownTokenIsNotFound() throws Exception {
		filter.doFilter(request("/host/home.jsf"), response, chain);
		// A host page without a token gets 404 rather than a redirect to CAS.
		assertEquals(404, response.getStatus());
		assertNull(chain.getRequest());

		MockHttpServletRequest request = request("/host/home.jsf");
		// The u parameter carries the token; an unknown value is stopped the same way as a missing
		// one.
		request.addParameter("u", "no-such-token");
		// A new response is needed because the previous one already holds status 404.
		response = new MockHttpServletResponse();
		filter.doFilter(request, response, chain);
		assertEquals(404, response.getStatus());
		assertNull(chain.getRequest());
	}

	@Test
	public void hostPageWithTokenPassesAndSoDoItsAjaxRequests() throws Exception {
		MockHttpServletRequest request = request("/host/home.jsf");
		request.addParameter("u", generalService.createToken(generalService.getMobility(9225)));
		filter.doFilter(request, response, chain);
		assertNotNull(chain.getRequest());

		MockHttpServletRequest ajax = request("/host/home.jsf");
		// This header marks a JSF ajax request. It has no u parameter, so it can pass only because
		// it shares the session of the request that brought the token.
		ajax.addHeader("Faces-Request", "partial/ajax");
		ajax.setSession(request.getSession());
		// A new chain, so the request recorded by the first call cannot make the next assertion
		// pass.
		chain = new MockFilterChain();
		filter.doFilter(ajax, response, chain);
		assertNotNull(chain.getRequest());
	}

	@Test
	public void ajaxRequestOutsideAHostSessionIsNotFound() throws Exception {
		MockHttpServletRequest ajax = request("/host/home.jsf");
		ajax.addHeader("Faces-Request", "partial/ajax");
		// A new session that never saw a token.
		ajax.setSession(new MockHttpSession(servletContext));
		filter.doFilter(ajax, response, chain);
		assertEquals(404, response.getStatus());
		assertNull(chain.getRequest());
	}

	@Test
	public void excludedPathPasses() throws Exception {
		filter.doFilter(request("/javax.faces.resource/jsf.js.jsf"), response, chain);
		assertNotNull(chain.getRequest());
	}

	@Test
	public void otherPageGoesToCas() throws Exception {
		filter.doFilter(request("/home.jsf"), response, chain);
		assertNull(chain.getRequest());
		// The redirect URL is the assertion's message, so a failure shows where the request went;
		// the service parameter follows the login URL.
		assertTrue(response.getRedirectedUrl(), response.getRedirectedUrl().startsWith("https://localhost:8443/cas/login?service="));
	}
}
