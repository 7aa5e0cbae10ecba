package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.Attribute;
import com.floreantpos.model.AttributeGroup;
import com.floreantpos.model.BalanceUpdateTransaction;
import com.floreantpos.model.BookingInfo;
import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.Customer;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.InventoryClosingBalance;
import com.floreantpos.model.InventoryLocation;
import com.floreantpos.model.InventoryStock;
import com.floreantpos.model.InventoryStockUnit;
import com.floreantpos.model.InventoryTransaction;
import com.floreantpos.model.InventoryVendor;
import com.floreantpos.model.InventoryVendorItems;
import com.floreantpos.model.MenuItemInventoryStatus;
import com.floreantpos.model.MenuShift;
import com.floreantpos.model.PosTransaction;
import com.floreantpos.model.PriceRule;
import com.floreantpos.model.PriceShift;
import com.floreantpos.model.PriceTable;
import com.floreantpos.model.ShopFloor;
import com.floreantpos.model.ShopFloorTemplate;
import com.floreantpos.model.ShopTable;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.StoreSessionControl;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.TicketSource;
import com.floreantpos.model.dao.CashDrawerDAO;
import com.floreantpos.model.dao.CustomerDAO;
import com.floreantpos.model.dao.GenericDAO;
import com.floreantpos.model.dao.PriceTableItemDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.util.XMLTransientUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelbeno.rest.service.JsonBeanFieldExcluder;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.json.JSONArray;
import org.json.JSONObject;

@Path("data")
public class ClientDataService {

	public class DateDeserializer implements JsonDeserializer<Date> {
		
		@Override
		public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
			String date = element.getAsString();
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
			formatter.setTimeZone(TimeZone.getDefault());
			try {
				return formatter.parse(date);
			}
			catch (ParseException e) {
				return null;
			}
		}
	}

	
	@GET
	@Path("store/{store_id}/cashDrawer")
	@Produces(MediaType.APPLICATION_JSON)
    public List getCashDrawers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		if(StringUtils.isEmpty(request.getParameter("ids"))) {
			return findAll(request, CashDrawer.class, storeId, getClientOutletId(request, storeId));
		}
		
		JSONArray ids = new JSONArray(request.getParameter("ids"));
		List<CashDrawer> cashDrawers = new ArrayList<>();
		if(ids != null && ids.length() > 0) {
			for (int i = 0; i < ids.length(); i++) {
				CashDrawer cashDrawer = CashDrawerDAO.getInstance().get(ids.getString(i));
				if(cashDrawer != null) {
					cashDrawers.add(cashDrawer);
				}
			}
		}
		return cashDrawers;
    }

	@GET
	@Path("store/{store_id}/customer")
	@Produces(MediaType.APPLICATION_JSON)
    public List getCustomers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List customers = findAll(request, Customer.class, storeId);
		
		if(customers != null && customers.size() > 0) {
			for (Iterator iterator = customers.iterator(); iterator.hasNext();) {
				Customer customer = (Customer) iterator.next();
				CustomerDAO.getInstance().initialize(customer);
			}
		}
		
		return customers;
    }
	
	@GET
	@Path("store/{store_id}/balanceUpdateTransactions")
	@Produces(MediaType.APPLICATION_JSON)
    public List getBalanceUpdateTransactions(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, BalanceUpdateTransaction.class, storeId);
    }

	
	@GET
	@Path("store/{store_id}/attribute")
	@Produces(MediaType.APPLICATION_JSON)
    public List getAttributes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List attributeList = findAll(request, Attribute.class, storeId);
		
		for (Iterator iterator = attributeList.iterator(); iterator.hasNext();) {
			Attribute attribute = (Attribute) iterator.next();
			AttributeGroup group = attribute.getGroup();
			if(group != null) {
				group.setAttributes(null);
			}
		}
		return attributeList;
    }

	@GET
	@Path("store/{store_id}/attributegroup")
	@Produces(MediaType.APPLICATION_JSON)
    public List getAttributeGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List attributeGroupList = findAll(request, AttributeGroup.class, storeId);
		
		for (Iterator iterator = attributeGroupList.iterator(); iterator.hasNext();) {
			AttributeGroup attributeGroup = (AttributeGroup) iterator.next();
			attributeGroup.setAttributes(null);
		}
		return attributeGroupList;
    }
	
	@GET
	@Path("store/{store_id}/PriceRule")
	@Produces(MediaType.APPLICATION_JSON)
    public List getPriceRules(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PriceRule.class, storeId, getClientOutletId(request, storeId));
    }

	@GET
	@Path("store/{store_id}/PriceTable")
	@Produces(MediaType.APPLICATION_JSON)
    public List getPriceList1(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List priceTable = findAll(request, PriceTable.class, storeId, getClientOutletId(request, storeId), Restrictions.not(Restrictions.ilike(PriceTable.PROP_ID, "menugreat_online", MatchMode.START)));
		
		for (Iterator iterator = priceTable.iterator(); iterator.hasNext();) {
			PriceTable item = (PriceTable) iterator.next();
			item.setPriceTableItems(PriceTableItemDAO.getInstance().getItemsByPriceTable(item));
		}
		return priceTable;
    }
	
	@GET
	@Path("store/{store_id}/PriceShift")
	@Produces(MediaType.APPLICATION_JSON)
    public List getPriceShifts(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PriceShift.class, storeId, getClientOutletId(request, storeId));
    }
	
	@POST
	@Path("store/{store_id}/sync/count")
	public List<DataSyncInfo> getDataUpdateInfo(List<DataSyncInfo> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			if (dataList == null || dataList.isEmpty())
				return null;

			List<DataSyncInfo> updatedDataList = new ArrayList<DataSyncInfo>();

			for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
				DataSyncInfo dataUpdateInfo = (DataSyncInfo) iterator.next();

				Class beanClass = dataUpdateInfo.getBeanClass();
				if (beanClass == null) {
					continue;
				}
				Criterion restriction = null;
				if(beanClass == PriceTable.class) {
					restriction = Restrictions.not(Restrictions.ilike(PriceTable.PROP_ID, "menugreat_online", MatchMode.START));
				}
				if(beanClass == PosTransaction.class) {
					restriction = Restrictions.isNull(PosTransaction.PROP_TICKET);
				}
				dataUpdateInfo.setRowCount(TerminalDAO.getInstance().rowCount(beanClass, dataUpdateInfo.getLastUpdateTime(), dataUpdateInfo.getOutletId(), restriction));
				
				if(dataUpdateInfo.getRowCount().intValue() > 0) {
					GenericDAO.getInstance().updateLastUpdateTimeIfNull(dataUpdateInfo.getRef());
					updatedDataList.add(dataUpdateInfo);
				}
			}
			return updatedDataList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
		return null;
	}
	
	@GET
	@Path("store/{store_id}/menugreatOrders/count")
	@Produces(MediaType.APPLICATION_JSON)
	public Integer getMenugreatOrdersCount(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			int rowCount = TerminalDAO.getInstance().rowCount(Ticket.class, getLastUpdateDate(request), getClientOutletId(request, storeId), Restrictions.eq(Ticket.PROP_SOURCE, TicketSource.Online.name()));
			if(rowCount > 0) {
				GenericDAO.getInstance().updateLastUpdateTimeIfNull(Ticket.REF);
			}
			return rowCount;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			throw e;
		}
	}
	
	@POST
	@Path("store/{store_id}/data/count")
	@Produces(MediaType.APPLICATION_JSON)
	public List<DataSyncInfo> getDataUpdateInfoForAndroid(@Context HttpServletRequest request, @PathParam("store_id") String storeId, MultivaluedMap<String, String> map) {
		try {
			Map<String, String[]> params = request.getParameterMap();
			String source = params.get("request")[0];
			JSONObject rootElement = new JSONObject(source);
			JSONArray dataArray = rootElement.getJSONArray("data");

			List<DataSyncInfo> dataList = new ArrayList<>();
			
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject json = dataArray.getJSONObject(i);
				
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
				
				DataSyncInfo dataSyncInfo = gsonBuilder.setExclusionStrategies(new ExclusionStrategy[] {new JsonBeanFieldExcluder(new Class[] {MenuShift.class})}).create().fromJson(json.toString(), DataSyncInfo.class);
				
				if(dataSyncInfo != null) {
					dataList.add(dataSyncInfo);
				}
			}
			
			if (dataList == null || dataList.isEmpty()) {
				return null;
			}

			List<DataSyncInfo> updatedDataList = new ArrayList<DataSyncInfo>();

			for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
				DataSyncInfo dataUpdateInfo = (DataSyncInfo) iterator.next();
				
				Class beanClass = Class.forName(dataUpdateInfo.getClass().getPackage().getName() + "." + dataUpdateInfo.getRef());
				if (beanClass == null) continue;
				
				dataUpdateInfo.setRowCount(TerminalDAO.getInstance().rowCount(beanClass, dataUpdateInfo.getLastUpdateTime()));
				
				if(dataUpdateInfo.getRowCount().intValue() > 0) {
					GenericDAO.getInstance().updateLastUpdateTimeIfNull(dataUpdateInfo.getRef());
					updatedDataList.add(dataUpdateInfo);
				}
			}
			return updatedDataList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	@GET
	@Path("store/{store_id}/inventoryVendor")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVendors(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryVendor.class, storeId);
	}
	
	@GET
	@Path("store/{store_id}/inventoryVendorItem")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVendorItems(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List inventoryVendor = findAll(request, InventoryVendorItems.class, storeId);
		for (Iterator iterator = inventoryVendor.iterator(); iterator.hasNext();) {
			InventoryVendorItems item = (InventoryVendorItems) iterator.next();
			XMLTransientUtil.makeXMLTransientMenuItem(item.getItem());
		}
		
		return inventoryVendor;
	}
	
	@GET
	@Path("store/{store_id}/inventorylocation")
	@Produces(MediaType.APPLICATION_JSON)
	public List getLocations(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List locations = findAll(request, InventoryLocation.class, storeId);

		if(locations != null && locations.size() > 0) {
			String outletId = getClientOutletId(request, storeId);
			for (Iterator iterator = locations.iterator(); iterator.hasNext();) {
				InventoryLocation location = (InventoryLocation) iterator.next();
				if(!outletId.equals(location.getOutletId())){
					location.setId(location.getId() + "_" + location.getOutletId());
					location.setDeleted(true);
				}
			}
		}

		return locations;
	}
	
	@GET
	@Path("store/{store_id}/inventoryTransaction")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryTrans(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List inventoryTransactionList = findAll(request, InventoryTransaction.class, storeId, getClientOutletId(request, storeId));

		String clientOutletId = getClientOutletId(request, storeId);
		for (Iterator iterator = inventoryTransactionList.iterator(); iterator.hasNext();) {
			InventoryTransaction item = (InventoryTransaction) iterator.next();
			XMLTransientUtil.makeXMLTransient(item);

			updateLocationIdForDiffOutlet(item, clientOutletId);
		}
		
		return inventoryTransactionList;
	}

	private void updateLocationIdForDiffOutlet(InventoryTransaction tran, String clientOutletId) {
		if(tran.getReason() != null && tran.getReason().equalsIgnoreCase("TRANSFER")) {
			return;
		}
	}

	private void revertLocationIdForDiffOutlet(InventoryTransaction item, String clientOutletId) {
		if(item.getReason() == null) {
			return;
		}
		if(!item.getReason().equalsIgnoreCase("TRANSFER")) {
			return;
		}

		try {
			item.setFromLocationId(getRevertedLocationId(clientOutletId, item.getFromLocationId()));
			item.setToLocationId(getRevertedLocationId(clientOutletId, item.getToLocationId()));
		} catch (Exception e) {
			PosLog.error(getClass(), e);
		}
	}

	private String getRevertedLocationId(String clientOutletId, String invLocationId) {
		if(invLocationId != null && invLocationId.contains("_")) {
			String[] splits = invLocationId.split("_");
			String locationId = splits[0];
			String outletId = splits[1];
			if(outletId.length() > 3 && !clientOutletId.equalsIgnoreCase(outletId)) {
				return locationId;
			}
		}
		return invLocationId;
	}

	@GET
	@Path("store/{store_id}/shopFloorTemplate")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopFloorTemplates(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List shopFloorTemplates = findAll(request, ShopFloorTemplate.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = shopFloorTemplates.iterator(); iterator.hasNext();) {
			ShopFloorTemplate shopFloorTemplate = (ShopFloorTemplate) iterator.next();
			XMLTransientUtil.makeXMLTransient(shopFloorTemplate);
		}
		
		return shopFloorTemplates;
	}
	
	@GET
	@Path("store/{store_id}/menuItemInvStatus")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuItemInvStatus(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		
		return findAll(request, MenuItemInventoryStatus.class, storeId);
	}
	
	@GET
	@Path("store/{store_id}/inventoryStockUnits")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryStockUnit(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryStockUnit.class, storeId);
	}
	
	@GET
	@Path("store/{store_id}/inventoryStock")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryStock(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryStock.class, storeId);
	}
	
	@GET
	@Path("store/{store_id}/inventoryClosingBlance")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryCloseBalance(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		
		return findAll(request, InventoryClosingBalance.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/shopFloors")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopFloor(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List shopFloors = findAll(request, ShopFloor.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = shopFloors.iterator(); iterator.hasNext();) {
			ShopFloor item = (ShopFloor) iterator.next();
			XMLTransientUtil.makeXMLTransient(item);
		}
		
		return shopFloors;
	}
	
	@GET
	@Path("store/{store_id}/shopTables")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopTable(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List shopTables = findAll(request, ShopTable.class, storeId, getClientOutletId(request, storeId));
		
		if(shopTables != null && shopTables.size() > 0) {
			for (Iterator iterator = shopTables.iterator(); iterator.hasNext();) {
				ShopTable table = (ShopTable) iterator.next();
				XMLTransientUtil.makeXMLTransient(table);
			}
		}

		return shopTables;
	}
	
	@GET
	@Path("store/{store_id}/bookingInfos")
	@Produces(MediaType.APPLICATION_JSON)
	public List getBookingInfo(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List bookingInfoList = findAll(request, BookingInfo.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = bookingInfoList.iterator(); iterator.hasNext();) {
			BookingInfo item = (BookingInfo) iterator.next();
			XMLTransientUtil.makeXMLTransient(item);
		}
		return bookingInfoList;
	}
	
	@GET
	@Path("store/{store_id}/storeSession")
	@Produces(MediaType.APPLICATION_JSON)
	public List getStoreSessions(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, StoreSession.class, storeId, getClientOutletId(request, storeId));
	}
	
	@GET
	@Path("store/{store_id}/storeSessionControl")
	@Produces(MediaType.APPLICATION_JSON)
	public List getStoreSessionControls(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List storeSessionControlList =  findAll(request, StoreSessionControl.class, storeId);
		if(storeSessionControlList != null && storeSessionControlList.size() > 0) {
			for (Iterator iterator = storeSessionControlList.iterator(); iterator.hasNext();) {
				StoreSessionControl item = (StoreSessionControl) iterator.next();
				XMLTransientUtil.makeXMLTransient(item);
			}
		}
		return storeSessionControlList;
	}
	
	@GET
	@Path("store/{store_id}/allCashDrawer")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAllCashDrawers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, CashDrawer.class, storeId);
	}
	
	@GET
	@Path("store/{store_id}/ticket")
	@Produces(MediaType.APPLICATION_JSON)
	public List getTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			Date date = getLastUpdateDate(request);
			PosLog.debug(getClass(), "get ticket list for store: " + storeId + " those are updated after: " + date);
			List ticketList = findAll(request, Ticket.class, getClientOutletId(request, storeId), date, null);
			PosLog.debug(getClass(), "Found " + ticketList.size() + " tickets");
			for (Iterator iterator = ticketList.iterator(); iterator.hasNext();) {
				Ticket ticket = (Ticket) iterator.next();
				XMLTransientUtil.makeXMLTransient(ticket);
			}
			PosLog.debug(getClass(), "initialized " + ticketList.size() + " tickets");
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			throw e;
		}
	}

	@GET
	@Path("store/{store_id}/menugreatOrders")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenugreatOrders(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			Date date = getLastUpdateDate(request);
			PosLog.debug(getClass(), "get menugreat ticket list for store: " + storeId + " those are updated after: " + date);
			List ticketList = findAll(request, Ticket.class, getClientOutletId(request, storeId), date, Restrictions.eq(Ticket.PROP_SOURCE, TicketSource.Online.name()));
			PosLog.debug(getClass(), "Found " + ticketList.size() + " menugreat tickets");
			for (Iterator iterator = ticketList.iterator(); iterator.hasNext();) {
				Ticket ticket = (Ticket) iterator.next();
				XMLTransientUtil.makeXMLTransient(ticket);
			}
			PosLog.debug(getClass(), "initialized " + ticketList.size() + " menugreat tickets");
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			throw e;
		}
	}
}
