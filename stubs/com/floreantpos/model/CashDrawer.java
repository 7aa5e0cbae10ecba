/*
 * Stand-in for the POS host (not part of this project): the host's CashDrawer entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class CashDrawer extends OutletModel {
	private String storeSessionId;
	@Temporal(TemporalType.TIMESTAMP)
	private Date reportTime;

	public String getStoreSessionId() {
		return storeSessionId;
	}

	public void setStoreSessionId(String storeSessionId) {
		this.storeSessionId = storeSessionId;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}
}
