/*
 * Shows the unlock screen with unlock, tip and cancel panels. Unlock shows a toast if the stored
 * flag already marks the app unlocked, and otherwise starts the unlock purchase. Tip always starts
 * the tip purchase. Cancel swaps the content frame to HomeFragment. Purchase results arrive
 * through the billing listeners, which update the flag.
 */
package com.draritro.bhanuquoteoftheday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class UnlockAppFragment extends Fragment implements View.OnClickListener{
	LinearLayout unlockButton;
	LinearLayout tipButton;
	LinearLayout cancelButton;
	TextView messageText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view=inflater.inflate(R.layout.unlockapp_layout,container,false);
		unlockButton=(LinearLayout)view.findViewById(R.id.viewUnlock);
		unlockButton.setOnClickListener(this);
		tipButton=(LinearLayout)view.findViewById(R.id.viewTipUs);
		tipButton.setOnClickListener(this);
		cancelButton=(LinearLayout)view.findViewById(R.id.viewUnlockCancel);
		cancelButton.setOnClickListener(this);
		messageText=(TextView)view.findViewById(R.id.txtUnlockText);
		// The message resource holds HTML, rendered as styled text.
		messageText.setText(Html.fromHtml(getActivity().getString(R.string.message_unlock)));
		
		return view;
		
	}
	@Override
	public void onClick(View view) {
		
		switch(view.getId())
		{
		case R.id.viewUnlock:
			if (myApplication.sharedPrefs.getBoolean("isappunlocked", false)== true)
			{
				Toast.makeText(
								myApplication.appContext,
								getString(R.string.txt_AlreadyUnlocked),
								Toast.LENGTH_LONG).show();
				// Writes the same true value again, leaving the flag unchanged.
				myApplication.sharedPrefs.edit().putBoolean("isappunlocked", true).commit();
			}
			else
			{
				slidingMenuActivity.startPurchase("com.example.quotes.unlock");
			}
			break;
		case R.id.viewTipUs:

			// The tip is not gated by the unlock flag; a finished tip purchase sets that flag too.
			slidingMenuActivity.startPurchase("com.example.quotes.tip");
			break;
		case R.id.viewUnlockCancel:
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
			break;
		}
		
	}

}
