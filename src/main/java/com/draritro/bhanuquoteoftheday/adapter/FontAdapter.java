/*
 * Lists the fonts named in the arrayFonts resource, drawing each row in its own typeface with the
 * font name above a preview of the caller's text. The constructor loads the names and the
 * dark-theme flag once. getView then reuses the FontViewHolder kept in the row's tag, so the label
 * is looked up only when a row is first inflated.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.bhanuquoteoftheday.R;
import com.draritro.bhanuquoteoftheday.myApplication;

public class FontAdapter extends BaseAdapter {
    public Context context;
    /**
     * Static, so it is shared by every instance and replaced by each constructor call; getCount
     * depends on it.
     */
    private static String[] fontNames=null;
    String text="";
    private Typeface typeface;
    /**
     * Read once from preferences, so a theme change is seen only by a newly built adapter.
     */
    boolean isDark =true;
    private LayoutInflater inflater;

    public FontAdapter(Context context, String strText) {
        super();
        this.context = context;
        this.text = strText;
        inflater = LayoutInflater.from(context);
        fontNames= context.getResources().getStringArray(R.array.arrayFonts);
        isDark = myApplication.sharedPrefs.getBoolean("isDark",false);
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the font name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FontViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_layout, null);

            viewHolder = new FontViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.spinnerTarget);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(FontViewHolder)convertView.getTag();
        }


        if(isDark){
            viewHolder.label.setTextColor(Color.WHITE);
        } else {
            viewHolder.label.setTextColor(Color.BLACK);
        }
        // Entry 0 maps to the system default font and loads no asset. Every other name needs a
        // matching asset file, e.g. a name N loads fonts/N.ttf.
        String fontPath = "fonts/" + fontNames[position] + ".ttf";
        if (position == 0) {
            try {
                typeface = Typeface.DEFAULT;
                viewHolder.label.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            viewHolder.label.setTypeface(typeface);
        }

        // Longer previews are cut: a 25-character text shows its first 20 characters followed by
        // two dots.
        if(text.length() > 20) {
            viewHolder.label.setText(" " + fontNames[position] + "\n " + text.subSequence(0,20) + "..");
        }else{
            viewHolder.label.setText(" " + fontNames[position] + "\n " + text);
        }

        return convertView;
    }
}
