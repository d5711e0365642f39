/*
 * Holds one user row plus the rights attached to it. getAccess returns the live list, so callers
 * add or remove rights on the user itself. The three dates have only setters in this class.
 */
package com.galmetor.extraction.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row of users with the rights mapped to it. The access list starts empty, never null.
 * Status 1 is active, 2 disabled.
 */
public class User {

	private int user_id;
	private String username;
	private String passwd;
	private String realname;
	/**
	 * Any int is held as given; nothing here limits the status to 1 or 2.
	 */
	private int status;
	private Date date_created;
	private Date date_modified;
	private Date date_passwd_change;
	/**
	 * Created together with the object and never replaced, since there is no setter, so getAccess
	 * never returns null.
	 */
	private List<UserAccess> access = new ArrayList<UserAccess>();

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDate_created(Date date_created) {
		this.date_created = date_created;
	}

	public void setDate_modified(Date date_modified) {
		this.date_modified = date_modified;
	}

	public void setDate_passwd_change(Date date_passwd_change) {
		this.date_passwd_change = date_passwd_change;
	}

	public List<UserAccess> getAccess() {
		return access;
	}

}
