/*
 * Stand-in for the POS host (not part of this project): the host's Store entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;

@Entity
public class Store extends BaseModel {
	private String uuid;
	private String name;
	private String defaultOutletId;
	private String embeddedServerHostAddress;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultOutletId() {
		return defaultOutletId;
	}

	public void setDefaultOutletId(String defaultOutletId) {
		this.defaultOutletId = defaultOutletId;
	}

	public String getEmbeddedServerHostAddress() {
		return embeddedServerHostAddress;
	}

	public void setEmbeddedServerHostAddress(String embeddedServerHostAddress) {
		this.embeddedServerHostAddress = embeddedServerHostAddress;
	}
}
