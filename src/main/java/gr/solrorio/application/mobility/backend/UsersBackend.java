/*
 * Session-scoped JSF bean that keeps the logged-in user, the profile being viewed and an
 * administrator's list of users ("bodies"), and hands all storage to GeneralService.
 * authenticateUser reads the CAS user name from the HTTP session, loads or creates the matching
 * User and sets role flags. getUserLocale calls it lazily whenever no user with a username is
 * loaded. searchBodies fills bodiesList from the search criteria, and editUser records which row
 * was opened (lastBodyIndex, bodyLast). The accept, reject and similar actions then call
 * bodies(true) to rerun the same search and reselect a nearby row. Tag methods keep tagsList in
 * memory in step with the service calls.
 */
package gr.solrorio.application.mobility.backend;

import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.service.GeneralService;
import gr.solrorio.application.mobility.util.AppSearchCriteria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpSession;

import edu.yale.its.tp.cas.client.filter.CASFilter;

import org.apache.log4j.Logger;
import org.richfaces.component.UIExtendedDataTable;
import org.springframework.web.context.ContextLoader;

@ManagedBean (name="usersBackend")
@SessionScoped
public class UsersBackend implements Serializable {
	// Injected from the #{generalService} expression; transient, so it is not serialized and
	// readObject looks it up again.
	@ManagedProperty("#{generalService}")
	private transient GeneralService generalService;
	
	// Transient; created in the constructor and again in readObject.
	private transient Logger logger;
	
	// The logged-in user, set by authenticateUser and reloaded by cancel and profile.
	private User currentUser;
	// The user whose profile page is shown: currentUser by default, or the row opened from the
	// users table by editUser or showProfile.
	private User profileUser;
	private String username;
	// Role flags set by authenticateUser; each call sets at most one of them and none is cleared
	// there.
	private boolean sender;
	private boolean host;
	private boolean admin;
	private boolean unregisteredHost;
	private boolean unregisteredSender;
	private boolean undefined;
	private boolean disactivated;
	// Criteria passed to getUsersByCriteria; searchBodies and bodies() write its type and status.
	private AppSearchCriteria appSearchCriteria;
	// Selected row keys of the users table; selectionListener reads only the first element.
	// Transient, and rebuilt empty in readObject.
	private transient Collection<Object> userSelection;
	// Status and type chosen by the last searchBodies, reapplied by bodies() so that a reload
	// repeats the same search.
	private String currentStatus;
	private String currentType;
	// Page number of the users table, reset to 1 by each search.
	private int bodiesPage;
	// Position of body within bodiesList when editUser ran; -1 right after a search.
	private int lastBodyIndex;
	private List<User> bodiesList = new ArrayList<User>();
	private List<User> partners = new ArrayList<User>();
	// User row picked in the users table.
	private User body;
	// True when body was the last row of bodiesList at the time editUser ran.
	private boolean bodyLast;
	// Name whose profile showProfile loads.
	private String testUsername;
	private String pendingPeriod;
	private String searchType;
	// Menu entry last matched by checkIfCurrent, kept highlighted on the detail pages.
	private String previousPage;
	// Result of the last validateProfile call.
	private boolean formValidationOutcome;
	
	private List<Tag> tagsList = new ArrayList<Tag>();
	private List<Tag> tagsSelection = new ArrayList<Tag>();
	// Tag picked in the tags table; removeTag acts on it.
	private Tag selectedTag;
	// Visibility of the add-tag panel; saveNewTag and cancelNewTag hide it again.
	private boolean addTagModVisible;
	private String tagNameToAdd;
	private String tagDescriptionToAdd;
	
	private static final long serialVersionUID = 1L;
	
	public static final String	ONE_WEEK			= "1week";
	public static final String	TWO_WEEKS			= "2weeks";
	public static final String	ONE_MONTH			= "1month";
	public static final String	THREE_MONTHS		= "3months";
	public static final String	SIX_MONTHS			= "6months";
	public static final String	ONE_YEAR			= "1year";
	
	
	// currentUser starts as an empty User rather than null; getUserLocale treats a user without a
	// username as not yet authenticated.
	public UsersBackend() {
        super();
        currentUser = new User();
        admin=false;
        host=false;
        sender=false;
        unregisteredHost=false;
        unregisteredSender=false;
        bodiesPage=1;
        appSearchCriteria=new AppSearchCriteria();
        userSelection=new HashSet<Object>();
       	bodyLast=false;
       	logger=Logger.getLogger("mobility");
	}
	
	// Saves only when the profile validates; either way returns "profile", so the same page is
	// shown again.
	public String insertUser(){
		if(validateProfile()){
			generalService.updateUser(profileUser);
		}
		return "profile";
	}
	
	// On a valid profile, status '0' moves to '1' before saving; any other status is kept as it
	// is.
	public void submitUser(){
		if(validateProfile()){
			if(profileUser.getUserStatus()=='0'){
				profileUser.setUserStatus('1');
			}
			generalService.updateUser(profileUser);
		}
	}
	
	// Saves with no validation, so incomplete data can be stored.
	public void tempSaveUser(){
		generalService.updateUser(profileUser);
	}
	
	public void intermediateStore(){
		if(validateProfile()){
			generalService.updateUser(profileUser);
		}
	}
	
	// The boolean returned by the registration action gates the save: on false nothing is stored
	// and the profile page stays open, on true the list is reloaded.
	public String acceptUser(){
		boolean mailRes=ActionsController.performRegistrationActions(generalService, profileUser, "accept");
		
		if(mailRes){
			generalService.updateUser(profileUser);
			return bodies(true);
		}else{
			return "profile";
		}
	}
	
	// The action's result is not checked; the profile is always saved and the list reloaded.
	public String rejectUser(){
		ActionsController.performRegistrationActions(generalService, profileUser, "reject");
		generalService.updateUser(profileUser);
		return bodies(true);
	}
	
	public String deactivateUser(){
		ActionsController.performRegistrationActions(generalService, profileUser, "deactivate");
		generalService.updateUser(profileUser);
		return bodies(true);
	}
	
	public String activateUser(){
		ActionsController.performRegistrationActions(generalService, profileUser, "activate");
		generalService.updateUser(profileUser);
		return bodies(true);
	}
	
	public String createAdmin(){
		ActionsController.performRegistrationActions(generalService, profileUser, "createAdmin");
		generalService.updateUser(profileUser);
		return bodies(true);
	}
	
	// Allowed only for a type 'O' current user and a profile with status '0' or '1'; otherwise it
	// returns null and the view stays as it is.
	public String deleteUser(){
		if(currentUser.getType()=='O' && ((profileUser.getUserStatus()=='0')||(profileUser.getUserStatus()=='1'))){
			// A true result lets the deletion go on; false shows the profileHasMobilities error
			// message.
			if(generalService.checkUserForMobilities(profileUser)){
				List<User> createdByUser=generalService.getUsersCreatedBy(profileUser);
				// Users whose createdBy is the profile user have that field cleared and saved
				// first, so none of them keeps a reference to the deleted user.
				for(User user:createdByUser){
					user.setCreatedBy(null);
					generalService.updateUser(user);
				}
				generalService.deleteUser(profileUser);
				return bodies(true);
			}
			else{
				PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(ActionsController.SHOW_RESOURCE_PATH, FacesContext.getCurrentInstance().getViewRoot().getLocale());
				FacesMessage message=new FacesMessage();
				message.setSeverity(FacesMessage.SEVERITY_ERROR);
				message.setSummary(show.getString("profileHasMobilities"));
				FacesContext.getCurrentInstance().addMessage(null, message);
			}
		}
		return null;
	}
	
	// Replaces the in-memory currentUser with a fresh copy loaded by username, then navigates
	// home.
	public String cancel(){
		currentUser=generalService.getUser(username);
		return "home";
	}
	
	// Permission test for one action name, used by the views; an unknown name gives false.
	// Example: current type 'O' and profile status '1' gives true for "save", "accept" and
	// "delete", and false for "reject".
	public boolean isAccepted(String action){
		if(action.equals("save")){
			if((currentUser.getType()=='O')&&(profileUser.getUserStatus()=='0')){
				return false;	
			}return true;
		}
		if(action.equals("accept")){
			if((currentUser.getType()=='O')&&(profileUser.getUserStatus()=='1')){
				return true;	
			}return false;
		}
		// Reject and deactivate need an active profile (status '2') that is not the current user's
		// own, compared by username.
		if(action.equals("reject")){
			if(currentUser.getType()=='O'){
				if((profileUser.getUserStatus()=='2')&&!(currentUser.getUsername().equals(profileUser.getUsername()))){
					return true;
				}
			}
			return false;
		}
		if(action.equals("deactivate")){
			if(currentUser.getType()=='O'){
				if((profileUser.getUserStatus()=='2')&&(!currentUser.getUsername().equals(profileUser.getUsername()))){
					return true;
				}
			}				
			return false;	
		}
		if(action.equals("activate")){
			if((currentUser.getType()=='O')&&(profileUser.getUserStatus()=='3')){
				return true;	
			}return false;
		}
		if(action.equals("createAdmin")){
			// Only the user named "admin" may promote; profileUser!=currentUser compares
			// references, not usernames.
			if((currentUser.getType()=='O')&&(currentUser.getUsername().equals("admin"))&&(profileUser!=currentUser)){
				if((profileUser.getType()!='O')&&(profileUser.getUserStatus()!='3')&&(profileUser.getUserStatus()!='0')){
					// After the type and status checks pass, the answer is whatever
					// checkUserForMobilities returns.
					return(generalService.checkUserForMobilities(profileUser));
				}
			}
			return false;
		}
		if(action.equals("delete")){
			if((currentUser.getType()=='O')&&((profileUser.getUserStatus()=='0')||(profileUser.getUserStatus()=='1'))){
				return true;
			}return false;
		}
		
		// The last four names test only types: two look at the current user, two at the profile
		// user.
		if(action.equals("EL")&&((currentUser.getType()=='A')||currentUser.getType()=='O')){return true;}
		if(action.equals("EN")&&(currentUser.getType()=='Y')){return true;}
		if(action.equals("senderPartner")&&((profileUser.getType()=='A')||(profileUser.getType()=='O'))){return true;}
		if(action.equals("hostPartner")&&(profileUser.getType()=='Y')){return true;}
		return false;
	}
	
	// Does nothing unless change is true and the previous list was non-empty; in every case it
	// returns the "bodies" outcome.
	public String bodies(boolean change){
			if(appSearchCriteria!=null){
				// The opened row was the last one: rerun the search and select the new last row.
				// Example: opened index 2 of 3, the new list has 2 rows, so index 1 is selected.
				if(bodyLast&&change &&(!bodiesList.isEmpty())){
					appSearchCriteria.setType(currentType);
					appSearchCriteria.setStatus(currentStatus);
					bodiesList=generalService.getUsersByCriteria(appSearchCriteria);
					userSelection.clear();
					if(!bodiesList.isEmpty()){
					  body=bodiesList.get(bodiesList.size()-1);
					  userSelection.add(body);
					}
					else{
					  body=null;
					}
					this.profileUser=currentUser;
				}
				else{
					// Otherwise keep the same index, limited to the new last row. Example: opened
					// index 3 of 5, the new list has 2 rows, so lastBodyIndex becomes 1; an empty
					// list gives index 0 and no body.
					if(!(bodyLast)&&change&&(!bodiesList.isEmpty())){
						appSearchCriteria.setType(currentType);
						appSearchCriteria.setStatus(currentStatus);
						bodiesList=generalService.getUsersByCriteria(appSearchCriteria);
						userSelection.clear();
						if(bodiesList.size()>lastBodyIndex){
							body=bodiesList.get(lastBodyIndex);
							userSelection.add(body);
						}
						else{
							if(!bodiesList.isEmpty()){
							  lastBodyIndex=bodiesList.size()-1;
							  body=bodiesList.get(lastBodyIndex);
							  userSelection.add(body);
							}
							else{
							  lastBodyIndex=0;
							  body=null;
							}	
						}
						// The profile view falls back to the logged-in user once the list is shown
						// again.
						this.profileUser=currentUser;
					}
				}
		}
			return "bodies";
	}
	
	// Runs when no user is loaded; the user name comes from the attribute the CAS filter placed in
	// the existing session.
	public void authenticateUser(){				
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpSession session = (HttpSession)(facesContext.getExternalContext().getSession(false));
		username=(String)(session.getAttribute(CASFilter.CAS_FILTER_USER));
	
		//CHECK FOR USER EXISTING IN MOBILITY DB. IF YES, REGISTER 
		logger.debug("***Getting username from CAS - Getting currentUser from mobility if exists***");
		logger.debug("Username from CAS: "+username);
		currentUser = generalService.getUser(username);
		if(currentUser!=null){
			logger.debug("Retrieved currentUser.username: "+currentUser.getUsername());
			logger.debug("Retrieved currentUser.id: "+currentUser.getId());
			logger.debug("Retrieved currentUser.type: "+currentUser.getType());
			logger.debug("-------------------------------------------------------");
		}
		
		//CHECK FOR USER EXISTING IN JOOMLAAPP. IF NO, MARK AS UNDEFINED. IF YES, REGISTER 
		if(currentUser==null){
			logger.info("***currentUser is null - hence, retrieving from jos_users and jos_users_profile***");
			PropertyResourceBundle properties = (PropertyResourceBundle) ResourceBundle.getBundle("MobilityApp");
			currentUser=generalService.retrieveJUser(properties.getString("joomlaProfileKey"), username);
			
			if(currentUser!=null){
				currentUser.setUserStatus('0');
				currentUser.setFullname("");
				generalService.saveUser(currentUser);
			}
			else{
				undefined=true;
			}
		}
		profileUser=currentUser;
		// First match wins. Example: type 'A' with status '2' makes a sender; type 'A' with status
		// '3' skips every earlier test and ends as disactivated.
		if(currentUser!=null){
			if((currentUser.getType()=='A')&&(currentUser.getUserStatus()=='2')){
				this.sender=true;
			}else{if((currentUser.getType()=='Y')&&(currentUser.getUserStatus()=='2')){
				this.host=true;
			}else{if((currentUser.getType()=='A')&&((currentUser.getUserStatus()=='1')||(currentUser.getUserStatus()=='0'))){
				this.unregisteredSender=true;
			}else{if((currentUser.getType()=='Y')&&((currentUser.getUserStatus()=='1')||(currentUser.getUserStatus()=='0'))){
				this.unregisteredHost=true;
			}else{if(currentUser.getType()=='O'){
				this.admin=true;
				// Only administrators get the tag list loaded.
				tagsList = generalService.getAllTags();
			}else {if((currentUser.getType()=='U')||(currentUser.getType()=='R')||(currentUser.getType()=='S')){
				this.undefined=true;
			}else {if(currentUser.getUserStatus()=='3'){
				this.disactivated=true;
			}
			}}}}}}
		}
	}
	
	// Returns "en" only for type 'Y' with status '0', '1' or '2'; every other case, including no
	// user at all, returns "el".
	public Locale getUserLocale(){	
		if(currentUser==null||currentUser.getUsername()==null){
			authenticateUser();
		}
		if(currentUser==null){return new Locale("el");}	//undefined: a name found in neither table
		// Unapproved senders and hosts are redirected to home.jsf from any other view. A locale is
		// still returned after the redirect.
		if(unregisteredSender||unregisteredHost){
			FacesContext facesContext = FacesContext.getCurrentInstance();
			if (!(facesContext.getViewRoot().getViewId().equals("/home.xhtml")))	{
				ExternalContext extContext = facesContext.getExternalContext();
			  	try {
					extContext.redirect("home.jsf");
				} catch (IOException e) {
					logger.warn("Failed to redirect unapproved user.");
				}
			    facesContext.responseComplete();
			}
		}
		if(currentUser.getType()=='O'){return new Locale("el");}
		if((currentUser.getType()=='A')&&((currentUser.getUserStatus()=='0')||(currentUser.getUserStatus()=='1')||(currentUser.getUserStatus()=='2'))){
			return new Locale("el");
		}else{
			if((currentUser.getType()=='Y')&&((currentUser.getUserStatus()=='0')||(currentUser.getUserStatus()=='1')||(currentUser.getUserStatus()=='2'))){
				return new Locale("en");
			}else{
				if((currentUser.getType()=='U')||(currentUser.getType()=='R')||(currentUser.getType()=='S')){
					return new Locale("el");
				}else{
					if(currentUser.getUserStatus()=='3'){
						return new Locale("el");
					}else{
						return new Locale("el");
					}
				}
			}
		}
	}
	
	// A null outcome keeps the current view.
	public String clearSearch(){
		return null;
	}
	
	// Also records "profile" as previousPage so that checkIfCurrent highlights it; profileUser is
	// not changed here.
	public String profile(){
		currentUser= generalService.getUser(username);
		previousPage="profile";
		return "profile";
	}
	
	// The CAS attribute is removed before the session is invalidated. The browser is then sent to
	// casServerURL with "logout" appended, with no separator added.
	public void logout(){
		currentUser=null;
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();
		
		HttpSession session = (HttpSession)(extContext.getSession(false));
		session.removeAttribute(CASFilter.CAS_FILTER_USER);		
		extContext.invalidateSession();
		try {
			PropertyResourceBundle properties = (PropertyResourceBundle) ResourceBundle.getBundle("MobilityApp");
			extContext.redirect(properties.getString("casServerURL") + "logout");
			facesContext.responseComplete();
		} catch (IOException e) {
			logger.error("Unable to redirect to logout. " + e.getMessage());
		}
	}	
		
	// With no row selected it goes back to the list. Otherwise it stores the row's position for
	// bodies() and opens that row's profile.
	public void editUser(){		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext extContext = facesContext.getExternalContext();
		
		if(body == null){
			try {
				extContext.redirect("bodies.jsf");
				facesContext.responseComplete();
			} catch (IOException e) {
				logger.error("Unable to redirect to bodies.jsf. " + e.getMessage());
			}
		}
		else {
		  bodyLast=false;
		  if(!bodiesList.isEmpty()&&(bodiesList.indexOf(body)==bodiesList.size()-1)){
		   bodyLast=true;
		   }
		  // indexOf uses User.equals and gives -1 if body is not in the list.
		  lastBodyIndex=bodiesList.indexOf(body);
		  profileUser=body;
		  try {
			extContext.redirect("profile.jsf");
			facesContext.responseComplete();
		  } catch (IOException e) {
			logger.error("Unable to redirect to profile.jsf. " + e.getMessage());
		  }
		}
	}
	
 	// The table's row key is set to the first selected key only long enough to read that row's
 	// data. The original key is then restored so the table's own row state is left unchanged.
 	public void selectionListener(AjaxBehaviorEvent event) {
		UIExtendedDataTable userTable =(UIExtendedDataTable) event.getComponent();
		Object originalKey = userTable.getRowKey();
			  if(this.userSelection.iterator().hasNext()){
				userTable.setRowKey(userSelection.iterator().next());
				if(userTable.isRowAvailable()){
				   body=(User) userTable.getRowData();
				}
			  }
		userTable.setRowKey(originalKey);
	}
 	
 	// Same technique as selectionListener, applied to the tags table and selectedTag.
 	public void selectedTagListener(AjaxBehaviorEvent event) {
 		UIExtendedDataTable tagsTable =(UIExtendedDataTable) event.getComponent();
		Object originalKey = tagsTable.getRowKey();
			  if(this.tagsSelection.iterator().hasNext()){
				  tagsTable.setRowKey(tagsSelection.iterator().next());
				if(tagsTable.isRowAvailable()){
					selectedTag=(Tag) tagsTable.getRowData();
				}
			  }
		tagsTable.setRowKey(originalKey);
 	}
 	
 	public void showAddTagPanel(){
 		this.addTagModVisible=true;
 	}
 	
 	public boolean isTagInUse(Tag tag){
 		return generalService.isTagInUse(tag);
 	}
 	
 	// A tag in use is kept, and an error is attached to tagsForm:tagName. Otherwise it is removed
 	// from the selection, from tagsList and from the service, and selectedTag is cleared.
 	public void removeTag(){
 		if(selectedTag!=null){
 			if(isTagInUse(selectedTag)){
 				PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(ActionsController.SHOW_RESOURCE_PATH, FacesContext.getCurrentInstance().getViewRoot().getLocale());
				FacesMessage message=new FacesMessage();
				message.setSeverity(FacesMessage.SEVERITY_ERROR);
				message.setSummary(show.getString("tagUsed"));
				FacesContext.getCurrentInstance().addMessage("tagsForm:tagName", message);
 				return;
 			}
 			tagsSelection.remove(0);
 			tagsList.remove(selectedTag);
 			generalService.deleteTag(selectedTag);
 			selectedTag=null;
 		}
 	}
 	
 	// An empty name does nothing. A duplicate name attaches tagExists to
 	// tagsForm:newTagDescription and leaves the panel open.
 	public void saveNewTag(){
 		if(!tagNameToAdd.isEmpty()){
 			if(checkTagNameRepeat()){
 				PropertyResourceBundle show = (PropertyResourceBundle) ResourceBundle.getBundle(ActionsController.SHOW_RESOURCE_PATH, FacesContext.getCurrentInstance().getViewRoot().getLocale());
				FacesMessage message=new FacesMessage();
				message.setSeverity(FacesMessage.SEVERITY_ERROR);
				message.setSummary(show.getString("tagExists"));
				FacesContext.getCurrentInstance().addMessage("tagsForm:newTagDescription", message);
 				return;
 			}
 			else{
 				Tag newTag=new Tag();
 				newTag.setName(tagNameToAdd);
 				// The description is set only when one was typed.
 				if(!tagDescriptionToAdd.isEmpty()){
 					newTag.setDescription(tagDescriptionToAdd);
 				}
 				tagsList.add(newTag);
 				generalService.saveNewTag(newTag);
 				// The inputs are reset and the panel closed only after a successful save.
 				this.tagNameToAdd="";
 				this.tagDescriptionToAdd="";
 				this.addTagModVisible=false;
 			}
 		}
 	}
 	
 	// Case-insensitive match against the in-memory tagsList only. Example: "Sport" is refused when
 	// "sport" is listed.
 	public boolean checkTagNameRepeat(){
 		for(Tag t: tagsList){
	 		if(t.getName().equalsIgnoreCase(tagNameToAdd)){
	 			return true;
	 		}
	 	}
 		return false;
 	}
 	
 	public void cancelNewTag(){
 		this.tagNameToAdd="";
 		this.tagDescriptionToAdd="";
 		this.addTagModVisible=false;
	}
 	
 	// The tags panel shows only for administrators.
 	public boolean renderTagsPanel(){
		return this.admin;
	}
    
	// Maps searchType to status/type pairs: " " clears both, "0" gives 1/A, "1" gives 1/Y, "2"
	// gives 2/A, "3" gives 2/Y, "4" gives 3 with any type, "5" gives 0 with any type. Any other
	// value keeps the previous criteria.
	public void searchBodies(){
	    bodiesList.clear();
	    if(this.searchType.equals(" ")){
	    	this.appSearchCriteria.setStatus("");
	    	currentStatus="";
	    	appSearchCriteria.setType("");
	    	currentType="";
	    }
	    if(this.searchType.equals("0")){
	    	this.appSearchCriteria.setStatus("1");
	    	currentStatus="1";
	    	appSearchCriteria.setType("A");
	    	currentType="A";
	    }else {if(this.searchType.equals("1")){
	    	this.appSearchCriteria.setStatus("1");
	    	currentStatus="1";
	    	appSearchCriteria.setType("Y");
	    	currentType="Y";
	    }else{if(this.searchType.equals("2")){
	    		this.appSearchCriteria.setStatus("2");
	    		currentStatus="2";
	    		appSearchCriteria.setType("A");
	    		currentType="A";
	    }else{if(this.searchType.equals("3")){
	    	this.appSearchCriteria.setStatus("2");
	    	currentStatus="2";
	    	appSearchCriteria.setType("Y");
	    	currentType="Y";
	    }else{if(this.searchType.equals("4")){
	    	this.appSearchCriteria.setStatus("3");
	    	currentStatus="3";
	    	appSearchCriteria.setType("");
	    	currentType="";
	    }else{if(this.searchType.equals("5")){
	    	this.appSearchCriteria.setStatus("0");
	    	currentStatus="0";
	    	appSearchCriteria.setType("");
	    	currentType="";
	    }
 	    }}}}}
	    // After each search, the selection, body and profile view are reset and lastBodyIndex set
	    // to -1, so bodies() starts from no opened row.
	    bodiesList=generalService.getUsersByCriteria(appSearchCriteria);
	    body=null;
	    profileUser=currentUser;
	    lastBodyIndex=-1;
	    userSelection.clear();
	    bodiesPage=1;
	}
	
	public void searchPartnersWithPendings(){
		// Uses the period stored by updatePeriod.
		partners=generalService.searchPartnersWithPendings(pendingPeriod);
	}
	
	//Just save the value so that it can be retrieved
	public void updatePeriod(ValueChangeEvent event){
		// The new value of the period selector is cast to String.
		String selectedPeriod = (String) event.getNewValue();
		this.setPendingPeriod(selectedPeriod);
	}

	// Writes a PDF of the partners from the last searchPartnersWithPendings straight into the
	// response. responseComplete then stops JSF from rendering a page after it.
	public void exportEmailsList() {		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ExternalContext externalContext = facesContext.getExternalContext();
		// The reset drops anything already buffered, so only the PDF bytes are sent.
		externalContext.responseReset();
		externalContext.setResponseContentType("application/pdf");
		externalContext.setResponseHeader("Content-Disposition", "inline");
		try { 
			generalService.exportEmailsList(partners , externalContext.getResponseOutputStream());
			externalContext.getResponseOutputStream().flush();
			externalContext.getResponseOutputStream().close();			
			facesContext.responseComplete();		  
		} 
		catch (IOException e) { 
			logger.error("Unable to export email list. " + e.getMessage());
		}	    
	}
	
	public String toPartnersAlert(){
		return "partnersAlert";
	}
	
	// Loads profileUser by testUsername; currentUser is not changed.
	public String showProfile(){
		profileUser=generalService.getUser(testUsername);
		return "profile";
	}
	
	// Menu highlighting. A view id such as "/bodies.xhtml" becomes "bodies". A direct match is
	// stored as previousPage, and on the mobility, profile and byPartner views that stored entry
	// stays highlighted.
	public String checkIfCurrent(String link){
		FacesContext facesContext = FacesContext.getCurrentInstance();
		String v=facesContext.getViewRoot().getViewId();
		int endIndex=v.indexOf(".xhtml");
		String currentPage=v.substring(1,endIndex);
		if(currentPage.equals("mobility")&&(link.equals(previousPage))){
			return "current";
		}
		if(currentPage.equals("profile")&&(link.equals(previousPage))){
			return "current";
		}
		if(currentPage.equals(link)){
			previousPage=currentPage;
			return "current";
		}
		if(currentPage.equals("byPartner")&&(link.equals(previousPage))){
			return "current";
		}
		return "";
	}
	
	// Reads body's type, so a row must be selected.
	public boolean renderSenderData(){
		if(this.body.getType()=='A'){
			return true;
		}
		return false;
	}

	// Like renderSenderData, for type 'Y'.
	public boolean renderHostData(){
		if(this.body.getType()=='Y'){
			return true;
		}
		return false;
	}
	
	// Keeps the outcome so the view can read it through isFormValidationOutcome.
	public boolean validateProfile(){
		formValidationOutcome=ActionsController.validateProfile(profileUser);
		return formValidationOutcome;
	}
	
	// True for a type 'A' profile unless its status is '1'.
	public boolean showCode(){
		if((profileUser.getUserStatus()!='1')&&(profileUser.getType()=='A')){
			return true;
		}
		return false;
	}
	
	public boolean isHostProfile(){
		if(profileUser.getType()=='Y'){
			return true;
		}
		return false;
	}
	
	public boolean isSenderProfile(){
		if(profileUser.getType()=='A'){
			return true;
		}
		return false;
	}
	
	// True when the profile's status is '1'.
	public boolean isIntermediate(){
		if(profileUser.getUserStatus()=='1'){
			return true;
		}
		return false;
	}
	
	public boolean isBodyLast() {
		return bodyLast;
	}

	public void setBodyLast(boolean bodyLast) {
		this.bodyLast = bodyLast;
	}

	
	public int getLastBodyIndex() {
		return lastBodyIndex;
	}


	// Read by bodies() to reselect a row after a reload.
	public void setLastBodyIndex(int lastBodyIndex) {
		this.lastBodyIndex = lastBodyIndex;
	}



	public String getCurrentStatus() {
		return currentStatus;
	}



	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}



	public String getCurrentType() {
		return currentType;
	}



	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}



	public String getSearchType() {
		return searchType;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public String getPreviousPage() {
		return previousPage;
	}
	public void setPreviousPage(String previousPage) {
		this.previousPage = previousPage;
	}
	public boolean isUndefined() {
		return undefined;
	}
	public void setUndefined(boolean undefined) {
		this.undefined = undefined;
	}
	public List<Tag> getTagsList() {
		return tagsList;
	}
	public void setTagsList(List<Tag> tagsList) {
		this.tagsList = tagsList;
	}
	
	public List<Tag> getTagsSelection() {
		return tagsSelection;
	}

	public void setTagsSelection(List<Tag> tagsSelection) {
		this.tagsSelection = tagsSelection;
	}

	public Tag getSelectedTag() {
		return selectedTag;
	}

	public void setSelectedTag(Tag selectedTag) {
		this.selectedTag = selectedTag;
	}

	public boolean isAddTagModVisible() {
		return addTagModVisible;
	}
	public void setAddTagModVisible(boolean addTagModVisible) {
		this.addTagModVisible = addTagModVisible;
	}
	public String getTagNameToAdd() {
		return tagNameToAdd;
	}
	public void setTagNameToAdd(String tagNameToAdd) {
		this.tagNameToAdd = tagNameToAdd;
	}
	public String getTagDescriptionToAdd() {
		return tagDescriptionToAdd;
	}
	public void setTagDescriptionToAdd(String tagDescriptionToAdd) {
		this.tagDescriptionToAdd = tagDescriptionToAdd;
	}
	public String getPendingPeriod() {
		return pendingPeriod;
	}
	public void setPendingPeriod(String pendingPeriod) {
		this.pendingPeriod = pendingPeriod;
	}
	public List<User> getPartners() {
		return partners;
	}
	public void setPartners(List<User> partners) {
		this.partners = partners;
	}
	public boolean isSender() {
		return sender;
	}
	public void setSender(boolean sender) {
		this.sender = sender;
	}
	public boolean isHost() {
		return host;
	}
	public void setHost(boolean host) {
		this.host = host;
	}
	public boolean isAdmin() {
		return admin;
	}
	public void setAdmin(boolean admin) {
		this.admin = admin;
	}
	public boolean isUnregisteredHost() {
		return unregisteredHost;
	}
	public void setUnregisteredHost(boolean unregisteredHost) {
		this.unregisteredHost = unregisteredHost;
	}
	public boolean isUnregisteredSender() {
		return unregisteredSender;
	}
	public void setUnregisteredSender(boolean unregisteredSender) {
		this.unregisteredSender = unregisteredSender;
	}

	
	public boolean isDisactivated() {
		return disactivated;
	}
	public void setDisactivated(boolean disactivated) {
		this.disactivated = disactivated;
	}
	public GeneralService getGeneralService() {
		return generalService;
	}
	public void setGeneralService(GeneralService generalService) {
		this.generalService = generalService;
	}
	public User getCurrentUser() {
		return currentUser;
	}
	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public User getProfileUser() {
		return profileUser;
	}
	public void setProfileUser(User profileUser) {
		this.profileUser = profileUser;
	}
	
	public List<User> getBodiesList() {
		return bodiesList;
	}
	public void setBodiesList(List<User> bodiesList) {
		this.bodiesList = bodiesList;
	}
	public Collection<Object> getUserSelection() {
		return userSelection;
	}
	// selectionListener uses only the first element of this collection.
	public void setUserSelection(Collection<Object> userSelection) {
		this.userSelection = userSelection;
	}
	public AppSearchCriteria getAppSearchCriteria() {
		return appSearchCriteria;
	}
	public void setAppSearchCriteria(AppSearchCriteria appSearchCriteria) {
		this.appSearchCriteria = appSearchCriteria;
	}



	public User getBody() {
		return body;
	}
	public void setBody(User body) {
		this.body = body;
	}



	public int getBodiesPage() {
		return bodiesPage;
	}



	// searchBodies resets this to 1.
	public void setBodiesPage(int bodiesPage) {
		this.bodiesPage = bodiesPage;
	}
	public boolean isFormValidationOutcome() {
		return formValidationOutcome;
	}
	public void setFormValidationOutcome(boolean formValidationOutcome) {
		this.formValidationOutcome = formValidationOutcome;
	}
	// Restores the transient fields after the session is deserialized. The row selection always
	// comes back empty.
	private void readObject(ObjectInputStream s)
	        throws IOException, ClassNotFoundException {
	    s.defaultReadObject();
	    FacesContext context = FacesContext.getCurrentInstance();
	    if(context==null){	//restored outside a request (at start): the service comes from the root Spring context
	    	this.generalService=ContextLoader.getCurrentWebApplicationContext().getBean(GeneralService.class);
	    }else{
	    	// Inside a request the service comes from the same EL expression that injects it.
	    	Application application = context.getApplication();	
	    	this.generalService = application.evaluateExpressionGet(context, "#{generalService}", GeneralService.class);		
	    }
		// The logger is created again, with the same name the constructor uses.
		logger=Logger.getLogger("mobility");
		userSelection=new HashSet<Object>();
	}
}
