/*
 * Stand-in for the POS host (not part of this project): where a ticket came from.
 */
package com.floreantpos.model;

public enum TicketSource {
	Online
}
