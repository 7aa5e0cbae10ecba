/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Store; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Store;
import com.floreantpos.model.util.DataProvider;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Restrictions;

public class StoreDAO extends BaseDAO<Store> {
	private static final StoreDAO instance = new StoreDAO();

	public StoreDAO() {
		super(Store.class);
	}

	public static StoreDAO getInstance() {
		return instance;
	}

	/** The store of this POS: the one store row. */
	public static Store getRestaurant() {
		List<Store> stores = instance.findAll();
		return stores.isEmpty() ? null : stores.get(0);
	}

	/** The store that a device names by the store id it was given at login. */
	public Store getCloudRestaurant(String uuid) {
		List<Store> stores = findBy(Restrictions.eq("uuid", uuid)); //$NON-NLS-1$
		return stores.isEmpty() ? null : stores.get(0);
	}

	public static Date getServerTimestamp() {
		return new Date();
	}

	public void saveOrUpdateStore(List<Store> list, boolean updateLastUpdateTime, boolean updateSyncTime, boolean refreshCurrentStore) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
		if (refreshCurrentStore) {
			DataProvider.get().refreshStore();
		}
	}
}
