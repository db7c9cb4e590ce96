/*
 * Tests each organization action of UsersBackend by calling it on a signed-in bean and checking
 * the messages, mails and t_mobusers columns that follow. Member profiles are saved, submitted and
 * checked; the admin opens an organization with adminWith or by searching, then accepts,
 * deactivates, activates, rejects, deletes or makes it admin, with isAccepted telling which of
 * these are allowed. Tag editing and the search for partners with pending mobilities are covered
 * too. column flushes the Hibernate session before each JDBC read when a transaction is active, so
 * bean changes are seen; setUpFacesAgain gives a new request where a test needs a second redirect
 * or an empty message list.
 */
package gr.solrorio.application.mobility.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.solrorio.application.mobility.BackendTestSupport;
import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.mail.internet.MimeMessage;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * The organization jobs of UsersBackend: own profile and registration, the admin's organizations,
 * tags and partners alert. The tests that write run in a transaction that is rolled back; they
 * flush the session and read the rows back over JDBC in that transaction.
 */
public class OrganizationsTest extends BackendTestSupport {

	/**
	 * Used only to flush the current session, so JDBC reads see what the beans changed in the same
	 * transaction.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/** The admin's bean with the given organization opened. */
	private UsersBackend adminWith(String username) {
		// The admin's bean then acts on the organization as if opened from the list.
		UsersBackend admin = signIn("admin");
		admin.setProfileUser(generalService.getUser(username));
		return admin;
	}

	private String column(String column, int id) {
		// There is a current session to flush only inside a transaction; outside one the query
		// sees only what is committed.
		if (TransactionSynchronizationManager.isActualTransactionActive()) {
			sessionFactory.getCurrentSession().flush();
		}
		// The column name is put into the SQL as it is, so callers pass fixed names only.
		return jdbcTemplate.queryForObject("select " + column + " from t_mobusers where id = ?", String.class, id);
	}

	/** A message text in the language of the view. */
	private String text(String key) {
		// Follows the locale of the view, so a test that calls setView in English gets English
		// texts.
		return ResourceBundle.getBundle(ActionsController.SHOW_RESOURCE_PATH, facesContext.getViewRoot().getLocale()).getString(key);
	}

	private List<String> usernames(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User user : users) {
			names.add(user.getUsername());
		}
		return names;
	}

	@Test
	@Transactional
	public void newSenderSavesDraftThenSubmitsFilledProfile() {
		UsersBackend org = signIn("org3001");
		User profile = org.getProfileUser();
		profile.setFullname("Φορέας 3001");
		// tempSaveUser stores the partial profile without checks, so only the Greek name is
		// written.
		org.tempSaveUser();
		assertEquals("Φορέας 3001", column("p_fullname", 3001));

		// The submit checks every required field and, with most of them empty, posts a message per
		// field and leaves the status at "0".
		org.submitUser();
		assertEquals(Arrays.asList(text("errorprofile_fullnameLatin")), messages("profileForm:organization_fullnameLatin"));
		assertEquals(1, messages("profileForm:contact_email").size());
		assertEquals("0", column("s_user_status", 3001));

		profile.setFullnameLatin("Body 3001"); profile.setKind("2"); profile.setLegalForm("1");
		profile.setAddress("Οδός"); profile.setAddressLatin("Odos"); profile.setCountry("Ελλάδα");
		profile.setCity("Αθήνα"); profile.setCityLatin("Athina"); profile.setPostCode("10000");
		profile.setPhone("210"); profile.setRepEmail("org3001@mail.example"); profile.setUrl("info@mail.example");
		profile.setOperatorName("Χειριστής"); profile.setOperatorPhone("211"); profile.setRepName("Εκπρόσωπος");
		profile.setRepNameLatin("Ekprosopos"); profile.setRepPosition("Πρόεδρος"); profile.setRepPositionLatin("President");
		profile.setRepPhone("212");
		// The fresh request also drops the first submit's messages, which the empty-list check
		// below needs.
		setUpFacesAgain();
		org.submitUser();
		assertTrue(facesContext.getMessageList().isEmpty());
		// A complete profile is submitted: status moves to "1" and the fields are stored, for
		// example kind "2".
		assertEquals("1", column("s_user_status", 3001));
		assertEquals("2", column("p_kind", 3001));
	}

	@Test
	public void hostProfileNeedsNoLatinFieldsButItsCity() {
		UsersBackend org = signIn("org3002");
		// org3002 signs in with an English locale, and the view is set to English to match.
		assertEquals("en", org.getUserLocale().getLanguage());
		setView("/home.xhtml", "en");
		User profile = org.getProfileUser();
		profile.setFullname("Host 3002"); profile.setAddress("Street"); profile.setCountry("Norway");
		profile.setPostCode("0150"); profile.setRepEmail("org3002@mail.example"); profile.setRepName("Representative");
		// validateProfile checks without saving; with no city only one message is posted, so the
		// Latin fields are not required for this profile.
		assertFalse(org.validateProfile());
		assertEquals(Arrays.asList("Please fill in the city."), messages("mobilityPanelsForm:city"));
		assertEquals(1, facesContext.getMessageList().size());

		profile.setCity("Oslo");
		assertTrue(org.validateProfile());
	}

	@Test
	@Transactional
	public void acceptGivesCodesFromTheSequencesAndWelcomeMails() throws Exception {
		// Both sequences are read before the two accepts, each of which takes its next value.
		int senderSeq = generalService.getSequence('A');
		int hostSeq = generalService.getSequence('Y');
		UsersBackend admin = adminWith("org3003");
		assertTrue(admin.isAccepted("accept"));
		assertEquals("bodies", admin.acceptUser());
		admin.setProfileUser(generalService.getUser("org3004"));
		assertEquals("bodies", admin.acceptUser());

		// A sender takes from sequence A and a host from sequence Y: with A at 7 and Y at 12, for
		// example, the codes are GR-S0008 and GR-H0013.
		assertEquals(String.format("GR-S%04d", senderSeq + 1), column("s_code", 3003));
		assertEquals(String.format("GR-H%04d", hostSeq + 1), column("s_code", 3004));
		assertEquals("2", column("s_user_status", 3003));
		assertEquals("2", column("s_user_status", 3004));
		assertEquals(senderSeq + 1, generalService.getSequence('A'));
		assertEquals(hostSeq + 1, generalService.getSequence('Y'));
		// One welcome mail per accept, in the order the accepts ran.
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(2, mails.length);
		assertEquals("org3003@mail.example", mails[0].getAllRecipients()[0].toString());
		assertEquals("org3004@mail.example", mails[1].getAllRecipients()[0].toString());
	}

	@Test
	@Transactional
	public void deactivateActivateMakeAdminAndReject() {
		UsersBackend admin = adminWith("org3005");
		// org3005 starts active, so activate is not offered and deactivate is.
		assertFalse(admin.isAccepted("activate"));
		assertTrue(admin.isAccepted("deactivate"));
		admin.deactivateUser();
		assertEquals("3", column("s_user_status", 3005));
		assertTrue(admin.isAccepted("activate"));
		admin.activateUser();
		assertEquals("2", column("s_user_status", 3005));
		assertTrue(admin.isAccepted("reject"));
		// Reject takes an active organization back to status 1 and clears its code.
		admin.rejectUser();
		assertEquals("1", column("s_user_status", 3005));
		assertNull(column("s_code", 3005));

		admin.setProfileUser(generalService.getUser("org3008"));
		// createAdmin is not offered for org3008; the assertion message gives the reason.
		assertFalse("an organization with mobilities is not made admin", admin.isAccepted("createAdmin"));
		admin.setProfileUser(generalService.getUser("org3005"));
		assertTrue(admin.isAccepted("createAdmin"));
		admin.createAdmin();
		// s_type "O" marks the organization as made admin.
		assertEquals("O", column("s_type", 3005));
	}

	@Test
	public void deleteRefusedWhileTheOrganizationHasMobilities() {
		UsersBackend admin = adminWith("org3006");
		assertTrue(admin.isAccepted("delete"));
		// A refused delete returns no outcome, posts profileHasMobilities globally and leaves the
		// row as it was.
		assertNull(admin.deleteUser());
		assertEquals(Arrays.asList(text("profileHasMobilities")), messages(null));
		assertEquals("1", column("s_user_status", 3006));
	}

	@Test
	@Transactional
	public void deleteRemovesAnOrganizationWithoutMobilities() {
		UsersBackend admin = adminWith("org3001");
		assertEquals("bodies", admin.deleteUser());
		// The delete is flushed so the count reads the removal within the transaction.
		sessionFactory.getCurrentSession().flush();
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from t_mobusers where id = 3001", Integer.class));
	}

	@Test
	public void searchByCategoryOpenOneAndComeBackToItsRow() {
		UsersBackend admin = signIn("admin");
		// Each pair is a search type and an organization expected in its result; the admin must
		// appear in none.
		String[][] categories = { { "0", "org3003" }, { "1", "org3004" }, { "2", "org3005" }, { "3", "org3009" },
				{ "4", "org3007" }, { "5", "org3001" } };
		for (String[] category : categories) {
			admin.setSearchType(category[0]);
			admin.searchBodies();
			assertTrue(category[0], usernames(admin.getBodiesList()).contains(category[1]));
			assertFalse(category[0], usernames(admin.getBodiesList()).contains("admin"));
		}
		// A blank type lists organizations of all categories, at least the ones checked here.
		admin.setSearchType(" ");
		admin.searchBodies();
		assertTrue(usernames(admin.getBodiesList()).containsAll(Arrays.asList("org3001", "org3004", "org3007")));

		admin.setSearchType("4");
		admin.searchBodies();
		// With no body chosen, editUser redirects back to the list.
		admin.editUser();
		assertEquals("bodies.jsf", response.getHeader("Location"));

		User body = admin.getBodiesList().get(0);
		admin.setBody(body);
		// A new request, as this response already holds a redirect.
		setUpFacesAgain();
		admin.editUser();
		assertEquals("profile.jsf", response.getHeader("Location"));
		assertEquals(body, admin.getProfileUser());
		// Going back to the list keeps the chosen body, both as body and in the table's selection.
		assertEquals("bodies", admin.bodies(true));
		assertEquals(body, admin.getBody());
		assertTrue(admin.getUserSelection().contains(body));
	}

	/** A new request, so that a second redirect can be made. */
	private void setUpFacesAgain() {
		tearDownFaces();
		try {
			setUpFaces();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void tagsAddedAndRemovedWithTheirRefusals() {
		UsersBackend admin = signIn("admin");
		admin.showAddTagPanel();
		assertTrue(admin.isAddTagModVisible());
		// The name differs from the stored h3-used only in case and is still refused as taken,
		// with the message on the description field.
		admin.setTagNameToAdd("H3-USED");
		admin.setTagDescriptionToAdd("");
		admin.saveNewTag();
		assertEquals(Arrays.asList(text("tagExists")), messages("tagsForm:newTagDescription"));

		admin.setTagNameToAdd("h3-new");
		admin.saveNewTag();
		assertFalse(admin.isAddTagModVisible());
		Tag added = generalService.getTagByName("h3-new");
		// An empty description is stored as null.
		assertNull(added.getDescription());

		select(admin, "h3-used");
		// A tag in use is refused with tagUsed and stays in the list.
		admin.removeTag();
		assertEquals(Arrays.asList(text("tagUsed")), messages("tagsForm:tagName"));
		assertTrue(admin.getTagsList().contains(admin.getSelectedTag()));

		select(admin, "h3-new");
		// An unused tag is deleted and the selection cleared.
		admin.removeTag();
		assertNull(admin.getSelectedTag());
		assertNull(generalService.getTagByName("h3-new"));
	}

	/** Selects a tag as the table's selection listener does. */
	private void select(UsersBackend admin, String name) {
		// Names are compared with case, so the exact stored name must be given.
		for (Tag tag : admin.getTagsList()) {
			if (tag.getName().equals(name)) {
				admin.setSelectedTag(tag);
				admin.setTagsSelection(new ArrayList<Tag>(Arrays.asList(tag)));
			}
		}
	}

	@Test
	public void partnersWithPendingMobilitiesForAPeriod() {
		UsersBackend admin = signIn("admin");
		admin.setPendingPeriod(UsersBackend.ONE_WEEK);
		admin.searchPartnersWithPendings();
		// Within one week only org3006 has pending mobilities; three months take in org3008 as
		// well.
		assertTrue(usernames(admin.getPartners()).contains("org3006"));
		assertFalse(usernames(admin.getPartners()).contains("org3008"));

		admin.setPendingPeriod(UsersBackend.THREE_MONTHS);
		admin.searchPartnersWithPendings();
		assertTrue(usernames(admin.getPartners()).containsAll(Arrays.asList("org3006", "org3008")));
	}
}
