/*
 * A bean for one lesson row, tied to the Mobility that owns it and identified by its own int id.
 * The title in Greek and Latin, the grade and the credits all start as the empty string, so the
 * getters of a new row return "" rather than null until set.
 */
package gr.solrorio.application.mobility.model;

import java.io.Serializable;

/**
 * One row of the studies (lessons) of a mobility, printed on its forms.
 */
public class Studies implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * The owning mobility; it stays null until set.
	 */
	private Mobility mobility;
	private String title = "";
	private String titleLatin = "";
	private String grade = "";
	private String credits = "";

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleLatin() {
		return titleLatin;
	}

	public void setTitleLatin(String titleLatin) {
		this.titleLatin = titleLatin;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

}
