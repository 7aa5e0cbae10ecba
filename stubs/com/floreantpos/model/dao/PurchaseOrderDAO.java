/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PurchaseOrder; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PurchaseOrder;

import java.util.List;

public class PurchaseOrderDAO extends BaseDAO<PurchaseOrder> {
	private static final PurchaseOrderDAO instance = new PurchaseOrderDAO();

	public PurchaseOrderDAO() {
		super(PurchaseOrder.class);
	}

	public static PurchaseOrderDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePurchaseOrders(List<PurchaseOrder> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
