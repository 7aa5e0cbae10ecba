/*
 * Stand-in for the POS host (not part of this project): the store's data server address, and the
 * store's opening and closing through the current session of the store session control.
 */
package com.floreantpos.util;

import com.floreantpos.model.Store;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.StoreSessionControl;
import com.floreantpos.model.User;
import com.floreantpos.model.dao.StoreSessionControlDAO;
import com.floreantpos.model.dao.StoreSessionDAO;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StoreUtil {

	public static String getEmbdedServerHostAddress(Store store) {
		return store == null ? null : store.getEmbeddedServerHostAddress();
	}

	public static void setEmbdedServerHostAddress(Store store, String hostAddress) {
		store.setEmbeddedServerHostAddress(hostAddress);
	}

	public static StoreSession getCurrentStoreSession() {
		StoreSessionControl control = getStoreSessionControl();
		return control == null ? null : control.getCurrentData();
	}

	public static boolean isStoreOpen() {
		StoreSession session = getCurrentStoreSession();
		return session != null && session.getCloseTime() == null;
	}

	public static void openStore(User openedBy, String outletId) {
		StoreSession session = new StoreSession();
		session.setId(UUID.randomUUID().toString());
		session.setOutletId(outletId);
		session.setOpenTime(new Date());
		session.setOpenedBy(openedBy);
		StoreSessionDAO.getInstance().save(session);

		StoreSessionControl control = getStoreSessionControl();
		if (control == null) {
			control = new StoreSessionControl();
			control.setId(UUID.randomUUID().toString());
		}
		control.setCurrentData(session);
		StoreSessionControlDAO.getInstance().saveOrUpdate(control);
	}

	public static void closeStore(User closedBy) {
		StoreSession session = getCurrentStoreSession();
		if (session == null) {
			return;
		}
		session.setCloseTime(new Date());
		session.setClosedBy(closedBy);
		StoreSessionDAO.getInstance().update(session);
	}

	private static StoreSessionControl getStoreSessionControl() {
		List<StoreSessionControl> controls = StoreSessionControlDAO.getInstance().findAll();
		return controls.isEmpty() ? null : controls.get(0);
	}
}
