/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PriceTableItem; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PriceTable;
import com.floreantpos.model.PriceTableItem;

import java.util.List;

import org.hibernate.criterion.Restrictions;

public class PriceTableItemDAO extends BaseDAO<PriceTableItem> {
	private static final PriceTableItemDAO instance = new PriceTableItemDAO();

	public PriceTableItemDAO() {
		super(PriceTableItem.class);
	}

	public static PriceTableItemDAO getInstance() {
		return instance;
	}

	public List<PriceTableItem> getItemsByPriceTable(PriceTable priceTable) {
		return findBy(Restrictions.eq("priceTableId", priceTable.getId())); //$NON-NLS-1$
	}
}
