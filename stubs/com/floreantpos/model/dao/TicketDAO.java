/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Ticket; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Ticket;
import com.floreantpos.model.TicketSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class TicketDAO extends BaseDAO<Ticket> {
	private static final TicketDAO instance = new TicketDAO();

	public TicketDAO() {
		super(Ticket.class);
	}

	public static TicketDAO getInstance() {
		return instance;
	}

	/** The ticket with its items and transactions, or null. */
	public Ticket loadFullTicket(String id) {
		return initialize(get(id));
	}

	public void loadFullTicket(Ticket ticket) {
		initialize(ticket);
	}

	/** The tickets of the terminal, closed or open as asked, of the outlet where one is given, updated after the time where one is given. */
	public List<Ticket> findTicketsByOutletId(Date lastUpdateTime, String outletId, boolean closed, Integer terminalId) {
		List<Criterion> criteria = updatedAfter(lastUpdateTime);
		criteria.add(Restrictions.eq("closed", closed)); //$NON-NLS-1$
		criteria.add(Restrictions.eq("terminalId", terminalId)); //$NON-NLS-1$
		if (StringUtils.isNotBlank(outletId)) {
			criteria.add(Restrictions.eq("outletId", outletId)); //$NON-NLS-1$
		}
		return findBy(criteria.toArray(new Criterion[0]));
	}

	/** The open tickets of the terminal on the cash drawer. */
	public List<Ticket> findCashDrawerTickets(Date lastUpdateTime, String cashDrawerId, Integer terminalId) {
		List<Criterion> criteria = updatedAfter(lastUpdateTime);
		criteria.add(Restrictions.eq("closed", false)); //$NON-NLS-1$
		criteria.add(Restrictions.eq("cashDrawerId", cashDrawerId)); //$NON-NLS-1$
		criteria.add(Restrictions.eq("terminalId", terminalId)); //$NON-NLS-1$
		return findBy(criteria.toArray(new Criterion[0]));
	}

	/** The closed online tickets of the outlet: the one of the id where an id is given, else those closed between the dates. */
	public List<Ticket> findClosedOnlineTickets(Date fromDate, Date toDate, String outletId, String ticketId) {
		List<Criterion> criteria = new ArrayList<>();
		criteria.add(Restrictions.eq("closed", true)); //$NON-NLS-1$
		criteria.add(Restrictions.eq(Ticket.PROP_SOURCE, TicketSource.Online.name()));
		if (StringUtils.isNotBlank(outletId)) {
			criteria.add(Restrictions.eq("outletId", outletId)); //$NON-NLS-1$
		}
		if (StringUtils.isNotBlank(ticketId)) {
			criteria.add(Restrictions.eq("id", ticketId)); //$NON-NLS-1$
		} else {
			if (fromDate != null) {
				criteria.add(Restrictions.ge("closingDate", fromDate)); //$NON-NLS-1$
			}
			if (toDate != null) {
				criteria.add(Restrictions.le("closingDate", toDate)); //$NON-NLS-1$
			}
		}
		return findBy(criteria.toArray(new Criterion[0]));
	}

	/** Those of the given tickets that are closed now. */
	public List<Ticket> findClosedTicketsByOpenTicketIds(Date lastUpdateTime, List<String> ticketIds) {
		if (ticketIds == null || ticketIds.isEmpty()) {
			return new ArrayList<>();
		}
		List<Criterion> criteria = updatedAfter(lastUpdateTime);
		criteria.add(Restrictions.eq("closed", true)); //$NON-NLS-1$
		criteria.add(Restrictions.in("id", ticketIds)); //$NON-NLS-1$
		return findBy(criteria.toArray(new Criterion[0]));
	}
}
