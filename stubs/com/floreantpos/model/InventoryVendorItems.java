/*
 * Stand-in for the POS host (not part of this project): the host's InventoryVendorItems entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class InventoryVendorItems extends BaseModel {
	@ManyToOne
	private MenuItem item;

	public MenuItem getItem() {
		return item;
	}

	public void setItem(MenuItem item) {
		this.item = item;
	}
}
