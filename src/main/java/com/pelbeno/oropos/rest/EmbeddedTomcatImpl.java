package com.pelbeno.oropos.rest;

import com.floreantpos.PosException;
import com.floreantpos.PosLog;
import com.floreantpos.model.Store;
import com.floreantpos.model.dao.GlobalConfigDAO;
import com.floreantpos.model.dao.StoreDAO;
import com.floreantpos.model.util.DataProvider;
import com.floreantpos.ui.UpdatableView;
import com.floreantpos.util.StoreUtil;
import com.pelbeno.oropos.rest.server.util.EmbeddedTomcat;
import com.pelbeno.oropos.rest.server.util.TomcatServerListener;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;

public class EmbeddedTomcatImpl implements EmbeddedTomcat {

	/**
	 * Loopback address: getHostAddress treats a result equal to it as failure, and isNetAvailable
	 * treats it as no network.
	 */
	private static final String LOCALHOST = "127.0.0.1"; //$NON-NLS-1$
	/**
	 * Replaced by each startServer call that passes the port check, and null before the first one;
	 * getApplicationUrl reads it directly.
	 */
	private Tomcat tomcat;
	private UpdatableView updatableView;

	/**
	 * HashSet, so a listener that is equal to one already added is held and notified once.
	 */
	private Set<TomcatServerListener> tomcatServerListeners = new HashSet<>();

	public void startServer(boolean isShowDialog, final int serverPort) {
		// With isShowDialog set, a busy port reaches the caller as a PosException; otherwise
		// listeners get the message through tomcatServerStopped and the method returns quietly.
		if (!isAvailable(serverPort)) {
			String errorMessage = RestServiceMessages.getString("EmbeddedTomcat.1") + serverPort + RestServiceMessages.getString("EmbeddedTomcat.2"); //$NON-NLS-1$ //$NON-NLS-2$
			PosLog.error(EmbeddedTomcatImpl.class, errorMessage);
			if (isShowDialog) {
				throw new PosException(errorMessage);
			}
			fireTomcatServerStopped(errorMessage);
			return;
		}
		tomcat = new Tomcat();

		// Resolved against the working directory, e.g. a working directory of /opt/pos gives
		// /opt/pos/server.
		File catalinaHome = new File("server");//$NON-NLS-1$ 
		String baseDir = catalinaHome.getAbsolutePath();
		tomcat.setPort(serverPort);
		tomcat.setBaseDir(baseDir);
		tomcat.getHost().setAppBase(baseDir);
		tomcat.getHost().setAutoDeploy(true);
		tomcat.enableNaming();
		createAndConfigureSimulatedWebXml();
		// start and await run off the caller's thread; await blocks until the server shuts down,
		// so this thread lasts as long as the server.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					tomcat.start();

					// Listeners, the stored address and the view are updated only after start
					// returns without a LifecycleException.
					fireTomcatServerStarted();
					saveDataServiceInfo();

					if (updatableView != null) {
						updatableView.updateView();
					}

					PosLog.info(getClass(), "Tomcat Server started successfully on port :" + serverPort);
					tomcat.getServer().await();
				} catch (LifecycleException e) {
					// Thrown on the background thread, so the caller of startServer never receives
					// it.
					throw new PosException(RestServiceMessages.getString("EmbeddedTomcat.0"));
				}
			}
		};
		thread.start();
	}

	private void createAndConfigureSimulatedWebXml() {

		String contextPath = "/";//$NON-NLS-1$ 
		String docBase = new File(".").getAbsolutePath();//$NON-NLS-1$
		Context context = tomcat.addContext(contextPath, docBase);
		Tomcat.initWebappDefaults(context);
		context.setDisplayName("cloud");

		Wrapper servlet = tomcat.addServlet("/", "rest-ws", "com.sun.jersey.spi.container.servlet.ServletContainer");
		servlet.addInitParameter("com.sun.jersey.config.property.packages", "com.pelbeno.oropos.rest.service");
		servlet.addInitParameter("com.sun.jersey.api.json.POJOMappingFeature", "true");
		context.addServletMappingDecoded("/service/*", "rest-ws");

		FilterDef filterDef = new FilterDef();
		filterDef.setFilterName("rest-filter");
		filterDef.setFilterClass("com.pelbeno.oropos.rest.filter.UserRequestServletFilter");
		context.addFilterDef(filterDef);

		FilterMap filterMap = new FilterMap();
		filterMap.setFilterName("rest-filter");
		filterMap.addURLPattern("/service/*");
		context.addFilterMap(filterMap);

		// Status page at the root path; isRunning counts its HTTP 200 reply as proof that the
		// server is up.
		HttpServlet httpServlet = new HttpServlet() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
				PrintWriter writer = resp.getWriter();
				writer.println("<html><title>OROPOS Mobile</title><body>");//$NON-NLS-1$
				writer.println("<h1>Server running!</h1>");//$NON-NLS-1$
				writer.println("</body></html>");//$NON-NLS-1$
			}
		};
		String servletName = "Servlet1";//$NON-NLS-1$
		tomcat.addServlet(contextPath, servletName, httpServlet);
		context.addServletMappingDecoded(contextPath, servletName);

		PosLog.debug(EmbeddedTomcatImpl.class, "Starting tomcat in: " + new File(tomcat.getHost().getAppBase()).getAbsolutePath());//$NON-NLS-1$
	}

	@Override
	public void stopServer() {
		try {
			if (isRunning()) {
				tomcat.stop();
				tomcat.destroy();
				fireTomcatServerStopped("");
				if (updatableView != null) {
					updatableView.updateView();
				}

			}
		} catch (LifecycleException e) {
			throw new RuntimeException(e);
		}
	}

	public String getApplicationUrl(String appName) {
		// Uses the port the connector actually bound, so it needs startServer to have created
		// tomcat.
		return String.format("http://%s:%d/%s", tomcat.getHost().getName(), tomcat.getConnector().getLocalPort(), appName);
	}

	public boolean isRunning() {
		String hostAddress = StoreUtil.getEmbdedServerHostAddress(DataProvider.get().getStore());

		String portNo = GlobalConfigDAO.getInstance().getValueByKey("data_service.port");//$NON-NLS-1$

		String requestPath = "http://" + hostAddress + ":" + portNo + "/";//$NON-NLS-1$
		try {
			URL url = new URL(requestPath);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(1000);
			connection.connect();
			int responseCode = connection.getResponseCode();
			connection.disconnect();
			return responseCode == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Opens a ServerSocket and closes it again at once, so true only means the port was free at
	 * that moment; any IOException means unavailable.
	 */
	public boolean isAvailable(int port) {
		ServerSocket ss = null;
		try {
			ss = new ServerSocket(port);
			ss.setReuseAddress(true);
			return true;
		} catch (IOException e) {
		} finally {
			if (ss != null) {
				try {
					ss.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	public boolean isNetAvailable() {
		try {
			return !LOCALHOST.equals(getHostAddress());
		} catch (PosException e) {
			return false;
		}
	}

	public String getHostAddress() {
		String hostAddress = null;
		try {
			// Holder the lambdas can write to, since locals captured by a lambda must be
			// effectively final.
			AtomicReference<InetAddress> address = new AtomicReference<>();

			ArrayList<NetworkInterface> netInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			netInterfaces.forEach(nif -> {
				try {
					if (nif.isUp() && !nif.isLoopback()) {
						nif.getInterfaceAddresses().forEach(t -> {
							InetAddress inetAddress = t.getAddress();
							if (inetAddress instanceof Inet4Address) {
								address.set(inetAddress);
							}
						});
					}
				} catch (SocketException e1) {
					// An error on one interface is logged and the scan goes on with the others.
					PosLog.error(EmbeddedTomcatImpl.class, e1);
				}
			});
			InetAddress localHost = address.get() == null ? InetAddress.getLocalHost() : address.get();
			hostAddress = localHost.getHostAddress();
			if (LOCALHOST.equals(hostAddress)) {
				throw new PosException("IP address could not be determind");
			}
		} catch (Exception e) {
			throw new PosException("IP address could not be determind");
		}
		return hostAddress;
	}

	public void setUpdatableViewListener(UpdatableView updatableView) {
		this.updatableView = updatableView;
	}

	public void addTomcatServerListener(TomcatServerListener serverListener) {
		tomcatServerListeners.add(serverListener);
	}

	private void fireTomcatServerStopped(String errorMessage) {
		for (TomcatServerListener tomcatServerListener : tomcatServerListeners) {
			tomcatServerListener.tomcatServerStopped(errorMessage);
		}
	}

	private void fireTomcatServerStarted() {
		for (TomcatServerListener tomcatServerListener : tomcatServerListeners) {
			tomcatServerListener.tomcatServerStarted();
		}
	}

	/**
	 * Writes the current address to the Store only when it differs, and clears it to an empty
	 * string when none can be found; either way the store is saved and reloaded, so isRunning
	 * reads the new value.
	 */
	private void saveDataServiceInfo() {
		Store store = DataProvider.get().getStore();
		String currentHostAddress = ""; //$NON-NLS-1$
		try {
			currentHostAddress = getHostAddress();
			String storeHostAddress = StoreUtil.getEmbdedServerHostAddress(store);
			if (!currentHostAddress.equals(storeHostAddress)) {
				StoreUtil.setEmbdedServerHostAddress(store, currentHostAddress);
			}
		} catch (Exception e) {
			StoreUtil.setEmbdedServerHostAddress(store, ""); //$NON-NLS-1$
		}
		StoreDAO.getInstance().saveOrUpdate(store);
		DataProvider.get().refreshStore();
	}
}
