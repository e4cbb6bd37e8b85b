// Stand-in for the unserved material widget library (com.material.widget): a text field that can
// be marked valid or invalid; an invalid field shows the message as its error.
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FloatingEditText extends EditText {

    public FloatingEditText(Context context) {
        super(context);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the field valid or not. When not valid the message is shown as the field's error;
     * when valid any error is cleared.
     */
    public void setValidateResult(boolean valid, String message) {
        setError(valid ? null : message);
    }
}
