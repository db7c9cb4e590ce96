/*
 * Holds an organization's account and profile: the id, username, one-character type and status,
 * its contact texts in Greek and Latin forms, its representative's details, and the User that
 * created it. JUserMapper fills only the id, username and type, so the other fields keep their
 * initial values. Equality and hashing look only at the id. Two instances with the same id are
 * therefore equal whatever their other fields, and sets or maps keyed by User hold them as one
 * entry.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * An organization: a sender (type A), a host (type Y) or the admin office (type O).
 * The id is the one of its row in the portal's jos_users, so it is assigned, not generated.
 * The texts of a new User start as "" and the kind and legal form at "0", the first option of their selects.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String username;
	private char type;
	private char userStatus;
	/**
	 * Unlike the text fields below, code has no initial value and stays null until set.
	 */
	private String code;
	private String fullname = "";
	private String fullnameLatin = "";
	private String kind = "0";
	private String legalForm = "0";
	private String address = "";
	private String addressLatin = "";
	private String country = "";
	private String city = "";
	private String cityLatin = "";
	private String postCode = "";
	private String phone = "";
	private String url = "";
	private String operatorName = "";
	private String operatorPhone = "";
	private String repName = "";
	private String repNameLatin = "";
	private String repPosition = "";
	private String repPositionLatin = "";
	private String repPhone = "";
	private String repEmail = "";
	/**
	 * Another User, null until set; it takes no part in equals or hashCode.
	 */
	private User createdBy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

	public char getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(char userStatus) {
		this.userStatus = userStatus;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getFullnameLatin() {
		return fullnameLatin;
	}

	public void setFullnameLatin(String fullnameLatin) {
		this.fullnameLatin = fullnameLatin;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getLegalForm() {
		return legalForm;
	}

	public void setLegalForm(String legalForm) {
		this.legalForm = legalForm;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressLatin() {
		return addressLatin;
	}

	public void setAddressLatin(String addressLatin) {
		this.addressLatin = addressLatin;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityLatin() {
		return cityLatin;
	}

	public void setCityLatin(String cityLatin) {
		this.cityLatin = cityLatin;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getOperatorPhone() {
		return operatorPhone;
	}

	public void setOperatorPhone(String operatorPhone) {
		this.operatorPhone = operatorPhone;
	}

	public String getRepName() {
		return repName;
	}

	public void setRepName(String repName) {
		this.repName = repName;
	}

	public String getRepNameLatin() {
		return repNameLatin;
	}

	public void setRepNameLatin(String repNameLatin) {
		this.repNameLatin = repNameLatin;
	}

	public String getRepPosition() {
		return repPosition;
	}

	public void setRepPosition(String repPosition) {
		this.repPosition = repPosition;
	}

	public String getRepPositionLatin() {
		return repPositionLatin;
	}

	public void setRepPositionLatin(String repPositionLatin) {
		this.repPositionLatin = repPositionLatin;
	}

	public String getRepPhone() {
		return repPhone;
	}

	public void setRepPhone(String repPhone) {
		this.repPhone = repPhone;
	}

	public String getRepEmail() {
		return repEmail;
	}

	public void setRepEmail(String repEmail) {
		this.repEmail = repEmail;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) is false; an instance of a subclass with
		// the same id also counts as equal. For example, two new Users both have id 0 and compare
		// equal until their ids are set.
		return (object instanceof User) && id == ((User) object).getId();
	}

	@Override
	public int hashCode() {
		// Returns the id itself, which keeps hashCode consistent with equals: users that are equal
		// share an id and so share a hash.
		return id;
	}

}
