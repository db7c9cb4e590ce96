/*
 * Stores and queries Mobility records through Hibernate and builds aggregate statistics with plain
 * SQL. Entity and search methods take the current session from the injected SessionFactory under
 * Spring's @Transactional, so setSessionFactory must be called before use. The search methods turn
 * an AppSearchCriteria into Hibernate Criteria, adding status, date, partner and tag restrictions
 * only when those criteria are set, while a surname filter and an ordering are always applied. The
 * two report methods create a JdbcTemplate over the injected DataSource on every call, bind their
 * filters positionally and map rows through AnnualReportMapper or ReportMapper.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.Studies;
import gr.solrorio.application.mobility.model.TagValue;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.AnnualReport;
import gr.solrorio.application.mobility.service.AnnualReportMapper;
import gr.solrorio.application.mobility.util.AppSearchCriteria;
import gr.solrorio.application.mobility.util.Report;
import gr.solrorio.application.mobility.util.ReportMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

public class MobilityDAOImpl implements MobilityDAO {

	/**
	 * Source of the current Hibernate session for every entity and Criteria method; injected
	 * through setSessionFactory.
	 */
	private SessionFactory sessionFactory;
	/**
	 * Rebuilt from dataSource at the start of each report method, so any earlier value is replaced
	 * rather than reused.
	 */
	private JdbcTemplate jdbcTemplate;
	/**
	 * JDBC connection source for the report queries; it must be set through setDataSource before
	 * either report method runs.
	 */
	private DataSource dataSource;

	/**
	 * saveOrUpdate lets Hibernate choose insert or update from the entity's identifier state, so
	 * the same call serves both the create and the edit path.
	 */
	@Override
	@Transactional
	public void insertMobility(Mobility mobility) {

		Session session = sessionFactory.getCurrentSession();
		session.saveOrUpdate(mobility);
	}

	/**
	 * update expects the mobility to carry an identifier already, and Hibernate throws if another
	 * instance with the same identifier is already held by the current session.
	 */
	@Override
	@Transactional
	public void updateMobility(Mobility mobility) {
		Session session = sessionFactory.getCurrentSession();
		session.update(mobility);

	}

	@Override
	@Transactional
	public void deleteMobility(Mobility mobility) {

		Session session = sessionFactory.getCurrentSession();
		session.delete(mobility);

	}

	/**
	 * Returns null when no mobility has that identifier, since session.get does not throw for a
	 * missing row.
	 */
	@Override
	@Transactional
	public Mobility getMobility(int id) {
		Session session = sessionFactory.getCurrentSession();
		return session.get(Mobility.class, id);

	}

	/**
	 * Lists the Studies rows whose mobility association equals the given entity; the comparison is
	 * by the entity's identifier and the order is left to the database.
	 */
	@Override
	@Transactional
	public List<Studies> getStudies(Mobility mobility) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Studies s where mobility =:mobility");
		query.setParameter("mobility", mobility);
		return query.list();
	}

	/**
	 * Returns every mobility sent by the user, in any status and in database order.
	 */
	@Override
	@Transactional
	public List<Mobility> getSenderApplications(User sender) {

		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where sender=:sender");
		query.setParameter("sender", sender);
		return query.list();
	}

	/**
	 * Same sender filter plus a status match, sorted by europassID ascending.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	@Transactional
	public List<Mobility> getSenderApplicationsByStatus(User sender, char status) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where sender=:sender and status=:status order by m.europassID");
		query.setParameter("sender", sender);
		query.setParameter("status", status);
		return query.list();
	}

	@Override
	@Transactional
	public List<Mobility> getReceiverApplications(User receiver) {

		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where receiver=:receiver");
		query.setParameter("receiver", receiver);
		return query.list();
	}

	/**
	 * Receiver-side counterpart of the sender status query, with the same europassID ordering.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	@Transactional
	public List<Mobility> getReceiverApplicationsByStatus(User receiver, char status) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where receiver=:receiver and status=:status order by m.europassID");
		query.setParameter("receiver", receiver);
		query.setParameter("status", status);
		return query.list();
	}

	/**
	 * Loads every mobility with no filter or order into one list.
	 */
	@Override
	@Transactional
	public List<Mobility> getApplications() {

		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility");
		return query.list();
	}

	/**
	 * All mobilities in one status across every sender and receiver, oldest oeekDate first because
	 * HQL ordering defaults to ascending.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	@Transactional
	public List<Mobility> getApplicationsByStatus(char status) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where status=:status order by m.oeekDate");
		query.setParameter("status", status);
		return query.list();
	}

	/**
	 * Matches the same rows as getSenderApplicationsByStatus but has no order clause, so row order
	 * is left to the database.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	@Transactional
	public List<Mobility> getSenderMobilities(User user, char status) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where status=:status and sender=:user");
		query.setParameter("status", status);
		query.setParameter("user", user);
		return query.list();
	}

	/**
	 * Receiver-side counterpart of getSenderMobilities, also unordered.
	 */
	@Override
	@SuppressWarnings({ "unchecked" })
	@Transactional
	public List<Mobility> getHostMobilities(User user, char status) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Mobility m where status = :status and receiver = :user");
		query.setParameter("status", status);
		query.setParameter("user", user);
		return query.list();
	}

	/**
	 * The alias "m" on the root entity is what lets the tag subquery below refer back to the outer
	 * mobility row.
	 */
	@Override
	@Transactional
	@SuppressWarnings({ "unchecked" })
	public List<Mobility> getAppsByCriteria(AppSearchCriteria criteria) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteriaQuery = session.createCriteria(Mobility.class, "m");

		// These current-time values survive only when the parse below fails.
		Date from = new Date();
		Date to = new Date();
		if (criteria.getStatus() != null) {
			// Only the first character of the status text is compared, so "6x" matches status '6';
			// an empty string throws StringIndexOutOfBoundsException.
			criteriaQuery.add(Restrictions.eq("status", criteria.getStatus().charAt(0)));
		}
		// Dates are formatted and re-parsed to drop the time of day
		if ((criteria.getDateFrom() != null) && (criteria.getDateTo() != null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String fromText = formatter.format(criteria.getDateFrom());
			String toText = formatter.format(criteria.getDateTo());

			try {
				from = formatter.parse(fromText);
				to = formatter.parse(toText);
			} catch (Exception e) {
				// On a parse failure the bound keeps the current time assigned at declaration and
				// the query still runs.
				e.printStackTrace();
			}

			// between includes both ends, and both bounds sit at midnight: from 2015-03-01 and to
			// 2015-03-31 match oeekDate values from 2015-03-01 00:00 through 2015-03-31 00:00.
			criteriaQuery.add(Restrictions.between("oeekDate", from, to));
		} else if ((criteria.getDateFrom() != null) && (criteria.getDateTo() == null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String fromText = formatter.format(criteria.getDateFrom());

			try {
				from = formatter.parse(fromText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Lower bound only: rows on or after midnight of the from day.
			criteriaQuery.add(Restrictions.ge("oeekDate", from));
		} else if ((criteria.getDateFrom() == null) && (criteria.getDateTo() != null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String toText = formatter.format(criteria.getDateTo());

			try {
				to = formatter.parse(toText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Upper bound only: rows up to and including midnight of the to day.
			criteriaQuery.add(Restrictions.le("oeekDate", to));
		}

		if (criteria.getName() != null) {
			// The name is matched as a substring anywhere in appLastname, and any % or _ inside it
			// acts as an SQL wildcard.
			criteriaQuery.add(Restrictions.like("appLastname", criteria.getName(), MatchMode.ANYWHERE));
		} else {
			// With no name the pattern becomes %_%%, which needs at least one character, so rows
			// whose appLastname is null or empty are left out.
			criteriaQuery.add(Restrictions.like("appLastname", "_%", MatchMode.ANYWHERE));
		}
		if (criteria.getOrder() != null) {
			// The caller's order property is applied descending here, unlike the ascending order
			// used by the sender and receiver searches.
			criteriaQuery.addOrder(Order.desc(criteria.getOrder()));
		} else {
			criteriaQuery.addOrder(Order.desc("oeekDate"));
		}

		// A tag ID of zero or less skips the tag filter entirely.
		if (criteria.getTagID() > 0) {
			DetachedCriteria dc = DetachedCriteria.forClass(TagValue.class, "tv");
			// Correlates the subquery with the outer mobility, so a mobility is kept only if some
			// TagValue links it to the requested tag.
			dc.add(Restrictions.eqProperty("m.id", "tv.mobility"));
			dc.add(Restrictions.eq("tv.tag.id", criteria.getTagID()));
			// EXISTS only tests whether a row is found, so projecting the TagValue id is enough.
			criteriaQuery.add(Subqueries.exists(dc.setProjection(Projections.property("id"))));
		}

		return criteriaQuery.list();

	}

	/**
	 * Same search scoped to one sender: the sender restriction is always added, a non-null
	 * coPartner narrows the receiver, and there is no tag filter.
	 */
	@Override
	@Transactional
	@SuppressWarnings({ "unchecked" })
	public List<Mobility> getAppsByCriteriaSender(AppSearchCriteria criteria, User sender) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteriaQuery = session.createCriteria(Mobility.class);

		Date from = new Date();
		Date to = new Date();
		criteriaQuery.add(Restrictions.eq("sender", sender));
		if (criteria.getCoPartner() != null) {
			criteriaQuery.add(Restrictions.eq("receiver", criteria.getCoPartner()));
		}
		if (criteria.getStatus() != null) {
			criteriaQuery.add(Restrictions.eq("status", criteria.getStatus().charAt(0)));
		}
		// Dates are formatted and re-parsed to drop the time of day
		if ((criteria.getDateFrom() != null) && (criteria.getDateTo() != null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String fromText = formatter.format(criteria.getDateFrom());
			String toText = formatter.format(criteria.getDateTo());

			try {
				from = formatter.parse(fromText);
				to = formatter.parse(toText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			criteriaQuery.add(Restrictions.between("oeekDate", from, to));
		} else if ((criteria.getDateFrom() != null) && (criteria.getDateTo() == null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String fromText = formatter.format(criteria.getDateFrom());

			try {
				from = formatter.parse(fromText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			criteriaQuery.add(Restrictions.ge("oeekDate", from));
		} else if ((criteria.getDateFrom() == null) && (criteria.getDateTo() != null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String toText = formatter.format(criteria.getDateTo());

			try {
				to = formatter.parse(toText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			criteriaQuery.add(Restrictions.le("oeekDate", to));
		}

		if (criteria.getName() != null) {
			criteriaQuery.add(Restrictions.like("appLastname", criteria.getName(), MatchMode.ANYWHERE));
		} else {
			criteriaQuery.add(Restrictions.like("appLastname", "_%", MatchMode.ANYWHERE));
		}
		if (criteria.getOrder() != null) {
			// A caller-chosen order is ascending here, while the default stays newest oeekDate
			// first.
			criteriaQuery.addOrder(Order.asc(criteria.getOrder()));
		} else {
			criteriaQuery.addOrder(Order.desc("oeekDate"));
		}

		return criteriaQuery.list();

	}

	/**
	 * Receiver-side variant: always restricted to this receiver, an optional coPartner is matched
	 * as sender, and the name filter uses appLastnameLatin instead of appLastname.
	 */
	@Override
	@Transactional
	@SuppressWarnings({ "unchecked" })
	public List<Mobility> getAppsByCriteriaReceiver(AppSearchCriteria criteria, User receiver) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteriaQuery = session.createCriteria(Mobility.class);

		Date from = new Date();
		Date to = new Date();
		criteriaQuery.add(Restrictions.eq("receiver", receiver));
		if (criteria.getCoPartner() != null) {
			criteriaQuery.add(Restrictions.eq("sender", criteria.getCoPartner()));
		}
		if (criteria.getStatus() != null) {
			criteriaQuery.add(Restrictions.eq("status", criteria.getStatus().charAt(0)));
		}
		// Dates are formatted and re-parsed to drop the time of day
		if ((criteria.getDateFrom() != null) && (criteria.getDateTo() != null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String fromText = formatter.format(criteria.getDateFrom());
			String toText = formatter.format(criteria.getDateTo());

			try {
				from = formatter.parse(fromText);
				to = formatter.parse(toText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			criteriaQuery.add(Restrictions.between("oeekDate", from, to));
		} else if ((criteria.getDateFrom() != null) && (criteria.getDateTo() == null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String fromText = formatter.format(criteria.getDateFrom());

			try {
				from = formatter.parse(fromText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			criteriaQuery.add(Restrictions.ge("oeekDate", from));
		} else if ((criteria.getDateFrom() == null) && (criteria.getDateTo() != null)) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

			String toText = formatter.format(criteria.getDateTo());

			try {
				to = formatter.parse(toText);
			} catch (Exception e) {
				e.printStackTrace();
			}

			criteriaQuery.add(Restrictions.le("oeekDate", to));
		}

		if (criteria.getName() != null) {
			criteriaQuery.add(Restrictions.like("appLastnameLatin", criteria.getName(), MatchMode.ANYWHERE));
		} else {
			// With no name, "_%" again excludes rows whose appLastnameLatin is null or empty.
			criteriaQuery.add(Restrictions.like("appLastnameLatin", "_%", MatchMode.ANYWHERE));
		}
		if (criteria.getOrder() != null) {
			criteriaQuery.addOrder(Order.asc(criteria.getOrder()));
		} else {
			criteriaQuery.addOrder(Order.desc("oeekDate"));
		}

		return criteriaQuery.list();
	}

	/**
	 * uniqueResult returns null when the user has no sent mobility in status '0' and throws
	 * NonUniqueResultException when there are several.
	 */
	@Override
	@Transactional
	public Mobility checkForNewMobility(User user) {
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(Mobility.class);
		criteria.add(Restrictions.eq("sender", user));
		criteria.add(Restrictions.eq("status", '0'));
		return (Mobility) criteria.uniqueResult();
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	public List<AnnualReport> generateAnnualReport(String year, String region, String kind) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		// Users are joined to mobilities through fkn_sender, and each fragment ends with a space
		// so the clauses appended below stay separated.
		String sqlQuery = "select count(*) as mobilities, mu.p_fullname as fullname, mu.p_phone as telephone," + " mu.p_city as city, mu.p_res_email as email from t_mobusers mu "
				+ "join t_mobility mb on mu.id=mb.fkn_sender where s_status='6' ";

		// Holds bind values in the same order as the ? placeholders appended below.
		List<String> parameters = new ArrayList<String>();

		// A filter is added only for a non-empty value other than "all"; for example year "2016",
		// region null and kind "all" add one clause and leave parameters as ["2016"].
		if (year != null && !year.isEmpty() && !year.equals("all")) {
			sqlQuery += "and YEAR(mb.d_europass_date) = ? ";
			parameters.add(year);
		}
		if (region != null && !region.isEmpty() && !region.equals("all")) {
			sqlQuery += "and mb.fks_region = ? ";
			parameters.add(region);
		}
		if (kind != null && !kind.isEmpty() && !kind.equals("all")) {
			sqlQuery += "and mu.p_kind = ? ";
			parameters.add(kind);
		}

		// Grouping by user ID gives one row per sender, highest count first.
		sqlQuery += "group by mu.id order by count(*) desc";

		// The parameter array binds positionally, and AnnualReportMapper turns each row into an
		// AnnualReport.
		return this.jdbcTemplate.query(sqlQuery, parameters.toArray(), new AnnualReportMapper());

	}

	/**
	 * Returns monthly counts for the breakdown chosen by type; "new-" types count by d_appl_date
	 * and "completed-" types by d_europass_date.
	 */
	@Override
	@Transactional
	public List<Report> deriveReports(String type, Date startReportDate, Date endReportDate) {

		String sqlQuery = "";
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		List<Report> reportItems = new ArrayList<Report>();

		// A missing start falls back to the fixed calendar day set below and a missing end to the
		// current instant, so both bind values are always non-null.
		if (startReportDate == null) {
			Calendar calendar = Calendar.getInstance();
			// The hour, minute and second are kept from the current time.
			calendar.set(2012, Calendar.JANUARY, 1);
			startReportDate = calendar.getTime();
		}

		if (endReportDate == null) {
			Calendar calendar = Calendar.getInstance();
			endReportDate = calendar.getTime();
		}

		// A null type throws NullPointerException here; a type that matches no branch returns the
		// empty list created above.
		if (type.equals("new-sex")) {

			// All branches alias their columns as element, yr, mth and cnt, group by element, year
			// and month, and order by year then month, so one ReportMapper handles every type.
			sqlQuery = "SELECT mob.s_sex as element, YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, count(*) as cnt FROM t_mobility mob where mob.d_appl_date between ? and ? group by element, yr, mth order by yr, mth;";

			// Both dates bind into BETWEEN, so rows dated exactly on either endpoint are counted.
			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-sex")) {

			sqlQuery = "SELECT mob.s_sex as element, YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, count(*) as cnt FROM t_mobility mob where mob.d_europass_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("new-programDuration")) {

			// The inner join on the duration code drops mobilities with no matching t_duration
			// row; the age group, host country and program joins behave the same way.
			sqlQuery = "SELECT YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, dur.s_dscr as element, count(*) as cnt from t_mobility as mob join t_duration as dur on dur.pks_code = mob.fks_duration where mob.d_appl_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-programDuration")) {

			sqlQuery = "SELECT YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, dur.s_dscr as element, count(*) as cnt from t_mobility as mob join t_duration as dur on dur.pks_code = mob.fks_duration where mob.d_europass_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("new-ageGroup")) {

			sqlQuery = "SELECT YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, ag.s_dscr as element, count(*) as cnt from t_mobility as mob join t_ages as ag on ag.pks_code = mob.fks_ages where mob.d_appl_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-ageGroup")) {

			sqlQuery = "SELECT YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, ag.s_dscr as element, count(*) as cnt from t_mobility as mob join t_ages as ag on ag.pks_code = mob.fks_ages where mob.d_europass_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("new-hostCountry")) {

			sqlQuery = "SELECT YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, hc.s_dscr as element, count(*) as cnt from t_mobility as mob join t_hostcountry as hc on hc.pks_code = mob.fks_hostcountry where mob.d_appl_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-hostCountry")) {

			sqlQuery = "SELECT YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, hc.s_dscr as element, count(*) as cnt from t_mobility as mob join t_hostcountry as hc on hc.pks_code = mob.fks_hostcountry where mob.d_europass_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate}, new ReportMapper());
		} else if (type.equals("new-program")) {

			sqlQuery = "SELECT YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, p.s_dscr as element, count(*) as cnt from t_mobility as mob join t_program as p on p.pks_code = mob.fks_program where mob.d_appl_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-program")) {

			sqlQuery = "SELECT YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, p.s_dscr as element, count(*) as cnt from t_mobility as mob join t_program as p on p.pks_code = mob.fks_program where mob.d_europass_date between ? and ? group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("new-program-type")) {

			// Rows with a null s_program_type are excluded explicitly because there is no lookup
			// join to drop them; the action-domain queries do the same.
			sqlQuery = "SELECT mob.s_program_type as element, YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, count(*) as cnt FROM t_mobility mob where mob.d_appl_date between ? and ? and mob.s_program_type is not null group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-program-type")) {

			sqlQuery = "SELECT mob.s_program_type as element, YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, count(*) as cnt FROM t_mobility mob where mob.d_europass_date between ? and ? and mob.s_program_type is not null group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("new-action-domain")) {

			sqlQuery = "SELECT mob.s_action_domain as element, YEAR(mob.d_appl_date) as yr, MONTH(mob.d_appl_date) as mth, count(*) as cnt FROM t_mobility mob where mob.d_appl_date between ? and ? and mob.s_action_domain is not null group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		} else if (type.equals("completed-action-domain")) {

			sqlQuery = "SELECT mob.s_action_domain as element, YEAR(mob.d_europass_date) as yr, MONTH(mob.d_europass_date) as mth, count(*) as cnt FROM t_mobility mob where mob.d_europass_date between ? and ? and mob.s_action_domain is not null group by element, yr, mth order by yr, mth;";

			reportItems = this.jdbcTemplate.query(sqlQuery, new Object[] { startReportDate, endReportDate }, new ReportMapper());
		}

		// Holds the mapped rows of the chosen query, or stays empty when type matched no branch.
		return reportItems;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
