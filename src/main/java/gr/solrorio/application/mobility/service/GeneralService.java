/*
 * Declares the application's service contract in one interface. It covers users and hosts, the
 * system counters, mobilities with their two text objects, lookup lists, status emails, criteria
 * searches, tags, tokens and report output written to a caller-supplied OutputStream. Callers
 * depend only on these signatures.
 */
package gr.solrorio.application.mobility.service;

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
import gr.solrorio.application.mobility.model.StudiesLevel;
import gr.solrorio.application.mobility.model.SystemSequence;
import gr.solrorio.application.mobility.model.Tag;
import gr.solrorio.application.mobility.model.TagValue;
import gr.solrorio.application.mobility.model.Token;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.util.AppSearchCriteria;
import gr.solrorio.application.mobility.util.Report;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

public interface GeneralService {
	
	public User getUser(String username);
	
	public List<User> getUsersByRepEmail(String repEmail);
	
	/**
	 * type and userStatus are single-character codes, as are the status parameters below.
	 */
	public List<User> getUsersByType(char type, char userStatus);
	
	public List<User> getUsersCreatedBy(User creator);
	
	public void saveUser(User user);
	
	public void saveHost(User host);
	
	public void updateUser(User user);
	
	public void deleteUser(User user);

    public int getSequence(char type);
    
    /**
     * The counters travel as one SystemSequence, so an update passes all three values together in
     * a single object.
     */
    public void updateSequence(SystemSequence sequence);
    
    public SystemSequence getSystemSequence();

    public Mobility getMobility(int id);
    
    public List<Ages> getAgesList();
	
	public List<StudiesLevel> getStudiesLevelList();
	
	public List<Region> getRegionList();
	
	public List<ProgramExperience> getProgramExperienceList();
	
	public List<Duration> getDurationList();
	
	public List<Period> getPeriodList();
	
	public List<HostCountry> getHostCountryList();
	
	public List<Program> getProgramList();
	
	public MobilityTexts getTexts(int id);
	
	public MobilityTextsLatin getTextsLatin(int id);
	
	public List<String> getRegisteredHostsNames();
	
	/**
	 * Both text objects are passed in one call, so the two text forms of a mobility are inserted
	 * or updated together; updateTexts and deleteMobility take the same pair.
	 */
	public void insertTexts(MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin);
	
	public void updateTexts(MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin);
	
	public void saveMobility(Mobility application);
	
	public void updateMobility(Mobility application);
	
	public void deleteMobility(Mobility application, MobilityTexts mobilityTexts, MobilityTextsLatin mobilityLatinTexts);
	
	public User getSelectedReceiver(String receiverName);
	
	public List<User> getHostsByFirstLetter(String letter);
	
	public Mobility checkForNewMobility(User sender);
	
	/**
	 * The email methods report their outcome as a boolean return value; none of them declares a
	 * checked exception.
	 */
	public boolean sendSenderAcceptEmail(User sender);
	
	public boolean sendHostAcceptEmail(User host);
	
	/**
	 * The token is a String, the same type createToken returns for a mobility and getToken accepts
	 * for lookup.
	 */
	public boolean sendStatus3Email(Mobility app, String token);
	
	public boolean sendStatus4Email(Mobility app);
	
	public boolean sendStatus4ReturnEmail(Mobility app);
	
	public boolean sendStatus5Email(Mobility app);
	
	public List<Mobility> getReceiverApplicationsByStatus(User user, char status);
	
	public List<Mobility> getSenderApplicationsByStatus(User user, char status);
	
	public List<Mobility> getApplicationsByStatus(char status);
	
	/**
	 * The three criteria searches share AppSearchCriteria; the other two narrow the same search to
	 * one sender or one receiver.
	 */
	public List<Mobility> getAppsByCriteria(AppSearchCriteria criteria);
	
	public List<Mobility> getAppsByCriteriaSender(AppSearchCriteria criteria, User sender);
	
	public List<Mobility> getAppsByCriteriaReceiver(AppSearchCriteria criteria, User receiver);
	
	/**
	 * Writes a report for the given applications to out; JRException comes from the JasperReports
	 * engine and must be handled by the caller.
	 */
	public void fill(List<Mobility> applications, OutputStream out) throws JRException;
	
	public List<User> getUsersByCriteria(AppSearchCriteria criteria);
	
	public boolean checkUserForMobilities(User user);
	
	public int insertJUser(User juser);
	
	/**
	 * key is the portal's profile key that holds the organization's type; without a key the type
	 * is "A". Null when the portal has no such user.
	 */
	public User retrieveJUser(String key, String username);
	
	public List<Tag> getAllTags();
	
	public void deleteTag(Tag tag);
	
	public void saveNewTag(Tag tag);
	
	public Tag getTagById(int id);
	
	public Tag getTagByName(String name);
	
	public void insertTagValue(TagValue tagValue);
	
	public void deleteTagValue(TagValue tagValue);
	
	/**
	 * A separate check from deleteTag, which takes the tag with no such condition in its
	 * signature.
	 */
	public boolean isTagInUse(Tag tag);
	
	/**
	 * reportType is a free String, and the two dates give the period the reports cover.
	 */
	public List<Report> deriveReports(String reportType, Date startDate, Date endDate);

    public List<Mobility> getSenderMobilities(User sender, char status);
    
    public List<User> searchPartnersWithPendings(String pendingPeriod);

	/**
	 * year, region and kind arrive as Strings. Unlike fill, no checked exception is declared.
	 */
	public void generateAnnualReport(String year, String region, String kind, OutputStream out);

	/**
	 * Output goes to the caller's stream; the method declares no checked exception.
	 */
	public void exportEmailsList(List<User> users, OutputStream out);

	public String createToken(Mobility mobility);

	public Token getToken(String token);

	public Token getMobilityToken(Mobility mobility);

	public List<Token> getHostTokens(User user);
	
	public void deleteMobilityToken(Mobility mobility);
	
	/**
	 * statuses is a varargs list of single-character codes, so Java allows a call with none, one
	 * or several, e.g. searchPartners(user, from, to, 'A', 'B').
	 */
	public List<User> searchPartners(User user, Date lowerDate, Date upperDate, char... statuses);

}
