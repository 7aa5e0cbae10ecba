package com.pelbeno.oropos.rest.server;

import com.floreantpos.PosException;
import com.floreantpos.PosLog;
import com.floreantpos.main.Application;
import com.floreantpos.ui.UpdatableView;
import com.pelbeno.oropos.rest.RestServiceMessages;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

public class EmbeddedTomcat {

	/**
	 * Loopback address that getHostAddress returns when no address can be found; isNetAvailable
	 * treats this value as meaning there is no network.
	 */
	private static final String LOCALHOST = "127.0.0.1"; //$NON-NLS-1$

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static EmbeddedTomcat instance;

	private Tomcat tomcat;

	/**
	 * Volatile because the server thread writes it after Tomcat starts, while other threads read
	 * it through isRunning and stopServer.
	 */
	private volatile boolean isRunning;

	/**
	 * Port used by startServer; it stays 0 until setServerPort is called, so callers set it first.
	 */
	private int serverPort;

	private UpdatableView updatableView;

	public EmbeddedTomcat() {
	}

	public void startServer() {
		startServer(true);
	}

	/**
	 * When isShowDialog is true, a busy port ends in a PosException for the caller; when false,
	 * the failure is only logged and passed to the POS window, and the method returns without
	 * starting anything.
	 */
	public void startServer(boolean isShowDialog) {

		int serverPort = getServerPort();

		if (!isAvailable(serverPort)) {
			String errorMessage = RestServiceMessages.getString("EmbeddedTomcat.1") //$NON-NLS-1$
				+ serverPort 
				+ RestServiceMessages.getString("EmbeddedTomcat.2"); //$NON-NLS-1$

			PosLog.error(EmbeddedTomcat.class, errorMessage);

			if (isShowDialog)
				throw new PosException(errorMessage);
			else {
				Application.getPosWindow().tomcatServerStoped(errorMessage);
				return;
			}
		}

		// A fresh Tomcat is built on every call; nothing from a previous start is reused.
		tomcat = new Tomcat();

		// Both the base directory and the host's app base are the server folder, relative to the
		// working directory.
		File catalinaHome = new File("server"); //$NON-NLS-1$
		String baseDir = catalinaHome.getAbsolutePath();

		tomcat.setPort(serverPort);
		tomcat.setBaseDir(baseDir);
		tomcat.getHost().setAppBase(baseDir);
		tomcat.getHost().setAutoDeploy(true);
		tomcat.enableNaming();

		// Must run after tomcat is assigned, because it adds the context and servlets to this
		// instance.
		createAndConfigureSimulatedWebXml();

		// start server in a separate member thread
		Thread thread = new Thread() {

			@Override
			public void run() {
				PosLog.debug(getClass(), "Thread Running"); //$NON-NLS-1$
				try {
					// start returns once the connector is up; await then blocks this thread until
					// the server shuts down, which is why the start runs off the caller's thread.
					tomcat.start();
					// Set only after start succeeded, so the window and view notified below see a
					// running server.
					isRunning = true;

					Application.getPosWindow().tomcatServerStated();
					if (updatableView != null)
						updatableView.updateView();

					PosLog.info(getClass(), "Server started successfully on port :" + serverPort); //$NON-NLS-1$
					tomcat.getServer().await();
				}
				catch (LifecycleException e) {
					// On a lifecycle failure the flag stays false, and the exception ends this
					// server thread rather than reaching the caller of startServer.
					isRunning = false;
					throw new PosException(RestServiceMessages.getString("EmbeddedTomcat.0")); //$NON-NLS-1$
				}
			}

		};
		thread.start();

	}

	/**
	 * Builds in code what a web.xml would declare: one context at the root path whose document
	 * base is the working directory.
	 */
	private void createAndConfigureSimulatedWebXml() {
		String contextPath = "/"; //$NON-NLS-1$
		String docBase = new File(".").getAbsolutePath(); //$NON-NLS-1$

		Context context = tomcat.addContext(contextPath, docBase);

		Tomcat.initWebappDefaults(context);

		context.setDisplayName("cloud"); //$NON-NLS-1$

		// add servlet
		Wrapper servlet = tomcat.addServlet("/", "rest-ws", "com.sun.jersey.spi.container.servlet.ServletContainer"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// The Jersey container added just above, named rest-ws, scans the service package for
		// resource classes and maps POJOs to JSON.
		servlet.addInitParameter("com.sun.jersey.config.property.packages", "com.pelbeno.oropos.rest.server.service"); //$NON-NLS-1$ //$NON-NLS-2$
		servlet.addInitParameter("com.sun.jersey.api.json.POJOMappingFeature", "true"); //$NON-NLS-1$ //$NON-NLS-2$

		context.addServletMappingDecoded("/service/*", "rest-ws"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$

		// add filter
		FilterDef filterDef = new FilterDef();
		filterDef.setFilterName("rest-filter"); //$NON-NLS-1$
		filterDef.setFilterClass("com.pelbeno.oropos.rest.server.filter.UserRequestServletFilter"); //$NON-NLS-1$
		context.addFilterDef(filterDef);

		FilterMap filterMap = new FilterMap();
		filterMap.setFilterName("rest-filter"); //$NON-NLS-1$
		filterMap.addURLPattern("/service/*"); //$NON-NLS-1$
		context.addFilterMap(filterMap);

		// add servlet
		HttpServlet httpServlet = new HttpServlet() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
				PrintWriter writer = resp.getWriter();
				writer.println("<html><title>oroMobile</title><body>"); //$NON-NLS-1$
				writer.println("<h1>Server running!</h1>"); //$NON-NLS-1$
				writer.println("</body></html>"); //$NON-NLS-1$
			}
		};

		String servletName = "Servlet1"; //$NON-NLS-1$
		tomcat.addServlet(contextPath, servletName, httpServlet);
		context.addServletMappingDecoded(contextPath, servletName);

		PosLog.debug(EmbeddedTomcat.class, "Starting tomcat in: " + new File(tomcat.getHost().getAppBase()).getAbsolutePath()); //$NON-NLS-1$
	}

	/**
	 * Does nothing unless the server is running; stop and then destroy shut Tomcat down, and a
	 * lifecycle failure is rethrown unchecked.
	 */
	public void stopServer() {
		try {
			if (isRunning) {
				tomcat.stop();
				tomcat.destroy();
				isRunning = false;
				Application.getPosWindow().tomcatServerStoped();

				if (updatableView != null)
					updatableView.updateView();
			}
		}
		catch (LifecycleException e) {
			throw new RuntimeException(e);
		}
	}

	public String getApplicationUrl(String appName) {
		return String.format("http://%s:%d/%s", tomcat.getHost().getName(), tomcat.getConnector().getLocalPort(), appName); //$NON-NLS-1$
	}

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * Tries to bind a server socket on the port and closes it at once; a bind failure returns
	 * false, otherwise true.
	 */
	public boolean isAvailable(int port) {
		ServerSocket ss = null;

		try {
			ss = new ServerSocket(port);
			ss.setReuseAddress(true);
			return true;
		}
		catch (IOException e) {
		}
		finally {
			if (ss != null) {
				try {
					ss.close();
				}
				catch (IOException e) {
				}
			}
		}

		return false;
	}

	public boolean isNetAvailable() {
		return !LOCALHOST.equals(getHostAddress());
	}

	/**
	 * Keeps the last IPv4 address of the last interface that is up and not loopback, since each
	 * match overwrites the reference; the AtomicReference only serves as a holder the lambdas can
	 * write to.
	 */
	public String getHostAddress() {
		try {
			AtomicReference<InetAddress> address = new AtomicReference<>();
			ArrayList<NetworkInterface> netInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			netInterfaces.forEach(nif -> {
				try {
					if (nif.isUp() && !nif.isLoopback()) {
						List<InterfaceAddress> interfaceAddresses = nif.getInterfaceAddresses();
						interfaceAddresses.forEach(interfaceAddress -> {
							InetAddress inetAddress = interfaceAddress.getAddress();
							if (inetAddress instanceof Inet4Address) {
								address.set(inetAddress);
							}
						});
					}
				}
				catch (SocketException e1) {
					PosLog.error(EmbeddedTomcat.class, e1);
				}
			});
			// With no such address, the local host address is used; any exception, including a
			// failed interface listing, yields 127.0.0.1.
			InetAddress localHost = address.get() == null ? InetAddress.getLocalHost() : address.get();
			return localHost.getHostAddress();
		}
		catch (Exception e) {
			return LOCALHOST;
		}
	}

	/**
	 * Lazy creation without locking; every caller shares the port and listener set on this one
	 * object.
	 */
	public static EmbeddedTomcat getInstance() {
		if (instance == null)
			instance = new EmbeddedTomcat();

		return instance;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	/**
	 * This view is refreshed after a successful start and after a stop.
	 */
	public void setUpdatableViewListener(UpdatableView updatableView) {
		this.updatableView = updatableView;
	}
}
