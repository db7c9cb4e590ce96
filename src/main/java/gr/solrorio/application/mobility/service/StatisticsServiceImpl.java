package gr.solrorio.application.mobility.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.solrorio.application.mobility.model.StatisticsItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.model.SelectItem;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ResourceLoader;

/**
 * A class that contains processes for the statistics page.
 * 
 */
public class StatisticsServiceImpl implements StatisticsService {
	
	@Autowired
	private ResourceLoader resourceLoader;
	
	private String programTypesFile;
	
	private String actionDomainsFile;
	
	/**
	 * Null until first use, then loaded from its file on demand. A map set through the setter is
	 * used as it is, and the file is not read.
	 */
	private Map<String,StatisticsItem> programTypes;

	private Map<String,StatisticsItem> actionDomains;
	
	private Logger logger;

	/**
	 * Creates a StatisticsServiceImpl instance.
	 */
	public StatisticsServiceImpl() {
		logger = Logger.getLogger("mobility");
	}
	
	/**
	 * Gets the program type description given the id.
	 * 
	 * @param programTypeId The id of the program type
	 * 
	 * @return The program type description
	 */
	@Override
	public String getProgramTypeDescription(String programTypeId) {
		// The map is assigned before loading, so a failed load leaves it empty and it is never
		// retried. Descriptions then come back as "" and select lists hold only the "-" entry.
		if(this.programTypes == null) {
			this.programTypes = new HashMap<String, StatisticsItem>();
			initItems(programTypes, this.programTypesFile);
		}
		
		// An unknown or null id gives an empty string rather than null.
		return this.programTypes.get(programTypeId) == null ? "" : this.programTypes.get(programTypeId).getDesc();
	}

	/**
	 * Gets the action domain description given the id.
	 * 
	 * @param actionDomainId The id of the action domain
	 * 
	 * @return The action domain description
	 */
	@Override
	public String getActionDomainDescription(String actionDomainId) {
		if(this.actionDomains == null) {
			this.actionDomains = new HashMap<String,StatisticsItem>();
			initItems(actionDomains, this.actionDomainsFile);
		}
		
		return this.actionDomains.get(actionDomainId) == null ? "" : this.actionDomains.get(actionDomainId).getDesc();
	}

	/**
	 * Creates a list of program types to be used in select elements.
	 * 
	 * @return The list of program types
	 */
	@Override
	public List<SelectItem> getProgramTypesSelectList() {
		if(this.programTypes == null) {
			this.programTypes = new HashMap<String, StatisticsItem>();
			initItems(programTypes, this.programTypesFile);
		}
		
		return getStatisticsItemSelectList(this.programTypes);
	}

	/**
	 * Creates a list of action domains to be used in select elements.
	 * 
	 * @return The list of action domains
	 */
	@Override
	public List<SelectItem> getActionDomainsSelectList() {
		if(this.actionDomains == null) {
			this.actionDomains = new HashMap<String,StatisticsItem>();
			initItems(actionDomains, this.actionDomainsFile);
		}
		
		return getStatisticsItemSelectList(this.actionDomains);
	}

	/**
	 * Initializes items from file.
	 * 
	 * @param itemsMap The map that the items will be added
	 * @param itemsFile The file to load the items from
	 */
	private void initItems(Map<String,StatisticsItem> itemsMap, String itemsFile) {
		// itemsFile is resolved by the ResourceLoader, so it may carry a prefix such as
		// classpath:. The file is read as UTF-8.
		try (InputStream is = resourceLoader.getResource(itemsFile).getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {

			String itemsJson = br.lines().collect(Collectors.joining("\n"));
			
			Gson gson = new Gson();
			Type type = new TypeToken<List<StatisticsItem>>(){}.getType();
			List<StatisticsItem> items = gson.fromJson(itemsJson, type);

			// Items with the same id overwrite earlier ones, so the last one in the file wins.
			for (StatisticsItem item : items) {
				itemsMap.put(item.getId(), item);
			}

		} catch (IOException e) {
			// Only I/O errors are caught here. Malformed JSON makes Gson throw an unchecked
			// exception, which reaches the caller.
			logger.error("Error loading project types from file: " + itemsFile + ". " + e.getMessage());
		}
	}
	
	/**
	 * Creates a list of statistics items to be used in select elements.
	 * 
	 * @param itemsMap The map containing the items
	 * 
	 * @return The list of select items
	 */
	private List<SelectItem> getStatisticsItemSelectList(Map<String,StatisticsItem> itemsMap){
		// The first entry has a null value, so choosing "-" selects no item.
		List<SelectItem> statisticsItemSelectList = new ArrayList<SelectItem>();
		
		//FIXME: Create a label loading for "-"
		statisticsItemSelectList.add(new SelectItem(null, "-"));
		
		List<StatisticsItem> items = new ArrayList<StatisticsItem>(itemsMap.values());
		// Items are sorted ascending by order. Ties keep the HashMap iteration order, which is
		// unspecified.
		Collections.sort(items, new Comparator<StatisticsItem>(){
		     @Override
		     public int compare(StatisticsItem itemA, StatisticsItem itemB) {
		         return itemA.getOrder() - itemB.getOrder();
		     }
		});		
		
		for (StatisticsItem item : items) {
			// Inactive items are left out of the list but still resolve through the description
			// lookups.
			if(item.isActive())
				statisticsItemSelectList.add(new SelectItem(item.getId(), item.getDesc()));
		}
		
		return statisticsItemSelectList;
	}
	
	/**
	 * Gets the programTypesFile.
	 * 
	 * @return The programTypesFile
	 */
	public String getProgramTypesFile() {
		return programTypesFile;
	}

	/**
	 * Sets the programTypesFile.
	 * 
	 * @param programTypesFile The programTypesFile to set
	 */
	public void setProgramTypesFile(String programTypesFile) {
		this.programTypesFile = programTypesFile;
	}

	/**
	 * Gets the programTypes.
	 * 
	 * @return The programTypes
	 */
	public Map<String, StatisticsItem> getProgramTypes() {
		return programTypes;
	}

	/**
	 * Sets the programTypes.
	 * 
	 * @param programTypes The programTypes to set
	 */
	public void setProgramTypes(Map<String, StatisticsItem> programTypes) {
		this.programTypes = programTypes;
	}

	/**
	 * Gets the actionDomainsFile.
	 * 
	 * @return The actionDomainsFile
	 */
	public String getActionDomainsFile() {
		return actionDomainsFile;
	}

	/**
	 * Sets the actionDomainsFile.
	 * 
	 * @param actionDomainsFile The actionDomainsFile to set
	 */
	public void setActionDomainsFile(String actionDomainsFile) {
		this.actionDomainsFile = actionDomainsFile;
	}

	/**
	 * Gets the actionDomains.
	 * 
	 * @return The actionDomains
	 */
	public Map<String, StatisticsItem> getActionDomains() {
		return actionDomains;
	}

	/**
	 * Sets the actionDomains.
	 * 
	 * @param actionDomains The actionDomains to set
	 */
	public void setActionDomains(Map<String, StatisticsItem> actionDomains) {
		this.actionDomains = actionDomains;
	}

}
