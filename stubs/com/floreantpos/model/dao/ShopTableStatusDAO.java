/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ShopTableStatus; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ShopTableStatus;
import com.floreantpos.model.Ticket;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Restrictions;

public class ShopTableStatusDAO extends BaseDAO<ShopTableStatus> {
	private static final ShopTableStatusDAO instance = new ShopTableStatusDAO();

	public ShopTableStatusDAO() {
		super(ShopTableStatus.class);
	}

	public static ShopTableStatusDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateShopTableStatus(List<ShopTableStatus> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	/** The open tickets that the table's status lists. */
	public List<Ticket> findOpenTickets(ShopTableStatus status) {
		if (status == null || status.getTicketIds() == null || status.getTicketIds().isEmpty()) {
			return new ArrayList<>();
		}
		return TicketDAO.getInstance().findBy(Restrictions.in("id", status.getTicketIds()), Restrictions.eq("closed", false)); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
