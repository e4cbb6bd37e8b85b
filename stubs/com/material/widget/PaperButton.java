// Stand-in for the unserved material widget library (com.material.widget): a flat button whose
// rectangular background colour is set with setColor.
package com.material.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class PaperButton extends Button {

    public PaperButton(Context context) {
        super(context);
    }

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the button a rectangle background filled with the given colour. */
    public void setColor(int color) {
        GradientDrawable rect = new GradientDrawable();
        rect.setShape(GradientDrawable.RECTANGLE);
        rect.setColor(color);
        setBackground(rect);
    }
}
