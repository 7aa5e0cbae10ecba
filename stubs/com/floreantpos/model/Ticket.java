/*
 * Stand-in for the POS host (not part of this project): the host's Ticket entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Ticket extends OutletModel {
	private String source;
	private boolean closed;
	private Integer terminalId;
	private String cashDrawerId;
	@Temporal(TemporalType.TIMESTAMP)
	private Date closingDate;
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "ticket_id")
	private List<TicketItem> ticketItems = new ArrayList<>();
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "ticket_id")
	private Set<PosTransaction> transactions = new HashSet<>();

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}

	public String getCashDrawerId() {
		return cashDrawerId;
	}

	public void setCashDrawerId(String cashDrawerId) {
		this.cashDrawerId = cashDrawerId;
	}

	public Date getClosingDate() {
		return closingDate;
	}

	public void setClosingDate(Date closingDate) {
		this.closingDate = closingDate;
	}

	public List<TicketItem> getTicketItems() {
		return ticketItems;
	}

	public void setTicketItems(List<TicketItem> ticketItems) {
		this.ticketItems = ticketItems;
	}

	public Set<PosTransaction> getTransactions() {
		return transactions;
	}

	public void setTransactions(Set<PosTransaction> transactions) {
		this.transactions = transactions;
	}

	public static final String REF = "Ticket"; //$NON-NLS-1$
	public static final String PROP_SOURCE = "source"; //$NON-NLS-1$
}
