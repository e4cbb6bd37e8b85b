/*
 * Receives the Facebook share dialog's outcome for AboutAppFragment; it takes no action on cancel,
 * on error or on success, so the user sees nothing further.
 */
package com.draritro.bhanuquoteoftheday;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ShareCallback implements FacebookCallback<Sharer.Result> {
    final AboutAppFragment fragment;

    ShareCallback(AboutAppFragment fragment) {
        this.fragment = fragment;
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
