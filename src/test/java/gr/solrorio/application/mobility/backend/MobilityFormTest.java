/*
 * Drives MobilityBackend through whole form cases against the database and a mail server, using
 * only the bean's public actions as the pages would call them. open builds a fresh set of session
 * beans for one user and view, and the id overload also loads a stored mobility into them. draft
 * fills a new mobility up to step 4, stored saves such a draft in any status without the submit
 * steps, and the tests then check the status column, the messages posted per client id, and the
 * mails greenMail received. Each later actor, whether host, sender or admin, gets its own beans by
 * calling open again, so no state passes between them but the database.
 */
package gr.solrorio.application.mobility.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.FactoryFinder;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.lifecycle.LifecycleFactory;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import gr.solrorio.application.mobility.BackendTestSupport;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.MobilityTexts;
import gr.solrorio.application.mobility.model.MobilityTextsLatin;
import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.service.StatisticsService;

/**
 * The mobility form through MobilityBackend wired as JSF wires it (with an ApplicationsListBackend, which listPage
 * needs): a draft saved, the submit flow sender - host - sender - admin, accept, reject, delete, the messages of the
 * steps 4 and 5, a new host and the tag values. The sender is h4sender, the host h4host (the mobility form's rows of
 * test-data.sql); each test makes its own mobilities.
 */
public class MobilityFormTest extends BackendTestSupport {

	/**
	 * Set on each MobilityBackend that open builds.
	 */
	@Autowired
	private StatisticsService statisticsService;

	/** The backing beans of a session of the user, on the form, in the language given. */
	private MobilityBackend open(String username, String language) {
		// The view and its language are set before the beans are made, so message texts come in
		// that language.
		setView("/mobility.xhtml", language);
		// A null username stands for a visitor who has not signed in, like a host following a mail
		// link; its bean has no user until initHostMobility sets one from the token.
		UsersBackend usersBackend = username == null ? new UsersBackend() : signIn(username);
		usersBackend.setGeneralService(generalService);
		MobilityBackend mobilityBackend = new MobilityBackend();
		mobilityBackend.setUsersBackend(usersBackend);
		mobilityBackend.setGeneralService(generalService);
		mobilityBackend.setStatisticsService(statisticsService);
		// lists is not returned: it is built only for the calls that wire it to usersBackend and
		// mobilityBackend.
		ApplicationsListBackend lists = new ApplicationsListBackend();
		lists.setGeneralService(generalService);
		lists.setUsersBackend(usersBackend);
		lists.setMobilityBackend(mobilityBackend);
		return mobilityBackend;
	}

	/** Opens a stored mobility as a list's open does. */
	private MobilityBackend open(String username, String language, int id) {
		MobilityBackend mobilityBackend = open(username, language);
		// The selection must be set before showMobility, which then works on that stored mobility,
		// so the texts the tests change later belong to it.
		mobilityBackend.setSelectedMobility(generalService.getMobility(id));
		mobilityBackend.showMobility();
		return mobilityBackend;
	}

	/** A new mobility of h4sender with the step-4 fields as the form sends them, the host chosen by its name. */
	private MobilityBackend draft(String lastnameLatin) {
		MobilityBackend sender = open("h4sender", "el");
		// createNewMobility answers with the outcome "mobility" and leaves a new, unsaved mobility
		// as the selection, which the lines below fill.
		assertEquals("mobility", sender.createNewMobility());
		Mobility mobility = sender.getSelectedMobility();
		mobility.setAppLastname("Δοκιμή");
		mobility.setAppLastnameLatin(lastnameLatin);
		mobility.setAppFirstname("Ελένη");
		mobility.setAppFirstnameLatin("Eleni");
		mobility.setAppSex('F');
		mobility.setMobilityDateFrom(new Date());
		mobility.setMobilityDateTo(new Date());
		// The host is chosen as on the form: its name is set and selectFromAvailableHosts resolves
		// it; the saved row in the first test shows it becomes receiver 4002.
		sender.setReceiverName("H4 Host Organization");
		sender.selectFromAvailableHosts();
		sender.getMobilityTexts().setExperienceObject("Στόχος");
		sender.getMobilityTextsLatin().setExperienceObject("Objective");
		// addNewLesson adds the study row that the next line fills as index 0.
		sender.addNewLesson();
		sender.getSelectedMobility().getStudies().get(0).setTitleLatin("Mathematics");
		return sender;
	}

	/** A draft saved with the status given. */
	private int stored(String lastnameLatin, char status) {
		MobilityBackend sender = draft(lastnameLatin);
		// The status is set on the entity before insertMobility, so the row is stored straight in
		// that status; for example '5' gives a mobility ready for the admin without the sender and
		// host steps.
		sender.getSelectedMobility().setStatus(status);
		sender.insertMobility();
		return sender.getSelectedMobility().getId();
	}

	private String status(int id) {
		// s_status is read as a String, so assertions compare with "3" and not with the char '3'
		// the entity uses.
		return jdbcTemplate.queryForObject("select s_status from t_mobility where id = ?", String.class, id);
	}

	private static String text(String key, String language) {
		// The expected text comes from the same bundle the pages use, for the language given, so
		// assertions do not hard-code the wording.
		return ResourceBundle.getBundle(ActionsController.SHOW_RESOURCE_PATH, new Locale(language)).getString(key);
	}

	private boolean mailTo(String address) throws Exception {
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			// True if any TO recipient contains the address; greenMail keeps every message of the
			// test, so this proves a mail reached the address at some point, not which step sent
			// it.
			if (Arrays.asList(message.getRecipients(Message.RecipientType.TO)).toString().contains(address)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void newMobilitySavedWithItsTextsAndStudies() {
		MobilityBackend sender = draft("Saved");
		// insertMobility saves a draft and keeps the user on the form.
		assertEquals("mobility", sender.insertMobility());
		int id = sender.getSelectedMobility().getId();
		assertTrue(id > 0);
		assertEquals("0", status(id));
		// Sender 4001 is h4sender, the user who made the draft, and 4002 is the host chosen by
		// name; program '2' and type KA1 come from the draft without any line setting them.
		assertEquals("Saved", jdbcTemplate.queryForObject("select s_lastname_latin from t_mobility where id = ? and fkn_sender = 4001"
				+ " and fkn_receiver = 4002 and fks_program = '2' and s_program_type = 'KA1'", String.class, id));
		assertEquals("Objective", jdbcTemplate.queryForObject("select s_experience_object from t_mobility_texts_latin where id = ?", String.class, id));
		assertEquals("Mathematics", jdbcTemplate.queryForObject("select s_title_latin from t_studies where fkn_mobility = ?", String.class, id));
	}

	@Test
	public void submitFlowFromSenderToHostToSenderToAdmin() throws Exception {
		MobilityBackend sender = draft("Flow");
		// Submitting a full step-4 draft stores it, moves it to status "3" and mails the host.
		assertEquals("newmobilities", sender.submitMobility());
		int id = sender.getSelectedMobility().getId();
		assertEquals("3", status(id));
		// The token is the one the host's link carries; the test takes it from generalService, not
		// from the mail.
		String token = generalService.getMobilityToken(sender.getSelectedMobility()).getToken();
		assertTrue(mailTo("h4host@mail.example"));

		// The host opens the link: English, no sign-in; saves, then submits the completion.
		MobilityBackend host = open(null, "en");
		// The token goes in request parameter u, which initHostMobility reads when it gets the
		// render-phase event.
		request.addParameter("u", token);
		// A PhaseEvent needs a Lifecycle as its source, so the default one is taken from the JSF
		// factory.
		host.initHostMobility(new PhaseEvent(facesContext, PhaseId.RENDER_RESPONSE, ((LifecycleFactory) FactoryFinder
				.getFactory(FactoryFinder.LIFECYCLE_FACTORY)).getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE)));
		assertEquals(id, host.getSelectedMobility().getId());
		assertEquals('Y', host.getUsersBackend().getCurrentUser().getType());
		host.getMobilityTextsLatin().setActivities("Laboratory work");
		host.updateHostMobility();
		// updateHostMobility saves without a status change and posts formSaved as one global
		// message, under a null client id.
		assertEquals(Collections.singletonList(text("formSaved", "en")), messages(null));
		host.submitHostMobility();
		assertEquals("4", status(id));
		assertTrue(mailTo("h4sender@mail.example"));

		// The sender adds the Greek activities and submits; the admin accepts with the next number.
		sender = open("h4sender", "el", id);
		sender.getMobilityTexts().setActivities("Εργαστήριο");
		sender.submitMobility();
		assertEquals("5", status(id));
		// The sequence is read before the accept, which takes its next value.
		int sequence = jdbcTemplate.queryForObject("select n_app_seq from t_system_sequence", Integer.class);
		MobilityBackend admin = open("admin", "el", id);
		admin.acceptMobility();
		Mobility accepted = generalService.getMobility(id);
		// With n_app_seq at 41, for example, the Europass ID becomes 000042, six digits with
		// leading zeros.
		String number = new DecimalFormat("000000").format(sequence + 1);
		assertEquals('6', accepted.getStatus());
		assertEquals(number, accepted.getEuropassID());
		// The code joins EL-NEC-, the current four-digit year, 02 and the six-digit number.
		assertEquals("EL-NEC-" + Calendar.getInstance().get(Calendar.YEAR) + "02" + number, accepted.getAppCode());
		assertNotNull(accepted.getEuropassDate());
	}

	@Test
	public void aSecondCompletedMobilityOpenedByTheHostPrintsAlone() throws Exception {
		MobilityBackend host = open(null, "en");
		// One host bean receives two tokens, each in a new request, and must end up showing only
		// the second mobility, not both.
		for (int id : new int[] { 6355, 6601 }) {
			// A fresh request, so parameter u carries only this loop's token.
			tearDownFaces();
			setUpFaces();
			setView("/host/home.xhtml", "en");
			request.addParameter("u", generalService.createToken(generalService.getMobility(id)));
			host.initHostMobility(new PhaseEvent(facesContext, PhaseId.RENDER_RESPONSE, ((LifecycleFactory) FactoryFinder
					.getFactory(FactoryFinder.LIFECYCLE_FACTORY)).getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE)));
		}
		assertEquals(1, host.getSelectedMobilities().size());
		assertEquals(6601, host.getSelectedMobilities().get(0).getId());
	}

	@Test
	public void adminAcceptsToDoRejectsAndDeletes() throws Exception {
		// Four mobilities, stored directly in the statuses each admin action acts on.
		int toDo = stored("ToDo", '1');
		int toComplete = stored("Reject", '5');
		int draft = stored("Draft", '0');
		int withHost = stored("Deleted", '3');
		// Accepting a mobility in status 1 sends it to the host, status 3, with a mail to the
		// host.
		open("admin", "el", toDo).acceptMobility();
		assertEquals("3", status(toDo));
		assertTrue(mailTo("h4host@mail.example"));
		// Rejecting at status 5 returns it to the sender's completion step, status 4, and mails
		// the sender.
		open("admin", "el", toComplete).rejectMobility();
		assertEquals("4", status(toComplete));
		assertTrue(mailTo("h4sender@mail.example"));
		// A draft is removed from the table, while a mobility already sent to the host stays as
		// status 7.
		open("admin", "el", draft).deleteMobility();
		assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from t_mobility where id = ?", Integer.class, draft));
		open("admin", "el", withHost).deleteMobility();
		assertEquals("7", status(withHost));
	}

	@Test
	public void step4AndStep5MessagesOnEmptyFields() {
		MobilityBackend sender = open("h4sender", "el");
		sender.createNewMobility();
		Mobility mobility = sender.getSelectedMobility();
		// Empty strings rather than nulls, as a form posts blank fields.
		mobility.setAppLastname("");
		mobility.setAppLastnameLatin("");
		mobility.setAppFirstname("");
		mobility.setAppFirstnameLatin("");
		// Failed checks keep the user on the form and store nothing, so the id stays 0.
		assertEquals("mobility", sender.submitMobility());
		assertEquals(0, mobility.getId());
		assertEquals(Collections.singletonList(text("error_lastname", "el")), messages("Mform:lastname"));
		// Receiver, start date and Latin objective were never set on this new mobility, so each
		// field gets its own message.
		assertEquals(Collections.singletonList(text("error_receiver", "el")), messages("Mform:autoHname"));
		assertEquals(Collections.singletonList(text("error_datefrom", "el")), messages("Mform:dateFrom"));
		assertEquals(Collections.singletonList(text("error_objective", "el")), messages("Mform:objectiveLatin"));

		// Step 5 in Greek: nothing of the completion, then only the officer's names.
		sender = draft("Step5");
		mobility = sender.getSelectedMobility();
		mobility.setStatus('4');
		mobility.setStudentId("");
		mobility.setAdminOfficer("");
		mobility.setAdminOfficerLatin("");
		assertEquals("mobility", sender.submitMobility());
		// With all of the completion empty, a single message is posted on the activities field,
		// not one per field.
		assertEquals(Collections.singletonList(text("error_step5required", "el")), messages("Mform:activities"));
		// Once the officer's names are filled, the step-5 fields are checked one by one: the
		// student ID, and the completed date, whose message is the text under
		// error_adminOfficerName.
		mobility.setAdminOfficer("Υπάλληλος");
		mobility.setAdminOfficerLatin("Officer");
		sender.submitMobility();
		assertEquals(Collections.singletonList(text("error_studentId", "el")), messages("Mform:studentId"));
		assertEquals(Collections.singletonList(text("error_adminOfficerName", "el")), messages("Mform:completedDate"));
		assertEquals(0, mobility.getId());
	}

	@Test
	public void hostStep5MessagesGoToTheEnglishFields() {
		MobilityBackend host = open("h4host", "en");
		// The host's beans get the sender's unsaved mobility and empty text objects, then the host
		// page as the view, whose field ids end in 2.
		host.setSelectedMobility(draft("Host5").getSelectedMobility());
		host.setMobilityTexts(new MobilityTexts());
		host.setMobilityTextsLatin(new MobilityTextsLatin());
		setView("/host/home.xhtml", "en");
		Mobility mobility = host.getSelectedMobility();
		// Status '3' is the host's step; the empty Latin officer name must fail it.
		mobility.setStatus('3');
		mobility.setStudentId("S1");
		mobility.setAdminOfficerLatin("");
		host.submitHostMobility();
		assertTrue(facesContext.isValidationFailed());
		assertEquals(Collections.singletonList(text("error_adminOfficerName", "en")), messages("Mform:adminOfficerNameLatin2"));
		assertEquals(Collections.singletonList(text("error_adminOfficerName", "en")), messages("Mform:completedDate2"));
		// A refused host submit leaves the status where it was.
		assertEquals('3', mobility.getStatus());
	}

	@Test
	public void textOverItsLimitIsNotSaved() {
		MobilityBackend sender = draft("TooLong");
		// new char[n] holds n '\0' chars, so replacing them gives a string one 'α' longer than
		// JOB_SKILLS_MAXCHARS.
		sender.getMobilityTexts().setJobSkills(new String(new char[ActionsController.JOB_SKILLS_MAXCHARS + 1]).replace('\0', 'α'));
		sender.insertMobility();
		assertEquals(0, sender.getSelectedMobility().getId());
		// The message for the over-long field is prefixed with the field's label, (27A), and the
		// mobility is not saved.
		assertEquals(Collections.singletonList("(27A): " + text("textAreaSizeError", "el")), messages("Mform:jobSkills"));
	}

	@Test
	public void newHostSavedAndRepeatedEmailRefused() {
		MobilityBackend sender = open("h4sender", "el");
		// An empty new-host form is refused with a message on the full name.
		sender.addHost();
		sender.submitHost();
		assertFalse(sender.isHostSubmitted());
		assertEquals(Collections.singletonList(text("errorprofile_fullname", "el")), messages("mobilityPanelsForm:organization_fullname"));

		// The same host is submitted twice: the first pass saves it, the second is refused because
		// its email is taken.
		for (int i = 0; i < 2; i++) {
			sender.addHost();
			sender.getHost().setFullname("H4 New Host");
			sender.getHost().setAddress("Street 4");
			sender.getHost().setCountry("Norway");
			sender.getHost().setCity("Oslo");
			sender.getHost().setPostCode("0404");
			sender.getHost().setRepName("Representative");
			sender.getHost().setRepEmail("h4-new-host@mail.example");
			sender.submitHost();
		}
		assertFalse(sender.isHostSubmitted());
		// contains rather than equality, as the email field may hold other messages too.
		assertTrue(messages("mobilityPanelsForm:organization_email").contains(text("hostExists", "el")));
		// Y1 joins type and status: a host row with status 1, created by 4001, the signed-in
		// h4sender.
		assertEquals("Y1", jdbcTemplate.queryForObject("select concat(s_type, s_user_status) from t_mobusers where s_username = ?"
				+ " and fkn_created_by = 4001", String.class, "h4-new-host@mail.example"));
	}

	@Test
	public void tagValueAddedAndMissingTagRefused() {
		// The mobility is stored in status '6', the status an accepted mobility has in the flow
		// test.
		int id = stored("Tagged", '6');
		Tag tag = new Tag();
		tag.setName("h4-tag");
		generalService.saveNewTag(tag);
		MobilityBackend admin = open("admin", "el", id);
		admin.showTagValuesPanel();
		// Saving with no tag chosen posts tagUnselected and keeps the panel open.
		admin.saveNewTagValue();
		assertEquals(Collections.singletonList(text("tagUnselected", "el")), messages("Mform:tagValue"));
		assertTrue(admin.isAddTagValuesModVisible());

		// With a tag and a value set, the save closes the panel, writes a t_tag_value row and adds
		// one tag to the mobility.
		admin.setTagIDToAdd(tag.getId());
		admin.setTagValueToAdd("blue");
		admin.saveNewTagValue();
		assertFalse(admin.isAddTagValuesModVisible());
		assertEquals("blue", jdbcTemplate.queryForObject("select s_value from t_tag_value where fkn_mobility = ? and fkn_tag = ?",
				String.class, id, tag.getId()));
		assertEquals(1, generalService.getMobility(id).getTags().size());
	}
}
