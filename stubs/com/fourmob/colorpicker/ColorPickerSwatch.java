// Stand-in for the unserved fourmob colorpicker library: only the listener that the colour picker
// dialog (com.fourmob.colorpicker.ColorPickerDialog) tells which colour was picked.
package com.fourmob.colorpicker;

public class ColorPickerSwatch {

    public interface OnColorSelectedListener {
        /** Called with the colour the user tapped. */
        void onColorSelected(int color);
    }
}
