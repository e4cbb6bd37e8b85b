/*
 * Confirming the unlock prompt asks the main activity, through the static reference kept in
 * myApplication, to show section 6.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class UnlockDialogListener implements DialogInterface.OnClickListener{

	final WidgetSettingsFragment fragment;

    UnlockDialogListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

    @Override
	public void onClick(DialogInterface dialog, int which) {
		//Switch the main activity to section 6
		myApplication.activityInstance.displayView(6);
	}
}
