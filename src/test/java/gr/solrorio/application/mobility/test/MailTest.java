/*
 * Spring-run JUnit test that injects a MailProcess from applicationContext.xml. It sends a
 * sender-acceptance mail for a sender organization that is built only in memory, with Greek and
 * Latin names.
 */
package gr.solrorio.application.mobility.test;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.MailProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
 
// ContextConfiguration annotation is used to load the SprngContainer
@ContextConfiguration("applicationContext.xml")
public class MailTest {
	
	/**
	 * Injected by SpringJUnit4ClassRunner from the loaded context, so the test cannot run without
	 * a MailProcess bean there.
	 */
	@Autowired
	private MailProcess mailProcess;
	
	@Before
	public void setUp(){}
	
	@Test
	public void sendEmail(){
		User sender = new User();
		sender.setCode("GR-A0000");
		sender.setFullname("Οργανισμός Αποστολής");
		sender.setFullnameLatin("Sender Organization");
		sender.setRepEmail("test.rep@mail.example");
		
		// The host links back to the sender through setCreatedBy.
		User host = new User(); 
		host.setCode("GR-B0000");
		host.setFullname("Host Organization");
		host.setFullnameLatin("Host Organization");
		host.setRepEmail("test.rep@mail.example");
		host.setCreatedBy(sender);
		
		// The sender has not been saved anywhere, so only its in-memory fields reach the mail
		// process.
		mailProcess.sendSenderAcceptEmail(sender);
		
		Mobility mobility = new Mobility();
		mobility.setAppFirstname("Ιωάννης");
		mobility.setAppLastname("Παπαδόπουλος");
		mobility.setAppFirstnameLatin("Ioannis");
		mobility.setAppLastnameLatin("Papadopoulos");
		// The roles are crossed here: the sender user becomes the mobility's receiver, and the
		// host becomes its sender.
		mobility.setReceiver(sender);
		mobility.setSender(host);
	}// end sendEmail()
	
} // end MailTest
