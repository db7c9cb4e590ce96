/*
 * Holds one mobility record as a serializable bean. It stores applicant, sender, receiver and
 * programme data, links to lookup objects, two User parties and two text holders. Many text fields
 * come in pairs, with a Latin-suffixed field beside its counterpart. Beyond plain accessors,
 * derived getters read through to the sender, receiver, program, programExperience, texts and
 * textsLatin objects, so those must be set before such getters are called. Date part getters turn
 * stored Dates into year, month or day strings, and the null-checked ones return a single space
 * for an unset date. Identity for equals and hashCode rests only on the integer id.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Because the class implements Serializable, every non-transient field is written along with it,
 * including the User, lookup and text objects, so serialization only succeeds when each of those
 * referenced objects is serializable as well.
 */
public class Mobility implements Serializable {
	
	/**
	 * Fixed version tag for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with a version mismatch.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Sole basis of equals and hashCode. It stays 0 until setId is called, so any two instances
	 * whose id was never set compare equal.
	 */
	private int id;
	/**
	 * Both lists start empty rather than null, so getStudies and getTags return a usable list
	 * unless a setter has passed null in. The setters store the given list reference directly.
	 */
	private List<Studies> studies = new ArrayList<Studies>();
	private List<TagValue> tags = new ArrayList<TagValue>();
	
	/**
	 * Lookup objects, all null on a new instance. getMobilityProgram dereferences program without
	 * a check, while getMobilityProgramExperience tolerates a null programExperience.
	 */
	private StudiesLevel studiesLevel;
	private Region region;
	private ProgramExperience programExperience;
	private Program program;
	private Period period;
	private HostCountry hostCountry;
	private Duration duration;
	private Ages ages;
	
	/**
	 * The two parties; each getSender... and getReceiver... delegate further down reads through
	 * one of these, so the matching User must be set first.
	 */
	private User sender;
	private User receiver;
	
	/**
	 * Text holders read by the getMobility... text getters: the plain variants read texts and the
	 * Latin-suffixed ones read textsLatin. Both start null, so those getters need them assigned.
	 */
	private MobilityTexts texts;
	private MobilityTextsLatin textsLatin;
	
	/**
	 * Applicant fields. Each Latin-suffixed field is stored independently of its counterpart, and
	 * nothing in this class keeps a pair in step.
	 */
	private String appLastname;
	private String appLastnameLatin;
	private String appFirstname;
	private String appFirstnameLatin;
	private String appFathername;
	private String appFathernameLatin;
	private String appMothername;
	private String appMothernameLatin;
	private String appAddress;
	private String appAddressLatin;
	/**
	 * The birth date and the europass date back the null-checked year, month and day getters
	 * further down.
	 */
	private Date appBirthDate;
	private String appNationality;
	private String appNationalityLatin;
	private char appSex;
	private String europassID;
	private String appCode;
	private Date europassDate;
	
	/**
	 * Flat sender and receiver contact fields, set independently of the User objects. For example,
	 * getSenderName returns this field, while getSenderFullname and getSenderRepName read the
	 * sender User.
	 */
	private String senderName;
	private String senderNameLatin;
	private String senderPosition;
	private String senderPositionLatin;
	private String senderPhone;
	private String senderEmail;
	
	private String receiverName;
	private String receiverPosition;
	private String receiverPhone;
	private String receiverEmail;
	
	private String programNumber;
	/**
	 * Unlike the other stored dates, these two are formatted without a null check, so the mobility
	 * date part getters need them set.
	 */
	private Date mobilityDateFrom;
	private Date mobilityDateTo;
	/**
	 * completed5a and completed back null-checked date part getters, each of which yields a single
	 * space while the date is unset.
	 */
	private Date completed5a;
	private Date completed;
	
	private String researchStudies;
	private String researchStudiesLatin;
	private String certificate;
	private String certificateLatin;
	private String adminOfficer;
	private String adminOfficerLatin;
	private String institutionName;
	private String institutionNameLatin;
	private String localGradeSystem;
	private Date oeekDate;
	private String studentId;
	
	private String programType;
	private String actionDomain;
	
	// Status Codes
	private char status;
	public static final char STATUS_TEMP = '0';
	public static final char STATUS_TODO = '1';
	public static final char STATUS_REJECTED = '2';
	public static final char STATUS_IN_PROGRESS = '3';
	public static final char STATUS_PROCESS = '4';
	public static final char STATUS_TO_BE_COMPLETED = '5';
	public static final char STATUS_COMPLETED = '6';
	public static final char STATUS_DELETED = '7';
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the internal list itself, so a caller adding to or removing from it changes this
	 * Mobility directly.
	 */
	public List<Studies> getStudies() {
		return studies;
	}

	/**
	 * Replaces the reference; passing null makes getStudies return null afterwards instead of an
	 * empty list.
	 */
	public void setStudies(List<Studies> studies) {
		this.studies = studies;
	}
	
	public StudiesLevel getStudiesLevel() {
		return studiesLevel;
	}

	public void setStudiesLevel(StudiesLevel studiesLevel) {
		this.studiesLevel = studiesLevel;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
	
	public ProgramExperience getProgramExperience() {
		return programExperience;
	}

	public void setProgramExperience(ProgramExperience programExperience) {
		this.programExperience = programExperience;
	}

	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public Period getPeriod() {
		return period;
	}

	public void setPeriod(Period period) {
		this.period = period;
	}

	public HostCountry getHostCountry() {
		return hostCountry;
	}

	public void setHostCountry(HostCountry hostCountry) {
		this.hostCountry = hostCountry;
	}

	public Duration getDuration() {
		return duration;
	}

	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	public Ages getAges() {
		return ages;
	}

	public void setAges(Ages ages) {
		this.ages = ages;
	}

	public User getSender() {
		return sender;
	}

	public void setSender(User sender) {
		this.sender = sender;
	}

	public User getReceiver() {
		return receiver;
	}

	public void setReceiver(User receiver) {
		this.receiver = receiver;
	}
	
	public String getAppLastname() {
		return appLastname;
	}

	public void setAppLastname(String appLastname) {
		this.appLastname = appLastname;
	}

	public String getAppLastnameLatin() {
		return appLastnameLatin;
	}

	public void setAppLastnameLatin(String appLastnameLatin) {
		this.appLastnameLatin = appLastnameLatin;
	}

	public String getAppFirstname() {
		return appFirstname;
	}

	public void setAppFirstname(String appFirstname) {
		this.appFirstname = appFirstname;
	}

	public String getAppFirstnameLatin() {
		return appFirstnameLatin;
	}

	public void setAppFirstnameLatin(String appFirstnameLatin) {
		this.appFirstnameLatin = appFirstnameLatin;
	}

	public String getAppFathername() {
		return appFathername;
	}

	public void setAppFathername(String appFathername) {
		this.appFathername = appFathername;
	}

	public String getAppFathernameLatin() {
		return appFathernameLatin;
	}

	public void setAppFathernameLatin(String appFathernameLatin) {
		this.appFathernameLatin = appFathernameLatin;
	}

	public String getAppMothername() {
		return appMothername;
	}

	public void setAppMothername(String appMothername) {
		this.appMothername = appMothername;
	}

	public String getAppMothernameLatin() {
		return appMothernameLatin;
	}

	public void setAppMothernameLatin(String appMothernameLatin) {
		this.appMothernameLatin = appMothernameLatin;
	}

	public String getAppAddress() {
		return appAddress;
	}

	public void setAppAddress(String appAddress) {
		this.appAddress = appAddress;
	}

	public String getAppAddressLatin() {
		return appAddressLatin;
	}

	public void setAppAddressLatin(String appAddressLatin) {
		this.appAddressLatin = appAddressLatin;
	}

	public Date getAppBirthDate() {
		return appBirthDate;
	}

	public void setAppBirthDate(Date appBirthDate) {
		this.appBirthDate = appBirthDate;
	}

	public String getAppNationality() {
		return appNationality;
	}

	public void setAppNationality(String appNationality) {
		this.appNationality = appNationality;
	}

	public String getAppNationalityLatin() {
		return appNationalityLatin;
	}

	public void setAppNationalityLatin(String appNationalityLatin) {
		this.appNationalityLatin = appNationalityLatin;
	}

	public char getAppSex() {
		return appSex;
	}

	public void setAppSex(char appSex) {
		this.appSex = appSex;
	}

	public String getEuropassID() {
		return europassID;
	}

	public void setEuropassID(String europassID) {
		this.europassID = europassID;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Date getEuropassDate() {
		return europassDate;
	}

	public void setEuropassDate(Date europassDate) {
		this.europassDate = europassDate;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	
	public String getSenderNameLatin() {
		return senderNameLatin;
	}

	public void setSenderNameLatin(String senderNameLatin) {
		this.senderNameLatin = senderNameLatin;
	}

	public String getSenderPosition() {
		return senderPosition;
	}

	public void setSenderPosition(String senderPosition) {
		this.senderPosition = senderPosition;
	}
	
	public String getSenderPositionLatin() {
		return senderPositionLatin;
	}

	public void setSenderPositionLatin(String senderPositionLatin) {
		this.senderPositionLatin = senderPositionLatin;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverPosition() {
		return receiverPosition;
	}

	public void setReceiverPosition(String receiverPosition) {
		this.receiverPosition = receiverPosition;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getReceiverEmail() {
		return receiverEmail;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}

	public String getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}

	public Date getMobilityDateFrom() {
		return mobilityDateFrom;
	}

	public void setMobilityDateFrom(Date mobilityDateFrom) {
		this.mobilityDateFrom = mobilityDateFrom;
	}

	public Date getMobilityDateTo() {
		return mobilityDateTo;
	}

	public void setMobilityDateTo(Date mobilityDateTo) {
		this.mobilityDateTo = mobilityDateTo;
	}
	
	public Date getCompleted5a() {
		return completed5a;
	}

	public void setCompleted5a(Date completed5a) {
		this.completed5a = completed5a;
	}

	public Date getCompleted() {
		return completed;
	}

	public void setCompleted(Date completed) {
		this.completed = completed;
	}

	public String getResearchStudies() {
		return researchStudies;
	}

	public void setResearchStudies(String researchStudies) {
		this.researchStudies = researchStudies;
	}
	
	public String getResearchStudiesLatin() {
		return researchStudiesLatin;
	}

	public void setResearchStudiesLatin(String researchStudiesLatin) {
		this.researchStudiesLatin = researchStudiesLatin;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}
	
	public String getCertificateLatin() {
		return certificateLatin;
	}

	public void setCertificateLatin(String certificateLatin) {
		this.certificateLatin = certificateLatin;
	}

	public String getAdminOfficer() {
		return adminOfficer;
	}

	public void setAdminOfficer(String adminOfficer) {
		this.adminOfficer = adminOfficer;
	}
	
	public String getAdminOfficerLatin() {
		return adminOfficerLatin;
	}

	public void setAdminOfficerLatin(String adminOfficerLatin) {
		this.adminOfficerLatin = adminOfficerLatin;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}
	
	public String getInstitutionNameLatin() {
		return institutionNameLatin;
	}

	public void setInstitutionNameLatin(String institutionNameLatin) {
		this.institutionNameLatin = institutionNameLatin;
	}

	public Date getOeekDate() {
		return oeekDate;
	}

	public void setOeekDate(Date oeekDate) {
		this.oeekDate = oeekDate;
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		this.status = status;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	
	public String getLocalGradeSystem() {
		return localGradeSystem;
	}

	public void setLocalGradeSystem(String localGradeSystem) {
		this.localGradeSystem = localGradeSystem;
	}

	public MobilityTexts getTexts() {
		return texts;
	}

	public void setTexts(MobilityTexts texts) {
		this.texts = texts;
	}
	
	public MobilityTextsLatin getTextsLatin() {
		return textsLatin;
	}

	public void setTextsLatin(MobilityTextsLatin textsLatin) {
		this.textsLatin = textsLatin;
	}

	/**
	 * Same live-list behaviour as getStudies: changes made through the returned list are changes
	 * to this record's tags.
	 */
	public List<TagValue> getTags() {
		return tags;
	}

	public void setTags(List<TagValue> tags) {
		this.tags = tags;
	}
	
	// Getters for user
	public String getSenderAddress() {
		// Delegates to the sender User. When sender is null, this call and every other
		// getSender... delegate below throws NullPointerException.
		return this.getSender().getAddress();
	}
	
	public String getSenderAddressLatin() {
		return this.getSender().getAddressLatin();
	}
	
	public String getSenderFullname() {
		// Comes from the User object, whereas getSenderName returns the separately stored
		// senderName field; the two can differ.
		return this.getSender().getFullname();
	}
	
	public String getSenderFullnameLatin() {
		return this.getSender().getFullnameLatin();
	}

	public String getSenderRepName() {
		return this.getSender().getRepName();
	}
	
	public String getSenderRepNameLatin() {
		return this.getSender().getRepNameLatin();
	}

	public String getSenderRepPosition() {
		return this.getSender().getRepPosition();
	}
	
	public String getSenderRepPositionLatin() {
		return this.getSender().getRepPositionLatin();
	}

	public String getSenderRepPhone() {
		return this.getSender().getRepPhone();
	}

	public String getSenderRepEmail() {
		return this.getSender().getRepEmail();
	}
	
	public String getSenderCity() {
		return this.getSender().getCity();
	}
	
	public String getSenderCityLatin() {
		return this.getSender().getCityLatin();
	}
	
	public String getSenderPostCode() {
		return this.getSender().getPostCode();
	}
	
	public String getSenderCountry() {
		return this.getSender().getCountry();
	}
	
	public String getReceiverAddress() {
		// Delegates to the receiver User, so this and the other getReceiver... delegates need
		// receiver set or they throw NullPointerException.
		return this.getReceiver().getAddress();
	}
	
	public String getReceiverFullname() {
		return this.getReceiver().getFullname();
	}
	
	public String getReceiverCity() {
		return this.getReceiver().getCity();
	}
	
	public String getReceiverPostCode() {
		return this.getReceiver().getPostCode();
	}
	
	public String getReceiverCountry() {
		return this.getReceiver().getCountry();
	}

	public String getReceiverRepName() {
		return this.getReceiver().getRepName();
	}

	public String getReceiverRepPosition() {
		return this.getReceiver().getRepPosition();
	}

	public String getReceiverRepPhone() {
		return this.getReceiver().getRepPhone();
	}

	public String getReceiverRepEmail() {
		return this.getReceiver().getRepEmail();
	}

	public String getProgramType() {
		return programType;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}
	
	public String getActionDomain() {
		return actionDomain;
	}

	public void setActionDomain(String actionDomain) {
		this.actionDomain = actionDomain;
	}

	// Getters for texts
	public String getMobilityObject() {
		// Reads experienceObject from texts. A MobilityTexts built with its no-arg constructor
		// yields an empty string here, while a null texts throws.
		return this.getTexts().getExperienceObject();
	}
	
	public String getMobilityObjectLatin() {
		// Reads from textsLatin, which must be set. The Latin-suffixed getters below follow the
		// same pattern against textsLatin.
		return this.getTextsLatin().getExperienceObject();
	}
	
	public String getMobilityInitiative() {
		return this.getTexts().getInitiative();
	}

	public String getMobilityInitiativeLatin() {
		return this.getTextsLatin().getInitiative();
	}
	
	// Mobility Get Program 
	public String getMobilityProgram() {
		// Dereferences program with no null check, in contrast to the experience getter that
		// follows.
		return this.getProgram().getDescription();
	}
	
	public String getMobilityProgramExperience() {
		// Returns the experience description when programExperience is set, and a single space
		// otherwise.
		if (this.getProgramExperience() != null)
			return this.getProgramExperience().getDescription();
		else
			return " ";
	}
	
	public String getMobilityQualification() {
		return this.getTexts().getQualification();
	}
	
	public String getMobilityQualificationLatin() {
		return this.getTextsLatin().getQualification();
	}

	public String getMobilityActivities() {
		return this.getTexts().getActivities();
	}
	
	public String getMobilityActivitiesLatin() {
		return this.getTextsLatin().getActivities();
	}

	public String getMobilityJobSkills() {
		return this.getTexts().getJobSkills();
	}
	
	public String getMobilityJobSkillsLatin() {
		return this.getTextsLatin().getJobSkills();
	}

	public String getMobilityLanguageSkills() {
		return this.getTexts().getLanguageSkills();
	}
	
	public String getMobilityLanguageSkillsLatin() {
		return this.getTextsLatin().getLanguageSkills();
	}

	public String getMobilityComputerSkills() {
		return this.getTexts().getComputerSkills();
	}
	
	public String getMobilityComputerSkillsLatin() {
		return this.getTextsLatin().getComputerSkills();
	}

	public String getMobilityOrganizeSkills() {
		return this.getTexts().getOrganizeSkills();
	}
	
	public String getMobilityOrganizeSkillsLatin() {
		return this.getTextsLatin().getOrganizeSkills();
	}

	public String getMobilitySocialSkills() {
		return this.getTexts().getSocialSkills();
	}
	
	public String getMobilitySocialSkillsLatin() {
		return this.getTextsLatin().getSocialSkills();
	}

	public String getMobilityOtherSkills() {
		return this.getTexts().getOtherSkills();
	}
	
	public String getMobilityOtherSkillsLatin() {
		return this.getTextsLatin().getOtherSkills();
	}
	
	// Special dates
	public String getAppBirthDateYear() {
		// The yyyy pattern gives the year in the default time zone; for example, a birth date of 7
		// March 1990 yields "1990", and an unset date yields " ". A new formatter is built on each
		// call, so no SimpleDateFormat instance is shared between callers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		if (this.getAppBirthDate() != null)
			return sdf.format(this.getAppBirthDate());
		else
			return " ";
	}
	
	public String getAppBirthDateMonth() {
		// MM is zero-padded, so a March birth date gives "03".
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		if (this.getAppBirthDate() != null)
			return sdf.format(this.getAppBirthDate());
		else
			return " ";
	}
		
	public String getAppBirthDateDay() {
		// dd is zero-padded, so the 7th of a month gives "07".
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		if (this.getAppBirthDate() != null)
			return sdf.format(this.getAppBirthDate());
		else
			return " ";
	}

	public String getEuropassDateYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		// Europass date parts follow the same scheme as the birth date: four-digit year, two-digit
		// month and day, or a single space when unset.
		if (this.getEuropassDate() != null)
			return sdf.format(this.getEuropassDate());
		else
			return " ";	}
	
	public String getEuropassDateMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		if (this.getEuropassDate() != null)
			return sdf.format(this.getEuropassDate());
		else
			return " ";
	}

	public String getEuropassDateDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		if (this.getEuropassDate() != null)
			return sdf.format(this.getEuropassDate());
		else
			return " ";
	}

	public String getMobilityDateFromYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		// There is no null check here, so SimpleDateFormat.format throws when mobilityDateFrom is
		// null. This getter and the next two therefore need the start date set.
		return sdf.format(this.getMobilityDateFrom());
	}
	
	public String getMobilityDateFromMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		return sdf.format(this.getMobilityDateFrom());
	}

	public String getMobilityDateFromDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(this.getMobilityDateFrom());
	}

	/**
	 * Same requirement for the end date: mobilityDateTo must be non-null for this getter and the
	 * next two.
	 */
	public String getMobilityDateToYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(this.getMobilityDateTo());
	}
	
	public String getMobilityDateToMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		return sdf.format(this.getMobilityDateTo());
	}

	public String getMobilityDateToDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(this.getMobilityDateTo());
	}
	
	/**
	 * completed5a parts are null-checked; for example, a date of 15 June 2020 gives "2020", "06"
	 * and "15", and an unset date gives " " for all three.
	 */
	public String getMobilityCompleted5aYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		if (this.getCompleted5a() != null)
			return sdf.format(this.getCompleted5a());
		else
			return " ";
	}

	public String getMobilityCompleted5aMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		if (this.getCompleted5a() != null)
			return sdf.format(this.getCompleted5a());
		else
			return " ";
	}

	public String getMobilityCompleted5aDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		if (this.getCompleted5a() != null)
			return sdf.format(this.getCompleted5a());
		else
			return " ";
	}
	
	/**
	 * The completed date uses the same null-checked year, month and day pattern as completed5a.
	 */
	public String getMobilityCompletedYear() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		if (this.getCompleted() != null)
			return sdf.format(this.getCompleted());
		else
			return " ";
	}
	
	public String getMobilityCompletedMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		if (this.getCompleted() != null)
			return sdf.format(this.getCompleted());
		else
			return " ";
	}

	public String getMobilityCompletedDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		if (this.getCompleted() != null)
			return sdf.format(this.getCompleted());
		else
			return " ";
	}

	@Override
	public boolean equals(Object object)
	{
		// Returns true only when the argument is a Mobility, including a subclass, with the same
		// id; every other field is ignored. A null argument fails instanceof and returns false.
		if (object instanceof Mobility 
			&& this.id == ((Mobility) object).getId())
			return true;
		else
			return false;
	}
	
	public int hashCode() {
		return this.id;
	}
	
}
