/*
 * A named tag with a description, identified by an int id. TagDAOImpl stores these, finds them by
 * id or by name and lists them sorted by name.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * A tag that the admin office attaches to mobilities through TagValue.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
