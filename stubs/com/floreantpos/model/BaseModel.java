/*
 * Stand-in for the POS host (not part of this project): the base of the host's synced entities that
 * have a text id.
 */
package com.floreantpos.model;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BaseModel extends TimedModel {
	@Id
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
