/*
 * Stand-in for the POS host (not part of this project): the host's Gratuity entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Gratuity extends TimedModel {
	@Id
	private String id;
	private String outletId;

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
}
