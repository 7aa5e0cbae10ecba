/*
 * Stand-in for the POS host (not part of this project): the host's PosTransaction entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class PosTransaction extends OutletModel {
	@ManyToOne
	@JoinColumn(name = "ticket_id", insertable = false, updatable = false)
	private Ticket ticket;
	private String classType;
	private boolean authorizable;
	private boolean captured;

	public Ticket getTicket() {
		return ticket;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public boolean isAuthorizable() {
		return authorizable;
	}

	public void setAuthorizable(boolean authorizable) {
		this.authorizable = authorizable;
	}

	public boolean isCaptured() {
		return captured;
	}

	public void setCaptured(boolean captured) {
		this.captured = captured;
	}

	public static final String PROP_TICKET = "ticket"; //$NON-NLS-1$
}
