/*
 * Stand-in for the POS host (not part of this project): the host's current store and outlet.
 */
package com.floreantpos.model.util;

import com.floreantpos.model.Store;
import com.floreantpos.model.dao.StoreDAO;

public class DataProvider {
	private static final DataProvider instance = new DataProvider();
	private Store store;

	public static DataProvider get() {
		return instance;
	}

	public synchronized Store getStore() {
		if (store == null) {
			store = StoreDAO.getRestaurant();
		}
		return store;
	}

	public synchronized void refreshStore() {
		store = StoreDAO.getRestaurant();
	}

	public String getCurrentOutletId() {
		Store currentStore = getStore();
		return currentStore == null ? null : currentStore.getDefaultOutletId();
	}
}
