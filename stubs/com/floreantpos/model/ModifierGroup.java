/*
 * Stand-in for the POS host (not part of this project): the host's ModifierGroup entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ModifierGroup extends TimedModel {
	@Id
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
