/*
 * Stand-in for the POS host (not part of this project): the host's DAO of DeliveryCharge; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.DeliveryCharge;

import java.util.List;

public class DeliveryChargeDAO extends BaseDAO<DeliveryCharge> {
	private static final DeliveryChargeDAO instance = new DeliveryChargeDAO();

	public DeliveryChargeDAO() {
		super(DeliveryCharge.class);
	}

	public static DeliveryChargeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateDeliveryChargeList(List<DeliveryCharge> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
