/*
 * Stand-in for the POS host (not part of this project): the host's DAO of DeliveryAddress; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.DeliveryAddress;

import java.util.List;

public class DeliveryAddressDAO extends BaseDAO<DeliveryAddress> {
	private static final DeliveryAddressDAO instance = new DeliveryAddressDAO();

	public DeliveryAddressDAO() {
		super(DeliveryAddress.class);
	}

	public static DeliveryAddressDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateDeliveryAddressList(List<DeliveryAddress> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
