/*
 * Carries the filters of one search form. In ApplicationsListTest each list keeps its own
 * instance, and the tests change it through setters before running the list's search. Unset dates,
 * status, order and co-partner mean null; the three empty strings and tagID 0 are the untouched
 * values.
 */
package gr.solrorio.application.mobility.util;

import gr.solrorio.application.mobility.model.User;
import java.io.Serializable;
import java.util.Date;

/**
 * The criteria of the searches of mobilities and organizations.
 * Name, type and the co-partner's username start empty; the rest start unset (null).
 */
public class AppSearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String type = "";
	private String status;
	private String order;
	/**
	 * In searchCriteriaNarrowTheCompletedList, a dateFrom of 1 June 2019 leaves only mobility 5006
	 * of the two completed rows.
	 */
	private Date dateFrom;
	private Date dateTo;
	private User coPartner;
	/**
	 * The co-partner filter as the form enters it, by username; the byPartner tests set only this
	 * field and leave coPartner unset.
	 */
	private String coPartnerUsername = "";
	/**
	 * 0 applies no tag filter. For example, tag 5001 narrows the completed list to 5005, and
	 * setting the value back to 0 brings 5006 back when the date filter is used.
	 */
	private int tagID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public User getCoPartner() {
		return coPartner;
	}

	public void setCoPartner(User coPartner) {
		this.coPartner = coPartner;
	}

	public String getCoPartnerUsername() {
		return coPartnerUsername;
	}

	public void setCoPartnerUsername(String coPartnerUsername) {
		this.coPartnerUsername = coPartnerUsername;
	}

	public int getTagID() {
		return tagID;
	}

	public void setTagID(int tagID) {
		this.tagID = tagID;
	}

}
