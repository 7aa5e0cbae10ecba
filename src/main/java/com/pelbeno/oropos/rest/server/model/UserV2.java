/*
 * Carries one user as a plain bean: an id, the parent's id, two flags, a password and four
 * timestamps, each set and read through its own accessor pair with no checks or conversions. The
 * flags start false and every other field starts null until its setter runs.
 */
package com.pelbeno.oropos.rest.server.model;

import java.util.Date;

/**
 * The flat form of a user for the v2 user list: the user's plain properties, with the parent user
 * kept as its id only and no links to other users.
 */
public class UserV2 {
	private String id;
	/**
	 * Holds an id string only; nothing here resolves it or checks that such a user exists.
	 */
	private String parentUserId;
	private boolean root;
	private String password;
	private boolean clockedIn;
	/**
	 * The Date setters keep the caller's instance and the getters return it, so changing a Date
	 * after setting it, or one obtained from a getter, also changes this user.
	 */
	private Date lastClockInTime;
	private Date lastClockOutTime;
	private Date lastUpdateTime;
	private Date lastSyncTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(String parentUserId) {
		this.parentUserId = parentUserId;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isClockedIn() {
		return clockedIn;
	}

	public void setClockedIn(boolean clockedIn) {
		this.clockedIn = clockedIn;
	}

	public Date getLastClockInTime() {
		return lastClockInTime;
	}

	public void setLastClockInTime(Date lastClockInTime) {
		this.lastClockInTime = lastClockInTime;
	}

	public Date getLastClockOutTime() {
		return lastClockOutTime;
	}

	public void setLastClockOutTime(Date lastClockOutTime) {
		this.lastClockOutTime = lastClockOutTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}
}
