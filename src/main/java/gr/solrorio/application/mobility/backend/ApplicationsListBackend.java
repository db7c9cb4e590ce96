/*
 * Session-scoped JSF bean that runs seven tables of Mobility rows: completed, deleted, rejected,
 * to-do, prepared, by-partner and new. For each table it keeps the fetched rows, the current row,
 * the table's selected row keys, the rows marked for printing, a remembered row index, a was-last
 * flag, search criteria and a page number. The list methods re-query GeneralService with fixed
 * status codes picked by user type and then restore the current row from the remembered index. The
 * search methods re-query after wiping that state, and the selection listeners turn table row keys
 * into the current row and print list. The edit methods record the row's position, hand it to
 * MobilityBackend.showMobility and navigate to the mobility page, so the usual order is list or
 * search, select, edit, then a list method again with change false or true. All seven tables share
 * MobilityBackend's selectedMobility and selectedMobilities, and whichever table acted last
 * overwrites them.
 */
package gr.solrorio.application.mobility.backend;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.GeneralService;
import gr.solrorio.application.mobility.util.AppSearchCriteria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.Application;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;

import org.richfaces.component.UIExtendedDataTable;
import org.springframework.web.context.ContextLoader;

/**
 * Registered as applicationsListBackend and kept for the user's session, so the rows, indexes and
 * flags below survive between requests. It is Serializable so the session can be stored and
 * restored, with readObject rebuilding the transient fields.
 */
@ManagedBean(name = "applicationsListBackend")
@SessionScoped
public class ApplicationsListBackend implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Injected through setGeneralService. Being transient, it is not written with the session, and
	 * readObject looks it up again after deserialization.
	 */
	@ManagedProperty(value = "#{generalService}")
	private transient GeneralService generalService;

	/**
	 * Injection goes through setMobilityBackend, which also registers this bean on
	 * MobilityBackend, so each of the two beans holds the other.
	 */
	@ManagedProperty(value = "#{mobilityBackend}")
	private MobilityBackend mobilityBackend;

	/**
	 * Supplies getCurrentUser(), whose type picks the query for most lists, and getBody(), which
	 * the by-partner methods and listCoPartners use instead.
	 */
	@ManagedProperty(value = "#{usersBackend}")
	private UsersBackend usersBackend;

	/**
	 * Current row of each table, from delApp down to newApp: set by the selection listeners, read
	 * by the edit methods and restored by the list methods. A null current row makes the matching
	 * edit method return to its list page.
	 */
	private Mobility delApp;
	private Mobility rejApp;
	private Mobility compApp;
	private Mobility toDoApp;
	private Mobility prepApp;
	private Mobility byPartnerApp;
	private Mobility newApp;
	/**
	 * Rows marked for printing per table, filled by the selection listeners with every selected
	 * row. Each list method copies them into MobilityBackend.getSelectedMobilities() before
	 * re-querying; only when a print list is empty is the restored current row added there
	 * instead.
	 */
	private List<Mobility> compAppToPrint = new ArrayList<Mobility>();
	private List<Mobility> rejAppToPrint = new ArrayList<Mobility>();
	private List<Mobility> delAppToPrint = new ArrayList<Mobility>();
	private List<Mobility> toDoAppToPrint = new ArrayList<Mobility>();
	private List<Mobility> prepAppToPrint = new ArrayList<Mobility>();
	private List<Mobility> byPartnerAppToPrint = new ArrayList<Mobility>();
	private List<Mobility> newAppToPrint = new ArrayList<Mobility>();
	/**
	 * Set by the edit methods when the edited row was the last one in its list; a later list call
	 * with change true then takes the new last row and clears the flag. Example: editing index 4
	 * of 5 rows sets it, and if the refreshed list has 6 rows, index 5 becomes current.
	 */
	private boolean compAppLast;
	private boolean delAppLast;
	private boolean rejAppLast;
	private boolean toDoAppLast;
	private boolean prepAppLast;
	private boolean byPartnerAppLast;
	private boolean newAppLast;
	/**
	 * Per-table filters held for the session. The list and search methods overwrite their status
	 * (and, in completed, the order) before each query, so after a multi-status query the criteria
	 * keeps the status queried last.
	 */
	private AppSearchCriteria compAppSearchCriteria;
	private AppSearchCriteria delAppSearchCriteria;
	private AppSearchCriteria rejAppSearchCriteria;
	private AppSearchCriteria toDoAppSearchCriteria;
	private AppSearchCriteria prepAppSearchCriteria;
	private AppSearchCriteria byPartnerAppSearchCriteria;
	private String mobilityItemCategory;

	/**
	 * Row keys selected in each table. They are transient and recreated empty by readObject. The
	 * listeners resolve them only against the table component that raised the event, so a key
	 * means nothing outside its own table.
	 */
	private transient Collection<Object> appCompSelection;
	private transient Collection<Object> appDelSelection;
	private transient Collection<Object> appRejSelection;
	private transient Collection<Object> appToDoSelection;
	private transient Collection<Object> appPrepSelection;
	private transient Collection<Object> appByPartnerSelection;
	private transient Collection<Object> appNewSelection;
	/**
	 * Rows shown in each table. The list and search methods replace them with the service's result
	 * or build them from several results, and the remembered indexes are positions in these lists.
	 */
	private List<Mobility> appCompList = new ArrayList<Mobility>();
	private List<Mobility> appDelList = new ArrayList<Mobility>();
	private List<Mobility> appRejList = new ArrayList<Mobility>();
	private List<Mobility> appToDoList = new ArrayList<Mobility>();
	private List<Mobility> appPrepList = new ArrayList<Mobility>();
	private List<Mobility> appByPartnerList = new ArrayList<Mobility>();
	private List<Mobility> appNewList = new ArrayList<Mobility>();
	/**
	 * Distinct co-partners, refreshed by listCoPartners whenever the by-partner page is opened or
	 * returned to.
	 */
	private List<User> coPartnersList = new ArrayList<User>();
	/**
	 * Remembered position of the current row in each list. The listeners and edit methods set it
	 * with indexOf, and the search methods reset it to -1. Any negative value turns off the
	 * restore step of the list methods; each field reads 0 until first set.
	 */
	private int lastCompIndex;
	private int lastToDoIndex;
	private int lastDelIndex;
	private int lastRejIndex;
	private int lastPrepIndex;
	private int lastByPartnerIndex;
	private int lastNewIndex;
	/**
	 * Page number of each table. It starts at 1 and is reset to 1 by each search and by byPartner,
	 * so a new result opens on its first page.
	 */
	private int completedAppsPage;
	private int deletedAppsPage;
	private int rejectedAppsPage;
	private int toDoAppsPage;
	private int prepAppsPage;
	private int byPartnerAppsPage;
	private int newAppsPage;
	/**
	 * Both dates are fixed when the bean is created and change afterwards only through their
	 * setters.
	 */
	private Date currentDate;
	private Date from;
	/**
	 * Read and written only through its accessors in this class.
	 */
	private boolean completedSearchFirst;

	/**
	 * Creates empty criteria and empty HashSet selections so the list methods and listeners never
	 * meet a null there, puts every table on page 1 and clears every last flag.
	 */
	public ApplicationsListBackend() {
		compAppSearchCriteria = new AppSearchCriteria();
		delAppSearchCriteria = new AppSearchCriteria();
		rejAppSearchCriteria = new AppSearchCriteria();
		toDoAppSearchCriteria = new AppSearchCriteria();
		prepAppSearchCriteria = new AppSearchCriteria();
		byPartnerAppSearchCriteria = new AppSearchCriteria();
		appCompSelection = new HashSet<Object>();
		appDelSelection = new HashSet<Object>();
		appRejSelection = new HashSet<Object>();
		appToDoSelection = new HashSet<Object>();
		appPrepSelection = new HashSet<Object>();
		appByPartnerSelection = new HashSet<Object>();
		appNewSelection = new HashSet<Object>();
		completedAppsPage = 1;
		deletedAppsPage = 1;
		rejectedAppsPage = 1;
		toDoAppsPage = 1;
		prepAppsPage = 1;
		byPartnerAppsPage = 1;
		newAppsPage = 1;
		compAppLast = false;
		delAppLast = false;
		rejAppLast = false;
		toDoAppLast = false;
		prepAppLast = false;
		byPartnerAppLast = false;
		newAppLast = false;
		currentDate = new Date();
		// from is twelve months before currentDate: Calendar.add lowers the month, and the year
		// when needed, and moves to the month's last day if the same day-of-month does not exist
		// there.
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.add(Calendar.MONTH, -12);
		from = fromCalendar.getTime();
	}

	/**
	 * Rebuilds the by-partner list after returning from the detail page. With change false, the
	 * row at lastByPartnerIndex becomes current again, clamped to the new last row if the list
	 * shrank. With change true and a table selection
	 * present, it picks the new last row if the edited row had been last, otherwise the row at the
	 * remembered index.
	 */
	public String returnToByPartner(boolean change) {
		// Refreshes the partner list shown on the page before the rows are queried again.
		coPartnersList = listCoPartners();
		// The old rows are emptied first; for a getBody() type other than 'A' or 'Y' the list
		// stays empty, because neither query below runs.
		appByPartnerList.clear();
		// The shared selection is wiped and refilled from the print list, so rows marked for
		// printing stay marked across the round trip. These are the objects captured when the rows
		// were selected, not rows of the refreshed list.
		if (!mobilityBackend.getSelectedMobilities().isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
		}
		if (!byPartnerAppToPrint.isEmpty()) {
			for (Mobility mob : byPartnerAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		// Type 'A' calls getAppsByCriteriaSender and type 'Y' calls getAppsByCriteriaReceiver,
		// each with the body and the by-partner criteria.
		if (this.usersBackend.getBody().getType() == 'A') {
			appByPartnerList = generalService.getAppsByCriteriaSender(byPartnerAppSearchCriteria,
					this.usersBackend.getBody());
		}
		if (this.usersBackend.getBody().getType() == 'Y') {
			appByPartnerList = generalService.getAppsByCriteriaReceiver(byPartnerAppSearchCriteria,
					this.usersBackend.getBody());
		}
		// The guard needs a current row, a non-negative index and a non-empty list, so after
		// searchByPartner has set the index to -1 nothing is restored. Example: index 4 with a
		// list now of 3 rows becomes index 2.
		if (byPartnerApp != null && !change && lastByPartnerIndex >= 0 && !appByPartnerList.isEmpty()) {
			if (appByPartnerList.size() <= lastByPartnerIndex) {
				lastByPartnerIndex = appByPartnerList.size() - 1;
			}
			byPartnerApp = appByPartnerList.get(lastByPartnerIndex);
			mobilityBackend.setSelectedMobility(appByPartnerList.get(lastByPartnerIndex));
			// The restored row joins the shared selection only when no rows are marked for
			// printing, so it is never mixed into a print list.
			if (byPartnerAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(byPartnerApp);
			}
		}
		// Runs only while the table still holds selected keys. When change is true and the
		// selection is empty, byPartnerApp keeps its earlier object.
		if (!appByPartnerSelection.isEmpty()) {
			if (byPartnerAppLast && change && lastByPartnerIndex >= 0 && !appByPartnerList.isEmpty()) {
				// Clearing the table selection here means the next call with change true skips
				// this whole block.
				appByPartnerSelection.clear();
				if (!appByPartnerList.isEmpty()) {
					byPartnerApp = appByPartnerList.get(appByPartnerList.size() - 1);
				} else {
					byPartnerApp = null;
				}
				mobilityBackend.setSelectedMobility(byPartnerApp);
				if (byPartnerAppToPrint.isEmpty() && byPartnerApp != null) {
					mobilityBackend.getSelectedMobilities().add(byPartnerApp);
				}
				// Reset so the new last row is chosen once, not again on every later return.
				byPartnerAppLast = false;
			} else if (!byPartnerAppLast && change && lastByPartnerIndex >= 0 && !appByPartnerList.isEmpty()) {
				byPartnerApp = appByPartnerList.get(lastByPartnerIndex);
				mobilityBackend.setSelectedMobility(byPartnerApp);
				if (byPartnerAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(byPartnerApp);
				}
			}
		}
		// The receiver's username goes back into the criteria, so the partner filter on the page
		// follows the current row.
		if (byPartnerApp != null && byPartnerApp.getReceiver() != null) {
			byPartnerAppSearchCriteria.setCoPartnerUsername(byPartnerApp.getReceiver().getUsername());
		}
		return "byPartner";
	}

	/**
	 * Opens the by-partner page from scratch: fresh criteria, no table selection, first page. It
	 * restores no current row and leaves byPartnerApp and lastByPartnerIndex as they were, but it
	 * still copies the print list into the shared selection.
	 */
	public String byPartner() {
		coPartnersList = listCoPartners();
		appByPartnerList.clear();
		appByPartnerSelection.clear();
		byPartnerAppsPage = 1;
		// A new criteria object is used so filters from an earlier visit are not applied to this
		// query.
		byPartnerAppSearchCriteria = new AppSearchCriteria();
		if (!mobilityBackend.getSelectedMobilities().isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
		}
		if (!byPartnerAppToPrint.isEmpty()) {
			for (Mobility mob : byPartnerAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		if (this.usersBackend.getBody().getType() == 'A') {
			appByPartnerList = generalService.getAppsByCriteriaSender(byPartnerAppSearchCriteria,
					this.usersBackend.getBody());
		}
		if (this.usersBackend.getBody().getType() == 'Y') {
			appByPartnerList = generalService.getAppsByCriteriaReceiver(byPartnerAppSearchCriteria,
					this.usersBackend.getBody());
		}
		return "byPartner";
	}

	/**
	 * Reloads the rows with status "6" in europassDate order and restores the current row. With
	 * change false it takes the row at lastCompIndex, clamped to the last row. With change true
	 * and a live table selection it takes the new last row if the edited row was last, otherwise
	 * the row at lastCompIndex.
	 */
	public String completed(boolean change) {
		mobilityItemCategory = "mobilityStatusCompleted";
		appCompList.clear();
		// The shared selection starts from the print list, as in every list method of this class.
		mobilityBackend.getSelectedMobilities().clear();
		if (!compAppToPrint.isEmpty()) {
			for (Mobility mob : compAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		// Order and status are written into the session-held criteria right before the query, so
		// they replace whatever was stored there.
		compAppSearchCriteria.setOrder("europassDate");
		compAppSearchCriteria.setStatus("6");
		// Type 'O' calls getAppsByCriteria without a user, 'A' calls getAppsByCriteriaSender and
		// 'Y' calls getAppsByCriteriaReceiver with the current user. Any other type leaves the
		// list empty.
		if (this.usersBackend.getCurrentUser().getType() == 'O') {
			appCompList = generalService.getAppsByCriteria(compAppSearchCriteria);
		} else if (this.usersBackend.getCurrentUser().getType() == 'A') {
			appCompList = generalService.getAppsByCriteriaSender(compAppSearchCriteria, this.usersBackend.getCurrentUser());
		} else if (this.usersBackend.getCurrentUser().getType() == 'Y') {
			appCompList = generalService.getAppsByCriteriaReceiver(compAppSearchCriteria, this.usersBackend.getCurrentUser());
		}
		// Example: lastCompIndex 3 with only 3 rows now fails size > 3, so the index becomes 2 and
		// the third row is current again.
		if (compApp != null && !change && lastCompIndex >= 0 && !appCompList.isEmpty()) {
			if (appCompList.size() > lastCompIndex) {
				mobilityBackend.setSelectedMobility(appCompList.get(lastCompIndex));
				compApp = appCompList.get(lastCompIndex);
			} else if (!appCompList.isEmpty()) {
				lastCompIndex = appCompList.size() - 1;
				mobilityBackend.setSelectedMobility(appCompList.get(lastCompIndex));
				compApp = appCompList.get(lastCompIndex);
			} else {
				lastCompIndex = 0;
				mobilityBackend.setSelectedMobility(null);
				compApp = null;
			}
			// Added only when nothing is marked for printing; otherwise the shared selection
			// already holds the print list copied above.
			if (compAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(compApp);
			}
		}
		// With change true and no selected keys, nothing below runs and compApp keeps the object
		// it had before the refresh.
		if (!this.appCompSelection.isEmpty()) {
			if (compAppLast && change && lastCompIndex >= 0 && !appCompList.isEmpty()) {
				appCompSelection.clear();
				compApp = appCompList.get(appCompList.size() - 1);
				mobilityBackend.setSelectedMobility(compApp);
				if (compAppToPrint.isEmpty() && compApp != null) {
					mobilityBackend.getSelectedMobilities().add(compApp);
				}
				compAppLast = false;
			} else if (!compAppLast && change && lastCompIndex >= 0 && !appCompList.isEmpty()) {
				compApp = appCompList.get(lastCompIndex);
				mobilityBackend.setSelectedMobility(compApp);
				if (compAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(compApp);
				}
			}
		}
		return "completed";
	}

	/**
	 * Starts a fresh search on the completed table: clears the rows, current row, shared
	 * selection, table selection and page, then queries status "6" with the stored filters. The
	 * order is not set here, so it keeps the value completed() last wrote.
	 */
	public void searchCompleted() {
		this.appCompList.clear();
		// -1 makes the next completed(false) skip restoring a row until one is selected again.
		this.lastCompIndex = -1;
		this.compApp = null;
		this.mobilityBackend.setSelectedMobility(null);
		this.mobilityBackend.getSelectedMobilities().clear();
		this.completedAppsPage = 1;
		appCompSelection.clear();
		// With a null criteria no query runs and the table stays empty.
		if (compAppSearchCriteria != null) {
			compAppSearchCriteria.setStatus("6");
			if (this.usersBackend.getCurrentUser().getType() == 'O') {
				this.appCompList = this.generalService.getAppsByCriteria(compAppSearchCriteria);
			} else if (this.usersBackend.getCurrentUser().getType() == 'A') {
				this.appCompList = this.generalService.getAppsByCriteriaSender(compAppSearchCriteria,
						this.usersBackend.getCurrentUser());
			} else if (this.usersBackend.getCurrentUser().getType() == 'Y') {
				this.appCompList = this.generalService.getAppsByCriteriaReceiver(compAppSearchCriteria,
						this.usersBackend.getCurrentUser());
			}
		}
	}

	/**
	 * Fresh by-partner search. It resets the table state like searchCompleted, turns the partner
	 * username held in the criteria into a User, then queries by the body's type. No status is set
	 * here, unlike the other searches.
	 */
	public void searchByPartner() {
		this.appByPartnerList.clear();
		this.lastByPartnerIndex = -1;
		this.byPartnerApp = null;
		this.mobilityBackend.setSelectedMobility(null);
		this.mobilityBackend.getSelectedMobilities().clear();
		this.byPartnerAppsPage = 1;
		appByPartnerSelection.clear();
		if (byPartnerAppSearchCriteria != null) {
			// A non-empty username is looked up with getUser and stored as the partner filter; an
			// empty one sets the partner to null.
			if (!byPartnerAppSearchCriteria.getCoPartnerUsername().isEmpty()) {
				User partner = generalService.getUser(byPartnerAppSearchCriteria.getCoPartnerUsername());
				byPartnerAppSearchCriteria.setCoPartner(partner);
			} else {
				byPartnerAppSearchCriteria.setCoPartner(null);
			}
			// As in byPartner, only types 'A' and 'Y' query; any other type leaves the list empty.
			if (this.usersBackend.getBody().getType() == 'A') {
				this.appByPartnerList = this.generalService.getAppsByCriteriaSender(byPartnerAppSearchCriteria,
						this.usersBackend.getBody());
			} else if (this.usersBackend.getBody().getType() == 'Y') {
				this.appByPartnerList = this.generalService.getAppsByCriteriaReceiver(byPartnerAppSearchCriteria,
						this.usersBackend.getBody());
			}
		}
	}

	/**
	 * Builds the prepared list by joining one query per status, with the statuses chosen by user
	 * type: 'O' gets "3" then "4", 'A' gets "1", "3", "5", and 'Y' gets "4", "5". The current row
	 * is then restored by the same rules as in completed.
	 */
	public String prepList(boolean change) {
		List<Mobility> tempList1, tempList3, tempList4, tempList5;
		// The list is filled with addAll, so it must be the modifiable list held in the field; the
		// clear keeps the earlier rows out.
		appPrepList.clear();
		mobilityBackend.getSelectedMobilities().clear();
		if (!prepAppToPrint.isEmpty()) {
			for (Mobility mob : prepAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		if (this.usersBackend.getCurrentUser().getType() == 'O') {
			// Rows stay grouped by status in query order, and no sort runs across the groups.
			// Example: 2 rows with "3" and 1 with "4" take indexes 0-1 and 2.
			prepAppSearchCriteria.setStatus("3");
			tempList3 = this.generalService.getAppsByCriteria(prepAppSearchCriteria);
			prepAppSearchCriteria.setStatus("4");
			tempList4 = this.generalService.getAppsByCriteria(prepAppSearchCriteria);
			appPrepList.addAll(tempList3);
			appPrepList.addAll(tempList4);
		} else if (this.usersBackend.getCurrentUser().getType() == 'A') {
			prepAppSearchCriteria.setStatus("1");
			tempList1 =  this.generalService.getAppsByCriteriaSender(prepAppSearchCriteria, this.usersBackend.getCurrentUser());
			prepAppSearchCriteria.setStatus("3");
			tempList3 = this.generalService.getAppsByCriteriaSender(prepAppSearchCriteria,this.usersBackend.getCurrentUser());
			prepAppSearchCriteria.setStatus("5");
			tempList5 = this.generalService.getAppsByCriteriaSender(prepAppSearchCriteria, this.usersBackend.getCurrentUser());
			appPrepList.addAll(tempList1);
			appPrepList.addAll(tempList3);
			appPrepList.addAll(tempList5);
		} else if (this.usersBackend.getCurrentUser().getType() == 'Y') {
			prepAppSearchCriteria.setStatus("4");
			tempList4 = this.generalService.getAppsByCriteriaReceiver(prepAppSearchCriteria,
					this.usersBackend.getCurrentUser());
			prepAppSearchCriteria.setStatus("5");
			tempList5 = this.generalService.getAppsByCriteriaReceiver(prepAppSearchCriteria,
					this.usersBackend.getCurrentUser());
			appPrepList.addAll(tempList4);
			appPrepList.addAll(tempList5);
		}
		// Indexes refer to the joined list, so a row changing status can shift the positions of
		// every later row before the restore.
		if (prepApp != null && !change && lastPrepIndex >= 0 && !appPrepList.isEmpty()) {
			if (appPrepList.size() > lastPrepIndex) {
				mobilityBackend.setSelectedMobility(appPrepList.get(lastPrepIndex));
				prepApp = appPrepList.get(lastPrepIndex);
			} else if (!appPrepList.isEmpty()) {
				lastPrepIndex = appPrepList.size() - 1;
				mobilityBackend.setSelectedMobility(appPrepList.get(lastPrepIndex));
				prepApp = appPrepList.get(lastPrepIndex);
			} else {
				lastPrepIndex = 0;
				mobilityBackend.setSelectedMobility(null);
				prepApp = null;
			}
			if (prepAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(prepApp);
			}
		}
		// Same two change-true branches as in completed, working on the joined list.
		if (!this.appPrepSelection.isEmpty()) {
			if (prepAppLast && change && lastPrepIndex >= 0 && !appPrepList.isEmpty()) {
				appPrepSelection.clear();
				prepApp = appPrepList.get(appPrepList.size() - 1);
				mobilityBackend.setSelectedMobility(prepApp);
				if (prepAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(prepApp);
				}
				prepAppLast = false;
			} else if (!prepAppLast && change && lastPrepIndex >= 0 && !appPrepList.isEmpty()) {
				prepApp = appPrepList.get(lastPrepIndex);
				mobilityBackend.setSelectedMobility(prepApp);
				if (prepAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(prepApp);
				}
			}
		}
		return "prepared";
	}

	/**
	 * Resets the prepared table like searchCompleted and rebuilds the list with the same per-type
	 * status queries as prepList.
	 */
	public void searchPrepared() {
		List<Mobility> tempList1, tempList3, tempList4, tempList5;
		this.appPrepList.clear();
		this.lastPrepIndex = -1;
		this.prepApp = null;
		this.mobilityBackend.setSelectedMobility(null);
		this.mobilityBackend.getSelectedMobilities().clear();
		this.prepAppsPage = 1;
		appPrepSelection.clear();
		// With a null criteria the list stays empty and no query runs.
		if (prepAppSearchCriteria != null) {
			if (this.usersBackend.getCurrentUser().getType() == 'O') {
				prepAppSearchCriteria.setStatus("3");
				tempList3 = this.generalService.getAppsByCriteria(prepAppSearchCriteria);
				prepAppSearchCriteria.setStatus("4");
				tempList4 = this.generalService.getAppsByCriteria(prepAppSearchCriteria);
				this.appPrepList.addAll(tempList3);
				this.appPrepList.addAll(tempList4);
			} else if (this.usersBackend.getCurrentUser().getType() == 'A') {
				prepAppSearchCriteria.setStatus("1");
				tempList1 = this.generalService.getAppsByCriteriaSender(prepAppSearchCriteria,
						this.usersBackend.getCurrentUser());
				prepAppSearchCriteria.setStatus("3");
				tempList3 = this.generalService.getAppsByCriteriaSender(prepAppSearchCriteria,
						this.usersBackend.getCurrentUser());
				prepAppSearchCriteria.setStatus("5");
				tempList5 = this.generalService.getAppsByCriteriaSender(prepAppSearchCriteria,
						this.usersBackend.getCurrentUser());
				this.appPrepList.addAll(tempList1);
				this.appPrepList.addAll(tempList3);
				this.appPrepList.addAll(tempList5);
			} else if (this.usersBackend.getCurrentUser().getType() == 'Y') {
				prepAppSearchCriteria.setStatus("4");
				tempList4 = this.generalService.getAppsByCriteriaReceiver(prepAppSearchCriteria,
						this.usersBackend.getCurrentUser());
				prepAppSearchCriteria.setStatus("5");
				tempList5 = this.generalService.getAppsByCriteriaReceiver(prepAppSearchCriteria,
						this.usersBackend.getCurrentUser());
				this.appPrepList.addAll(tempList4);
				this.appPrepList.addAll(tempList5);
			}
		}
	}

	/**
	 * Each of these four checks compares the given status character with one fixed value; this one
	 * returns true only for '5'.
	 */
	public boolean isPendStatusOCompleted(char status) {
		if (status == '5') {
			return true;
		}
		return false;
	}

	/**
	 * True only for '1'.
	 */
	public boolean isPendStatusOApproved(char status) {
		if (status == '1') {
			return true;
		}
		return false;
	}

	/**
	 * True only for '4'.
	 */
	public boolean isPendStatusA(char status) {
		if (status == '4') {
			return true;
		}
		return false;
	}

	/**
	 * True only for '3'.
	 */
	public boolean isPendStatusY(char status) {
		if (status == '3') {
			return true;
		}
		return false;
	}

	/**
	 * Builds the to-do list with statuses chosen by user type and sets mobilityItemCategory to a
	 * per-type name. The current row is then restored by the same rules as in completed.
	 */
	public String toDoList(boolean change) {
		List<Mobility> tempList5, tempList1;
		appToDoList.clear();
		mobilityBackend.getSelectedMobilities().clear();
		if (!toDoAppToPrint.isEmpty()) {
			for (Mobility mob : toDoAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		// For 'O', status "5" is queried first but the "1" rows are added first, so they take the
		// lower indexes. With 3 rows of "1" and 2 of "5", the "5" rows sit at indexes 3 and 4.
		if (this.usersBackend.getCurrentUser().getType() == 'O') {
			mobilityItemCategory = "mobilityStatusToDoAdmin";
			toDoAppSearchCriteria.setStatus("5");
			tempList5 = this.generalService.getAppsByCriteria(toDoAppSearchCriteria);
			toDoAppSearchCriteria.setStatus("1");
			tempList1 = this.generalService.getAppsByCriteria(toDoAppSearchCriteria);
			appToDoList.addAll(tempList1);
			appToDoList.addAll(tempList5);
		} else if (this.usersBackend.getCurrentUser().getType() == 'A') {
			mobilityItemCategory = "mobilityStatusToDoSender";
			// 'A' and 'Y' replace the list with the result of a single query instead of appending
			// to it.
			toDoAppSearchCriteria.setStatus("4");
			appToDoList = this.generalService.getAppsByCriteriaSender(toDoAppSearchCriteria,
					this.usersBackend.getCurrentUser());
		} else if (this.usersBackend.getCurrentUser().getType() == 'Y') {
			mobilityItemCategory = "mobilityStatusToDoHost";
			toDoAppSearchCriteria.setStatus("3");
			appToDoList = this.generalService.getAppsByCriteriaReceiver(toDoAppSearchCriteria,
					this.usersBackend.getCurrentUser());
		}
		if (toDoApp != null && !change && lastToDoIndex >= 0 && !appToDoList.isEmpty()) {
			if (appToDoList.size() > lastToDoIndex) {
				mobilityBackend.setSelectedMobility(appToDoList.get(lastToDoIndex));
				toDoApp = appToDoList.get(lastToDoIndex);
			} else if (!appToDoList.isEmpty()) {
				lastToDoIndex = appToDoList.size() - 1;
				mobilityBackend.setSelectedMobility(appToDoList.get(lastToDoIndex));
				toDoApp = appToDoList.get(lastToDoIndex);
			} else {
				lastToDoIndex = 0;
				mobilityBackend.setSelectedMobility(null);
				toDoApp = null;
			}
			if (toDoAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(toDoApp);
			}
		}
		// With change true the row at the remembered index, or the new last row after editing the
		// last one, becomes current again.
		if (!this.appToDoSelection.isEmpty()) {
			if (toDoAppLast && change && lastToDoIndex >= 0 && !appToDoList.isEmpty()) {
				appToDoSelection.clear();
				toDoApp = appToDoList.get(appToDoList.size() - 1);
				mobilityBackend.setSelectedMobility(toDoApp);
				if (toDoAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(toDoApp);
				}
				toDoAppLast = false;
			} else if (!toDoAppLast && change && lastToDoIndex >= 0 && !appToDoList.isEmpty()) {
				toDoApp = appToDoList.get(lastToDoIndex);
				mobilityBackend.setSelectedMobility(toDoApp);
				if (toDoAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(toDoApp);
				}
			}
		}
		return "toDo";
	}

	public void searchToDo() {
		List<Mobility> tempList5, tempList1;
		this.appToDoList.clear();
		this.lastToDoIndex = -1;
		this.toDoApp = null;
		this.mobilityBackend.setSelectedMobility(null);
		this.mobilityBackend.getSelectedMobilities().clear();
		this.toDoAppsPage = 1;
		appToDoSelection.clear();
		if (toDoAppSearchCriteria != null) {
			if (this.usersBackend.getCurrentUser().getType() == 'O') {
				toDoAppSearchCriteria.setStatus("5");
				tempList5 = this.generalService.getAppsByCriteria(toDoAppSearchCriteria);
				toDoAppSearchCriteria.setStatus("1");
				tempList1 = this.generalService.getAppsByCriteria(toDoAppSearchCriteria);
				this.appToDoList.addAll(tempList1);
				this.appToDoList.addAll(tempList5);
			}
			// Separate ifs instead of else-if; since the type is one character, at most one of
			// them matches.
			if (this.usersBackend.getCurrentUser().getType() == 'A') {
				toDoAppSearchCriteria.setStatus("4");
				this.appToDoList = this.generalService.getAppsByCriteriaSender(toDoAppSearchCriteria,
						this.usersBackend.getCurrentUser());
			}
			if (this.usersBackend.getCurrentUser().getType() == 'Y') {
				toDoAppSearchCriteria.setStatus("3");
				this.appToDoList = this.generalService.getAppsByCriteriaReceiver(toDoAppSearchCriteria,
						this.usersBackend.getCurrentUser());
			}
		}
	}

	/**
	 * Loads the new list through getSenderMobilities with the current user and the character '0',
	 * whatever the user type, then restores the current row by the same rules as in completed.
	 */
	public String toNewMobilitiesList(boolean change) {
		appNewList.clear();
		mobilityItemCategory = "mobilityStatusNew";
		mobilityBackend.getSelectedMobilities().clear();
		if (!newAppToPrint.isEmpty()) {
			for (Mobility mob : newAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		// The cleared list object is replaced by the service's result.
		appNewList = generalService.getSenderMobilities(usersBackend.getCurrentUser(), '0');

		if (newApp != null && !change && lastNewIndex >= 0 && !appNewList.isEmpty()) {
			if (appNewList.size() > lastNewIndex) {
				mobilityBackend.setSelectedMobility(appNewList.get(lastNewIndex));
				newApp = appNewList.get(lastNewIndex);
			} else if (!appNewList.isEmpty()) {
				lastNewIndex = appNewList.size() - 1;
				mobilityBackend.setSelectedMobility(appNewList.get(lastNewIndex));
				newApp = appNewList.get(lastNewIndex);
			} else {
				lastNewIndex = 0;
				mobilityBackend.setSelectedMobility(null);
				newApp = null;
			}
			if (newAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(newApp);
			}
		}
		if (!this.appNewSelection.isEmpty()) {
			if (newAppLast && change && lastNewIndex >= 0 && !appNewList.isEmpty()) {
				appNewSelection.clear();
				newApp = appNewList.get(appNewList.size() - 1);
				mobilityBackend.setSelectedMobility(newApp);
				if (newAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(newApp);
				}
				newAppLast = false;
			} else if (!newAppLast && change && lastNewIndex >= 0 && !appNewList.isEmpty()) {
				newApp = appNewList.get(lastNewIndex);
				mobilityBackend.setSelectedMobility(newApp);
				if (newAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(newApp);
				}
			}
		}
		return "newmobilities";
	}

	/**
	 * Opens the current new row in the mobility page. It records whether the row is last and where
	 * it sits, makes it MobilityBackend's selected row, calls showMobility and returns "mobility";
	 * with no current row it returns to "newmobilities".
	 */
	public String editNewApp() {
		if (newApp == null) {
			return "newmobilities";
		} else {
			newAppLast = false;
			// Example: 4 rows with newApp at index 3 sets newAppLast, so toNewMobilitiesList(true)
			// later follows the new last row. indexOf matches by equals and returns -1 for a row
			// no longer in the list, which turns off restoring.
			if (!appNewList.isEmpty() && appNewList.indexOf(newApp) == appNewList.size() - 1) {
				newAppLast = true;
			}
			lastNewIndex = appNewList.indexOf(newApp);
			mobilityBackend.setSelectedMobility(newApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	/**
	 * Does the same bookkeeping as editNewApp, but navigates by an HTTP redirect instead of
	 * returning an outcome. With no current row it redirects to newmobilities.jsf.
	 */
	public void editNewAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (newApp == null) {
			try {
				extContext.redirect("newmobilities.jsf");
				// responseComplete tells JSF the response is already finished, so the current view
				// is not rendered after the redirect.
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			newAppLast = false;
			if (!appNewList.isEmpty() && appNewList.indexOf(newApp) == appNewList.size() - 1) {
				newAppLast = true;
			}
			lastNewIndex = appNewList.indexOf(newApp);
			mobilityBackend.setSelectedMobility(newApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the rows with status "2" through getAppsByCriteria for every user type and restores
	 * the current row as completed does.
	 */
	public String rejectedList(boolean change) {
		appRejList.clear();
		mobilityItemCategory = "mobilityStatusRejected";
		mobilityBackend.getSelectedMobilities().clear();
		if (!rejAppToPrint.isEmpty()) {
			for (Mobility mob : rejAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		rejAppSearchCriteria.setStatus("2");
		appRejList = generalService.getAppsByCriteria(rejAppSearchCriteria);

		if (rejApp != null && !change && lastRejIndex >= 0 && !appRejList.isEmpty()) {
			if (appRejList.size() > lastRejIndex) {
				mobilityBackend.setSelectedMobility(appRejList.get(lastRejIndex));
				rejApp = appRejList.get(lastRejIndex);
			} else if (!appRejList.isEmpty()) {
				lastRejIndex = appRejList.size() - 1;
				mobilityBackend.setSelectedMobility(appRejList.get(lastRejIndex));
				rejApp = appRejList.get(lastRejIndex);
			} else {
				lastRejIndex = 0;
				mobilityBackend.setSelectedMobility(null);
				rejApp = null;
			}
			// The restored row goes into the shared selection only when the rejected print list is
			// empty.
			if (rejAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(rejApp);
			}
		}
		if (!this.appRejSelection.isEmpty()) {
			if (rejAppLast && change && lastRejIndex >= 0 && !appRejList.isEmpty()) {
				appRejSelection.clear();
				rejApp = appRejList.get(appRejList.size() - 1);
				mobilityBackend.setSelectedMobility(rejApp);
				if (rejAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(rejApp);
				}
				rejAppLast = false;
			} else if (!rejAppLast && change && lastRejIndex >= 0 && !appRejList.isEmpty()) {
				rejApp = appRejList.get(lastRejIndex);
				mobilityBackend.setSelectedMobility(rejApp);
				if (rejAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(rejApp);
				}
			}
		}
		return "rejected";
	}

	/**
	 * Resets the rejected table and re-queries status "2". The index of -1 stops
	 * rejectedList(false) from bringing back an old row.
	 */
	public void searchRejected() {
		this.appRejList.clear();
		this.lastRejIndex = -1;
		this.rejApp = null;
		this.mobilityBackend.setSelectedMobility(null);
		this.mobilityBackend.getSelectedMobilities().clear();
		this.rejectedAppsPage = 1;
		appRejSelection.clear();
		if (rejAppSearchCriteria != null) {
			rejAppSearchCriteria.setStatus("2");
			this.appRejList = this.generalService.getAppsByCriteria(rejAppSearchCriteria);
		}
	}

	/**
	 * Deleted rows are queried with getAppsByCriteria for every user type. With change false, the
	 * row at lastDelIndex becomes current again, clamped to the new last row if the list shrank.
	 */
	public String deletedList(boolean change) {
		mobilityItemCategory = "mobilityStatusDeleted";
		appDelList.clear();
		mobilityBackend.getSelectedMobilities().clear();
		if (!delAppToPrint.isEmpty()) {
			for (Mobility mob : delAppToPrint) {
				mobilityBackend.getSelectedMobilities().add(mob);
			}
		}
		// Status "7" is written into the session criteria before each query.
		delAppSearchCriteria.setStatus("7");
		appDelList = generalService.getAppsByCriteria(delAppSearchCriteria);

		if (delApp != null && !change && lastDelIndex >= 0 && !appDelList.isEmpty()) {
			if (appDelList.size() <= lastDelIndex) {
				lastDelIndex = appDelList.size() - 1;
			}
			mobilityBackend.setSelectedMobility(appDelList.get(lastDelIndex));
			delApp = appDelList.get(lastDelIndex);
			// As in the other lists, the restored row is added only when nothing is marked for
			// printing.
			if (delAppToPrint.isEmpty()) {
				mobilityBackend.getSelectedMobilities().add(delApp);
			}
		}
		// With change true and no table selection, delApp keeps its earlier object and no row is
		// restored.
		if (!this.appDelSelection.isEmpty()) {
			if (delAppLast && change && lastDelIndex >= 0 && !appDelList.isEmpty()) {
				appDelSelection.clear();
				delApp = appDelList.get(appDelList.size() - 1);
				mobilityBackend.setSelectedMobility(delApp);
				if (delAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(delApp);
				}
				delAppLast = false;
			} else if (!delAppLast && change && lastDelIndex >= 0 && !appDelList.isEmpty()) {
				delApp = appDelList.get(lastDelIndex);
				mobilityBackend.setSelectedMobility(delApp);
				if (delAppToPrint.isEmpty()) {
					mobilityBackend.getSelectedMobilities().add(delApp);
				}
			}
		}
		return "deleted";
	}

	/**
	 * Resets the deleted table, sets status "7" and re-queries. The index of -1 stops
	 * deletedList(false) from restoring an old row.
	 */
	public void searchDeleted() {
		this.appDelList.clear();
		this.lastDelIndex = -1;
		this.delApp = null;
		this.mobilityBackend.setSelectedMobility(null);
		this.mobilityBackend.getSelectedMobilities().clear();
		this.deletedAppsPage = 1;
		appDelSelection.clear();
		if (delAppSearchCriteria != null) {
			delAppSearchCriteria.setStatus("7");
			this.appDelList = this.generalService.getAppsByCriteria(delAppSearchCriteria);
		}
	}

	/**
	 * Ajax selection handler for the deleted table. The first selected key makes its row current
	 * and records its index; then every selected key's row goes into both the shared selection and
	 * the print list.
	 */
	public void selectionDelAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable deletedAppsTable = (UIExtendedDataTable) event.getComponent();
		// The table's current row key is saved because setRowKey below moves the table's row
		// pointer. It is put back at the end so the table is not left pointing at a selected row.
		Object originalKey = deletedAppsTable.getRowKey();
		Iterator<Object> iter1 = appDelSelection.iterator();
		// Which key counts as first depends on the selection collection's iterator; for the
		// HashSet made in this class that is hash order, not click order.
		if (iter1.hasNext()) {
			deletedAppsTable.setRowKey(iter1.next());
			// isRowAvailable skips keys that no longer point to a row of the table's data.
			if (deletedAppsTable.isRowAvailable()) {
				delApp = (Mobility) deletedAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(delApp);
				mobilityBackend.getSelectedMobilities().clear();
				delAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().add(delApp);
				// indexOf returns -1 when this row object is not in appDelList.
				lastDelIndex = appDelList.indexOf(delApp);
			}
		}
		// Rebuilt from all keys so the print list matches the whole selection. Example: keys for
		// rows 1 and 4 give two entries in each collection, while delApp stays the row of
		// whichever key came first.
		if (!appDelSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			delAppToPrint.clear();
			Iterator<Object> iter2 = appDelSelection.iterator();
			while (iter2.hasNext()) {
				deletedAppsTable.setRowKey(iter2.next());
				if (deletedAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) deletedAppsTable.getRowData());
					delAppToPrint.add((Mobility) deletedAppsTable.getRowData());
				}
			}
		}
		deletedAppsTable.setRowKey(originalKey);
	}

	/**
	 * Same pattern as selectionDelAppListener, for the rejected table. rejApp and lastRejIndex
	 * follow the first key, and rejAppToPrint and the shared selection get every available
	 * selected row.
	 */
	public void selectionRejAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable rejectedAppsTable = (UIExtendedDataTable) event.getComponent();
		Object originalKey = rejectedAppsTable.getRowKey();
		Iterator<Object> iter1 = appRejSelection.iterator();
		if (iter1.hasNext()) {
			rejectedAppsTable.setRowKey(iter1.next());
			if (rejectedAppsTable.isRowAvailable()) {
				rejApp = (Mobility) rejectedAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(rejApp);
				rejAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().clear();
				mobilityBackend.getSelectedMobilities().add(rejApp);
				lastRejIndex = appRejList.indexOf(rejApp);
			}
		}
		if (!appRejSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			rejAppToPrint.clear();
			Iterator<Object> iter2 = appRejSelection.iterator();
			while (iter2.hasNext()) {
				rejectedAppsTable.setRowKey(iter2.next());
				if (rejectedAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) rejectedAppsTable.getRowData());
					rejAppToPrint.add((Mobility) rejectedAppsTable.getRowData());
				}
			}
		}
		// Puts back the row key saved at the start.
		rejectedAppsTable.setRowKey(originalKey);
	}

	/**
	 * Selection handler for the new table. newApp and lastNewIndex follow the first key, and every
	 * available selected row goes into newAppToPrint and the shared selection.
	 */
	public void selectionNewAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable newAppsTable = (UIExtendedDataTable) event.getComponent();
		Object originalKey = newAppsTable.getRowKey();
		Iterator<Object> iter1 = appNewSelection.iterator();
		if (iter1.hasNext()) {
			newAppsTable.setRowKey(iter1.next());
			if (newAppsTable.isRowAvailable()) {
				newApp = (Mobility) newAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(newApp);
				newAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().clear();
				mobilityBackend.getSelectedMobilities().add(newApp);
				lastNewIndex = appNewList.indexOf(newApp);
			}
		}
		if (!appNewSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			newAppToPrint.clear();
			Iterator<Object> iter2 = appNewSelection.iterator();
			while (iter2.hasNext()) {
				newAppsTable.setRowKey(iter2.next());
				if (newAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) newAppsTable.getRowData());
					newAppToPrint.add((Mobility) newAppsTable.getRowData());
				}
			}
		}
		newAppsTable.setRowKey(originalKey);
	}

	public void selectionToDoAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable toDoAppsTable = (UIExtendedDataTable) event.getComponent();
		Object originalKey = toDoAppsTable.getRowKey();
		Iterator<Object> iter1 = appToDoSelection.iterator();
		if (iter1.hasNext()) {
			toDoAppsTable.setRowKey(iter1.next());
			if (toDoAppsTable.isRowAvailable()) {
				toDoApp = (Mobility) toDoAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(toDoApp);
				toDoAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().clear();
				mobilityBackend.getSelectedMobilities().add(toDoApp);
				lastToDoIndex = appToDoList.indexOf(toDoApp);
			}
		}
		if (!appToDoSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			toDoAppToPrint.clear();
			Iterator<Object> iter2 = appToDoSelection.iterator();
			while (iter2.hasNext()) {
				toDoAppsTable.setRowKey(iter2.next());
				if (toDoAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) toDoAppsTable.getRowData());
					toDoAppToPrint.add((Mobility) toDoAppsTable.getRowData());
				}
			}
		}
		toDoAppsTable.setRowKey(originalKey);
	}

	/**
	 * Selection handler for the prepared table. Since the list is joined from several status
	 * queries, lastPrepIndex is the row's position in that joined list.
	 */
	public void selectionPrepAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable prepAppsTable = (UIExtendedDataTable) event.getComponent();
		Object originalKey = prepAppsTable.getRowKey();
		Iterator<Object> iter1 = appPrepSelection.iterator();
		if (iter1.hasNext()) {
			prepAppsTable.setRowKey(iter1.next());
			if (prepAppsTable.isRowAvailable()) {
				prepApp = (Mobility) prepAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(prepApp);
				prepAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().clear();
				mobilityBackend.getSelectedMobilities().add(prepApp);
				lastPrepIndex = appPrepList.indexOf(prepApp);
			}
		}
		if (!appPrepSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			prepAppToPrint.clear();
			Iterator<Object> iter2 = appPrepSelection.iterator();
			while (iter2.hasNext()) {
				prepAppsTable.setRowKey(iter2.next());
				if (prepAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) prepAppsTable.getRowData());
					prepAppToPrint.add((Mobility) prepAppsTable.getRowData());
				}
			}
		}
		prepAppsTable.setRowKey(originalKey);
	}

	/**
	 * Selection handler for the completed table. compApp and lastCompIndex follow the first key,
	 * and compAppToPrint gets every available selected row.
	 */
	public void selectionCompAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable completedAppsTable = (UIExtendedDataTable) event.getComponent();
		Object originalKey = completedAppsTable.getRowKey();
		Iterator<Object> iter1 = appCompSelection.iterator();
		if (iter1.hasNext()) {
			completedAppsTable.setRowKey(iter1.next());
			if (completedAppsTable.isRowAvailable()) {
				compApp = (Mobility) completedAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(compApp);
				compAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().clear();
				mobilityBackend.getSelectedMobilities().add(compApp);
				lastCompIndex = appCompList.indexOf(compApp);
			}
		}
		if (!appCompSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			compAppToPrint.clear();
			Iterator<Object> iter2 = appCompSelection.iterator();
			while (iter2.hasNext()) {
				completedAppsTable.setRowKey(iter2.next());
				if (completedAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) completedAppsTable.getRowData());
					compAppToPrint.add((Mobility) completedAppsTable.getRowData());
				}
			}
		}
		completedAppsTable.setRowKey(originalKey);
	}

	/**
	 * Selection handler for the by-partner table, working the same way on byPartnerApp,
	 * lastByPartnerIndex and byPartnerAppToPrint.
	 */
	public void selectionByPartnerAppListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable byPartnerAppsTable = (UIExtendedDataTable) event.getComponent();
		Object originalKey = byPartnerAppsTable.getRowKey();
		Iterator<Object> iter1 = appByPartnerSelection.iterator();
		if (iter1.hasNext()) {
			byPartnerAppsTable.setRowKey(iter1.next());
			if (byPartnerAppsTable.isRowAvailable()) {
				byPartnerApp = (Mobility) byPartnerAppsTable.getRowData();
				mobilityBackend.setSelectedMobility(byPartnerApp);
				byPartnerAppToPrint.clear();
				mobilityBackend.getSelectedMobilities().clear();
				mobilityBackend.getSelectedMobilities().add(byPartnerApp);
				lastByPartnerIndex = appByPartnerList.indexOf(byPartnerApp);
			}
		}
		if (!appByPartnerSelection.isEmpty()) {
			mobilityBackend.getSelectedMobilities().clear();
			byPartnerAppToPrint.clear();
			Iterator<Object> iter2 = appByPartnerSelection.iterator();
			while (iter2.hasNext()) {
				byPartnerAppsTable.setRowKey(iter2.next());
				if (byPartnerAppsTable.isRowAvailable()) {
					mobilityBackend.getSelectedMobilities().add((Mobility) byPartnerAppsTable.getRowData());
					byPartnerAppToPrint.add((Mobility) byPartnerAppsTable.getRowData());
				}
			}
		}
		byPartnerAppsTable.setRowKey(originalKey);
	}

	/**
	 * Opens compApp in the mobility page after recording its index and whether it is the last row,
	 * so completed() can restore it on return. With no current row, the outcome "completed" keeps
	 * the list page.
	 */
	public String editApp() {
		if (compApp == null) {
			return "completed";
		} else {
			compAppLast = false;
			// Example: 5 rows with compApp at index 4 sets compAppLast. At index 2 the flag stays
			// false, and only lastCompIndex 2 is used on return.
			if (!appCompList.isEmpty() && appCompList.indexOf(compApp) == appCompList.size() - 1) {
				compAppLast = true;
			}
			lastCompIndex = appCompList.indexOf(compApp);
			mobilityBackend.setSelectedMobility(compApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	/**
	 * Redirecting form of editApp. With no current row it redirects to completed.jsf; otherwise it
	 * records the same index and flag, calls showMobility and redirects to mobility.jsf.
	 */
	public void editAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (compApp == null) {
			try {
				extContext.redirect("completed.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			compAppLast = false;
			if (!appCompList.isEmpty() && appCompList.indexOf(compApp) == appCompList.size() - 1) {
				compAppLast = true;
			}
			lastCompIndex = appCompList.indexOf(compApp);
			mobilityBackend.setSelectedMobility(compApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				// Marks the response finished, so JSF renders no view after the redirect.
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records where byPartnerApp sits and whether it is last, which returnToByPartner reads, then
	 * opens it through MobilityBackend. With no current row it returns "byPartner".
	 */
	public String editByPartnerApp() {
		if (byPartnerApp == null) {
			return "byPartner";
		} else {
			byPartnerAppLast = false;
			if (!appByPartnerList.isEmpty() && appByPartnerList.indexOf(byPartnerApp) == appByPartnerList.size() - 1) {
				byPartnerAppLast = true;
			}
			lastByPartnerIndex = appByPartnerList.indexOf(byPartnerApp);
			mobilityBackend.setSelectedMobility(byPartnerApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	/**
	 * Redirecting form of editByPartnerApp, going to byPartner.jsf with no current row and to
	 * mobility.jsf otherwise.
	 */
	public void editByPartnerAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (byPartnerApp == null) {
			try {
				extContext.redirect("byPartner.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			byPartnerAppLast = false;
			if (!appByPartnerList.isEmpty() && appByPartnerList.indexOf(byPartnerApp) == appByPartnerList.size() - 1) {
				byPartnerAppLast = true;
			}
			lastByPartnerIndex = appByPartnerList.indexOf(byPartnerApp);
			mobilityBackend.setSelectedMobility(byPartnerApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records lastDelIndex and delAppLast for deletedList, then opens delApp. With no current row
	 * it stays on "deleted".
	 */
	public String editDelApp() {
		if (delApp == null) {
			return "deleted";
		} else {
			delAppLast = false;
			if (!appDelList.isEmpty() && appDelList.indexOf(delApp) == appDelList.size() - 1) {
				delAppLast = true;
			}
			lastDelIndex = appDelList.indexOf(delApp);
			mobilityBackend.setSelectedMobility(delApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	/**
	 * Redirecting form of editDelApp, going to deleted.jsf or mobility.jsf.
	 */
	public void editDelAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (delApp == null) {
			try {
				extContext.redirect("deleted.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			delAppLast = false;
			if (!appDelList.isEmpty() && appDelList.indexOf(delApp) == appDelList.size() - 1) {
				delAppLast = true;
			}
			lastDelIndex = appDelList.indexOf(delApp);
			mobilityBackend.setSelectedMobility(delApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records lastRejIndex and rejAppLast for rejectedList, then opens rejApp. With no current row
	 * it stays on "rejected".
	 */
	public String editRejApp() {
		if (rejApp == null) {
			return "rejected";
		} else {
			rejAppLast = false;
			if (!appRejList.isEmpty() && appRejList.indexOf(rejApp) == appRejList.size() - 1) {
				rejAppLast = true;
			}
			lastRejIndex = appRejList.indexOf(rejApp);
			mobilityBackend.setSelectedMobility(rejApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	/**
	 * Redirecting form of editRejApp, going to rejected.jsf or mobility.jsf.
	 */
	public void editRejAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (rejApp == null) {
			try {
				extContext.redirect("rejected.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			rejAppLast = false;
			if (!appRejList.isEmpty() && appRejList.indexOf(rejApp) == appRejList.size() - 1) {
				rejAppLast = true;
			}
			lastRejIndex = appRejList.indexOf(rejApp);
			mobilityBackend.setSelectedMobility(rejApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String editToDoApp() {
		if (toDoApp == null) {
			return "toDo";
		} else {
			toDoAppLast = false;
			if (!appToDoList.isEmpty() && appToDoList.indexOf(toDoApp) == appToDoList.size() - 1) {
				toDoAppLast = true;
			}
			lastToDoIndex = appToDoList.indexOf(toDoApp);
			mobilityBackend.setSelectedMobility(toDoApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	public void editToDoAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (toDoApp == null) {
			try {
				extContext.redirect("toDo.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			toDoAppLast = false;
			if (!appToDoList.isEmpty() && appToDoList.indexOf(toDoApp) == appToDoList.size() - 1) {
				toDoAppLast = true;
			}
			lastToDoIndex = appToDoList.indexOf(toDoApp);
			mobilityBackend.setSelectedMobility(toDoApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records lastPrepIndex and prepAppLast, positions in the joined prepared list, then opens
	 * prepApp. With no current row it stays on "prepared".
	 */
	public String editPrepApp() {
		if (prepApp == null) {
			return "prepared";
		} else {
			prepAppLast = false;
			if (!appPrepList.isEmpty() && appPrepList.indexOf(prepApp) == appPrepList.size() - 1) {
				prepAppLast = true;
			}
			lastPrepIndex = appPrepList.indexOf(prepApp);
			mobilityBackend.setSelectedMobility(prepApp);
			mobilityBackend.showMobility();
		}
		return "mobility";
	}

	/**
	 * Redirecting form of editPrepApp, going to prepared.jsf or mobility.jsf.
	 */
	public void editPrepAppDbl() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();

		if (prepApp == null) {
			try {
				extContext.redirect("prepared.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			prepAppLast = false;
			if (!appPrepList.isEmpty() && appPrepList.indexOf(prepApp) == appPrepList.size() - 1) {
				prepAppLast = true;
			}
			lastPrepIndex = appPrepList.indexOf(prepApp);
			mobilityBackend.setSelectedMobility(prepApp);
			mobilityBackend.showMobility();
			try {
				extContext.redirect("mobility.jsf");
				facesContext.responseComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when two or more row keys are selected in the to-do table; a null collection
	 * counts as none.
	 */
	public boolean isToDoCollectionMany() {
		if (appToDoSelection != null && appToDoSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the completed table's selection.
	 */
	public boolean isCompCollectionMany() {
		if (appCompSelection != null && appCompSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the by-partner table's selection.
	 */
	public boolean isByPartnerCollectionMany() {
		if (appByPartnerSelection != null && appByPartnerSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the deleted table's selection.
	 */
	public boolean isDelCollectionMany() {
		if (appDelSelection != null && appDelSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the rejected table's selection.
	 */
	public boolean isRejCollectionMany() {
		if (appRejSelection != null && appRejSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the new table's selection.
	 */
	public boolean isNewCollectionMany() {
		if (appNewSelection != null && appNewSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the prepared table's selection.
	 */
	public boolean isPrepCollectionMany() {
		if (appPrepSelection != null && appPrepSelection.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Asks the service for the body's partners with the other three arguments null, removes
	 * duplicates through a HashSet and stores the result in coPartnersList as well as returning
	 * it.
	 */
	public List<User> listCoPartners() {
		coPartnersList = generalService.searchPartners(usersBackend.getBody(), null, null, null);
		// Duplicates are judged by User's equals and hashCode, and the HashSet loses the service's
		// order. The service's list object is cleared and refilled, so it must be modifiable.
		HashSet<User> hs = new HashSet<User>();
		hs.addAll(coPartnersList);
		coPartnersList.clear();
		coPartnersList.addAll(hs);

		return coPartnersList;
	}

	public GeneralService getGeneralService() {
		return generalService;
	}

	/**
	 * Used by JSF injection; readObject assigns the field directly instead.
	 */
	public void setGeneralService(GeneralService generalService) {
		this.generalService = generalService;
	}

	public Mobility getDelApp() {
		return delApp;
	}

	public void setDelApp(Mobility delApp) {
		this.delApp = delApp;
	}

	public Mobility getCompApp() {
		return compApp;
	}

	public void setCompApp(Mobility compApp) {
		this.compApp = compApp;
	}

	public Collection<Object> getAppCompSelection() {
		return appCompSelection;
	}

	/**
	 * selectionCompAppListener and completed read whatever collection is set here; the
	 * constructor's default is a HashSet.
	 */
	public void setAppCompSelection(Collection<Object> appCompSelection) {
		this.appCompSelection = appCompSelection;
	}

	public Collection<Object> getAppDelSelection() {
		return appDelSelection;
	}

	public void setAppDelSelection(Collection<Object> appDelSelection) {
		this.appDelSelection = appDelSelection;
	}

	public List<Mobility> getAppCompList() {
		return appCompList;
	}

	public void setAppCompList(List<Mobility> appCompList) {
		this.appCompList = appCompList;
	}

	public List<Mobility> getAppDelList() {
		return appDelList;
	}

	public void setAppDelList(List<Mobility> appDelList) {
		this.appDelList = appDelList;
	}

	/**
	 * searchCompleted resets this page to 1.
	 */
	public int getCompletedAppsPage() {
		return completedAppsPage;
	}

	public void setCompletedAppsPage(int completedAppsPage) {
		this.completedAppsPage = completedAppsPage;
	}

	public int getDeletedAppsPage() {
		return deletedAppsPage;
	}

	public void setDeletedAppsPage(int deletedAppsPage) {
		this.deletedAppsPage = deletedAppsPage;
	}

	/**
	 * Holds the name set by the last list method that sets one.
	 */
	public String getMobilityItemCategory() {
		return mobilityItemCategory;
	}

	public void setMobilityItemCategory(String mobilityItemCategory) {
		this.mobilityItemCategory = mobilityItemCategory;
	}

	public Mobility getRejApp() {
		return rejApp;
	}

	public void setRejApp(Mobility rejApp) {
		this.rejApp = rejApp;
	}

	public int getRejectedAppsPage() {
		return rejectedAppsPage;
	}

	public void setRejectedAppsPage(int rejectedAppsPage) {
		this.rejectedAppsPage = rejectedAppsPage;
	}

	public List<Mobility> getAppRejList() {
		return appRejList;
	}

	public void setAppRejList(List<Mobility> appRejList) {
		this.appRejList = appRejList;
	}

	public Collection<Object> getAppRejSelection() {
		return appRejSelection;
	}

	public void setAppRejSelection(Collection<Object> appRejSelection) {
		this.appRejSelection = appRejSelection;
	}

	public List<Mobility> getAppToDoList() {
		return appToDoList;
	}

	public void setAppToDoList(List<Mobility> appToDoList) {
		this.appToDoList = appToDoList;
	}

	public Mobility getToDoApp() {
		return toDoApp;
	}

	public void setToDoApp(Mobility toDoApp) {
		this.toDoApp = toDoApp;
	}

	public Collection<Object> getAppToDoSelection() {
		return appToDoSelection;
	}

	public void setAppToDoSelection(Collection<Object> appToDoSelection) {
		this.appToDoSelection = appToDoSelection;
	}

	public int getToDoAppsPage() {
		return toDoAppsPage;
	}

	public void setToDoAppsPage(int toDoAppsPage) {
		this.toDoAppsPage = toDoAppsPage;
	}

	public List<Mobility> getAppPrepList() {
		return appPrepList;
	}

	public void setAppPrepList(List<Mobility> appPrepList) {
		this.appPrepList = appPrepList;
	}

	public int getPrepAppsPage() {
		return prepAppsPage;
	}

	public void setPrepAppsPage(int prepAppsPage) {
		this.prepAppsPage = prepAppsPage;
	}

	public Mobility getPrepApp() {
		return prepApp;
	}

	public void setPrepApp(Mobility prepApp) {
		this.prepApp = prepApp;
	}

	public Collection<Object> getAppPrepSelection() {
		return appPrepSelection;
	}

	public void setAppPrepSelection(Collection<Object> appPrepSelection) {
		this.appPrepSelection = appPrepSelection;
	}

	public MobilityBackend getMobilityBackend() {
		return mobilityBackend;
	}

	/**
	 * Besides storing the bean, passes this one to MobilityBackend.setApplicationsListBackend, so
	 * the link back exists as soon as JSF injects the property.
	 */
	public void setMobilityBackend(MobilityBackend mobilityBackend) {
		this.mobilityBackend = mobilityBackend;
		this.mobilityBackend.setApplicationsListBackend(this);
	}

	public UsersBackend getUsersBackend() {
		return usersBackend;
	}

	public void setUsersBackend(UsersBackend usersBackend) {
		this.usersBackend = usersBackend;
	}

	/**
	 * Time of bean creation; nothing in this class refreshes it.
	 */
	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}

	/**
	 * Twelve months before currentDate unless replaced through setFrom.
	 */
	public Date getFrom() {
		return from;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	public AppSearchCriteria getCompAppSearchCriteria() {
		return compAppSearchCriteria;
	}

	/**
	 * completed() uses this object directly, while searchCompleted skips its query when the
	 * criteria is null.
	 */
	public void setCompAppSearchCriteria(AppSearchCriteria compAppSearchCriteria) {
		this.compAppSearchCriteria = compAppSearchCriteria;
	}

	public AppSearchCriteria getDelAppSearchCriteria() {
		return delAppSearchCriteria;
	}

	public void setDelAppSearchCriteria(AppSearchCriteria delAppSearchCriteria) {
		this.delAppSearchCriteria = delAppSearchCriteria;
	}

	public AppSearchCriteria getRejAppSearchCriteria() {
		return rejAppSearchCriteria;
	}

	public void setRejAppSearchCriteria(AppSearchCriteria rejAppSearchCriteria) {
		this.rejAppSearchCriteria = rejAppSearchCriteria;
	}

	public AppSearchCriteria getToDoAppSearchCriteria() {
		return toDoAppSearchCriteria;
	}

	public void setToDoAppSearchCriteria(AppSearchCriteria toDoAppSearchCriteria) {
		this.toDoAppSearchCriteria = toDoAppSearchCriteria;
	}

	public AppSearchCriteria getPrepAppSearchCriteria() {
		return prepAppSearchCriteria;
	}

	public void setPrepAppSearchCriteria(AppSearchCriteria prepAppSearchCriteria) {
		this.prepAppSearchCriteria = prepAppSearchCriteria;
	}

	public boolean isCompAppLast() {
		return compAppLast;
	}

	/**
	 * Normally set by editApp or editAppDbl and cleared by completed(true).
	 */
	public void setCompAppLast(boolean compAppLast) {
		this.compAppLast = compAppLast;
	}

	public boolean isDelAppLast() {
		return delAppLast;
	}

	public void setDelAppLast(boolean delAppLast) {
		this.delAppLast = delAppLast;
	}

	public boolean isRejAppLast() {
		return rejAppLast;
	}

	public void setRejAppLast(boolean rejAppLast) {
		this.rejAppLast = rejAppLast;
	}

	public boolean isToDoAppLast() {
		return toDoAppLast;
	}

	public void setToDoAppLast(boolean toDoAppLast) {
		this.toDoAppLast = toDoAppLast;
	}

	public boolean isPrepAppLast() {
		return prepAppLast;
	}

	public void setPrepAppLast(boolean prepAppLast) {
		this.prepAppLast = prepAppLast;
	}

	public int getLastCompIndex() {
		return lastCompIndex;
	}

	/**
	 * A negative value turns off restoring in completed; completed(false) clamps values at or past
	 * the list size.
	 */
	public void setLastCompIndex(int lastCompIndex) {
		this.lastCompIndex = lastCompIndex;
	}

	public int getLastToDoIndex() {
		return lastToDoIndex;
	}

	public void setLastToDoIndex(int lastToDoIndex) {
		this.lastToDoIndex = lastToDoIndex;
	}

	public int getLastDelIndex() {
		return lastDelIndex;
	}

	public void setLastDelIndex(int lastDelIndex) {
		this.lastDelIndex = lastDelIndex;
	}

	public int getLastRejIndex() {
		return lastRejIndex;
	}

	public void setLastRejIndex(int lastRejIndex) {
		this.lastRejIndex = lastRejIndex;
	}

	public int getLastPrepIndex() {
		return lastPrepIndex;
	}

	public void setLastPrepIndex(int lastPrepIndex) {
		this.lastPrepIndex = lastPrepIndex;
	}

	public List<Mobility> getCompAppToPrint() {
		return compAppToPrint;
	}

	/**
	 * Each completed call copies this list into MobilityBackend's selection, so replacing it
	 * changes which rows are marked on return.
	 */
	public void setCompAppToPrint(List<Mobility> compAppToPrint) {
		this.compAppToPrint = compAppToPrint;
	}

	public List<Mobility> getRejAppToPrint() {
		return rejAppToPrint;
	}

	public void setRejAppToPrint(List<Mobility> rejAppToPrint) {
		this.rejAppToPrint = rejAppToPrint;
	}

	public List<Mobility> getDelAppToPrint() {
		return delAppToPrint;
	}

	public void setDelAppToPrint(List<Mobility> delAppToPrint) {
		this.delAppToPrint = delAppToPrint;
	}

	public List<Mobility> getToDoAppToPrint() {
		return toDoAppToPrint;
	}

	public void setToDoAppToPrint(List<Mobility> toDoAppToPrint) {
		this.toDoAppToPrint = toDoAppToPrint;
	}

	public List<Mobility> getPrepAppToPrint() {
		return prepAppToPrint;
	}

	public void setPrepAppToPrint(List<Mobility> prepAppToPrint) {
		this.prepAppToPrint = prepAppToPrint;
	}

	public boolean isCompletedSearchFirst() {
		return completedSearchFirst;
	}

	public void setCompletedSearchFirst(boolean completedSearchFirst) {
		this.completedSearchFirst = completedSearchFirst;
	}

	public Mobility getByPartnerApp() {
		return byPartnerApp;
	}

	/**
	 * byPartnerApp must be non-null for returnToByPartner(false) to restore a row.
	 */
	public void setByPartnerApp(Mobility byPartnerApp) {
		this.byPartnerApp = byPartnerApp;
	}

	public List<Mobility> getAppByPartnerList() {
		return appByPartnerList;
	}

	public void setAppByPartnerList(List<Mobility> appByPartnerList) {
		this.appByPartnerList = appByPartnerList;
	}

	public Collection<Object> getAppByPartnerSelection() {
		return appByPartnerSelection;
	}

	public void setAppByPartnerSelection(Collection<Object> appByPartnerSelection) {
		this.appByPartnerSelection = appByPartnerSelection;
	}

	public List<Mobility> getByPartnerAppToPrint() {
		return byPartnerAppToPrint;
	}

	public void setByPartnerAppToPrint(List<Mobility> byPartnerAppToPrint) {
		this.byPartnerAppToPrint = byPartnerAppToPrint;
	}

	public boolean isByPartnerAppLast() {
		return byPartnerAppLast;
	}

	public void setByPartnerAppLast(boolean byPartnerAppLast) {
		this.byPartnerAppLast = byPartnerAppLast;
	}

	public int getLastByPartnerIndex() {
		return lastByPartnerIndex;
	}

	public void setLastByPartnerIndex(int lastByPartnerIndex) {
		this.lastByPartnerIndex = lastByPartnerIndex;
	}

	public int getByPartnerAppsPage() {
		return byPartnerAppsPage;
	}

	public void setByPartnerAppsPage(int byPartnerAppsPage) {
		this.byPartnerAppsPage = byPartnerAppsPage;
	}

	public AppSearchCriteria getByPartnerAppSearchCriteria() {
		return byPartnerAppSearchCriteria;
	}

	public void setByPartnerAppSearchCriteria(AppSearchCriteria byPartnerAppSearchCriteria) {
		this.byPartnerAppSearchCriteria = byPartnerAppSearchCriteria;
	}

	/**
	 * Holds the result of the last listCoPartners call.
	 */
	public List<User> getCoPartnersList() {
		return coPartnersList;
	}

	public void setCoPartnersList(List<User> coPartnersList) {
		this.coPartnersList = coPartnersList;
	}

	public Mobility getNewApp() {
		return newApp;
	}

	public void setNewApp(Mobility newApp) {
		this.newApp = newApp;
	}

	public List<Mobility> getAppNewList() {
		return appNewList;
	}

	public void setAppNewList(List<Mobility> appNewList) {
		this.appNewList = appNewList;
	}

	public Collection<Object> getAppNewSelection() {
		return appNewSelection;
	}

	public void setAppNewSelection(Collection<Object> appNewSelection) {
		this.appNewSelection = appNewSelection;
	}

	public int getNewAppsPage() {
		return newAppsPage;
	}

	public void setNewAppsPage(int newAppsPage) {
		this.newAppsPage = newAppsPage;
	}

	public List<Mobility> getNewAppToPrint() {
		return newAppToPrint;
	}

	/**
	 * toNewMobilitiesList copies this list into the shared selection on each call.
	 */
	public void setNewAppToPrint(List<Mobility> newAppToPrint) {
		this.newAppToPrint = newAppToPrint;
	}

	/**
	 * Custom deserialization first restores the non-transient state, then rebuilds the transient
	 * fields. The service is looked up by EL expression, or in the root Spring context when there
	 * is no current FacesContext.
	 * The table selections come back empty.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		// Must come first: it fills the non-transient fields from the stream, after which the
		// transient ones are still null.
		stream.defaultReadObject();
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null) {
			// restored outside a request (at start): the service comes from the root Spring context
			generalService = ContextLoader.getCurrentWebApplicationContext().getBean(GeneralService.class);
		} else {
			// The lookup resolves the same #{generalService} name that the @ManagedProperty uses.
			Application application = context.getApplication();
			generalService = application.evaluateExpressionGet(context, "#{generalService}", GeneralService.class);
		}
		// Recreated because the list methods and listeners call isEmpty, clear and iterator on
		// these fields without testing them for null.
		appCompSelection = new HashSet<Object>();
		appDelSelection = new HashSet<Object>();
		appRejSelection = new HashSet<Object>();
		appToDoSelection = new HashSet<Object>();
		appPrepSelection = new HashSet<Object>();
		appByPartnerSelection = new HashSet<Object>();
		appNewSelection = new HashSet<Object>();
	}
}
