/*
 * Stand-in for the POS host (not part of this project): the host's PriceTable entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class PriceTable extends OutletModel {
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "price_table_id")
	private List<PriceTableItem> priceTableItems = new ArrayList<>();

	public List<PriceTableItem> getPriceTableItems() {
		return priceTableItems;
	}

	public void setPriceTableItems(List<PriceTableItem> priceTableItems) {
		this.priceTableItems = priceTableItems;
	}

	public static final String PROP_ID = "id"; //$NON-NLS-1$
}
