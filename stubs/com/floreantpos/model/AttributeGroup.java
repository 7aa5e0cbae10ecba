/*
 * Stand-in for the POS host (not part of this project): the host's AttributeGroup entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class AttributeGroup extends TimedModel {
	@Id
	private String id;
	@OneToMany(mappedBy = "group")
	private List<Attribute> attributes = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}
}
