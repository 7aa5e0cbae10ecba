/*
 * Stand-in for the POS host (not part of this project): the host's global settings, by key.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.GlobalConfig;

public class GlobalConfigDAO extends BaseDAO<GlobalConfig> {
	private static final GlobalConfigDAO instance = new GlobalConfigDAO();

	public GlobalConfigDAO() {
		super(GlobalConfig.class);
	}

	public static GlobalConfigDAO getInstance() {
		return instance;
	}

	public String getValueByKey(String key) {
		GlobalConfig config = get(key);
		return config == null ? null : config.getValue();
	}

	public void saveOrUpdate(String key, String value) {
		GlobalConfig config = new GlobalConfig();
		config.setKey(key);
		config.setValue(value);
		saveOrUpdate(config);
	}
}
