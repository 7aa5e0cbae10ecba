/*
 * Stand-in for the POS host (not part of this project): the host's Attribute entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class Attribute extends BaseModel {
	@ManyToOne
	private AttributeGroup group;

	public AttributeGroup getGroup() {
		return group;
	}

	public void setGroup(AttributeGroup group) {
		this.group = group;
	}
}
