package com.draritro.bhanuquoteoftheday;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * The invite screen's Facebook share result. As on the about screen, a result changes nothing in
 * the app.
 */
class ShareResultCallback implements FacebookCallback<Sharer.Result> {
	final InviteFriendsActivity activity;

	ShareResultCallback(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(FacebookException error) {
	}

	@Override
	public void onSuccess(Sharer.Result result) {
	}
}
