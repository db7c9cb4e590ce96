/*
 * Gives the web layer one service over the injected DAOs and mail process, most methods handing a
 * single call to a DAO inside a Spring transaction. It adds its own logic in a few places. Saving
 * a host undoes the J user insert when the second insert fails. The pending search turns a period
 * key into a cutoff date. Token creation reuses a mobility's existing token. Three report methods
 * compile JasperReports designs read from the servlet context and write PDFs to the caller's
 * stream, so they need a current JSF request to reach that context.
 */
package gr.solrorio.application.mobility.service;

import gr.solrorio.application.mobility.dao.MobilityDAO;
import gr.solrorio.application.mobility.dao.MobilityTextsDAO;
import gr.solrorio.application.mobility.dao.MobilityTextsLatinDAO;
import gr.solrorio.application.mobility.dao.StatisticsDAO;
import gr.solrorio.application.mobility.dao.SystemSequenceDAO;
import gr.solrorio.application.mobility.dao.TagDAO;
import gr.solrorio.application.mobility.dao.TagValueDAO;
import gr.solrorio.application.mobility.dao.TokenDAO;
import gr.solrorio.application.mobility.dao.UserDAO;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

import org.apache.commons.lang.time.DateUtils;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Transactional;

public class GeneralServiceImpl implements GeneralService {

	/**
	 * Log4j logger named "mobility", set in the constructor; host-save and report failures are
	 * written here as warnings.
	 */
	private Logger logger;

	private MobilityDAO mobilityDAO;
	
	private UserDAO userDAO;
	
	private SystemSequenceDAO systemSequenceDAO;
	
	private MobilityTextsDAO mobilityTextsDAO;
	
	private MobilityTextsLatinDAO mobilityTextsLatinDAO;
	
	private StatisticsDAO statisticsDAO;
	
	/**
	 * Every send...Email method forwards to this object and returns its boolean unchanged, outside
	 * any transaction.
	 */
	private MailProcess mailProcess;
	
	private TagDAO tagDAO;
	
	private TagValueDAO tagValueDAO;
	
	private TokenDAO tokenDAO;

	/**
	 * All collaborators arrive as arguments and none is created here; only the logger is looked
	 * up, by name rather than by class.
	 */
	public GeneralServiceImpl(MobilityDAO mobilityDAO, UserDAO userDAO,
			SystemSequenceDAO systemSequenceDAO,
			MobilityTextsDAO mobilityTextsDAO, MobilityTextsLatinDAO mobilityTextsLatinDAO,
			StatisticsDAO statisticsDAO, TagDAO tagDAO, TagValueDAO tagValueDAO, TokenDAO tokenDAO, MailProcess mailProcess) {
		this.mobilityDAO = mobilityDAO;
		this.userDAO = userDAO;
		this.systemSequenceDAO = systemSequenceDAO;
		this.mobilityTextsDAO = mobilityTextsDAO;
		this.mobilityTextsLatinDAO = mobilityTextsLatinDAO;
		this.statisticsDAO = statisticsDAO;
		this.tagDAO = tagDAO;
		this.tagValueDAO = tagValueDAO;
		this.mailProcess = mailProcess;
		this.tokenDAO = tokenDAO;
		
		logger = Logger.getLogger("mobility");
	}

	@Override
	@Transactional
	public User getUser(String username) {

		return userDAO.getUserByUsername(username);
	}
	
	@Override
	@Transactional
	public List<User> getUsersByRepEmail(String email) {

		return userDAO.getUsersByRepEmail(email);
	}

	@Override
	@Transactional
	public void saveUser(User user) {
		
		userDAO.insertUser(user);
	}
	
	@Override
	public void saveHost(User host) {

		// The J user goes in first because the id it returns is set on the host before insertUser
		// is called with that host.
		int hostId = userDAO.insertJUser(host);
		
		host.setId(hostId);
		
		// On a DataAccessException the J user is deleted and the exception rethrown, so the caller
		// learns that the host was not saved. Any other exception propagates and leaves the J user
		// in place.
		try {
			
			userDAO.insertUser(host);
		} catch (DataAccessException e) {

			logger.warn("Unable to save host. Deleting Joomla user. " +  e.getMessage());

			// The id returned by the first insert selects which J user to remove.
			userDAO.deleteJUser(hostId);
			throw e;
		}
	}
	
	@Override
	@Transactional
	public void updateUser(User user) {
		
		userDAO.updateUser(user);
	}
	
	@Override
	@Transactional	
	public void deleteUser(User user) {
		
		userDAO.deleteUser(user);
	}

	@Override
	@Transactional
	public List<User> getUsersByType(char type, char userStatus) {
		
		return userDAO.getUsersByType(type, userStatus);
	}

	@Override
	@Transactional
	public List<User> getUsersCreatedBy(User user) {
		
		return userDAO.getUsersCreatedBy(user);
	}

	@Override
	@Transactional
	public SystemSequence getSystemSequence() {
		
		return systemSequenceDAO.getSystemSequence();
	}
	
	@Override
	@Transactional
	public int getSequence(char type) {

		return systemSequenceDAO.getSeq(type);
	}

	@Override
	@Transactional
	public void updateSequence(SystemSequence s) {

		systemSequenceDAO.updateSeq(s);
	}

	@Override
	@Transactional
	public Mobility getMobility(int id) {

		return mobilityDAO.getMobility(id);
	}

	@Override
	@Transactional
	public List<Ages> getAgesList() {

		return statisticsDAO.getAges();
	}

	@Override
	@Transactional
	public List<StudiesLevel> getStudiesLevelList() {

		return statisticsDAO.getStudiesLevel();
	}

	@Override
	@Transactional
	public List<Region> getRegionList() {

		return statisticsDAO.getRegion();
	}

	@Override
	@Transactional
	public List<ProgramExperience> getProgramExperienceList() {

		return statisticsDAO.getProgramExperience();
	}

	@Override
	@Transactional
	public List<Duration> getDurationList() {

		return statisticsDAO.getDuration();
	}

	@Override
	@Transactional
	public List<Period> getPeriodList() {

		return statisticsDAO.getPeriod();
	}
	
	@Override
	@Transactional
	public List<HostCountry> getHostCountryList() {

		return statisticsDAO.getHostCountry();
	}
	
	@Override
	@Transactional
	public List<Program> getProgramList() {

		return statisticsDAO.getProgram();
	}
	
	@Override
	@Transactional
	public MobilityTexts getTexts(int mobilityId) {

		return mobilityTextsDAO.getTexts(mobilityId);
	}
	
	@Override
	@Transactional
	public MobilityTextsLatin getTextsLatin(int mobilityId) {
		
		return mobilityTextsLatinDAO.getTextsLatin(mobilityId);
	}
	
	/**
	 * Builds a plain name list, for example for a selection list, rather than returning the users
	 * themselves.
	 */
	@Override
	@Transactional
	public List<String> getRegisteredHostsNames() {

		List<String> hostsNames = new ArrayList<String>();
		
		// Fetches users of type 'Y' with status '2', the same filter getUsersByType would apply if
		// called with these arguments.
		List<User> hosts = userDAO.getUsersByType('Y', '2');

		for (User u : hosts) {
			
			// Skips users whose full name is empty, so the list holds no blank entries; the others
			// keep the order the DAO returned.
			if(!u.getFullname().isEmpty()) {
				
				hostsNames.add(u.getFullname());
			}
		}
		
		return hostsNames;
	}
	
	@Override
	@Transactional
	public User getSelectedReceiver(String fullname) {

		return userDAO.getHostByFullname(fullname);
	}
	
	@Override
	@Transactional
	public List<User> getHostsByFirstLetter(String letter) {

		return userDAO.getHostsByFirstLetter(letter);
	}
	
	@Override
	@Transactional
	public Mobility checkForNewMobility(User user) {

		return mobilityDAO.checkForNewMobility(user);
	}

	@Override
	@Transactional
	public void saveMobility(Mobility mobility) {
		
		mobilityDAO.insertMobility(mobility);
	}
	
	@Override
	@Transactional
	public void updateMobility(Mobility mobility) {
		
		mobilityDAO.updateMobility(mobility);
	}

	/**
	 * Deletes the texts before the mobility, all three in one transaction; passing null for either
	 * text object skips only that delete.
	 */
	@Override
	@Transactional
	public void deleteMobility(Mobility mobility, MobilityTexts mobilityTexts, MobilityTextsLatin mobilityTextsLatin) {
		
		if (mobilityTexts != null) mobilityTextsDAO.deleteTexts(mobilityTexts);
		if (mobilityTextsLatin != null) mobilityTextsLatinDAO.deleteTextsLatin(mobilityTextsLatin);
		mobilityDAO.deleteMobility(mobility);
	}

	/**
	 * Both inserts share one transaction, so under Spring's default rules a runtime failure in the
	 * second rolls back the first.
	 */
	@Override
	@Transactional
	public void insertTexts(MobilityTexts texts, MobilityTextsLatin latinTexts) {

		mobilityTextsDAO.insertTexts(texts);
		mobilityTextsLatinDAO.insertTextsLatin(latinTexts);
	}
	
	/**
	 * Updates the two text records together in one transaction, in the same order as insertTexts.
	 */
	@Override
	@Transactional
	public void updateTexts(MobilityTexts texts, MobilityTextsLatin latinTexts) {
		
		mobilityTextsDAO.updateTexts(texts);
		mobilityTextsLatinDAO.updateTextsLatin(latinTexts);
	}

	/**
	 * These send methods open no transaction and add nothing to the mail process result.
	 */
	@Override
	public boolean sendSenderAcceptEmail(User user) {

		return mailProcess.sendSenderAcceptEmail(user);
	}

	@Override
	public boolean sendHostAcceptEmail(User user) {
		
		return mailProcess.sendHostAcceptEmail(user);
	}

	@Override
	public boolean sendStatus3Email(Mobility mobility, String token) {

		return mailProcess.sendStatus3Email(mobility,token);
	}

	@Override
	public boolean sendStatus4Email(Mobility mobility) {

		return mailProcess.sendStatus4Email(mobility);
	}

	@Override
	public boolean sendStatus4ReturnEmail(Mobility mobility) {

		return mailProcess.sendStatus4ReturnEmail(mobility);
	}

	@Override
	public boolean sendStatus5Email(Mobility mobility) {
		
		return mailProcess.sendStatus5Email(mobility);
	}
	
	@Override
	@Transactional
	public List<User> getUsersByCriteria(AppSearchCriteria criteria) {

		return userDAO.getUsersByCriteria(criteria);
	}

	@Override
	@Transactional
	public List<Mobility> getApplicationsByStatus(char status) {

		return mobilityDAO.getApplicationsByStatus(status);
	}

	@Override
	@Transactional
	public List<Mobility> getReceiverApplicationsByStatus(User receiver, char status) {

		return mobilityDAO.getReceiverApplicationsByStatus(receiver,status);
	}

	@Override
	@Transactional
	public List<Mobility> getSenderApplicationsByStatus(User sender, char status) {

		return mobilityDAO.getSenderApplicationsByStatus(sender,status);
	}

	@Override
	@Transactional
	public List<Mobility> getAppsByCriteria(AppSearchCriteria criteria) {

		return mobilityDAO.getAppsByCriteria(criteria);
	}

	@Override
	@Transactional
	public List<Mobility> getAppsByCriteriaSender(
			AppSearchCriteria criteria, User sender) {
		
		return mobilityDAO.getAppsByCriteriaSender(criteria, sender);
	}
	
	@Override
	@Transactional
	public List<Mobility> getAppsByCriteriaReceiver(
			AppSearchCriteria criteria, User receiver) {

		return mobilityDAO.getAppsByCriteriaReceiver(criteria, receiver);
	}

	@Override
	@Transactional
	public List<Tag> getAllTags() {

		return tagDAO.getTags();
	}

	@Override
	@Transactional
	public void deleteTag(Tag tag) {

		tagDAO.deleteTag(tag);
	}

	@Override
	@Transactional
	public void saveNewTag(Tag tag) {

		tagDAO.insertTag(tag);
	}
	
	@Override
	@Transactional
	public Tag getTagById(int id) {
		
		return tagDAO.getTagById(id);
	}
	
	@Override
	@Transactional
	public Tag getTagByName(String name){
		
		return tagDAO.getTagByName(name);
	}
	
	@Override
	@Transactional
	public void insertTagValue(TagValue t){
		tagValueDAO.insertTagValue(t);
	}
	
	@Override
	@Transactional
	public void deleteTagValue(TagValue tv) {
	
		tagValueDAO.deleteTagValue(tv);
	}
	
	@Override
	@Transactional
	public boolean isTagInUse(Tag tag) {

		return tagValueDAO.isTagInUse(tag);
	}
	
	@Override
	@Transactional
	public List<Mobility> getSenderMobilities(User user, char status) {
		return mobilityDAO.getSenderMobilities(user, status);
	}
	
	/**
	 * Builds one PDF from two report designs filled with the same mobilities. A JRException is
	 * logged and rethrown, and nothing is exported if either report fails.
	 */
	@Override
	public void fill(List<Mobility> mobilities, OutputStream outputStream) throws JRException {
		try {

			// FacesContext.getCurrentInstance() must return a live context, so this works only
			// during a JSF request; the servlet context supplies the image paths and the report
			// design streams.
			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
			ServletContext applContext = (ServletContext) context.getContext();
			Map<String, Object> parameters = new HashMap<String, Object>();

			// Each design reads a mobility's studies rows from that mobility's own studies.
			parameters.put("europassLogo", applContext.getRealPath("/resources/img/europassLogo-large.png"));
			parameters.put("europassLogoSmall", applContext.getRealPath("/resources/img/europassLogo-large.png"));

			// Each design is filled with the same mobility list, so a list of 3 mobilities yields
			// two prints built from those 3 beans.
			List<JasperPrint> printList = new ArrayList<JasperPrint>();
			
			printList.add(printReport(applContext.getResourceAsStream("/reports/FormsNewEL.jrxml"), mobilities, parameters));
			printList.add(printReport(applContext.getResourceAsStream("/reports/FormsNewEN.jrxml"), mobilities, parameters));

			// The prints are exported in list order, so the FormsNewEL pages come before the
			// FormsNewEN pages in the single PDF.
			JRPdfExporter pdfExporter = new JRPdfExporter();
			pdfExporter.setExporterInput(SimpleExporterInput.getInstance(printList));
			pdfExporter.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
			pdfExporter.exportReport();

		} catch (JRException e) {
			logger.warn("Unable to generate report. " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Loads, compiles and fills one design entirely in memory; it closes neither the input stream
	 * nor any other stream.
	 */
	private JasperPrint printReport(InputStream input, List<Mobility> beans, Map<String, Object> parameters)
			throws JRException {
		// Load the report design from the given stream
		JasperDesign jasperDesign = JRXmlLoader.load(input);

		// Compile
		ByteArrayOutputStream compileOutput = new ByteArrayOutputStream();
		// The compiled report goes to a byte array instead of a file, so nothing is written to
		// disk.
		JasperCompileManager.compileReportToStream(jasperDesign, compileOutput);

		// Fill
		JRDataSource jrDataSource = new JRBeanCollectionDataSource(beans);

		// A new data source is made on each call; a bean data source is read through once while
		// filling, so the two prints in fill each need their own.
		InputStream inputStreamJasper = new ByteArrayInputStream(compileOutput.toByteArray());

		return JasperFillManager.fillReport(inputStreamJasper, parameters, jrDataSource);
	}

	@Override
	@Transactional
	public boolean checkUserForMobilities(User user) {
		
		return userDAO.checkUserForMobilities(user);
	}

	/**
	 * Turns a period key into a cutoff date counted back from now and passes it to the DAO.
	 */
	@Override
	@Transactional
	public List<User> searchPartnersWithPendings(String pendingPeriod) {
		
		Date endDate = null;
		
		// A switch on a null String throws NullPointerException, so pendingPeriod must not be
		// null.
		switch (pendingPeriod) {
		case "1week":
			endDate = DateUtils.addWeeks(new Date(), -1);
			break;
		case "2weeks":
			endDate = DateUtils.addWeeks(new Date(), -2);
			break;
		case "1month":
			// Calendar arithmetic clamps the day, so one month back from 31 March gives the last
			// day of February.
			endDate = DateUtils.addMonths(new Date(), -1);
			break;
		case "3months":
			endDate = DateUtils.addMonths(new Date(), -3);
			break;
		case "6months":
			endDate = DateUtils.addMonths(new Date(), -6);
			break;
		default:
			// Any key not listed, such as "2months" or "", falls back to one year before now.
			endDate = DateUtils.addYears(new Date(), -1);
		}

		return userDAO.searchPartnersWithPendings(endDate);
	}

	@Override
	public int insertJUser(User user) {

		return userDAO.insertJUser(user);
	}

	@Override
	public User retrieveJUser(String key, String username) {

		return userDAO.retrieveJUser(key, username);
	}
	
	@Override
	public List<Report> deriveReports(String type, Date startReportDate, Date endReportDate) {
		return mobilityDAO.deriveReports(type, startReportDate, endReportDate);
	}

	/**
	 * Fills the annualReport design with the DAO's rows and writes it as PDF; a JRException is
	 * logged and not rethrown, so the caller is not told it happened.
	 */
	@Override
	@Transactional
	public void generateAnnualReport(String year, String region, String kind, OutputStream outputStream) {

		List<AnnualReport> reportObjs = mobilityDAO.generateAnnualReport(year, region, kind);
		
		// A null or empty result returns before any JSF or Jasper work, leaving the output stream
		// untouched.
		if (reportObjs == null) return;
		if (reportObjs.isEmpty()) return;
		
		try {

			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
			ServletContext applContext = (ServletContext)context.getContext();
			Map<String, Object> parameters = new HashMap<String, Object>();

			// Copies the rows into an Object array for JRBeanArrayDataSource; 3 rows fill indices
			// 0 to 2 in list order.
			Object[] beanArray = new Object[reportObjs.size()];
			for (int i=0; i < beanArray.length; i++) {
				beanArray[i] = reportObjs.get(i);
			}
			
			InputStream input = applContext.getResourceAsStream("/reports/annualReport.jrxml");
			JasperDesign jasperDesign = JRXmlLoader.load(input);  

			ByteArrayOutputStream compileOutput = new ByteArrayOutputStream();   
			JasperCompileManager.compileReportToStream(jasperDesign, compileOutput);

			JRDataSource jrDataSource = new JRBeanArrayDataSource(beanArray);

			InputStream inputStreamJasper = new ByteArrayInputStream(compileOutput.toByteArray());
			ByteArrayOutputStream outputStreamPrint = new ByteArrayOutputStream();
			// The filled print is written to bytes and read back for the PDF export, so the whole
			// report is held in memory as serialized bytes.
			JasperFillManager.fillReportToStream(inputStreamJasper, outputStreamPrint, parameters, jrDataSource);

			InputStream inputStreamPrint = new ByteArrayInputStream(outputStreamPrint.toByteArray());
			
			JasperExportManager.exportReportToPdfStream(inputStreamPrint, outputStream);
			
		} catch (JRException e) {
		logger.warn( "Unable to generate report. " + e.getMessage());
		}
	}

	/**
	 * Takes the same steps as generateAnnualReport with the emails design and the given partners
	 * as beans; a null or empty list writes nothing, and a JRException is only logged.
	 */
	@Override
	@Transactional
	public void exportEmailsList(List<User> partners, OutputStream outputStream) {
	
		if (partners == null) return;
		if (partners.isEmpty()) return;
		
		try {
			
			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
			ServletContext applContext = (ServletContext)context.getContext();
			Map<String, Object> parameters = new HashMap<String, Object>();

			// Partner order in the list is the row order the design receives.
			Object[] beanArray = new Object[partners.size()];
			for (int i=0; i < beanArray.length; i++) {
				beanArray[i] = partners.get(i);
			}
						
			InputStream input = applContext.getResourceAsStream("/reports/emails.jrxml");
			JasperDesign jasperDesign = JRXmlLoader.load(input);  

			ByteArrayOutputStream compileOutput = new ByteArrayOutputStream();   
			JasperCompileManager.compileReportToStream(jasperDesign, compileOutput);

			JRDataSource jrDataSource = new JRBeanArrayDataSource(beanArray);

			InputStream inputStreamJasper = new ByteArrayInputStream(compileOutput.toByteArray());
			ByteArrayOutputStream outputStreamPrint = new ByteArrayOutputStream();
			JasperFillManager.fillReportToStream(inputStreamJasper, outputStreamPrint, parameters, jrDataSource);

			InputStream inputStreamPrint = new ByteArrayInputStream(outputStreamPrint.toByteArray());
			
			JasperExportManager.exportReportToPdfStream(inputStreamPrint, outputStream);
			
		} catch (JRException e) {
			logger.warn("Unable to generate report. " + e.getMessage());
		}
	}

	/**
	 * Returns the mobility's existing token string if there is one; otherwise it stores a new
	 * random UUID with the mobility and the current time and returns that. Repeated calls for one
	 * mobility give the same value until deleteMobilityToken removes it. The lookup and the save
	 * share one transaction.
	 */
	@Override
	@Transactional
	public String createToken(Mobility mobility) {
		
		Token token = tokenDAO.getMobilityToken(mobility);
		
		if(token == null) {
			// A random version 4 UUID in its 36-character text form, such as 8 hex digits, a dash,
			// then further groups.
			String uuid = UUID.randomUUID().toString();
			tokenDAO.saveToken(new Token(uuid, mobility, new Date()));
			return uuid;
		} else {
			return token.getToken();
		}
	}

	@Override
	@Transactional
	public Token getToken(String token) {
		
		return tokenDAO.getToken(token);
	}

	@Override
	@Transactional
	public Token getMobilityToken(Mobility mobility) {

		return tokenDAO.getMobilityToken(mobility);
	}

	@Override
	@Transactional
	public List<Token> getHostTokens(User user) {

		return tokenDAO.getHostTokens(user);
	}

	@Override
	@Transactional
	public void deleteMobilityToken(Mobility mobility) {

		tokenDAO.deleteMobilityToken(mobility);
	}

	/**
	 * mobilityStatus is varargs, so a caller may pass zero, one or several status codes; the array
	 * goes to the DAO as is.
	 */
	@Override
	@Transactional
	public List<User> searchPartners(User user, Date fromDate, Date toDate, char... mobilityStatus) {
		
		return userDAO.searchPartners(user, fromDate, toDate, mobilityStatus);
	}
}
