// Stand-in for Google Play services' Google+ share-intent builder (com.google.android.gms.plus,
// PlusShare.Builder). Google+ is a discontinued service, so this just builds a plain ACTION_SEND
// intent for the apps that share text.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {

        private final Activity activity;
        private String mimeType;
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Sets the MIME type of the shared content. */
        public Builder setType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /** Sets the text to share. */
        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Sets the url to share; it is appended to the text. */
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** Builds the ACTION_SEND intent. */
        public Intent getIntent() {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (mimeType != null) {
                send.setType(mimeType);
            }
            StringBuilder body = new StringBuilder();
            if (text != null) {
                body.append(text);
            }
            if (contentUrl != null) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(contentUrl.toString());
            }
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
            return send;
        }
    }
}
