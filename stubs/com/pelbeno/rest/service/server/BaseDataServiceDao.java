/*
 * Stand-in for the maker's REST library (not part of this project): reads the JSON that devices send
 * (with Gson, dates as "MMM dd, yyyy HH:mm:ss") into the host's entities and saves them through the host's DAOs.
 */
package com.pelbeno.rest.service.server;

import com.floreantpos.model.AttendenceHistory;
import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.InventoryTransaction;
import com.floreantpos.model.KitchenTicket;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.MenuModifier;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.User;
import com.floreantpos.model.VoidItem;
import com.floreantpos.model.dao.AttendenceHistoryDAO;
import com.floreantpos.model.dao.BaseDAO;
import com.floreantpos.model.dao.CashDrawerDAO;
import com.floreantpos.model.dao.KitchenTicketDAO;
import com.floreantpos.model.dao.MenuItemDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.model.dao.UserDAO;
import com.floreantpos.model.dao.VoidItemDAO;
import com.floreantpos.util.StoreUtil;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class BaseDataServiceDao {
	private static final String DATE_FORMAT = "MMM dd, yyyy HH:mm:ss"; //$NON-NLS-1$
	private static final BaseDataServiceDao instance = new BaseDataServiceDao();

	private final BaseDAO<MenuModifier> menuModifierDao = new BaseDAO<MenuModifier>(MenuModifier.class) {
	};
	private final BaseDAO<InventoryTransaction> inventoryTransactionDao = new BaseDAO<InventoryTransaction>(InventoryTransaction.class) {
	};

	public static BaseDataServiceDao get() {
		return instance;
	}

	public static BaseDataServiceDao getInstance() {
		return instance;
	}

	public static GsonBuilder getGsonBuilder() {
		return new GsonBuilder().setDateFormat(DATE_FORMAT);
	}

	/** The objects of the "data" array of a JSON object. */
	private static <T> List<T> parseData(String json, Class<T[]> arrayType) {
		String data = new JSONObject(json).getJSONArray("data").toString(); //$NON-NLS-1$
		return new ArrayList<>(Arrays.asList(getGsonBuilder().create().fromJson(data, arrayType)));
	}

	public List<Ticket> populateCloudTickets(String ticketsJson) {
		return new ArrayList<>(Arrays.asList(getGsonBuilder().create().fromJson(ticketsJson, Ticket[].class)));
	}

	/** Saves the tickets with their items and transactions in one transaction. */
	public void saveOrUpdateTickets(JSONObject request, List<Ticket> tickets, boolean updateLastUpdateTime) {
		TicketDAO.getInstance().saveOrUpdateList(tickets, updateLastUpdateTime, true);
	}

	public void saveOrUpdateKitTickets(List<KitchenTicket> kitchenTickets) {
		KitchenTicketDAO.getInstance().saveOrUpdateList(kitchenTickets, false, true);
	}

	public void saveOrUpdateAttendanceHistory(List<AttendenceHistory> histories) {
		AttendenceHistoryDAO.getInstance().saveOrUpdateAttendenceHistoryList(histories, false, true);
	}

	public void saveOrUpdateMenuModifiers(List<MenuModifier> modifiers, boolean updateLastUpdateTime, boolean updateSyncTime) {
		menuModifierDao.saveOrUpdateList(modifiers, updateLastUpdateTime, updateSyncTime);
	}

	public void saveOrUpdateMenuItems(List<MenuItem> menuItems, boolean updateLastUpdateTime, boolean updateSyncTime) {
		MenuItemDAO.getInstance().saveOrUpdateMenuItems(menuItems, updateLastUpdateTime, updateSyncTime);
	}

	public void saveOrUpdateInventoryTransactions(List<InventoryTransaction> transactions, boolean updateLastUpdateTime, boolean updateSyncTime) {
		inventoryTransactionDao.saveOrUpdateList(transactions, updateLastUpdateTime, updateSyncTime);
	}

	public void saveOrUpdateUsers(List<User> users, boolean updateLastUpdateTime, boolean updateSyncTime) {
		UserDAO.getInstance().saveOrUpdateUsers(users, updateLastUpdateTime, updateSyncTime);
	}

	/** Copies the clock-in state and times of {"data": [users]} onto the stored users; unknown users are left out. */
	public void saveOrUpdateUsersClockInOutTime(String json) {
		List<User> storedUsers = new ArrayList<>();
		for (User user : parseData(json, User[].class)) {
			User storedUser = UserDAO.getInstance().get(user.getId());
			if (storedUser != null) {
				storedUser.setClockedIn(user.isClockedIn());
				storedUser.setLastClockInTime(user.getLastClockInTime());
				storedUser.setLastClockOutTime(user.getLastClockOutTime());
				storedUsers.add(storedUser);
			}
		}
		UserDAO.getInstance().saveOrUpdateUsers(storedUsers, true, true);
	}

	/** Saves the void items of {"data": [void items]}. */
	public void saveOrUpdateVoidItems(String json) {
		VoidItemDAO.getInstance().saveOrUpdateVoidItem(parseData(json, VoidItem[].class), true, true);
	}

	/** Saves the cash drawers of {"data": [cash drawers]}, in the outlet and the current store session where they name none. */
	public void saveOrUpdateCashDrawers(String json, String outletId) {
		List<CashDrawer> cashDrawers = parseData(json, CashDrawer[].class);
		StoreSession storeSession = StoreUtil.getCurrentStoreSession();
		for (CashDrawer cashDrawer : cashDrawers) {
			if (StringUtils.isBlank(cashDrawer.getOutletId())) {
				cashDrawer.setOutletId(outletId);
			}
			if (StringUtils.isBlank(cashDrawer.getStoreSessionId()) && storeSession != null) {
				cashDrawer.setStoreSessionId(storeSession.getId());
			}
		}
		CashDrawerDAO.getInstance().saveOrUpdateCashDrawer(cashDrawers, true, true);
	}
}
