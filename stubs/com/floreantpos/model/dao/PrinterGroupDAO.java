/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PrinterGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PrinterGroup;

import java.util.List;

public class PrinterGroupDAO extends BaseDAO<PrinterGroup> {
	private static final PrinterGroupDAO instance = new PrinterGroupDAO();

	public PrinterGroupDAO() {
		super(PrinterGroup.class);
	}

	public static PrinterGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePrinterGroup(List<PrinterGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
