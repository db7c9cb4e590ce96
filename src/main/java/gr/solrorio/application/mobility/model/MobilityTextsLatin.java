/*
 * Holds the free-text sections of a mobility record together with an int id, exposed through
 * getters and setters and Serializable. The no-arg constructor starts every text field as an empty
 * string rather than null, while the full constructor stores whatever it is given. Equality and
 * hashing depend on the id alone, so instances with the same id are interchangeable in sets and
 * maps whatever their texts say.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

public class MobilityTextsLatin implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The only field used by equals and hashCode; changing it on an object already stored in a
	 * hash-based collection leaves that object filed under its old hash.
	 */
	private int id;
	private String experienceObject;
	private String initiative;
	private String qualification;
	private String activities;
	private String jobSkills;
	private String languageSkills;
	private String computerSkills;
	private String organizeSkills;
	private String socialSkills;
	private String otherSkills;
	
	/**
	 * Every text getter returns a non-null value on a freshly built object; id keeps its default
	 * of 0.
	 */
	public MobilityTextsLatin(){
		experienceObject = "";
		initiative = "";
		qualification = "";
		activities = "";
		jobSkills = "";
		languageSkills = "";
		computerSkills = "";
		organizeSkills = "";
		socialSkills = "";
		otherSkills = "";
	}
	
	/**
	 * Arguments are stored as given with no null replacement, so a null passed here comes back
	 * from the matching getter, unlike the no-arg constructor.
	 */
	public MobilityTextsLatin(int id, String experienceObject,
			String initiative, String qualification, String activities,
			String jobSkills, String languageSkills, String computerSkills,
			String organizeSkills, String socialSkills, String otherSkills) {
		super();
		this.id = id;
		this.experienceObject = experienceObject;
		this.initiative = initiative;
		this.qualification = qualification;
		this.activities = activities;
		this.jobSkills = jobSkills;
		this.languageSkills = languageSkills;
		this.computerSkills = computerSkills;
		this.organizeSkills = organizeSkills;
		this.socialSkills = socialSkills;
		this.otherSkills = otherSkills;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExperienceObject() {
		return experienceObject;
	}

	public void setExperienceObject(String experienceObject) {
		this.experienceObject = experienceObject;
	}

	public String getInitiative() {
		return initiative;
	}

	public void setInitiative(String initiative) {
		this.initiative = initiative;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	public String getJobSkills() {
		return jobSkills;
	}

	public void setJobSkills(String jobSkills) {
		this.jobSkills = jobSkills;
	}

	public String getLanguageSkills() {
		return languageSkills;
	}

	public void setLanguageSkills(String languageSkills) {
		this.languageSkills = languageSkills;
	}

	public String getComputerSkills() {
		return computerSkills;
	}

	public void setComputerSkills(String computerSkills) {
		this.computerSkills = computerSkills;
	}

	public String getOrganizeSkills() {
		return organizeSkills;
	}

	public void setOrganizeSkills(String organizeSkills) {
		this.organizeSkills = organizeSkills;
	}

	public String getSocialSkills() {
		return socialSkills;
	}

	public void setSocialSkills(String socialSkills) {
		this.socialSkills = socialSkills;
	}

	public String getOtherSkills() {
		return otherSkills;
	}
	
	public void setOtherSkills(String otherSkills) {
		this.otherSkills = otherSkills;
	}	
	
	/**
	 * Only id is compared: two objects both built with the no-arg constructor have id 0 and are
	 * equal even if their texts later differ. instanceof yields false for null, so equals(null)
	 * returns false.
	 */
	public boolean equals(Object obj) {
		return ((obj instanceof MobilityTextsLatin) && (this.id == ((MobilityTextsLatin) obj).getId()));
	}

	/**
	 * Returning the id itself keeps hashCode consistent with equals, since equal objects share the
	 * same id.
	 */
	public int hashCode() {
		return this.id;
	}
}
