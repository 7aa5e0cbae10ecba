/*
 * Stand-in for the POS host (not part of this project): the base of the host's synced entities that
 * belong to an outlet.
 */
package com.floreantpos.model;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class OutletModel extends BaseModel {
	private String outletId;

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}
}
