/*
 * Stand-in for the POS host (not part of this project): sends a ticket's items that are not sent yet to
 * the kitchen, as one kitchen ticket, and marks them sent.
 */
package com.floreantpos.actions;

import com.floreantpos.model.KitchenTicket;
import com.floreantpos.model.KitchenTicketItem;
import com.floreantpos.model.Ticket;
import com.floreantpos.model.TicketItem;
import com.floreantpos.model.dao.KitchenTicketDAO;
import com.floreantpos.model.dao.TicketDAO;
import com.floreantpos.model.ext.KitchenStatus;
import com.floreantpos.ui.dialog.PosNotificationDialog;

import java.util.UUID;

public class SendToKitchenAction {

	public static void doSendNewItemsToKitchen(Ticket ticket, boolean showMessage) {
		KitchenTicket kitchenTicket = new KitchenTicket();
		kitchenTicket.setId(UUID.randomUUID().toString());
		kitchenTicket.setTicketId(ticket.getId());
		for (TicketItem item : ticket.getTicketItems()) {
			if (item.isPrintedToKitchen()) {
				continue;
			}
			KitchenTicketItem kitchenItem = new KitchenTicketItem();
			kitchenItem.setId(UUID.randomUUID().toString());
			kitchenItem.setMenuItemCode(item.getMenuItemId());
			kitchenItem.setMenuItemName(item.getName());
			kitchenItem.setQuantity(item.getQuantity());
			kitchenItem.setKitchenStatusValue(KitchenStatus.WAITING);
			kitchenTicket.getTicketItems().add(kitchenItem);
			item.setPrintedToKitchen(true);
		}
		if (kitchenTicket.getTicketItems().isEmpty()) {
			return;
		}
		KitchenTicketDAO.getInstance().save(kitchenTicket);
		TicketDAO.getInstance().saveOrUpdate(ticket);
		if (showMessage) {
			PosNotificationDialog.showPosNotificationMessage("Ticket " + ticket.getId() + " sent to the kitchen"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
