/*
 * Stand-in for the POS host (not part of this project): the host's TicketItem entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import com.floreantpos.model.ext.KitchenStatus;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

@Entity
public class TicketItem extends BaseModel {
	private String menuItemId;
	private String name;
	private double quantity;
	@Enumerated(EnumType.STRING)
	private KitchenStatus kitchenStatusValue;
	private boolean printedToKitchen;

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public KitchenStatus getKitchenStatusValue() {
		return kitchenStatusValue;
	}

	public void setKitchenStatusValue(KitchenStatus kitchenStatusValue) {
		this.kitchenStatusValue = kitchenStatusValue;
	}

	public boolean isPrintedToKitchen() {
		return printedToKitchen;
	}

	public void setPrintedToKitchen(boolean printedToKitchen) {
		this.printedToKitchen = printedToKitchen;
	}
}
