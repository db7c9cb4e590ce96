/*
 * Holds the free-text description fields for one mobility, identified by an integer id that alone
 * drives equals and hashCode. Mobility reads these fields through its getMobility... getters.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

public class MobilityTexts  implements Serializable{
	
	/**
	 * Fixed serialization version tag; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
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
	 * Sets every text field to an empty string, so getters return "" rather than null; id stays 0.
	 */
	public MobilityTexts() {
		this.experienceObject = "";
		this.initiative = "";
		this.qualification = "";
		this.activities = "";
		this.jobSkills = "";
		this.languageSkills = "";
		this.computerSkills = "";
		this.organizeSkills = "";
		this.socialSkills = "";
		this.otherSkills = "";
	}
	
	/**
	 * Stores each argument as given, so null arguments remain null, unlike the no-arg constructor.
	 */
	public MobilityTexts(int id, String experienceObject, String initiative, String qualification, String activities,
			String jobSkills, String languageSkills, String computerSkills, String organizeSkills, String socialSkills,
			String otherSkills) {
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
	
	@Override
	public boolean equals(Object object)
	{
		// Equal only to another MobilityTexts, including a subclass, with the same id, whatever
		// the texts hold. Instances made with the no-arg constructor all share id 0 and so all
		// compare equal.
		if (object instanceof MobilityTexts 
			&& this.id == ((MobilityTexts)object).getId())
			return true;
		else
			return false;
	}
	
	/**
	 * Returning id keeps hashCode consistent with equals.
	 */
	public int hashCode() {
		return this.id;
	}
}
