/*
 * Session-scoped JSF bean that drives the editing, workflow and reporting screens for the one
 * mobility record held in selectedMobility. Screens bind to string code fields and select lists.
 * showMobility or createNewMobility fill these from the record and the GeneralService lookups, and
 * insertMobility or submitMobility copy them back into the record before saving it with its two
 * text records. Submit, accept, reject, delete and cancel capture the status before
 * ActionsController acts and pass that status to listPage, which picks the list page to return to.
 * A render-phase listener opens a mobility from a token in the request, and the report methods
 * either turn service rows into JSON strings for charts or stream PDFs straight into the response.
 */
package gr.solrorio.application.mobility.backend;

import gr.solrorio.application.mobility.model.Ages;
import gr.solrorio.application.mobility.model.Duration;
import gr.solrorio.application.mobility.model.HostCountry;
import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.MobilityTexts;
import gr.solrorio.application.mobility.model.MobilityTextsLatin;
import gr.solrorio.application.mobility.model.Period;
import gr.solrorio.application.mobility.model.Program;
import gr.solrorio.application.mobility.model.ProgramExperience;
import gr.solrorio.application.mobility.model.Region;
import gr.solrorio.application.mobility.model.Studies;
import gr.solrorio.application.mobility.model.StudiesLevel;
import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.TagValue;
import gr.solrorio.application.mobility.model.Token;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.GeneralService;
import gr.solrorio.application.mobility.service.StatisticsService;
import gr.solrorio.application.mobility.util.AppSearchCriteria;
import gr.solrorio.application.mobility.util.JsonData;
import gr.solrorio.application.mobility.util.Report;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.Set;

import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.AjaxBehaviorEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.richfaces.component.UIExtendedDataTable;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * Registered as mobilityBackend with one instance per HTTP session, so every field below is
 * per-user state that lasts across requests until the session ends or is serialized.
 */
@ManagedBean(name = "mobilityBackend")
@SessionScoped
public class MobilityBackend implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Injected by JSF from the usersBackend bean. It supplies the current user, whose type letter
	 * decides permissions, read-only fields and the CSS class throughout this bean.
	 */
	@ManagedProperty("#{usersBackend}")
	private UsersBackend usersBackend;
	
	/**
	 * Has no injection annotation, so it is set only through setApplicationsListBackend. listPage
	 * dereferences it for every status, so it must be set before any workflow action returns.
	 */
	private ApplicationsListBackend applicationsListBackend;
	
	/**
	 * Transient, so it is not written with the session; readObject looks it up again after
	 * deserialization. Every lookup, save and report call goes through it.
	 */
	@ManagedProperty("#{generalService}")
	private transient GeneralService generalService; 
	
	/**
	 * Also transient and restored in readObject. It supplies the program type and action domain
	 * lists and turns their codes into descriptions for reports.
	 */
	@ManagedProperty("#{statisticsService}")
	private transient StatisticsService statisticsService;
	
	/**
	 * The mobility being viewed or edited. The action methods dereference it directly, so it must
	 * be set first by initHostMobility, createNewMobility or setSelectedMobility.
	 */
	private Mobility selectedMobility;
	/**
	 * Mobilities printed together as one PDF. mobilityHostLink reads only its first entry, and
	 * initHostMobility replaces its contents with the single completed mobility before printing.
	 */
	private List<Mobility> selectedMobilities = new ArrayList<Mobility>();
	
	/**
	 * Tokens of the current receiver, reloaded by initHostMobility and submitHostMobility.
	 */
	private List<Token> hostTokens = new ArrayList<Token>();
		
	/**
	 * Each select list pairs a lookup code as the item value with its description as the label.
	 * initSelectLists rebuilds them all.
	 */
	private List<SelectItem> agesSelectList;
	private List<SelectItem> studiesLevelSelectList;
	private List<SelectItem> regionSelectList;
	private List<SelectItem> programExperienceSelectList;
	private List<SelectItem> durationSelectList;
	private List<SelectItem> periodSelectList;
	private List<SelectItem> hostCountrySelectList;
	private List<SelectItem> programSelectList;
	private List<SelectItem> programTypesSelectList;
	private List<SelectItem> actionDomainsSelectList;
	
	/**
	 * Year choices for the annual report: emptied by initSelectLists and filled only by
	 * toAnnualReport.
	 */
	private List<SelectItem> years;
	
	/**
	 * Names loaded from the service and filtered by prefix in autocomplete.
	 */
	private List<String> suggestedHosts;
	private List<User> selectedHosts;
	private User host;
	/**
	 * Set to true only after submitHost saves a new host; addHost resets it for the next form.
	 */
	private boolean hostSubmitted;
	
	@SuppressWarnings("unused")
	private transient Collection<Object> selection = new HashSet<Object>();
	private List<User> selectionItems = new ArrayList<User>();
	
	@SuppressWarnings("unused")
	private transient Collection<Object> lessonSelection = new HashSet<Object>();
	private List<Studies> lessonSelectionItems = new ArrayList<Studies>();
	
	@SuppressWarnings("unused")
	private transient Collection<Object> tagValueSelection = new HashSet<Object>();
	private List<TagValue> tagValueSelectionItems = new ArrayList<TagValue>();
	
	private String currentStatusLabel;
	/**
	 * The mobility's text records in two variants. initTexts loads them, createNewMobility creates
	 * them empty, and the save methods write them back under the mobility id.
	 */
	private MobilityTexts mobilityTexts;
	private MobilityTextsLatin mobilityTextsLatin;
	//Ages code
	private String agesCode;
	//StudiesLevel code
	private String studiesLevelCode;
	//Region code
	private String regionCode;
	//ProgramExperience code
	private String programExperienceCode;
	//Duration code
	private String durationCode;
	//Period code
	private String periodCode;
	//HostCountry code
	private String hostCountryCode;
	//Program code
	private String programCode;
	
	/**
	 * Receiver organisation name and address shown on the form. receiverName is also the lookup
	 * key in selectFromAvailableHosts.
	 */
	private String receiverName;
	private String receiverAddress;
	/**
	 * Representative details copied from the chosen receiver by selectHost and
	 * hostSelectionListener before they are written into the mobility's receiver fields.
	 */
	private String repFullname;
	private String repPosition;
	private String repPhone;
	private String repEmail;
	
	/**
	 * Names the text the modal is editing. A select call sets it, and updateTexts writes the modal
	 * text to that field and then clears it.
	 */
	private String skillKind;
	private String experienceType;
		
	/**
	 * Working copies of the text being edited in the modal, in both variants. updateTexts writes
	 * them back to the field named by skillKind or experienceType.
	 */
	private String modalText;
	private String modalTextLatin;
	/**
	 * Lesson row chosen in the lesson table, or null when none is chosen; removeLesson removes it.
	 */
	private Studies lesson;
	
	/**
	 * Tag value chosen in the tag table. While it is non-null it is also the first entry of
	 * tagValueSelectionItems, which removeTagValue relies on.
	 */
	private TagValue selectedTagValue;
	/**
	 * Tag id chosen for a new tag value. 0 means none is chosen; saveNewTagValue rejects it, and
	 * both reset paths restore it.
	 */
	private int tagIDToAdd;
	private String tagValueToAdd;
	private boolean addTagValuesModVisible;
	
	/**
	 * Reset to false at the start of submitMobility and set to true only at the end of a
	 * successful one; showNotification returns the opposite.
	 */
	private boolean mobilityValidationOutcome;
	
	/**
	 * Absolute link built by mobilityHostLink, carrying the token of the first selected mobility.
	 */
	private String mobilityHostLink;
	/**
	 * Passed to ActionsController.isReadOnly. showMobility sets it to locked, and
	 * toggleHostFieldsLock flips it.
	 */
	private boolean hostFieldsLocked;
	
	//ProgramType id
	private String programTypeId;
	//ActionDomain id
	private String actionDomainId;
	
	/**
	 * Report key read from the request in selectReport. It must be set before deriveReports,
	 * renderBarGraph or getReportDateFromLabel run, since each calls methods on it.
	 */
	private String selectedReport;
    /**
     * Report range. initializeDefaultDates fills an end only when it is null, so a range the user
     * has set carries over to later reports in the session.
     */
    private Date startReportDate;
	private Date endReportDate;
	/**
	 * Rows returned by the service for the chosen report. For program type and action domain
	 * reports, deriveReports rewrites each element code to its description in place.
	 */
	private List<Report> reportItems = new ArrayList<Report>();
	private String elementLabel;
	private String reportTitle;
	/**
	 * Sum of the value column over all rows of the current report.
	 */
	private int reportsSum;
	/**
	 * JSON array text for the bar graph: one object per month/year, holding a date key and one key
	 * per generated label.
	 */
	private String reportData;
	/**
	 * JSON text that maps the generated keys label0, label1 and so on to element names.
	 */
	private String reportLabels;
	/**
	 * Count of report rows, not of distinct elements.
	 */
	private int numOfElements;
	/**
	 * JSON array of label/value pairs holding each element's total.
	 */
	private String reportPieChart;
	
	/**
	 * Report keys sent to the service and compared in deriveReports, renderBarGraph and
	 * getReportDateFromLabel. getReportDateFromLabel depends on the NEW_ keys starting with "new"
	 * and the COMPLETED_ keys not doing so.
	 */
	public static final String NEW_SEX_REPORT = "new-sex";
	public static final String COMPLETED_SEX_REPORT = "completed-sex";
	public static final String NEW_DURATION_REPORT = "new-programDuration";
	public static final String COMPLETED_DURATION_REPORT = "completed-programDuration";
	public static final String NEW_AGE_REPORT = "new-ageGroup";
	public static final String COMPLETED_AGE_REPORT = "completed-ageGroup";
	public static final String NEW_COUNTRY_REPORT = "new-hostCountry";
	public static final String COMPLETED_COUNTRY_REPORT = "completed-hostCountry";
	public static final String NEW_PROGRAM_REPORT = "new-program";
	public static final String COMPLETED_PROGRAM_REPORT = "completed-program";
	public static final String NEW_PROGRAM_TYPE_REPORT = "new-program-type";
	public static final String COMPLETED_PROGRAM_TYPE_REPORT = "completed-program-type";
	public static final String NEW_ACTION_DOMAIN_REPORT = "new-action-domain";
	public static final String COMPLETED_ACTION_DOMAIN_REPORT = "completed-action-domain";
	
	/**
	 * Filters passed unchanged to generalService.generateAnnualReport. The year list offers "all"
	 * alongside concrete years.
	 */
	private String reportYear;
	private String reportRegion;
	private String reportKind;
	
	private int testId;
	
	/**
	 * Public no-argument constructor used by JSF to create the bean. Injected fields stay null
	 * until the container calls their setters.
	 */
	public MobilityBackend() {}
	
	/**
	 * Phase-listener body that acts only in the render-response phase and looks up the token given
	 * in request parameter u. With no token but a mobility already open, it keeps the current one.
	 * With a token whose mobility differs by id from the open one, it loads that mobility, makes
	 * its receiver the current user and refreshes the form. Any other case, such as an unknown
	 * token on a fresh session or a token without a mobility, is answered with HTTP 404.
	 */
	public void initHostMobility(PhaseEvent event) {
		if (event.getPhaseId() == PhaseId.RENDER_RESPONSE) {
			ExternalContext context = event.getFacesContext().getExternalContext();
			String tokenParameter = context.getRequestParameterMap().get("u");
			Token token = generalService.getToken(tokenParameter);
			if (token == null && selectedMobility != null) {
				return;
			} else if (token != null && token.getMobility() != null) {
				// Comparing ids rather than instances means that reloading the same token page
				// keeps the state already in the session instead of rereading the record.
				if (selectedMobility == null || selectedMobility.getId() != token.getMobility().getId()) {
					selectedMobility = token.getMobility();
					// The receiver becomes the session user, so later permission checks through
					// usersBackend see the token holder.
					usersBackend.setCurrentUser(selectedMobility.getReceiver());
					showMobility();

					// A mobility with status '6', label key statusLabelCompleted, is streamed out
					// at once as a PDF; printMobility completes the response.
					if (selectedMobility.getStatus() == '6') {
						selectedMobilities.clear();
						selectedMobilities.add(selectedMobility);
						printMobility();
					}
					
					if (selectedMobility.getStatus() != '3') {
						hostTokens = generalService.getHostTokens(selectedMobility.getReceiver());
					}	
				}
			} else {
				// Reached for a missing token with no mobility open, and for a token that has no
				// mobility. The page is answered with 404 instead of being rendered.
				try {
		            HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
		            response.sendError(HttpServletResponse.SC_NOT_FOUND);
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
			}
		} 
	}
		
	/**
	 * Loads the open mobility into the form state. It copies each lookup code that is present into
	 * its code field, copies the program type and action domain ids, and shows the receiver's name
	 * and address. It then rebuilds the select lists, loads both text records by the mobility id
	 * and loads host suggestions. Finally it clears the tag table selection and locks the host
	 * fields, so each opened mobility starts with nothing selected.
	 */
	public void showMobility() {
		if (selectedMobility.getAges() != null) {
			agesCode = selectedMobility.getAges().getCode();
		}
		if (selectedMobility.getStudiesLevel() != null) {
			studiesLevelCode = selectedMobility.getStudiesLevel().getCode();
		}
		if (selectedMobility.getProgramExperience() != null) {
			programExperienceCode = selectedMobility.getProgramExperience().getCode();
		}
		if (selectedMobility.getRegion() != null) {
			regionCode = selectedMobility.getRegion().getCode();
		}
		if (selectedMobility.getDuration() != null) {
			durationCode = selectedMobility.getDuration().getCode();
		}
		if (selectedMobility.getPeriod() != null) {
			periodCode = selectedMobility.getPeriod().getCode();
		}
		if (selectedMobility.getHostCountry() != null) {
			hostCountryCode = selectedMobility.getHostCountry().getCode();
		}
		if (selectedMobility.getProgram() != null) {
			programCode = selectedMobility.getProgram().getCode();
		}
		programTypeId = selectedMobility.getProgramType();
		actionDomainId = selectedMobility.getActionDomain();
		
		// Cleared first so that a mobility without a receiver does not show the previous
		// mobility's receiver.
		receiverName = null;
		receiverAddress = null;
		if (selectedMobility.getReceiver() != null) {
			receiverName = selectedMobility.getReceiver().getFullname();
			receiverAddress = selectedMobility.getReceiver().getAddress();
		}
		
		initSelectLists();	
		initTexts(selectedMobility.getId());
		initSuggestedHosts();
		
		tagValueSelection.clear();
		hostFieldsLocked = true;
		
	}
	
	public String toTestMobility() {
		return "testmobility";
	}
	
	/**
	 * Maps the status characters '0' through '7' to resource keys; for example, status '4' gives
	 * statusLabelProcess. With no mobility open, or any other status character, the field keeps
	 * the key computed last.
	 */
	public String getCurrentStatusLabel() {
		if (selectedMobility != null) { 
			if (selectedMobility.getStatus() == '0') {
				currentStatusLabel = "statusLabelTemp";
			} 
			if (selectedMobility.getStatus() == '1') {
				currentStatusLabel = "statusLabelToDo";
			} 
			if (selectedMobility.getStatus() == '2') {
				currentStatusLabel = "statusLabelRejected";
			} 
			if (selectedMobility.getStatus() == '3') {
				currentStatusLabel = "statusLabelInProgress";
			} 
			if (selectedMobility.getStatus() == '4') {
				currentStatusLabel = "statusLabelProcess";
			} 
			if (selectedMobility.getStatus() == '5') {
				currentStatusLabel = "statusLabelToBeCompleted";
			} 
			if (selectedMobility.getStatus() == '6') {
				currentStatusLabel = "statusLabelCompleted";
			} 
			if (selectedMobility.getStatus() == '7') {
				currentStatusLabel = "statusLabelDeleted";
			} 	
		}
		return currentStatusLabel;
	}
	
	/**
	 * Step 5 is hidden when no mobility is open and for status '0', the status createNewMobility
	 * assigns.
	 */
	public boolean isStep5Displayed() {
		if (selectedMobility == null || selectedMobility.getStatus() == '0') {
			return false;
		}
		return true;
	}
	
	/**
	 * Creates fresh lists on each call, so items do not pile up across mobilities. years is
	 * emptied here and refilled only by toAnnualReport.
	 */
	private void initSelectLists() {
		agesSelectList = new ArrayList<SelectItem>();
		studiesLevelSelectList = new ArrayList<SelectItem>();
		regionSelectList = new ArrayList<SelectItem>();
		programExperienceSelectList = new ArrayList<SelectItem>();
		durationSelectList = new ArrayList<SelectItem>();
		periodSelectList = new ArrayList<SelectItem>();
		hostCountrySelectList = new ArrayList<SelectItem>();
		programSelectList = new ArrayList<SelectItem>();
		years = new ArrayList<SelectItem>();
		
		for (Ages age: generalService.getAgesList()) {
			agesSelectList.add(new SelectItem(age.getCode(), age.getDescription()));
		}
		for (StudiesLevel studiesLevel: generalService.getStudiesLevelList()) {
			studiesLevelSelectList.add(new SelectItem(studiesLevel.getCode(), studiesLevel.getDescription()));
		}
		for (Region region: generalService.getRegionList()) {
			regionSelectList.add(new SelectItem(region.getCode(), region.getDescription()));
		}
		for (ProgramExperience programExperience: generalService.getProgramExperienceList()) {
			programExperienceSelectList.add(new SelectItem(programExperience.getCode(), programExperience.getDescription()));
		}
		for (Duration duration: generalService.getDurationList()) {
			durationSelectList.add(new SelectItem(duration.getCode(), duration.getDescription()));
		}
		for (Period period: generalService.getPeriodList()) {
			periodSelectList.add(new SelectItem(period.getCode(), period.getDescription()));
		}
		for (HostCountry hostCountry: generalService.getHostCountryList()) {
			hostCountrySelectList.add(new SelectItem(hostCountry.getCode(), hostCountry.getDescription()));
		}
		for (Program program: generalService.getProgramList()) {
			programSelectList.add(new SelectItem(program.getCode(), program.getDescription()));
		}
		
		// These two lists are taken as the service builds them instead of being mapped from
		// entities like the others.
		programTypesSelectList = statisticsService.getProgramTypesSelectList();
		actionDomainsSelectList = statisticsService.getActionDomainsSelectList();
	}
	
	/**
	 * Both text records are fetched by the same mobility id.
	 */
	private void initTexts(int id) {
		mobilityTexts = generalService.getTexts(id);
		mobilityTextsLatin = generalService.getTextsLatin(id);
	}
	
	private void initSuggestedHosts() {
		suggestedHosts = generalService.getRegisteredHostsNames();
	}
	
	/**
	 * Builds the absolute link to the host home page from the current request. It appends the
	 * scheme, "://" and the server name. It adds ":" and the port only when the port is neither 80
	 * nor 443, so port 8080 is kept and port 443 is dropped. Then come the context path, the page
	 * path and a u= parameter holding the first selected mobility's token. selectedMobilities must
	 * not be empty, or get(0) throws. With no token found, the link ends in an empty u= value.
	 */
	public void mobilityHostLink() {
		HttpServletRequest req = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
	    
	    String scheme = req.getScheme();
	    String serverName = req.getServerName();
	    int serverPort = req.getServerPort();
	    String contextPath = req.getContextPath();
		StringBuilder url = new StringBuilder();
		url.append(scheme).append("://").append(serverName);

	    if ((serverPort != 80) && (serverPort != 443)) {
	        url.append(":").append(serverPort);
	    }
	    url.append(contextPath).append("/host/home.jsf").append("?u=");
	    // This u parameter is the one initHostMobility reads to reopen the mobility.
	    Token token = generalService.getMobilityToken(selectedMobilities.get(0));
	    if (token != null) {
	    	url.append(token.getToken());
	    }
	    
	    mobilityHostLink = url.toString();
	}
	
	 /**
	  * Returns the suggestions that begin with the prefix, case-sensitive and in list order; an
	  * empty prefix returns every name. suggestedHosts must already have been loaded by
	  * showMobility or createNewMobility.
	  */
	 public List<String> autocomplete(String prefix) {  
	        List<String> result = new ArrayList<String>();
	        for (String suggestion : suggestedHosts) {
	          if (suggestion.startsWith(prefix)) {
	              result.add(suggestion);
	          }
	        }
	        return result;  
	  }

	 /**
	  * Looks up the receiver by the typed full name and copies its representative details into the
	  * mobility's receiver fields. The lookup must find a user, because the result is dereferenced
	  * right away. Unlike selectHost, it does not fill this bean's rep fields.
	  */
	 public void selectFromAvailableHosts() {
		 User u = generalService.getSelectedReceiver(receiverName);
		 selectedMobility.setReceiver(u);
		 
		 receiverName = selectedMobility.getReceiver().getFullname();
		 receiverAddress = selectedMobility.getReceiver().getAddress();
		 selectedMobility.setReceiverName(selectedMobility.getReceiver().getRepName());
		 selectedMobility.setReceiverPosition(selectedMobility.getReceiver().getRepPosition());
		 selectedMobility.setReceiverPhone(selectedMobility.getReceiver().getRepPhone());
		 selectedMobility.setReceiverEmail(selectedMobility.getReceiver().getRepEmail());
	 }

	/**
	 * Fills selectedHosts with the hosts the service returns for the letter in request parameter
	 * firstLetter.
	 */
	public void showHostsByFirstLetter(ActionEvent event) {
		FacesContext ctx = FacesContext.getCurrentInstance(); 
	    String firstLetter = ctx.getExternalContext().getRequestParameterMap().get("firstLetter");
	    selectedHosts = generalService.getHostsByFirstLetter(firstLetter);
	}
	
	/**
	 * Makes the user named by request parameter username the receiver. It copies that user's name
	 * and address for display, and its representative details both into this bean and into the
	 * mobility's own receiver fields, so the mobility holds its own copy of the contact details.
	 */
	public void selectHost(ActionEvent event) {
		FacesContext ctx = FacesContext.getCurrentInstance(); 
	    String username = ctx.getExternalContext().getRequestParameterMap().get("username");
	    selectedMobility.setReceiver(generalService.getUser(username));
	    
	    receiverName = selectedMobility.getReceiver().getFullname();
		receiverAddress = selectedMobility.getReceiver().getAddress();
		repFullname = selectedMobility.getReceiver().getRepName();
		repPosition = selectedMobility.getReceiver().getRepPosition();
		repPhone = selectedMobility.getReceiver().getRepPhone();
		repEmail = selectedMobility.getReceiver().getRepEmail();
		selectedMobility.setReceiverName(repFullname);
		selectedMobility.setReceiverPosition(repPosition);
		selectedMobility.setReceiverPhone(repPhone);
		selectedMobility.setReceiverEmail(repEmail);
	}
	
	/**
	 * Starts a blank host form with type 'Y', the type submitHost also stores and the one
	 * selectCssClass maps to the host style.
	 */
	public void addHost() {
		host = new User();
		host.setType('Y');
		hostSubmitted = false;
	}
	
	/**
	 * Saves the host from the form when ActionsController accepts the profile. It refuses if a
	 * user already has the representative email as username or as representative email; in that
	 * case it attaches the hostExists message to the organisation email field and fails
	 * validation. On success the email becomes the username, type 'Y' and status '1' are set, each
	 * Latin field copies its plain counterpart, and the current user is recorded as creator.
	 */
	public void submitHost() {
		if (ActionsController.validateHostProfile(host)) {
			User user = generalService.getUser(host.getRepEmail());
			List<User> repEmailUsers = null;
			// The second lookup runs only when no user has that username; a match in either lookup
			// blocks the save.
			if (user == null) {
				repEmailUsers  = generalService.getUsersByRepEmail(host.getRepEmail());
			} 
			if (user != null || (repEmailUsers != null && !repEmailUsers.isEmpty())) {
				PropertyResourceBundle show = (PropertyResourceBundle) PropertyResourceBundle
						.getBundle(ActionsController.SHOW_RESOURCE_PATH, FacesContext.getCurrentInstance().getViewRoot().getLocale());
				FacesContext facesContext = FacesContext.getCurrentInstance();  
				FacesMessage message = new FacesMessage();
				message.setSeverity(FacesMessage.SEVERITY_ERROR);  
				message.setSummary(show.getString("hostExists"));  
				facesContext.addMessage("mobilityPanelsForm:organization_email", message);
				facesContext.validationFailed();
				return;
			}
			// The email becomes the username, which is why the first duplicate check looks it up
			// with getUser.
			host.setUsername(host.getRepEmail());
			host.setType('Y');
			host.setUserStatus('1');
			host.setFullnameLatin(host.getFullname());
			host.setAddressLatin(host.getAddress());
			host.setCityLatin(host.getCity());
			host.setRepNameLatin(host.getRepName());
			host.setRepPositionLatin(host.getRepPosition());
			host.setCreatedBy(usersBackend.getCurrentUser());
			generalService.saveHost(host);
			hostSubmitted = true;
		}
	}
		
	/**
	 * Starts an unsaved mobility with status '0', sent by the current user, with the sender's
	 * representative details copied into it. Both text records are created empty instead of read.
	 * Select lists and host suggestions load as in showMobility, and the previous page is set to
	 * mobility before navigating there.
	 */
	public String createNewMobility() {
		selectedMobility = new Mobility();
		selectedMobility.setStatus('0');
		selectedMobility.setSender(usersBackend.getCurrentUser());
		selectedMobility.setSenderName(selectedMobility.getSender().getRepName());
		selectedMobility.setSenderNameLatin(selectedMobility.getSender().getRepNameLatin());
		selectedMobility.setSenderPosition(selectedMobility.getSender().getRepPosition());
		selectedMobility.setSenderPositionLatin(selectedMobility.getSender().getRepPositionLatin());
		selectedMobility.setSenderPhone(selectedMobility.getSender().getRepPhone());
		selectedMobility.setSenderEmail(selectedMobility.getSender().getRepEmail());
		
		mobilityTexts = new MobilityTexts();
		mobilityTextsLatin = new MobilityTextsLatin();
		
		receiverName = null;
		receiverAddress = null;
		
		// These default codes are what insertMobility or submitMobility write into the record
		// unless the user changes them.
		agesCode = "1";
		studiesLevelCode = "1";
		programExperienceCode = "2";
		regionCode = "1";
		durationCode = "1";
		periodCode = "1";
		hostCountryCode = "1";
		programCode = "2";
		programTypeId = "KA1";
		actionDomainId = "A02";
		
		initSelectLists();
		initSuggestedHosts();
		usersBackend.setPreviousPage("mobility");
		
		return "mobility";
	}

	/**
	 * Prepares the annual report page. It builds the region choices, then a year list of "all"
	 * followed by each year from the current one downward while the year stays above 2000, so the
	 * newest year comes first.
	 */
	public String toAnnualReport() {
		regionSelectList = new ArrayList<SelectItem>();
		for (Region region: generalService.getRegionList()) {
			regionSelectList.add(new SelectItem(region.getCode(), region.getDescription()));
		}
		
		Calendar now = Calendar.getInstance();
		years = new ArrayList<SelectItem>();
		years.add(new SelectItem("all", "all"));
		for (int year = now.get(Calendar.YEAR); year > 2000; year--) {
			years.add(new SelectItem(String.valueOf(year), String.valueOf(year)));
		}
		
		return "annualReport";
	}
	
	/**
	 * Saves the draft when both text records pass the size check. Each missing lookup object is
	 * created empty so its code can be set from the form field. The mobility is then saved, and
	 * the texts are inserted under the mobility id read after the save. The outcome is "mobility"
	 * whether or not the check passed.
	 */
	public String insertMobility() {	
		if (ActionsController.validateFieldsSize(mobilityTexts, mobilityTextsLatin)) {
			if (selectedMobility.getAges() == null) {
				selectedMobility.setAges(new Ages());
			}
			if (selectedMobility.getStudiesLevel() == null) {
				selectedMobility.setStudiesLevel(new StudiesLevel());
			}
			if (selectedMobility.getProgramExperience() == null) {
				selectedMobility.setProgramExperience(new ProgramExperience());
			}
			if (selectedMobility.getRegion() == null) {
				selectedMobility.setRegion(new Region());
			}
			if (selectedMobility.getDuration() == null) {
				selectedMobility.setDuration(new Duration());
			}
			if (selectedMobility.getPeriod() == null) {
				selectedMobility.setPeriod(new Period());
			}
			if (selectedMobility.getHostCountry() == null) {
				selectedMobility.setHostCountry(new HostCountry());
			}
			if (selectedMobility.getProgram() == null) {
				selectedMobility.setProgram(new Program());
			}
			selectedMobility.getAges().setCode(agesCode);
			selectedMobility.getStudiesLevel().setCode(studiesLevelCode);
			selectedMobility.getProgramExperience().setCode(programExperienceCode);
			selectedMobility.getRegion().setCode(regionCode);
			selectedMobility.getDuration().setCode(durationCode);
			selectedMobility.getPeriod().setCode(periodCode);
			selectedMobility.getHostCountry().setCode(hostCountryCode);
			selectedMobility.getProgram().setCode(programCode);
			selectedMobility.setProgramType(programTypeId);
			selectedMobility.setActionDomain(actionDomainId);
			
			// Must come before the text insert, because the texts take their id from the mobility
			// after this call.
			generalService.saveMobility(selectedMobility);
			
			mobilityTexts.setId(selectedMobility.getId());
			mobilityTextsLatin.setId(selectedMobility.getId());
			generalService.insertTexts(mobilityTexts, mobilityTextsLatin);
		}
		return "mobility";
	}
		
	/**
	 * Saves edits made on the host page: the mobility, its texts and the receiver user. It then
	 * copies the receiver's representative details into that receiver's mobilities with status "3"
	 * and shows the formSaved message. Nothing is saved when the size check fails.
	 */
	public void updateHostMobility() {
		if (ActionsController.validateFieldsSize(mobilityTexts, mobilityTextsLatin)) {
			generalService.updateMobility(selectedMobility);
			generalService.updateTexts(mobilityTexts, mobilityTextsLatin);
			generalService.updateUser(selectedMobility.getReceiver());
			updateHostProfileOnPending(selectedMobility.getReceiver());
			PropertyResourceBundle show = (PropertyResourceBundle) PropertyResourceBundle
					.getBundle(ActionsController.SHOW_RESOURCE_PATH, FacesContext.getCurrentInstance().getViewRoot().getLocale());
			FacesMessage message = new FacesMessage();
			message.setSeverity(FacesMessage.SEVERITY_INFO);
			message.setSummary(show.getString("formSaved"));
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}
	
	/**
	 * Host-side submit. After step-5 validation the submit action runs first, so the saved
	 * mobility carries whatever it changed; then the same saves as updateHostMobility follow and
	 * the token list is reloaded. A failed validation marks the JSF validation as failed.
	 */
	public void submitHostMobility() {
		if (ActionsController.validateMobilityStep5(selectedMobility, mobilityTexts, mobilityTextsLatin)) {
			ActionsController.performActions(generalService, selectedMobility, "submit");
			generalService.updateMobility(selectedMobility);
			generalService.updateTexts(mobilityTexts, mobilityTextsLatin);
			generalService.updateUser(selectedMobility.getReceiver());
			updateHostProfileOnPending(selectedMobility.getReceiver());
			hostTokens = generalService.getHostTokens(selectedMobility.getReceiver());
		} else {
			FacesContext.getCurrentInstance().validationFailed();
		}
	}
	
	/**
	 * Copies the host's current representative name, position, phone and email into each of its
	 * mobilities with status "3", saving each one. When none are found, nothing is written.
	 */
	private void updateHostProfileOnPending(User host) {
		AppSearchCriteria criteria = new AppSearchCriteria();
		criteria.setStatus("3");
		List<Mobility> pendingMobilities = generalService.getAppsByCriteriaReceiver(criteria, host);
		for (Mobility mobility : pendingMobilities) {
			mobility.setReceiverName(host.getRepName());
			mobility.setReceiverPosition(host.getRepPosition());
			mobility.setReceiverPhone(host.getRepPhone());
			mobility.setReceiverEmail(host.getRepEmail());
			generalService.updateMobility(mobility);
		}
	}
	
	public String listPage(char status, boolean change) {
		if (status == '0') {
			return applicationsListBackend.toNewMobilitiesList(change);
		}		
		if (status != '0') {
			Mobility bypartnerapp = applicationsListBackend.getByPartnerApp();
			if (bypartnerapp != null) {
				// The == check compares instances, so an equal but separately loaded mobility does
				// not match.
				if (bypartnerapp == selectedMobility) {
					return applicationsListBackend.returnToByPartner(change);
				}
			}	
		}
		if (status == '6') {
			return applicationsListBackend.completed(change);
		}
		if (status == '7') {
			return applicationsListBackend.deletedList(change);
		}
		if (status == '2') {
			return applicationsListBackend.rejectedList(change);
		}
		// For status '1', a user who is neither admin nor sender is sent home.
		if (status == '1') {
			if (usersBackend.isAdmin()) {
				return applicationsListBackend.toDoList(change);
			} else if (usersBackend.isSender()) {
				return applicationsListBackend.prepList(change);
			} else {
				return "home";
			}
		}
		if (status == '3') {
			if (usersBackend.isAdmin() || usersBackend.isSender()) {
				return applicationsListBackend.prepList(change);
			} else {
				return applicationsListBackend.toDoList(change);
			}
		}
		if (status == '4') {
			if (usersBackend.isAdmin() || usersBackend.isHost()) {
				return applicationsListBackend.prepList(change);
			} else {
				return applicationsListBackend.toDoList(change);
			}
		}
		if (status == '5') {
			if (usersBackend.isHost() || usersBackend.isSender()) {
				return applicationsListBackend.prepList(change);
			} else {
				return applicationsListBackend.toDoList(change);
			}
		} else {
			return "home";
		}
	}

	/**
	 * Tells the page whether an action is allowed for the current user type and the mobility's
	 * status; with no mobility open, nothing is allowed. For example, a type 'A' user may submit
	 * at status '0' or '4', and a type 'Y' user at status '3'.
	 */
	public boolean isAccepted(String action) {
		if (selectedMobility == null) {
			return false;
		}
		if (action.equals("submit") ||  action.equals("store")) {
			if (usersBackend.getCurrentUser().getType() == 'A' && 
					(selectedMobility.getStatus() == '0' || selectedMobility.getStatus() == '4')) {
				return true;
			}
			if (usersBackend.getCurrentUser().getType() == 'Y' && selectedMobility.getStatus() == '3') {
				return true;
			}
		}
		// && binds tighter than ||, so type 'O' may always store while type 'A' may store only at
		// status '3'.
		if (action.equals("store") && 
				(usersBackend.getCurrentUser().getType() == 'O' || usersBackend.getCurrentUser().getType() == 'A' && 
					selectedMobility.getStatus() == '3')) {
			return true;
		}
		// Delete is never allowed at status '7'. At any other status type 'O' may delete; other
		// users may delete only a status '0' mobility whose id is not 0.
		if (action.equals("delete") && selectedMobility.getStatus() != '7' && (usersBackend.getCurrentUser().getType() == 'O' || 
				selectedMobility.getStatus() == '0' && selectedMobility.getId() != 0)) {
			return true;
		}
		if (action.equals("accept") && usersBackend.getCurrentUser().getType() == 'O' && 
				(selectedMobility.getStatus() == '1' || selectedMobility.getStatus() == '5')) {
			return true;
		}
		if (action.equals("reject") && usersBackend.getCurrentUser().getType() == 'O' && 
				(selectedMobility.getStatus() == '1' || selectedMobility.getStatus() == '5')) {
			return true;
		}
		// These two actions depend on the user alone; the second also needs user status '2'.
		if (action.equals("EL") && (usersBackend.getCurrentUser().getType() == 'O' || usersBackend.getCurrentUser().getType() == 'A')) {
			return true;
		}
		if (action.equals("EN") && (usersBackend.getCurrentUser().getType() == 'Y' && 
				usersBackend.getCurrentUser().getUserStatus() == '2')) {
			return true;
		}
		
		return false;
		
	}
			
	/**
	 * Full submit from the form. Status '0' is checked with step-4 rules and any other status with
	 * step-5 rules. On success the codes are copied in as in insertMobility, the mobility is
	 * saved, the submit action runs and it is saved again, the texts are inserted, the outcome
	 * flag is set, and listPage routes by the status before submit. On failure the flag stays
	 * false and the form page is shown again.
	 */
	public String submitMobility() {
		mobilityValidationOutcome = false;
		// Captured before performActions, so routing uses the status as it was when the form was
		// opened, whatever the action sets.
		char mobStatusPreSubmit = selectedMobility.getStatus();
		if ((selectedMobility.getStatus() == '0' && ActionsController.validateMobilityStep4(selectedMobility, mobilityTexts, mobilityTextsLatin))
				|| (selectedMobility.getStatus() != '0' && ActionsController.validateMobilityStep5(selectedMobility, mobilityTexts, mobilityTextsLatin))) {
			if (selectedMobility.getAges() == null) {
				selectedMobility.setAges(new Ages());
			}
			if (selectedMobility.getStudiesLevel() == null) {
				selectedMobility.setStudiesLevel(new StudiesLevel());
			}
			if (selectedMobility.getProgramExperience() == null) {
				selectedMobility.setProgramExperience(new ProgramExperience());
			}
			if (selectedMobility.getRegion() == null) {
				selectedMobility.setRegion(new Region());
			}
			if (selectedMobility.getDuration() == null) {
				selectedMobility.setDuration(new Duration());
			}
			if (selectedMobility.getPeriod() == null) {
				selectedMobility.setPeriod(new Period());
			}
			if (selectedMobility.getHostCountry() == null) {
				selectedMobility.setHostCountry(new HostCountry());
			}
			if (selectedMobility.getProgram() == null) {
				selectedMobility.setProgram(new Program());
			}
			selectedMobility.getAges().setCode(agesCode);
			selectedMobility.getStudiesLevel().setCode(studiesLevelCode);
			selectedMobility.getProgramExperience().setCode(programExperienceCode);
			selectedMobility.getRegion().setCode(regionCode);
			selectedMobility.getDuration().setCode(durationCode);
			selectedMobility.getPeriod().setCode(periodCode);
			selectedMobility.getHostCountry().setCode(hostCountryCode);
			selectedMobility.getProgram().setCode(programCode);
			selectedMobility.setProgramType(programTypeId);
			selectedMobility.setActionDomain(actionDomainId);
			
			// The first save stores the form values; the second, after performActions, stores what
			// the submit action changed.
			generalService.saveMobility(selectedMobility);

			ActionsController.performActions(generalService, selectedMobility, "submit");
			generalService.updateMobility(selectedMobility);

			mobilityTexts.setId(selectedMobility.getId());
			mobilityTextsLatin.setId(selectedMobility.getId());
			generalService.insertTexts(mobilityTexts, mobilityTextsLatin);	
			
			mobilityValidationOutcome = true;

			return listPage(mobStatusPreSubmit, true);
		} else {

			return "mobility";

		}
	}
		
	/**
	 * Applies the accept action, saves the mobility and inserts the texts under its id, then
	 * returns to the list that matches the status before accepting.
	 */
	public String acceptMobility() {
		char mobStatusPreAccept = selectedMobility.getStatus();
		ActionsController.performActions(generalService, selectedMobility, "accept");
		generalService.saveMobility(selectedMobility);
		mobilityTexts.setId(selectedMobility.getId());
		mobilityTextsLatin.setId(selectedMobility.getId());
		generalService.insertTexts(mobilityTexts, mobilityTextsLatin);
		
		return listPage(mobStatusPreAccept, true);
	}
		
	/**
	 * Same flow as acceptMobility but without writing the texts.
	 */
	public String rejectMobility() {
		char mobStatusPreRej = selectedMobility.getStatus();
		ActionsController.performActions(generalService, selectedMobility, "reject");
		generalService.saveMobility(selectedMobility);
		
		return listPage(mobStatusPreRej, true);
	}
	
	/**
	 * Removes the mobility's token in both branches. A status '0' draft is deleted outright
	 * together with its texts; any other status goes through the delete action and is saved,
	 * keeping the record. Routing uses the status before deletion.
	 */
	public String deleteMobility() {
		char mobStatusPreDel = selectedMobility.getStatus();
		generalService.deleteMobilityToken(selectedMobility);
		if (selectedMobility.getStatus() == '0') {
			generalService.deleteMobility(selectedMobility, mobilityTexts, mobilityTextsLatin);
		} else {
			ActionsController.performActions(generalService, selectedMobility, "delete");
			generalService.saveMobility(selectedMobility);	
		}
		
		return listPage(mobStatusPreDel, true);
	}
		
	/**
	 * Leaves without saving, passing false for change where the other actions pass true.
	 */
	public String cancel() {
		char mobStatusPreCancel = selectedMobility.getStatus();
		
		return listPage(mobStatusPreCancel, false);
	}
			
	/**
	 * Streams the annual report PDF into the response for the chosen year, region and kind.
	 * responseReset discards anything already buffered, the header shows the file inline as
	 * report.pdf, and responseComplete stops JSF from rendering a page after the bytes. An
	 * IOException is rethrown as a FacesException.
	 */
	public void generateAnnualReport() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext externalContext = facesContext.getExternalContext();
	
		externalContext.responseReset();
		externalContext.setResponseContentType("application/pdf");
		externalContext.setResponseHeader("Content-Disposition", "inline; filename=report.pdf");
		
		try {
			generalService.generateAnnualReport(reportYear, reportRegion, reportKind, externalContext.getResponseOutputStream());
			externalContext.getResponseOutputStream().flush();
			externalContext.getResponseOutputStream().close();
			facesContext.responseComplete();
		} catch (IOException e) {
			throw new FacesException(e);
		}
	}
		
	/**
	 * Writes every mobility in selectedMobilities into one PDF. Each mobility first gets both of
	 * its text records loaded by id. Because this goes through the bean's setters, mobilityTexts
	 * and mobilityTextsLatin end up holding the texts of the last mobility in the list. Any
	 * exception from the fill is rethrown as a FacesException.
	 */
	public String printMobility() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext externalContext = facesContext.getExternalContext();

		externalContext.responseReset();
		externalContext.setResponseContentType("application/pdf");
		externalContext.setResponseHeader("Content-Disposition", "inline; filename=mobility.pdf");
		
		if (!selectedMobilities.isEmpty()) {
			for (Mobility mobility : selectedMobilities) {
				setMobilityTexts(generalService.getTexts(mobility.getId()));
				setMobilityTextsLatin(generalService.getTextsLatin(mobility.getId()));
				mobility.setTexts(mobilityTexts);
				mobility.setTextsLatin(mobilityTextsLatin);
			}
		}
		 
		try {
			generalService.fill(selectedMobilities, externalContext.getResponseOutputStream());
			externalContext.getResponseOutputStream().flush();
			externalContext.getResponseOutputStream().close();
			facesContext.responseComplete();
		} catch (Exception e) {
			throw new FacesException(e);
		}
		return "mobility";
	}
	
	/**
	 * Turns the table's selected row keys into User rows: each key positions the table, and only
	 * rows still available are kept. The first selected user becomes the receiver, with display
	 * and representative fields copied as in selectHost. With no row selected, nothing changes.
	 */
	public void hostSelectionListener(AjaxBehaviorEvent event) { 
		UIExtendedDataTable dataTable = (UIExtendedDataTable) event.getComponent();
		selectionItems.clear();
		for (Object selectionKey : selection) {
			dataTable.setRowKey(selectionKey);
			if (dataTable.isRowAvailable()) {
				selectionItems.add((User) dataTable.getRowData());
			}
		}
		if (selectionItems.isEmpty()) {
			return;
		}
		User selectedHost = selectionItems.get(0);
		selectedMobility.setReceiver(selectedHost);
		receiverName = selectedMobility.getReceiver().getFullname();
		receiverAddress = selectedMobility.getReceiver().getAddress();
		repFullname = selectedMobility.getReceiver().getRepName();
		repPosition = selectedMobility.getReceiver().getRepPosition();
		repPhone = selectedMobility.getReceiver().getRepPhone();
		repEmail = selectedMobility.getReceiver().getRepEmail();
		selectedMobility.setReceiverName(repFullname);
		selectedMobility.setReceiverPosition(repPosition);
		selectedMobility.setReceiverPhone(repPhone);
		selectedMobility.setReceiverEmail(repEmail);
		
	}
	
	/**
	 * Same key-to-row conversion for lessons; lesson becomes the first selected row, or null when
	 * none is selected.
	 */
	public void lessonSelectionListener(AjaxBehaviorEvent event) { 
		UIExtendedDataTable dataTable = (UIExtendedDataTable) event.getComponent();
		lessonSelectionItems.clear();
		for (Object selectionKey : lessonSelection) {
			dataTable.setRowKey(selectionKey);
			if (dataTable.isRowAvailable()) {
				lessonSelectionItems.add((Studies) dataTable.getRowData());
			}
		}
		lesson = lessonSelectionItems.isEmpty() ? null : lessonSelectionItems.get(0);
	}
		
	/**
	 * Same key-to-row conversion for tag values; selectedTagValue becomes the first selected row,
	 * or null when none is selected.
	 */
	public void mobilityTagsSelectionListener(AjaxBehaviorEvent event) { 
		UIExtendedDataTable mobilityTagsTable = (UIExtendedDataTable) event.getComponent();
		tagValueSelectionItems.clear();
		for (Object selectionKey : tagValueSelection) {
			mobilityTagsTable.setRowKey(selectionKey);
			if (mobilityTagsTable.isRowAvailable()) {
				tagValueSelectionItems.add((TagValue) mobilityTagsTable.getRowData());
			}
		}
		selectedTagValue = tagValueSelectionItems.isEmpty() ? null : tagValueSelectionItems.get(0);
	}
	
	/**
	 * Removes the selected tag value from the selection list, from the mobility's tags and through
	 * the service. Removing index 0 works because the listener placed selectedTagValue there. It
	 * is then cleared, so a second call does nothing.
	 */
	public void removeTagValue() {
    	if (selectedTagValue != null) {
    		tagValueSelectionItems.remove(0);
    		selectedMobility.getTags().remove(selectedTagValue);
    		generalService.deleteTagValue(selectedTagValue);
    		selectedTagValue = null;
    	}
    }
	
	/**
	 * Loads the text named by request parameter skillKind into the modal fields; for example,
	 * jobSkills loads the job skills text of both records. An unmatched kind leaves the modal text
	 * as it was. The parameter must be present, because equals is called on it.
	 */
	public void selectSkillKind(ActionEvent event) {
		FacesContext ctx = FacesContext.getCurrentInstance(); 
		skillKind = ctx.getExternalContext().getRequestParameterMap().get("skillKind");
		
		if (skillKind.equals("activities")) {
			modalText = mobilityTexts.getActivities();
			modalTextLatin = mobilityTextsLatin.getActivities();
		} else if (skillKind.equals("jobSkills")) {
			modalText = mobilityTexts.getJobSkills();
			modalTextLatin = mobilityTextsLatin.getJobSkills();
		} else if (skillKind.equals("languageSkills")) {
			modalText = mobilityTexts.getLanguageSkills();
			modalTextLatin = mobilityTextsLatin.getLanguageSkills();
		} else if (skillKind.equals("computerSkills")) {
			modalText = mobilityTexts.getComputerSkills();
			modalTextLatin = mobilityTextsLatin.getComputerSkills();
		} else if (skillKind.equals("organizeSkills")) {
			modalText = mobilityTexts.getOrganizeSkills();
			modalTextLatin = mobilityTextsLatin.getOrganizeSkills();
		} else if (skillKind.equals("socialSkills")) {
			modalText = mobilityTexts.getSocialSkills();
			modalTextLatin = mobilityTextsLatin.getSocialSkills();
		} else if (skillKind.equals("otherSkills")) {
			modalText = mobilityTexts.getOtherSkills();
			modalTextLatin = mobilityTextsLatin.getOtherSkills();
		} 
	}
	
	/**
	 * Same as selectSkillKind but for experience texts: objective maps to the experience object
	 * text, while initiative and qualification map to their own fields.
	 */
	public void selectExperienceType(ActionEvent event) {
		FacesContext ctx = FacesContext.getCurrentInstance(); 
		experienceType = ctx.getExternalContext().getRequestParameterMap().get("experienceType");
		
		if (experienceType.equals("objective")) {
			modalText = mobilityTexts.getExperienceObject();
			modalTextLatin = mobilityTextsLatin.getExperienceObject();
		} else if (experienceType.equals("initiative")) {
			modalText = mobilityTexts.getInitiative();
			modalTextLatin = mobilityTextsLatin.getInitiative();
		} else if (experienceType.equals("qualification")) {
			modalText = mobilityTexts.getQualification();
			modalTextLatin = mobilityTextsLatin.getQualification();
		} 
	}
		
	/**
	 * Appends an empty Studies row linked back to the mobility, and clears the lesson selection so
	 * no earlier row stays selected.
	 */
	public void addNewLesson() {
		Studies studies = new Studies();
		studies.setMobility(selectedMobility);
		selectedMobility.getStudies().add(studies);
		
		lessonSelection.clear();
	}
	
	/**
	 * Needs a lesson chosen in the table. The list removal relies on how Studies compares for
	 * equality.
	 */
	public void removeLesson() {
		if (!selectedMobility.getStudies().isEmpty() && lesson != null) {
			lesson.setMobility(selectedMobility);
			selectedMobility.getStudies().remove(lesson);
			
			lessonSelection.clear();
		}
	}
	
	/**
	 * Writes the modal text back to the field chosen earlier by selectSkillKind or
	 * selectExperienceType, then clears that choice so the next modal starts unassigned.
	 */
	public void updateTexts() {
		if (skillKind != null) {
			if (skillKind.equals("activities")) {
				mobilityTexts.setActivities(modalText);
				mobilityTextsLatin.setActivities(modalTextLatin);
			} else if (skillKind.equals("jobSkills")) {
				mobilityTexts.setJobSkills(modalText);
				mobilityTextsLatin.setJobSkills(modalTextLatin);
			} else if (skillKind.equals("languageSkills")) {
				mobilityTexts.setLanguageSkills(modalText);	
				mobilityTextsLatin.setLanguageSkills(modalTextLatin);
			} else if (skillKind.equals("computerSkills")) {
				mobilityTexts.setComputerSkills(modalText);
				mobilityTextsLatin.setComputerSkills(modalTextLatin);		
			} else if (skillKind.equals("organizeSkills")) {	
				mobilityTexts.setOrganizeSkills(modalText);
				mobilityTextsLatin.setOrganizeSkills(modalTextLatin);
			} else if (skillKind.equals("socialSkills")) {
				mobilityTexts.setSocialSkills(modalText);
				mobilityTextsLatin.setSocialSkills(modalTextLatin);
			} else if (skillKind.equals("otherSkills")) {
				mobilityTexts.setOtherSkills(modalText);
				mobilityTextsLatin.setOtherSkills(modalTextLatin);
			} 
			skillKind = null;
		}
		if (experienceType != null) {
			if (experienceType.equals("objective")) {
				mobilityTexts.setExperienceObject(modalText);
				mobilityTextsLatin.setExperienceObject(modalTextLatin);
			} else if (experienceType.equals("initiative")) {
				mobilityTexts.setInitiative(modalText);
				mobilityTextsLatin.setInitiative(modalTextLatin);
			} else if (experienceType.equals("qualification")) {
				mobilityTexts.setQualification(modalText);
				mobilityTextsLatin.setQualification(modalTextLatin);
			} 
			experienceType = null;
		}
	}
	
	/**
	 * Opens the add-tag panel. The fields keep any values left over until cancelNewTagValue or a
	 * successful save resets them.
	 */
	public void showTagValuesPanel() {
    	addTagValuesModVisible = true;
    }
	
	/**
	 * Returns the panel to its empty state: no tag, an empty value, and hidden.
	 */
	public void cancelNewTagValue() {
		tagIDToAdd = 0;
		tagValueToAdd = "";
		addTagValuesModVisible = false;
	}
	
	/**
	 * Creates a tag value for the chosen tag id with the typed value, stores it, adds it to the
	 * mobility's tags, then resets and hides the panel. With an id of 0 or below, it instead shows
	 * the tagUnselected message on the tagValue field and leaves the panel open.
	 */
	public void saveNewTagValue() {
		if (tagIDToAdd > 0) {
			TagValue tagValue = new TagValue();
			Tag tag = generalService.getTagById(tagIDToAdd);
			tagValue.setMobility(selectedMobility);
			tagValue.setTag(tag);
			tagValue.setValue(tagValueToAdd);
			generalService.insertTagValue(tagValue);
			selectedMobility.getTags().add(tagValue);
			
			addTagValuesModVisible = false;
			tagValueToAdd = "";
			tagIDToAdd = 0;
		} else {
			PropertyResourceBundle show = (PropertyResourceBundle) PropertyResourceBundle
					.getBundle(ActionsController.SHOW_RESOURCE_PATH, FacesContext.getCurrentInstance().getViewRoot().getLocale());
			FacesMessage message = new FacesMessage();
			message.setSeverity(FacesMessage.SEVERITY_ERROR);  
			message.setSummary(show.getString("tagUnselected"));  
			FacesContext.getCurrentInstance().addMessage("Mform:tagValue", message);
		}
	} 
	
	/**
	 * Only type 'O' users see the icon, and only for a mobility with at least one tag.
	 */
	public boolean renderTagNotificationIcon(Mobility mobApp) {
		if (usersBackend.getCurrentUser().getType() != 'O') {
			return false;
		}
		return !mobApp.getTags().isEmpty();
	}
	
	/**
	 * Type 'Y' users get the host CSS class; everyone else gets none.
	 */
	public String selectCssClass() {
		if (usersBackend.getCurrentUser().getType() == 'Y') {
			return "host";
		}
		return "";
	}
	
	public String returnHome() {
		return "home";
	}
	
	/**
	 * With no mobility open, every field is read-only. Otherwise ActionsController decides from
	 * the user type, the status, the field name and the host-field lock.
	 */
	public boolean isReadOnly(String field) {
		if (selectedMobility == null || ActionsController.isReadOnly(usersBackend.getCurrentUser().getType(), 
				selectedMobility.getStatus(), field, hostFieldsLocked)) {
			return true;
		}
		
		return false;
	}
	
	public void toggleHostFieldsLock() {
		hostFieldsLocked = !hostFieldsLocked;
	}
	
	/**
	 * Type 'O' users always see the print button; others see it only for status '6'.
	 */
	public boolean displayPrintButton() {
		if (usersBackend.getCurrentUser().getType() == 'O' || (selectedMobility != null && selectedMobility.getStatus() == '6')) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reads the report key, element label and title from request parameters type, elementLabel and
	 * reportTitle. It then fills any missing dates, derives the chart data and opens the reports
	 * page.
	 */
	public String selectReport() {
		FacesContext ctx = FacesContext.getCurrentInstance(); 
		selectedReport = ctx.getExternalContext().getRequestParameterMap().get("type"); 
		elementLabel = ctx.getExternalContext().getRequestParameterMap().get("elementLabel"); 
		reportTitle = ctx.getExternalContext().getRequestParameterMap().get("reportTitle");
		// Cleared before deriving, so a failing service call leaves no rows from the previous
		// report.
		reportItems.clear();
		initializeDefaultDates();	
		deriveReports();
	
		return "reports";
	}
	
	/**
	 * Fetches rows for the chosen report and date range. It turns them into the total, the row
	 * count and three JSON strings: bar graph labels, bar graph data and pie chart. For program
	 * type and action domain reports, each row's element code is first replaced by its
	 * description, so all later grouping uses descriptions.
	 */
	public void deriveReports() {
		reportItems = generalService.deriveReports(selectedReport, startReportDate, endReportDate);
		
		int row = 0;
		reportsSum = 0;
		List<JsonData> jsonDataItems = new ArrayList<JsonData>();
		List<String> monthYearList = new ArrayList<String>();
		List<String> elementsList = new ArrayList<String>();
		
		for (Report r: reportItems) {
			if (selectedReport.equals(MobilityBackend.COMPLETED_PROGRAM_TYPE_REPORT) || selectedReport.equals(MobilityBackend.NEW_PROGRAM_TYPE_REPORT)) {
				r.setElement(statisticsService.getProgramTypeDescription(r.getElement()));
			} else if (selectedReport.equals(MobilityBackend.COMPLETED_ACTION_DOMAIN_REPORT) || selectedReport.equals(MobilityBackend.NEW_ACTION_DOMAIN_REPORT)) {
				r.setElement(statisticsService.getActionDomainDescription(r.getElement()));
			}
			// Each value must parse as an int, or a NumberFormatException ends the method.
			// Example: rows (A, month 1, 3), (B, month 1, 2) and (A, month 2, 4) give reportsSum 9
			// and numOfElements 3, since every row counts.
			reportsSum += Integer.parseInt(r.getValue());			
			elementsList.add(r.getElement());			
			monthYearList.add(r.getMonth() + "/" + r.getYear());
		}
		// HashSet drops duplicate elements and has no fixed order, so label numbers follow its
		// order. LinkedHashSet keeps month/year pairs in first-seen order, so bars follow the
		// order of the service's rows.
		Set<String> labels = new HashSet<String>(elementsList);
		Map<String, String> labelsMap = new HashMap<String, String>();
		Set<String> monthYear = new LinkedHashSet<String>(monthYearList);
		numOfElements = elementsList.size();
		
		//Create Categories for bar graph
		boolean first = true;
		// Builds text such as [{"label0": "A" ,"label1": "B"}], while labelsMap records label0 for
		// A so that data keys match these labels.
		reportLabels = "[{";
		for (String s: labels) {
			reportLabels += ((first)? "" : " ,") + "\"label" + row + "\": \"" + s + "\"";
			labelsMap.put("label" + row, s);
			first = false;
			row++;
		}
		reportLabels += "}]";
		
		//Create Data for bar graph 
		for (String my: monthYear) {
			// Splits the pair back into month and year to match rows against; neither part may
			// contain a slash.
			String[] parts = my.split("/");
			String month = parts[0];
			String year = parts[1];

			JsonData jsonData = new JsonData();
			jsonData.setDate(my);
			
			// Every label gets a value for every month, 0 when no row matches; in the example,
			// month 2 gives A 4 and B 0.
			for (String lb: labels) {
				int value = 0;
				for (Report r: reportItems) {
					if (r.getYear().equals(year) && r.getMonth().equals(month) && r.getElement().equals(lb)) {
						value += Integer.parseInt(r.getValue());
					} 
				}
				// Values are stored under the generated key such as label0, found by a reverse
				// lookup in labelsMap.
				jsonData.getElementValues().put(getKeyByValue(labelsMap, lb), value + "");
			}
			jsonDataItems.add(jsonData);
		}
		
		//Create Data for pie chart 
		first = true;
		reportPieChart = "[";
		// Totals each element over all months; the example gives A 7 and B 2, written as {"label":
		// "A", "value": 7}.
		for (String lb: labels) {
			int pieChartValue = 0;
			for (Report r: reportItems) {
				if (r.getElement().equals(lb)) {
					pieChartValue += Integer.parseInt(r.getValue());
				} 
			}
			reportPieChart += ((first)? "" : " ,") + "{\"label\": \"" + lb + "\", \"value\": " + pieChartValue + "}";
			first = false;
		}
		reportPieChart += "]";
		
		//Create Data for bar graph
		first = true;
		reportData = "[";
		// Writes one object per month/year: the date, then each stored key with its value parsed
		// back to an int, such as {"date": "<month>/<year>", "label0": 3, "label1": 2}. Key order
		// is whatever the JsonData map returns.
		for (JsonData j: jsonDataItems) {
			reportData += ((first)? "" : " ,");
			first = false;
			
			reportData += "{\"date\": \"" + j.getDate() + "\"";
			
			List<String> keys = new ArrayList<String>(j.getElementValues().keySet());
			
			for (String key: keys) {
				reportData += ", \"" + key + "\": " + Integer.parseInt(j.getElementValues().get(key));
			}
			
			reportData += "}";
		}
		reportData += "]";
	}
	
	/**
	 * True once deriveReports has returned at least one row.
	 */
	public boolean reportIsAvailable() {
		return !reportItems.isEmpty();
	}
	
	/**
	 * Joins the mobility's tag names, each followed by a space: tags x and y give "x y ", and no
	 * tags give an empty string.
	 */
	public String displayTags(Mobility mob) {
		String tooltip = "";
		List<TagValue> tagValues = mob.getTags();
		for (TagValue tagValue: tagValues) {
			tooltip += tagValue.getTag().getName() + " ";
		}
		return tooltip;
	}
		
	/**
	 * Fills only the missing ends. The start becomes January 1 of the year fixed in the code,
	 * keeping the current time of day because Calendar.set with year, month and day leaves the
	 * hour fields unchanged. The end becomes now.
	 */
	private void initializeDefaultDates() {
		if (startReportDate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(2012, Calendar.JANUARY, 1);
			startReportDate = calendar.getTime();
		}
		if (endReportDate == null) {
			Calendar calendar = Calendar.getInstance();  
			endReportDate = calendar.getTime();
		}
	}
	
	/**
	 * True unless the last submitMobility ended in success.
	 */
	public boolean showNotification() {
		return !mobilityValidationOutcome;
	}
	
	/**
	 * Linear search for the first key whose value equals name. In deriveReports each label appears
	 * once, so the match is unique. Returns an empty string when nothing matches.
	 */
	private String getKeyByValue(Map<String, String> map, String name) {
		for (Map.Entry<String, String> entry: map.entrySet()) {
			if (name.equals(entry.getValue())) {
				return entry.getKey();
			}
		}
		return "";
	}
	
	/**
	 * The two host-country reports show no bar graph; every other key shows one.
	 */
	public boolean renderBarGraph() {
		if (selectedReport.equals(MobilityBackend.NEW_COUNTRY_REPORT) || selectedReport.equals(MobilityBackend.COMPLETED_COUNTRY_REPORT)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Picks the label key for the date field from the report key's first three letters. NEW_ keys
	 * give creationStartDate; COMPLETED_ keys start with "com" and give completedStartDate. The
	 * key must have at least three characters, or substring throws.
	 */
	public String getReportDateFromLabel() {
		String sub = selectedReport.substring(0, 3);
		if (sub.equalsIgnoreCase("new")) {
			return "creationStartDate";
		}
		return "completedStartDate";
	}
	
	public boolean renderStatusLabel(String label, String status) {
		switch (label) {
			case "ToDoAdmin":
				if (status.equals("1") || status.equals("5")) {
					return true;
				}
				return false;
			case "ToDoHost":
				return status.equals("3");
			case "ToDoSender":
				return status.equals("4");
			case "Rejected":
				return status.equals("2");
			case "Completed":
				return status.equals("6");
			case "Deleted":
				return status.equals("7");
		}
		return false;		
	}
	
	public String getReportData() {
		return reportData;
	}

	public void setReportData(String reportData) {
		this.reportData = reportData;
	}

	public GeneralService getGeneralService() {
		return generalService;
	}
	
	public void setGeneralService(GeneralService generalService) {
		this.generalService = generalService;
	}
	
	public StatisticsService getStatisticsService() {
		return statisticsService;
	}

	public void setStatisticsService(StatisticsService statisticsService) {
		this.statisticsService = statisticsService;
	}

	public Mobility getSelectedMobility() {
		return selectedMobility;
	}
	
	public void setSelectedMobility(Mobility selectedMobility) {
		this.selectedMobility = selectedMobility;
	}
	
	public int getTestId() {
		return testId;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	/**
	 * getCurrentStatusLabel recomputes the label from the mobility, so a value set here survives
	 * only while no mobility is open or its status is outside '0' to '7'.
	 */
	public void setCurrentStatusLabel(String currentStatusLabel) {
		this.currentStatusLabel = currentStatusLabel;
	}
	
	public List<SelectItem> getAgesSelectList() {
		return agesSelectList;
	}
	
	public void setAgesSelectList(List<SelectItem> agesSelectList) {
		this.agesSelectList = agesSelectList;
	}
	
	public List<SelectItem> getStudiesLevelSelectList() {
		return studiesLevelSelectList;
	}
	
	public void setStudiesLevelSelectList(List<SelectItem> studiesLevelSelectList) {
		this.studiesLevelSelectList = studiesLevelSelectList;
	}
	
	public List<SelectItem> getRegionSelectList() {
		return regionSelectList;
	}
	
	public void setRegionSelectList(List<SelectItem> regionSelectList) {
		this.regionSelectList = regionSelectList;
	}
	
	public List<SelectItem> getProgramExperienceSelectList() {
		return programExperienceSelectList;
	}
	
	public void setProgramExperienceSelectList(List<SelectItem> programExperienceSelectList) {
		this.programExperienceSelectList = programExperienceSelectList;
	}
	
	public List<SelectItem> getDurationSelectList() {
		return durationSelectList;
	}
	
	public void setDurationSelectList(List<SelectItem> durationSelectList) {
		this.durationSelectList = durationSelectList;
	}
	
	public List<SelectItem> getPeriodSelectList() {
		return periodSelectList;
	}
	
	public void setPeriodSelectList(List<SelectItem> periodSelectList) {
		this.periodSelectList = periodSelectList;
	}
	
	public List<SelectItem> getHostCountrySelectList() {
		return hostCountrySelectList;
	}
	
	public void setHostCountrySelectList(List<SelectItem> hostCountrySelectList) {
		this.hostCountrySelectList = hostCountrySelectList;
	}
	
	public List<SelectItem> getProgramSelectList() {
		return programSelectList;
	}
	
	public void setProgramSelectList(List<SelectItem> programSelectList) {
		this.programSelectList = programSelectList;
	}
	
	public MobilityTexts getMobilityTexts() {
		return mobilityTexts;
	}
	
	public void setMobilityTexts(MobilityTexts mobilityTexts) {
		this.mobilityTexts = mobilityTexts;
	}
	
	public MobilityTextsLatin getMobilityTextsLatin() {
		return mobilityTextsLatin;
	}
	
	public void setMobilityTextsLatin(MobilityTextsLatin mobilityTextsLatin) {
		this.mobilityTextsLatin = mobilityTextsLatin;
	}
	
	public List<String> getSuggestedHosts() {
		return suggestedHosts;
	}
	
	public void setSuggestedHosts(List<String> suggestedHosts) {
		this.suggestedHosts = suggestedHosts;
	}
	
	public List<User> getSelectedHosts() {
		return selectedHosts;
	}
	
	public void setSelectedHosts(List<User> selectedHosts) {
		this.selectedHosts = selectedHosts;
	}

	public UsersBackend getUsersBackend() {
		return usersBackend;
	}
	
	public void setUsersBackend(UsersBackend usersBackend) {
		this.usersBackend = usersBackend;
	}

	public String getAgesCode() {
		return agesCode;
	}

	public void setAgesCode(String agesCode) {
		this.agesCode = agesCode;
	}

	public String getStudiesLevelCode() {
		return studiesLevelCode;
	}

	public void setStudiesLevelCode(String studiesLevelCode) {
		this.studiesLevelCode = studiesLevelCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getProgramExperienceCode() {
		return programExperienceCode;
	}

	public void setProgramExperienceCode(String programExperienceCode) {
		this.programExperienceCode = programExperienceCode;
	}

	public String getDurationCode() {
		return durationCode;
	}

	public void setDurationCode(String durationCode) {
		this.durationCode = durationCode;
	}

	public String getPeriodCode() {
		return periodCode;
	}

	public void setPeriodCode(String periodCode) {
		this.periodCode = periodCode;
	}

	public String getHostCountryCode() {
		return hostCountryCode;
	}

	public void setHostCountryCode(String hostCountryCode) {
		this.hostCountryCode = hostCountryCode;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}
	
	public String getRepFullname() {
		return repFullname;
	}
	
	public void setRepFullname(String repFullname) {
		this.repFullname = repFullname;
	}
	
	public String getRepPosition() {
		return repPosition;
	}
	
	public void setRepPosition(String repPosition) {
		this.repPosition = repPosition;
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
	
	public Collection<Object> getSelection() {
		return selection;
	}

	public void setSelection(Collection<Object> selection) {
		this.selection = selection;
	}
	
	public String getModalText() {
		return modalText;
	}

	public void setModalText(String modalText) {
		this.modalText = modalText;
	}

	public String getModalTextLatin() {
		return modalTextLatin;
	}

	public void setModalTextLatin(String modalTextLatin) {
		this.modalTextLatin = modalTextLatin;
	}

	public Collection<Object> getLessonSelection() {
		return lessonSelection;
	}

	public void setLessonSelection(Collection<Object> lessonSelection) {
		this.lessonSelection = lessonSelection;
	}

	public Collection<Object> getTagValueSelection() {
		return tagValueSelection;
	}

	public void setTagValueSelection(Collection<Object> tagValueSelection) {
		this.tagValueSelection = tagValueSelection;
	}
	
	public int getTagIDToAdd() {
		return tagIDToAdd;
	}

	public void setTagIDToAdd(int tagIDToAdd) {
		this.tagIDToAdd = tagIDToAdd;
	}

	public String getTagValueToAdd() {
		return tagValueToAdd;
	}

	public void setTagValueToAdd(String tagValueToAdd) {
		this.tagValueToAdd = tagValueToAdd;
	}
	
	public boolean isAddTagValuesModVisible() {
		return addTagValuesModVisible;
	}

	public void setAddTagValuesModVisible(boolean addTagValuesModVisible) {
		this.addTagValuesModVisible = addTagValuesModVisible;
	}
	
	public TagValue getSelectedTagValue() {
		return selectedTagValue;
	}

	public void setSelectedTagValue(TagValue selectedTagValue) {
		this.selectedTagValue = selectedTagValue;
	}

	public String getSelectedReport() {
		return selectedReport;
	}

	public void setSelectedReport(String selectedReport) {
		this.selectedReport = selectedReport;
	}

	public Date getStartReportDate() {
		return startReportDate;
	}

	public void setStartReportDate(Date startReportDate) {
		this.startReportDate = startReportDate;
	}

	public Date getEndReportDate() {
		return endReportDate;
	}

	public void setEndReportDate(Date endReportDate) {
		this.endReportDate = endReportDate;
	}
	
	public List<Report> getReportItems() {
		return reportItems;
	}
	
	public void setReportItems(List<Report> reportItems) {
		this.reportItems = reportItems;
	}
	
	public String getElementLabel() {
		return elementLabel;
	}
	
	public void setElementLabel(String elementLabel) {
		this.elementLabel = elementLabel;
	}
	
	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	/**
	 * These getters expose the report key constants as properties; for example, the sex property
	 * gives new-sex.
	 */
	public String getSex() {
		return NEW_SEX_REPORT;
	}
	
	public String getCompletedSex() {
		return COMPLETED_SEX_REPORT;
	}
	
	/**
	 * Returns the new-duration report key, not the mobility's duration.
	 */
	public String getDuration() {
		return NEW_DURATION_REPORT;
	}
	
	public String getCompletedDuration() {
		return COMPLETED_DURATION_REPORT;
	}
	
	/**
	 * Returns the new-program report key, not the mobility's program.
	 */
	public String getProgram() {
		return NEW_PROGRAM_REPORT;
	}
	
	public String getCompletedProgram() {
		return COMPLETED_PROGRAM_REPORT;
	}
	
	/**
	 * Returns the new-host-country report key, not the mobility's host country.
	 */
	public String getHostCountry() {
		return NEW_COUNTRY_REPORT;
	}
	
	public String getCompletedHostCountry() {
		return COMPLETED_COUNTRY_REPORT;
	}
	
	public String getAgeGroup() {
		return NEW_AGE_REPORT;
	}
	
	public String getCompletedAgeGroup() {
		return COMPLETED_AGE_REPORT;
	}
	
	/**
	 * Returns the new-program-type report key, not the mobility's program type.
	 */
	public String getProgramType() {
		return NEW_PROGRAM_TYPE_REPORT;
	}
	
	public String getCompletedProgramType() {
		return COMPLETED_PROGRAM_TYPE_REPORT;
	}
	
	/**
	 * Returns the new-action-domain report key, not the mobility's action domain.
	 */
	public String getActionDomain() {
		return NEW_ACTION_DOMAIN_REPORT;
	}
	
	public String getCompletedActionDomain() {
		return COMPLETED_ACTION_DOMAIN_REPORT;
	}
	
	public boolean isMobilityValidationOutcome() {
		return mobilityValidationOutcome;
	}

	public void setMobilityValidationOutcome(boolean mobilityValidationOutcome) {
		this.mobilityValidationOutcome = mobilityValidationOutcome;
	}

	public int getReportsSum() {
		return reportsSum;
	}
	
	public void setReportsSum(int reportsSum) {
		this.reportsSum = reportsSum;
	}
	
	public String getReportLabels() {
		return reportLabels;
	}
	
	public void setReportLabels(String reportLabels) {
		this.reportLabels = reportLabels;
	}

	public int getNumOfElements() {
		return numOfElements;
	}

	public void setNumOfElements(int numOfElements) {
		this.numOfElements = numOfElements;
	}
	
	public String getReportPieChart() {
		return reportPieChart;
	}

	public void setReportPieChart(String reportPieChart) {
		this.reportPieChart = reportPieChart;
	}

	public String getReportYear() {
		return reportYear;
	}

	public void setReportYear(String reportYear) {
		this.reportYear = reportYear;
	}

	public String getReportRegion() {
		return reportRegion;
	}

	public void setReportRegion(String reportRegion) {
		this.reportRegion = reportRegion;
	}

	public String getReportKind() {
		return reportKind;
	}

	public void setReportKind(String reportKind) {
		this.reportKind = reportKind;
	}
	
	public void setApplicationsListBackend(
			ApplicationsListBackend applicationsListBackend) {
		this.applicationsListBackend = applicationsListBackend;
	}
	
	public List<Mobility> getSelectedMobilities() {
		return selectedMobilities;
	}

	public void setSelectedMobilities(List<Mobility> selectedMobilities) {
		this.selectedMobilities = selectedMobilities;
	}
	
	public List<SelectItem> getYears() {
		return years;
	}
	
	public void setYears(List<SelectItem> years) {
		this.years = years;
	}

	public User getHost() {
		return host;
	}

	public void setHost(User host) {
		this.host = host;
	}
	
	public List<Token> getHostTokens() {
		return hostTokens;
	}

	public void setHostTokens(List<Token> hostTokens) {
		this.hostTokens = hostTokens;
	}

	public boolean isHostFieldsLocked() {
		return hostFieldsLocked;
	}

	public void setHostFieldsLocked(boolean hostFieldsLocked) {
		this.hostFieldsLocked = hostFieldsLocked;
	}

	public String getMobilityHostLink() {
		return mobilityHostLink;
	}

	public void setMobilityHostLink(String mobilityHostLink) {
		this.mobilityHostLink = mobilityHostLink;
	}

	public boolean isHostSubmitted() {
		return hostSubmitted;
	}

	public void setHostSubmitted(boolean hostSubmitted) {
		this.hostSubmitted = hostSubmitted;
	}
	
	public List<SelectItem> getProgramTypesSelectList() {
		return programTypesSelectList;
	}

	public void setProgramTypesSelectList(List<SelectItem> programTypesSelectList) {
		this.programTypesSelectList = programTypesSelectList;
	}
	
	public String getProgramTypeId() {
		return programTypeId;
	}

	public void setProgramTypeId(String programTypeId) {
		this.programTypeId = programTypeId;
	}

	public List<SelectItem> getActionDomainsSelectList() {
		return actionDomainsSelectList;
	}

	public void setActionDomainsSelectList(List<SelectItem> actionDomainSelectList) {
		this.actionDomainsSelectList = actionDomainSelectList;
	}
	
	public String getActionDomainId() {
		return actionDomainId;
	}

	public void setActionDomainId(String actionDomainId) {
		this.actionDomainId = actionDomainId;
	}

	/**
	 * Runs when the session is restored. After the default fields are read, it fills in the
	 * transient services and recreates the three transient selection sets, which would otherwise
	 * come back null and fail at clear() or iteration in the listeners.
	 */
	private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        
        // After deserialized, manually lookup and inject services.
        FacesContext context = FacesContext.getCurrentInstance();
        if (context == null) {
        	// restored outside a request (at start): the services come from the root Spring context
        	WebApplicationContext springContext = ContextLoader.getCurrentWebApplicationContext();
        	generalService = springContext.getBean(GeneralService.class);
        	statisticsService = springContext.getBean(StatisticsService.class);
        } else {
        	// Inside a request, the beans are resolved by EL name, the same names the
        	// ManagedProperty annotations use.
        	Application application = context.getApplication();
        	
        	generalService = application.evaluateExpressionGet(context, "#{generalService}", GeneralService.class);
        	statisticsService = application.evaluateExpressionGet(context, "#{statisticsService}", StatisticsService.class);
        }
        selection = new HashSet<Object>(); 
        lessonSelection = new HashSet<Object>();
        tagValueSelection = new HashSet<Object>();
    }
}
