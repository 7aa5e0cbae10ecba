/*
 * Stand-in for the POS host (not part of this project): the host's InventoryTransaction entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class InventoryTransaction extends TimedModel {
	@Id
	private String id;
	private String outletId;
	private String reason;
	private String fromLocationId;
	private String toLocationId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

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
