/*
 * Stand-in for the POS host (not part of this project): the host's DAO of CustomPayment; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.CustomPayment;

import java.util.List;

public class CustomPaymentDAO extends BaseDAO<CustomPayment> {
	private static final CustomPaymentDAO instance = new CustomPaymentDAO();

	public CustomPaymentDAO() {
		super(CustomPayment.class);
	}

	public static CustomPaymentDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCustomPaymentList(List<CustomPayment> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
