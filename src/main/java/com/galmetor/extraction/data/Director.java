/*
 * Plain bean for a director row. The three name parts start as "" rather than null, so code that
 * joins or matches them gets text even before a setter runs; displayname and comments start null.
 */
package com.galmetor.extraction.data;

/**
 * One row of directors (an individual). The names start empty, so DirectorDAO.search adds
 * ~* '' for a blank name, which matches every non-null name.
 */
public class Director {

	private int director_id;
	/**
	 * The "" default holds only until a setter replaces it; passing null here makes the getter
	 * return null.
	 */
	private String firstname = "";
	private String middlename = "";
	private String lastname = "";
	private String displayname;
	private String comments;

	public int getDirector_id() {
		return director_id;
	}

	public void setDirector_id(int director_id) {
		this.director_id = director_id;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getMiddlename() {
		return middlename;
	}

	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

}
