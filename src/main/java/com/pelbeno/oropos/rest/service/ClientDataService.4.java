package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.Address;
import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.InventoryLocation;
import com.floreantpos.model.InventoryStock;
import com.floreantpos.model.InventoryStockUnit;
import com.floreantpos.model.InventoryTransaction;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.MenuItemSize;
import com.floreantpos.model.MenuModifier;
import com.floreantpos.model.MenuShift;
import com.floreantpos.model.ModifierGroup;
import com.floreantpos.model.Outlet;
import com.floreantpos.model.PosTransaction;
import com.floreantpos.model.Store;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.Tax;
import com.floreantpos.model.TaxGroup;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.User;
import com.floreantpos.model.dao.AddressDAO;
import com.floreantpos.model.dao.InventoryLocationDAO;
import com.floreantpos.model.dao.InventoryStockDAO;
import com.floreantpos.model.dao.InventoryStockUnitDAO;
import com.floreantpos.model.dao.MenuItemSizeDAO;
import com.floreantpos.model.dao.ModifierGroupDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.TaxDAO;
import com.floreantpos.model.dao.TaxGroupDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.model.dao.UserDAO;
import com.floreantpos.model.util.DateUtil;
import com.floreantpos.util.StoreUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelbeno.rest.service.JsonBeanFieldExcluder;
import com.pelbeno.rest.service.ServiceUtils;
import com.pelbeno.rest.service.server.BaseDataServiceDao;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Restrictions;
import org.json.JSONArray;
import org.json.JSONObject;

@Path("data")
public class ClientDataService {
	protected static Map<String, String> storeLockMap = new HashMap<>();
	
	public class DateDeserializer implements JsonDeserializer<Date> {
	   public Date deserialize(JsonElement e, Type arg1,
	            JsonDeserializationContext arg2) throws JsonParseException {
	        
	        String date = e.getAsString();
	        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
	        formatter.setTimeZone(TimeZone.getDefault());
	        try {
	            return formatter.parse(date);
	        }catch (ParseException exp){
	            return null;
	        }
	   }
	}	
	@GET
	@Path("store/{store_id}/transactions")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPosTransactions(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			Date date = getLastUpdateDate(request);
			return findAll(request, PosTransaction.class, getClientOutletId(request, storeId), date, Restrictions.isNull(PosTransaction.PROP_TICKET));
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			throw e;
		}
	}
	
	@GET
	@Path("store/{store_id}/openTickets")
	@Produces(MediaType.APPLICATION_JSON)
	public List getOpenTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			Date date = getLastUpdateDate(request);
			
			String outletId = getClientOutletId(request, storeId);
			String deviceId = request.getParameter("device_id");
			if(StringUtils.isBlank(deviceId)) {
				return null;
			}
			Terminal terminal = TerminalDAO.getInstance().getByTerminalKey(deviceId);
			if(terminal == null) {
				return null;
			}
			List<Ticket> ticketList =  TicketDAO.getInstance().findTicketsByOutletId(date, outletId,false,terminal.getId());
			initializeTicket(ticketList);
			updatePosTransactionClassType(ticketList);
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	@GET
	@Path("store/{store_id}/cashdrawerTickets")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCashdrawerTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			Date date = getLastUpdateDate(request);
			
			String deviceId = request.getParameter("device_id");
			if(StringUtils.isBlank(deviceId)) {
				return null;
			}
			
			Terminal terminal = TerminalDAO.getInstance().getByTerminalKey(deviceId);
			if(terminal == null) {
				return null;
			}
			CashDrawer cashDrawer = terminal.getCurrentCashDrawer();
			List<Ticket> ticketList =  TicketDAO.getInstance().findCashDrawerTickets(date, cashDrawer == null ? "" : cashDrawer.getId(),terminal.getId());
			initializeTicket(ticketList);
			updatePosTransactionClassType(ticketList);
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	@POST
	@Path("store/{store_id}/get_close_tickets_by_date_or_id")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCloseTicketsByDate(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			String outletId = getClientOutletId(request, storeId);
			String ticketId = request.getParameter("order_id");
			String fromDate = request.getParameter("from_date");
			String toDate = request.getParameter("to_date");
			List<Ticket> ticketList = TicketDAO.getInstance().findClosedOnlineTickets(DateUtil.formatDateWithDefaultTimeAndSec(fromDate), DateUtil.formatDateWithDefaultTimeAndSec(toDate), outletId,ticketId);
			initializeTicket(ticketList);
			updatePosTransactionClassType(ticketList);
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	@POST
	@Path("store/{store_id}/closedTickets")
	@Produces(MediaType.APPLICATION_JSON)
	public List getClosedTicketsByOpenTicketIds(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			Date date = getLastUpdateDate(request);
			Map<String, String[]> params = request.getParameterMap();
			String dataJson = params.get("data_json")[0];
			JSONObject rootElement = new JSONObject(dataJson);
			JSONArray dataArray = rootElement.getJSONArray("data");
			List<String> openTicketIds = new ArrayList<String>();
			for (int i = 0; i < dataArray.length(); i++) {
				openTicketIds.add(dataArray.getString(i));
			}
			List<Ticket> ticketList = TicketDAO.getInstance().findClosedTicketsByOpenTicketIds(date, openTicketIds);
			initializeTicket(ticketList);
			updatePosTransactionClassType(ticketList);
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}

	private void updatePosTransactionClassType(List ticketList) throws Exception {
		if (ticketList != null && ticketList.size() > 0) {
			Iterator iterator = ticketList.iterator();
			while (iterator.hasNext()) {
				Ticket ticket = (Ticket) iterator.next();
				Set<PosTransaction> transactions = ticket.getTransactions();
				if (transactions != null && transactions.size() > 0) {
					for (Iterator iterator2 = transactions.iterator(); iterator2.hasNext();) {
						PosTransaction posTransaction = (PosTransaction) iterator2.next();
						ServiceUtils.updatePosTransactionUsingClassType(posTransaction);
					}
				}
			}
		}
	}
	
	@GET
	@Path("store/{store_id}/session/status")
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean isStoreOpen(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return StoreUtil.isStoreOpen();
	}
	
	@GET
	@Path("store/{store_id}/session/id")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCurrentSessionId(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return StoreUtil.isStoreOpen() ? StoreUtil.getCurrentStoreSession().getId() : null;
	}
	
	@GET
	@Path("store/{store_id}/session")
	@Produces(MediaType.APPLICATION_JSON)
	public StoreSession getCurrentSession(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return StoreUtil.getCurrentStoreSession();
	}
	
	@GET
	@Path("store/{store_id}/session/open")
	@Produces(MediaType.APPLICATION_JSON)
	public StoreSession openStore(@Context HttpServletRequest request, @PathParam("store_id") String storeId,String openedBy, String outletId) {
		
		if(StoreUtil.isStoreOpen()) {
			return StoreUtil.getCurrentStoreSession();
		}
		
		if(StringUtils.isEmpty(openedBy)) {
			return null;
		}
		
		User openByUser = UserDAO.getInstance().get(openedBy);
		if(openByUser == null) {
			return null;
		}
		
		if(StringUtils.isEmpty(outletId)) {
			return null;
		}
		
		StoreUtil.openStore(openByUser, outletId);
		
		return StoreUtil.getCurrentStoreSession();
	}	
	
	@GET
	@Path("store/{store_id}/session/close")
	@Produces(MediaType.APPLICATION_JSON)
	public StoreSession closeStore(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String userId = request.getParameter("user_id");
		if(StringUtils.isEmpty(userId)) {
			return null;
		}
		
		User closedBy = UserDAO.getInstance().get(userId);
		if(closedBy == null) {
			return null;
		}
		
		try {
			return doCloseStore(closedBy);
		} catch(Exception e) {
			return null;
		}
	}
	
	@POST
	@Path("store/{store_id}/address/save")
	public DataSyncInfo saveAddress(List<Address> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				AddressDAO.getInstance().saveOrUpdateAddressList(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/store/save")
	public DataSyncInfo saveStores(List<Store> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				StoreDAO.getInstance().saveOrUpdateStore(dataList, true, true, false);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/outlet/save")
	public DataSyncInfo saveOutlet(List<Outlet> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				if(dataList != null && dataList.size() > 0){
					for (Outlet outlet : dataList) {
						removeBlankOutletProperties(outlet);
					}
				}
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/outlet/json/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveOutlets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				JSONObject rootElement = new JSONObject(params.get("request")[0]);
				JSONArray dataArray = rootElement.getJSONArray("data");
				List<Outlet> dataList = new ArrayList<Outlet>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject json = dataArray.getJSONObject(i);
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
					Outlet outlet = gsonBuilder
					.setExclusionStrategies(new ExclusionStrategy[]{new JsonBeanFieldExcluder(new Class[]{MenuShift.class})})
					.create()
					.fromJson(json.toString(), Outlet.class);
					if (outlet != null) {
						dataList.add(outlet);
					}
				}
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				
				saveOutlet(dataList, request, storeId);
				return success(lastUpdateTime);
			} catch (Exception e) {
				PosLog.error(getClass(), e);
				return null;
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/tax/save")
	public DataSyncInfo saveTaxes(List<Tax> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				TaxDAO.getInstance().saveOrUpdateTaxs(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/taxgroup/save")
	public DataSyncInfo saveTaxGroups(List<TaxGroup> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				TaxGroupDAO.getInstance().saveOrUpdateTaxGroups(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/modifiergroup/save")
	public DataSyncInfo saveMenuModifierGroups(List<ModifierGroup> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				ModifierGroupDAO.getInstance().saveOrUpdateModifierGroups(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	private DataSyncInfo success() {
		return DataSyncInfo.success("success", null);
	}

	private DataSyncInfo success(Date lastUpdateTime) {
		return DataSyncInfo.success("success", lastUpdateTime);
	}
	
	@POST
	@Path("store/{store_id}/modifier/save")
	public DataSyncInfo saveMenuModifiers(List<MenuModifier> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				BaseDataServiceDao.get().saveOrUpdateMenuModifiers(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/menuitem/save")
	public DataSyncInfo saveMenuItems(List<MenuItem> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				BaseDataServiceDao.get().saveOrUpdateMenuItems(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/menuitemsizes/save")
	public DataSyncInfo saveMenuItemSizes(List<MenuItemSize> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				MenuItemSizeDAO.getInstance().saveOrUpdateMenuItemSize(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/inventorystock/save")
	public DataSyncInfo saveInventorystocks(List<InventoryStock> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				InventoryStockDAO.getInstance().saveOrUpdateInventoryStock(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/inventorystockunits/save")
	public DataSyncInfo saveInventorystockUnits(List<InventoryStockUnit> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				InventoryStockUnitDAO.getInstance().saveOrUpdateInventoryStockUnits(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/inventorylocation/save")
	public DataSyncInfo saveInventoryLocations(List<InventoryLocation> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				
				List<InventoryLocation> parentDataList = new ArrayList<InventoryLocation>();
				List<InventoryLocation> chieldDataList = new ArrayList<InventoryLocation>();
				
				String clientOutletId = getClientOutletId(request, storeId);
				
				Iterator<InventoryLocation> iterator = dataList.iterator();
				while (iterator.hasNext()) {
					InventoryLocation item = iterator.next();
					if (item.getOutletId() != null && !item.getOutletId().equals(clientOutletId)) {
						iterator.remove();
						continue; // skip to save inventory if outlet id is different.
					}
					if (item.isRoot()) {
						parentDataList.add(item);
					}else {
						chieldDataList.add(item);
					}
				}
				
				InventoryLocationDAO.getInstance().saveOrUpdateInventoryLocation(parentDataList, false, true);
				InventoryLocationDAO.getInstance().saveOrUpdateInventoryLocation(chieldDataList, false, true);
				
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	@POST
	@Path("store/{store_id}/inventorytransactions/save")
	public DataSyncInfo saveInventoryTransactions(List<InventoryTransaction> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				if(dataList != null && dataList.size() > 0){
					for (InventoryTransaction inventoryTransaction : dataList) {
						if(StringUtils.isBlank(inventoryTransaction.getOutletId())){
							inventoryTransaction.setOutletId(clientOutletId);
						}
						revertLocationIdForDiffOutlet(inventoryTransaction, clientOutletId);
					}
				}
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
				BaseDataServiceDao.get().saveOrUpdateInventoryTransactions(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
}
