package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.Studies;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.AnnualReport;
import gr.solrorio.application.mobility.util.AppSearchCriteria;
import gr.solrorio.application.mobility.util.Report;

import java.util.Date;
import java.util.List;

public interface MobilityDAO {
	/**
	 * Inserts a new Mobility to the DB
	 * 
	 * @param m The Mobility object to be inserted
	 */
	public void insertMobility(Mobility m);
	
	/**
	 * Updates the data of an existing mobility
	 * 
	 * @param m The Mobility to update
	 */
	public void updateMobility(Mobility m);
	
	/**
	 * Deletes an existing mobility
	 * 
	 * @param m The Mobility to delete
	 */
	public void deleteMobility(Mobility m);
	
	/**
	 * Returns a single Mobility
	 * 
	 * @param mId The identifier number of the Mobility to return
	 * 
	 * @return The Mobility object
	 */
	public Mobility getMobility(int mId);
	
	
	/**
	 * Returns a list of studies attached to an application
	 * 
	 * @param app The Mobility to take the studies from
	 * 
	 * @return The list of Studies
	 */
	public List<Studies> getStudies(Mobility app);
	
	/**
	 * Returns the list of applications of a single user for host/receiver
	 * 
	 * @param tUser The user to return the applications for
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getReceiverApplications(User tUser);

	/**
	 * Returns the list of applications of a single user for student/sender
	 * 
	 * @param tUser The user to return the applications for
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getSenderApplications(User tUser);
	
	/**
	 * Returns the list of applications
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getApplications();
	
	
	/**
	 * Returns the list of senders mobilities of a single user by status
	 * 
	 * @param u The user to return the applications for
	 * @param status The status of the applications
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getSenderApplicationsByStatus(User u, char status);
	
	/**
	 * Returns the list of receivers mobilities of a single user by status
	 * 
	 * @param u The user to return the applications for
	 * @param status The status of the applications
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getReceiverApplicationsByStatus(User u, char status);
	
	/**
	 * Returns the list of applications by status
	 * 
	 * @param status The status of the applications
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getApplicationsByStatus(char status);

	/**
	 * Returns a list of applications based on the specified criteria
	 * 
	 * @param criteria The specified criteria to search the apps on
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getAppsByCriteria(AppSearchCriteria criteria);
	
	/**
	 * Returns a list of sender applications based on the specified criteria
	 * 
	 * @param criteria The specified criteria to search the apps on
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getAppsByCriteriaSender(AppSearchCriteria criteria, User u);
	
	/**
	 * Returns a list of receiver applications based on the specified criteria
	 * 
	 * @param criteria The specified criteria to search the apps on
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getAppsByCriteriaReceiver(AppSearchCriteria criteria, User u);
	
	/**
	 * Returns new Mobility of the user
	 * 
	 * @param u User the User to check for new Mobility
	 * 
	 * @return The new Mobility object
	 */
	public Mobility checkForNewMobility(User u);

	/**
	 * Creates a report based on the supplied type and date interval
	 * 
	 * @param type The type of the report
	 * @param startDate The beginning of the interval
	 * @param endDate The end of the interval
	 * 
	 * @return The list of Report
	 */
	public List<Report> deriveReports(String type, Date startDate, Date endDate);
	
	/**
	 * Returns the list of mobilities from which a specified sending coord has outgoing students
	 * 
	 * @param coord The sending coordinator to return mobilities for
	 * @param status The status of the mobilities
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getSenderMobilities(User coord, char status);
	
	/**
	 * Returns the list of mobilities from which a specified receiving coord has incoming students
	 * 
	 * @param coord The receiving coordinator to return mobilities for
	 * @param status The status of the mobilities
	 * 
	 * @return The list of Mobility
	 */
	public List<Mobility> getHostMobilities(User coord, char status);
	
	/**
	 * Derives the data to generate the annual report
	 * of the mobilities for a specific year, region and kind of sender
	 * 
	 * @param year The year of the report
	 * @param region The region of the mobilities
	 * @param kind The kind of the senders
	 * @return the report
	 */
	public List<AnnualReport> generateAnnualReport(String year, String region, String kind);
}
