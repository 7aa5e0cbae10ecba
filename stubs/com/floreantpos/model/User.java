/*
 * Stand-in for the POS host (not part of this project): the host's User entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity
public class User extends BaseModel {
	private boolean root;
	private String password;
	private boolean clockedIn;
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastClockInTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastClockOutTime;
	@Column(name = "parent_user_id")
	private String parentUserId;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parent_user_id", insertable = false, updatable = false)
	private User parentUser;
	@ManyToOne(fetch = FetchType.LAZY)
	private User linkedUser;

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

	public String getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(String parentUserId) {
		this.parentUserId = parentUserId;
	}

	@JsonIgnore
	public User getParentUser() {
		return parentUser;
	}

	public void setParentUser(User parentUser) {
		this.parentUser = parentUser;
	}

	@JsonIgnore
	public User getLinkedUser() {
		return linkedUser;
	}

	public void setLinkedUser(User linkedUser) {
		this.linkedUser = linkedUser;
	}

	/** The stand-in keeps the password as it was given. */
	@JsonIgnore
	public String getPasswordAsPlainText() {
		return password;
	}
}
