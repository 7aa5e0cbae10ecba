/*
 * Stand-in for the POS host (not part of this project): the host's BookingInfo entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;

@Entity
public class BookingInfo extends OutletModel {
	@ManyToMany(fetch = FetchType.EAGER)
	private List<ShopTable> tables = new ArrayList<>();

	public List<ShopTable> getTables() {
		return tables;
	}

	public void setTables(List<ShopTable> tables) {
		this.tables = tables;
	}
}
