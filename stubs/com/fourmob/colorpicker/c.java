// Stand-in for the unserved fourmob colorpicker library: the listener told which colour was picked
// in the colour picker dialog (com.fourmob.colorpicker.a).
package com.fourmob.colorpicker;

public interface c {
    /** Called with the colour the user tapped. */
    void b_(int color);
}
