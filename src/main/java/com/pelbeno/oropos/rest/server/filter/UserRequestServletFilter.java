/*
 * Sits in front of the REST resources and diverts requests from disabled devices to an error
 * resource. A request that carries a non-blank device_id, other than a login call, is looked up as
 * a terminal. If that terminal is deleted or inactive, the request continues down the chain
 * wrapped so that its URI points at /service/store/error/ plus a message, which
 * LoginService.createErrorMessage answers. Every other request passes through unchanged.
 */
package com.pelbeno.oropos.rest.server.filter;

import com.floreantpos.model.Terminal;
import com.floreantpos.model.dao.TerminalDAO;
import com.pelbeno.oropos.rest.RestServiceMessages;
import com.pelbeno.oropos.rest.server.service.LoginService;
import com.sun.jersey.api.uri.UriComponent;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.lang.StringUtils;

public class UserRequestServletFilter implements Filter {

	public void destroy() {
	}

	public void doFilter(final ServletRequest request, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		// Defaults to UTF-8 before any parameter is read, since the encoding has to be set before
		// the parameter map is parsed.
		if (request.getCharacterEncoding() == null) {
			request.setCharacterEncoding("UTF-8");
		}
		Map<String, String[]> paramMap = httpServletRequest.getParameterMap();
		// Only the first value counts when device_id is repeated.
		String deviceId = paramMap.containsKey("device_id") ? paramMap.get("device_id")[0] : null;
		if (StringUtils.isNotBlank(deviceId)) {
			String pathInfo = httpServletRequest.getPathInfo();
			// Login is let through whatever the terminal state, so LoginService.login makes its
			// own decision for that device.
			if (!pathInfo.endsWith("/store/login")) {
				// Get the terminal by device ID
				Terminal terminal = TerminalDAO.getInstance().getByTerminalKey(deviceId);
				// An unknown device id, with no terminal found, is not blocked here.
				if (terminal != null && (terminal.isDeleted() || !terminal.isActive())) {
					// rewrite the request URI to the error endpoint
					HttpServletRequestWrapper requestWrapper = new HttpServletRequestWrapper(httpServletRequest) {
						@Override
						public String getRequestURI() {
							// A deleted terminal gets the generic deleted message and an inactive
							// one gets the terminal name display from LoginService; the message is
							// encoded as one path segment, so slashes and line breaks stay inside
							// that segment.
							String errorMessage = "";
							if (terminal.isDeleted()) {
								errorMessage = RestServiceMessages.getString("UserRequestServletFilter.0");
							}
							else if (!terminal.isActive()) {
								errorMessage = LoginService.getTerminalNameDisplay(terminal);
							}
							return "/service/store/error/" + UriComponent.encode(errorMessage, UriComponent.Type.PATH_SEGMENT);
						}
					};
					filterChain.doFilter(requestWrapper, servletResponse);
					return;
				}
			}
		}

		filterChain.doFilter(httpServletRequest, servletResponse);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
