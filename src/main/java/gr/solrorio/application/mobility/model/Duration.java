package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * A duration of the mobility (lookup table t_duration).
 * The code is the primary key; a new instance carries only the code chosen on the form.
 */
public class Duration implements Serializable {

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
