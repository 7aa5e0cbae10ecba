/*
 * Stand-in for the POS host (not part of this project): the host's error with a message for the user.
 */
package com.floreantpos;

public class PosException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PosException(String message) {
		super(message);
	}
}
