package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.AttendenceHistory;
import com.floreantpos.model.Attribute;
import com.floreantpos.model.AttributeGroup;
import com.floreantpos.model.BookingInfo;
import com.floreantpos.model.CashBreakdown;
import com.floreantpos.model.CookingInstruction;
import com.floreantpos.model.Course;
import com.floreantpos.model.Currency;
import com.floreantpos.model.CustomerGroup;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.KitchenTicket;
import com.floreantpos.model.KitchenTicketItem;
import com.floreantpos.model.MenuShift;
import com.floreantpos.model.Shift;
import com.floreantpos.model.ShopFloor;
import com.floreantpos.model.ShopFloorTemplate;
import com.floreantpos.model.ShopTable;
import com.floreantpos.model.ShopTableStatus;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.TicketItem;
import com.floreantpos.model.dao.AttendenceHistoryDAO;
import com.floreantpos.model.dao.AttributeDAO;
import com.floreantpos.model.dao.AttributeGroupDAO;
import com.floreantpos.model.dao.BookingInfoDAO;
import com.floreantpos.model.dao.CashBreakdownDAO;
import com.floreantpos.model.dao.CookingInstructionDAO;
import com.floreantpos.model.dao.CourseDAO;
import com.floreantpos.model.dao.CurrencyDAO;
import com.floreantpos.model.dao.CustomerGroupDAO;
import com.floreantpos.model.dao.ShiftDAO;
import com.floreantpos.model.dao.ShopFloorDAO;
import com.floreantpos.model.dao.ShopFloorTemplateDAO;
import com.floreantpos.model.dao.ShopTableDAO;
import com.floreantpos.model.dao.ShopTableStatusDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.model.ext.KitchenStatus;
import com.floreantpos.util.StoreUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelbeno.rest.service.JsonBeanFieldExcluder;
import com.pelbeno.rest.service.server.BaseDataServiceDao;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@Path("data")
public class ClientDataService {
	protected static Map<String, String> storeLockMap = new HashMap<String, String>();

	public class DateDeserializer implements JsonDeserializer<Date> {
		@Override
		public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
			String date = element.getAsString();
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
			formatter.setTimeZone(TimeZone.getDefault());
			try {
				return formatter.parse(date);
			} catch (ParseException e) {
				return null;
			}
		}
	}

	@POST
	@Path("store/{store_id}/kitchenTicket/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveKitchenTickets(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Map<String, String[]> params = request.getParameterMap();

				JSONObject rootElement = new JSONObject(params.get("kitchen_ticket_json")[0]);

				Boolean isUpdateTicketItemStatus = (params.get("updateTicketItemStatus") != null) ? Boolean.valueOf(params.get("updateTicketItemStatus")[0])
						: false;

				JSONArray dataArray = rootElement.getJSONArray("data");
				List<KitchenTicket> dataList = new ArrayList<KitchenTicket>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject json = dataArray.getJSONObject(i);
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
					KitchenTicket kitchenTicket = gsonBuilder
							.setExclusionStrategies(new ExclusionStrategy[] { new JsonBeanFieldExcluder(new Class[] { MenuShift.class }) }).create()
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
				PosLog.error(getClass(), e);
			} finally {
				storeLockMap.remove(storeLock);
			}
			return null;
		}
	}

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

				ticketDAO.loadFullTicket(parentTicket);

				if (kitchenTicket.getTicketItems() != null && kitchenTicket.getTicketItems().size() > 0) {
					for (KitchenTicketItem kitchenTicketItem : kitchenTicket.getTicketItems()) {
						double itemQuantity = kitchenTicketItem.getQuantity();

						for (TicketItem item : parentTicket.getTicketItems()) {
							KitchenStatus ticketItemStatus = item.getKitchenStatusValue();
							if (kitchenTicketItem.getMenuItemCode() != null && kitchenTicketItem.getMenuItemCode().equals(item.getMenuItemId())) {
								if (kitchenTicketItem.getKitchenStatusValue() != ticketItemStatus) {
									if (itemQuantity == 0) {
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
					ticketDAO.saveOrUpdate(parentTicket);
				}
			}
		}
	}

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

				BaseDataServiceDao.getInstance().saveOrUpdateCashDrawers(cashDrawerJson, outletId);

				return DataSyncInfo.success("sucess");
			} catch (Exception e) {
				PosLog.error(getClass(), e);
			} finally {
				storeLockMap.remove(storeLock);
			}
			return null;
		}
	}

	private Date getLastUpdateDate(HttpServletRequest request) {
		try {
			String lastUpdateTime = request.getParameter("lastUpdateTime");
			if (!StringUtils.isNotEmpty(lastUpdateTime)) {
				return null;
			}

			long parseLong = Long.parseLong(lastUpdateTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(parseLong);
			return calendar.getTime();
		} catch (Exception e) {
			return null;
		}
	}

	@POST
	@Path("store/{store_id}/bookinginfos/save")
	public DataSyncInfo saveBookingInfo(List<BookingInfo> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				Date lastUpdateTime = setLastUpdateTime(dataList, request, getClientOutletId(request, storeId));

				String clientOutletId = getClientOutletId(request, storeId);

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

	@POST
	@Path("store/{store_id}/shoptablesstatus/save")
	public DataSyncInfo saveShoptablestatus(List<ShopTableStatus> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOuletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOuletId);

				ShopTableStatusDAO.getInstance().saveOrUpdateShopTableStatus(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

	@POST
	@Path("store/{store_id}/tableStatus/save")
	@Produces(MediaType.APPLICATION_JSON)
	public DataSyncInfo saveShopTableStatus(@Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				JSONObject jsonObject = new JSONObject(request.getParameter("shop_table_status"));
				JSONArray jsonArray = new JSONArray(jsonObject.getJSONArray("data").toString());

				List<ShopTableStatus> dataList = new ArrayList<ShopTableStatus>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					ShopTableStatus shopTableStatus = BaseDataServiceDao.getGsonBuilder().create().fromJson(json.toString(), ShopTableStatus.class);
					if (shopTableStatus != null) {
						dataList.add(shopTableStatus);
					}
				}

				String clientOuletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOuletId);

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
				PosLog.error(getClass(), e);
			} finally {
				storeLockMap.remove(storeLock);
			}
			return null;
		}
	}

	@POST
	@Path("store/{store_id}/currencies/save")
	public DataSyncInfo saveCurrencies(List<Currency> dataList, @Context HttpServletRequest request, @PathParam("store_id") String storeId) {
		String storeLock = getStoreLock(storeId);
		synchronized (storeLock) {
			try {
				String clientOuletId = getClientOutletId(request, storeId);
				Date lastUpdateTime = setLastUpdateTime(dataList, request, clientOuletId);

				CurrencyDAO.getInstance().saveOrUpdateCurrency(dataList, false, true);

				return success(lastUpdateTime);

			} catch (Exception e) {
				return error(e);
			} finally {
				storeLockMap.remove(storeLock);
			}
		}
	}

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
}
