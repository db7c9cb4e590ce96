/*
 * A plain bean with no logic for one program type or action domain. It holds its id, its text, its
 * place in the listing (order) and whether it is shown (active); order starts at 0 and active at
 * false until set.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * A program type or action domain, read from its JSON file.
 */
public class StatisticsItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String desc;
	private int order;
	private boolean active;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}
