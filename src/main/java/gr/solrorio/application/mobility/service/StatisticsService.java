package gr.solrorio.application.mobility.service;

import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Descriptions by id and select lists for program types and action domains on the statistics page.
 */
public interface StatisticsService {

	/**
	 * Gets the program type description given the id.
	 * 
	 * @param programTypeId The id of the program type
	 * 
	 * @return The program type description
	 */
	public String getProgramTypeDescription(String programTypeId);

	/**
	 * Gets the action domain description given the id.
	 * 
	 * @param actionDomainId The id of the action domain
	 * 
	 * @return The action domain description
	 */
	public String getActionDomainDescription(String actionDomainId);
	
	/**
	 * Creates a list of program types to be used in select elements.
	 * 
	 * @return The list of program types
	 */
	public List<SelectItem> getProgramTypesSelectList();
	
	/**
	 * Creates a list of action domains to be used in select elements.
	 * 
	 * @return The list of action domains
	 */
	public List<SelectItem> getActionDomainsSelectList();

}
