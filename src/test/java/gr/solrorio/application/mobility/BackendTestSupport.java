/*
 * Before each test, setUpFaces starts the GreenMail server once and keeps it in a static field
 * that later test classes of the same JVM reuse, then empties its mailboxes. It then builds a new
 * mock session, request and response on a mock servlet context and registers the MyFaces test
 * factories with FactoryFinder. From those factories it creates the FacesContext, whose view
 * starts as /home.xhtml in Greek ("el"). After each test the context and the factories are
 * released, so every test starts from new ones. Subclasses use signIn to get a UsersBackend for a
 * username, and messages to read the queued Faces messages.
 */
package gr.solrorio.application.mobility;

import java.io.File;
import java.util.Locale;

import javax.faces.FactoryFinder;
import javax.faces.application.ApplicationFactory;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContextFactory;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;

import org.apache.myfaces.test.mock.MockFacesContext;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockServletContext;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import gr.solrorio.application.mobility.backend.UsersBackend;
import gr.solrorio.application.mobility.service.GeneralService;

/**
 * The base of the tests: the application's Spring context on the test database, a GreenMail SMTP
 * server on the port the tests' settings name, and a mock FacesContext for the backing beans.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:gr/solrorio/application/mobility/test/applicationContext.xml")
public abstract class BackendTestSupport {

	/** Started once for all tests; its box is emptied before each test. */
	protected static GreenMail greenMail;

	@Autowired
	protected GeneralService generalService;

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected MockFacesContext facesContext;
	protected MockHttpServletRequest request;
	protected MockHttpServletResponse response;
	protected MockHttpSession session;

	@Before
	public void setUpFaces() throws Exception {
		if (greenMail == null) {
			// Integer.getInteger reads the system property mail.smtp.port and falls back to 3026
			// when it is missing or not a number; the server listens only on 127.0.0.1.
			greenMail = new GreenMail(new ServerSetup(Integer.getInteger("mail.smtp.port", 3026), "127.0.0.1", "smtp"));
			greenMail.start();
		}
		// Without this, assertions on received mail could see messages sent by earlier tests.
		greenMail.purgeEmailFromAllMailboxes();

		MockServletContext servletContext = new MockServletContext();
		// A relative path, resolved against the working directory, so page lookups expect the
		// tests to run from the project root.
		servletContext.setDocumentRoot(new File("src/main/webapp"));
		session = new MockHttpSession();
		session.setServletContext(servletContext);
		request = new MockHttpServletRequest(session);
		request.setServletContext(servletContext);
		response = new MockHttpServletResponse();

		// This drops any factories cached by an earlier test. Without it, FactoryFinder could hand
		// back that test's instances instead of the mock classes named next.
		FactoryFinder.releaseFactories();
		FactoryFinder.setFactory(FactoryFinder.APPLICATION_FACTORY, "org.apache.myfaces.test.mock.MockApplicationFactory");
		FactoryFinder.setFactory(FactoryFinder.FACES_CONTEXT_FACTORY, "org.apache.myfaces.test.mock.MockFacesContextFactory");
		FactoryFinder.setFactory(FactoryFinder.LIFECYCLE_FACTORY, "org.apache.myfaces.test.mock.lifecycle.MockLifecycleFactory");
		FactoryFinder.setFactory(FactoryFinder.RENDER_KIT_FACTORY, "org.apache.myfaces.test.mock.MockRenderKitFactory");
		// The lifecycle is needed only as an argument to getFacesContext below.
		Lifecycle lifecycle = ((LifecycleFactory) FactoryFinder.getFactory(FactoryFinder.LIFECYCLE_FACTORY))
				.getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE);
		facesContext = (MockFacesContext) ((FacesContextFactory) FactoryFinder.getFactory(FactoryFinder.FACES_CONTEXT_FACTORY))
				.getFacesContext(servletContext, request, response, lifecycle);
		// Gives the context the Application of the mock application factory registered above.
		facesContext.setApplication(((ApplicationFactory) FactoryFinder.getFactory(FactoryFinder.APPLICATION_FACTORY)).getApplication());
		setView("/home.xhtml", "el");
	}

	@After
	public void tearDownFaces() {
		// The context is released before the factories, so the next setUpFaces builds both anew.
		facesContext.release();
		FactoryFinder.releaseFactories();
	}

	/** Sets the current view and its language. */
	protected void setView(String viewId, String language) {
		UIViewRoot root = new UIViewRoot();
		root.setViewId(viewId);
		root.setLocale(new Locale(language));
		facesContext.setViewRoot(root);
	}

	/** Signs a user in as CAS would, and gives the backing bean of the session. */
	protected UsersBackend signIn(String username) {
		// The CAS client filter keeps the signed-in username under this session attribute; setting
		// it here signs the user in without a CAS server.
		session.setAttribute("edu.yale.its.tp.cas.client.filter.user", username);
		UsersBackend usersBackend = new UsersBackend();
		usersBackend.setGeneralService(generalService);
		// The returned locale is discarded; the call is made only for its effect on the bean.
		usersBackend.getUserLocale();
		return usersBackend;
	}

	/** The summaries of the messages queued for a component (null: the global ones). */
	protected java.util.List<String> messages(String clientId) {
		java.util.List<String> summaries = new java.util.ArrayList<String>();
		// Passing null gives the messages not tied to any component; the summaries keep the order
		// in which the messages were queued.
		facesContext.getMessageList(clientId).forEach(m -> summaries.add(m.getSummary()));
		return summaries;
	}
}
