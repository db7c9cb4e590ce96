package gr.solrorio.application.mobility.service;

import gr.solrorio.application.mobility.model.Mobility;
import gr.solrorio.application.mobility.model.User;
import gr.solrorio.application.mobility.util.MailTemplateUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;
import org.springframework.mail.MailSendException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * A class that contains all the processes for the mail messaging service.
 * 
 */
public class MailProcess implements MailManager {
	
	private Logger logger;
	
	private JavaMailSender mailSender;
		
	private String mailEnabled;
	
	private String mailFrom;
	
	private String mailAdmin;
	
	private String mailToEuropass;
	
	private String status3Subject;
	
	private String status4Subject;
	
	private String status4ReturnSubject;
	
	private String status5Subject;
	
	private String acceptHostSubject;
	
	private String acceptHostToSenderSubject;
	
	private String acceptSenderSubject;
	
	private String logo;
	
	/**
	 * Shared by all send methods. Each call puts its own entries ("profile", "mobility", "token")
	 * here and they are never removed, so a template also sees values left by earlier calls.
	 */
	private Map<String, Object> templateContext;
	
	/**
	 * Creates a MailProcess instance.
	 */
	public MailProcess(){
		//Loading Resource Bundle
        PropertyResourceBundle rb = (PropertyResourceBundle)ResourceBundle.getBundle("MobilityApp");
        
        // getString throws MissingResourceException if any of these keys is absent from the
        // MobilityApp bundle, so construction fails instead of leaving a field null.
        this.mailEnabled = rb.getString("mailEnabled");
        this.mailFrom = rb.getString("mailFrom");
        this.mailAdmin = rb.getString("mailAdmin");
        this.mailToEuropass = rb.getString("mailToEuropass");
        this.status3Subject = rb.getString("mailStatus3Subject");
        this.status4Subject = rb.getString("mailStatus4Subject");
        this.status4ReturnSubject = rb.getString("mailStatus4ReturnSubject");
        this.status5Subject = rb.getString("mailStatus5Subject");
        this.acceptHostSubject = rb.getString("mailAcceptHostSubject");
        this.acceptHostToSenderSubject = rb.getString("mailAcceptHostToSenderSubject");
        this.acceptSenderSubject = rb.getString("mailAcceptSenderSubject");
        this.logo = rb.getString("logoImage");
        
        // Every bundle property is also exposed to the templates under its own key. A per-call
        // entry with the same name, such as "mobility", overwrites the property.
        this.templateContext = new HashMap<String, Object>();
        Iterator<String> iter = rb.keySet().iterator();
        while(iter.hasNext()) {
        	String property = iter.next();
        	templateContext.put(property, rb.getObject(property));
        }
        
        this.logger =  Logger.getLogger("mobility");
	}
		
	/**
	 * It sets the mail sender.
	 * 
	 * @param mailSender The new mail sender
	 */
	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	/**
	 * It sends the welcome email in case of a new sender accepted by a host, to the sender.
	 * 
	 * @param user The account that has been created
	 * 
	 * @return Email successfully sent or not
	 */
	public boolean sendSenderAcceptEmail(User user) {
		// The context is filled before the enabled check, so it changes even when no mail is sent.
		// Only the exact string "true" sends. Any other value skips sending and reports success.
		templateContext.put("profile", user);
		
		//check if mail sending is not enabled then return true
		if(!mailEnabled.equals("true"))
			return true;

		//get email e-mail of user
		String to = user.getRepEmail();
		String from = mailFrom;

		String subject = acceptSenderSubject;
		String template = "profile-accept-sender.vm";
		
		return sendMail(from, to, subject, template);
	}
	
	/**
	 * It sends the welcome email in case of a new host accepted.
	 * In case it is a new host account created by a sender, it also
	 * sends an email to the one that created the account.
	 * 
	 * @param user The account that has been created
	 * 
	 * @return Email successfully sent or not
	 */
	public boolean sendHostAcceptEmail(User user) {
		
		templateContext.put("profile", user);
		
		//check if mail sending is not enabled then return true
		if(!mailEnabled.equals("true")) 
			return true;

		//get e-email of user
		String to = user.getRepEmail();
		String from = mailFrom;

		String subject = acceptHostSubject;
		String template = "profile-accept-host.vm";
		
		boolean res = sendMail(from, to, subject, template);
		
		// The welcome mail goes to the host in both cases. A second mail, rendering the same
		// "profile" (the new host), goes to the account that created it, if any. The result is
		// true only if every mail was sent.
		if(user.getCreatedBy() != null) {
			to = user.getCreatedBy().getRepEmail();
			
			subject = acceptHostToSenderSubject;
			template = "profile-accept-host-to-sender.vm";
			
			res = sendMail(from, to, subject, template) && res;
		}
		
		return res;
	}
	
	/**
	 * It sends the email with status 3 - Pending Hosting Approval to the hosting institution
	 * to confirm that a mobility exercise has to be approved.
	 * 
	 * @param mobility The mobility that is pending approval
	 * @param token The token given in order to be able to approve or reject the mobility through email
	 * 
	 * @return Email successfully sent or not
	 */
	public boolean sendStatus3Email(Mobility mobility, String token) {
		templateContext.put("mobility", mobility);
		// The token is made available to the template so the receiver can approve or reject from
		// the mail.
		templateContext.put("token", token);
		
		//check if mail sending is not enabled then return true
		if(!mailEnabled.equals("true")) 
			return true;

		//get e-mail of user
		String to = mobility.getReceiver().getRepEmail();
		String from = mailFrom;

		String subject = status3Subject;
		String template = "mobility-status-3.vm";
		
		return sendMail(from, to, subject, template);
	}
	
	/**
	 * It send the email with approval to the sending institution.
	 * 
	 * @param mobility The mobility that has been approved
	 * 
	 * @return Email successfully sent or not
	 */
	public boolean sendStatus4Email(Mobility mobility) {
		
		templateContext.put("mobility", mobility);
		
		//check if mail sending is not enabled then return true
		if(!mailEnabled.equals("true"))  
			return true;

		//get email of user
		String to = mobility.getSenderRepEmail();
		String from = mailFrom;

		String subject = status4Subject;
		String template = "mobility-status-4.vm";
		
		return sendMail(from, to, subject, template);
	}
	
	/**
	 * It send the return email with approval to the sending institution.
	 * 
	 * @param mobility The mobility that has been approved
	 * 
	 * @return Email successfully sent or not
	 */
	public boolean sendStatus4ReturnEmail(Mobility mobility) {
		
		templateContext.put("mobility", mobility);
		
		//check if mail sending is not enabled then return true
		if(!mailEnabled.equals("true"))  
			return true;

		//get email of user
		String to = mobility.getSenderRepEmail();
		String from = mailFrom;

		String subject = status4ReturnSubject;
		String template = "mobility-status-4-return.vm";
		
		return sendMail(from, to, subject, template);
	}
	
	
	/**
	 * It sends the email with status 5 - Europass created to Europass.
	 * 
	 * @param mobility The mobility that received an Europass
	 * 
	 * @return Email successfully sent or not
	 */
	public boolean sendStatus5Email(Mobility mobility) {
		
		templateContext.put("mobility", mobility);
		
		//check if mail sending is not enabled then return true
		if(!mailEnabled.equals("true"))  
			return true;

		//get email of user
		String to = mailToEuropass;
		String from = mailFrom;

		String subject = status5Subject;
		String template = "mobility-status-5.vm";
		
		return sendMail(from, to, subject, template);
	}
	
	/**
	 * Send an email.
	 * 
	 * @param from Email from
	 * @param to Email to
	 * @param subject Email subject
	 * @param template Velocity template
	 * @return Email successfully sent or not
	 */
	@Override
	public boolean sendMail(String from, String to, String subject, String template) {
		
		// A "related" multipart lets the HTML part refer to the logo part below by its Content-ID.
		MimeMultipart msgContent = new MimeMultipart("related");
		BodyPart msgHtml = new MimeBodyPart();
		
		try {
			// A template failure of any kind ends the send with false before the mail server is
			// contacted.
			msgHtml.setContent(MailTemplateUtil.processTemplate(template, templateContext), "text/html; charset=UTF-8");
			msgContent.addBodyPart(msgHtml);
		} catch (MessagingException e) {
			
			logger.error("Unable to add message part. " + e.getMessage());
			return false;
		} catch (Exception e) {
			logger.error("Unable to process mail template. " + e.getMessage());
			return false;
		}
		
		
		// The logo is optional. If it cannot be attached, a warning is logged and the mail goes
		// out without it. The logo value is read as a file system path.
		try {
			BodyPart logoHtml = new MimeBodyPart();		
			DataSource fds = new FileDataSource(logo);
			logoHtml.setDataHandler(new DataHandler(fds));
			// Content-ID values are written in angle brackets. The id itself is "logo".
			logoHtml.setHeader("Content-ID", "<logo>");

			msgContent.addBodyPart(logoHtml);
		} catch(MessagingException e) {
			logger.warn("Unable to add logo part. " + e.getMessage());
		}
		
		try {
			MimeMessage message = mailSender.createMimeMessage();
			
			// use the true flag to indicate you need a multipart message
			MimeMessageHelper helper = new MimeMessageHelper(message, true);
			
			helper.setTo(to);
			helper.setFrom(from);
			helper.setSubject(subject);
			
			// This replaces the multipart the helper created, so only the parts of msgContent are
			// sent. To, from and subject are headers and are not affected.
			helper.getMimeMessage().setContent(msgContent);
			
			mailSender.send(message);
			
		} catch (MessagingException | MailSendException  e) {
			// Every messaging or send failure is reported as false. Other Spring MailException
			// types, such as authentication or parse failures, are not caught and reach the
			// caller.
			logger.warn("Invalid email address. " + e.getMessage());
			return false;
		}
		
		return true; 
	}

	/**
	 * Gets if sending mails is enabled.
	 * 
	 * @return If sending emails is enabled
	 */
	public String getMailEnabled() {
		return mailEnabled;
	}

	/**
	 * Sets if sending mails is enabled.
	 * 
	 * @param mailEnabled If sending emails is enabled
	 */
	public void setMailEnabled(String mailEnabled) {
		// Only "true" enables sending. A null value makes every send method throw on its enabled
		// check.
		this.mailEnabled = mailEnabled;
	}

	/**
	 * Gets the email of the administrator.
	 * 
	 * @return The email of the administrator
	 */
	public String getMailAdmin() {
		return mailAdmin;
	}

	/**
	 * Sets the email of the administrator.
	 * 
	 * @param mailAdmin The email of the administrator
	 */
	public void setMailAdmin(String mailAdmin) {
		this.mailAdmin = mailAdmin;
	}

	public String getMailToEuropass() {
		return mailToEuropass;
	}

	public void setMailToEuropass(String mailToEuropass) {
		this.mailToEuropass = mailToEuropass;
	}
	
}
