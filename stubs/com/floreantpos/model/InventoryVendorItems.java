/*
 * Stand-in for the POS host (not part of this project): the host's InventoryVendorItems entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class InventoryVendorItems extends TimedModel {
	@Id
	private String id;
	@ManyToOne
	private MenuItem item;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public MenuItem getItem() {
		return item;
	}

	public void setItem(MenuItem item) {
		this.item = item;
	}
}
