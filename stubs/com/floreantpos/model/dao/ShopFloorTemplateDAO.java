/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ShopFloorTemplate; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ShopFloorTemplate;

import java.util.List;

public class ShopFloorTemplateDAO extends BaseDAO<ShopFloorTemplate> {
	private static final ShopFloorTemplateDAO instance = new ShopFloorTemplateDAO();

	public ShopFloorTemplateDAO() {
		super(ShopFloorTemplate.class);
	}

	public static ShopFloorTemplateDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateShopFloorTemplates(List<ShopFloorTemplate> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
