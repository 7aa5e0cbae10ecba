/*
 * Stand-in for the POS host (not part of this project): the host's DAO of CustomerGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.CustomerGroup;

import java.util.List;

public class CustomerGroupDAO extends BaseDAO<CustomerGroup> {
	private static final CustomerGroupDAO instance = new CustomerGroupDAO();

	public CustomerGroupDAO() {
		super(CustomerGroup.class);
	}

	public static CustomerGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCustomerGroupList(List<CustomerGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
