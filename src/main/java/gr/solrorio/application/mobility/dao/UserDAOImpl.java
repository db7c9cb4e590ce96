/*
 * Manages User records across two stores: Hibernate entities for User and Mobility, and a second
 * data source reached through JdbcTemplate for the jos_users and jos_user_profiles tables.
 * deleteUser removes a user from both stores. The JUser methods touch only the JDBC tables and map
 * rows with JUserMapper. setJdataSource must run before any JDBC method, and methods without
 * @Transactional need a transaction the caller already holds.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.util.AppSearchCriteria;
import gr.solrorio.application.mobility.util.JUserMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

public class UserDAOImpl implements UserDAO{

	private SessionFactory sessionFactory;
	
	/**
	 * Source of the jos tables; queries go through jdbcTemplate, which setJdataSource builds from
	 * it.
	 */
	private DataSource jdataSource;
	private JdbcTemplate jdbcTemplate;

	@Transactional
	public void insertUser(User user) {
		sessionFactory.getCurrentSession().saveOrUpdate(user);
	}

	@Transactional
	public void updateUser(User user) {
		sessionFactory.getCurrentSession().update(user);

	}

	@Transactional
	public void deleteUser(User user) {
		sessionFactory.getCurrentSession().delete(user);
		
		//delete also from the jos_user_profiles and jos_users tables
		String deleteUserProfileQuery = "delete from jos_user_profiles where user_id = (select id from jos_users where id = ?)";
		String deleteUserQuery = "delete from jos_users where id = ?";
		// Profiles go first because the subquery finds the id only while the jos_users row still
		// exists; once the user row is removed, the profile delete would match nothing.
		jdbcTemplate.update(deleteUserProfileQuery, new Object[]{user.getId()});
		jdbcTemplate.update(deleteUserQuery, new Object[]{user.getId()});
	}

	@Transactional
	public User getUser(int id) {
		return sessionFactory.getCurrentSession().get(User.class, id);
	}

	public User getUserByUsername(String username) {
		Query query = sessionFactory.getCurrentSession().createQuery("from User u where username=:username");
		query.setParameter("username", username);
		// uniqueResult gives null when no user has this username and throws when several do.
		return (User) query.uniqueResult();
	}

	public List<User> getUsersByRepEmail(String email) {
		Query query = sessionFactory.getCurrentSession().createQuery("from User u where repEmail = :email");
		query.setParameter("email", email);
		return query.list();
	}
	
	@SuppressWarnings("unchecked")
	public List<User> getUsersByCriteria(AppSearchCriteria criteria) {
		Criteria criteriaQuery = sessionFactory.getCurrentSession().createCriteria(User.class);
		
		// getType() must not be null. When type and status are both empty, only users of type 'A'
		// or 'Y' with userStatus '0' to '3' are kept, combined with the name filter.
		if(criteria.getType().equals("") && criteria.getStatus().equals("")){
			
			Object[] types = {'A','Y'};
			Object[] status = {'0', '1', '2', '3'};
			Criterion typeCriterion = Restrictions.in("type", types);
			Criterion statusCriterion = Restrictions.in("userStatus", status);
			Criterion typeAndStatus = Restrictions.and(typeCriterion, statusCriterion);
			if(criteria.getName() != ""){
				// The name matches as a substring of either fullname or username, e.g. "ann" finds
				// fullname "Joanna" or username "annak".
				Criterion nameCriterion = Restrictions.or( Restrictions.like("fullname", criteria.getName(), MatchMode.ANYWHERE), Restrictions.like("username", criteria.getName(), MatchMode.ANYWHERE));
				criteriaQuery.add( Restrictions.and(nameCriterion, typeAndStatus) );
			}else{
				// Like '%' wrapped as '%%%' matches any non-null value, so this keeps every user
				// whose fullname and username are both non-null.
				Criterion anyNameCriterion = Restrictions.and( Restrictions.like("fullname", "%", MatchMode.ANYWHERE), Restrictions.like("username", "%", MatchMode.ANYWHERE) );
				criteriaQuery.add( Restrictions.and(anyNameCriterion, typeAndStatus) );
			}
			
		}else {
		
			// With a type set, both type and status are compared on their first character; without a
			// status, the type alone.
			if( !criteria.getType().isEmpty() && criteria.getStatus() != null && !criteria.getStatus().isEmpty() ){
		        criteriaQuery.add( Restrictions.and( Restrictions.eq("type", criteria.getType().charAt(0)), Restrictions.eq("userStatus", criteria.getStatus().charAt(0)) ) );
			}else if( !criteria.getType().isEmpty() ){
				criteriaQuery.add( Restrictions.eq("type", criteria.getType().charAt(0)) );
			}else if(criteria.getType().isEmpty() && "3".equals(criteria.getStatus())){
				criteriaQuery.add( Restrictions.eq("userStatus", criteria.getStatus().charAt(0)) );
			}else if(criteria.getType().isEmpty() && "0".equals(criteria.getStatus())){
				criteriaQuery.add( Restrictions.eq("userStatus", criteria.getStatus().charAt(0)) );
			}
			if(criteria.getName() != ""){
					criteriaQuery.add( Restrictions.or(Restrictions.like("fullname", criteria.getName(), MatchMode.ANYWHERE), Restrictions.like("username", criteria.getName(), MatchMode.ANYWHERE)) );
			}else{
				criteriaQuery.add( Restrictions.and( Restrictions.like("fullname", "%", MatchMode.ANYWHERE), Restrictions.like("username", "%", MatchMode.ANYWHERE) ));
			}
				
		}
		criteriaQuery.addOrder(Order.asc("fullname"));
		return criteriaQuery.list();
	}

	@Transactional
	public List<User> getUsers() {
		return sessionFactory.getCurrentSession().createQuery("from User").list();
	}
	
	@Transactional
	public boolean checkUserReference(User user) {
		Query query = sessionFactory.getCurrentSession().createQuery("select count(id) from Mobility where sender=:user or receiver=:user");
		query.setParameter("user", user);
		// a count query always returns one row, so the count itself is checked
		Number count = (Number) query.uniqueResult();
		return count != null && count.longValue() > 0;
	}

	public User getHostByFullname(String fullname) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(User.class);
		criteria.add(Restrictions.eq("fullname", fullname));
		// Matches only users of type 'Y' with userStatus '2' and a positive id; uniqueResult
		// throws when two such users share the fullname and returns null when none has it.
		criteria.add(Restrictions.eq("type", 'Y'));
		criteria.add(Restrictions.eq("userStatus", '2'));
		criteria.add(Restrictions.gt("id", 0));
		
		return (User) criteria.uniqueResult();
	}

	/**
	 * Find hosts whose fullname starts with the given prefix.
	 */
	@SuppressWarnings("unchecked")
	public List<User> getHostsByFirstLetter(String letter) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(User.class);
		// START appends %, so letter = "Ab" matches "Ab%"; any % or _ inside letter still acts as a
		// wildcard.
		criteria.add(Restrictions.like("fullname", letter, MatchMode.START));
		// Uses the same filters as getHostByFullname: type 'Y', userStatus '2' and a positive id.
		criteria.add(Restrictions.eq("type", 'Y'));
		criteria.add(Restrictions.eq("userStatus", '2'));
		criteria.add(Restrictions.gt("id", 0));
		
		return criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	@Transactional
	public List<User> getUsersByType(char type, char userStatus) {
		Query query = sessionFactory.getCurrentSession().createQuery("from User u where type=:type and userStatus=:userStatus");
		query.setParameter("type", type).setParameter("userStatus", userStatus);
		return query.list();
	}
	
	@SuppressWarnings("unchecked")
	public List<User> searchPartnersWithPendings(Date date) {
		Query query = sessionFactory.getCurrentSession().
				createQuery("select distinct mu from Mobility m inner join m.sender mu where m.status = 3 and m.oeekDate >= :date");
		query.setParameter("date", date);
		return query.list();
	}

	@SuppressWarnings("unchecked")
	public List<User> getUsersCreatedBy(User user) {
		Query query = sessionFactory.getCurrentSession().createQuery("from User where createdBy = :user");
		query.setParameter("user", user);
		return query.list();
	}

	public boolean checkUserForMobilities(User u) {
		Query query = sessionFactory.getCurrentSession().createQuery("from Mobility where sender=:user or receiver=:user");
		query.setParameter("user", u);
		// True means no mobility names the user as sender or receiver; every matching Mobility is
		// loaded just to test emptiness.
		return query.list().isEmpty();
	}

	public int insertJUser(User user) {
		
		// The new row starts with block '1', sendEmail '0', registerDate set to now, lastvisitDate
		// and lastResetTime at Date(0), and params "{}".
		String insertUserQuery = "INSERT INTO jos_users (name, username, email, block, sendEmail, registerDate, lastvisitDate, params, lastResetTime) VALUES (?, ?, ?, '1', '0', ?, ?, ?, ?);";
		jdbcTemplate.update(insertUserQuery, new Object[]{user.getFullname(), user.getUsername(), user.getRepEmail(), new Date(), new Date(0), "{}", new Date(0)});
		
		// The new id is read back by username, so the username must be unique in jos_users:
		// queryForObject throws when no row or more than one row matches.
		String sqlQuery = "select id, '\"A\"' as profile, username from jos_users where username = ?";
		Object[] parameters =  new Object[]{user.getUsername()};
		
		User jUser = jdbcTemplate.queryForObject(sqlQuery, parameters, new JUserMapper());
		return jUser.getId();
	}

	public void deleteJUser(int userId) {
		
		String deleteUserQuery = "DELETE FROM jos_users WHERE id = ?";
		// Removes only the jos_users row; jos_user_profiles rows are not touched here, unlike in
		// deleteUser.
		jdbcTemplate.update(deleteUserQuery, new Object[]{userId});
		
	}
	
	public User retrieveJUser(String key, String username) {
		String sqlQuery = null;
		Object[] parameters = null;
		// With a key, the profile comes from jos_user_profiles.
		if(key != null && !key.isEmpty()){
			// The inner join drops users that lack a profile row for this key, so such a user
			// looks the same as an unknown username.
			sqlQuery = "select ju.id as id, jp.profile_value as profile, ju.username as username from jos_users as ju join jos_user_profiles as jp on ju.id = jp.user_id where ju.username = ? and profile_key = ?";
			parameters =  new Object[]{username, key};
			
		}else{
			// Without a key, the same constant profile column as in insertJUser is returned for
			// any existing username.
			sqlQuery = "select id, '\"A\"' as profile, username from jos_users where username = ?";
			parameters =  new Object[]{username};
		}
		
		// Null when no row matches (the caller then marks the user undefined); two rows still throw.
		return DataAccessUtils.singleResult(jdbcTemplate.query(sqlQuery, parameters, new JUserMapper()));
	}
	
	public List<User> searchPartners(User user, Date fromDate, Date toDate, char... mobilityStatuses) {
	
		Criteria criteriaQuery = sessionFactory.getCurrentSession().createCriteria(Mobility.class);
		// Defaults to distinct senders; each type branch replaces the projection, since only the
		// last setProjection applies.
		criteriaQuery.setProjection(Projections.distinct(Projections.property("sender")));
		
		// For type 'A' the partners are the distinct receivers of the user's mobilities, and for
		// 'Y' the distinct senders. Any other type adds no party filter, so the senders of all
		// mobilities come back. user must be non-null.
		if (user.getType() == 'A') {
			criteriaQuery.add(Restrictions.eq("sender", user));
			criteriaQuery.add(Restrictions.isNotNull("receiver"));
			criteriaQuery.setProjection(Projections.distinct(Projections.property("receiver")));
		}
		else if (user.getType() == 'Y') {
			criteriaQuery.add(Restrictions.eq("receiver", user));
			criteriaQuery.add(Restrictions.isNotNull("sender"));
			criteriaQuery.setProjection(Projections.distinct(Projections.property("sender")));
		}
				
		// fromDate is inclusive and toDate exclusive; either may be null to leave that side open.
		if (fromDate != null)
			criteriaQuery.add(Restrictions.ge("oeekDate", fromDate));
		
		if (toDate != null)
			criteriaQuery.add(Restrictions.lt("oeekDate", toDate));	
		
		if (mobilityStatuses != null && mobilityStatuses.length > 0) {
			// The chars are boxed into Characters for the in restriction, e.g. ('2','3') gives
			// status in ('2','3'); passing no statuses adds no status filter.
			List<Character> statuses = new ArrayList<Character>();
			for (char status : mobilityStatuses)
				statuses.add(status);
			criteriaQuery.add(Restrictions.in("status", statuses));
		}
		
		return criteriaQuery.list();
	}
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public DataSource getJdataSource() {
		return jdataSource;
	}

	public void setJdataSource(DataSource jdataSource) {
		this.jdataSource = jdataSource;
		// The JdbcTemplate is rebuilt on each call, so setting the data source is what makes every
		// JDBC method usable.
		this.jdbcTemplate = new JdbcTemplate(jdataSource);
	}

}
