// Stand-in for the unserved fourmob colorpicker library: the colour picker dialog. It shows a
// title and a grid of round colour swatches, the selected colour marked with a border and a check
// mark; tapping a swatch tells the listener (ColorPickerSwatch.OnColorSelectedListener) and
// dismisses the dialog.
// The set-up and the listener are plain fields, given by the caller before each show.
package com.fourmob.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorPickerDialog extends DialogFragment {

    /** Size code for large swatches; any other value gives small swatches. */
    private static final int SIZE_LARGE = 1;

    private int titleResId;
    private int[] colors = new int[0];
    private int selectedColor;
    private int columns = 4;
    private int size = SIZE_LARGE;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    public ColorPickerDialog() {
    }

    /**
     * Sets the dialog up: the title string resource, the colours offered, the one currently
     * selected, the number of columns and the swatch size (1 large, otherwise small).
     */
    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        this.titleResId = titleResId;
        this.colors = colors != null ? colors.clone() : new int[0];
        this.selectedColor = selectedColor;
        this.columns = columns > 0 ? columns : 1;
        this.size = size;
    }

    /** Sets who is told about the picked colour. */
    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog with the given tag; does nothing if it is already showing. */
    @Override
    public void show(FragmentManager fm, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(fm, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        builder.setView(buildGrid(context));
        return builder.create();
    }

    private View buildGrid(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int swatchPx = Math.round((size == SIZE_LARGE ? 64 : 48) * density);
        int marginPx = Math.round(6 * density);
        int borderPx = Math.max(1, Math.round(3 * density));

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Math.round(12 * density);
        grid.setPadding(pad, pad, pad, pad);

        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final int color = colors[i];
            boolean selected = color == selectedColor;

            GradientDrawable swatchBackground = new GradientDrawable();
            swatchBackground.setShape(GradientDrawable.OVAL);
            swatchBackground.setColor(color);
            if (selected) {
                swatchBackground.setStroke(borderPx, contrastColor(color));
            }

            TextView swatch = new TextView(context);
            swatch.setBackground(swatchBackground);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(contrastColor(color));
            swatch.setText(selected ? "\u2713" : "");
            swatch.setSelected(selected);
            swatch.setTag(color);
            swatch.setContentDescription(String.format("#%08X%s", color, selected ? " selected" : ""));
            swatch.setClickable(true);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(color);
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(swatchPx, swatchPx);
            lp.setMargins(marginPx, marginPx, marginPx, marginPx);
            row.addView(swatch, lp);
        }
        return grid;
    }

    private void pick(int color) {
        selectedColor = color;
        if (listener != null) {
            listener.onColorSelected(color);
        }
        dismiss();
    }

    /** Black or white, whichever reads better on the given colour. */
    private static int contrastColor(int color) {
        int luminance = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        return luminance > 150 ? Color.BLACK : Color.WHITE;
    }
}
