/*
 * Stand-in for the POS host (not part of this project): the host's InventoryTransaction entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;

@Entity
public class InventoryTransaction extends OutletModel {
	private String reason;
	private String fromLocationId;
	private String toLocationId;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getFromLocationId() {
		return fromLocationId;
	}

	public void setFromLocationId(String fromLocationId) {
		this.fromLocationId = fromLocationId;
	}

	public String getToLocationId() {
		return toLocationId;
	}

	public void setToLocationId(String toLocationId) {
		this.toLocationId = toLocationId;
	}
}
