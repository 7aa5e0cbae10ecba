/*
 * Stand-in for the POS host (not part of this project): the host's date helpers.
 */
package com.floreantpos.model.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class DateUtil {

	/** Reads "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" at the start of that day; null for a blank text. */
	public static Date formatDateWithDefaultTimeAndSec(String date) throws ParseException {
		if (StringUtils.isBlank(date)) {
			return null;
		}
		String text = date.trim();
		return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
