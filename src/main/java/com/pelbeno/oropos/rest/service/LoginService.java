/*
 * REST endpoints for device login, license status and error replies, each returning a PosResponse
 * as JSON. Login finds the terminal by device key; for Android devices it can create or revive a
 * terminal record. A new terminal is activated either by a matching one-time code from global
 * config or by an operator's yes/no answer on the POS screen. An approval is followed by a mobile
 * license check, and the request thread waits on a latch for the operator's answer.
 * getTerminalNameDisplay builds the rejection text that UserRequestServletFilter also uses.
 */
package com.pelbeno.oropos.rest.service;

import com.floreantpos.PosException;
import com.floreantpos.PosLog;
import com.floreantpos.model.Store;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.dao.GlobalConfigDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.TerminalDAO;
import com.floreantpos.model.ext.DeviceType;
import com.floreantpos.model.util.DataProvider;
import com.floreantpos.ui.dialog.OroMobileLicenceActivation;
import com.floreantpos.ui.dialog.PosNotificationDialog;
import com.floreantpos.ui.dialog.PosNotificationDialog.PosNotificationListener;
import com.floreantpos.util.POSUtil;
import com.google.gson.GsonBuilder;
import com.pelbeno.licensemanager.InvalidLicenseException;
import com.pelbeno.licensemanager.LicenseNotFoundException;
import com.pelbeno.licensemanager.LicenseUtil;
import com.pelbeno.oropos.rest.RestServiceMessages;
import com.pelbeno.rest.service.PosResponse;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import jersey.repackaged.com.google.common.base.Objects;

import org.apache.commons.lang.StringUtils;

@Path("/")
public class LoginService {

	@GET
	@Path("store/error/{error_message}")
	@Produces(MediaType.APPLICATION_JSON)
	public String createErrorMessage(@Context HttpServletRequest request,
			@PathParam("error_message") String errorMessage) {
		// An empty path segment falls back to a default message.
		String message = StringUtils.isBlank(errorMessage) ? RestServiceMessages.getString("ClientDataService.6")
				: errorMessage;
		PosLog.error(getClass(), message);
		return PosResponse.build("", null, 0, message); //$NON-NLS-1$
	}

	@POST
	@Path("store/login")
	@Produces(MediaType.APPLICATION_JSON)
	public String login(@Context ServletContext servletContext, @Context HttpServletRequest servletRequest) {

		String deviceId = servletRequest.getParameter("device_id");
		String deviceName = servletRequest.getParameter("device_name");
		String dataServiceOtp = servletRequest.getParameter("data_service.otp");
		// device_type is parsed as an integer and mapped to a DeviceType; when device_id is empty,
		// login succeeds without any terminal handling.
		DeviceType deviceType = DeviceType.fromType(POSUtil.parseInteger(servletRequest.getParameter("device_type")));

		try {
			PosResponse response = login(servletRequest, deviceId, deviceName, deviceType, dataServiceOtp);
			return new GsonBuilder().create().toJson(response);
		} catch (PosException e) {
			return PosResponse.build("", null, 0, e.getMessage()); //$NON-NLS-1$
		} catch (Exception e) {
			PosLog.error(getClass(), e);
			return PosResponse.build("", null, 0, RestServiceMessages.getString("LoginService.0")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public PosResponse login(HttpServletRequest servletRequest, String deviceId, String deviceName,
			DeviceType deviceType, String dataServiceOtp) throws Exception {

		String msg = "";
		int responseCode = 0;

		Store store = StoreDAO.getRestaurant();
		String storeId = store.getUuid();
		String storeName = store.getName();

		Terminal terminal = null;
		
		if (StringUtils.isNotEmpty(deviceId)) {
			TerminalDAO terminalDao = TerminalDAO.getInstance();
			terminal = terminalDao.getByTerminalKey(deviceId);

			// A known, non-deleted but inactive terminal makes the operator decide again; if it is
			// still inactive afterwards, login fails with the terminal's name text.
			if (terminal != null && !terminal.isDeleted()) {
				if (!terminal.isActive()) {
					terminal = checkTerminal(deviceId, terminal);
				}
				if (!terminal.isActive()) {
					throw new PosException(getTerminalNameDisplay(terminal));
				}
			}

			// Only Android devices are registered or revived; other device types fail only when
			// their terminal is deleted.
			if (deviceType == DeviceType.ANDROID) {
				// Without a device name, the device gets HTTP 201 with the store name, and no
				// terminal is created.
				if (StringUtils.isEmpty(deviceName)) {
					PosResponse response = PosResponse.buildResponse(storeId, null, HttpURLConnection.HTTP_CREATED,
							RestServiceMessages.getString("LoginService.2")); //$NON-NLS-1$
					response.setStoreName(storeName);
					return response;
				}

				boolean newTerminal = false;

				Integer terminalId;
				// An unknown key gets a newly allocated id; if no record exists for that id, a new
				// Terminal is built below.
				if (terminal == null) {
					terminalId = terminalDao.createNewTerminalId(deviceId);
					terminal = terminalDao.get(terminalId);
				} else {
					terminalId = terminal.getId();
				}

				if (terminal == null) {
					terminal = new Terminal();
					terminal.setId(terminalId);
					terminal.setDeviceType(deviceType.getDeviceType());
					terminal.setTerminalKey(deviceId);

					// A matching one-time code activates the terminal without a prompt, and the
					// stored code is cleared so it works once; otherwise the operator is asked.
					if (StringUtils.isNotBlank(dataServiceOtp)
							&& Objects.equal(GlobalConfigDAO.getInstance()
									.getValueByKey("data_service.otp"), dataServiceOtp)) {
						terminal.setActive(true);
						GlobalConfigDAO.getInstance().saveOrUpdate("data_service.otp", "");
					} else {
						terminal = checkTerminal(deviceId, terminal);
					}
					newTerminal = true;
				}

				// A deleted terminal is revived as inactive and must be approved again.
				if (terminal.isDeleted()) {
					terminal.setDeleted(false);
					terminal.setActive(false);
					terminal = checkTerminal(deviceId, terminal);
				}

				terminal.setOutletId(DataProvider.get().getCurrentOutletId());

				if (StringUtils.isEmpty(deviceName)) {
					terminal.setName(terminalDao.createNewTerminalName());
				} else {
					terminal.setName(deviceName);
				}

				// A new terminal is saved, then checkTerminal prompts the operator again; the
				// record is updated only when that leaves the terminal inactive.
				if (newTerminal) {
					terminalDao.save(terminal);

					terminal = checkTerminal(deviceId, terminal);
					if (!terminal.isActive()) {
						terminalDao.update(terminal);
					}
				} else {
					terminalDao.update(terminal);
				}

				// Final gate: any path that ends with an inactive terminal fails here with its
				// name text.
				if (!terminal.isActive()) {
					throw new PosException(getTerminalNameDisplay(terminal));
				}
			} else {
				if (terminal != null && terminal.isDeleted()) {
					throw new PosException(getTerminalNameDisplay(terminal));
				}
			}
		}

		responseCode = HttpURLConnection.HTTP_OK;
		msg = "success"; //$NON-NLS-1$

		PosResponse response = PosResponse.buildResponse(storeId, null, responseCode, msg);
		response.setStoreName(storeName);

		// Shows a notice on the POS screen naming the terminal that logged in.
		if (terminal != null) {
			PosNotificationDialog.showPosNotificationMessage(
					RestServiceMessages.getString("LoginService.5") + terminal.getName() + RestServiceMessages.getString("LoginService.7")); //$NON-NLS-1$
		}
		return response;
	}

	@GET
	@Path("store/license-status")
	@Produces(MediaType.APPLICATION_JSON)
	public String getLicenseStatus(@Context ServletContext servletContext, @Context HttpServletRequest servletRequest) {
		Map<String, String[]> parameterMap = servletRequest.getParameterMap();
		// Only the first device_id value is read.
		String deviceId = parameterMap.get("device_id")[0];

		String msg = "";

		Store store = StoreDAO.getRestaurant();
		String storeId = store.getUuid();
		String storeName = store.getName();
		Boolean data = Boolean.TRUE;

		TerminalDAO terminalDAO = TerminalDAO.getInstance();
		Terminal terminal = terminalDAO.getByTerminalKey(deviceId);
		// An unknown or inactive terminal gives data false, with a message from
		// getTerminalNameDisplay.
		if (terminal == null || !terminal.isActive()) {
			data = Boolean.FALSE;
			msg = getTerminalNameDisplay(terminal);
		}

		String terminalKey = terminal.getTerminalKey();
		File licenseFile = OroMobileLicenceActivation.getLicenseFile(terminalKey);
		try {
			// Validates the terminal's license file against its key; any failure sets a message
			// and deactivates the terminal, which is then saved.
			LicenseUtil.loadAndValidate(licenseFile, "ORO POS Mobile", null, terminalKey);
		} catch (LicenseNotFoundException e) {
			msg = RestServiceMessages.getString("LoginService.8"); //$NON-NLS-1$
			terminal.setActive(false);
		} catch (InvalidLicenseException il) {
			msg = il.getMessage();
			terminal.setActive(false);
		} catch (Exception e) {
			msg = RestServiceMessages.getString("LoginService.8");
			terminal.setActive(false);
		}
		if (!terminal.isActive()) {
			terminalDAO.saveOrUpdate(terminal);
			data = Boolean.FALSE;
		}
		// Always HTTP 200; the data flag carries the outcome.
		int responseCode = HttpURLConnection.HTTP_OK;

		PosResponse response = PosResponse.buildResponse(storeId, null, responseCode, msg);
		response.setData(data);
		response.setStoreName(storeName);
		return new GsonBuilder().create().toJson(response);
	}

	/**
	 * Shows the operator prompt on a separate thread after a one-second delay and blocks the
	 * caller on the latch until the listener answers. The answer sets the active flag, and an
	 * approval then runs the license check, which can set it back to inactive. The same Terminal
	 * object is changed and returned.
	 */
	private Terminal checkTerminal(String deviceId, Terminal updatedTerminal) throws InterruptedException {

		CountDownLatch latch = new CountDownLatch(1);

		Thread thread = new Thread() {
			@Override
			public void run() {

				try {
					sleep(1000);
					createYesNoMessage(deviceId, updatedTerminal, new PosNotificationListener() {
						public void notificationResponse(boolean shouldAllow) {
							updatedTerminal.setActive(shouldAllow);
							latch.countDown();
						}
					});
				} catch (Exception e) {
					// ignore
				}
			}
		};

		thread.start();

		latch.await();

		if (updatedTerminal.isActive()) {
			doCheckOroposMobileLicense(updatedTerminal);
		}

		return updatedTerminal;
	}

	private void doCheckOroposMobileLicense(Terminal terminal) {
		doCheckOroposMobileLicense(terminal, true);
	}

	/**
	 * The active flag ends up equal to whether a license was found, so an approved terminal
	 * without a license stays inactive.
	 */
	private void doCheckOroposMobileLicense(Terminal terminal, boolean isPromntLicenceActivationDialog) {
		OroMobileLicenceActivation mobileLicenceActivation = new OroMobileLicenceActivation();
		mobileLicenceActivation.setShowLicenseActivationDialog(isPromntLicenceActivationDialog);

		mobileLicenceActivation.doCheckLicense(terminal);

		terminal.setActive(mobileLicenceActivation.isLicensefound());
	}

	private void createYesNoMessage(String deviceId, Terminal terminal, PosNotificationListener listener) {

		StringBuilder sb = new StringBuilder(RestServiceMessages.getString("LoginService.9")); //$NON-NLS-1$
		// The name line is added only for a non-blank name; the device key line is always added,
		// and <br> separates the lines.
		if (terminal != null && StringUtils.isNotBlank(terminal.getName())) {
			sb.append("<br> ") //$NON-NLS-1$
					.append(RestServiceMessages.getString("LoginService.10")) //$NON-NLS-1$
					.append(terminal.getName()); //$NON-NLS-1$
		}
		sb.append("<br> ") //$NON-NLS-1$
				.append(RestServiceMessages.getString("LoginService.11")) //$NON-NLS-1$
				.append(deviceId); //$NON-NLS-1$

		new PosNotificationDialog(sb.toString(), 30000, listener);
	}

	/**
	 * With a non-blank name that differs from the id, ignoring case, both id and name lines follow
	 * a blank line; otherwise only the id line does. For id 5 and name "Tab A" both lines appear;
	 * for name "5" only the id line appears.
	 */
	public static String getTerminalNameDisplay(Terminal terminal) {
		StringBuilder builder = new StringBuilder();
		builder.append(RestServiceMessages.getString("LoginService.1")); //$NON-NLS-1$
		builder.append("\n"); //$NON-NLS-1$
		String terminalId = String.valueOf(terminal.getId());
		if (!StringUtils.isBlank(terminal.getName()) && !terminalId.equalsIgnoreCase(terminal.getName())) {
			builder.append("\n"); //$NON-NLS-1$
			builder.append(RestServiceMessages.getString("LoginService.3") + terminalId); //$NON-NLS-1$
			builder.append("\n"); //$NON-NLS-1$
			builder.append(RestServiceMessages.getString("LoginService.6") + terminal.getName()); //$NON-NLS-1$
			return builder.toString();
		}
		builder.append("\n"); //$NON-NLS-1$
		builder.append(RestServiceMessages.getString("LoginService.3")); //$NON-NLS-1$
		builder.append(terminalId);
		return builder.toString();
	}
}
