/*
 * Stores and removes TagValue entities and tests whether a Tag is still referenced, each method in
 * its own Spring transaction on the current Hibernate session.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.TagValue;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class TagValueDAOImpl implements TagValueDAO{

	private SessionFactory sessionFactory;
	
	@Transactional
	public void insertTagValue(TagValue tagValue) {
		Session session = this.sessionFactory.getCurrentSession();
        // save always schedules an insert and assigns a new identifier.
        session.save(tagValue);
	}

	@Transactional
	public void deleteTagValue(TagValue tagValue) {
		Session session = this.sessionFactory.getCurrentSession();
        session.delete(tagValue);
	}

	@Transactional
	public boolean isTagInUse(Tag tag) {
		Session session = this.sessionFactory.getCurrentSession();
        Query query = session.createQuery("from TagValue where tag=:tag");
        query.setParameter("tag", tag);
        // Loads every TagValue pointing at the tag and returns true when at least one exists, so a
        // tag with no values counts as unused.
        if(query.list().size() > 0) return true;
        else return false;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	

}
