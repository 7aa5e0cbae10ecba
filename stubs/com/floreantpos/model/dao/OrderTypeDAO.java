/*
 * Stand-in for the POS host (not part of this project): the host's DAO of OrderType; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.OrderType;

import java.util.List;

public class OrderTypeDAO extends BaseDAO<OrderType> {
	private static final OrderTypeDAO instance = new OrderTypeDAO();

	public OrderTypeDAO() {
		super(OrderType.class);
	}

	public static OrderTypeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateOrderTypes(List<OrderType> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	/** Copies the given order types onto the stored ones; order types not stored yet are left out. */
	public void saveOrUpdateOrderTypeCollections(List<OrderType> orderTypes) {
		write(session -> {
			for (OrderType orderType : orderTypes) {
				if (session.get(OrderType.class, orderType.getId()) != null) {
					session.merge(orderType);
				}
			}
		});
	}
}
