/*
 * Stand-in for the POS host (not part of this project): the host's ShopFloorTemplate entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ShopFloorTemplate extends TimedModel {
	@Id
	private String id;
	private String outletId;
	@ManyToOne
	private ShopFloor floor;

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

	public ShopFloor getFloor() {
		return floor;
	}

	public void setFloor(ShopFloor floor) {
		this.floor = floor;
	}
}
