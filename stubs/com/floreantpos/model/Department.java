/*
 * Stand-in for the POS host (not part of this project): the host's Department entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.ManyToMany;

@Entity
public class Department extends BaseModel {
	@ManyToMany
	private Set<Outlet> outlets = new HashSet<>();
	@ManyToMany
	private List<OrderType> orderTypes = new ArrayList<>();

	public Set<Outlet> getOutlets() {
		return outlets;
	}

	public void setOutlets(Set<Outlet> outlets) {
		this.outlets = outlets;
	}

	public List<OrderType> getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(List<OrderType> orderTypes) {
		this.orderTypes = orderTypes;
	}
}
