/*
 * Stand-in for the POS host (not part of this project): the host's ActionHistory entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class ActionHistory extends OutletModel {
	@ManyToOne
	private User performer;

	public User getPerformer() {
		return performer;
	}

	public void setPerformer(User performer) {
		this.performer = performer;
	}
}
