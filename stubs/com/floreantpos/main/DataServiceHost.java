/*
 * Stand-in for the POS host (not part of this project): the host's part in starting the data server.
 * It opens the stand-in database (URL in the system property "pos.db.url", in-memory by default),
 * makes sure the store row exists, keeps the port under "data_service.port" and starts the server.
 * Usage: DataServiceHost [port]
 */
package com.floreantpos.main;

import com.floreantpos.model.Store;
import com.floreantpos.model.dao.GlobalConfigDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.pelbeno.oropos.rest.server.util.EmbeddedTomcatFactory;

import java.util.UUID;

public class DataServiceHost {
	private static final int DEFAULT_PORT = 9595;

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		if (StoreDAO.getRestaurant() == null) {
			Store store = new Store();
			store.setId("1"); //$NON-NLS-1$
			store.setUuid(UUID.randomUUID().toString());
			store.setName("Store"); //$NON-NLS-1$
			store.setDefaultOutletId("1"); //$NON-NLS-1$
			StoreDAO.getInstance().save(store);
		}
		GlobalConfigDAO.getInstance().saveOrUpdate("data_service.port", String.valueOf(port)); //$NON-NLS-1$
		EmbeddedTomcatFactory.getEmbeddedTomcat().startServer(false, port);
	}
}
