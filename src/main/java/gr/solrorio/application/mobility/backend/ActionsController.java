package gr.solrorio.application.mobility.backend;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.MobilityTexts;
import gr.solrorio.application.mobility.model.MobilityTextsLatin;
import gr.solrorio.application.mobility.model.SystemSequence;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.GeneralService;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class ActionsController implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String SHOW_RESOURCE_PATH = "gr.solrorio.application.mobility.resources.show";
	
	//Max size for Mobility fields
	public static final int OBJECTIVE_MAXCHARS = 1565;
	public static final int INITIATIVE_MAXCHARS = 700;
	public static final int QUALIFICATION_MAXCHARS = 700;
	public static final int ACTIVITIES_MAXCHARS = 1800;
	public static final int JOB_SKILLS_MAXCHARS = 1800;
	public static final int LANGUAGE_SKILLS_MAXCHARS = 700;
	public static final int COMPUTER_SKILLS_MAXCHARS = 700;
	public static final int ORGANISATIONAL_SKILLS_MAXCHARS = 1800;
	public static final int SOCIAL_SKILLS_MAXCHARS = 1800;
	public static final int OTHER_SKILLS_MAXCHARS = 1800;
	
	private ActionsController(){		
	}
	
	/* 
	 * Performs different actions based on the action sent as parameter and sends
	 * corresponding emails depending on the mobility's status.
	 * Shows an error message if an email could not be sent.
	 */
	public static void performActions(GeneralService generalService, Mobility mobility, String action ){	
		
		Calendar cal = Calendar.getInstance();						
		
		FacesContext context = FacesContext.getCurrentInstance(); 
		Locale locale = context.getViewRoot().getLocale();		
		PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(SHOW_RESOURCE_PATH, locale); 
		
		//Variable which is set to true or false when an email sending is performed
		boolean validEmail=true;
		
		if (action.equals("submit")){
			
			//Released form is submitted for review
			if (mobility.getStatus()=='4'){
				mobility.setStatus('5');
				validEmail = generalService.sendStatus5Email(mobility);								
			}			
			//Return status must be done and send email that form is ready
			if (mobility.getStatus()=='3'){
				mobility.setStatus('4');
				validEmail = generalService.sendStatus4Email(mobility);
			}			
			//Submit from sender goes here. Application is sent to the host for completion
			if (mobility.getStatus()=='0') {
				mobility.setStatus('3');
				mobility.setOeekDate(cal.getTime());
				String token = generalService.createToken(mobility);
				validEmail = generalService.sendStatus3Email(mobility, token);
			}
						
		}
		
		//OIRS reviews a new application submitted (accept). Host is notified to complete the application.
		if (action.equals("accept")) {			
			if (mobility.getStatus()=='1') {
				mobility.setStatus('3');
				validEmail = generalService.sendStatus3Email(mobility, "");
			}	
			//OIRS accepts a form submitted 
			//Set Europass ID (app_code) and create PDF
			if (mobility.getStatus()=='5') {
				mobility.setStatus('6');
				
				SystemSequence systemSequence = generalService.getSystemSequence();
				//Increase App sequence
				int seq=systemSequence.getAppSeq() + 1;
				systemSequence.setAppSeq(seq);
				generalService.updateSequence(systemSequence);
				
				//Format number to 6digits
				DecimalFormat formatter = new DecimalFormat("000000");
				String europassId = formatter.format(seq);

				mobility.setEuropassID(europassId);
				// Create certificate date, which must be always >= today
				mobility.setEuropassDate(mobility.getMobilityDateTo()!= null && mobility.getMobilityDateTo().after(cal.getTime())? mobility.getMobilityDateTo() :cal.getTime());
				
				//Create app code with template like "EL-NEC-202000000001"
				int year = cal.get(Calendar.YEAR);
				String appCode="EL-NEC-"+year +"0"+mobility.getProgram().getCode()+europassId;
				mobility.setAppCode(appCode);			
			}
		}
			
		//OIRS rejects the release of a form. Form is returned to sender for additional data.
		if (action.equals("reject")) {
			if (mobility.getStatus()=='5' || mobility.getStatus()=='1'){
				mobility.setStatus('4');
				validEmail = generalService.sendStatus4ReturnEmail(mobility);	
			}
		}		
		
		//Status must be done if mobility is deleted
		if (action.equals("delete")){
			mobility.setStatus('7');
		}
		
		//Create message for invalid email, if it is not sent because of a wrong address
		if (! validEmail){
			setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:organization_email", show.getString("invalidEmail"));			
		}
		
	}
	
	
	/* Performs different actions based on the action sent as parameter and sends
	 * corresponding emails for the user accepting or rejecting registration.
	 * Returns true if all actions are performed and emails sent successfully.
	 */
	public static boolean performRegistrationActions(GeneralService generalService, User profileUser, String action ){
		
		if (action.equals("accept")){
			
			FacesContext context = FacesContext.getCurrentInstance();
			Locale locale = context.getViewRoot().getLocale();
			PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(SHOW_RESOURCE_PATH, locale);
			
			int seq = generalService.getSequence(profileUser.getType())+1;						
			SystemSequence systemSequence = generalService.getSystemSequence();			
			Character codeType = null;
			
			if (profileUser.getType() == 'A'){
				codeType = 'S';
				systemSequence.setSenderSeq(seq);
			}
			else if (profileUser.getType() == 'Y'){ 
				codeType = 'H';			
				systemSequence.setHostSeq(seq);
			}			
			
			//Format number to 4digits
			DecimalFormat formatter = new DecimalFormat("0000");
			String formattedSeq = formatter.format(seq);	
			
			//Create organization code with template like "GR-H0001" or "GR-S0002"
			profileUser.setCode("GR-"+codeType+formattedSeq);
			
			//Send confirmation or invalid formRegistration email 
			boolean res = false;
			
			if (profileUser.getType() == 'A'){
				res = generalService.sendSenderAcceptEmail(profileUser);	
			}			
			else if (profileUser.getType() == 'Y'){ 
				res = generalService.sendHostAcceptEmail(profileUser);							
			}
			
			//If mailing is sent properly accept user s
			if(res){
				generalService.updateSequence(systemSequence);			
				profileUser.setUserStatus('2');
			}
			//if not, show an invalid email error message
			else
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:organization_email", show.getString("invalidEmail"));
			
			return res;
		}
		
		else
			if (action.equals("reject")){
			profileUser.setCode(null);
			profileUser.setUserStatus('1');			
		}						
		
		if (action.equals("deactivate")){			
			profileUser.setUserStatus('3');
		}		
		
		if (action.equals("activate")){
			profileUser.setUserStatus('2');
		}
		
		if (action.equals("createAdmin")){
			profileUser.setType('O');
			profileUser.setUserStatus('2');
		}
		
		return true;
	}
	
	
	/* Returns true if all required fields for step4 are filled or not.*/
	public static boolean validateMobilityStep4 ( Mobility selectedMobility, MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin){
		//Error message should appear in the correct language
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(SHOW_RESOURCE_PATH, locale);
		
		//All fields must have been filled
		if (validateRequiredFieldsStep4( selectedMobility, mobilityTexts, mobilityTextsLatin, show) 
				&& validateFieldsSize(mobilityTexts, mobilityTextsLatin, locale, show)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/* Returns true if all required fields for step5 are filled or not.*/
	public static boolean validateMobilityStep5 ( Mobility selectedMobility, MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin){
		//Error message should appear in the correct language
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(SHOW_RESOURCE_PATH, locale);		
		
		//All fields must have been filled. Step5 has different validation for each language
		if (validateRequiredFieldsStep5( selectedMobility, mobilityTexts, mobilityTextsLatin, locale, show) 
				&& validateFieldsSize(mobilityTexts, mobilityTextsLatin, locale, show) )
			return true;
		else
			return false;
	}

	
	/* Validates required fields for step4*/	
	public static boolean validateRequiredFieldsStep4 ( Mobility selectedMobility, MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin, PropertyResourceBundle show){
		//All fields of Step4 must have been filled. No validation of fields depending on the language
		if ( 
				(selectedMobility.getAppLastname().length() != 0) && (selectedMobility.getAppLastnameLatin().length() != 0) &&			
				(selectedMobility.getAppFirstname().length() != 0) &&  (selectedMobility.getAppFirstnameLatin().length() != 0) &&
				(selectedMobility.getSender().getFullname().length() != 0) && (selectedMobility.getSender().getFullnameLatin().length() != 0) &&
				(selectedMobility.getAppSex() != '\u0000') && (selectedMobility.getReceiver() != null ) &&
				(mobilityTexts.getExperienceObject().length() != 0) && (mobilityTextsLatin.getExperienceObject().length() != 0) &&
				(selectedMobility.getMobilityDateFrom()!= null) && (selectedMobility.getMobilityDateTo()!= null)
			){
			return true;
		}
		
		else{
			if (selectedMobility.getAppLastname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:lastname", show.getString("error_lastname"));
			if (selectedMobility.getAppFirstname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:firstname", show.getString("error_firstname"));
			if (selectedMobility.getAppLastnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:lastnameEN", show.getString("error_lastnameLatin"));
			if (selectedMobility.getAppFirstnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:firstnameEN", show.getString("error_firstnameLatin"));
			if (selectedMobility.getSender().getFullname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:senderfullname", show.getString("error_sender"));
			if (selectedMobility.getSender().getFullnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:senderfullnameLatin", show.getString("error_senderLatin"));
			if (selectedMobility.getAppSex() == '\u0000')
				setFacesMessage(FacesMessage.SEVERITY_ERROR,"Mform:sexRadio", show.getString("error_gender"));
			if (selectedMobility.getReceiver() == null)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:autoHname", show.getString("error_receiver"));
			if (mobilityTexts.getExperienceObject().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:objective", show.getString("error_objective"));
			if (mobilityTextsLatin.getExperienceObject().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:objectiveLatin", show.getString("error_objective"));
			if (selectedMobility.getMobilityDateFrom() == null)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:dateFrom", show.getString("error_datefrom"));
			if (selectedMobility.getMobilityDateTo() == null)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:dateTo", show.getString("error_dateto"));
			
			return false;
		}	
	}
	
	/* Validates required fields for step5*/
	private static boolean validateRequiredFieldsStep5(Mobility selectedMobility, MobilityTexts mobilityTexts,
			MobilityTextsLatin mobilityTextsLatin, Locale locale, PropertyResourceBundle show) {
		//In greek, the required fields of step 4 must have been filled. Otherwise an error message is shown
		if ( locale.getLanguage().equals("el") && //Step 4 must have been completed
				((selectedMobility.getAppLastname().length() == 0) || (selectedMobility.getAppLastnameLatin().length() == 0) ||			
				(selectedMobility.getAppFirstname().length() == 0) || (selectedMobility.getAppFirstnameLatin().length() == 0) ||
				(selectedMobility.getSender().getFullname().length() == 0) || (selectedMobility.getSender().getFullnameLatin().length() == 0) ||
				(selectedMobility.getAppSex() == '\u0000') || (selectedMobility.getReceiver() == null ) ||
				(mobilityTexts.getExperienceObject().length() == 0) || (mobilityTextsLatin.getExperienceObject().length() == 0) ||
				(selectedMobility.getMobilityDateFrom()== null) || (selectedMobility.getMobilityDateTo()== null))
			){
			
			if (selectedMobility.getAppLastname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:lastname", show.getString("error_lastname"));
			if (selectedMobility.getAppFirstname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:firstname", show.getString("error_firstname"));
			if (selectedMobility.getAppLastnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:lastnameEN", show.getString("error_lastnameLatin"));
			if (selectedMobility.getAppFirstnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:firstnameEN", show.getString("error_firstnameLatin"));
			if (selectedMobility.getSender().getFullname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:senderfullname", show.getString("error_sender"));
			if (selectedMobility.getSender().getFullnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:senderfullnameLatin", show.getString("error_senderLatin"));
			if (selectedMobility.getAppSex() == '\u0000')
				setFacesMessage(FacesMessage.SEVERITY_ERROR,"Mform:sexRadio", show.getString("error_gender"));
			if (selectedMobility.getReceiver() == null)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:autoHname", show.getString("error_receiver"));
			if (mobilityTexts.getExperienceObject().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:objective", show.getString("error_objective"));
			if (mobilityTextsLatin.getExperienceObject().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:objectiveLatin", show.getString("error_objective"));
			if (selectedMobility.getMobilityDateFrom() == null)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:dateFrom", show.getString("error_datefrom"));
			if (selectedMobility.getMobilityDateTo() == null)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:dateTo", show.getString("error_dateto"));	
			
			return false;
		}
		//Greek data of step5 are needed only if they set the english ones.
		else if (locale.getLanguage().equals("el") && (mobilityTextsLatin.getActivities().length() > 0 )){
			if (  mobilityTexts.getActivities().length() == 0 ){
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:activities", show.getString("error_activities"));
				return false;
			}
		}
		//Without english activities, the remaining step5 fields are checked.
		else if (locale.getLanguage().equals("el") && (mobilityTextsLatin.getActivities().length() == 0 )){
			if ( selectedMobility.getStudentId().length() == 0 && 
					selectedMobility.getAdminOfficer().length() == 0 &&
					selectedMobility.getAdminOfficerLatin().length() == 0 &&
					selectedMobility.getCompleted() == null
				){	// At least one field should be filled
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:activities", show.getString("error_step5required"));
				return false;
			}
			else if ( selectedMobility.getStudentId().length() == 0 || 
					selectedMobility.getAdminOfficer().length() == 0 ||
					selectedMobility.getAdminOfficerLatin().length() == 0 ||
					selectedMobility.getCompleted() == null)
			{
				if (selectedMobility.getStudentId().length() == 0)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:studentId", show.getString("error_studentId"));	
				if (selectedMobility.getAdminOfficer().length() == 0)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:adminOfficerName", show.getString("error_adminOfficerName"));
				if (selectedMobility.getAdminOfficerLatin().length() == 0)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:adminOfficerNameLatin", show.getString("error_adminOfficerName"));
				if (selectedMobility.getCompleted() == null)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:completedDate", show.getString("error_adminOfficerName"));
				return false;	
			}
		}
		//Validation of step5 for english users if no english activities are set.
		else if (locale.getLanguage().equals("en") && (mobilityTextsLatin.getActivities().length() == 0 )){
			if ( selectedMobility.getStudentId().length() == 0 &&  //at least one field must have been filled
					selectedMobility.getAdminOfficerLatin().length() == 0 &&
					selectedMobility.getCompleted() == null ){	
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:activities", show.getString("error_step5required"));
				return false;
			}
			else if ( selectedMobility.getStudentId().length() == 0 || 
					selectedMobility.getAdminOfficerLatin().length() == 0 ||
					selectedMobility.getCompleted() == null)
			{
				if (selectedMobility.getStudentId().length() == 0)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:studentId", show.getString("error_studentId"));	
				if (selectedMobility.getAdminOfficerLatin().length() == 0)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:adminOfficerNameLatin2", show.getString("error_adminOfficerName"));
				if (selectedMobility.getCompleted() == null)
					setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:completedDate2", show.getString("error_adminOfficerName"));
				return false;	
			}
		}
		
		//All fields are filled in
		return true;
	}
	
	/* Returns true if all fields with fixed size in Mobility are filled properly.*/
	public static boolean validateFieldsSize (MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin ){
		//Error message should appear in the correct language
		FacesContext context = FacesContext.getCurrentInstance();
		Locale locale = context.getViewRoot().getLocale();
		PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(SHOW_RESOURCE_PATH, locale);

		return validateFieldsSize (mobilityTexts, mobilityTextsLatin, locale, show);
	}
		
	/* Returns true if all fields with fixed size in Mobility are filled properly*/
	private static boolean validateFieldsSize(MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin,
			Locale locale, PropertyResourceBundle show) {
		
		
		if (locale.getLanguage().equals("el") && (checkTextAreaSize(ActionsController.OBJECTIVE_MAXCHARS, mobilityTexts.getExperienceObject() ) || 
				checkTextAreaSize(ActionsController.INITIATIVE_MAXCHARS, mobilityTexts.getInitiative()) || 
        		checkTextAreaSize(ActionsController.ACTIVITIES_MAXCHARS, mobilityTexts.getActivities()) ||
        		checkTextAreaSize(ActionsController.JOB_SKILLS_MAXCHARS, mobilityTexts.getJobSkills() ) ||
        		checkTextAreaSize(ActionsController.LANGUAGE_SKILLS_MAXCHARS, mobilityTexts.getLanguageSkills()) ||
        		checkTextAreaSize(ActionsController.COMPUTER_SKILLS_MAXCHARS, mobilityTexts.getComputerSkills()) ||
        		checkTextAreaSize(ActionsController.ORGANISATIONAL_SKILLS_MAXCHARS, mobilityTexts.getOrganizeSkills()) ||
        		checkTextAreaSize(ActionsController.SOCIAL_SKILLS_MAXCHARS, mobilityTexts.getSocialSkills()) ||
        		checkTextAreaSize(ActionsController.OTHER_SKILLS_MAXCHARS, mobilityTexts.getOtherSkills()) || 
        		
        		checkTextAreaSize(ActionsController.OBJECTIVE_MAXCHARS, mobilityTextsLatin.getExperienceObject() ) || 
        		checkTextAreaSize(ActionsController.INITIATIVE_MAXCHARS, mobilityTextsLatin.getInitiative()) || 
        		checkTextAreaSize(ActionsController.ACTIVITIES_MAXCHARS, mobilityTextsLatin.getActivities()) ||
        		checkTextAreaSize(ActionsController.JOB_SKILLS_MAXCHARS, mobilityTextsLatin.getJobSkills() ) ||
        		checkTextAreaSize(ActionsController.LANGUAGE_SKILLS_MAXCHARS, mobilityTextsLatin.getLanguageSkills()) ||
        		checkTextAreaSize(ActionsController.COMPUTER_SKILLS_MAXCHARS, mobilityTextsLatin.getComputerSkills()) ||
        		checkTextAreaSize(ActionsController.ORGANISATIONAL_SKILLS_MAXCHARS, mobilityTextsLatin.getOrganizeSkills()) ||
        		checkTextAreaSize(ActionsController.SOCIAL_SKILLS_MAXCHARS, mobilityTextsLatin.getSocialSkills()) ||
        		checkTextAreaSize(ActionsController.OTHER_SKILLS_MAXCHARS, mobilityTextsLatin.getOtherSkills()) 
				)){
			
			if (checkTextAreaSize(ActionsController.OBJECTIVE_MAXCHARS, mobilityTexts.getExperienceObject() )) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:objective", "(21): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.INITIATIVE_MAXCHARS, mobilityTexts.getInitiative())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:initiative", "(22): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.ACTIVITIES_MAXCHARS, mobilityTexts.getActivities())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:activities", "(26A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.JOB_SKILLS_MAXCHARS, mobilityTexts.getJobSkills() )) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:jobSkills", "(27A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.LANGUAGE_SKILLS_MAXCHARS, mobilityTexts.getLanguageSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:languageSkills", "(28A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.COMPUTER_SKILLS_MAXCHARS, mobilityTexts.getComputerSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:computerSkills", "(29A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.ORGANISATIONAL_SKILLS_MAXCHARS, mobilityTexts.getOrganizeSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:organizeSkills", "(30A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.SOCIAL_SKILLS_MAXCHARS, mobilityTexts.getSocialSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:socialSkills", "(31A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.OTHER_SKILLS_MAXCHARS, mobilityTexts.getOtherSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:otherSkills", "(32A): " + show.getString("textAreaSizeError") );
        		
        		
        	if (checkTextAreaSize(ActionsController.OBJECTIVE_MAXCHARS, mobilityTextsLatin.getExperienceObject() ))
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:objectiveLatin", "(21): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.INITIATIVE_MAXCHARS, mobilityTextsLatin.getInitiative())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:initiativeLatin", "(22): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.ACTIVITIES_MAXCHARS, mobilityTextsLatin.getActivities())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:activitieslatin", "(26A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.JOB_SKILLS_MAXCHARS, mobilityTextsLatin.getJobSkills() )) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:jobSkillsLatin", "(27A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.LANGUAGE_SKILLS_MAXCHARS, mobilityTextsLatin.getLanguageSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:languageSkillsLatin", "(28A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.COMPUTER_SKILLS_MAXCHARS, mobilityTextsLatin.getComputerSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:computerSkillsLatin", "(29A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.ORGANISATIONAL_SKILLS_MAXCHARS, mobilityTextsLatin.getOrganizeSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:organizeSkillsLatin", "(30A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.SOCIAL_SKILLS_MAXCHARS, mobilityTextsLatin.getSocialSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:socialSkillsLatin", "(31A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.OTHER_SKILLS_MAXCHARS, mobilityTextsLatin.getOtherSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:otherSkillsLatin", "(32A): " + show.getString("textAreaSizeError") );
        	
        	return false;
			
		}
		else if (locale.getLanguage().equals("en") && (checkTextAreaSize(ActionsController.ACTIVITIES_MAXCHARS, mobilityTextsLatin.getActivities())
        		|| checkTextAreaSize(ActionsController.JOB_SKILLS_MAXCHARS, mobilityTextsLatin.getJobSkills() ) ||
        		checkTextAreaSize(ActionsController.LANGUAGE_SKILLS_MAXCHARS, mobilityTextsLatin.getLanguageSkills()) ||
        		checkTextAreaSize(ActionsController.COMPUTER_SKILLS_MAXCHARS, mobilityTextsLatin.getComputerSkills()) ||
        		checkTextAreaSize(ActionsController.ORGANISATIONAL_SKILLS_MAXCHARS, mobilityTextsLatin.getOrganizeSkills()) ||
        		checkTextAreaSize(ActionsController.SOCIAL_SKILLS_MAXCHARS, mobilityTextsLatin.getSocialSkills()) ||
        		checkTextAreaSize(ActionsController.OTHER_SKILLS_MAXCHARS, mobilityTextsLatin.getOtherSkills())
				)){
    			
        	if (checkTextAreaSize(ActionsController.ACTIVITIES_MAXCHARS, mobilityTextsLatin.getActivities())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:activitieslatin2", "(26A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.JOB_SKILLS_MAXCHARS, mobilityTextsLatin.getJobSkills() )) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:jobSkillsLatin2", "(27A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.LANGUAGE_SKILLS_MAXCHARS, mobilityTextsLatin.getLanguageSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:languageSkillsLatin2", "(28A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.COMPUTER_SKILLS_MAXCHARS, mobilityTextsLatin.getComputerSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:computerSkillsLatin2", "(29A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.ORGANISATIONAL_SKILLS_MAXCHARS, mobilityTextsLatin.getOrganizeSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:organizeSkillsLatin2", "(30A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.SOCIAL_SKILLS_MAXCHARS, mobilityTextsLatin.getSocialSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:socialSkillsLatin2", "(31A): " + show.getString("textAreaSizeError") );
        	if (checkTextAreaSize(ActionsController.OTHER_SKILLS_MAXCHARS, mobilityTextsLatin.getOtherSkills())) 
        		setFacesMessage(FacesMessage.SEVERITY_ERROR, "Mform:otherSkillsLatin2", "(32A): " + show.getString("textAreaSizeError") );
        		
        	return false;
		}
		else
			return true;
	}
	
	/*Create message for specific component of front page*/
	private static void setFacesMessage(FacesMessage.Severity severity, String component, String summary){
    	FacesMessage message = new FacesMessage();
        message.setSeverity(severity);
        message.setSummary(summary);
        FacesContext.getCurrentInstance().addMessage(component, message);
	}
	
	/* Returns true if the text is longer than the max limit of the field*/
	private static boolean checkTextAreaSize (int fieldLength, String text){
		if (text.length() > fieldLength ) 
			return true;
		else
			return false;
	}
	
	/*Validates profile data.
	 * Returns true if all user data are filled in*/
	public static boolean validateProfile(User profile){
		if ( profile.getType()=='Y' || profile.getType()=='O'){
			return validateHostProfile(profile);
		}
		else if (profile.getType()=='A'){
				return validateSenderProfile(profile);
		}
		else
			return false;
	}
	
	/*Validates sender profile data.
	 * Returns true if all data for a sender are filled in.*/
	public static boolean validateSenderProfile(User profile){
		
		//Facescontext and locale is needed for the error messages to appear properly
		FacesContext  context = FacesContext .getCurrentInstance();
	    PropertyResourceBundle  show =  (PropertyResourceBundle)  ResourceBundle.getBundle(SHOW_RESOURCE_PATH,
	    		context.getViewRoot().getLocale());
		
		if ( 
				(profile.getFullname().length() != 0) && 
				(profile.getFullnameLatin().length() != 0) && 
				(!profile.getKind().equals("0") ) && (!profile.getLegalForm().equals("0") ) &&
				(profile.getAddress().length() != 0 ) && (profile.getAddressLatin().length() != 0 ) && 
				(profile.getCountry().length() != 0 ) && (profile.getCity().length() != 0 ) &&
				(profile.getCityLatin().length() != 0 ) && (profile.getPostCode().length() != 0 ) &&
				(profile.getPhone().length() != 0 ) && (profile.getRepEmail().length() != 0 ) &&
				(profile.getOperatorName().length() != 0 ) && (profile.getOperatorPhone().length() != 0 ) &&
				(profile.getRepName().length() != 0 ) && (profile.getRepNameLatin().length() != 0 ) &&
				(profile.getRepPosition().length() != 0 ) && (profile.getRepPositionLatin().length() != 0 ) &&
				(profile.getRepPhone().length() != 0 ) &&
				(profile.getUrl().length() != 0 )			
			)
		{
			return true;
		}
		else{
			context.validationFailed();
			
			if (profile.getFullname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:organization_fullname", show.getString("errorprofile_fullname"));
			if (profile.getFullnameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:organization_fullnameLatin", show.getString("errorprofile_fullnameLatin"));			
			if (profile.getKind().equals("0") )
				setFacesMessage(FacesMessage.SEVERITY_ERROR,"profileForm:organization_kind", show.getString("errorprofile_kind"));
			if (profile.getLegalForm().equals("0") )
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:legalform", show.getString("errorprofile_legalform"));
			if (profile.getAddress().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:address", show.getString("errorprofile_address"));
			if (profile.getAddressLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:addressLatin", show.getString("errorprofile_addressLatin"));
			if (profile.getCountry().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:country", show.getString("errorprofile_country"));
			if (profile.getCity().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:city", show.getString("errorprofile_city"));
			if (profile.getCityLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:cityLatin", show.getString("errorprofile_cityLatin"));			
			if (profile.getPostCode().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:postcode", show.getString("errorprofile_postcode"));
			if (profile.getPhone().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:telephone", show.getString("errorprofile_telephone"));
			if (profile.getRepEmail().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:organization_email", show.getString("errorprofile_organization_email"));
			if (profile.getOperatorName().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:operator_name", show.getString("errorprofile_operator_name"));			
			if (profile.getOperatorPhone().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:operator_telephone", show.getString("errorprofile_operator_telephone"));
			if (profile.getRepName().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:representative_name", show.getString("errorprofile_representative_name"));
			if (profile.getRepNameLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:representative_nameLatin", show.getString("errorprofile_representative_nameLatin"));
			if (profile.getRepPosition().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:representative_position", show.getString("errorprofile_representative_position"));
			if (profile.getRepPositionLatin().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:representative_positionLatin", show.getString("errorprofile_representative_positionLatin"));
			if (profile.getRepPhone().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:representative_telephone", show.getString("errorprofile_representative_telephone"));
			if (profile.getUrl().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "profileForm:contact_email", show.getString("errorprofile_contact_email"));		
			
			return false;
		}
		
	}
	
	/*Validates host profile data.
	 * Returns true if all data for a host are filled in.*/
	public static boolean validateHostProfile(User profile){
		
		//Facescontext and locale is needed for the error messages to appear properly
		FacesContext  context = FacesContext .getCurrentInstance();
	    PropertyResourceBundle  show =  (PropertyResourceBundle)  ResourceBundle.getBundle(SHOW_RESOURCE_PATH,
	    		context.getViewRoot().getLocale());
		
	    /*Latin fields of host are not obligatory*/
	    if ( 
				(profile.getFullname().length() != 0) &&				 
				(profile.getAddress().length() != 0 ) &&
				(profile.getCountry().length() != 0 ) && (profile.getCity().length() != 0 ) &&				 
				(profile.getPostCode().length() != 0 ) &&				
				(profile.getRepEmail().length() != 0 ) &&
									
				(profile.getRepName().length() != 0 ) 
			)
		{
			return true;
		}
		else{
			context.validationFailed();
			
			if (profile.getFullname().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:organization_fullname", show.getString("errorprofile_fullname"));

			if (profile.getAddress().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:address", show.getString("errorprofile_address"));			
			if (profile.getCountry().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:country", show.getString("errorprofile_country"));
			if (profile.getCity().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:city", show.getString("errorprofile_city"));
			if (profile.getPostCode().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:postcode", show.getString("errorprofile_postcode"));			
			if (profile.getRepEmail().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:organization_email", show.getString("errorprofile_organization_email"));
			
			if (profile.getRepName().length() == 0)
				setFacesMessage(FacesMessage.SEVERITY_ERROR, "mobilityPanelsForm:representative_name", show.getString("errorprofile_representative_name"));

			return false;
		}
		
	}
		
	/*
	 * Returns true in the read only fields of the form based on the user privilege and the mobility's status number.
	 */
	public static boolean isReadOnly (char type/*the privilege of the user*/, char status, 
			String field /*the field checked for its readonly value*/, boolean lock /*Exclude lock variable to determine the exclude field status*/){
		
		//The europass date of issuance is editable only by an admin once the mobility has been accepted (status 6)
		if ( (type!= 'O' || status !='6') && field.equals("europassDate") ) return true;
		
		//If a sender is not in the status of creating submitting returning form all fields should be disabled.
		if (type=='A' && status!='0' && status!='3' && status!='4'
				&& field.isEmpty()) //field set to empty all other fields  else not empty for explicit fields check 
			return true;
		else if (type=='A' && status!='4' && status!='0' && field.equals("exclude")){
			return true;
		}
		else if ( type=='A' && field.equals("excludeLock") && ( (status!='4' && status!='0') || lock ) ){
			return true;
		}		
		else if  ( type=='A' && field.equals("selectReceiver") ){
			if (status=='0') return false;
			else return true;
		}
		//If a host is not in the status of creating all fields should be disabled.
		else if (type=='Y' && status!='3') return true;
		//In all other cases the default (false) is proper
		else return false;
	}
	
}
