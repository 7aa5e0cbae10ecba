/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Attribute; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Attribute;

import java.util.List;

public class AttributeDAO extends BaseDAO<Attribute> {
	private static final AttributeDAO instance = new AttributeDAO();

	public AttributeDAO() {
		super(Attribute.class);
	}

	public static AttributeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateAttributeList(List<Attribute> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
