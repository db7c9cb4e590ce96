/*
 * Persists MobilityTextsLatin entities through the Hibernate session bound to the current context;
 * each method opens its own Spring transaction through @Transactional.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.MobilityTextsLatin;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class MobilityTextsLatinDAOImpl implements MobilityTextsLatinDAO{

	private SessionFactory sessionFactory;
	
	@Transactional
	public void insertTextsLatin(MobilityTextsLatin textLatin) {
		Session session = this.sessionFactory.getCurrentSession();
        // saveOrUpdate updates an entity that already carries an identifier, so this insert also
        // acts as an upsert.
        session.saveOrUpdate(textLatin);
	}

	@Transactional
	public void updateTextsLatin(MobilityTextsLatin textLatin) {
		Session session = this.sessionFactory.getCurrentSession();
        session.update(textLatin);
	}

	@Transactional
	public void deleteTextsLatin(MobilityTextsLatin textLatin) {
		Session session = this.sessionFactory.getCurrentSession();
        session.delete(textLatin);
	}

	@Transactional
	public MobilityTextsLatin getTextsLatin(int mobilityId) {
		Session session = this.sessionFactory.getCurrentSession();
        // The id is looked up as the entity's primary key, and get returns null when no row has
        // it.
        return session.get(MobilityTextsLatin.class, mobilityId);
	}
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Must be set before any DAO method runs, because every method reads its session from this
	 * factory.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
