/*
 * Reads and writes Tag rows through Hibernate. Each method takes the session bound to the current
 * transaction from the injected SessionFactory, and @Transactional opens that transaction when the
 * bean is called through Spring's proxy. setSessionFactory must therefore run before any other
 * call. getTagByName and getTags use HQL queries, while the id-based methods use session.get.
 */
package gr.solrorio.application.mobility.dao;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

import gr.solrorio.application.mobility.model.Tag;

public class TagDAOImpl implements TagDAO {

	private SessionFactory sessionFactory;

	@Transactional
	public void insertTag(Tag tag) {
		Session session = this.sessionFactory.getCurrentSession();
		session.save(tag);
	}

	@Transactional
	public void deleteTag(Tag tag) {
		Session session = this.sessionFactory.getCurrentSession();
		session.delete(tag);
	}

	@Transactional
	public void updateTag(int tagId) {
		Session session = this.sessionFactory.getCurrentSession();
		Tag tag = (Tag) session.get(Tag.class, tagId);
		// A missing id is ignored: get returns null and no update is issued.
		if (tag != null) session.update(tag);
	}

	@Transactional
	public Tag getTagByName(String name) {
		Session session = this.sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Tag where name = :name");
		query.setParameter("name", name);
		// null when no tag has this name, otherwise the first one
		List<Tag> tags = query.list();
		return tags.isEmpty() ? null : tags.get(0);
	}

	@Transactional
	public Tag getTagById(int id) {
		Session session = this.sessionFactory.getCurrentSession();
		// Returns null when no row has this id.
		return (Tag) session.get(Tag.class, id);
	}

	@Transactional
	@SuppressWarnings("unchecked")
	public List<Tag> getTags() {
		Session session = this.sessionFactory.getCurrentSession();
		// Sorted by name, ascending; with no tags the result is an empty list.
		return session.createQuery("from Tag t order by t.name").list();
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
