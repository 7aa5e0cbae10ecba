/*
 * Stand-in for the POS host (not part of this project): a view of the host that shows the server's state.
 */
package com.floreantpos.ui;

public interface UpdatableView {

	void updateView();
}
