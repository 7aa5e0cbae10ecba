package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.CustomPayment;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.DeclaredTips;
import com.floreantpos.model.DeliveryAddress;
import com.floreantpos.model.DeliveryCharge;
import com.floreantpos.model.DeliveryInstruction;
import com.floreantpos.model.Discount;
import com.floreantpos.model.GiftCard;
import com.floreantpos.model.Gratuity;
import com.floreantpos.model.GratuityPaymentHistory;
import com.floreantpos.model.ImageResource;
import com.floreantpos.model.MenuItemModifierPage;
import com.floreantpos.model.MenuItemModifierSpec;
import com.floreantpos.model.MenuPage;
import com.floreantpos.model.Multiplier;
import com.floreantpos.model.PizzaCrust;
import com.floreantpos.model.PizzaPrice;
import com.floreantpos.model.PriceRule;
import com.floreantpos.model.PriceTable;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.TimedModel;
import com.floreantpos.model.User;
import com.floreantpos.model.dao.CashDrawerDAO;
import com.floreantpos.model.dao.CustomPaymentDAO;
import com.floreantpos.model.dao.DeclaredTipsDAO;
import com.floreantpos.model.dao.DeliveryAddressDAO;
import com.floreantpos.model.dao.DeliveryChargeDAO;
import com.floreantpos.model.dao.DeliveryInstructionDAO;
import com.floreantpos.model.dao.DiscountDAO;
import com.floreantpos.model.dao.GiftCardDAO;
import com.floreantpos.model.dao.GratuityDAO;
import com.floreantpos.model.dao.GratuityPaymentHistoryDAO;
import com.floreantpos.model.dao.ImageResourceDAO;
import com.floreantpos.model.dao.MenuItemDAO;
import com.floreantpos.model.dao.MenuItemModifierPageDAO;
import com.floreantpos.model.dao.MenuItemModifierSpecDAO;
import com.floreantpos.model.dao.MenuPageDAO;
import com.floreantpos.model.dao.MultiplierDAO;
import com.floreantpos.model.dao.PizzaCrustDAO;
import com.floreantpos.model.dao.PizzaPriceDAO;
import com.floreantpos.model.dao.PosTransactionDAO;
import com.floreantpos.model.dao.PriceRuleDAO;
import com.floreantpos.model.dao.PriceTableDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.model.dao.UserDAO;
import com.floreantpos.util.POSUtil;
import com.floreantpos.util.StoreUtil;
import com.floreantpos.util.XMLTransientUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelbeno.oropos.rest.RestServiceMessages;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import org.hibernate.criterion.Criterion;

@Path("data")
public class ClientDataService {
	protected static Map<String, String> storeLockMap = new HashMap<>();
	protected static final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSSZ");

	public class DateDeserializer implements JsonDeserializer<Date>  
	{  
	    @Override  
	    public Date deserialize(final JsonElement json, final Type typeOfT,   
	            final JsonDeserializationContext context) throws JsonParseException  
	    {  
	        String date = json.getAsString();  
	        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");  
	        format.setTimeZone(TimeZone.getDefault());
	        try  
	        {  
	            return format.parse(date);  
	        }   
	        catch (ParseException exp)  
	        {  
	            return null;  
	        }  
	    }      
	}  

	@POST
	@Path("store/{store_id}/customPayment/save")
	public DataSyncInfo saveCustomPayments(List<CustomPayment> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String outletId = getClientOutletId(request, storeId);
				Date lastSyncTime = setLastUpdateTime(dataList, request, outletId);
				CustomPaymentDAO.getInstance().saveOrUpdateCustomPaymentList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/declaredTips/save")
	public DataSyncInfo saveDeclaredTipss(List<DeclaredTips> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				DeclaredTipsDAO.getInstance().saveOrUpdateDeclaredTipsList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/deliveryAddress/save")
	public DataSyncInfo saveDeliveryAddress(List<DeliveryAddress> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				DeliveryAddressDAO.getInstance().saveOrUpdateDeliveryAddressList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/deliveryCharge/save")
	public DataSyncInfo saveDeliveryCharges(List<DeliveryCharge> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				Date lastSyncTime = setLastUpdateTime(dataList, request, clientOutletId);
				DeliveryChargeDAO.getInstance().saveOrUpdateDeliveryChargeList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/discount/save")
	public DataSyncInfo saveDiscounts(List<Discount> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOuletId = getClientOutletId(request, storeId);
				if (dataList != null && dataList.size() > 0) {
					for (Discount discount : dataList) {
						discount.setOutletId(clientOuletId);
					}
				}
				
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				DiscountDAO.getInstance().saveOrUpdateDiscountList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/deliveryInstruction/save")
	public DataSyncInfo saveDeliveryInstraction(List<DeliveryInstruction> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				DeliveryInstructionDAO.getInstance().saveOrUpdateDeliveryInstructionList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/giftCard/save")
	public DataSyncInfo saveGiftCard(List<GiftCard> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				GiftCardDAO.getInstance().saveOrUpdateGiftCardList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/gratuity/save")
	public DataSyncInfo saveGratuity(List<Gratuity> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				GratuityDAO.getInstance().saveOrUpdateGratuityList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/gratuityPaymentHistory/save")
	public DataSyncInfo saveGratuityPaymentHistory(List<GratuityPaymentHistory> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String outletId = getClientOutletId(request, storeId);
				Date lastSyncTime = setLastUpdateTime(dataList, request, outletId);
				GratuityPaymentHistoryDAO.getInstance().saveOrUpdateGratuityPaymentHistoryList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/imageResources/save")
	public DataSyncInfo saveImageResources(List<ImageResource> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				ImageResourceDAO.getInstance().saveOrUpdateImageResourceList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/multiplier/save")
	public DataSyncInfo saveMultipliers(List<Multiplier> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				MultiplierDAO.getInstance().saveOrUpdateMultiplierList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/menuItemModierSpec/save")
	public DataSyncInfo saveMenuItemModierSpec(List<MenuItemModifierSpec> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				MenuItemModifierSpecDAO.getInstance().saveOrUpdateMenuItemModifierSpecList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/menuItemModierPage/save")
	public DataSyncInfo saveMenuItemModierPage(List<MenuItemModifierPage> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				MenuItemModifierPageDAO.getInstance().saveOrUpdateMenuItemModifierPageList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/pizzaCrust/save")
	public DataSyncInfo savePizzaCrusts(List<PizzaCrust> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				PizzaCrustDAO.getInstance().saveOrUpdatePizzaCrustList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/pizzaPrice/save")
	public DataSyncInfo savePizzaPrices(List<PizzaPrice> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request);
				PizzaPriceDAO.getInstance().saveOrUpdatePizzaPriceList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/priceRule/save")
	public DataSyncInfo savePriceRule(List<PriceRule> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				PriceRuleDAO.getInstance().saveOrUpdatePriceRuleList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/priceTable/save")
	public DataSyncInfo savePriceTable(List<PriceTable> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastSyncTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				PriceTableDAO.getInstance().saveOrUpdatePriceTableList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/menuPage/save")
	public DataSyncInfo saveMenuPages(List<MenuPage> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				Date lastSyncTime = setLastUpdateTime(dataList, request, clientOutletId);
				
				if (dataList != null && dataList.size() > 0) {
					for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
						MenuPage menuPage = (MenuPage) iterator.next();
						
						if (menuPage.getOutletId() == null) {
							menuPage.setOutletId(clientOutletId);
						}
					}
				}
				MenuPageDAO.getInstance().saveOrUpdateMenuPageList(dataList, false, true);
				return success(lastSyncTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	private List findAll(HttpServletRequest request, Class referenceClass, String storeId) {
		return findAll(request, referenceClass, storeId, null);
	}
	
	protected List findAll(HttpServletRequest request, Class referenceClass, String storeId, String outletId) {
		return findAll(request, referenceClass, storeId, outletId, null);
	}

	private List findAll(HttpServletRequest request, Class referenceClass, String storeId, String outletId, Criterion restriction) {
		Date date = getLastUpdateDate(request);
		return findAll(request, referenceClass, outletId, date, restriction);
	}

	private List findAll(HttpServletRequest request, Class referenceClass, String outletId, Date date, Criterion restriction) {
		int offset = -1;
		int limit = 0;
		try {
			limit = POSUtil.parseInteger(((String[]) request.getParameterMap().get("limit"))[0]);
			if (limit > 0) {
				offset = POSUtil.parseInteger(((String[]) request.getParameterMap().get("offset"))[0]);
				
				PosLog.debug(getClass(), referenceClass.getSimpleName() + " offset: " + offset + " limit: "+ limit);
			}
		} catch (Exception e) {
		}
		
		return TerminalDAO.getInstance().findDataList(referenceClass, date, outletId, restriction, offset, limit);
	}
	
	private List getSyncableMenuItems(HttpServletRequest request, String storeId) {
		Date lastSyncTime = getLastUpdateDate(request);
		int offset = -1;
		int limit = 0;
		try {
			limit = POSUtil.parseInteger(((String[]) request.getParameterMap().get("limit"))[0]);
			if (limit > 0) {
				offset = POSUtil.parseInteger(((String[]) request.getParameterMap().get("offset"))[0]);
			}
		} catch (Exception e) {
		}
		
		return MenuItemDAO.getInstance().getSyncableMenuItems(lastSyncTime, storeId, offset, limit);
	}

	private StoreSession doCloseStore(User user) throws Exception {
		if (!user.isClockedIn()) {
			throw new Exception(RestServiceMessages.getString("ClientDataService.2"));
		}

		boolean hastUnauthorizedTransactions = PosTransactionDAO.getInstance().hasUnauthorizedTransactions(null);
		if (hastUnauthorizedTransactions) {
			throw new Exception(RestServiceMessages.getString("ClientDataService.3"));
		}

		StoreSession currentData = StoreUtil.getCurrentStoreSession();

		List<CashDrawer> reportList = CashDrawerDAO.getInstance().findByStoreOperationData(currentData, true);
		if (reportList != null) {
			for (CashDrawer report : reportList) {
				if (report.getReportTime() == null) {
					String msg = RestServiceMessages.getString("ClientDataService.4");
					throw new Exception(msg);
				}
			}
		}

		List<User> clockInUsers = UserDAO.getInstance().findClockedInUsers();
		boolean clockedInUsers = clockInUsers != null && clockInUsers.size() > 0;
		if (clockedInUsers && clockInUsers.size() == 1) {
			clockedInUsers = !clockInUsers.get(0).getId().equals(user.getId());
		}
		if (clockedInUsers) {
			String msg = RestServiceMessages.getString("ClientDataService.5");
			throw new Exception(msg);
		}

		if(user.isClockedIn())
			UserDAO.getInstance().doForceClockOutUser(user, user);

		currentData.setCloseTime(new Date());
		currentData.setClosedBy(user);

		StoreUtil.closeStore(user);
		return currentData;
	}

	private String getOutletId(Map<String, String[]> params) {
		return StoreDAO.getRestaurant().getDefaultOutletId();
	}
	
	private Date setLastUpdateTime(List dataList, HttpServletRequest request) {
		return setLastUpdateTime(dataList, request, null);
	}
	
	private Date setLastUpdateTime(List dataList, HttpServletRequest request, String clientOutletId) {
		Date lastSyncTime = getLastUpdateDate(request);
		
		
		if(dataList == null || dataList.size() == 0) {
			return lastSyncTime;
		}
		
		
		if(!(dataList.get(0) instanceof TimedModel)) {
			return lastSyncTime;
		}
		
		Calendar calendar = Calendar.getInstance();
		Date serverTimestamp = StoreDAO.getServerTimestamp();
		calendar.setTime(serverTimestamp);
		calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
		
		Date lastUpdateTime = calendar.getTime();
		
		for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
			TimedModel timedModel = (TimedModel) iterator.next();
			timedModel.setLastUpdateTime(lastUpdateTime);
		}
		
		if(lastSyncTime != null) {
			int rowCount = TerminalDAO.getInstance().rowCount(dataList.get(0).getClass(), lastSyncTime, clientOutletId);
			
			if(rowCount > 0) {
				return lastSyncTime;
			}
		}
		
		return lastUpdateTime;
	}

	public List<Ticket> initializeTicket(List<Ticket> tickets) {
		if(tickets == null)
			return null;

		for (Iterator iterator = tickets.iterator(); iterator.hasNext();) {
			Ticket ticket = (Ticket) iterator.next();
			
			TicketDAO ticketDAO = TicketDAO.getInstance();
			ticketDAO.loadFullTicket(ticket);
			
			XMLTransientUtil.makeXMLTransient(ticket);
			
		}
		return tickets;
	}
	
}
