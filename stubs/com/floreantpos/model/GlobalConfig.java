/*
 * Stand-in for the POS host (not part of this project): the host's global setting, a key and its value,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class GlobalConfig {
	@Id
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
