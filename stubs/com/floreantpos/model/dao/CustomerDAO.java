/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Customer; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Customer;

import java.util.List;

public class CustomerDAO extends BaseDAO<Customer> {
	private static final CustomerDAO instance = new CustomerDAO();

	public CustomerDAO() {
		super(Customer.class);
	}

	public static CustomerDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCustomers(List<Customer> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
