package com.pelbeno.oropos.rest.service;
import com.floreantpos.PosLog;
import com.floreantpos.model.CashDrawer;
import com.floreantpos.model.CronJob;
import com.floreantpos.model.DataSyncInfo;
import com.floreantpos.model.Department;
import com.floreantpos.model.InventoryClosingBalance;
import com.floreantpos.model.InventoryTransaction;
import com.floreantpos.model.InventoryUnit;
import com.floreantpos.model.InventoryUnitGroup;
import com.floreantpos.model.InventoryVendor;
import com.floreantpos.model.InventoryVendorItems;
import com.floreantpos.model.MenuCategory;
import com.floreantpos.model.MenuGroup;
import com.floreantpos.model.MenuItemInventoryStatus;
import com.floreantpos.model.OrderType;
import com.floreantpos.model.PackagingUnit;
import com.floreantpos.model.PosTransaction;
import com.floreantpos.model.Recepie;
import com.floreantpos.model.SalesArea;
import com.floreantpos.model.StoreSession;
import com.floreantpos.model.StoreSessionControl;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.TerminalType;
import com.floreantpos.model.User;
import com.floreantpos.model.UserType;
import com.floreantpos.model.dao.CashDrawerDAO;
import com.floreantpos.model.dao.CronJobDAO;
import com.floreantpos.model.dao.DepartmentDAO;
import com.floreantpos.model.dao.InventoryClosingBalanceDAO;
import com.floreantpos.model.dao.InventoryUnitDAO;
import com.floreantpos.model.dao.InventoryUnitGroupDAO;
import com.floreantpos.model.dao.InventoryVendorDAO;
import com.floreantpos.model.dao.InventoryVendorItemsDAO;
import com.floreantpos.model.dao.MenuCategoryDAO;
import com.floreantpos.model.dao.MenuGroupDAO;
import com.floreantpos.model.dao.MenuItemInventoryStatusDAO;
import com.floreantpos.model.dao.PackagingUnitDAO;
import com.floreantpos.model.dao.PosTransactionDAO;
import com.floreantpos.model.dao.RecepieDAO;
import com.floreantpos.model.dao.SalesAreaDAO;
import com.floreantpos.model.dao.StoreSessionControlDAO;
import com.floreantpos.model.dao.StoreSessionDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.dao.TerminalTypeDAO;
import com.floreantpos.model.dao.UserTypeDAO;
import com.pelbeno.oropos.rest.RestServiceMessages;
import com.pelbeno.rest.service.server.BaseDataServiceDao;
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

import org.apache.commons.beanutils.PropertyUtils;

@Path("data")
public class ClientDataService {

    protected static Map<String, String> storeLockMap = new HashMap<String, String>();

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

    @POST
    @Path("store/{store_id}/menuiteminventorystatus/save")
    public DataSyncInfo saveMenuItemInventorystatus(List<MenuItemInventoryStatus> dataList, @Context HttpServletRequest request,
                                                    @PathParam("store_id")String storeId){
        request.getParameter("outletId");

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
                            PropertyUtils.copyProperties(existingItem, item);
                            existingItem.setId(id);
                            existingItem.setVersion(version);
                            dao.update(existingItem);
                        }
                        else {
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

    private DataSyncInfo error(Exception e) {
        PosLog.error(getClass(), e);
        return DataSyncInfo.error(e.getMessage());
    }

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

    private String getTicketLimitExceedErrMsg() {
        return RestServiceMessages.getString("ClientDataService.21");
    }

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
}
