/*
 * Button handler that does nothing; the alert dialog dismisses itself after the click.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class NotNowListener implements DialogInterface.OnClickListener 
{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}
}
