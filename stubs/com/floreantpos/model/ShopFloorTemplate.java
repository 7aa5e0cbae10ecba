/*
 * Stand-in for the POS host (not part of this project): the host's ShopFloorTemplate entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class ShopFloorTemplate extends OutletModel {
	@ManyToOne
	private ShopFloor floor;

	public ShopFloor getFloor() {
		return floor;
	}

	public void setFloor(ShopFloor floor) {
		this.floor = floor;
	}
}
