/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuItem; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuItem;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Restrictions;

public class MenuItemDAO extends BaseDAO<MenuItem> {
	private static final MenuItemDAO instance = new MenuItemDAO();

	public MenuItemDAO() {
		super(MenuItem.class);
	}

	public static MenuItemDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuItems(List<MenuItem> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public MenuItem getInitialized(String id) {
		return initialize(get(id));
	}

	public List<MenuItem> findMenuItemsById(String id) {
		return findBy(Restrictions.eq("id", id)); //$NON-NLS-1$
	}

	public List<MenuItem> findVariants(MenuItem parent) {
		return findBy(Restrictions.eq("parentMenuItemId", parent.getId())); //$NON-NLS-1$
	}

	/** The items updated after the time, a page of them where limit > 0. */
	@SuppressWarnings("unchecked")
	public List<MenuItem> getSyncableMenuItems(Date lastUpdateTime, String storeId, int offset, int limit) {
		return TerminalDAO.getInstance().findDataList(MenuItem.class, lastUpdateTime, null, null, offset, limit);
	}
}
