/*
 * Serves the JAX-RS resource under "data" that a store client uses to sync with this server,
 * mostly under store/{store_id}. GET handlers turn the lastUpdateTime parameter (epoch
 * milliseconds) and the optional limit and offset parameters into a query through
 * getLastUpdateDate and the findAll overloads. They fetch rows changed since then, sometimes
 * scoped by getClientOutletId, and detach or trim associations before the framework serializes
 * them. The sync/count and data/count handlers tell a client which types have changed rows, and
 * most POST handlers take lists or JSON form parameters, stamp them through setLastUpdateTime and
 * hand them to DAOs while holding the per-store monitor from getStoreLock. Store session endpoints
 * open and close the store through StoreUtil, and doCloseStore enforces the close conditions.
 */
package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosException;
import com.floreantpos.PosLog;
import com.floreantpos.actions.SendToKitchenAction;
import com.floreantpos.model.ActionHistory;
import com.floreantpos.model.Address;
import com.floreantpos.model.AttendenceHistory;
import com.floreantpos.model.Attribute;
import com.floreantpos.model.AttributeGroup;
import com.floreantpos.model.BalanceUpdateTransaction;
import com.floreantpos.model.BookingInfo;
import com.floreantpos.model.CashBreakdown;
import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.ComboGroup;
import com.floreantpos.model.CookingInstruction;
import com.floreantpos.model.Course;
import com.floreantpos.model.CronJob;
import com.floreantpos.model.Currency;
import com.floreantpos.model.CustomPayment;
import com.floreantpos.model.Customer;
import com.floreantpos.model.CustomerGroup;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.DeclaredTips;
import com.floreantpos.model.DeliveryAddress;
import com.floreantpos.model.DeliveryCharge;
import com.floreantpos.model.DeliveryInstruction;
import com.floreantpos.model.Department;
import com.floreantpos.model.Discount;
import com.floreantpos.model.GiftCard;
import com.floreantpos.model.Gratuity;
import com.floreantpos.model.GratuityPaymentHistory;
import com.floreantpos.model.ImageResource;
import com.floreantpos.model.InventoryClosingBalance;
import com.floreantpos.model.InventoryLocation;
import com.floreantpos.model.InventoryStock;
import com.floreantpos.model.InventoryStockUnit;
import com.floreantpos.model.InventoryTransaction;
import com.floreantpos.model.InventoryUnit;
import com.floreantpos.model.InventoryUnitGroup;
import com.floreantpos.model.InventoryVendor;
import com.floreantpos.model.InventoryVendorItems;
import com.floreantpos.model.KitchenTicket;
import com.floreantpos.model.KitchenTicketItem;
import com.floreantpos.model.MenuCategory;
import com.floreantpos.model.MenuGroup;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.MenuItemInventoryStatus;
import com.floreantpos.model.MenuItemModifierPage;
import com.floreantpos.model.MenuItemModifierSpec;
import com.floreantpos.model.MenuItemSize;
import com.floreantpos.model.MenuModifier;
import com.floreantpos.model.MenuPage;
import com.floreantpos.model.MenuShift;
import com.floreantpos.model.ModifierGroup;
import com.floreantpos.model.Multiplier;
import com.floreantpos.model.OrderType;
import com.floreantpos.model.Outlet;
import com.floreantpos.model.PackagingUnit;
import com.floreantpos.model.PizzaCrust;
import com.floreantpos.model.PizzaModifierPrice;
import com.floreantpos.model.PizzaPrice;
import com.floreantpos.model.PosTransaction;
import com.floreantpos.model.PriceRule;
import com.floreantpos.model.PriceShift;
import com.floreantpos.model.PriceTable;
import com.floreantpos.model.PrinterGroup;
import com.floreantpos.model.PurchaseOrder;
import com.floreantpos.model.Recepie;
import com.floreantpos.model.ReportGroup;
import com.floreantpos.model.SalesArea;
import com.floreantpos.model.Shift;
import com.floreantpos.model.ShopFloor;
import com.floreantpos.model.ShopFloorTemplate;
import com.floreantpos.model.ShopTable;
import com.floreantpos.model.ShopTableStatus;
import com.floreantpos.model.ShopTableType;
import com.floreantpos.model.SlideShowImage;
import com.floreantpos.model.StockCount;
import com.floreantpos.model.Store;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.StoreSessionControl;
import com.floreantpos.model.Tax;
import com.floreantpos.model.TaxGroup;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.TerminalType;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.TicketItem;
import com.floreantpos.model.TicketSource;
import com.floreantpos.model.TimedModel;
import com.floreantpos.model.User;
import com.floreantpos.model.UserPermission;
import com.floreantpos.model.UserType;
import com.floreantpos.model.VirtualPrinter;
import com.floreantpos.model.VoidItem;
import com.floreantpos.model.VoidReason;
import com.floreantpos.model.dao.ActionHistoryDAO;
import com.floreantpos.model.dao.AddressDAO;
import com.floreantpos.model.dao.AttendenceHistoryDAO;
import com.floreantpos.model.dao.AttributeDAO;
import com.floreantpos.model.dao.AttributeGroupDAO;
import com.floreantpos.model.dao.BalanceUpdateTransactionDAO;
import com.floreantpos.model.dao.BookingInfoDAO;
import com.floreantpos.model.dao.CashBreakdownDAO;
import com.floreantpos.model.dao.CashDrawerDAO;
import com.floreantpos.model.dao.CookingInstructionDAO;
import com.floreantpos.model.dao.CourseDAO;
import com.floreantpos.model.dao.CronJobDAO;
import com.floreantpos.model.dao.CurrencyDAO;
import com.floreantpos.model.dao.CustomPaymentDAO;
import com.floreantpos.model.dao.CustomerDAO;
import com.floreantpos.model.dao.CustomerGroupDAO;
import com.floreantpos.model.dao.DeclaredTipsDAO;
import com.floreantpos.model.dao.DeliveryAddressDAO;
import com.floreantpos.model.dao.DeliveryChargeDAO;
import com.floreantpos.model.dao.DeliveryInstructionDAO;
import com.floreantpos.model.dao.DepartmentDAO;
import com.floreantpos.model.dao.DiscountDAO;
import com.floreantpos.model.dao.GenericDAO;
import com.floreantpos.model.dao.GiftCardDAO;
import com.floreantpos.model.dao.GratuityDAO;
import com.floreantpos.model.dao.GratuityPaymentHistoryDAO;
import com.floreantpos.model.dao.ImageResourceDAO;
import com.floreantpos.model.dao.InventoryClosingBalanceDAO;
import com.floreantpos.model.dao.InventoryLocationDAO;
import com.floreantpos.model.dao.InventoryStockDAO;
import com.floreantpos.model.dao.InventoryStockUnitDAO;
import com.floreantpos.model.dao.InventoryUnitDAO;
import com.floreantpos.model.dao.InventoryUnitGroupDAO;
import com.floreantpos.model.dao.InventoryVendorDAO;
import com.floreantpos.model.dao.InventoryVendorItemsDAO;
import com.floreantpos.model.dao.KitchenTicketDAO;
import com.floreantpos.model.dao.MenuCategoryDAO;
import com.floreantpos.model.dao.MenuGroupDAO;
import com.floreantpos.model.dao.MenuItemDAO;
import com.floreantpos.model.dao.MenuItemInventoryStatusDAO;
import com.floreantpos.model.dao.MenuItemModifierPageDAO;
import com.floreantpos.model.dao.MenuItemModifierSpecDAO;
import com.floreantpos.model.dao.MenuItemSizeDAO;
import com.floreantpos.model.dao.MenuPageDAO;
import com.floreantpos.model.dao.ModifierGroupDAO;
import com.floreantpos.model.dao.MultiplierDAO;
import com.floreantpos.model.dao.OrderTypeDAO;
import com.floreantpos.model.dao.OutletDAO;
import com.floreantpos.model.dao.PackagingUnitDAO;
import com.floreantpos.model.dao.PizzaCrustDAO;
import com.floreantpos.model.dao.PizzaPriceDAO;
import com.floreantpos.model.dao.PosTransactionDAO;
import com.floreantpos.model.dao.PriceRuleDAO;
import com.floreantpos.model.dao.PriceTableDAO;
import com.floreantpos.model.dao.PriceTableItemDAO;
import com.floreantpos.model.dao.PrinterGroupDAO;
import com.floreantpos.model.dao.PurchaseOrderDAO;
import com.floreantpos.model.dao.RecepieDAO;
import com.floreantpos.model.dao.ReportGroupDAO;
import com.floreantpos.model.dao.SalesAreaDAO;
import com.floreantpos.model.dao.ShiftDAO;
import com.floreantpos.model.dao.ShopFloorDAO;
import com.floreantpos.model.dao.ShopFloorTemplateDAO;
import com.floreantpos.model.dao.ShopTableDAO;
import com.floreantpos.model.dao.ShopTableStatusDAO;
import com.floreantpos.model.dao.ShopTableTypeDAO;
import com.floreantpos.model.dao.SlideShowImageDAO;
import com.floreantpos.model.dao.StockCountDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.StoreSessionControlDAO;
import com.floreantpos.model.dao.StoreSessionDAO;
import com.floreantpos.model.dao.TaxDAO;
import com.floreantpos.model.dao.TaxGroupDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.dao.TerminalTypeDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.model.dao.UserDAO;
import com.floreantpos.model.dao.UserTypeDAO;
import com.floreantpos.model.dao.VirtualPrinterDAO;
import com.floreantpos.model.dao.VoidItemDAO;
import com.floreantpos.model.dao.VoidReasonDAO;
import com.floreantpos.model.ext.KitchenStatus;
import com.floreantpos.model.util.DateUtil;
import com.floreantpos.util.POSUtil;
import com.floreantpos.util.StoreUtil;
import com.floreantpos.util.XMLTransientUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelbeno.oropos.rest.RestServiceMessages;
import com.pelbeno.oropos.rest.server.util.EmbeddedTomcatFactory;
import com.pelbeno.rest.service.JsonBeanFieldExcluder;
import com.pelbeno.rest.service.ServiceUtils;
import com.pelbeno.rest.service.server.BaseDataServiceDao;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every path below is relative to "data". Most store endpoints receive store_id, but the findAll
 * overloads never pass it to a query. Lists are narrowed by the outlet id and the last update date
 * instead, while the save handlers use store_id only to pick the lock.
 */
@Path("data")
public class ClientDataService {

	/**
	 * Reports the store as empty only when both the order type table and the menu item table have
	 * no rows. The second count is skipped as soon as the first finds any. The path store id is
	 * not used.
	 */
	@GET
	@Path("store/{store_id}/isEmpty")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean getEmpty(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// A null second argument counts all rows of the type, with no date cut-off.
		int rowCount = TerminalDAO.getInstance().rowCount(OrderType.class, null);
		if (rowCount > 0) {
			return false;
		}

		rowCount = TerminalDAO.getInstance().rowCount(MenuItem.class, null);
		if (rowCount > 0) {
			return false;
		}

		return true;
	}

	/**
	 * Stops the server held by EmbeddedTomcatFactory from inside a GET request. The method returns
	 * nothing, so no body is produced.
	 */
	@GET
	@Path("stopDataServer")
	@Produces(MediaType.APPLICATION_JSON)
	public void stopDataServer(@Context HttpServletRequest request) {
		EmbeddedTomcatFactory.getEmbeddedTomcat().stopServer();

	}

	/**
	 * Returns the JVM default time zone id, the zone in which the deserializer below also reads
	 * incoming dates.
	 */
	@GET
	@Path("store/{store_id}/ServerTimeZone")
	@Produces(MediaType.APPLICATION_JSON)
	public String getServerTimeZone(@Context HttpServletRequest request) {
		return TimeZone.getDefault().getID();
	}

	/**
	 * Each id parameter is looked up only when it is non-blank. An absent or blank parameter
	 * reaches PriceRuleDAO.getPrice as null, and so does an id with no matching row. The unit code
	 * is passed through unchecked, and the second getPrice argument is always null here.
	 */
	@GET
	@Path("store/{store_id}/item_price")
	@Produces(MediaType.APPLICATION_JSON)
	public Double getItemPrice(@Context HttpServletRequest request) {

		String menuItemId = request.getParameter("menu_item_id");
		String orderTypeId = request.getParameter("order_type_id");
		String departmentId = request.getParameter("department_id");
		String salesAreaId = request.getParameter("sales_area_id");
		String customerId = request.getParameter("customer_id");
		String unitUniqueCode = request.getParameter("unit_unique_code");
		
		MenuItem menuItem = null;
		if(StringUtils.isNotBlank(menuItemId)) {
			// The menu item is fetched with getInitialized, while the other lookups below use a
			// plain get.
			menuItem = MenuItemDAO.getInstance().getInitialized(menuItemId);
		}
		
		OrderType orderType = null;
		if(StringUtils.isNotBlank(orderTypeId)) {
			orderType = OrderTypeDAO.getInstance().get(orderTypeId);
		}
		
		Department department = null;
		if(StringUtils.isNotBlank(departmentId)) {
			department = DepartmentDAO.getInstance().get(departmentId);
		}
		
		SalesArea salesArea = null;
		if(StringUtils.isNotBlank(salesAreaId)) {
			salesArea = SalesAreaDAO.getInstance().get(salesAreaId);
		}
		
		Customer customer = null;
		if(StringUtils.isNotBlank(customerId)) {
			customer = CustomerDAO.getInstance().get(customerId);
		}
		
		// All five lookups finish before the price is computed, so any combination of them may be
		// null.
		return PriceRuleDAO.getInstance().getPrice(menuItem, null, orderType, department, salesArea, customer, unitUniqueCode);
	}

	/**
	 * Maps a store id to the interned string used as that store's monitor. Each save removes the
	 * entry when it finishes. getStoreLock re-creates it from intern(), which returns the same
	 * object for equal strings, so callers for one store still share one monitor.
	 */
	static protected Map<String, String> storeLockMap = new ConcurrentHashMap<String, String>();

	/**
	 * Shared output pattern: month name, day, year, 24-hour time with milliseconds and a numeric
	 * zone offset. SimpleDateFormat keeps parse and format state in the instance and is not
	 * thread-safe, so every use below synchronizes on it.
	 */
	protected static final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSSZ");

	protected static final String JSON_DATA = "data_json";

	/**
	 * Returns the server clock in the shared pattern. The formatter monitor is held only while
	 * formatting.
	 */
	@GET
	@Path("store/{store_id}/currentTime")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCurrentTime(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		synchronized (formatter) {
			return formatter.format(new Date());
		}
	}

	/**
	 * The outlet id comes from getClientOutletId, not from the store id. Null is returned when the
	 * DAO has no last update time for that outlet, and otherwise the time in the shared pattern.
	 */
	@GET
	@Path("store/{store_id}/lastUpdateTime")
	@Produces(MediaType.APPLICATION_JSON)
	public String getLastUpdateTime(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String outletId = getClientOutletId(request, storeId);
		Date lastUpdateTime = TerminalDAO.getInstance().getLastUpdateTime(outletId);
		if (lastUpdateTime == null) {
			return null;
		}
		synchronized (formatter) {
			return formatter.format(lastUpdateTime);
		}
	}

	/**
	 * Store rows changed since lastUpdateTime, with no outlet scope.
	 */
	@GET
	@Path("store/{store_id}/store")
	@Produces(MediaType.APPLICATION_JSON)
	public List getStore(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Store.class, storeId);
	}

	/**
	 * Outlet scoping hook that every outlet-scoped list and save in the class calls. As written it
	 * ignores both arguments and returns an empty string. It is protected, so a subclass can
	 * supply a different value.
	 */
	protected String getClientOutletId(HttpServletRequest request, String storeId) {
		return "";
	}

	/**
	 * Blank properties are stripped first, then the departments and the property collection are
	 * nulled, so each outlet is sent without those parts.
	 */
	@GET
	@Path("store/{store_id}/outlet")
	@Produces(MediaType.APPLICATION_JSON)
	public List getOutlets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List outlets = findAll(request, Outlet.class, storeId);
		if (outlets != null && outlets.size() > 0) {
			for (Iterator iterator = outlets.iterator(); iterator.hasNext();) {
				Outlet outlet = (Outlet) iterator.next();
				removeBlankOutletProperties(outlet);
				outlet.setDepartments(null);
				outlet.setProperties(null);
			}
		}
		return outlets;
	}
	
	/**
	 * Collects keys whose value is null, or whose getProperty throws
	 * UnsupportedOperationException, then removes them in a second pass. Removing inside the first
	 * loop would change the key set being iterated. Example: keys a=x and b=null leave only a.
	 * saveOutlet applies the same cleanup before persisting.
	 */
	private void removeBlankOutletProperties(Outlet outlet) {
		Set<String> outletProperties = outlet.getPropertyStore().keySet();
		// A null or empty key set leaves the outlet unchanged.
		if (outletProperties == null || outletProperties.size() == 0) return;
		
		List<String> emptyProperties = new ArrayList<String>();
		for (String key : outletProperties) {
			try {
				String value = outlet.getProperty(key);
				if (value == null) {
					emptyProperties.add(key); 
				}
			}catch(UnsupportedOperationException e) {
				emptyProperties.add(key); 
			}
		}
		
		// The removals run only after the key set is no longer being iterated.
		for (String key : emptyProperties) {
			outlet.removeProperty(key);
		}
	}

	/**
	 * Each order type goes through OrderTypeDAO.initialize and then XMLTransientUtil.makeLazy, in
	 * that order, before the list is returned.
	 */
	@GET
	@Path("store/{store_id}/ordertype")
	@Produces(MediaType.APPLICATION_JSON)
	public List getOrderTypes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List orderTypeList = findAll(request, OrderType.class, storeId);
		if (orderTypeList != null && orderTypeList.size() > 0) {
			for (Iterator iterator = orderTypeList.iterator(); iterator.hasNext();) {
				OrderType orderType = (OrderType) iterator.next();
				OrderTypeDAO.getInstance().initialize(orderType);
				XMLTransientUtil.makeLazy(orderType);
			}
		}

		return orderTypeList;
	}

	/**
	 * Uses KitchenTicketDAO.findAllOpen with the client's last update date instead of findAll, so
	 * the limit and offset parameters do not apply here.
	 */
	@GET
	@Path("store/{store_id}/kitchenTickets")
	@Produces(MediaType.APPLICATION_JSON)
	public List getKitchenTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		Date date = getLastUpdateDate(request);
		List kitchenTickets = KitchenTicketDAO.getInstance().findAllOpen(date);
		if (kitchenTickets != null && kitchenTickets.size() > 0) {
			for (Iterator iterator = kitchenTickets.iterator(); iterator.hasNext();) {
				KitchenTicket kitchenTicket = (KitchenTicket) iterator.next();
				List<KitchenTicketItem> items = kitchenTicket.getTicketItems();
				if(items != null && items.size() > 0) {
					for(KitchenTicketItem item : items) {
						// The item-to-ticket back reference is cleared, so serializing a ticket
						// does not walk from its items back to the same ticket.
						item.setKitchenTicket(null);
					}
				}

			}
		}

		return kitchenTickets;
	}

	/**
	 * Loads the ticket with loadFullTicket. A missing id returns null and skips the transient
	 * pass.
	 */
	@GET
	@Path("store/{store_id}/ticket/{ticket_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public Ticket getTicketById(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("ticket_id") String ticketId) {
		Ticket ticket = TicketDAO.getInstance().loadFullTicket(ticketId);
		if (ticket != null) {
			XMLTransientUtil.makeXMLTransient(ticket);
		}
		return ticket;
	}

	@GET
	@Path("store/{store_id}/userpermission")
	@Produces(MediaType.APPLICATION_JSON)
	public List getUserPermissions(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, UserPermission.class, storeId);
	}

	@GET
	@Path("store/{store_id}/usertype")
	@Produces(MediaType.APPLICATION_JSON)
	public List getUserTypes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, UserType.class, storeId);
	}

	/**
	 * Users are scoped to the client's outlet. Any exception is logged and rethrown, so the
	 * framework still reports the failure.
	 */
	@GET
	@Path("store/{store_id}/user")
	@Produces(MediaType.APPLICATION_JSON)
	public List getUsers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			List users = findAll(request, User.class, storeId, getClientOutletId(request, storeId));
			if (users != null && users.size() > 0) {
				for (Iterator iterator = users.iterator(); iterator.hasNext();) {
					User user = (User) iterator.next();
					// The linked user is dropped from every user. The parent user object is
					// dropped only for non-root users that have a parent id.
					user.setLinkedUser(null);
					if(!user.isRoot()) {
						String parentUserId = user.getParentUserId();
						if(parentUserId != null) {
							user.setParentUser(null);
							user.setParentUserId(parentUserId); // keep only the parent id, not the parent user object
						}
					}
				}
			}

			return users;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			throw e;
		}
	}
	
	/**
	 * Deprecated variant with no outlet scope and no null check on the list. The password is
	 * cleared only when its plain-text form is non-empty, so a user with an empty plain text keeps
	 * the stored value.
	 */
	@Deprecated
	@GET
	@Path("store/{store_id}/mobileUsers")
	@Produces(MediaType.APPLICATION_JSON)
	public List getFilteredUsers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List users = findAll(request, User.class, storeId);

		for (Iterator iterator = users.iterator(); iterator.hasNext();) {
			User user = (User) iterator.next();
			String passwordAsPlainText = user.getPasswordAsPlainText();
			if (StringUtils.isNotEmpty(passwordAsPlainText)) {
				// the list carries no password
				user.setPassword(null);
			}
		}

		return users;
	}

	/**
	 * Currencies are outlet-scoped. The address list below is store-wide.
	 */
	@GET
	@Path("store/{store_id}/currency")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCurrencies(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Currency.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/shift")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShifts(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Shift.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/address")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAddressList(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Address.class, storeId);
	}

	/**
	 * Attendance history is outlet-scoped through the four-argument findAll.
	 */
	@GET
	@Path("store/{store_id}/attendencehistory")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAttendenceHistoryList(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, AttendenceHistory.class, storeId, getClientOutletId(request, storeId));
	}

	/**
	 * Looks the terminal up by its key, not its id, and nulls its properties before returning. An
	 * unknown key returns null.
	 */
	@GET
	@Path("store/{store_id}/terminal/{terminal_key}")
	@Produces(MediaType.APPLICATION_JSON)
	public Terminal getTerminal(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("terminal_key") String terminalKey) {

		Terminal terminal = TerminalDAO.getInstance().getByTerminalKey(terminalKey);
		if (terminal != null) {
			terminal.setProperties(null);
		}

		return terminal;
	}

	/**
	 * Wraps the single address in a one-element list. A missing id returns null, while getTaxGroup
	 * returns an empty list in the same case.
	 */
	@GET
	@Path("store/{store_id}/address/{address_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAddress(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("address_id") String addressId) {

		Address address = AddressDAO.getInstance().get(addressId);
		if (address == null) {
			return null;
		}

		return Arrays.asList(address);
	}

	/**
	 * An unknown tax group id yields an empty list rather than null.
	 */
	@GET
	@Path("store/{store_id}/taxGroup/{tax_group_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public List getTaxGroup(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("tax_group_id") String taxGroupId) {

		TaxGroup taxGroup = TaxGroupDAO.getInstance().get(taxGroupId);
		if (taxGroup == null) {
			return new ArrayList();
		}

		return Arrays.asList(taxGroup);
	}

	/**
	 * Returns the image resource entity itself. The ImageResource/{image_id} path returns the
	 * resource's converted bytes in a map instead.
	 */
	@GET
	@Path("store/{store_id}/imageResource/{image_resource_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public ImageResource getImageResource(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("image_resource_id") String imageResourceId) {
		return ImageResourceDAO.getInstance().findById(imageResourceId);
	}

	@GET
	@Path("store/{store_id}/salesarea")
	@Produces(MediaType.APPLICATION_JSON)
	public List getSalesArea(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, SalesArea.class, storeId);
	}

	@GET
	@Path("store/{store_id}/cronJob")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCronJobs(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, CronJob.class, storeId);
	}

	@GET
	@Path("store/{store_id}/reportGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getReportGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, ReportGroup.class, storeId);
	}

	@GET
	@Path("store/{store_id}/printerGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPrinterGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PrinterGroup.class, storeId);
	}

	@GET
	@Path("store/{store_id}/printer")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVirtualPrinters(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, VirtualPrinter.class, storeId);
	}

	/**
	 * Action histories are outlet-scoped. Only the performer of each history goes through
	 * makeXMLTransient, and histories without a performer are returned as loaded.
	 */
	@GET
	@Path("store/{store_id}/actionHistory")
	@Produces(MediaType.APPLICATION_JSON)
	public List getActionHistories(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List actionHistories = findAll(request, ActionHistory.class, storeId, getClientOutletId(request, storeId));
		if (actionHistories != null && actionHistories.size() > 0) {
			for (Iterator iterator = actionHistories.iterator(); iterator.hasNext();) {
				ActionHistory history = (ActionHistory) iterator.next();
				if (history.getPerformer() != null)
					XMLTransientUtil.makeXMLTransient(history.getPerformer());
			}
		}
		return actionHistories;
	}

	/**
	 * The loop relies on findAll returning a list, as do the purchase order and stock count loops
	 * below. Each recipe goes through makeLazy.
	 */
	@GET
	@Path("store/{store_id}/recipe")
	@Produces(MediaType.APPLICATION_JSON)
	public List getRecipes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List recipes = findAll(request, Recepie.class, storeId);
		for (Iterator iterator = recipes.iterator(); iterator.hasNext();) {
			Recepie recipe = (Recepie) iterator.next();
			XMLTransientUtil.makeLazy(recipe);
		}
		return recipes;
	}

	/**
	 * Purchase orders are outlet-scoped and each goes through makeLazy.
	 */
	@GET
	@Path("store/{store_id}/purchaseOrder")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPurchaseOrders(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List purchaseOrders = findAll(request, PurchaseOrder.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = purchaseOrders.iterator(); iterator.hasNext();) {
			PurchaseOrder purchaseOrder = (PurchaseOrder) iterator.next();
			XMLTransientUtil.makeLazy(purchaseOrder);
		}
		return purchaseOrders;
	}

	/**
	 * Stock counts are outlet-scoped and each goes through makeLazy.
	 */
	@GET
	@Path("store/{store_id}/stockCount")
	@Produces(MediaType.APPLICATION_JSON)
	public List getStockCounts(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List stockCounts = findAll(request, StockCount.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = stockCounts.iterator(); iterator.hasNext();) {
			StockCount stockCount = (StockCount) iterator.next();
			XMLTransientUtil.makeLazy(stockCount);
		}
		return stockCounts;
	}

	/**
	 * Each department is refreshed in its own short-lived session, and its outlets and order types
	 * are initialized inside that session. Both collections are therefore loaded before
	 * try-with-resources closes the session, and makeLazy runs only after it is closed.
	 */
	@GET
	@Path("store/{store_id}/department")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDepartments(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List departments = findAll(request, Department.class, storeId);
		if (departments != null) {
			for (Iterator iterator = departments.iterator(); iterator.hasNext();) {
				Department department = (Department) iterator.next();
				try (Session session = DepartmentDAO.getInstance().createNewSession()) {
					session.refresh(department);
					Hibernate.initialize(department.getOutlets());
					Hibernate.initialize(department.getOrderTypes());
				}
				XMLTransientUtil.makeLazy(department);
			}
		}
		return departments;
	}

	/**
	 * Terminal types are outlet-scoped. Each is initialized through its DAO before makeLazy, in
	 * the same order as getOrderTypes.
	 */
	@GET
	@Path("store/{store_id}/terminaltype")
	@Produces(MediaType.APPLICATION_JSON)
	public List getTerminalTypes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List terminalTypes = findAll(request, TerminalType.class, storeId, getClientOutletId(request, storeId));
		if (terminalTypes != null && terminalTypes.size() > 0) {
			for (Iterator iterator = terminalTypes.iterator(); iterator.hasNext();) {
				TerminalType terminalType = (TerminalType) iterator.next();
				TerminalTypeDAO.getInstance().initialize(terminalType);
				XMLTransientUtil.makeLazy(terminalType);
			}
		}

		return terminalTypes;
	}

	/**
	 * Outlet-scoped terminals, each with its properties nulled as in getTerminal. There is no null
	 * guard on the list.
	 */
	@GET
	@Path("store/{store_id}/terminal")
	@Produces(MediaType.APPLICATION_JSON)
	public List getTerminals(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List<Terminal> terminals = findAll(request, Terminal.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = terminals.iterator(); iterator.hasNext();) {
			Terminal terminal = (Terminal) iterator.next();
			terminal.setProperties(null);
		}
		return terminals;
	}

	@GET
	@Path("store/{store_id}/tax")
	@Produces(MediaType.APPLICATION_JSON)
	public List getTaxes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Tax.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/slideShowImage")
	@Produces(MediaType.APPLICATION_JSON)
	public List getSlideShowImages(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, SlideShowImage.class, storeId);
	}

	@GET
	@Path("store/{store_id}/taxgroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getTaxGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, TaxGroup.class, storeId, getClientOutletId(request, storeId));
	}

	/**
	 * Store-wide floor list. The shopFloors path returns the outlet-scoped list with the same
	 * transient pass.
	 */
	@GET
	@Path("store/{store_id}/shopfloor")
	@Produces(MediaType.APPLICATION_JSON)
	public List getFloors(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List floors = findAll(request, ShopFloor.class, storeId);
		if (floors != null && floors.size() > 0) {
			for (Iterator iterator = floors.iterator(); iterator.hasNext();) {
				ShopFloor shopFloor = (ShopFloor) iterator.next();
				XMLTransientUtil.makeXMLTransient(shopFloor);
			}
		}
		return floors;
	}

	@GET
	@Path("store/{store_id}/inventoryUnit")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryUnits(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryUnit.class, storeId);
	}
	// REST endpoints that return store reference data (packaging units, tables, menus, modifiers,
	// payments and so on), filtering and preparing each list for the client.

	@GET
	@Path("store/{store_id}/packagingUnit")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPackagingUnits(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PackagingUnit.class, storeId);
	}

	@GET
	@Path("store/{store_id}/inventoryUnitGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryUnitGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryUnitGroup.class, storeId);
	}

	/**
	 * getLocations, on the inventorylocation path, handles foreign locations differently: it
	 * rewrites their ids instead of removing later duplicates.
	 */
	@GET
	@Path("store/{store_id}/inventoryLocation")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryLocations(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List locations = findAll(request, InventoryLocation.class, storeId);
		if (locations != null && locations.size() > 0) {
			List<String> outletLocationIds = new ArrayList<String>();
			String outletId = getClientOutletId(request, storeId);
			for (Iterator iterator = locations.iterator(); iterator.hasNext();) {
				InventoryLocation location = (InventoryLocation) iterator.next();
				// Locations of other outlets are kept but flagged deleted, so the client drops
				// them. The one exception is a foreign copy whose id already appeared earlier as
				// this outlet's own location, which is removed outright. Only ids seen earlier in
				// the list count. A foreign entry listed before the outlet's own entry with the
				// same id is flagged deleted, not removed. outletId must be non-null here.
				if (!outletId.equals(location.getOutletId())) {
					if (outletLocationIds.contains(location.getId())) {
						iterator.remove();
					}
					else {
						location.setDeleted(true);
					}
				}
				else {
					// Records this outlet's location ids so later foreign entries with the same id
					// are removed rather than sent as deleted.
					outletLocationIds.add(location.getId());
				}
			}
		}
		return locations;
	}

	@GET
	@Path("store/{store_id}/shoptable")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopTables(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// This list is scoped to the client's outlet through the extra outlet-id argument. Lists
		// fetched with three arguments are store-wide.
		List shopTables = findAll(request, ShopTable.class, storeId, getClientOutletId(request, storeId));
		if (shopTables != null && shopTables.size() > 0) {
			for (Iterator iterator = shopTables.iterator(); iterator.hasNext();) {
				ShopTable table = (ShopTable) iterator.next();
				XMLTransientUtil.makeXMLTransient(table);
			}
		}
		return shopTables;
	}

	@GET
	@Path("store/{store_id}/shopTableType")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopTableTypes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, ShopTableType.class, storeId);
	}

	@GET
	@Path("store/{store_id}/shopTableStatus")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopTableStatus(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Table statuses are scoped to the client's outlet.
		return findAll(request, ShopTableStatus.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/shopTableTickets/{shop_table_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public List getShopTableTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("shop_table_id") Integer shopTableId) {
		// A missing table id returns null without a lookup.
		if (shopTableId == null) {
			return null;
		}

		ShopTableStatus status = ShopTableStatusDAO.getInstance().get(shopTableId);

		// Only open tickets for the table's status are returned.
		List<Ticket> openTickets = ShopTableStatusDAO.getInstance().findOpenTickets(status);
		// Tickets are initialized before they are returned.
		initializeTicket(openTickets);
		return openTickets;
	}

	@GET
	@Path("store/{store_id}/cashBreakdown")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCashBreakdown(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {

		return findAll(request, CashBreakdown.class, storeId);
	}

	/**
	 * Combo groups are returned as loaded, with no transient pass.
	 */
	@GET
	@Path("store/{store_id}/combogroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getComboGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, ComboGroup.class, storeId);
	}

	@GET
	@Path("store/{store_id}/MenuCategory")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuCategories(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List categories = findAll(request, MenuCategory.class, storeId);
		if (categories != null && categories.size() > 0) {
			String outletId = getClientOutletId(request, storeId);
			for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
				MenuCategory category = (MenuCategory) iterator.next();
				// The category is initialized before its shifts are read and filtered.
				category = MenuCategoryDAO.getInstance().initialize(category);
				Set<MenuShift> menuShifts = category.getMenuShifts();
				if (menuShifts != null && menuShifts.size() > 0) {
					for (Iterator<MenuShift> iterator2 = menuShifts.iterator(); iterator2.hasNext();) {
						MenuShift menuShift = iterator2.next();
						// Shifts with no outlet id are kept for every outlet. Only shifts tied to
						// a different outlet are removed from the category.
						if (menuShift.getOutletId() != null && !menuShift.getOutletId().equals(outletId)) {
							iterator2.remove();
						}
					}
				}
				XMLTransientUtil.makeXMLTransientCollection(category);
			}
		}
		return categories;
	}

	@GET
	@Path("store/{store_id}/MenuGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, MenuGroup.class, storeId);
	}

	@GET
	@Path("store/{store_id}/menuItem/{menu_item_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public List<MenuItem> getMenuItems(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("menu_item_id") String menuItemId) {
		// The set merges items returned for different matches, so an item reached more than once
		// is sent once. The response order is not preserved.
		Set<MenuItem> dataList = new HashSet<>();
		List<MenuItem> menuItemsById = MenuItemDAO.getInstance().findMenuItemsById(menuItemId);
		for (Iterator iterator = menuItemsById.iterator(); iterator.hasNext();) {
			MenuItem menuItem = (MenuItem) iterator.next();
			// This call may return several items for one match, and all of them are added.
			List<MenuItem> items = XMLTransientUtil.makeXMLTransientMenuItem(menuItem);
			if (items != null && items.size() > 0) {
				dataList.addAll(items);
			}
		}
		return new ArrayList<>(dataList);
	}

	@GET
	@Path("store/{store_id}/MenuItemSize")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuItemSizes(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, MenuItemSize.class, storeId);
	}

	/**
	 * Uses getSyncableMenuItems rather than findAll, so the store id reaches the query, and paging
	 * is read the same way. Each item gets the common menu item transient pass before the variant
	 * check.
	 */
	@GET
	@Path("store/{store_id}/MenuItem")
	@Produces(MediaType.APPLICATION_JSON)
	public List<MenuItem> getMenuItems(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {

		List dataList = getSyncableMenuItems(request, storeId);
		for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
			MenuItem menuItem = (MenuItem) iterator.next();
			XMLTransientUtil.makeTransientCommonMenuItem(menuItem);
			// An item marked as having variants is sent with no parent id. When both are set, the
			// conflict is logged and the parent id is dropped.
			if (menuItem.isHasVariant() && menuItem.getParentMenuItemId() != null) {
				PosLog.info(getClass(), String.format("Store id: %s>> Menu item: %s %s has variant %s but parent menu item id %s which is not valid.",
						storeId, menuItem.getId(), menuItem.getName(), menuItem.isHasVariant(), menuItem.getParentMenuItemId()));
				menuItem.setParentMenuItemId(null);
			}
		}

		return dataList;
	}

	@GET
	@Path("store/{store_id}/ImageResourceIds")
	@Produces(MediaType.APPLICATION_JSON)
	public List<String> getImageResourceIds(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Only ids of image resources matching the request's last-update date are returned.
		Date lastUpdateTime = getLastUpdateDate(request);
		return ImageResourceDAO.getInstance().getImageResourceIds(lastUpdateTime);
	}

	@GET
	@Path("store/{store_id}/ImageResource")
	@Produces(MediaType.APPLICATION_JSON)
	public Map<String, String> getImageResources(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List imageResources = findAll(request, ImageResource.class, storeId);
		// A null or empty result gives null rather than an empty map.
		if (imageResources == null || imageResources.isEmpty()) {
			return null;
		}

		// Keys are image resource ids, and values are the converted image bytes as a string.
		Map<String, String> encodedImageDataMap = new HashMap<String, String>();
		for (Iterator iterator = imageResources.iterator(); iterator.hasNext();) {
			ImageResource imageResource = (ImageResource) iterator.next();
			byte[] imageData = ServiceUtils.convertImageResourceToByteArray(imageResource);
			// Images that convert to no bytes are left out of the map, so it can hold fewer
			// entries than resources found.
			if (imageData != null) {
				encodedImageDataMap.put(imageResource.getId(), new String(imageData));
			}
		}
		return encodedImageDataMap;
	}

	/**
	 * Returns the image resource entities themselves, not the id-to-string map built by the
	 * ImageResource path.
	 */
	@GET
	@Path("store/{store_id}/imageResources")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAllImageResources(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, ImageResource.class, storeId);
	}

	@GET
	@Path("store/{store_id}/ImageResource/{image_id}")
	@Produces(MediaType.APPLICATION_JSON)
	public Map<String, String> getImageResources(@Context HttpServletRequest request, @PathParam("store_id") String storeId,
			@PathParam("image_id") String imageId) {
		ImageResource imageResource = ImageResourceDAO.getInstance().findById(imageId);
		// An unknown image id returns null. A known image whose data converts to null returns an
		// empty map.
		if (imageResource == null) {
			return null;
		}

		Map<String, String> encodedImageDataMap = new HashMap<String, String>();

		byte[] imageData = ServiceUtils.convertImageResourceToByteArray(imageResource);
		if (imageData != null) {
			encodedImageDataMap.put(imageResource.getId(), new String(imageData));
		}
		return encodedImageDataMap;
	}

	@GET
	@Path("store/{store_id}/ModifierGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getModifierGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List modifierGroups = findAll(request, ModifierGroup.class, storeId);
		// Only null is guarded here. An empty list just skips the loop.
		if (modifierGroups != null) {
			for (Iterator iterator = modifierGroups.iterator(); iterator.hasNext();) {
				ModifierGroup modifierGroup = (ModifierGroup) iterator.next();
				XMLTransientUtil.makeXMLTransient(modifierGroup);
			}
		}
		return modifierGroups;
	}

	@GET
	@Path("store/{store_id}/MenuModifier")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuModifiers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List modifiers = findAll(request, MenuModifier.class, storeId);
		if (modifiers != null && modifiers.size() > 0) {
			for (Iterator iterator = modifiers.iterator(); iterator.hasNext();) {
				MenuModifier modifier = (MenuModifier) iterator.next();
				XMLTransientUtil.makeXMLTransient(modifier);
				// Duplicate pizza prices are removed after the modifier is prepared for output, so
				// each distinct price is sent once.
				removeDuplicatePizzaModifierPriceIfNeeded(modifier.getPizzaModifierPriceList());
			}
		}
		return modifiers;
	}

	/**
	 * A null or empty list returns at once and is left as it was.
	 */
	private void removeDuplicatePizzaModifierPriceIfNeeded(List<PizzaModifierPrice> pizzaModifierPriceList) {
		if (pizzaModifierPriceList == null || pizzaModifierPriceList.isEmpty()) {
			return;
		}

		// distinct() compares by equals, keeps the first occurrence and preserves order, so [A, B,
		// A] becomes [A, B]. The result is collected into a new list before the source is cleared,
		// because the stream reads from that same list.
		List<PizzaModifierPrice> modifierPriceList = pizzaModifierPriceList.stream().distinct().collect(Collectors.toList());
		// The list is refilled in place rather than replaced, so the modifier's own price list
		// changes.
		pizzaModifierPriceList.clear();
		pizzaModifierPriceList.addAll(modifierPriceList);
	}

	@GET
	@Path("store/{store_id}/cookingInstruction")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCookingInstructions(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, CookingInstruction.class, storeId);
	}

	@Deprecated
	@GET
	@Path("store/{store_id}/deletedData")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDeletedData(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// This endpoint always returns null.
		return null;
	}

	@GET
	@Path("store/{store_id}/voidReason")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVoidReasons(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, VoidReason.class, storeId);
	}

	@GET
	@Path("store/{store_id}/voidItem")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVoidItems(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Void items are scoped to the client's outlet.
		return findAll(request, VoidItem.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/courses")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCourses(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Course.class, storeId);
	}

	/**
	 * Store-wide customer groups, each passed through makeXMLTransient. There is no null guard on
	 * the list.
	 */
	@GET
	@Path("store/{store_id}/CustomerGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCustomerGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List customerGroupList = findAll(request, CustomerGroup.class, storeId);

		for (Iterator iterator = customerGroupList.iterator(); iterator.hasNext();) {
			CustomerGroup customerGroup = (CustomerGroup) iterator.next();
			XMLTransientUtil.makeXMLTransient(customerGroup);
		}
		return customerGroupList;
	}

	@GET
	@Path("store/{store_id}/CustomPayment")
	@Produces(MediaType.APPLICATION_JSON)
	public List getCustomPayment(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Custom payments are scoped to the client's outlet.
		return findAll(request, CustomPayment.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/DeclaredTips")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDeclaredTips(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, DeclaredTips.class, storeId);
	}

	@GET
	@Path("store/{store_id}/MenuPage")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuPages(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// The menu page list is scoped to the client's outlet.
		List menuPageList = findAll(request, MenuPage.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = menuPageList.iterator(); iterator.hasNext();) {
			MenuPage menuPage = (MenuPage) iterator.next();
			XMLTransientUtil.makeXMLTransient(menuPage);
		}
		return menuPageList;
	}

	@GET
	@Path("store/{store_id}/PizzaPrice")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPizzaPrices(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PizzaPrice.class, storeId);
	}

	@GET
	@Path("store/{store_id}/PizzaCrust")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPizzaCrusts(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PizzaCrust.class, storeId);
	}

	/**
	 * Every modifier page goes through makeXMLTransient. The list is assumed non-null.
	 */
	@GET
	@Path("store/{store_id}/MenuItemModifierPage")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuItemModifierPage(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List menuItemModifierPageList = findAll(request, MenuItemModifierPage.class, storeId);

		for (Iterator iterator = menuItemModifierPageList.iterator(); iterator.hasNext();) {
			MenuItemModifierPage page = (MenuItemModifierPage) iterator.next();
			XMLTransientUtil.makeXMLTransient(page);
		}
		return menuItemModifierPageList;
	}

	@GET
	@Path("store/{store_id}/MenuItemModifierSpec")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuItemModifierSpecs(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List menuItemModifierSpecList = findAll(request, MenuItemModifierSpec.class, storeId);

		for (Iterator iterator = menuItemModifierSpecList.iterator(); iterator.hasNext();) {
			MenuItemModifierSpec spec = (MenuItemModifierSpec) iterator.next();
			// Specs are prepared with a separate spec-specific call, not the generic
			// makeXMLTransient used for other types.
			XMLTransientUtil.makeXMLTransientSpec(spec);
		}
		return menuItemModifierSpecList;
	}

	/**
	 * Multipliers, delivery instructions, gift cards and pizza data below are store-wide and
	 * returned as loaded.
	 */
	@GET
	@Path("store/{store_id}/Multiplier")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMultipliers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, Multiplier.class, storeId);
	}

	@GET
	@Path("store/{store_id}/DeliveryInstruction")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDeliveryInstructions(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, DeliveryInstruction.class, storeId);
	}

	@GET
	@Path("store/{store_id}/GratuityPaymentHistory")
	@Produces(MediaType.APPLICATION_JSON)
	public List getGratuityPaymentHistory(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Gratuity payment history is scoped to the client's outlet.
		List gratuityPaymentHistoryList = findAll(request, GratuityPaymentHistory.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = gratuityPaymentHistoryList.iterator(); iterator.hasNext();) {
			GratuityPaymentHistory gPaymentHistory = (GratuityPaymentHistory) iterator.next();
			XMLTransientUtil.makeXMLTransient(gPaymentHistory);
		}
		return gratuityPaymentHistoryList;
	}

	@GET
	@Path("store/{store_id}/GiftCard")
	@Produces(MediaType.APPLICATION_JSON)
	public List getGiftCard(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, GiftCard.class, storeId);
	}

	@GET
	@Path("store/{store_id}/Gratuity")
	@Produces(MediaType.APPLICATION_JSON)
	public List getGratuity(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Gratuities are scoped to the client's outlet.
		return findAll(request, Gratuity.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/Discount")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDiscount(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Discounts are scoped to the client's outlet, and each one is passed through makeLazy
		// before it is returned.
		List discounts = findAll(request, Discount.class, storeId, getClientOutletId(request, storeId));
		if (discounts != null && discounts.size() > 0) {
			for (Iterator iterator = discounts.iterator(); iterator.hasNext();) {
				Discount discount = (Discount) iterator.next();
				XMLTransientUtil.makeLazy(discount);
			}
		}
		return discounts;
	}

	@GET
	@Path("store/{store_id}/DeliveryCharge")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDeliveryCharge(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		// Delivery charges are scoped to the client's outlet.
		return findAll(request, DeliveryCharge.class, storeId, getClientOutletId(request, storeId));
	}

	@GET
	@Path("store/{store_id}/DeliveryAddress")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDeliveryAddress(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List deliveryAddressList = findAll(request, DeliveryAddress.class, storeId);
		for (Iterator iterator = deliveryAddressList.iterator(); iterator.hasNext();) {
			DeliveryAddress address = (DeliveryAddress) iterator.next();
			String customerId = address.getCustomerId();
			// The customer id is read before the customer object is cleared and written back
			// afterwards, so each address still carries its customer id without the customer
			// object.
			address.setCustomer(null);
			address.setCustomerId(customerId);
		}
		return deliveryAddressList;
	}

	/**
	 * Gson adapter for incoming dates written as month name, day, year and 24-hour time, without
	 * milliseconds or offset, read in the server's default zone. A new SimpleDateFormat is built
	 * per call, so concurrent requests never share one. Text that does not parse yields a null
	 * date and does not fail the whole object.
	 */
	public class DateDeserializer implements JsonDeserializer<Date> {
		
		@Override
		public Date deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// getAsString expects a JSON primitive. Month names are matched in the JVM default
			// locale, which SimpleDateFormat uses when none is given.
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

	
	/**
	 * Without an ids parameter this is the outlet-scoped, date-filtered list. With one, each id is
	 * fetched directly, ignoring lastUpdateTime and paging, and ids with no drawer are skipped.
	 * Example: ids ["a","b"] with only a stored returns [a], and an empty array returns an empty
	 * list.
	 */
	@GET
	@Path("store/{store_id}/cashDrawer")
	@Produces(MediaType.APPLICATION_JSON)
    public List getCashDrawers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		if(StringUtils.isEmpty(request.getParameter("ids"))) {
			return findAll(request, CashDrawer.class, storeId, getClientOutletId(request, storeId));
		}
		
		// The ids parameter must be a JSON array of id strings. Any other text makes the JSONArray
		// constructor throw, and this method does not catch it.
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
		// Store-wide customers, each passed through CustomerDAO.initialize. A null or empty list
		// skips the loop.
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

	
	/**
	 * Each attribute's group has its attribute list cleared, so an attribute is sent with its
	 * group but the group does not list its attributes again. Attributes of the same group share,
	 * and clear, the same group object.
	 */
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

	/**
	 * Groups are sent without their attribute lists. The attribute path supplies the attributes,
	 * each pointing to its group.
	 */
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

	/**
	 * Excludes price tables whose id starts with menugreat_online, compared case-insensitively,
	 * and replaces each table's items with those PriceTableItemDAO loads for it. sync/count
	 * applies the same exclusion when counting PriceTable, so the two agree.
	 */
	@GET
	@Path("store/{store_id}/PriceTable")
	@Produces(MediaType.APPLICATION_JSON)
    public List getPriceTables(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List priceTables = findAll(request, PriceTable.class, storeId, getClientOutletId(request, storeId), Restrictions.not(Restrictions.ilike(PriceTable.PROP_ID, "menugreat_online", MatchMode.START)));
		
		for (Iterator iterator = priceTables.iterator(); iterator.hasNext();) {
			PriceTable priceTable = (PriceTable) iterator.next();
			priceTable.setPriceTableItems(PriceTableItemDAO.getInstance().getItemsByPriceTable(priceTable));
		}
		return priceTables;
    }
	
	@GET
	@Path("store/{store_id}/PriceShift")
	@Produces(MediaType.APPLICATION_JSON)
    public List getPriceShifts(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, PriceShift.class, storeId, getClientOutletId(request, storeId));
    }
	
	/**
	 * Takes the client's list of types with their last update times and returns only those with
	 * rows changed since then, each carrying its row count. Null or empty input returns null, and
	 * an entry with no bean class is dropped. Example: three entries counting 0, 4 and 2 return
	 * the last two.
	 */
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
				// These restrictions match the list endpoints. PriceTable counts skip
				// menugreat_online ids as getPriceTables does, and PosTransaction counts only rows
				// with no ticket, as getPosTransactions does. Every other type is counted
				// unrestricted.
				if(beanClass == PriceTable.class) {
					restriction = Restrictions.not(Restrictions.ilike(PriceTable.PROP_ID, "menugreat_online", MatchMode.START));
				}
				if(beanClass == PosTransaction.class) {
					restriction = Restrictions.isNull(PosTransaction.PROP_TICKET);
				}
				// The count uses the outlet id carried by each entry, not getClientOutletId.
				dataUpdateInfo.setRowCount(TerminalDAO.getInstance().rowCount(beanClass, dataUpdateInfo.getLastUpdateTime(), dataUpdateInfo.getOutletId(), restriction));
				
				if(dataUpdateInfo.getRowCount().intValue() > 0) {
					// Only for types with changes, updateLastUpdateTimeIfNull is called with the
					// entry's ref before the entry joins the result.
					GenericDAO.getInstance().updateLastUpdateTimeIfNull(dataUpdateInfo.getRef());
					updatedDataList.add(dataUpdateInfo);
				}
			}
			return updatedDataList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			// Logged, then rethrown unchanged to the framework.
			throw e;
		}
	}
	
	/**
	 * Counts outlet tickets changed since lastUpdateTime whose source is TicketSource.Online, the
	 * same restriction getMenugreatOrders uses, so the count matches that list. A positive count
	 * triggers updateLastUpdateTimeIfNull for Ticket.REF.
	 */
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
	
	/**
	 * Form-encoded variant of sync/count: the request parameter holds a JSON object whose data
	 * array lists DataSyncInfo objects. Rows are counted by type and last update time only, with
	 * no outlet and no PriceTable or PosTransaction restriction. Any failure, including a missing
	 * parameter or bad JSON, is logged and rethrown as WebApplicationException.
	 */
	@POST
	@Path("store/{store_id}/data/count")
	@Produces(MediaType.APPLICATION_JSON)
	public List<DataSyncInfo> getDataUpdateInfoForAndroid(@Context HttpServletRequest request, @PathParam("store_id") String storeId, MultivaluedMap<String, String> map) {
		try {
			Map<String, String[]> params = request.getParameterMap();
			// An absent request parameter makes get return null, and indexing it throws, which the
			// catch wraps.
			String source = params.get("request")[0];
			JSONObject rootElement = new JSONObject(source);
			JSONArray dataArray = rootElement.getJSONArray("data");

			List<DataSyncInfo> dataList = new ArrayList<>();
			
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject json = dataArray.getJSONObject(i);
				
				// A fresh builder per element registers the date adapter and applies
				// JsonBeanFieldExcluder with MenuShift while parsing each DataSyncInfo.
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
				
				DataSyncInfo dataSyncInfo = gsonBuilder.setExclusionStrategies(new JsonBeanFieldExcluder(new Class[] {MenuShift.class})).create().fromJson(json.toString(), DataSyncInfo.class);
				
				if(dataSyncInfo != null) {
					dataList.add(dataSyncInfo);
				}
			}
			
			// dataList is never null here. The check returns null when the data array was empty or
			// every element parsed to null.
			if (dataList == null || dataList.isEmpty()) {
				return null;
			}

			List<DataSyncInfo> updatedDataList = new ArrayList<DataSyncInfo>();

			for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
				DataSyncInfo dataUpdateInfo = (DataSyncInfo) iterator.next();
				
				Class beanClass = dataUpdateInfo.getBeanClass();
				if (beanClass == null) continue;
				
				// This two-argument count differs from the outlet-aware, restricted count in
				// getDataUpdateInfo.
				dataUpdateInfo.setRowCount(TerminalDAO.getInstance().rowCount(beanClass, dataUpdateInfo.getLastUpdateTime()));
				
				if(dataUpdateInfo.getRowCount().intValue() > 0) {
					GenericDAO.getInstance().updateLastUpdateTimeIfNull(dataUpdateInfo.getRef());
					updatedDataList.add(dataUpdateInfo);
				}
			}
			return updatedDataList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			throw new WebApplicationException(e);
		}
	}
	
	@GET
	@Path("store/{store_id}/inventoryVendor")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVendors(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryVendor.class, storeId);
	}
	
	/**
	 * Each vendor item's menu item goes through makeXMLTransientMenuItem. The list that call
	 * returns is not used, so only the changes it makes to the item itself reach the response.
	 */
	@GET
	@Path("store/{store_id}/inventoryVendorItem")
	@Produces(MediaType.APPLICATION_JSON)
	public List getVendorItems(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List vendorItems = findAll(request, InventoryVendorItems.class, storeId);
		for (Iterator iterator = vendorItems.iterator(); iterator.hasNext();) {
			InventoryVendorItems item = (InventoryVendorItems) iterator.next();
			XMLTransientUtil.makeXMLTransientMenuItem(item.getItem());
		}
		
		return vendorItems;
	}
	
	/**
	 * Locations from other outlets are flagged deleted and renamed id_outletId. Example: L1 from
	 * outlet O2 is sent as L1_O2, so a client can hold both its own L1 and the foreign copy.
	 * getRevertedLocationId strips the suffix when such ids come back in inventory transactions.
	 */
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
	
	/**
	 * Outlet-scoped inventory transactions, each passed through makeXMLTransient. The client
	 * outlet id is read once before the loop for the per-item location step.
	 */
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

	/**
	 * Only transactions whose reason is TRANSFER, in any letter case, have their from and to
	 * location ids passed through getRevertedLocationId. A failure is logged and the transaction
	 * continues as it stands, so a from id already changed stays changed if the to id fails.
	 */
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

	/**
	 * Undoes the id_outletId form written by getLocations when the suffix names another outlet.
	 * Example: L1_O2345 with client outlet O1 gives L1. L1_O1234 sent by outlet O1234 stays whole,
	 * and so does L1_A7, whose suffix has three characters or fewer. A null id or one without an
	 * underscore is returned unchanged.
	 */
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
	
	/**
	 * Closing balances are outlet-scoped, unlike the stock and stock unit lists above.
	 */
	@GET
	@Path("store/{store_id}/inventoryClosingBlance")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryCloseBalance(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		
		return findAll(request, InventoryClosingBalance.class, storeId, getClientOutletId(request, storeId));
	}

	/**
	 * Outlet-scoped counterpart of the shopfloor path, with the same transient pass.
	 */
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
		// Same result as the shoptable path: outlet-scoped tables, each passed through
		// makeXMLTransient.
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
		// Booking infos are outlet-scoped, each passed through makeXMLTransient. There is no null
		// guard on the list.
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
		// Store-wide session controls, each passed through makeXMLTransient when the list is
		// non-empty.
		List storeSessionControlList =  findAll(request, StoreSessionControl.class, storeId);
		if(storeSessionControlList != null && storeSessionControlList.size() > 0) {
			for (Iterator iterator = storeSessionControlList.iterator(); iterator.hasNext();) {
				StoreSessionControl item = (StoreSessionControl) iterator.next();
				XMLTransientUtil.makeXMLTransient(item);
			}
		}
		return storeSessionControlList;
	}
	
	/**
	 * All cash drawers changed since lastUpdateTime, without the outlet scope or the ids lookup of
	 * the cashDrawer path.
	 */
	@GET
	@Path("store/{store_id}/allCashDrawer")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAllCashDrawers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, CashDrawer.class, storeId);
	}
	
	/**
	 * Calls the date-taking findAll directly because it already has the date. The null restriction
	 * selects every outlet ticket changed since then, and failures are logged and rethrown.
	 */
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

	/**
	 * Same as the ticket path but limited to tickets whose source is TicketSource.Online.
	 */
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
	
	/**
	 * Lists only transactions whose ticket is null. Transactions attached to tickets come to the
	 * client inside the tickets from the ticket endpoints.
	 */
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
	
	/**
	 * device_id must be a terminal key. A blank or unknown key returns null, and so does any
	 * failure, which is only logged. Tickets are fully loaded and passed through makeXMLTransient
	 * before their transactions are converted by class type.
	 */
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
			// The outlet comes from getClientOutletId. The false flag and the terminal id are
			// passed straight to the DAO.
			List<Ticket> ticketList =  TicketDAO.getInstance().findTicketsByOutletId(date, outletId,false,terminal.getId());
			initializeTicket(ticketList);
			updatePosTransactionClassType(ticketList);
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	/**
	 * Same flow as openTickets, but the tickets are selected by the terminal's current cash
	 * drawer.
	 */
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
			// A terminal with no current cash drawer queries with an empty drawer id instead of
			// failing.
			List<Ticket> ticketList =  TicketDAO.getInstance().findCashDrawerTickets(date, cashDrawer == null ? "" : cashDrawer.getId(),terminal.getId());
			initializeTicket(ticketList);
			updatePosTransactionClassType(ticketList);
			return ticketList;
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	/**
	 * order_id, from_date and to_date are read as raw strings, and both dates go through
	 * DateUtil.formatDateWithDefaultTimeAndSec before the closed online ticket query. Any failure,
	 * including a bad date, is logged and returns null.
	 */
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
	
	/**
	 * Expects a data_json form parameter holding {"data": [ticketId, ...]}. The ids and the last
	 * update date are passed to findClosedTicketsByOpenTicketIds, and the result is loaded and
	 * converted like the other ticket lists. Failures are logged and return null.
	 */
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

	/**
	 * Passes every transaction of every ticket to ServiceUtils.updatePosTransactionUsingClassType,
	 * and skips tickets with no transactions. Callers run it after initializeTicket, so the
	 * transaction sets are already loaded.
	 */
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
	
	/**
	 * Reports StoreUtil's open state. The store id is not consulted.
	 */
	@GET
	@Path("store/{store_id}/session/status")
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean isStoreOpen(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return StoreUtil.isStoreOpen();
	}
	
	/**
	 * Returns null while the store is closed instead of calling getCurrentStoreSession.
	 */
	@GET
	@Path("store/{store_id}/session/id")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCurrentSessionId(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return StoreUtil.isStoreOpen() ? StoreUtil.getCurrentStoreSession().getId() : null;
	}
	
	/**
	 * Returns whatever session StoreUtil holds, without checking whether the store is open.
	 */
	@GET
	@Path("store/{store_id}/session")
	@Produces(MediaType.APPLICATION_JSON)
	public StoreSession getCurrentSession(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return StoreUtil.getCurrentStoreSession();
	}
	
	/**
	 * When the store is already open, the current session is returned and the user and outlet are
	 * ignored. Otherwise it needs a user_id that names an existing user and a non-empty outletId,
	 * checked in that order. Any failed check returns null without opening. saveCashDrawer also
	 * calls this method directly.
	 */
	@GET
	@Path("store/{store_id}/session/open")
	@Produces(MediaType.APPLICATION_JSON)
	public StoreSession openStore(@Context HttpServletRequest request, @PathParam("store_id") String storeId,@QueryParam("user_id") String openedBy, @QueryParam("outletId") String outletId) {
		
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
	
	/**
	 * Requires a user_id for an existing user and an open store, checked in that order, and each
	 * failure returns null. doCloseStore's exceptions carry the reason but are only logged, so the
	 * client also sees null.
	 */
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
		
		if(!StoreUtil.isStoreOpen()) {
			return null;
		}
		
		try {
			return doCloseStore(closedBy);
		} catch(Exception e) {
			PosLog.error(getClass(), e);
			return null;
		}
	}
	
	/**
	 * List saves share this shape: take the store lock, stamp the list through setLastUpdateTime,
	 * save through the DAO, and reply with success carrying the chosen time, or with error
	 * carrying the exception message. The finally block removes the lock map entry. The framework
	 * binds the request body to the list.
	 */
	@POST
	@Path("store/{store_id}/address/save")
	public DataSyncInfo saveAddress(List<Address> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		// Requests for the same store id run one at a time here, while different stores proceed in
		// parallel.
		synchronized (storeLock) {
			try {
				// No outlet id is passed, so the changed-rows check inside setLastUpdateTime is
				// made with a null outlet.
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
				// Stores are saved with their own flag set, unlike the usual false, true pair.
				StoreDAO.getInstance().saveOrUpdateStore(dataList, true, true, false);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	/**
	 * Blank outlet properties are removed before saving, the same cleanup getOutlets applies
	 * before sending.
	 */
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
				OutletDAO.getInstance().saveOrUpdateOutletList(dataList, false, true);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	/**
	 * Form-encoded variant: the request parameter holds {"data": [outlet, ...]}, parsed with the
	 * date adapter, and the list is handed to saveOutlet. saveOutlet synchronizes on the same
	 * interned lock. Java monitors are reentrant, so the nested call does not block, and both
	 * finally blocks remove the same map entry.
	 */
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
					.setExclusionStrategies(new JsonBeanFieldExcluder(new Class[]{MenuShift.class}))
					.create()
					.fromJson(json.toString(), Outlet.class);
					if (outlet != null) {
						dataList.add(outlet);
					}
				}
				// saveOutlet stamps the list again, and the time it returns is the one sent back.
				setLastUpdateTime(dataList, request);
				
				return saveOutlet(dataList, request, storeId);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	/**
	 * Taxes pass the client outlet id, so the changed-rows check in setLastUpdateTime counts rows
	 * for that outlet.
	 */
	@POST
	@Path("store/{store_id}/tax/save")
	public DataSyncInfo saveTaxes(List<Tax> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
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
	
	/**
	 * Tax groups are stamped with the outlet-aware check, like taxes.
	 */
	@POST
	@Path("store/{store_id}/taxgroup/save")
	public DataSyncInfo saveTaxGroups(List<TaxGroup> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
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

	/**
	 * Modifier groups are stamped with no outlet id.
	 */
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

	/**
	 * Success reply with no time, used where nothing was stamped.
	 */
	private DataSyncInfo success() {
		return DataSyncInfo.success("success", null);
	}

	/**
	 * Success reply carrying the time chosen by setLastUpdateTime.
	 */
	private DataSyncInfo success(Date lastUpdateTime) {
		return DataSyncInfo.success("success", lastUpdateTime);
	}
	
	/**
	 * Modifiers are saved through BaseDataServiceDao.get() rather than a per-type DAO, like menu
	 * items below.
	 */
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
	
	/**
	 * Menu item sizes, inventory stock and stock units are stamped with no outlet id.
	 */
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
	
	/**
	 * Entries that belong to another outlet are dropped from the incoming list, and entries with a
	 * null outlet are kept. The list is stamped before filtering, so the returned time reflects
	 * the unfiltered list.
	 */
	@POST
	@Path("store/{store_id}/inventorylocation/save")
	public DataSyncInfo saveInventoryLocations(List<InventoryLocation> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);
				
				List<InventoryLocation> parentDataList = new ArrayList<InventoryLocation>();
				List<InventoryLocation> childDataList = new ArrayList<InventoryLocation>();
				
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
						childDataList.add(item);
					}
				}
				
				// Roots go in one call and non-roots in a second, so every root is stored before
				// any child location.
				InventoryLocationDAO.getInstance().saveOrUpdateInventoryLocation(parentDataList, false, true);
				InventoryLocationDAO.getInstance().saveOrUpdateInventoryLocation(childDataList, false, true);
				
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}
	
	/**
	 * Each transaction with a blank outlet id gets the client's. TRANSFER transactions have ids in
	 * the id_outletId form turned back into plain location ids before the list is stamped with the
	 * outlet-aware check and saved.
	 */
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
	


    /**
     * Same save as inventorytransactions/save without the outlet fill or the location id reversal,
     * so the list is stored as received apart from its update time.
     */
    @POST
    @Path("store/{store_id}/inventorytransbyticket/save")
    public DataSyncInfo saveInventoryTransactionsByTicket(List<InventoryTransaction> dataList, @Context HttpServletRequest request,
                                                          @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                String clientOutletId = getClientOutletId(request, storeId);
                Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
                BaseDataServiceDao.get().saveOrUpdateInventoryTransactions(dataList,false,true );



                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Inventory status, unit groups, units, packaging units, vendors and vendor items below are
     * stamped with no outlet id and saved with the usual false, true flags.
     */
    @POST
    @Path("store/{store_id}/menuiteminventorystatus/save")
    public DataSyncInfo saveMenuItemInventorystatus(List<MenuItemInventoryStatus> dataList, @Context HttpServletRequest request,
                                                    @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                MenuItemInventoryStatusDAO.getInstance().saveOrUpdateMenuItemInventoryStatus(dataList,false,true );
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/inventoryunitgroups/save")
    public DataSyncInfo saveInventoryUnitGroups(List<InventoryUnitGroup> dataList, @Context HttpServletRequest request,
                                              @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                InventoryUnitGroupDAO.getInstance().saveOrUpdateInventoryUnitGroups(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/inventoryunits/save")
    public DataSyncInfo saveInventoryUnits(List<InventoryUnit> dataList, @Context HttpServletRequest request,
                                               @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                InventoryUnitDAO.getInstance().saveOrUpdateInventoryUnits(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/packagingunits/save")
    public DataSyncInfo savePackagingUnits(List<PackagingUnit> dataList, @Context HttpServletRequest request,
                                           @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                PackagingUnitDAO.getInstance().saveOrUpdatePackagingUnits(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/inventoryvendors/save")
    public DataSyncInfo saveInventoryVendors(List<InventoryVendor> dataList, @Context HttpServletRequest request,
                                           @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                InventoryVendorDAO.getInstance().saveOrUpdateInventoryVendors(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/inventoryvendoritems/save")
    public DataSyncInfo saveInventoryVendorItems(List<InventoryVendorItems> dataList, @Context HttpServletRequest request,
                                             @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                InventoryVendorItemsDAO.getInstance().saveOrUpdateInventoryVendorItems(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Closing balances are stamped with the client outlet id, matching the outlet-scoped list they
     * come from.
     */
    @POST
    @Path("store/{store_id}/inventoryclosingbalances/save")
    public DataSyncInfo saveInventoryclosingbalances(List<InventoryClosingBalance> dataList, @Context HttpServletRequest request,
                                                     @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                String clientOutletId = getClientOutletId(request, storeId);
                Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
                InventoryClosingBalanceDAO.getInstance().saveOrUpdateInventoryClosingBalances(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Menu categories and menu groups are stamped with no outlet id.
     */
    @POST
    @Path("store/{store_id}/menucategory/save")
    public DataSyncInfo saveMenuCategories(List<MenuCategory> dataList, @Context HttpServletRequest request,
                                           @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                MenuCategoryDAO.getInstance().saveOrUpdateMenuCategories(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/menugroup/save")
    public DataSyncInfo saveMenuGroups(List<MenuGroup> dataList, @Context HttpServletRequest request,
                                           @PathParam("store_id")String storeId){



        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                MenuGroupDAO.getInstance().saveOrUpdateMenuGroups(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * After saving, the latest open session is written into the first stored session control, and
     * every other control is deleted, so one control remains pointing at that session. Example:
     * controls [c0, c1, c2] leave c0 updated and c1 and c2 deleted. With no open session or no
     * controls, only the sessions are saved.
     */
    @POST
    @Path("store/{store_id}/storesession/save")
    public DataSyncInfo saveStoreSession(List<StoreSession> dataList, @Context HttpServletRequest request,
                                         @PathParam("store_id")String storeId){


        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                String clientOutletId = getClientOutletId(request, storeId);
                Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
                StoreSessionDAO.getInstance().saveOrUpdateStoreSessions(dataList,false,true);

                StoreSession storeSession = StoreSessionDAO.getInstance().getLastOpenSession();

                if(storeSession != null){
                    List<StoreSessionControl> storeSessionControls = StoreSessionControlDAO.getInstance().findAll();
                    if(storeSessionControls != null && storeSessionControls.size() > 0){
                        StoreSessionControl sessionControl = storeSessionControls.get(0);
                        sessionControl.setCurrentData(storeSession);
                        StoreSessionControlDAO.getInstance().saveOrUpdate(sessionControl);

                        if(storeSessionControls.size() > 1){
                            for (int i = 1;i < storeSessionControls.size();i++)
                                StoreSessionControlDAO.getInstance().delete(storeSessionControls.get(i));

                        }
                    }

                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Upserts each incoming control by id. A null list skips the loop, and the reply still carries
     * the stamp.
     */
    @POST
    @Path("store/{store_id}/storesessioncontrol/save")
    public DataSyncInfo saveStoreSessionControl(List<StoreSessionControl> dataList, @Context HttpServletRequest request,
                                           @PathParam("store_id")String storeId){


        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null){
                    for(StoreSessionControl item : dataList){
                        StoreSessionControlDAO dao = StoreSessionControlDAO.getInstance();
                        StoreSessionControl existingItem = dao.get(item.getId());
                        if (existingItem != null) {
                            String id = existingItem.getId();
                            long version = existingItem.getVersion();
                            // copyProperties(dest, orig) overwrites every readable property of the
                            // stored control with the incoming one, including id and version, so
                            // both are restored from the values read first. The update then
                            // carries the stored id and version, not the client's.
                            PropertyUtils.copyProperties(existingItem, item);
                            existingItem.setId(id);
                            existingItem.setVersion(version);
                            dao.update(existingItem);
                        }
                        else {
                            // A control not yet stored is saved as new with version 0.
                            item.setVersion(0L);
                            dao.save(item);
                        }
                    }
                }

                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }


    /**
     * A null list is not passed to the DAO. setLastUpdateTime has already returned early for it.
     */
    @POST
    @Path("store/{store_id}/terminal/save")
    @Produces("application/json")
    public DataSyncInfo saveTerminal(List<Terminal> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
                if(dataList != null){
                    TerminalDAO.getInstance().saveOrUpdateTerminal(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/terminalType/save")
    public DataSyncInfo saveTerminalTypes(List<TerminalType> dataList, @Context HttpServletRequest request,
                                              @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                String clientOutletId = getClientOutletId(request, storeId);
                Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);
                if(dataList != null){
                    TerminalTypeDAO.getInstance().saveOrUpdateTerminalTypes(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Updates only the categories and order types of terminal types that already exist. Ids not
     * found are skipped, and other fields of the stored type are kept. The incoming list is still
     * stamped, while the stored type has setUpdateLastUpdateTime(false) set before the update.
     */
    @POST
    @Path("store/{store_id}/terminalType/categories/save")
    public DataSyncInfo saveTerminalTypeCategories(List<TerminalType> dataList, @Context HttpServletRequest request,
                                          @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null && dataList.size() > 0){
                    for(TerminalType terminalType : dataList){
                        TerminalType existingTerminalType = TerminalTypeDAO.getInstance().get(terminalType.getId());
                        if(existingTerminalType == null) continue;

                        existingTerminalType.setCategories(terminalType.getCategories());
                        List<OrderType> orderTypes = terminalType.getOrderTypes();
                        existingTerminalType.setOrderTypes(orderTypes);
                        existingTerminalType.setUpdateLastUpdateTime(false);
                        TerminalTypeDAO.getInstance().update(existingTerminalType);
                    }
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Logs the exception and returns an error reply holding only its message, which may be null.
     */
    private DataSyncInfo error(Exception e) {
        PosLog.error(getClass(), e);
        return DataSyncInfo.error(e.getMessage());
    }

    /**
     * Cash drawers are stamped with the client outlet id.
     */
    @POST
    @Path("store/{store_id}/cashdrawers/save")
    public DataSyncInfo saveCashDrawers(List<CashDrawer> dataList, @Context HttpServletRequest request,
                                        @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
                CashDrawerDAO.getInstance().saveOrUpdateCashDrawer(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Transactions are stamped with the client outlet id and saved through PosTransactionDAO.
     */
    @POST
    @Path("store/{store_id}/transactions/save")
    public DataSyncInfo saveTransactions(List<PosTransaction> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
                PosTransactionDAO.getInstance().saveOrUpdatePosTransactions(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Localized message, looked up by key in RestServiceMessages, for the ticket limit case of
     * saveTicket.
     */
    private String getTicketLimitExceedErrMsg() {
        return RestServiceMessages.getString("ClientDataService.21");
    }

    /**
     * Returns storeId.intern() and caches it in storeLockMap. intern() yields one object for all
     * equal strings, so every request for a store synchronizes on the same monitor even after the
     * map entry is removed. A null storeId throws here, because ConcurrentHashMap rejects null
     * keys, before any lock is taken.
     */
    private String getStoreLock(String storeId) {
        String storeLock = storeLockMap.get(storeId);
        if (storeLock == null) {
            storeLockMap.put(storeId, storeLock = storeId.intern());
        }
        return storeLock;
    }

    @POST
    @Path("store/{store_id}/usertypes/save")
    public DataSyncInfo saveUserType(List<UserType> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null){
                    UserTypeDAO.getInstance().saveOrUpdateUserTypes(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Users are stamped with the client outlet id and saved through
     * BaseDataServiceDao.getInstance(), not a per-type DAO.
     */
    @POST
    @Path("store/{store_id}/users/save")
    public DataSyncInfo saveUser(List<User> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
                BaseDataServiceDao.getInstance().saveOrUpdateUsers(dataList,false,true);
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/departments/save")
    public DataSyncInfo saveDepartment(List<Department> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null){
                    DepartmentDAO.getInstance().saveOrUpdateDepartments(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Only departments that already exist are touched, and only their order types and outlets are
     * replaced. Unknown ids are skipped, and the stored department's
     * setUpdateLastUpdateTime(false) is set before the update.
     */
    @POST
    @Path("store/{store_id}/departments/orderTypesAndOutlets/save")
    public DataSyncInfo saveDepartmentOrderTypesAndOutlets(List<Department> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null && dataList.size() > 0){
                    for(Department department : dataList){
                        Department existingDepartment = DepartmentDAO.getInstance().get(department.getId());
                        if(existingDepartment == null) continue;

                        existingDepartment.setOrderTypes(department.getOrderTypes());
                        existingDepartment.setOutlets(department.getOutlets());
                        existingDepartment.setUpdateLastUpdateTime(false);
                        DepartmentDAO.getInstance().update(existingDepartment);
                    }
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    /**
     * Sales areas, cron jobs and recipes below are stamped with no outlet id, and a null list
     * skips the DAO call.
     */
    @POST
    @Path("store/{store_id}/salesAreas/save")
    public DataSyncInfo saveSalesAreas(List<SalesArea> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null){
                    SalesAreaDAO.getInstance().saveOrUpdateSalesArea(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/cronJobs/save")
    public DataSyncInfo saveCronJobs(List<CronJob> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null){
                    CronJobDAO.getInstance().saveOrUpdateCronJob(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

    @POST
    @Path("store/{store_id}/recipes/save")
    public DataSyncInfo saveRecipes(List<Recepie> dataList, @Context HttpServletRequest request, @PathParam("store_id")String storeId){

        String storeLock = getStoreLock(storeId);

        synchronized (storeLock){
            try{
                Date lastUpdateTime = setLastUpdateTime(dataList, request);
                if(dataList != null){
                    RecepieDAO.getInstance().saveOrUpdateRecipes(dataList,false,true);
                }
                return success(lastUpdateTime);
            } catch(Exception e){
                return error(e);
            }
            finally {
                storeLockMap.remove(storeLock);
            }
        }

    }

	/**
	 * Purchase orders and stock counts are stamped with the client outlet id before saving.
	 */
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

	/**
	 * Report groups, printer groups, void reasons, printers, table types and slideshow images are
	 * stamped with no outlet id.
	 */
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

	/**
	 * Action histories are stamped with the client outlet id, matching their outlet-scoped list.
	 */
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

	/**
	 * Saves only a non-empty list. The voiditem/save form variant takes raw JSON instead.
	 */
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

	/**
	 * Non-empty lists go to saveOrUpdateOrderTypeCollections rather than the full order type save
	 * used by ordertype/save.
	 */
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

	/**
	 * Customers and balance update transactions are stamped with no outlet id.
	 */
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

	/**
	 * Reads the ticket_json form parameter, a JSON object whose data array holds the tickets.
	 * populateCloudTickets builds Ticket objects from that array, and saveOrUpdateTickets receives
	 * the whole root object along with them. A PosException is answered with its message and
	 * response code 510, and any other exception goes through error.
	 */
	@POST
	@Path("store/{store_id}/ticket/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveTicket(@Context HttpServletRequest request, @PathParam("store_id") String store_id) {
		String lock = getStoreLock(store_id);
		synchronized (lock) {
			try {
				Map<String, String[]> params = request.getParameterMap();
				// A missing ticket_json parameter throws here, and the reply comes from error.
				String jsonData = params.get("ticket_json")[0];
				JSONObject rootElement = new JSONObject(jsonData);
				JSONArray ticketsArray = rootElement.getJSONArray("data");
				// The logged text is the request object's string form, not its body.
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

	/**
	 * Parses and saves exactly as ticket/save, then sends each saved ticket's new items to the
	 * kitchen in list order. Every ticket is saved before any is sent, so a failure while sending
	 * leaves the tickets stored and returns an error reply.
	 */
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

	/**
	 * Parses the data_json form parameter's data array into attendance histories with the Gson
	 * builder from BaseDataServiceDao, which has no date adapter registered here. The list is
	 * stamped with the outlet-aware check before being saved.
	 */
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

				BaseDataServiceDao baseDataServiceDao = BaseDataServiceDao.get();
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

				baseDataServiceDao.saveOrUpdateAttendanceHistory(dataList);
				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	/**
	 * Takes no store lock. Parses the data form parameter as a Store and copies only its name onto
	 * the store that getCloudRestaurant finds for store_id, setting both update flags before the
	 * update. A missing store or unparseable data produces an error reply.
	 */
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

	/**
	 * Saves one currency parsed from the data parameter, without the store lock, after the
	 * outlet-aware stamp. The DAO receives true, true here, while currencies/save passes false,
	 * true.
	 */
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

	/**
	 * Saves one order type parsed from the data parameter, without the store lock, with the same
	 * outlet-aware stamp and true, true flags.
	 */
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

	/**
	 * Saves one menu item parsed from the data parameter, without the store lock, with no outlet
	 * id in the stamp.
	 */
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

	/**
	 * Parses the text into a JSONObject first, so anything other than a JSON object throws before
	 * Gson runs. The object's string form is then mapped onto typeClass with MenuShift excluded.
	 */
	public Object convertJsonToObject(String request, Class<?> typeClass) throws Exception {
		JSONObject json = new JSONObject(request);
		GsonBuilder gsonBuilder = BaseDataServiceDao.getGsonBuilder();
		return gsonBuilder.setExclusionStrategies(new JsonBeanFieldExcluder(new Class[] { MenuShift.class }))
				.create().fromJson(json.toString(), typeClass);
	}

	/**
	 * Passes the raw data_json text to saveOrUpdateUsersClockInOutTime. No update time is stamped
	 * or returned.
	 */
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
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}

	/**
	 * The void_json text is passed through unparsed, and the reply carries no time.
	 */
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
				return error(e);
			} finally {
				storeLockMap.remove(lock);
			}
		}
	}


	/**
	 * Parses the data array of kitchen_ticket_json into KitchenTickets with the date adapter. When
	 * updateTicketItemStatus is true, parent ticket item statuses are updated before the kitchen
	 * tickets are saved. The stamp from setLastUpdateTime is not returned.
	 */
	@POST
	@Path("store/{store_id}/kitchenTicket/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveKitchenTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Map<String, String[]> params = request.getParameterMap();

				JSONObject rootElement = new JSONObject(params.get("kitchen_ticket_json")[0]);

				// Boolean.valueOf accepts "true" in any letter case. An absent parameter or any
				// other value means false.
				Boolean isUpdateTicketItemStatus = (params.get("updateTicketItemStatus") != null) ? Boolean.valueOf(params.get("updateTicketItemStatus")[0])
						: false;

				JSONArray dataArray = rootElement.getJSONArray("data");
				List<KitchenTicket> dataList = new ArrayList<KitchenTicket>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject json = dataArray.getJSONObject(i);
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
					KitchenTicket kitchenTicket = gsonBuilder
							.setExclusionStrategies(new JsonBeanFieldExcluder(new Class[] { MenuShift.class })).create()
							.fromJson(json.toString(), KitchenTicket.class);
					if (kitchenTicket != null) {
						dataList.add(kitchenTicket);
					}
				}

				if (isUpdateTicketItemStatus) {
					doUpdateKitchenStatusOfTicketItem(dataList);
				}

				setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				BaseDataServiceDao.getInstance().saveOrUpdateKitTickets(dataList);
				return DataSyncInfo.success("success");
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * For each kitchen ticket with a known parent, copies each kitchen item's status onto parent
	 * items for the same menu item whose status differs, using up the kitchen quantity by each
	 * updated item's quantity. Example: kitchen quantity 3 against matching items of quantity 2, 2
	 * and 1 updates the first two (3 to 1 to -1) and stops before the third.
	 */
	private void doUpdateKitchenStatusOfTicketItem(List<KitchenTicket> kitchenTickets) throws Exception {
		if (kitchenTickets != null && kitchenTickets.size() > 0) {
			for (KitchenTicket kitchenTicket : kitchenTickets) {
				if (StringUtils.isEmpty(kitchenTicket.getTicketId())) {
					continue;
				}

				TicketDAO ticketDAO = TicketDAO.getInstance();
				Ticket parentTicket = ticketDAO.get(kitchenTicket.getTicketId());
				if (parentTicket == null) {
					continue;
				}

				// The full ticket graph is loaded into the fetched ticket so its items can be
				// scanned.
				ticketDAO.loadFullTicket(parentTicket);

				if (kitchenTicket.getTicketItems() != null && kitchenTicket.getTicketItems().size() > 0) {
					for (KitchenTicketItem kitchenTicketItem : kitchenTicket.getTicketItems()) {
						double itemQuantity = kitchenTicketItem.getQuantity();

						for (TicketItem item : parentTicket.getTicketItems()) {
							KitchenStatus ticketItemStatus = item.getKitchenStatusValue();
							// The kitchen item's menu item code is compared with the ticket item's
							// menu item id. A parent item already in the kitchen status is passed
							// over without using quantity.
							if (kitchenTicketItem.getMenuItemCode() != null && kitchenTicketItem.getMenuItemCode().equals(item.getMenuItemId())) {
								if (kitchenTicketItem.getKitchenStatusValue() != ticketItemStatus) {
									if (itemQuantity <= 0) {
										// break ends only the scan of parent items for this
										// kitchen item. The next kitchen item starts again from
										// the first parent item.
										break;
									} else {
										item.setKitchenStatusValue(kitchenTicketItem.getKitchenStatusValue());
										itemQuantity = itemQuantity - item.getQuantity();
									}
								}
							}
						}
					}
				}
				if (parentTicket != null) {
					// The parent is saved once per kitchen ticket, after all of its items are
					// applied.
					ticketDAO.saveOrUpdate(parentTicket);
				}
			}
		}
	}

	/**
	 * The outlet comes from the restaurant's default outlet, not from the request. If the store is
	 * closed it is opened first with the user_id parameter, and a missing parameter throws and
	 * becomes an error reply. An empty cash_drawer value returns success with "empty data", by
	 * which point the store may already have been opened.
	 */
	@POST
	@Path("store/{store_id}/cashdrawer/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveCashDrawer(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Map<String, String[]> params = request.getParameterMap();

				String outletId = getOutletId(params);

				if (!StoreUtil.isStoreOpen()) {
					openStore(request, storeId, params.get("user_id")[0], outletId);
				}

				String cashDrawerJson = params.get("cash_drawer")[0];

				if (StringUtils.isEmpty(cashDrawerJson))
					return DataSyncInfo.success("empty data");

				// The raw drawer JSON and the default outlet id go to saveOrUpdateCashDrawers
				// unparsed.
				BaseDataServiceDao.getInstance().saveOrUpdateCashDrawers(cashDrawerJson, outletId);

				return DataSyncInfo.success("sucess");
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Reads lastUpdateTime as epoch milliseconds. An empty, missing or non-numeric value gives
	 * null, which the list, count and stamp code then receives as its date. Example: 0 gives the
	 * epoch instant.
	 */
	private Date getLastUpdateDate(HttpServletRequest request) {
		try {
			String lastUpdateTime = request.getParameter("lastUpdateTime");
			if (StringUtils.isEmpty(lastUpdateTime)) {
				return null;
			}

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(lastUpdateTime));
			return calendar.getTime();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Booking infos, and the tables inside them, that have no outlet id get the client's before
	 * saving. An empty list skips the DAO call.
	 */
	@POST
	@Path("store/{store_id}/bookinginfos/save")
	public DataSyncInfo saveBookingInfo(List<BookingInfo> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));

				String clientOutletId = getClientOutletId(request, storeId);

				// The outlet id is filled after setLastUpdateTime has stamped the list, so the
				// stamp does not depend on it.
				if (dataList != null && dataList.size() > 0) {
					for (BookingInfo bookingInfo : dataList) {
						if (bookingInfo.getOutletId() == null) {
							bookingInfo.setOutletId(clientOutletId);
						}
						List<ShopTable> tables = bookingInfo.getTables();
						if (tables != null && tables.size() > 0) {
							for (ShopTable shopTable : tables) {
								if (shopTable.getOutletId() == null) {
									shopTable.setOutletId(clientOutletId);
								}
							}
						}
					}
					BookingInfoDAO.getInstance().saveOrUpdateBookingInfos(dataList, false, true);
				}

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	/**
	 * Fills only blank outlet ids. shopFloorTemplates/save instead overwrites each template
	 * floor's outlet.
	 */
	@POST
	@Path("store/{store_id}/shopfloors/save")
	public DataSyncInfo saveShopFloor(List<ShopFloor> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				String outletId = getClientOutletId(request, storeId);

				if (dataList != null && dataList.size() > 0) {
					for (ShopFloor shopFloor : dataList) {
						if (StringUtils.isBlank(shopFloor.getOutletId())) {
							shopFloor.setOutletId(outletId);
						}
					}
				}

				ShopFloorDAO.getInstance().saveOrUpdateShopFloors(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Every template's floor gets the client outlet id, replacing any it had, and templates
	 * without a floor are saved unchanged.
	 */
	@POST
	@Path("store/{store_id}/shopFloorTemplates/save")
	public DataSyncInfo saveShopFloorTemplates(List<ShopFloorTemplate> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);

				if (dataList != null && dataList.size() > 0) {
					for (ShopFloorTemplate shopFloorTemplate : dataList) {
						ShopFloor shopFloor = shopFloorTemplate.getFloor();
						if (shopFloor != null) {
							shopFloor.setOutletId(clientOutletId);
						}
					}

					ShopFloorTemplateDAO.getInstance().saveOrUpdateShopFloorTemplates(dataList, false, true);
				}

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Tables are stamped with the client outlet id and saved as received.
	 */
	@POST
	@Path("store/{store_id}/shoptables/save")
	public DataSyncInfo saveShopTables(List<ShopTable> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));

				ShopTableDAO.getInstance().saveOrUpdateShoptables(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Statuses are saved as received. The tableStatus/save form variant copies stored versions
	 * first.
	 */
	@POST
	@Path("store/{store_id}/shoptablesstatus/save")
	public DataSyncInfo saveShoptablestatus(List<ShopTableStatus> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);

				ShopTableStatusDAO.getInstance().saveOrUpdateShopTableStatus(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Form variant that reads shop_table_status as {"data": [...]}. Each status that already
	 * exists takes the stored version, so the save uses the stored row's version. New statuses
	 * keep the version they arrived with.
	 */
	@POST
	@Path("store/{store_id}/tableStatus/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveShopTableStatus(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				JSONObject jsonObject = new JSONObject(request.getParameter("shop_table_status"));
				// The data array is re-parsed from its own string form into a new JSONArray.
				JSONArray jsonArray = new JSONArray(jsonObject.getJSONArray("data").toString());

				List<ShopTableStatus> dataList = new ArrayList<ShopTableStatus>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					ShopTableStatus shopTableStatus = BaseDataServiceDao.getGsonBuilder().create().fromJson(json.toString(), ShopTableStatus.class);
					if (shopTableStatus != null) {
						dataList.add(shopTableStatus);
					}
				}

				String clientOutletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);

				if (dataList != null && dataList.size() > 0) {
					for (ShopTableStatus shopTableStatus : dataList) {
						ShopTableStatus existShopTable = ShopTableStatusDAO.getInstance().get(shopTableStatus.getId());
						if (existShopTable != null) {
							long version = existShopTable.getVersion();
							shopTableStatus.setVersion(version);
						}
					}
				}

				ShopTableStatusDAO.getInstance().saveOrUpdateShopTableStatus(dataList, false, true);

				return success(lastUpdateTime);
			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Currencies are stamped with the client outlet id and saved with false, true flags.
	 */
	@POST
	@Path("store/{store_id}/currencies/save")
	public DataSyncInfo saveCurrencies(List<Currency> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOutletId);

				CurrencyDAO.getInstance().saveOrUpdateCurrency(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Cash breakdowns are stamped with no outlet id.
	 */
	@POST
	@Path("store/{store_id}/cashbreakdowns/save")
	public DataSyncInfo saveCashbreakdowns(List<CashBreakdown> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);

				CashBreakdownDAO.getInstance().saveOrUpdateCashBreakdown(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	/**
	 * Shifts are stamped with the client outlet id, matching their outlet-scoped list.
	 */
	@POST
	@Path("store/{store_id}/shifts/save")
	public DataSyncInfo saveShifts(List<Shift> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));

				ShiftDAO.getInstance().saveOrUpdateShifts(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	/**
	 * Attendance histories are stamped with the client outlet id. The attendance/save form variant
	 * parses JSON first.
	 */
	@POST
	@Path("store/{store_id}/attendenceHistory/save")
	public DataSyncInfo saveAttendenceHistories(List<AttendenceHistory> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));
				AttendenceHistoryDAO.getInstance().saveOrUpdateAttendenceHistoryList(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	/**
	 * Attribute groups, attributes, cooking instructions, courses and customer groups are stamped
	 * with no outlet id.
	 */
	@POST
	@Path("store/{store_id}/attributeGroup/save")
	public DataSyncInfo saveAttributeGroups(List<AttributeGroup> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);

				AttributeGroupDAO.getInstance().saveOrUpdateAttributeGroupList(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	@POST
	@Path("store/{store_id}/attribute/save")
	public DataSyncInfo saveAttributes(List<Attribute> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);

				AttributeDAO.getInstance().saveOrUpdateAttributeList(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	@POST
	@Path("store/{store_id}/cookingInstruction/save")
	public DataSyncInfo saveCookingInstructions(List<CookingInstruction> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);

				CookingInstructionDAO.getInstance().saveOrUpdateCookingInstructionList(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	/**
	 * Accepts a body and returns success without storing anything. Its deletedData GET counterpart
	 * returns null.
	 */
	@Deprecated
	@POST
	@Path("store/{store_id}/deletedData/save")
	public DataSyncInfo saveDeletedData(List dataList, @PathParam("store_id") String storeId) {
		return success();

	}

	@POST
	@Path("store/{store_id}/course/save")
	public DataSyncInfo saveCourses(List<Course> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);

				CourseDAO.getInstance().saveOrUpdateCourseList(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}

	@POST
	@Path("store/{store_id}/customerGroup/save")
	public DataSyncInfo saveCustomerGroups(List<CustomerGroup> dataList, @Context HttpServletRequest request,
			@PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request);

				CustomerGroupDAO.getInstance().saveOrUpdateCustomerGroupList(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}

	}


	/**
	 * Custom payments are stamped with the client outlet id.
	 */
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

	/**
	 * Declared tips and delivery addresses are stamped with no outlet id.
	 */
	@POST
	@Path("store/{store_id}/declaredTips/save")
	public DataSyncInfo saveDeclaredTips(List<DeclaredTips> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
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

	/**
	 * Delivery charges are stamped with the client outlet id.
	 */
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

	/**
	 * Every discount gets the client's outlet id, replacing any it carried. The changed-rows check
	 * in setLastUpdateTime is still made without an outlet.
	 */
	@POST
	@Path("store/{store_id}/discount/save")
	public DataSyncInfo saveDiscounts(List<Discount> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOutletId = getClientOutletId(request, storeId);
				if (dataList != null && dataList.size() > 0) {
					for (Discount discount : dataList) {
						discount.setOutletId(clientOutletId);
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

	/**
	 * Delivery instructions and gift cards are stamped with no outlet id.
	 */
	@POST
	@Path("store/{store_id}/deliveryInstruction/save")
	public DataSyncInfo saveDeliveryInstruction(List<DeliveryInstruction> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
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

	/**
	 * Gratuities and gratuity payment histories are stamped with the client outlet id.
	 */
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

	/**
	 * Image resources, multipliers, modifier specs and pages, pizza crusts and pizza prices are
	 * stamped with no outlet id.
	 */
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
	public DataSyncInfo saveMenuItemModifierSpec(List<MenuItemModifierSpec> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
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
	public DataSyncInfo saveMenuItemModifierPage(List<MenuItemModifierPage> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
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

	/**
	 * Price rules and price tables are stamped with the client outlet id.
	 */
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

	/**
	 * Pages without an outlet id get the client's. Pages that name another outlet keep it.
	 */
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

	/**
	 * Store-wide form: it passes a null outlet id down the chain.
	 */
	private List findAll(HttpServletRequest request, Class referenceClass, String storeId) {
		return findAll(request, referenceClass, storeId, null);
	}
	
	protected List findAll(HttpServletRequest request, Class referenceClass, String storeId, String outletId) {
		return findAll(request, referenceClass, storeId, outletId, null);
	}

	/**
	 * storeId stops here. The query is built from the outlet id, the parsed last update date and
	 * the optional restriction.
	 */
	private List findAll(HttpServletRequest request, Class referenceClass, String storeId, String outletId, Criterion restriction) {
		Date date = getLastUpdateDate(request);
		return findAll(request, referenceClass, outletId, date, restriction);
	}

	/**
	 * Paging defaults are offset -1 and limit 0. When limit parses as positive but offset is
	 * missing or bad, the exception is swallowed, so limit is kept and offset stays -1. A missing
	 * limit throws on the null array and leaves both defaults. Example: limit=50 and offset=100
	 * pass 100 and 50 to findDataList.
	 */
	private List findAll(HttpServletRequest request, Class referenceClass, String outletId, Date date, Criterion restriction) {
		int offset = -1;
		int limit = 0;
		try {
			limit = POSUtil.parseInteger(request.getParameterMap().get("limit")[0]);
			if (limit > 0) {
				offset = POSUtil.parseInteger(request.getParameterMap().get("offset")[0]);
				
				PosLog.debug(getClass(), referenceClass.getSimpleName() + " offset: " + offset + " limit: "+ limit);
			}
		} catch (Exception e) {
		}
		
		return TerminalDAO.getInstance().findDataList(referenceClass, date, outletId, restriction, offset, limit);
	}
	
	/**
	 * Same paging rules as findAll, but the query goes to MenuItemDAO.getSyncableMenuItems with
	 * the store id, and nothing is logged.
	 */
	private List getSyncableMenuItems(HttpServletRequest request, String storeId) {
		Date lastSyncTime = getLastUpdateDate(request);
		int offset = -1;
		int limit = 0;
		try {
			limit = POSUtil.parseInteger(request.getParameterMap().get("limit")[0]);
			if (limit > 0) {
				offset = POSUtil.parseInteger(request.getParameterMap().get("offset")[0]);
			}
		} catch (Exception e) {
		}
		
		return MenuItemDAO.getInstance().getSyncableMenuItems(lastSyncTime, storeId, offset, limit);
	}

	/**
	 * Refuses to close, with a localized message, when the user is not clocked in, when
	 * unauthorized transactions exist, when any cash drawer of the current session lacks a report
	 * time, or when someone else is clocked in. The checks run in that order and the first failure
	 * is thrown.
	 */
	private StoreSession doCloseStore(User user) throws Exception {
		if (!user.isClockedIn()) {
			throw new Exception(RestServiceMessages.getString("ClientDataService.2"));
		}

		boolean hasUnauthorizedTransactions = PosTransactionDAO.getInstance().hasUnauthorizedTransactions(null);
		if (hasUnauthorizedTransactions) {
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
		// Closing is allowed when nobody is clocked in, or when the only clocked-in user is the
		// closer. Example: [closer] passes, but [closer, other] fails even though the closer is in
		// the list.
		boolean otherUsersClockedIn = clockInUsers != null && clockInUsers.size() > 0;
		if (otherUsersClockedIn && clockInUsers.size() == 1) {
			otherUsersClockedIn = !clockInUsers.get(0).getId().equals(user.getId());
		}
		if (otherUsersClockedIn) {
			String msg = RestServiceMessages.getString("ClientDataService.5");
			throw new Exception(msg);
		}

		// The closing user is force clocked out, acting as their own performer.
		if(user.isClockedIn())
			UserDAO.getInstance().doForceClockOutUser(user, user);

		// The close time and closer are set on the session object before StoreUtil.closeStore, and
		// that same object is returned.
		currentData.setCloseTime(new Date());
		currentData.setClosedBy(user);

		StoreUtil.closeStore(user);
		return currentData;
	}

	/**
	 * The parameter map is not read. The result is the restaurant's default outlet id.
	 */
	private String getOutletId(Map<String, String[]> params) {
		return StoreDAO.getRestaurant().getDefaultOutletId();
	}
	
	/**
	 * Stamps without an outlet id for the changed-rows check.
	 */
	private Date setLastUpdateTime(List dataList, HttpServletRequest request) {
		return setLastUpdateTime(dataList, request, null);
	}
	
	/**
	 * Stamps each element with the server timestamp cut to the whole second and chooses the time
	 * to return. If rows of that type changed after the client's last sync, the old sync time is
	 * returned, since returning the new stamp would leave those rows before the client's next sync
	 * point. Example: last sync T0, stamp T1, rows changed after T0 gives T0, and none gives T1.
	 */
	private Date setLastUpdateTime(List dataList, HttpServletRequest request, String clientOutletId) {
		Date lastSyncTime = getLastUpdateDate(request);
		
		
		// An empty or null list, or one whose first element is not a TimedModel, is left
		// unstamped, and the client's own sync time, possibly null, is returned.
		if(dataList == null || dataList.size() == 0) {
			return lastSyncTime;
		}
		
		
		// Only the first element is type-checked. The loop then casts every element to TimedModel.
		if(!(dataList.get(0) instanceof TimedModel)) {
			return lastSyncTime;
		}
		
		Calendar calendar = Calendar.getInstance();
		Date serverTimestamp = StoreDAO.getServerTimestamp();
		calendar.setTime(serverTimestamp);
		// Sets milliseconds to 0, the calendar minimum, so a time 12.345 seconds into a minute
		// becomes 12.000.
		calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
		
		Date lastUpdateTime = calendar.getTime();
		
		for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
			TimedModel timedModel = (TimedModel) iterator.next();
			timedModel.setLastUpdateTime(lastUpdateTime);
		}
		
		if(lastSyncTime != null) {
			// The count runs before the caller's DAO saves the list, so it sees only rows already
			// stored, counted for the given outlet.
			int rowCount = TerminalDAO.getInstance().rowCount(dataList.get(0).getClass(), lastSyncTime, clientOutletId);
			
			if(rowCount > 0) {
				return lastSyncTime;
			}
		}
		
		// With no last sync time, or no changed rows, the new stamp is returned.
		return lastUpdateTime;
	}

	/**
	 * Loads each ticket's full graph into the same object, then applies makeXMLTransient. The
	 * input list is changed in place and returned, and null returns null.
	 */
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
