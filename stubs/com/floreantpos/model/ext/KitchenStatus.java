/*
 * Stand-in for the POS host (not part of this project): the kitchen status of a ticket item.
 */
package com.floreantpos.model.ext;

public enum KitchenStatus {
	WAITING, READY, DISPATCHED
}
