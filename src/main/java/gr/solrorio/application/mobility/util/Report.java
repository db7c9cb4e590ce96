package gr.solrorio.application.mobility.util;

import java.io.Serializable;

/**
 * One row of a statistics report: the count of an element in a month of a year.
 */
public class Report implements Serializable {

	private static final long serialVersionUID = 1L;

	private String element;
	private String year;
	private String month;
	private String value;

	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
