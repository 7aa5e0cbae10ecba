/*
 * Stand-in for the POS host (not part of this project): the host's log, written to the console.
 */
package com.floreantpos;

public class PosLog {

	public static void debug(Class<?> source, String message) {
		log("DEBUG", source, message); //$NON-NLS-1$
	}

	public static void info(Class<?> source, String message) {
		log("INFO", source, message); //$NON-NLS-1$
	}

	public static void error(Class<?> source, String message) {
		log("ERROR", source, message); //$NON-NLS-1$
	}

	public static void error(Class<?> source, Throwable error) {
		log("ERROR", source, String.valueOf(error)); //$NON-NLS-1$
		error.printStackTrace();
	}

	private static void log(String level, Class<?> source, String message) {
		System.out.println(level + " [" + source.getSimpleName() + "] " + message); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
