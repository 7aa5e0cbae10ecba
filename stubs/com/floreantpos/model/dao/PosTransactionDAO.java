/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PosTransaction; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PosTransaction;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.Ticket;

import java.util.List;

import org.hibernate.criterion.Restrictions;

public class PosTransactionDAO extends BaseDAO<PosTransaction> {
	private static final PosTransactionDAO instance = new PosTransactionDAO();

	public PosTransactionDAO() {
		super(PosTransaction.class);
	}

	public static PosTransactionDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePosTransactions(List<PosTransaction> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	/** Whether a transaction that needs authorizing is not captured yet, of the terminal or, for null, of any. */
	public boolean hasUnauthorizedTransactions(Terminal terminal) {
		List<PosTransaction> transactions = findBy(Restrictions.eq("authorizable", true), Restrictions.eq("captured", false)); //$NON-NLS-1$ //$NON-NLS-2$
		for (PosTransaction transaction : transactions) {
			Ticket ticket = transaction.getTicket();
			if (terminal == null || (ticket != null && terminal.getId().equals(ticket.getTerminalId()))) {
				return true;
			}
		}
		return false;
	}
}
