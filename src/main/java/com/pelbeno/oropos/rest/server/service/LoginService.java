/*
 * Provides JSON REST endpoints for device login against the single store, plus the error endpoint
 * to which UserRequestServletFilter redirects blocked devices. The POST handler reads the device
 * parameters and delegates to the static login. That method checks, registers or updates the
 * Terminal for the device id, and either returns a PosResponse or throws a PosException whose
 * message goes back to the client. getTerminalNameDisplay builds the text shown when a terminal is
 * refused, used both here and by the filter.
 */
package com.pelbeno.oropos.rest.server.service;

import com.floreantpos.PosException;
import com.floreantpos.PosLog;
import com.floreantpos.model.Store;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.dao.GlobalConfigDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.ext.DeviceType;
import com.floreantpos.model.util.DataProvider;
import com.floreantpos.util.POSUtil;
import com.google.gson.GsonBuilder;
import com.pelbeno.oropos.rest.RestServiceMessages;
import com.pelbeno.rest.service.PosResponse;


import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import jersey.repackaged.com.google.common.base.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * Log-in api for POS
 *
 */
@Path("/")
public class LoginService {

    @GET
    @Path("store/error/{error_message}")
    @Produces(MediaType.APPLICATION_JSON)
    public String createErrorMessage(@Context final HttpServletRequest request, @PathParam("error_message") final String errorMessage) {
        // The message arrives decoded from the path, and a blank one falls back to a default text;
        // the response has an empty store id and code 0.
        String message = StringUtils.isBlank(errorMessage) ? RestServiceMessages.getString("ClientDataService.6") : errorMessage;
        PosLog.error(this.getClass(), message);
        return PosResponse.build("", null, 0, message);
    }


    @POST
    @Path("store/login")
    @Produces(MediaType.APPLICATION_JSON)
    public String login(@Context final ServletContext servletContext, @Context final HttpServletRequest servletRequest) {
        String deviceId = servletRequest.getParameter("device_id");
        String deviceName = servletRequest.getParameter("device_name");
        String dataServiceOtp = servletRequest.getParameter("data_service.otp");
        // device_type is parsed as an integer and mapped to a DeviceType.
        DeviceType deviceType = DeviceType.fromType(POSUtil.parseInteger(servletRequest.getParameter("device_type")));

        try {
            PosResponse response = login(servletRequest, deviceId, deviceName, deviceType, dataServiceOtp);

            return new GsonBuilder().create().toJson(response);
        }catch (PosException e){
            return PosResponse.build ("", null, 0, e.getMessage());
        } catch (Exception e) {
            PosLog.error(this.getClass(), e);
            return PosResponse.build("", null, 0, RestServiceMessages.getString("LoginService.0"));
        }
    }

    /**
     * Without a device id no terminal is checked, and the call succeeds with the store's id and
     * name.
     */
    public static PosResponse login(HttpServletRequest servletRequest, String deviceId, String deviceName, DeviceType deviceType, String dataServiceOtp) throws Exception {
        String msg = "";
        int responseCode = 0;

        Store store = StoreDAO.getRestaurant();
        String storeId = store.getUuid();
        String storeName = store.getName();
        Terminal terminal = null;
        if (StringUtils.isNotEmpty(deviceId)) {
            TerminalDAO terminalDao = TerminalDAO.getInstance();
            terminal = terminalDao.getByTerminalKey(deviceId);
            // An existing terminal that is inactive but not deleted is refused before any update;
            // a deleted one falls through, so an Android device can register it again.
            if (terminal != null && !terminal.isDeleted() && !terminal.isActive()) {
                throw new PosException(getTerminalNameDisplay(terminal));
            }

            if (deviceType == DeviceType.ANDROID) {
                // An Android device that sent no name gets code 201 with a message, and nothing is
                // saved.
                if (StringUtils.isEmpty(deviceName)) {
                    PosResponse response = PosResponse.buildResponse(storeId, null, HttpServletResponse.SC_CREATED, RestServiceMessages.getString("LoginService.2"));
                    response.setStoreName(storeName);

                    return response;
                }

                boolean newTerminal = false;
                // An existing terminal keeps its id; otherwise the DAO derives a new id from the
                // device id, and the get below checks whether a row already has that id.
                Integer terminalId = terminal != null ? terminal.getId() : terminalDao.createNewTerminalId(deviceId);
                terminal = terminalDao.get(terminalId);
                if (terminal == null) {
                    terminal = new Terminal();
                    terminal.setId(terminalId);

                    // A new terminal starts active only when the supplied OTP matches the stored
                    // data_service.otp; the stored value is then cleared, so each OTP activates a
                    // single terminal.
                    if (StringUtils.isNotBlank(dataServiceOtp) && Objects.equal(GlobalConfigDAO.getInstance().getValueByKey("data_service.otp"), dataServiceOtp)) {
                        terminal.setActive(true);
                        GlobalConfigDAO.getInstance().saveOrUpdate("data_service.otp", "");
                    }
                    else {
                        terminal.setActive(false);
                    }
                    newTerminal = true;
                }

                // A deleted terminal is brought back but inactive, so it needs activation again.
                if (terminal.isDeleted()) {
                    terminal.setDeleted(false);
                    terminal.setActive(false);
                }

                terminal.setOutletId(DataProvider.get().getCurrentOutletId());
                terminal.setTerminalKey(deviceId);
                terminal.setDeviceType(deviceType.getDeviceType());

                if (StringUtils.isEmpty(deviceName)) {
                    terminal.setName(terminalDao.createNewTerminalName());
                }
                else {
                    terminal.setName(deviceName);
                }

                if (newTerminal)
                    terminalDao.save(terminal);
                else
                    terminalDao.update(terminal);

                // A terminal saved as inactive is still refused, and the device gets the name
                // display text with the terminal id.
                if (!terminal.isActive()) {
                    throw new PosException(getTerminalNameDisplay(terminal));
                }
            }

            else if (terminal != null) {
                // Non-Android devices are never registered here; only a known deleted terminal is
                // refused, and unknown ones succeed.
                if (terminal.isDeleted()) {
                    throw new PosException(getTerminalNameDisplay(terminal));
                }
            }
        }

        responseCode = HttpServletResponse.SC_OK;
        msg = "success";

        PosResponse response = PosResponse.buildResponse(storeId, null, responseCode, msg);
        response.setStoreName(storeName);

        return response;
    }

    /**
     * Builds the refusal text: a heading line, a blank line, then the id line, plus a name line
     * only when the name is non-blank and differs from the id ignoring case. For id 7 named "7"
     * only the id line follows, while for id 7 named "Bar" both lines do.
     */
    public static String getTerminalNameDisplay(Terminal terminal) {
        StringBuilder builder = new StringBuilder();
        builder.append(RestServiceMessages.getString("LoginService.1"));
        builder.append("\n");
        String terminalId = String.valueOf(terminal.getId());
        if (StringUtils.isBlank(terminal.getName()) || terminalId.equalsIgnoreCase(terminal.getName())) {
            builder.append("\n");
            builder.append(RestServiceMessages.getString("LoginService.3"));
            builder.append(terminalId);
        }
        else {
            builder.append("\n");
            builder.append(RestServiceMessages.getString("LoginService.3") + terminalId);
            builder.append("\n");
            builder.append(RestServiceMessages.getString("LoginService.6") + terminal.getName());
        }
        return builder.toString();
    }
}
