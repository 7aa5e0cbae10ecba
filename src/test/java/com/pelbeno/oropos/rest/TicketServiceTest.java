/*
 * Uploads tickets, kitchen tickets, drawers, table states and other rows through the form and JSON
 * save paths of store 1, then reads them back. The checks cover which tickets a device, table,
 * date range or id gets, how kitchen tickets change ticket item status, how sync counts are
 * computed and whether setup paths store their rows. Form uploads wrap their rows in a data array
 * under a named field. The class setup stores active terminal 9 with key tablet-9, which device_id
 * lookups then resolve.
 */
package com.pelbeno.oropos.rest;

import static com.pelbeno.oropos.rest.TestServer.getList;
import static com.pelbeno.oropos.rest.TestServer.postForm;
import static com.pelbeno.oropos.rest.TestServer.save;
import static com.pelbeno.oropos.rest.TestServer.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.floreantpos.model.dao.StoreDAO;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class TicketServiceTest {
	private static final String STORE = "/service/data/store/1/";

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
		save("terminal", "[{\"id\":9,\"terminalKey\":\"tablet-9\",\"active\":true}]");
	}

	private static JSONObject post(String path, String... nameValues) throws Exception {
		// Posts a form to a store 1 path and parses the answer as a JSON object.
		return new JSONObject(postForm(STORE + path, nameValues).body);
	}

	private static String item(String id, String menuItemId, double quantity) {
		// quantity is formatted with %s from a double, so 1 is written as 1.0.
		return String.format("{\"id\":\"%s\",\"menuItemId\":\"%s\",\"quantity\":%s}", id, menuItemId, quantity);
	}

	@Test
	public void ticketsAreSavedAndTheirNewItemsSentToTheKitchen() throws Exception {
		// Two items, tea not yet printed and cake already printed to the kitchen, plus one
		// transaction.
		String ticket = "{\"id\":\"order-1\",\"terminalId\":9,\"ticketItems\":[" + item("order-1-a", "tea", 1) + ","
				+ item("order-1-b", "cake", 1).replace("}", ",\"printedToKitchen\":true}") + "],\"transactions\":[{\"id\":\"pay-1\"}]}";
		assertEquals(200, post("ticket/save", "ticket_json", "{\"data\":[" + ticket + "]}").getInt("responseCode"));
		JSONObject saved = new JSONObject(TestServer.get(STORE + "ticket/order-1").body);
		assertEquals(2, saved.getJSONArray("ticketItems").length());
		assertEquals("pay-1", saved.getJSONArray("transactions").getJSONObject(0).getString("id"));
		// openTickets for tablet-9 returns the tickets of terminal 9.
		assertEquals(Arrays.asList("order-1"), values(getList("openTickets?device_id=tablet-9"), "id"));

		// Sending the same ticket to the kitchen makes one kitchen ticket holding only the
		// unprinted tea, under its menu item id, and afterwards every item reads as printed.
		assertEquals(200, post("send_to_kitchen", "ticket_json", "{\"data\":[" + ticket + "]}").getInt("responseCode"));
		JSONArray kitchenTickets = getList("kitchenTickets");
		assertEquals(1, kitchenTickets.length());
		assertEquals(Arrays.asList("tea"), values(kitchenTickets.getJSONObject(0).getJSONArray("ticketItems"), "menuItemCode"));
		JSONArray items = new JSONObject(TestServer.get(STORE + "ticket/order-1").body).getJSONArray("ticketItems");
		assertEquals(Arrays.asList("true", "true"), values(items, "printedToKitchen"));
	}

	@Test
	public void kitchenTicketMovesTheKitchenStatusOfItsQuantityOfTicketItems() throws Exception {
		post("ticket/save", "ticket_json", "{\"data\":[{\"id\":\"order-2\",\"ticketItems\":[" + item("order-2-a", "soup", 1) + ","
				+ item("order-2-b", "soup", 1) + "," + item("order-2-c", "soup", 1) + "," + item("order-2-d", "bread", 1) + "]}]}");
		String kitchenTicket = "{\"id\":\"kitchen-2\",\"ticketId\":\"order-2\",\"ticketItems\":[{\"id\":\"kitchen-2-a\",\"menuItemCode\":\"soup\","
				+ "\"quantity\":2,\"kitchenStatusValue\":\"READY\"}]}";
		// Without updateTicketItemStatus the kitchen ticket is saved but no ticket item's status
		// changes.
		post("kitchenTicket/save", "kitchen_ticket_json", "{\"data\":[" + kitchenTicket + "]}");
		JSONArray items = new JSONObject(TestServer.get(STORE + "ticket/order-2").body).getJSONArray("ticketItems");
		assertEquals(Arrays.asList("null", "null", "null", "null"), values(items, "kitchenStatusValue"));

		// With the flag, a READY kitchen quantity of 2 marks the first two soup items of quantity
		// 1 each; the third soup and the bread stay unset.
		post("kitchenTicket/save", "kitchen_ticket_json", "{\"data\":[" + kitchenTicket + "]}", "updateTicketItemStatus", "true");
		items = new JSONObject(TestServer.get(STORE + "ticket/order-2").body).getJSONArray("ticketItems");
		assertEquals(Arrays.asList("READY", "READY", "null", "null"), values(items, "kitchenStatusValue"));
		assertTrue(values(getList("kitchenTickets"), "id").contains("kitchen-2"));

		post("ticket/save", "ticket_json", "{\"data\":[{\"id\":\"order-3\",\"ticketItems\":[" + item("order-3-a", "soup", 2) + ","
				+ item("order-3-b", "soup", 2) + "]}]}");
		// Only the ticket id is replaced, so the same kitchen ticket id now points at order-3 with
		// quantity 1. That marks the first soup of quantity 2 READY and leaves the second unset.
		post("kitchenTicket/save", "kitchen_ticket_json", "{\"data\":[" + kitchenTicket.replace("order-2", "order-3").replace("\"quantity\":2", "\"quantity\":1")
				+ "]}", "updateTicketItemStatus", "true");
		items = new JSONObject(TestServer.get(STORE + "ticket/order-3").body).getJSONArray("ticketItems");
		assertEquals(Arrays.asList("READY", "null"), values(items, "kitchenStatusValue"));
	}

	@Test
	public void devicesGetTheTicketsTheyAskFor() throws Exception {
		// The drawer is saved, terminal 9 is re-saved with it as its current drawer, and table 4
		// lists both tickets.
		save("cashdrawers", "[{\"id\":\"drawer-9\"}]");
		save("terminal", "[{\"id\":9,\"terminalKey\":\"tablet-9\",\"active\":true,\"currentCashDrawer\":{\"id\":\"drawer-9\"}}]");
		save("shoptablesstatus", "[{\"id\":4,\"ticketIds\":[\"open-3\",\"closed-3\"]}]");
		// open-3 belongs to terminal 9 and drawer-9; closed-3 is closed, comes from the Online
		// source and has a closing date.
		post("ticket/save", "ticket_json", "{\"data\":[{\"id\":\"open-3\",\"terminalId\":9,\"cashDrawerId\":\"drawer-9\"},"
				+ "{\"id\":\"closed-3\",\"closed\":true,\"source\":\"Online\",\"closingDate\":\"Dec 10, 2026 10:00:00\"}]}");

		// The device's current drawer selects open-3, and table 4 gives only its open ticket
		// although its status names both.
		assertEquals(Arrays.asList("open-3"), values(getList("cashdrawerTickets?device_id=tablet-9"), "id"));
		assertEquals(Arrays.asList("open-3"), values(getList("shopTableTickets/4"), "id"));
		// Given both ids, closedTickets returns only the closed one.
		assertEquals(Arrays.asList("closed-3"), values(new JSONArray(postForm(STORE + "closedTickets", "data_json", "{\"data\":[\"open-3\",\"closed-3\"]}").body), "id"));
		String closed = STORE + "get_close_tickets_by_date_or_id";
		// A range ending the day after the closing date finds closed-3, a range starting that day
		// finds nothing, and order_id finds it directly.
		assertEquals(Arrays.asList("closed-3"), values(new JSONArray(postForm(closed, "from_date", "2026-12-01", "to_date", "2026-12-11").body), "id"));
		assertEquals(0, new JSONArray(postForm(closed, "from_date", "2026-12-11", "to_date", "2026-12-12").body).length());
		assertEquals(Arrays.asList("closed-3"), values(new JSONArray(postForm(closed, "order_id", "closed-3").body), "id"));
		// The menugreatOrders count is expected to be 1 at this point.
		assertEquals("1", TestServer.get(STORE + "menugreatOrders/count").body);
	}

	@Test
	public void syncCountsTellWhichListsHaveNewerRows() throws Exception {
		long syncTime = save("taxgroup", "[{\"id\":\"vat\"}]").getLong("lastUpdateTime");
		// The first TaxGroup entry asks for rows newer than one millisecond before the save, and
		// the second for rows newer than the save itself. With an unknown list added, the answer
		// holds a single entry with rowCount 1.
		JSONArray counts = new JSONArray(TestServer.postJson(STORE + "sync/count", "[{\"ref\":\"TaxGroup\",\"lastUpdateTime\":" + (syncTime - 1)
				+ "},{\"ref\":\"TaxGroup\",\"lastUpdateTime\":" + syncTime + "},{\"ref\":\"NoSuchList\"}]").body);
		assertEquals(1, counts.length());
		assertEquals(1, counts.getJSONObject(0).getInt("rowCount"));

		// The form variant takes a date text and likewise leaves the unknown list out of its
		// answer.
		counts = new JSONArray(postForm(STORE + "data/count", "request", "{\"data\":[{\"ref\":\"TaxGroup\",\"lastUpdateTime\":\"Jan 01, 2020 00:00:00\"},{\"ref\":\"NoSuchList\"}]}").body);
		assertEquals(Collections.singletonList("TaxGroup"), values(counts, "ref"));
	}

	@Test
	public void jsonParameterUploadsAreSaved() throws Exception {
		// attendance/save uploads into the list that is read back as attendencehistory.
		post("attendance/save", "data_json", "{\"data\":[{\"id\":\"shift-1\"}]}");
		assertEquals(Arrays.asList("shift-1"), values(getList("attendencehistory"), "id"));
		save("users", "[{\"id\":\"cook\"}]");
		// users/attendance updates the clock state of the existing user cook from the uploaded
		// row.
		post("users/attendance", "data_json", "{\"data\":[{\"id\":\"cook\",\"clockedIn\":true,\"lastClockInTime\":\"Dec 17, 2026 08:00:00\"}]}");
		assertEquals("true", values(getList("user"), "clockedIn").get(0));
		post("voiditem/save", "void_json", "{\"data\":[{\"id\":\"void-1\"}]}");
		assertEquals(Arrays.asList("void-1"), values(getList("voidItem"), "id"));
		// outlet/json/save answers 200 for a row with an id and 500 for an empty object.
		assertEquals(200, post("outlet/json/save", "request", "{\"data\":[{\"id\":\"outlet-2\"}]}").getInt("responseCode"));
		assertTrue(values(getList("outlet"), "id").contains("outlet-2"));
		assertEquals(500, post("outlet/json/save", "request", "{\"data\":[{}]}").getInt("responseCode"));

		// Saving the same table status twice succeeds both times.
		for (int i = 0; i < 2; i++) {
			assertEquals(200, post("tableStatus/save", "shop_table_status", "{\"data\":[{\"id\":5,\"ticketIds\":[]}]}").getInt("responseCode"));
		}
		// The setup path is addressed by the store's uuid instead of 1, and it renames the store.
		String store = "/service/data/store/" + StoreDAO.getRestaurant().getUuid() + "/setup/store";
		assertEquals(200, new JSONObject(postForm(store, "data", "{\"name\":\"Corner Cafe\"}").body).getInt("responseCode"));
		assertEquals("Corner Cafe", StoreDAO.getRestaurant().getName());
		// Each setup path takes one JSON object under data and stores it as a row of the matching
		// list.
		post("setup/currency", "data", "{\"id\":\"eur\"}");
		post("setup/ordertype", "data", "{\"id\":\"bar\"}");
		post("setup/item", "data", "{\"id\":\"lemonade\",\"price\":2}");
		assertEquals(Arrays.asList("eur"), values(getList("currency"), "id"));
		assertEquals(Arrays.asList("bar"), values(getList("ordertype"), "id"));
		assertTrue(values(getList("MenuItem"), "id").contains("lemonade"));
	}
}
