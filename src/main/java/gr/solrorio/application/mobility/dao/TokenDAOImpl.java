/*
 * Stores and queries Token entities, each linked to a Mobility, through the current Hibernate
 * session. No method declares a transaction, so callers must already hold one for
 * getCurrentSession and for the bulk delete.
 */
package gr.solrorio.application.mobility.dao;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.Token;
import gr.solrorio.application.mobility.model.User;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TokenDAOImpl implements TokenDAO{
	
	private SessionFactory sessionFactory;

	public void saveToken(Token token) {
		Session session = sessionFactory.getCurrentSession();
		session.save(token);
	}

	public Token getToken(String tokenString) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Token where token = :token");
		query.setParameter("token", tokenString);
		List<Token> tokens = query.list();
		// Several tokens with the same string yield the first in query order, and no match yields
		// null.
		if (tokens == null || tokens.isEmpty()) return null;
		else return tokens.get(0);
	}

	public Token getMobilityToken(Mobility mobility) {
		Session session = sessionFactory.getCurrentSession();
		Query query = session.createQuery("from Token where mobility = :mobility");
		query.setParameter("mobility", mobility);
		// Applies the same first-or-null rule to the mobility link.
		List<Token> tokens = query.list();
		if (tokens == null || tokens.isEmpty()) return null;
		else return tokens.get(0);
	}

	public List<Token> getHostTokens(User host) {
		Session session = sessionFactory.getCurrentSession();
		// Joins each token to its mobility and keeps those whose mobility the given host receives
		// and whose status is '3'.
		Query query = session.createQuery("select t from Token t inner join t.mobility m where m.receiver = :user and m.status = '3'");
		query.setParameter("user", host);
		return query.list();
	}

	public void cleanUp() {

	}

	public void deleteMobilityToken(Mobility mobility) {
		Session session = sessionFactory.getCurrentSession();
		// The bulk HQL delete runs directly in the database, so Token objects already loaded in
		// the session stay in memory and no cascades fire.
		Query query = session.createQuery("delete from Token t where t.mobility = :mobility");
		query.setParameter("mobility", mobility);
		query.executeUpdate();
	}
	
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
	
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
