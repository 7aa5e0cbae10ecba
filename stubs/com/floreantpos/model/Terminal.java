/*
 * Stand-in for the POS host (not part of this project): the host's Terminal entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Entity
public class Terminal extends TimedModel {
	@Id
	private Integer id;
	private String terminalKey;
	private String name;
	private boolean active;
	private boolean deleted;
	private String outletId;
	private Integer deviceType;
	@Lob
	private String properties;
	@ManyToOne
	private CashDrawer currentCashDrawer;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTerminalKey() {
		return terminalKey;
	}

	public void setTerminalKey(String terminalKey) {
		this.terminalKey = terminalKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Integer getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(Integer deviceType) {
		this.deviceType = deviceType;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public CashDrawer getCurrentCashDrawer() {
		return currentCashDrawer;
	}

	public void setCurrentCashDrawer(CashDrawer currentCashDrawer) {
		this.currentCashDrawer = currentCashDrawer;
	}
}
