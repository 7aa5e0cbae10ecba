/*
 * Stand-in for the POS host (not part of this project): the host's MenuItem entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;

@Entity
public class MenuItem extends BaseModel {
	private String name;
	private Double price;
	private String parentMenuItemId;
	private boolean hasVariant;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getParentMenuItemId() {
		return parentMenuItemId;
	}

	public void setParentMenuItemId(String parentMenuItemId) {
		this.parentMenuItemId = parentMenuItemId;
	}

	public boolean isHasVariant() {
		return hasVariant;
	}

	public void setHasVariant(boolean hasVariant) {
		this.hasVariant = hasVariant;
	}
}
