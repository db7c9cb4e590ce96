/*
 * Implements MobilityTextsDAO with Hibernate; each method takes the current session from the
 * injected SessionFactory under @Transactional, so setSessionFactory must run before any call.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.MobilityTexts;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class MobilityTextsDAOImpl implements MobilityTextsDAO {

	private SessionFactory sessionFactory;

	/**
	 * saveOrUpdate lets Hibernate pick insert or update from the entity's identifier state.
	 */
	@Override
	@Transactional
	public void insertTexts(MobilityTexts text) {
		Session session = sessionFactory.getCurrentSession();
		session.saveOrUpdate(text);
	}

	@Override
	@Transactional
	public void updateTexts(MobilityTexts text) {
		Session session = sessionFactory.getCurrentSession();
		session.update(text);
	}

	@Override
	@Transactional
	public void deleteTexts(MobilityTexts text) {
		Session session = sessionFactory.getCurrentSession();
		session.delete(text);
	}

	/**
	 * Looks the record up by primary key, so the mobility ID passed in is used as the
	 * MobilityTexts identifier; null comes back when no row matches.
	 */
	@Override
	@Transactional
	public MobilityTexts getTexts(int mobilityID) {
		Session session = sessionFactory.getCurrentSession();
		return session.get(MobilityTexts.class, mobilityID);
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
