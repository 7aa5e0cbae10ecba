/*
 * Stand-in for the POS host (not part of this project): the host's MenuCategory entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;

@Entity
public class MenuCategory extends BaseModel {
	@ManyToMany(cascade = CascadeType.ALL)
	private Set<MenuShift> menuShifts = new HashSet<>();

	public Set<MenuShift> getMenuShifts() {
		return menuShifts;
	}

	public void setMenuShifts(Set<MenuShift> menuShifts) {
		this.menuShifts = menuShifts;
	}
}
