/*
 * Stand-in for the POS host (not part of this project): the host's PriceTableItem entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class PriceTableItem extends BaseModel {
	@Column(name = "price_table_id", insertable = false, updatable = false)
	private String priceTableId;
	private String menuItemId;
	private String unitCode;
	private Double price;

	public String getPriceTableId() {
		return priceTableId;
	}

	public void setPriceTableId(String priceTableId) {
		this.priceTableId = priceTableId;
	}

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
