/*
 * Records one token string issued for a Mobility and the time it was created. The three-argument
 * constructor fills everything but the id, which stays 0 until set. The empty constructor leaves
 * every field unset.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The token that opens a mobility to its host without sign-in.
 */
public class Token implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String token;
	private Mobility mobility;
	private Date created;

	/**
	 * Leaves the id at 0 and the token, mobility and creation time null.
	 */
	public Token() {
	}

	public Token(String token, Mobility mobility, Date created) {
		this.token = token;
		this.mobility = mobility;
		this.created = created;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Mobility getMobility() {
		return mobility;
	}

	public void setMobility(Mobility mobility) {
		this.mobility = mobility;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

}
