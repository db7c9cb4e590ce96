/*
 * Declares sending one mail from sender to recipient with a subject and template, returning a
 * boolean.
 */
package gr.solrorio.application.mobility.service;

public interface MailManager {

	boolean sendMail(String from, String to, String subject, String template);
}
