/*
 * Declares User operations on two stores: Hibernate-managed User and Mobility records, and the
 * jos_users tables handled by the JUser methods. It also declares searches by criteria, type,
 * creator, name prefix and mobility partners.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.util.AppSearchCriteria;

import java.util.Date;
import java.util.List;

public interface UserDAO {
	
	void insertUser(User user);
	
	void updateUser(User user);
	
	void deleteUser(User user);
	
	User getUser(int id);
	
	List<User> getUsers();
	
	User getUserByUsername(String username);
	
	List<User> getUsersByRepEmail(String email);
	
	boolean checkUserReference(User user);
	
	List<User> getUsersByCriteria(AppSearchCriteria criteria);
	
	User getHostByFullname(String fullname);
	
	List<User> getHostsByFirstLetter(String letter);
	
	//Find all users with given type and status
	List<User> getUsersByType(char type, char status);
	
	//Find all users created by a specific user
	List<User> getUsersCreatedBy(User u);
	
	/**
	 * The implementation returns true when the user takes part in no mobility as sender or
	 * receiver, the opposite sense of checkUserReference.
	 */
	boolean checkUserForMobilities(User u);
	
	int insertJUser(User user);
	
	void deleteJUser(int id);
	
	User retrieveJUser(String key, String username);
	
	List<User> searchPartnersWithPendings(Date date);
	
	List<User> searchPartners(User user, Date fromDate, Date toDate, char...
			mobilityStatuses);

}
