/*
 * Stand-in for the POS host (not part of this project): the host's DAO of CashDrawer; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.StoreSession;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Restrictions;

public class CashDrawerDAO extends BaseDAO<CashDrawer> {
	private static final CashDrawerDAO instance = new CashDrawerDAO();

	public CashDrawerDAO() {
		super(CashDrawer.class);
	}

	public static CashDrawerDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCashDrawer(List<CashDrawer> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	/** The cash drawers of a store session: all of them, or only those whose report is not closed yet. */
	public List<CashDrawer> findByStoreOperationData(StoreSession storeSession, boolean includeClosed) {
		if (storeSession == null) {
			return new ArrayList<>();
		}
		if (includeClosed) {
			return findBy(Restrictions.eq("storeSessionId", storeSession.getId())); //$NON-NLS-1$
		}
		return findBy(Restrictions.eq("storeSessionId", storeSession.getId()), Restrictions.isNull("reportTime")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
