// Stand-in for Google Play services' PlusOneButton (com.google.android.gms.plus). Google+ is a
// discontinued service, so this is a plain "+1" button: once initialised with a url, a click opens
// that url with ACTION_VIEW through the button's context (the activity).
package com.google.android.gms.plus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

    private String url;

    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /** Remembers the url to open on click; the request code is not needed here. */
    public void initialize(String url, int activityRequestCode) {
        this.url = url;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (url == null) {
            return handled;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            getContext().startActivity(view);
        } catch (ActivityNotFoundException e) {
            // Nothing can show the url; the click does nothing more.
        }
        return true;
    }
}
