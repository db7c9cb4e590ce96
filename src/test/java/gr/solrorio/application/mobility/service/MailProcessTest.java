/*
 * Sends each kind of MailProcess notice with hand-built users and mobilities, then reads what
 * GreenMail received. Every check expects a fixed message count, the subject from the MobilityApp
 * bundle, an HTML first part that embeds `cid:logo`, and the names, codes and links the notice
 * must contain. Each User's Latin name differs from its Greek one, so a test can tell which the
 * mail used. Two tests cover the paths that send nothing: mail switched off still reports success,
 * and an address JavaMail refuses makes the send method return false.
 */
package gr.solrorio.application.mobility.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import gr.solrorio.application.mobility.BackendTestSupport;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.User;

/**
 * The mails of MailProcess, as GreenMail receives them.
 */
public class MailProcessTest extends BackendTestSupport {

	@Autowired
	private MailProcess mailProcess;

	/**
	 * The Latin name is the full name plus " Latin". The status 3 mail expects "Αποστολέας Latin"
	 * while the status 4 and 5 mails expect the bare Greek name.
	 */
	private static User user(String code, String fullname, String email) {
		User user = new User();
		user.setCode(code);
		user.setFullname(fullname);
		user.setFullnameLatin(fullname + " Latin");
		user.setRepEmail(email);
		return user;
	}

	/**
	 * Only names, the two organizations and the status are filled; no id or dates are set, so the
	 * mails need nothing more.
	 */
	private static Mobility mobility(char status) {
		Mobility mobility = new Mobility();
		mobility.setAppFirstname("Ιωάννης");
		mobility.setAppLastname("Παπαδόπουλος");
		mobility.setAppFirstnameLatin("Ioannis");
		mobility.setAppLastnameLatin("Papadopoulos");
		mobility.setSender(user("GR-S0001", "Αποστολέας", "sender@mail.example"));
		mobility.setReceiver(user("GR-H0001", "Host Org", "host@mail.example"));
		mobility.setStatus(status);
		return mobility;
	}

	/** Checks the mail received for an address: the subject of the setting and the texts of its HTML. */
	private void assertMail(String to, String subjectKey, String... texts) throws Exception {
		MimeMessage[] messages = greenMail.getReceivedMessagesForDomain(to);
		// Exactly one message matches the given address, so a duplicate or a mail to the wrong
		// recipient fails.
		assertEquals(1, messages.length);
		MimeMessage message = messages[0];
		assertEquals(ResourceBundle.getBundle("MobilityApp").getString(subjectKey), message.getSubject());
		// The HTML is read from body part 0. The cast to MimeMultipart fails if the mail is sent
		// as a single-part message.
		String html = (String) ((MimeMultipart) message.getContent()).getBodyPart(0).getContent();
		assertTrue(html.contains("cid:logo"));
		for (String text : texts)
			assertTrue(text + " in " + html, html.contains(text));
	}

	@Test
	public void senderAccept() throws Exception {
		assertTrue(mailProcess.sendSenderAcceptEmail(user("GR-S0007", "Σχολή", "school@mail.example")));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertMail("school@mail.example", "mailAcceptSenderSubject", "Σχολή", "GR-S0007");
	}

	@Test
	public void hostAcceptWithoutCreator() throws Exception {
		assertTrue(mailProcess.sendHostAcceptEmail(user("GR-H0007", "Host Org", "host@mail.example")));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertMail("host@mail.example", "mailAcceptHostSubject", "Host Org", "GR-H0007");
	}

	@Test
	public void hostAcceptWithCreator() throws Exception {
		User host = user("GR-H0008", "New Host", "new.host@mail.example");
		host.setCreatedBy(user("GR-S0001", "Σχολή", "school@mail.example"));
		assertTrue(mailProcess.sendHostAcceptEmail(host));
		// A host created by a sender gives two mails: one to the host and one, with its own
		// subject, to the creator.
		assertEquals(2, greenMail.getReceivedMessages().length);
		assertMail("new.host@mail.example", "mailAcceptHostSubject", "New Host", "GR-H0008");
		assertMail("school@mail.example", "mailAcceptHostToSenderSubject", "New Host", "GR-H0008");
	}

	@Test
	public void status3() throws Exception {
		assertTrue(mailProcess.sendStatus3Email(mobility('3'), "tok3n"));
		assertEquals(1, greenMail.getReceivedMessages().length);
		// The token is appended as the `u` parameter of the host home page under the configured
		// applicationURL.
		assertMail("host@mail.example", "mailStatus3Subject", "Host Org", "Αποστολέας Latin", "Ioannis Papadopoulos", "status 3",
				ResourceBundle.getBundle("MobilityApp").getString("applicationURL") + "/host/home.jsf?u=tok3n");
	}

	@Test
	public void status4() throws Exception {
		assertTrue(mailProcess.sendStatus4Email(mobility('4')));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertMail("sender@mail.example", "mailStatus4Subject", "Αποστολέας", "Host Org", "Ιωάννης Παπαδόπουλος", "κατάσταση 4");
	}

	@Test
	public void status4Return() throws Exception {
		assertTrue(mailProcess.sendStatus4ReturnEmail(mobility('4')));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertMail("sender@mail.example", "mailStatus4ReturnSubject", "Αποστολέας", "Host Org", "Ιωάννης Παπαδόπουλος");
	}

	@Test
	public void status5() throws Exception {
		assertTrue(mailProcess.sendStatus5Email(mobility('5')));
		assertEquals(1, greenMail.getReceivedMessages().length);
		// The status 5 mail goes to the Europass address that MailProcess holds, not to the sender
		// or the host.
		assertMail(mailProcess.getMailToEuropass(), "mailStatus5Subject", "Αποστολέας", "Host Org", "Ιωάννης Παπαδόπουλος", "κατάσταση 5");
	}

	@Test
	public void disabledSendsNothing() {
		// The switch takes a string. The `finally` turns it back on, since the injected bean is
		// used again by the other tests.
		mailProcess.setMailEnabled("false");
		try {
			// With mail off, the send still returns true while the count below stays 0.
			assertTrue(mailProcess.sendStatus4Email(mobility('4')));
		} finally {
			mailProcess.setMailEnabled("true");
		}
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	/** GreenMail takes any address; a malformed one is refused by JavaMail before the server is contacted. */
	@Test
	public void refusedAddress() {
		// The send method catches the refusal and returns false instead of throwing.
		assertFalse(mailProcess.sendSenderAcceptEmail(user("GR-S0009", "Σχολή", "school@mail@example")));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
