/*
 * Checks the search, token, sequence, host-saving and partner rules of the generalService
 * inherited from BackendTestSupport, and what it reads back after each write. Most tests seed
 * nothing. They read the fixture rows and assert on the ids found, as the `ids` helper turns
 * result lists into mobility ids. A few tests first write rows, such as a tag, a token or a new
 * host, then query them in the same transaction, so each search sees its own unflushed writes. One
 * test opts out of the transaction to see what a failed save leaves behind in the database.
 */
package gr.solrorio.application.mobility.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import gr.solrorio.application.mobility.BackendTestSupport;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.SystemSequence;
import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.TagValue;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.util.AppSearchCriteria;

/**
 * The rules of the data layer that the jobs rest on, through GeneralServiceImpl as the context wires
 * it. Each test runs in a transaction that is rolled back. The rows come from test-data.sql: senderuser
 * sends mobility 6355 (completed, applied 2020-03-10) and 9225 (with the host, applied 2020-03-20)
 * to receiveruser.
 */
@Transactional
public class GeneralServiceTest extends BackendTestSupport {

	/**
	 * A new SimpleDateFormat on each call, as the class is not thread-safe. The result is midnight
	 * of that day in the JVM's default time zone, which the day-range assertions below depend on.
	 */
	private static Date date(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	/**
	 * Keeps the service's order and any duplicates, so `get(0)` below is the first row the search
	 * returned.
	 */
	private static List<Integer> ids(List<Mobility> mobilities) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Mobility mobility : mobilities) {
			ids.add(mobility.getId());
		}
		return ids;
	}

	@Test
	public void criteriaSearchFiltersOnStatusDatesNameAndTag() throws Exception {
		AppSearchCriteria criteria = new AppSearchCriteria();
		criteria.setName(null);
		criteria.setStatus("6");
		// Only the status is set, so 6355 must match status "6" and 9225 must not.
		List<Integer> found = ids(generalService.getAppsByCriteria(criteria));
		assertTrue(found.contains(6355));
		assertFalse(found.contains(9225));

		criteria.setStatus(null);
		// The range 15 to 25 March holds 9225's date but not 6355's, so the search compares
		// against the application date.
		criteria.setDateFrom(date("2020-03-15"));
		criteria.setDateTo(date("2020-03-25"));
		found = ids(generalService.getAppsByCriteria(criteria));
		assertTrue(found.contains(9225));
		assertFalse(found.contains(6355));

		// A range of one day finds an application of that day submitted in the afternoon.
		Mobility applied = generalService.getMobility(9225);
		// 15 * 3600 * 1000 = 54,000,000 ms, so the date becomes 15:00 on 2020-03-20. Both bounds
		// below are midnight of that day, so the upper bound must cover the whole day for 9225 to
		// be found.
		applied.setOeekDate(new Date(date("2020-03-20").getTime() + 15 * 3600 * 1000L));
		generalService.updateMobility(applied);
		criteria.setDateFrom(date("2020-03-20"));
		criteria.setDateTo(date("2020-03-20"));
		assertEquals(9225, (int) ids(generalService.getAppsByCriteria(criteria)).get(0));

		criteria = new AppSearchCriteria();
		// A Greek prefix for the general search; the receiver search below rejects this same
		// prefix.
		criteria.setName("Γεωργ");
		found = ids(generalService.getAppsByCriteria(criteria));
		assertTrue(found.contains(9225));
		assertFalse(found.contains(6355));

		Tag tag = new Tag();
		tag.setName("criteria-tag");
		// The tag is saved before the TagValue refers to it, so `tag.getId()` is set by the time
		// the criteria use it.
		generalService.saveNewTag(tag);
		TagValue tagValue = new TagValue();
		tagValue.setTag(tag);
		tagValue.setMobility(generalService.getMobility(6355));
		tagValue.setValue("x");
		generalService.insertTagValue(tagValue);
		criteria = new AppSearchCriteria();
		criteria.setTagID(tag.getId());
		assertEquals(6355, (int) ids(generalService.getAppsByCriteria(criteria)).get(0));
		// Exactly one result, so no other mobility carries the new tag.
		assertEquals(1, generalService.getAppsByCriteria(criteria).size());
	}

	@Test
	public void senderAndReceiverSearchesKeepToTheirSide() {
		User sender = generalService.getUser("senderuser");
		User receiver = generalService.getUser("receiveruser");
		AppSearchCriteria criteria = new AppSearchCriteria();
		criteria.setName(null);
		// The receiver is set as co-partner. The same criteria return both mobilities for the
		// sender, but nothing when the receiver is passed as the sender.
		criteria.setCoPartner(receiver);
		List<Integer> found = ids(generalService.getAppsByCriteriaSender(criteria, sender));
		assertTrue(found.contains(6355) && found.contains(9225));
		assertTrue(generalService.getAppsByCriteriaSender(criteria, receiver).isEmpty());

		// the receiver's side matches the Latin last name
		criteria = new AppSearchCriteria();
		criteria.setName("Georg");
		assertEquals(9225, (int) ids(generalService.getAppsByCriteriaReceiver(criteria, receiver)).get(0));
		criteria.setName("Γεωργ");
		assertTrue(generalService.getAppsByCriteriaReceiver(criteria, receiver).isEmpty());
	}

	@Test
	public void aMobilityKeepsOneToken() {
		Mobility mobility = generalService.getMobility(9225);
		String token = generalService.createToken(mobility);
		// A second call for the same mobility returns the same token, not a new one.
		assertEquals(token, generalService.createToken(mobility));
		assertEquals(9225, generalService.getToken(token).getMobility().getId());
		// An unknown token gives null, not an exception.
		assertNull(generalService.getToken("no-such-token"));
		generalService.deleteMobilityToken(mobility);
		assertNull(generalService.getMobilityToken(mobility));
	}

	@Test
	public void sequencesPerOrganizationType() {
		SystemSequence sequence = generalService.getSystemSequence();
		// Both counters are moved by different amounts, so a mix-up of the two would fail the
		// assertions.
		sequence.setSenderSeq(sequence.getSenderSeq() + 5);
		sequence.setHostSeq(sequence.getHostSeq() + 7);
		generalService.updateSequence(sequence);
		// Type 'A' reads the sender counter and 'Y' the host counter. Any other type, such as 'O',
		// gives 0.
		assertEquals(sequence.getSenderSeq(), generalService.getSequence('A'));
		assertEquals(sequence.getHostSeq(), generalService.getSequence('Y'));
		assertEquals(0, generalService.getSequence('O'));
	}

	@Test
	public void saveHostGivesThePortalRowAndTheUserOneId() {
		User host = new User();
		host.setUsername("new.host@university.example");
		host.setRepEmail("new.host@university.example");
		host.setFullname("New Host");
		host.setType('Y');
		host.setUserStatus('1');
		generalService.saveHost(host);
		// saveHost writes the generated id back into the object it was given.
		assertNotEquals(0, host.getId());
		assertEquals(host.getId(), generalService.getUser("new.host@university.example").getId());
		// The portal table jos_users gets a row under the same id, with the full name in its
		// `name` column.
		assertEquals("New Host", jdbcTemplate.queryForObject("select name from jos_users where id = ?", String.class, host.getId()));
	}

	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void aHostThatCannotBeSavedLeavesNoPortalRowAndSaysSo() {
		User host = new User();
		host.setUsername("long.address@university.example");
		host.setRepEmail("long.address@university.example");
		host.setFullname("Long Address");
		// A 300-character address, which the test expects the save to reject with a
		// DataAccessException.
		host.setAddress(String.join("", Collections.nCopies(300, "a")));
		host.setType('Y');
		host.setUserStatus('1');
		try {
			generalService.saveHost(host);
			// `fail` throws an AssertionError, which the DataAccessException catch below does not
			// catch, so a save that succeeds fails the test.
			fail("the host was not saved");
		} catch (DataAccessException e) {
			assertEquals(0, (int) jdbcTemplate.queryForObject("select count(*) from jos_users where username = ?", Integer.class,
					"long.address@university.example"));
		}
	}

	@Test
	public void organizationsOfATypeWithoutAStatusAreAllOfThatType() {
		AppSearchCriteria criteria = new AppSearchCriteria();
		criteria.setType("Y");
		// An empty status is expected to act as no status filter, so every type-'Y' organization
		// comes back, checked one by one in the loop.
		criteria.setStatus("");
		List<String> usernames = new ArrayList<String>();
		for (User user : generalService.getUsersByCriteria(criteria)) {
			assertEquals('Y', user.getType());
			usernames.add(user.getUsername());
		}
		assertTrue(usernames.containsAll(java.util.Arrays.asList("receiveruser", "org3002", "org3004", "org3007")));
	}

	@Test
	public void portalUsersTakeTheirTypeFromTheProfile() {
		// With a profile key, the type comes from the portal profile: portaluser, id 104, gets
		// 'Y'. With an empty key, senderuser still gets its own type 'A'.
		User withProfile = generalService.retrieveJUser("profile.organization_type", "portaluser");
		assertEquals(104, withProfile.getId());
		assertEquals('Y', withProfile.getType());
		assertEquals('A', generalService.retrieveJUser("", "senderuser").getType());
	}

	@Test
	public void partnersByDateAndStatus() throws Exception {
		User sender = generalService.getUser("senderuser");
		User receiver = generalService.getUser("receiveruser");
		// From 15 March with no end date, the search reaches 9225, so the receiver is a partner.
		assertTrue(generalService.searchPartners(sender, date("2020-03-15"), null).contains(receiver));
		// the end date is exclusive
		assertTrue(generalService.searchPartners(sender, date("2020-03-01"), date("2020-03-10")).isEmpty());
		// The four-argument form filters by status: '6' finds the sender through 6355, and '7'
		// finds nothing.
		assertTrue(generalService.searchPartners(receiver, null, null, '6').contains(sender));
		assertTrue(generalService.searchPartners(receiver, null, null, '7').isEmpty());
	}
}
