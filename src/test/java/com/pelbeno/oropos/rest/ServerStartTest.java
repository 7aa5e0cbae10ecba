/*
 * Starts the shared server with a counting listener and checks the outcome: the root page, one
 * start notice, the stored host address and a working data path. It also checks that a second
 * start on the same port only reports the port conflict to listeners.
 */
package com.pelbeno.oropos.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.util.StoreUtil;
import com.pelbeno.oropos.rest.server.util.EmbeddedTomcatFactory;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerStartTest {
	/**
	 * Registered only if this class's start is the first in the JVM; TestServer.start ignores
	 * listeners once the server is up.
	 */
	private static final TestServer.Listener listener = new TestServer.Listener();

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start(listener);
	}

	@Test
	public void startedServerServesItsPageAndSavesItsAddress() throws Exception {
		assertTrue(TestServer.get("/").body.contains("<h1>Server running!</h1>"));
		// Exactly one start notice reached the listener.
		assertEquals(1, listener.started);
		// The cast reaches getHostAddress, which the interface lacks; the address must equal the
		// one saved for the store.
		String hostAddress = ((EmbeddedTomcatImpl) EmbeddedTomcatFactory.getEmbeddedTomcat()).getHostAddress();
		assertEquals(hostAddress, StoreUtil.getEmbdedServerHostAddress(StoreDAO.getRestaurant()));
		assertTrue(EmbeddedTomcatFactory.getEmbeddedTomcat().isRunning());
		assertEquals("[]", TestServer.get("/service/data/store/1/tax").body);
	}

	@Test
	public void secondStartOnThePortInUseTellsTheListenersWhy() {
		TestServer.Listener second = new TestServer.Listener();
		EmbeddedTomcatFactory.getEmbeddedTomcat().addTomcatServerListener(second);
		// The running server holds the port, so this start fails; the new listener gets the full
		// error text and no start notice.
		EmbeddedTomcatFactory.getEmbeddedTomcat().startServer(false, TestServer.PORT);
		assertEquals("The data server could not be started: port " + TestServer.PORT + " is already in use.", second.stoppedMessage);
		assertEquals(0, second.started);
	}
}
