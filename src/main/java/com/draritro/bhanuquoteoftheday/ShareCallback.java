package com.draritro.bhanuquoteoftheday;

import com.facebook.share.b;

/**
 * All three callbacks are empty, so a share result changes nothing in the app.
 */
class ShareCallback implements com.facebook.q<b> {
    final AboutAppFragment fragment;

    ShareCallback(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.facebook.s error) {
    }

    @Override
    public void a(b result) {
    }

}
