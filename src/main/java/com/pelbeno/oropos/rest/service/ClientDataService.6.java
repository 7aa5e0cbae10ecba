package com.pelbeno.oropos.rest.service;

import com.floreantpos.PosException;
import com.floreantpos.PosLog;
import com.floreantpos.actions.SendToKitchenAction;
import com.floreantpos.model.ActionHistory;
import com.floreantpos.model.AttendenceHistory;
import com.floreantpos.model.BalanceUpdateTransaction;
import com.floreantpos.model.Currency;
import com.floreantpos.model.Customer;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.MenuShift;
import com.floreantpos.model.OrderType;
import com.floreantpos.model.PrinterGroup;
import com.floreantpos.model.PurchaseOrder;
import com.floreantpos.model.ReportGroup;
import com.floreantpos.model.ShopTableType;
import com.floreantpos.model.SlideShowImage;
import com.floreantpos.model.StockCount;
import com.floreantpos.model.Store;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.VirtualPrinter;
import com.floreantpos.model.VoidItem;
import com.floreantpos.model.VoidReason;
import com.floreantpos.model.dao.ActionHistoryDAO;
import com.floreantpos.model.dao.BalanceUpdateTransactionDAO;
import com.floreantpos.model.dao.CurrencyDAO;
import com.floreantpos.model.dao.CustomerDAO;
import com.floreantpos.model.dao.OrderTypeDAO;
import com.floreantpos.model.dao.PrinterGroupDAO;
import com.floreantpos.model.dao.PurchaseOrderDAO;
import com.floreantpos.model.dao.ReportGroupDAO;
import com.floreantpos.model.dao.ShopTableTypeDAO;
import com.floreantpos.model.dao.SlideShowImageDAO;
import com.floreantpos.model.dao.StockCountDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.VirtualPrinterDAO;
import com.floreantpos.model.dao.VoidItemDAO;
import com.floreantpos.model.dao.VoidReasonDAO;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;
import com.pelbeno.rest.service.JsonBeanFieldExcluder;
import com.pelbeno.rest.service.server.BaseDataServiceDao;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import org.json.JSONArray;
import org.json.JSONObject;

@Path("data")
public class ClientDataService {
	protected static Map<String, String> storeLockMap = new HashMap<String, String>();

	@POST
	@Path("store/{store_id}/purchaseOrders/save")
	public DataSyncInfo savePurchaseOrders(List<PurchaseOrder> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {

		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				String clientOutletId = getClientOutletId(request, store_id);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
				if (dataList != null) {
					PurchaseOrderDAO.getInstance().saveOrUpdatePurchaseOrders(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/stockCounts/save")
	public DataSyncInfo saveStockCounts(List<StockCount> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {

		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				String clientOutletId = getClientOutletId(request, store_id);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
				if (dataList != null) {
					StockCountDAO.getInstance().saveOrUpdateStockCounts(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/reportGroups/save")
	public DataSyncInfo saveReportGroups(List<ReportGroup> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {

		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null) {
					ReportGroupDAO.getInstance().saveOrUpdateReportGroup(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/printerGroups/save")
	public DataSyncInfo savePrinterGroups(List<PrinterGroup> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {

		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null) {
					PrinterGroupDAO.getInstance().saveOrUpdatePrinterGroup(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/voidReasons/save")
	public DataSyncInfo saveVoidReasons(List<VoidReason> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {

		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null) {
					VoidReasonDAO.getInstance().saveOrUpdateVoidReason(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/printers/save")
	public DataSyncInfo saveVirtualPrinters(List<VirtualPrinter> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {

		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null) {
					VirtualPrinterDAO.getInstance().saveOrUpdateVirtualPrinter(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/shopTableTypes/save")
	public DataSyncInfo saveShopTableTypes(List<ShopTableType> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null) {
					ShopTableTypeDAO.getInstance().saveOrUpdateShopTableType(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/slideShowImages/save")
	public DataSyncInfo saveSlideShowImages(List<SlideShowImage> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null) {
					SlideShowImageDAO.getInstance().saveOrUpdateSlideShowImage(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/actionHistories/save")
	public DataSyncInfo saveActionHistories(List<ActionHistory> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				String clientOutletId = getClientOutletId(request, store_id);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
				if (dataList != null) {
					ActionHistoryDAO.getInstance().saveOrUpdateActionHistory(dataList, false, true);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/voidItems/save")
	public DataSyncInfo saveVoidItems(List<VoidItem> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				String clientOutletId = getClientOutletId(request, store_id);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
				if (dataList != null && dataList.size() > 0)
					VoidItemDAO.getInstance().saveOrUpdateVoidItem(dataList, false, true);

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/ordertype/save")
	public DataSyncInfo saveOrderType(List<OrderType> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				String clientOutletId = getClientOutletId(request, store_id);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
				if (dataList != null)
					OrderTypeDAO.getInstance().saveOrUpdateOrderTypes(dataList, false, true);

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/ordertype/categories/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveOrderTypeCategories(List<OrderType> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null && dataList.size() > 0) {
					getClientOutletId(request, store_id);
					OrderTypeDAO.getInstance().saveOrUpdateOrderTypeCollections(dataList);
				}

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/customer/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveCustomer(List<Customer> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null)
					CustomerDAO.getInstance().saveOrUpdateCustomers(dataList, false, true);

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/balanceUpdateTransactions/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveBalanceUpdateTransactions(List<BalanceUpdateTransaction> dataList,
			@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if (dataList != null)
					BalanceUpdateTransactionDAO.getInstance().saveOrUpdateBalanceUpdateTransactions(dataList, false,
							true);

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/ticket/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveTicket(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				String jsonData = params.get("ticket_json")[0];
				JSONObject rootElement = new JSONObject(jsonData);
				JSONArray ticketsArray = rootElement.getJSONArray("data");
				PosLog.debug(getClass(), "Request received: " + request);
				BaseDataServiceDao baseDataServiceDao = BaseDataServiceDao.getInstance();
				List<Ticket> dataList = baseDataServiceDao.populateCloudTickets(ticketsArray.toString());

				boolean subscriptionTicketLimitExceed = false;
				baseDataServiceDao.saveOrUpdateTickets(rootElement, dataList, true);

				if (subscriptionTicketLimitExceed) {
					throw new PosException(getTicketLimitExceedErrMsg());
				}

				return DataSyncInfo.success("success");
			} catch (PosException e) {
				DataSyncInfo error = DataSyncInfo.error(e.getMessage());
				error.setResponseCode(510);
				return error;
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/send_to_kitchen")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveTicketAndSend(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				String jsonData = params.get("ticket_json")[0];
				JSONObject rootElement = new JSONObject(jsonData);
				JSONArray ticketsArray = rootElement.getJSONArray("data");
				PosLog.debug(getClass(), "Request received: " + request);
				BaseDataServiceDao baseDataServiceDao = BaseDataServiceDao.getInstance();
				List<Ticket> dataList = baseDataServiceDao.populateCloudTickets(ticketsArray.toString());

				baseDataServiceDao.saveOrUpdateTickets(rootElement, dataList, true);

				for (Ticket ticket : dataList) {
					SendToKitchenAction.doSendNewItemsToKitchen(ticket, false);
				}
				return DataSyncInfo.success("success");
			} catch (PosException e) {
				DataSyncInfo error = DataSyncInfo.error(e.getMessage());
				error.setResponseCode(510);
				return error;
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/attendance/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveAttendanceHistory(@Context HttpServletRequest request,
			@PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				JSONObject rootElement = new JSONObject(params.get("data_json")[0]);
				JSONArray dataArray = rootElement.getJSONArray("data");

				BaseDataServiceDao instance = BaseDataServiceDao.get();
				List<AttendenceHistory> dataList = new ArrayList<>();
				for (int index = 0; index < dataArray.length(); index++) {
					JSONObject jsonObject = dataArray.getJSONObject(index);
					AttendenceHistory attendanceHistory = BaseDataServiceDao.getGsonBuilder().create()
							.fromJson(jsonObject.toString(), AttendenceHistory.class);
					if (attendanceHistory != null) {
						dataList.add(attendanceHistory);
					}
				}

				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, store_id));

				instance.saveOrUpdateAttendanceHistory(dataList);
				return success(lastUpdateTime);
			} catch (Exception e) {
				PosLog.error(getClass(), e);
				return null;
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/setup/store")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo doSetUpStore(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		try {
			Map<String, String[]> params = request.getParameterMap();
			String data = params.get("data")[0];
			Store matchStore = (Store) convertJsonToObject(data, Store.class);

			if (matchStore == null) {
				throw new Exception("Invalid request.");
			}
			StoreDAO dao = StoreDAO.getInstance();
			Store store = dao.getCloudRestaurant(store_id);
			if (store == null)
				throw new Exception("Store not found.");

			store.setName(matchStore.getName());
			store.setUpdateLastUpdateTime(true);
			store.setUpdateSyncTime(true);
			dao.update(store);

			return success();
		} catch (Exception e) {
			return error(e);
		}
	}

	@POST
	@Path("store/{store_id}/setup/currency")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo doSetupCurrency(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		try {
			Map<String, String[]> params = request.getParameterMap();
			String data = params.get("data")[0];
			Currency currency = (Currency) convertJsonToObject(data, Currency.class);

			if (currency == null) {
				throw new Exception("Invalid request.");
			}
			List<Currency> currencies = new ArrayList<>();
			currencies.add(currency);

			Date lastUpdateTime = setLastUpdateTime(currencies, request, getClientOutletId(request, store_id));

			CurrencyDAO.getInstance().saveOrUpdateCurrency(currencies, true, true);
			return success(lastUpdateTime);
		} catch (Exception e) {
			return error(e);
		}
	}

	@POST
	@Path("store/{store_id}/setup/ordertype")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo doSetUpOrderType(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		try {
			Map<String, String[]> params = request.getParameterMap();
			String data = params.get("data")[0];
			OrderType orderType = (OrderType) convertJsonToObject(data, OrderType.class);

			if (orderType == null) {
				throw new Exception("Invalid request.");
			}
			List<OrderType> orderTypes = new ArrayList<>();
			orderTypes.add(orderType);

			Date lastUpdateTime = setLastUpdateTime(orderTypes, request, getClientOutletId(request, store_id));

			OrderTypeDAO.getInstance().saveOrUpdateOrderTypes(orderTypes, true, true);
			return success(lastUpdateTime);
		} catch (Exception e) {
			return error(e);
		}
	}

	@POST
	@Path("store/{store_id}/setup/item")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo doSaveMenuItem(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		try {
			Map<String, String[]> params = request.getParameterMap();
			String data = params.get("data")[0];
			MenuItem menuItem = (MenuItem) convertJsonToObject(data, MenuItem.class);

			if (menuItem == null) {
				throw new Exception("Invalid request.");
			}
			List<MenuItem> menuItems = new ArrayList<>();
			menuItems.add(menuItem);

			Date lastUpdateTime = setLastUpdateTime(menuItems, request);

			BaseDataServiceDao.get().saveOrUpdateMenuItems(menuItems, true, true);
			return success(lastUpdateTime);
		} catch (Exception e) {
			return error(e);
		}
	}

	public Object convertJsonToObject(String request, Class<?> typeClass) throws Exception {
		JSONObject json = new JSONObject(request);
		GsonBuilder gsonBuilder = BaseDataServiceDao.getGsonBuilder();
		return gsonBuilder.setExclusionStrategies(new ExclusionStrategy[] { new JsonBeanFieldExcluder(new Class[] { MenuShift.class }) })
				.create().fromJson(json.toString(), typeClass);
	}

	@POST
	@Path("store/{store_id}/users/attendance")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveUserLast(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String lock = getStoreLock(storeId);
		synchronized (lock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				BaseDataServiceDao.getInstance().saveOrUpdateUsersClockInOutTime(params.get("data_json")[0]);
				return DataSyncInfo.success("success");
			} catch (Exception e) {
				PosLog.error(getClass(), e);
				return null;
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/voiditem/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveVoidItems(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String lock = getStoreLock(storeId);
		synchronized (lock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				BaseDataServiceDao.getInstance().saveOrUpdateVoidItems(params.get("void_json")[0]);
				return DataSyncInfo.success("success");
			} catch (Exception e) {
				PosLog.error(getClass(), e);
				return null;
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}
}
