package com.draritro.bhanuquoteoftheday;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims an invite button while it is pressed. Returning false lets the button's click go on.
 */
class ButtonTouchListener implements View.OnTouchListener {

	final InviteFriendsActivity activity;

	ButtonTouchListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setAlpha(0.5f);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setAlpha(1f);
			break;
		}
		return false;
	}
}
