package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.CashBreakdown;
import com.floreantpos.model.ComboGroup;
import com.floreantpos.model.CookingInstruction;
import com.floreantpos.model.Course;
import com.floreantpos.model.CustomPayment;
import com.floreantpos.model.CustomerGroup;
import com.floreantpos.model.DeclaredTips;
import com.floreantpos.model.DeliveryAddress;
import com.floreantpos.model.DeliveryCharge;
import com.floreantpos.model.DeliveryInstruction;
import com.floreantpos.model.Discount;
import com.floreantpos.model.GiftCard;
import com.floreantpos.model.Gratuity;
import com.floreantpos.model.GratuityPaymentHistory;
import com.floreantpos.model.ImageResource;
import com.floreantpos.model.InventoryLocation;
import com.floreantpos.model.InventoryUnitGroup;
import com.floreantpos.model.MenuCategory;
import com.floreantpos.model.MenuGroup;
import com.floreantpos.model.MenuItem;
import com.floreantpos.model.MenuItemModifierPage;
import com.floreantpos.model.MenuItemModifierSpec;
import com.floreantpos.model.MenuItemSize;
import com.floreantpos.model.MenuModifier;
import com.floreantpos.model.MenuPage;
import com.floreantpos.model.MenuShift;
import com.floreantpos.model.ModifierGroup;
import com.floreantpos.model.Multiplier;
import com.floreantpos.model.PackagingUnit;
import com.floreantpos.model.PizzaCrust;
import com.floreantpos.model.PizzaModifierPrice;
import com.floreantpos.model.PizzaPrice;
import com.floreantpos.model.ShopTable;
import com.floreantpos.model.ShopTableStatus;
import com.floreantpos.model.ShopTableType;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.VoidItem;
import com.floreantpos.model.VoidReason;
import com.floreantpos.model.dao.ImageResourceDAO;
import com.floreantpos.model.dao.MenuCategoryDAO;
import com.floreantpos.model.dao.MenuItemDAO;
import com.floreantpos.model.dao.ShopTableStatusDAO;
import com.floreantpos.util.XMLTransientUtil;
import com.pelbeno.rest.service.ServiceUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

// REST endpoints that return store reference data (packaging units, tables, menus, modifiers,
// payments and so on), filtering and preparing each list for the client.
@Path("data")
public class ClientDataService {

	@GET
	@Path("store/{store_id}/packagingUnit")
	@Produces(MediaType.APPLICATION_JSON)
	public List getPackagingUnits(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List packagingUnits = findAll(request, PackagingUnit.class, storeId);
		return packagingUnits;
	}

	@GET
	@Path("store/{store_id}/inventoryUnitGroup")
	@Produces(MediaType.APPLICATION_JSON)
	public List getInventoryUnitGroups(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		return findAll(request, InventoryUnitGroup.class, storeId);
	}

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
				MenuCategory c = (MenuCategory) iterator.next();
				// The category is initialized before its shifts are read and filtered.
				c = MenuCategoryDAO.getInstance().initialize(c);
				Set<MenuShift> menuShifts = c.getMenuShifts();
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
				XMLTransientUtil.makeXMLTransientCollection(c);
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

	@GET
	@Path("store/{store_id}/MenuItemModifierPage")
	@Produces(MediaType.APPLICATION_JSON)
	public List getMenuItemModifierPage(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		List menuItemModifierSpecList = findAll(request, MenuItemModifierPage.class, storeId);

		for (Iterator iterator = menuItemModifierSpecList.iterator(); iterator.hasNext();) {
			MenuItemModifierPage page = (MenuItemModifierPage) iterator.next();
			XMLTransientUtil.makeXMLTransient(page);
		}
		return menuItemModifierSpecList;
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
}
