/*
 * Stand-in for the POS host (not part of this project): the host's KitchenTicket entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class KitchenTicket extends BaseModel {
	private String ticketId;
	private boolean closed;
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "kitchen_ticket_id")
	private List<KitchenTicketItem> ticketItems = new ArrayList<>();

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public List<KitchenTicketItem> getTicketItems() {
		return ticketItems;
	}

	public void setTicketItems(List<KitchenTicketItem> ticketItems) {
		this.ticketItems = ticketItems;
	}
}
