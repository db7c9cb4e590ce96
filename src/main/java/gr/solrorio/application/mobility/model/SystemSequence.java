/*
 * Carries three int counters, appSeq, hostSeq and senderSeq, plus an id, as one Serializable
 * object. Identity rests on the id only, so copies with different counter values still compare
 * equal.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

public class SystemSequence implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int id;
	private int appSeq;
	private int hostSeq;
	private int senderSeq;
	
	public int getAppSeq() {
		return appSeq;
	}
	
	public void setAppSeq(int appSeq) {
		this.appSeq = appSeq;
	}
	
	public int getHostSeq() {
		return hostSeq;
	}
	
	public void setHostSeq(int hostSeq) {
		this.hostSeq = hostSeq;
	}
	
	public int getSenderSeq() {
		return senderSeq;
	}
	
	public void setSenderSeq(int senderSeq) {
		this.senderSeq = senderSeq;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Counters are ignored here; two instances with the same id but different counters are equal.
	 */
	public boolean equals(Object object) {
		return ((object instanceof SystemSequence) && (this.id == ((SystemSequence) object).getId()));
	}

	public int hashCode() {
		return this.id;
	}	

}
