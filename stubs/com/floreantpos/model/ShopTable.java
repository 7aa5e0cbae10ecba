/*
 * Stand-in for the POS host (not part of this project): the host's ShopTable entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ShopTable extends TimedModel {
	@Id
	private Integer id;
	private String outletId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}
}
