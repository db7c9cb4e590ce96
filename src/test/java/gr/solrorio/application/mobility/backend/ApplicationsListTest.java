/*
 * Each test signs a user in and wires the beans by hand with the Spring services. It runs searches
 * through each list's search criteria and picks rows with select. select imitates a table's
 * selectionchange: it puts the row index into the list's selection set and calls the listener with
 * an AjaxBehaviorEvent whose source is a UIExtendedDataTable holding the rows. The navigation
 * outcomes checked are the strings the actions return. Some tests change t_mobility with
 * JdbcTemplate to move rows between lists before returning to a list; the test that changes two
 * rows restores them in a finally block.
 */
package gr.solrorio.application.mobility.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Consumer;

import javax.faces.component.behavior.AjaxBehavior;
import javax.faces.event.AjaxBehaviorEvent;

import org.junit.Test;
import org.richfaces.component.UIExtendedDataTable;
import org.springframework.beans.factory.annotation.Autowired;

import gr.solrorio.application.mobility.BackendTestSupport;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.service.StatisticsService;

/**
 * The application lists through ApplicationsListBackend, MobilityBackend and UsersBackend wired as
 * JSF wires them, on the lists' rows of test-data.sql (last names Λίστας and Επιστροφής).
 */
public class ApplicationsListTest extends BackendTestSupport {

	@Autowired
	private StatisticsService statisticsService;

	private ApplicationsListBackend lists;
	private MobilityBackend mobilityBackend;

	/** Signs the user in and wires the three session beans. */
	private void signInLists(String username) {
		UsersBackend usersBackend = signIn(username);
		mobilityBackend = new MobilityBackend();
		mobilityBackend.setUsersBackend(usersBackend);
		mobilityBackend.setGeneralService(generalService);
		mobilityBackend.setStatisticsService(statisticsService);
		lists = new ApplicationsListBackend();
		lists.setGeneralService(generalService);
		lists.setUsersBackend(usersBackend);
		lists.setMobilityBackend(mobilityBackend);
	}

	/** Selects a row of a table the way the table's selectionchange does, then runs the listener. */
	private void select(List<Mobility> rows, Collection<Object> selection, int index, Consumer<AjaxBehaviorEvent> listener) {
		// The table holds the same rows and var as the page, so the listener can resolve the
		// selected index to a row.
		UIExtendedDataTable table = new UIExtendedDataTable();
		table.setValue(rows);
		table.setVar("app");
		// Cleared first so that exactly one index is selected; the index is boxed to an Integer.
		selection.clear();
		selection.add(index);
		listener.accept(new AjaxBehaviorEvent(table, new AjaxBehavior()));
	}

	private static List<Integer> ids(List<Mobility> rows) {
		List<Integer> ids = new ArrayList<Integer>();
		rows.forEach(m -> ids.add(m.getId()));
		return ids;
	}

	@Test
	public void searchOpenAndReturnToTheSameRow() {
		signInLists("admin");
		assertEquals("prepared", lists.prepList(false));
		lists.getPrepAppSearchCriteria().setName("Λίστας");
		lists.searchPrepared();
		// The two rows with this name, in this order.
		assertEquals(Arrays.asList(5001, 5002), ids(lists.getAppPrepList()));

		// Index 1 is the second row, 5002, which becomes the selected mobility.
		select(lists.getAppPrepList(), lists.getAppPrepSelection(), 1, lists::selectionPrepAppListener);
		assertEquals(5002, mobilityBackend.getSelectedMobilities().get(0).getId());
		assertEquals("mobility", lists.editPrepApp());
		assertEquals(5002, mobilityBackend.getSelectedMobility().getId());

		// Cancel leads back to the list it came from. The list is searched again, and both the
		// selected mobility and the selection index (1) are restored.
		assertEquals("prepared", mobilityBackend.cancel());
		assertEquals(Arrays.asList(5001, 5002), ids(lists.getAppPrepList()));
		assertEquals(5002, mobilityBackend.getSelectedMobility().getId());
		assertEquals(5002, lists.getPrepApp().getId());
		assertEquals(Arrays.asList(1), new ArrayList<Object>(lists.getAppPrepSelection()));
	}

	@Test
	public void returnAfterTheLastRowLeftTheListTakesTheNewLastRow() {
		signInLists("admin");
		lists.getToDoAppSearchCriteria().setName("Επιστροφής");
		lists.searchToDo();
		assertEquals(Arrays.asList(5011, 5012), ids(lists.getAppToDoList()));
		select(lists.getAppToDoList(), lists.getAppToDoSelection(), 1, lists::selectionToDoAppListener);
		lists.editToDoApp();

		// as an accept of the admin (5 -> 6) would, then the return of the action
		jdbcTemplate.update("UPDATE t_mobility SET s_status = '6' WHERE id = ?", 5012);
		// After the status change 5012 has left the to-do list. Index 1 now points past its single
		// row, so the selection falls to the new last row, 5011, and the selection set is emptied.
		assertEquals("toDo", mobilityBackend.listPage('5', true));
		assertEquals(Arrays.asList(5011), ids(lists.getAppToDoList()));
		assertEquals(5011, mobilityBackend.getSelectedMobility().getId());
		assertTrue(lists.getAppToDoSelection().isEmpty());
	}

	@Test
	public void returnToAShrunkDeletedOrByPartnerListTakesTheNewLastRow() {
		signInLists("admin");
		// Status '7' puts both rows on the deleted list, as the size check of 2 below shows.
		jdbcTemplate.update("UPDATE t_mobility SET s_status = '7' WHERE id IN (5011, 5012)");
		try {
			lists.deletedList(false);
			lists.getDelAppSearchCriteria().setName("Επιστροφής");
			lists.searchDeleted();
			assertEquals(2, lists.getAppDelList().size());
			select(lists.getAppDelList(), lists.getAppDelSelection(), 1, lists::selectionDelAppListener);
			lists.editDelApp();
			// kept is the first row; the row selected at index 1 is the other one, which the next
			// update moves to status '5', out of the list.
			int kept = lists.getAppDelList().get(0).getId();
			jdbcTemplate.update("UPDATE t_mobility SET s_status = '5' WHERE id <> ? AND id IN (5011, 5012)", kept);
			assertEquals("deleted", lists.deletedList(false));
			// With the selected row gone, the selection falls to the one row left, kept.
			assertEquals(kept, mobilityBackend.getSelectedMobility().getId());

			// The body user picks whose mobilities the byPartner list shows.
			lists.getUsersBackend().setBody(generalService.getUser("h5sender"));
			lists.byPartner();
			lists.getByPartnerAppSearchCriteria().setCoPartnerUsername("h5host2");
			lists.searchByPartner();
			// Index 2 is the third row. Changing its receiver below takes it out of the h5host2
			// filter, so the list shrinks to two rows and the selection falls to the new last one,
			// at index 1.
			select(lists.getAppByPartnerList(), lists.getAppByPartnerSelection(), 2, lists::selectionByPartnerAppListener);
			lists.editByPartnerApp();
			jdbcTemplate.update("UPDATE t_mobility SET fkn_receiver = 5002 WHERE id = ?", lists.getByPartnerApp().getId());
			assertEquals("byPartner", lists.returnToByPartner(false));
			assertEquals(2, lists.getAppByPartnerList().size());
			assertEquals(lists.getAppByPartnerList().get(1), mobilityBackend.getSelectedMobility());
		} finally {
			// This runs even when an assertion fails, and puts both rows back to the status and
			// receiver that the other tests expect: 5011 at '1', 5012 at '5', both with receiver
			// 5003.
			jdbcTemplate.update("UPDATE t_mobility SET s_status = '1', fkn_receiver = 5003 WHERE id = 5011");
			jdbcTemplate.update("UPDATE t_mobility SET s_status = '5', fkn_receiver = 5003 WHERE id = 5012");
		}
	}

	@Test
	public void preparedListHoldsTheStatusesOfTheRole() {
		signInLists("admin");
		lists.getPrepAppSearchCriteria().setName("Λίστας");
		lists.searchPrepared();
		List<Character> statuses = new ArrayList<Character>();
		lists.getAppPrepList().forEach(m -> statuses.add(m.getStatus()));
		// For the admin, the Λίστας rows on the prepared list have statuses '3' and '4'.
		assertEquals(Arrays.asList('3', '4'), statuses);

		signInLists("h5sender");
		lists.prepList(false);
		statuses.clear();
		lists.getAppPrepList().forEach(m -> statuses.add(m.getStatus()));
		// The LinkedHashSet keeps the distinct statuses in the order first seen, so this checks
		// that the sender's list holds exactly statuses 1, 3 and 5, first appearing in that order.
		assertEquals(Arrays.asList('1', '3', '5'), new ArrayList<Character>(new LinkedHashSet<Character>(statuses)));
		// This checks the grouping: the first '1' comes before the first '3', and the last '3'
		// before the first '5'.
		assertTrue(statuses.indexOf('1') < statuses.indexOf('3') && statuses.lastIndexOf('3') < statuses.indexOf('5'));
	}

	@Test
	public void searchCriteriaNarrowTheCompletedList() {
		signInLists("admin");
		lists.completed(false);
		lists.getCompAppSearchCriteria().setName("Λίστας");
		lists.searchCompleted();
		// Both completed Λίστας rows, 5006 before 5005.
		assertEquals(Arrays.asList(5006, 5005), ids(lists.getAppCompList()));

		lists.getCompAppSearchCriteria().setTagID(5001);
		lists.searchCompleted();
		assertEquals(Arrays.asList(5005), ids(lists.getAppCompList()));

		Calendar from = Calendar.getInstance();
		from.set(2019, Calendar.JUNE, 1);
		lists.getCompAppSearchCriteria().setTagID(0);
		lists.getCompAppSearchCriteria().setDateFrom(from.getTime());
		lists.searchCompleted();
		assertEquals(Arrays.asList(5006), ids(lists.getAppCompList()));
	}

	@Test
	public void byPartnerFiltersByPartnerAndReturnsToItself() {
		signInLists("admin");
		lists.getUsersBackend().setBody(generalService.getUser("h5sender"));
		assertEquals("byPartner", lists.byPartner());
		assertTrue(ids(lists.getAppByPartnerList()).contains(5007));
		// h5sender has two co-partners.
		assertEquals(2, lists.getCoPartnersList().size());

		lists.getByPartnerAppSearchCriteria().setCoPartnerUsername("h5host2");
		lists.searchByPartner();
		// Filtering on the co-partner h5host2 leaves three rows in this order.
		assertEquals(Arrays.asList(5006, 5012, 5011), ids(lists.getAppByPartnerList()));
		select(lists.getAppByPartnerList(), lists.getAppByPartnerSelection(), 0, lists::selectionByPartnerAppListener);
		lists.editByPartnerApp();
		// Cancel returns to the byPartner list and keeps its first row, 5006, selected.
		assertEquals("byPartner", mobilityBackend.cancel());
		assertEquals(5006, mobilityBackend.getSelectedMobility().getId());
	}

	@Test
	public void doubleClickWithoutACompletedRowStaysOnTheCompletedList() {
		signInLists("admin");
		// With no completed row selected, the action redirects, and the mock response records the
		// target in its Location header.
		lists.editAppDbl();
		assertEquals("completed.jsf", response.getHeader("Location"));
	}
}
