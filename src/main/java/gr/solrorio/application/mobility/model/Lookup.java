package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * A row of a lookup table (pks_code, s_dscr), the base of the lookup classes.
 * The code is the primary key; a new instance carries only the code chosen on the form.
 */
public abstract class Lookup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
