/*
 * Stand-in for the POS host (not part of this project): the host's DAO of AttributeGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.AttributeGroup;

import java.util.List;

public class AttributeGroupDAO extends BaseDAO<AttributeGroup> {
	private static final AttributeGroupDAO instance = new AttributeGroupDAO();

	public AttributeGroupDAO() {
		super(AttributeGroup.class);
	}

	public static AttributeGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateAttributeGroupList(List<AttributeGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
