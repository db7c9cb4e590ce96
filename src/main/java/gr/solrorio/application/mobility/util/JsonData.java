package gr.solrorio.application.mobility.util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of the elements of one month, for the bar graph of the statistics page.
 */
public class JsonData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private Map<String, String> elementValues = new LinkedHashMap<String, String>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Map<String, String> getElementValues() {
		return elementValues;
	}

	public void setElementValues(Map<String, String> elementValues) {
		this.elementValues = elementValues;
	}

}
