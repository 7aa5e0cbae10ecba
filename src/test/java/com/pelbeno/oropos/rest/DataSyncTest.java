/*
 * Drives the data REST endpoints of a running server over HTTP: rows are uploaded through list
 * save paths, then read back through list, price, user, image and lookup paths to check the rules
 * each list applies. Every test shares the one server and database that TestServer starts for this
 * JVM, so rows saved by one test stay visible to later ones. The exact-list assertions assume only
 * this class's rows exist in those lists. One helper saves inventory locations through their DAO
 * instead of over HTTP.
 */
package com.pelbeno.oropos.rest;

import static com.pelbeno.oropos.rest.TestServer.getList;
import static com.pelbeno.oropos.rest.TestServer.save;
import static com.pelbeno.oropos.rest.TestServer.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.floreantpos.model.InventoryLocation;
import com.floreantpos.model.dao.InventoryLocationDAO;

import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataSyncTest {

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	@Test
	public void uploadedRowsAreDownloadedUpdatedAfterATimeAndPaged() throws Exception {
		// One second of slack, because the returned sync time is cut to whole seconds (the % 1000
		// check): a save at 5,432,100 ms may answer 5,432,000, which is still after before =
		// 5,431,100.
		long before = System.currentTimeMillis() - 1000;
		JSONObject answer = save("tax", "[{\"id\":\"tax-1\",\"outletId\":\"1\"},{\"id\":\"tax-2\"}]");
		assertEquals(200, answer.getInt("responseCode"));
		long syncTime = answer.getLong("lastUpdateTime");
		assertTrue(syncTime >= before && syncTime % 1000 == 0);

		assertEquals(Arrays.asList("tax-1", "tax-2"), values(getList("tax"), "id"));
		// The lastUpdateTime filter is strict: one millisecond before the sync time returns both
		// rows, and the sync time itself returns none.
		assertEquals(Arrays.asList("tax-1", "tax-2"), values(getList("tax?lastUpdateTime=" + (syncTime - 1)), "id"));
		assertEquals(0, getList("tax?lastUpdateTime=" + syncTime).length());
		// limit and offset page through the rows in the order the full list returns them: offset 1
		// with limit 1 skips tax-1, and limit alone starts at the first row.
		assertEquals(Arrays.asList("tax-2"), values(getList("tax?limit=1&offset=1"), "id"));
		assertEquals(Arrays.asList("tax-1"), values(getList("tax?limit=1"), "id"));
	}

	@Test
	public void saveAnswersTheServerTimeOrTheClientsTimeOrTheError() throws Exception {
		// The save path is the plural currencies while the list path is currency; the count of 2
		// covers cur-1 and cur-2 only.
		long syncTime = save("currencies", "[{\"id\":\"cur-1\"}]").getLong("lastUpdateTime");
		long clientTime = syncTime - 5000;
		// When the upload carries its own lastUpdateTime, the answer echoes that client time, here
		// five seconds older than the server's, rather than the server time.
		JSONObject answer = new JSONObject(TestServer.postJson("/service/data/store/1/currencies/save?lastUpdateTime=" + clientTime,
				"[{\"id\":\"cur-2\"}]").body);
		assertEquals(clientTime, answer.getLong("lastUpdateTime"));
		assertEquals(2, getList("currency").length());

		// A tax group row without an id makes the save fail: the answer holds code 500 and a
		// message naming the TaxGroup type.
		answer = save("taxgroup", "[{\"outletId\":\"1\"}]");
		assertEquals(500, answer.getInt("responseCode"));
		assertTrue(answer.getString("message").contains("TaxGroup"));
	}

	@Test
	public void itemPriceComesFromTheBestPriceRuleOrTheItem() throws Exception {
		save("menuitem", "[{\"id\":\"tea\",\"price\":2.5}]");
		save("ordertype", "[{\"id\":\"take-away\"}]");
		save("priceTable", "[{\"id\":\"cheap\",\"priceTableItems\":[{\"id\":\"cheap-tea\",\"menuItemId\":\"tea\",\"price\":1.75}]}]");
		save("priceRule", "[{\"id\":\"rule-1\",\"orderTypeId\":\"take-away\",\"priceTableId\":\"cheap\"}]");
		// The price rule links order type take-away to price table cheap, whose item sets tea to
		// 1.75. Asking with that order type answers 1.75; without one, the item's own 2.5 comes
		// back as plain text.
		String price = "item_price?menu_item_id=tea";
		assertEquals("1.75", TestServer.get("/service/data/store/1/" + price + "&order_type_id=take-away").body);
		assertEquals("2.5", TestServer.get("/service/data/store/1/" + price).body);
	}

	@Test
	public void usersV2AreFlatWithTheParentAsItsId() throws Exception {
		// boss is the root user and clerk names boss as its parent. The v2 path returns both flat,
		// with clerk's parent as the string parentUserId and no nested parentUser object.
		save("users", "[{\"id\":\"boss\",\"root\":true},{\"id\":\"clerk\",\"parentUserId\":\"boss\"}]");
		JSONArray users = new JSONArray(TestServer.get("/service/data/v2/store/1/user").body);
		assertEquals(Arrays.asList("boss", "clerk"), values(users, "id"));
		assertEquals("boss", users.getJSONObject(1).getString("parentUserId"));
		assertFalse(users.getJSONObject(1).has("parentUser"));
		assertTrue(users.getJSONObject(0).getBoolean("root"));

		// The mobile user list leaves the password out: cashier's password reads as null although
		// 1234 was uploaded. indexOf finds cashier's position because other users saved by this
		// class share the list.
		save("users", "[{\"id\":\"cashier\",\"password\":\"1234\"}]");
		JSONArray mobileUsers = getList("mobileUsers");
		assertTrue(mobileUsers.getJSONObject(values(mobileUsers, "id").indexOf("cashier")).isNull("password"));
	}

	@Test
	public void eachListKeepsItsOwnRules() throws Exception {
		// Three direct saves: loc-1 with an empty outlet, loc-1 again with outlet 2, and loc-2
		// with outlet 3.
		saveLocation("loc-1", "");
		saveLocation("loc-1", "2");
		saveLocation("loc-2", "3");
		// The camel-case path lists one row per id, with loc-2 marked deleted.
		JSONArray locations = getList("inventoryLocation");
		assertEquals(Arrays.asList("loc-1", "loc-2"), values(locations, "id"));
		assertEquals(Arrays.asList("false", "true"), values(locations, "deleted"));
		// The lower-case path instead returns three rows, loc-1, loc-1_2 and loc-2_3, carrying the
		// outlet after an underscore, and only the first is not deleted.
		locations = getList("inventorylocation");
		assertEquals(Arrays.asList("loc-1", "loc-1_2", "loc-2_3"), values(locations, "id"));
		assertEquals(Arrays.asList("false", "true", "true"), values(locations, "deleted"));

		// pizza has variants and names a parent, and pizza-big is a variant of pizza. The list
		// with lastUpdateTime 0 reports pizza's parent as null. The menuItem path for pizza
		// returns pizza together with its variant, compared as a set so order does not matter.
		save("menuitem", "[{\"id\":\"pizza\",\"hasVariant\":true,\"parentMenuItemId\":\"other\"},{\"id\":\"pizza-big\",\"parentMenuItemId\":\"pizza\"}]");
		JSONArray items = getList("MenuItem?lastUpdateTime=0");
		assertEquals("null", values(items, "parentMenuItemId").get(values(items, "id").indexOf("pizza")));
		assertEquals(new HashSet<>(Arrays.asList("pizza", "pizza-big")), new HashSet<>(values(getList("menuItem/pizza"), "id")));

		// The price list repeats size s; the saved modifier keeps one entry per size in first-seen
		// order, s then l.
		save("modifier", "[{\"id\":\"cheese\",\"pizzaModifierPriceList\":[{\"sizeId\":\"s\",\"price\":1},{\"sizeId\":\"l\",\"price\":2},"
				+ "{\"sizeId\":\"s\",\"price\":1}]}]");
		JSONArray modifiers = getList("MenuModifier");
		assertEquals(1, modifiers.length());
		assertEquals(Arrays.asList("s", "l"), values(modifiers.getJSONObject(0).getJSONArray("pizzaModifierPriceList"), "sizeId"));

		// Saved under the plural voidReasons path and read back from the singular voidReason path.
		assertEquals(200, save("voidReasons", "[{\"id\":\"spilt\",\"reasonText\":\"Spilt\"}]").getInt("responseCode"));
		assertTrue(values(getList("voidReason"), "id").contains("spilt"));

		save("outlet", "[{\"id\":\"outlet-3\",\"properties\":{\"phone\":\"555\"}}]");
		assertTrue(values(getList("outlet"), "id").contains("outlet-3"));
		// The department is saved first, then its outlets are set through the orderTypesAndOutlets
		// save path, and the department list shows them.
		save("departments", "[{\"id\":\"bar\"}]");
		save("departments/orderTypesAndOutlets", "[{\"id\":\"bar\",\"outlets\":[{\"id\":\"outlet-3\"}]}]");
		assertEquals(Arrays.asList("outlet-3"), values(getList("department").getJSONObject(0).getJSONArray("outlets"), "id"));

		// The category's shift tied to outlet 2 is dropped from its list while the shift with no
		// outlet stays; the requests go through store 1.
		save("menucategory", "[{\"id\":\"drinks\",\"menuShifts\":[{\"id\":\"late\",\"outletId\":\"2\"},{\"id\":\"all-day\"}]}]");
		assertEquals(Arrays.asList("all-day"), values(getList("MenuCategory").getJSONObject(0).getJSONArray("menuShifts"), "id"));

		// A price table with the id menugreat_online_1 is saved but left out of the list; the
		// other table keeps its one item.
		save("priceTable", "[{\"id\":\"menugreat_online_1\"},{\"id\":\"dine-in\",\"priceTableItems\":[{\"id\":\"dine-in-1\",\"price\":3}]}]");
		JSONArray tables = getList("PriceTable");
		assertFalse(values(tables, "id").contains("menugreat_online_1"));
		assertEquals(1, tables.getJSONObject(values(tables, "id").indexOf("dine-in")).getJSONArray("priceTableItems").length());

		// Neither the attribute's nested group nor the group list carries an attributes list; both
		// read null.
		save("attributeGroup", "[{\"id\":\"sizes\"}]");
		save("attribute", "[{\"id\":\"small\",\"group\":{\"id\":\"sizes\"}}]");
		assertTrue(getList("attribute").getJSONObject(0).getJSONObject("group").isNull("attributes"));
		assertTrue(getList("attributegroup").getJSONObject(0).isNull("attributes"));

		// Three bytes sent as base64 come back under the image id in a JSON object, and the ids
		// path lists that id.
		String image = Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 });
		save("imageResources", "[{\"id\":\"logo\",\"imageData\":\"" + image + "\"}]");
		assertEquals(image, new JSONObject(TestServer.get("/service/data/store/1/ImageResource").body).getString("logo"));
		assertEquals("[\"logo\"]", TestServer.get("/service/data/store/1/ImageResourceIds").body);

		// An unknown id answers 204 No Content for terminal, address, image resource and ticket,
		// but an empty JSON array for tax group and menu item.
		assertEquals(204, TestServer.get("/service/data/store/1/terminal/unknown").code);
		assertEquals(204, TestServer.get("/service/data/store/1/address/unknown").code);
		assertEquals("[]", TestServer.get("/service/data/store/1/taxGroup/unknown").body);
		assertEquals(204, TestServer.get("/service/data/store/1/imageResource/unknown").code);
		assertEquals(204, TestServer.get("/service/data/store/1/ticket/unknown").code);
		assertEquals("[]", TestServer.get("/service/data/store/1/menuItem/unknown").body);
	}

	/**
	 * Saves through the DAO in this JVM rather than over HTTP, which works because TestServer runs
	 * the server in the same process.
	 */
	private static void saveLocation(String id, String outletId) {
		InventoryLocation location = new InventoryLocation();
		location.setId(id);
		location.setOutletId(outletId);
		InventoryLocationDAO.getInstance().save(location);
	}
}
