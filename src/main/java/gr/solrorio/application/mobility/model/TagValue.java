/*
 * Links one Tag to one Mobility with a free-text value, under its own int id. It is a plain bean
 * with no checks, so mobility, tag and value all stay null until set.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * The value of a Tag on one Mobility.
 */
public class TagValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private Mobility mobility;
	private Tag tag;
	private String value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Mobility getMobility() {
		return mobility;
	}

	public void setMobility(Mobility mobility) {
		this.mobility = mobility;
	}

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
