package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.ActionHistory;
import com.floreantpos.model.Address;
import com.floreantpos.model.AttendenceHistory;
import com.floreantpos.model.CronJob;
import com.floreantpos.model.Currency;
import com.floreantpos.model.Customer;
import com.floreantpos.model.Department;
import com.floreantpos.model.ImageResource;
import com.floreantpos.model.InventoryUnit;
import com.floreantpos.model.KitchenTicket;
import com.floreantpos.model.KitchenTicketItem;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.OrderType;
import com.floreantpos.model.Outlet;
import com.floreantpos.model.PrinterGroup;
import com.floreantpos.model.PurchaseOrder;
import com.floreantpos.model.Recepie;
import com.floreantpos.model.ReportGroup;
import com.floreantpos.model.SalesArea;
import com.floreantpos.model.Shift;
import com.floreantpos.model.ShopFloor;
import com.floreantpos.model.SlideShowImage;
import com.floreantpos.model.StockCount;
import com.floreantpos.model.Store;
import com.floreantpos.model.Tax;
import com.floreantpos.model.TaxGroup;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.TerminalType;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.User;
import com.floreantpos.model.UserPermission;
import com.floreantpos.model.UserType;
import com.floreantpos.model.VirtualPrinter;
import com.floreantpos.model.dao.AddressDAO;
import com.floreantpos.model.dao.CustomerDAO;
import com.floreantpos.model.dao.DepartmentDAO;
import com.floreantpos.model.dao.ImageResourceDAO;
import com.floreantpos.model.dao.KitchenTicketDAO;
import com.floreantpos.model.dao.MenuItemDAO;
import com.floreantpos.model.dao.OrderTypeDAO;
import com.floreantpos.model.dao.PriceRuleDAO;
import com.floreantpos.model.dao.SalesAreaDAO;
import com.floreantpos.model.dao.TaxGroupDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.dao.TerminalTypeDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.util.XMLTransientUtil;
import com.pelbeno.oropos.rest.server.util.EmbeddedTomcatFactory;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.Session;

@Path("data")
public class ClientDataService {

	@GET
	@Path("store/{store_id}/isEmpty")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean getEmpty(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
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

	@GET
	@Path("stopDataServer")
	@Produces(MediaType.APPLICATION_JSON)
	public void stopDataServer(@Context HttpServletRequest request) {
		EmbeddedTomcatFactory.getEmbeddedTomcat().stopServer();

	}

	@GET
	@Path("store/{store_id}/ServerTimeZone")
	@Produces(MediaType.APPLICATION_JSON)
	public String getServerTimeZone(@Context HttpServletRequest request) {
		return TimeZone.getDefault().getID();
	}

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
		
		Double priceFromPriceRule = PriceRuleDAO.getInstance().getPrice(menuItem, null, orderType, department, salesArea, customer, unitUniqueCode);
		
		return priceFromPriceRule;
	}

	static protected Map<String, String> storeLockMap = new HashMap<String, String>();

	protected static final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSSZ");

	protected static final String JSON_DATA = "data_json";

	@GET
	@Path("store/{store_id}/currentTime")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCurrentTime(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return formatter.format(new Date());
	}

	@GET
	@Path("store/{store_id}/lastUpdateTime")
	@Produces(MediaType.APPLICATION_JSON)
	public String getLastUpdateTime(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String outletId = getClientOutletId(request, storeId);
		Date lastUpdateTime = TerminalDAO.getInstance().getLastUpdateTime(outletId);
		if (lastUpdateTime == null) {
			return null;
		}
		return formatter.format(lastUpdateTime);
	}

	@GET
	@Path("store/{store_id}/store")
	@Produces(MediaType.APPLICATION_JSON)
	public List getStore(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List dataList = findAll(request, Store.class, storeId);
		return dataList;
	}

	protected String getClientOutletId(HttpServletRequest request, String storeId) {
		return "";
	}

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
	
	private void removeBlankOutletProperties(Outlet outlet) {
		Set<String> outletProperties = outlet.getPropertyStore().keySet();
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
		
		for (String key : emptyProperties) {
			outlet.removeProperty(key);
		}
	}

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
						item.setKitchenTicket(null);
					}
				}

			}
		}

		return kitchenTickets;
	}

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

	@GET
	@Path("store/{store_id}/user")
	@Produces(MediaType.APPLICATION_JSON)
	public List getUsers(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		try {
			List users = findAll(request, User.class, storeId, getClientOutletId(request, storeId));
			if (users != null && users.size() > 0) {
				for (Iterator iterator = users.iterator(); iterator.hasNext();) {
					User user = (User) iterator.next();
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
				// send the password Base64-encoded instead of as plain text
				user.setPassword(Base64.getEncoder().withoutPadding().encodeToString(passwordAsPlainText.getBytes(StandardCharsets.UTF_8)));
			}
		}

		return users;
	}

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
		final List areas = findAll(request, Address.class, storeId);
		return areas;
	}

	@GET
	@Path("store/{store_id}/attendencehistory")
	@Produces(MediaType.APPLICATION_JSON)
	public List getAttendenceHistoryList(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, AttendenceHistory.class, storeId, getClientOutletId(request, storeId));
	}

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

	@GET
	@Path("store/{store_id}/purchaseOrder")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPurchaseOrders(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List recipes = findAll(request, PurchaseOrder.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = recipes.iterator(); iterator.hasNext();) {
			PurchaseOrder purchaseOrder = (PurchaseOrder) iterator.next();
			XMLTransientUtil.makeLazy(purchaseOrder);
		}
		return recipes;
	}

	@GET
	@Path("store/{store_id}/stockCount")
	@Produces(MediaType.APPLICATION_JSON)
	public List getStockCounts(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List recipes = findAll(request, StockCount.class, storeId, getClientOutletId(request, storeId));
		for (Iterator iterator = recipes.iterator(); iterator.hasNext();) {
			StockCount stockCount = (StockCount) iterator.next();
			XMLTransientUtil.makeLazy(stockCount);
		}
		return recipes;
	}

	@GET
	@Path("store/{store_id}/department")
	@Produces(MediaType.APPLICATION_JSON)
	public List getDeparments(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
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
		List inventoryUnits = findAll(request, InventoryUnit.class, storeId);
		return inventoryUnits;
	}
}
