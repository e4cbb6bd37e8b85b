/*
 * A click handler that ends the InviteFriendsActivity it was built with; the clicked view is not
 * used.
 */
package com.draritro.bhanuquoteoftheday;

import android.view.View;

/**
 * Closes the invite screen.
 */
class CloseClickListener implements View.OnClickListener {

	final InviteFriendsActivity activity;

	CloseClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
