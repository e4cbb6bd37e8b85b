package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

/**
 * A convenience no-op OnClickListener that doesn't do anything.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
	/**
	 * The dialog button closes the dialog by itself; this listener only has to exist.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No op.
	}
}
