/*
 * Stand-in for the POS host (not part of this project): the host's StoreSession entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class StoreSession extends OutletModel {
	@Temporal(TemporalType.TIMESTAMP)
	private Date openTime;
	@ManyToOne
	private User openedBy;
	@Temporal(TemporalType.TIMESTAMP)
	private Date closeTime;
	@ManyToOne
	private User closedBy;

	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public User getOpenedBy() {
		return openedBy;
	}

	public void setOpenedBy(User openedBy) {
		this.openedBy = openedBy;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	public User getClosedBy() {
		return closedBy;
	}

	public void setClosedBy(User closedBy) {
		this.closedBy = closedBy;
	}
}
