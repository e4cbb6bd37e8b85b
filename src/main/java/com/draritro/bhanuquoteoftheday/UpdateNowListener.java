/*
 * Update button of the update dialog; it opens the app's store page through UpdateHelper.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class UpdateNowListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateHelper.openPlayStore();
		
	}	 
}
