/*
 * Reads and stores the SystemSequence row that holds separate host and sender counters, each
 * method in its own Spring transaction. getSeq reads one counter chosen by sender type.
 * getSystemSequence loads the whole row with id 1 so a caller can change it and write it back
 * through updateSeq.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.SystemSequence;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class SystemSequenceDAOImpl implements SystemSequenceDAO {

	private SessionFactory sessionFactory;
	
	@Transactional
	public int getSeq(char senderType) {
		Session session = this.sessionFactory.getCurrentSession();
		if(senderType == 'Y'){ //'Y' type (host) uses the host seq
			Query q = session.createQuery("select hostSeq from SystemSequence");
			// Expects exactly one row: uniqueResult throws on several, and a null from an empty
			// table cannot unbox to int.
			return (Integer) q.uniqueResult();
		}else if(senderType == 'A'){ //'A' type (sender) uses the sender seq
			Query q = session.createQuery("select senderSeq from SystemSequence");
			return (Integer) q.uniqueResult();
		}else{
			// Any other type, lowercase 'y' or 'a' included, yields 0 without querying.
			return 0;
		}
	}

	@Transactional
	public void updateSeq(SystemSequence s) {
		Session session = this.sessionFactory.getCurrentSession();
		session.saveOrUpdate(s);
	}
	
	/**
	 * gets the SystemSequence with id 1
	 */
	@Transactional
	public SystemSequence getSystemSequence() {
		Session session = this.sessionFactory.getCurrentSession();
		Query q = session.createQuery("from SystemSequence s where id=:id");
		q.setParameter("id", 1);
		return (SystemSequence) q.uniqueResult();
	}
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
