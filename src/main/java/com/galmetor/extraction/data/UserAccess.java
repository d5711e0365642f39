package com.galmetor.extraction.data;

/**
 * One row of user_access: a right a user can hold, such as COMPANYLISTED.
 */
public class UserAccess {

	private int useraccess_id;
	private String name;
	private String description;

	public int getUseraccess_id() {
		return useraccess_id;
	}

	public void setUseraccess_id(int useraccess_id) {
		this.useraccess_id = useraccess_id;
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
