/*
 * Walks the store session through the endpoints under store 1: a cash drawer save opens a session,
 * and close requests are refused until each condition holds. Saved sessions and session controls
 * then change which session is current. The tests share one database and run in name order, so the
 * second test starts from the state the first leaves.
 */
package com.pelbeno.oropos.rest;

import static com.pelbeno.oropos.rest.TestServer.getList;
import static com.pelbeno.oropos.rest.TestServer.postForm;
import static com.pelbeno.oropos.rest.TestServer.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.floreantpos.model.StoreSessionControl;
import com.floreantpos.model.dao.StoreSessionControlDAO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The store is closed at first: the cash drawer test runs first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreSessionTest {
	private static final String STORE = "/service/data/store/1/";

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Returns only the body; a refused close answers an empty one.
	 */
	private static String get(String path) throws Exception {
		return TestServer.get(STORE + path).body;
	}

	@Test
	public void cashDrawerOpensTheStoreAndTheStoreClosesWhenEveryRuleHolds() throws Exception {
		// manager and waiter start clocked in and guest does not; no session is open yet.
		save("users", "[{\"id\":\"manager\",\"clockedIn\":true},{\"id\":\"waiter\",\"clockedIn\":true},{\"id\":\"guest\"}]");
		assertEquals("false", get("session/status"));
		// Saving a drawer while the store is closed opens a session, and the drawer is stored
		// under that session's id.
		postForm(STORE + "cashdrawer/save", "user_id", "manager", "cash_drawer", "{\"data\":[{\"id\":\"drawer-1\"}]}");
		assertEquals("true", get("session/status"));
		String sessionId = get("session/id");
		assertEquals(sessionId, new JSONObject(get("session")).getString("id"));
		assertEquals(sessionId, getList("allCashDrawer").getJSONObject(0).getString("storeSessionId"));

		// The guest cannot close; the manager cannot either while the card transaction is
		// authorizable but not captured.
		save("transactions", "[{\"id\":\"card-1\",\"authorizable\":true}]");
		assertEquals("", get("session/close?user_id=guest"));
		assertEquals("", get("session/close?user_id=manager"));
		save("transactions", "[{\"id\":\"card-1\",\"authorizable\":true,\"captured\":true}]");
		// The transaction is captured now, yet the close is still refused while drawer-1 has no
		// report time.
		assertEquals("", get("session/close?user_id=manager"));
		save("cashdrawers", "[{\"id\":\"drawer-1\",\"storeSessionId\":\"" + sessionId + "\",\"reportTime\":1}]");
		// With the drawer reported, the waiter still clocked in is what remains; re-saving waiter
		// without clockedIn clocks them out.
		assertEquals("", get("session/close?user_id=manager"));
		save("users", "[{\"id\":\"waiter\"}]");

		// Every condition now holds: the answer is the closed session with manager as closedBy,
		// and the store reports closed.
		JSONObject closed = new JSONObject(get("session/close?user_id=manager"));
		assertEquals(sessionId, closed.getString("id"));
		assertEquals("manager", closed.getJSONObject("closedBy").getString("id"));
		assertEquals("false", get("session/status"));
		// Closing leaves the second listed user not clocked in.
		assertEquals("false", String.valueOf(getList("user").getJSONObject(1).getBoolean("clockedIn")));

		// open starts a new session for a user and outlet and names that user as openedBy.
		JSONObject opened = new JSONObject(get("session/open?user_id=manager&outletId=1"));
		assertEquals("manager", opened.getJSONObject("openedBy").getString("id"));
		// The manager being clocked in does not block the manager's own close, but a second close
		// right after answers empty.
		save("users", "[{\"id\":\"manager\",\"clockedIn\":true}]");
		assertEquals(opened.getString("id"), new JSONObject(get("session/close?user_id=manager")).getString("id"));
		save("users", "[{\"id\":\"manager\",\"clockedIn\":true}]");
		assertEquals("", get("session/close?user_id=manager"));
	}

	@Test
	public void savedSessionsAndControlsSetTheCurrentSession() throws Exception {
		// Of two saved controls only one appears in the list, and of two saved sessions the one
		// with the later open time becomes current.
		save("storesessioncontrol", "[{\"id\":\"control-1\"},{\"id\":\"control-2\"}]");
		save("storesession", "[{\"id\":\"old\",\"openTime\":1000},{\"id\":\"new\",\"openTime\":2000}]");
		assertEquals("new", get("session/id"));
		assertEquals(1, getList("storeSessionControl").length());

		// Saving the stored control again with currentData pointing at old makes old the current
		// session, and the control row stays.
		StoreSessionControl control = StoreSessionControlDAO.getInstance().findAll().get(0);
		save("storesessioncontrol", "[{\"id\":\"" + control.getId() + "\",\"version\":0,\"currentData\":{\"id\":\"old\"}}]");
		assertEquals("old", get("session/id"));
		assertNotNull(StoreSessionControlDAO.getInstance().get(control.getId()));
	}
}
