/*
 * Stand-in for the POS host (not part of this project): the host's DAO of GiftCard; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.GiftCard;

import java.util.List;

public class GiftCardDAO extends BaseDAO<GiftCard> {
	private static final GiftCardDAO instance = new GiftCardDAO();

	public GiftCardDAO() {
		super(GiftCard.class);
	}

	public static GiftCardDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateGiftCardList(List<GiftCard> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
