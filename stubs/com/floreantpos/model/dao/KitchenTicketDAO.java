/*
 * Stand-in for the POS host (not part of this project): the host's DAO of KitchenTicket; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.KitchenTicket;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class KitchenTicketDAO extends BaseDAO<KitchenTicket> {
	private static final KitchenTicketDAO instance = new KitchenTicketDAO();

	public KitchenTicketDAO() {
		super(KitchenTicket.class);
	}

	public static KitchenTicketDAO getInstance() {
		return instance;
	}

	/** The kitchen tickets not closed, updated after the time where one is given. */
	public List<KitchenTicket> findAllOpen(Date lastUpdateTime) {
		List<Criterion> criteria = updatedAfter(lastUpdateTime);
		criteria.add(Restrictions.eq("closed", false)); //$NON-NLS-1$
		return findBy(criteria.toArray(new Criterion[0]));
	}
}
