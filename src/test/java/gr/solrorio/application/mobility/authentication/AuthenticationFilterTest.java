package gr.solrorio.application.mobility.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The filter lets the host pages through only with a token, lets the resources through and sends
 * every other request to CAS.
 */
public class AuthenticationFilterTest {

	private AuthenticationFilter filter;
	private MockHttpServletResponse response;
	private MockFilterChain chain;

	@Before
	public void setUp() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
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
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/mobility" + servletPath);
		request.setContextPath("/mobility");
		request.setServletPath(servletPath);
		return request;
	}

	@Test
	public void hostPageWithoutTokenIsNotFound() throws Exception {
		filter.doFilter(request("/host/home.jsf"), response, chain);
		assertEquals(404, response.getStatus());
		assertNull(chain.getRequest());
	}

	@Test
	public void hostPageWithTokenPasses() throws Exception {
		MockHttpServletRequest request = request("/host/home.jsf");
		request.addParameter("u", "TOKEN");
		filter.doFilter(request, response, chain);
		assertNotNull(chain.getRequest());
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
		assertTrue(response.getRedirectedUrl(), response.getRedirectedUrl().startsWith("https://localhost:8443/cas/login?service="));
	}
}
