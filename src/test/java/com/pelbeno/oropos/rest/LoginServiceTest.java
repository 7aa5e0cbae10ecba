/*
 * Checks the store login, licence status, terminal filter and error endpoints over HTTP against
 * the server started for this JVM. Terminals are set up through the terminal save path, and logins
 * post forms carrying device id, name and type. Assertions read the JSON answers and the stored
 * Terminal rows through TerminalDAO. Messages are matched in full, so the expected texts here must
 * change along with the server's.
 */
package com.pelbeno.oropos.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.floreantpos.model.Store;
import com.floreantpos.model.Terminal;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.dao.TerminalDAO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginServiceTest {
	/**
	 * The form field that carries the device key; the URLs below pass the same name as a query
	 * parameter.
	 */
	private static final String DEVICE_ID = "device_id";

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Every login sends an empty data_service.otp field alongside the device fields.
	 */
	private static JSONObject login(String deviceId, String deviceName, String deviceType) throws Exception {
		return new JSONObject(TestServer.postForm("/service/store/login", DEVICE_ID, deviceId, "device_name", deviceName, "data_service.otp", "",
				"device_type", deviceType).body);
	}

	private static void saveTerminal(int id, String key, boolean active, boolean deleted) throws Exception {
		// Uploads one terminal named "Tab <id>". %b writes the booleans as JSON true or false, and
		// the helper fails unless the save answers HTTP 200.
		String json = String.format("[{\"id\":%d,\"terminalKey\":\"%s\",\"name\":\"Tab %d\",\"active\":%b,\"deleted\":%b}]", id, key, id, active, deleted);
		assertEquals(200, TestServer.postJson("/service/data/store/1/terminal/save", json).code);
	}

	private static String inactiveText(int id, String name) {
		// The full message for an inactive terminal: "This terminal is not active.", a blank line,
		// then for example "Terminal ID: 101" and "Terminal name: Tab 101".
		return "This terminal is not active.\n\nTerminal ID: " + id + "\nTerminal name: " + name;
	}

	@Test
	public void activeTerminalLogsInWithTheStore() throws Exception {
		// An active terminal that is not deleted logs in and gets the store's id and name as
		// StoreDAO reports them.
		saveTerminal(101, "active-1", true, false);
		JSONObject response = login("active-1", "Tab 101", "1");
		Store store = StoreDAO.getRestaurant();
		assertEquals(200, response.getInt("responseCode"));
		assertEquals("success", response.getString("message"));
		assertEquals(store.getUuid(), response.getString("storeId"));
		assertEquals(store.getName(), response.getString("storeName"));
	}

	@Test
	public void newOrNamelessOrDeletedDevicesAreNotLoggedIn() throws Exception {
		// An unknown device key with a name is stored as a new inactive terminal with that name
		// and outlet "1", and the answer is the inactive text with the new terminal's id.
		JSONObject response = login("new-android", "Café phone", "1");
		Terminal terminal = TerminalDAO.getInstance().getByTerminalKey("new-android");
		assertEquals(inactiveText(terminal.getId(), "Café phone"), response.getString("message"));
		assertEquals("Café phone", terminal.getName());
		assertEquals("1", terminal.getOutletId());
		assertFalse(terminal.isActive());

		// An empty name is refused with code 201 and a prompt, and no terminal is stored for the
		// key.
		response = login("nameless-android", "", "1");
		assertEquals(201, response.getInt("responseCode"));
		assertEquals("Please enter a name for this device.", response.getString("message"));
		assertNull(TerminalDAO.getInstance().getByTerminalKey("nameless-android"));

		// A deleted terminal gets the inactive text with its stored name Tab 102, not the name the
		// device sent.
		saveTerminal(102, "deleted-web", true, true);
		assertEquals(inactiveText(102, "Tab 102"), login("deleted-web", "Web", "7").getString("message"));
		// With device type 7, an unknown key logs in at once instead of being stored as an
		// inactive terminal.
		assertEquals("success", login("new-web", "Web", "7").getString("message"));
		// Type 1 with no device_name field is refused with 201, like the empty name, while a form
		// with only a device name and no id or type succeeds.
		assertEquals(201, new JSONObject(TestServer.postForm("/service/store/login", DEVICE_ID, "unnamed", "device_type", "1").body).getInt("responseCode"));
		assertEquals("success", new JSONObject(TestServer.postForm("/service/store/login", "device_name", "Web").body).getString("message"));
	}

	@Test
	public void licenseStatusRefusesAndSavesTheTerminalInactive() throws Exception {
		saveTerminal(103, "licence-1", true, false);
		// The licence check answers false with a message and also stores the terminal as inactive;
		// it was saved active just before.
		JSONObject response = new JSONObject(TestServer.get("/service/store/license-status?device_id=licence-1").body);
		assertFalse(response.getBoolean("data"));
		assertEquals("No licence was found for this device.", response.getString("message"));
		assertFalse(TerminalDAO.getInstance().getByTerminalKey("licence-1").isActive());
	}

	@Test
	public void filterAnswersInactiveAndDeletedTerminalsByTheErrorEndpoint() throws Exception {
		saveTerminal(104, "inactive-1", false, false);
		saveTerminal(105, "deleted-1", true, true);
		saveTerminal(106, "active-2", true, false);
		String tax = "/service/data/store/1/tax?device_id=";
		// Terminal 107 is saved without active or deleted fields and is treated as inactive; its
		// name, slash included, appears unchanged in the message.
		assertEquals(200, TestServer.postJson("/service/data/store/1/terminal/save", "[{\"id\":107,\"terminalKey\":\"bar\",\"name\":\"Bar 1/2\"}]").code);
		// With device_id on a data request, the filter checks that terminal first. Inactive and
		// deleted ones get a JSON message in place of the data, and an active one gets the normal
		// answer, here an empty tax list.
		assertEquals(inactiveText(107, "Bar 1/2"), new JSONObject(TestServer.get(tax + "bar").body).getString("message"));
		assertEquals(inactiveText(104, "Tab 104"), new JSONObject(TestServer.get(tax + "inactive-1").body).getString("message"));
		assertEquals("This terminal has been deleted.", new JSONObject(TestServer.get(tax + "deleted-1").body).getString("message"));
		assertEquals("[]", TestServer.get(tax + "active-2").body);
		assertFalse(new JSONObject(TestServer.get("/service/store/license-status?device_id=inactive-1").body).getBoolean("data"));
		// The error path returns its decoded last segment as the message, so %20 becomes a space.
		assertEquals("Try again", new JSONObject(TestServer.get("/service/store/error/Try%20again").body).getString("message"));
	}
}
