/*
 * A bean for one report row. count holds the number of completed mobilities, beside the sender
 * organization's name, city, telephone and email. count starts at 0 and the four texts at null
 * until they are set.
 */
package gr.solrorio.application.mobility.service;

import java.io.Serializable;

/**
 * One row of the annual report: the completed mobilities of one sender organization.
 */
public class AnnualReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private int count;
	private String partnerName;
	private String city;
	private String telephone;
	private String email;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
