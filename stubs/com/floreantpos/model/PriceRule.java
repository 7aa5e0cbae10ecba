/*
 * Stand-in for the POS host (not part of this project): the host's PriceRule entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;

@Entity
public class PriceRule extends OutletModel {
	private String orderTypeId;
	private String departmentId;
	private String salesAreaId;
	private String customerId;
	private String priceShiftId;
	private String priceTableId;

	public String getOrderTypeId() {
		return orderTypeId;
	}

	public void setOrderTypeId(String orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getSalesAreaId() {
		return salesAreaId;
	}

	public void setSalesAreaId(String salesAreaId) {
		this.salesAreaId = salesAreaId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getPriceShiftId() {
		return priceShiftId;
	}

	public void setPriceShiftId(String priceShiftId) {
		this.priceShiftId = priceShiftId;
	}

	public String getPriceTableId() {
		return priceTableId;
	}

	public void setPriceTableId(String priceTableId) {
		this.priceTableId = priceTableId;
	}
}
