/*
 * Stand-in for the POS host (not part of this project): the host's KitchenTicketItem entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import com.floreantpos.model.ext.KitchenStatus;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class KitchenTicketItem extends BaseModel {
	@ManyToOne
	@JoinColumn(name = "kitchen_ticket_id", insertable = false, updatable = false)
	private KitchenTicket kitchenTicket;
	private String menuItemCode;
	private String menuItemName;
	private double quantity;
	@Enumerated(EnumType.STRING)
	private KitchenStatus kitchenStatusValue;

	public KitchenTicket getKitchenTicket() {
		return kitchenTicket;
	}

	public void setKitchenTicket(KitchenTicket kitchenTicket) {
		this.kitchenTicket = kitchenTicket;
	}

	public String getMenuItemCode() {
		return menuItemCode;
	}

	public void setMenuItemCode(String menuItemCode) {
		this.menuItemCode = menuItemCode;
	}

	public String getMenuItemName() {
		return menuItemName;
	}

	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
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
}
