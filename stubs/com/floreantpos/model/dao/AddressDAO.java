/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Address; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Address;

import java.util.List;

public class AddressDAO extends BaseDAO<Address> {
	private static final AddressDAO instance = new AddressDAO();

	public AddressDAO() {
		super(Address.class);
	}

	public static AddressDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateAddressList(List<Address> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
