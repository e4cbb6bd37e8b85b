/*
 * Caches the single label a font row needs, stored in the row's tag.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.widget.TextView;

class FontViewHolder {
    TextView label;
}
