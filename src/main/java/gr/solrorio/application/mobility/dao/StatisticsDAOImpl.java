/*
 * Loads reference lists with HQL through the session bound to the current context. No method opens
 * a transaction, so getCurrentSession needs one the caller has already started. Most queries
 * return all rows of an entity in the database's own order.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Ages;
import gr.solrorio.application.mobility.model.Duration;
import gr.solrorio.application.mobility.model.HostCountry;
import gr.solrorio.application.mobility.model.Period;
import gr.solrorio.application.mobility.model.Program;
import gr.solrorio.application.mobility.model.ProgramExperience;
import gr.solrorio.application.mobility.model.Region;
import gr.solrorio.application.mobility.model.StudiesLevel;

import java.util.List;

import org.hibernate.SessionFactory;

public class StatisticsDAOImpl implements StatisticsDAO{

	private SessionFactory sessionFactory;
	
	public List<Ages> getAges() {
		return sessionFactory.getCurrentSession().createQuery("from Ages").list();
	}

	public List<Duration> getDuration() {
		return sessionFactory.getCurrentSession().createQuery("from Duration").list();
	}

	public List<HostCountry> getHostCountry() {
		return sessionFactory.getCurrentSession().createQuery("from HostCountry").list();
	}

	public List<Period> getPeriod() {
		return sessionFactory.getCurrentSession().createQuery("from Period").list();
	}

	public List<Program> getProgram() {
		// Only active programs are returned, sorted ascending by the order property; inactive ones
		// are left out.
		return sessionFactory.getCurrentSession().createQuery("from Program p where p.active = true order by p.order").list();
	}
	
	public List<ProgramExperience> getProgramExperience() {
		// Applies the same active filter and ordering as getProgram, but to ProgramExperience.
		return sessionFactory.getCurrentSession().createQuery("from ProgramExperience p where p.active = true order by p.order").list();
	}

	public List<Region> getRegion() {
		return sessionFactory.getCurrentSession().createQuery("from Region").list();
	}

	public List<StudiesLevel> getStudiesLevel() {
		return sessionFactory.getCurrentSession().createQuery("from StudiesLevel").list();
	}
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	
	/**
	 * Must be set before any lookup, because each lookup reads its session from this factory.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
}
