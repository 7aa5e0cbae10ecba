/*
 * Stand-in for the POS host (not part of this project): the host's AttributeGroup entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.OneToMany;

@Entity
public class AttributeGroup extends BaseModel {
	@OneToMany(mappedBy = "group")
	private List<Attribute> attributes = new ArrayList<>();

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}
}
