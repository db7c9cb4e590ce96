package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * A kind of program experience (lookup table t_programexperience).
 * Only active rows are listed, sorted by their order.
 */
public class ProgramExperience implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean active;
	private int order;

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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
