/*
 * Spring-run JUnit tests that call the DAOs and GeneralService from applicationContext.xml against
 * existing database rows, found by username or numeric id. The class is @Transactional, so
 * Spring's test framework runs each test in a transaction that is rolled back by default. Because
 * of that rollback, the deletes and saves below do not persist. searchPartnersTest alone asserts
 * anything; the other tests pass if their calls complete without throwing.
 */
package gr.solrorio.application.mobility.test;

import gr.solrorio.application.mobility.dao.MobilityDAO;
import gr.solrorio.application.mobility.dao.MobilityTextsDAO;
import gr.solrorio.application.mobility.dao.MobilityTextsLatinDAO;
import gr.solrorio.application.mobility.dao.UserDAO;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.MobilityTexts;
import gr.solrorio.application.mobility.model.MobilityTextsLatin;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.GeneralService;

import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
 
// ContextConfiguration annotation is used to load the SprngContainer
@ContextConfiguration("applicationContext.xml")
@Transactional
public class PersistenceTest {
	
	@Autowired
	private GeneralService generalService;
	
	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private MobilityDAO mobilityDAO;
	
	@Autowired
	private MobilityTextsDAO mobilityTextsDAO;
	
	@Autowired
	private MobilityTextsLatinDAO mobilityTextsLatinDAO;
	
	@Before
	public void setUp(){}
	
	@Test
	public void users(){
		userDAO.getUserByUsername("testuser");
	}
	
	@Test
	public void searchPartnersTest(){
		// Both users must already exist under these usernames, or the contains checks below fail.
		User senderUser = generalService.getUser("senderuser");
		User receiverUser = generalService.getUser("receiveruser");
		
		// Called with all three extra arguments null. The two asserts check that the partner
		// relation holds from each side.
		List<User> senderPartners = generalService.searchPartners(senderUser, null, null, null);
		Assert.assertTrue(senderPartners.contains(receiverUser));

		List<User> receiverPartners = generalService.searchPartners(receiverUser, null, null, null);
		Assert.assertTrue(receiverPartners.contains(senderUser));
	}
	
	@Test
	public void mobility(){
	}
	
	@Test
	public void mobilityTexts(){
		// Loads the texts for id 6355 and deletes them. The deletion is undone when the test
		// transaction rolls back.
		MobilityTexts texts = mobilityTextsDAO.getTexts(6355);
		mobilityTextsDAO.deleteTexts(texts);
	}
	
	@Test
	public void mobilityTextsLatin(){
		// Same pattern as mobilityTexts, using the Latin-script texts for id 6355.
		MobilityTextsLatin textsLatin = mobilityTextsLatinDAO.getTextsLatin(6355);
		mobilityTextsLatinDAO.deleteTextsLatin(textsLatin);
	}
	
	@Test
	public void tokenTest(){
		// Mobility 9225 must exist, because createToken is given the loaded entity.
		Mobility mobility = mobilityDAO.getMobility(9225);
		generalService.createToken(mobility);		
	}
	
	@Test
	public void saveHostTest(){
		// The host is built in memory, with its username equal to the representative email. It is
		// saved through GeneralService rather than through a DAO.
		User host = new User();
		host.setAddressLatin("P.O. Box 4, St. Olavs plass");
		host.setCityLatin("Oslo");
		host.setPostCode("0130");
		host.setCountry("Norway");
		host.setFullname("Oslomet – Storbyuniversitetet (Oslo Metropolitan University)");
		host.setUsername("host.rep@university.example");
		host.setRepEmail("host.rep@university.example");
		host.setRepNameLatin("Alex Example");
		host.setRepPhone("00 00 00 00");
		host.setRepPositionLatin("Teacher and Representative of a Partner in Consortium");
		generalService.saveHost(host);
	}
}
