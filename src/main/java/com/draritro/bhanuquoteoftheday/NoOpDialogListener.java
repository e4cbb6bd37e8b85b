/*
 * Dialog click listener with an empty handler, so its button runs no app code; it only keeps the
 * settings fragment reference.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{

	final WidgetSettingsFragment fragment;

    NoOpDialogListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
