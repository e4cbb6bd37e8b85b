/*
 * Inflates the message shown when no widget is added and fills its text view from a string
 * resource.
 */
package com.draritro.bhanuquoteoftheday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the Widget message for when there is no widget
 * added.
 */
public class NoWidgetMessageFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.nowidgetmessage_layout,
				container, false);

		TextView txtQuoteText = (TextView) view .findViewById(R.id.txtMsgOnNoWidget);
		
		// The resource holds HTML markup, which Html.fromHtml renders as styled text.
		txtQuoteText.setText(Html.fromHtml(getActivity().getString(R.string.nice_html)));
		// Making the text view focusable and requesting focus gives it focus as soon as the view
		// is built.
		txtQuoteText.setFocusable(true);
		txtQuoteText.requestFocus();

		return view;
	}
}
