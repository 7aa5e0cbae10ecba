/*
 * Stand-in for the POS host (not part of this project): the host's TerminalType entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.ManyToMany;

@Entity
public class TerminalType extends OutletModel {
	@ManyToMany
	private List<MenuCategory> categories = new ArrayList<>();
	@ManyToMany
	private List<OrderType> orderTypes = new ArrayList<>();

	public List<MenuCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<MenuCategory> categories) {
		this.categories = categories;
	}

	public List<OrderType> getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(List<OrderType> orderTypes) {
		this.orderTypes = orderTypes;
	}
}
