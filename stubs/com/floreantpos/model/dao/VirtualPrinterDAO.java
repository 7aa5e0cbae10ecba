/*
 * Stand-in for the POS host (not part of this project): the host's DAO of VirtualPrinter; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.VirtualPrinter;

import java.util.List;

public class VirtualPrinterDAO extends BaseDAO<VirtualPrinter> {
	private static final VirtualPrinterDAO instance = new VirtualPrinterDAO();

	public VirtualPrinterDAO() {
		super(VirtualPrinter.class);
	}

	public static VirtualPrinterDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateVirtualPrinter(List<VirtualPrinter> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
