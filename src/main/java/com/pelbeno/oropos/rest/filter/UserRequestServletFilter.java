package com.pelbeno.oropos.rest.filter;

import com.floreantpos.model.Terminal;
import com.floreantpos.model.dao.TerminalDAO;
import com.pelbeno.oropos.rest.RestServiceMessages;
import com.pelbeno.oropos.rest.service.LoginService;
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

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) req;
		// Set before the parameter map is read, since parameter decoding uses this encoding.
		if (req.getCharacterEncoding() == null) {
			req.setCharacterEncoding("UTF-8"); //$NON-NLS-1$
		}
		Map<String, String[]> paramMap = httpServletRequest.getParameterMap();
		// Only the first value of a repeated device_id is used.
		String apiKey = paramMap.containsKey("device_id") ? paramMap.get("device_id")[0] : null; //$NON-NLS-1$ //$NON-NLS-2$
		if (StringUtils.isNotBlank(apiKey)) {
			String pathInfo = httpServletRequest.getPathInfo();
			// These two endpoints stay open so that devices which are not yet approved can still
			// log in and ask about their license.
			if (pathInfo.endsWith("/store/login") || pathInfo.endsWith("/store/license-status")) { //$NON-NLS-1$ //$NON-NLS-2$
				chain.doFilter(req, resp);
				return;
			}

			TerminalDAO dao = TerminalDAO.getInstance();
			final Terminal terminal = dao.getByTerminalKey(apiKey);
			// A null terminal, meaning an unregistered key, is not blocked here.
			if (terminal != null && (terminal.isDeleted() || !terminal.isActive())) {
				HttpServletRequestWrapper wrapper = new HttpServletRequestWrapper(httpServletRequest) {
					@Override
					public String getRequestURI() {
						String errorMessage = ""; //$NON-NLS-1$
						if (terminal.isDeleted()) {
							errorMessage = RestServiceMessages.getString("UserRequestServletFilter.0"); //$NON-NLS-1$
						} else if (!terminal.isActive()) {
							errorMessage = LoginService.getTerminalNameDisplay(terminal);
						}
						// Deleted takes precedence over inactive; the reason is encoded as a
						// single path segment, so slashes or spaces in it cannot split the path.
						return "/service/store/error/" + UriComponent.encode(errorMessage, UriComponent.Type.PATH_SEGMENT); //$NON-NLS-1$
					}
				};
				chain.doFilter(wrapper, resp);
				return;
			}
		}
		chain.doFilter(httpServletRequest, resp);
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
	}
}
