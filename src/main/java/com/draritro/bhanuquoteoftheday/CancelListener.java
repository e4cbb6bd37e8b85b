/*
 * Dialog button handler that just cancels the dialog whose button was pressed.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
