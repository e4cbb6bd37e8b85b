/*
 * Builds the settings screen and reacts to it. onCreateView parses theme color strings into two
 * parallel twelve-entry arrays, one normal and one dark, and prepares the color picker. It also
 * wires each row to onClick, fills two app-promotion rows and restores both checkboxes from
 * preferences. A row click either toggles a checkbox, whose onCheckedChanged commits the matching
 * boolean preference, or starts an intent, dialog, purchase or fragment swap. The static prefs
 * field is set in onCreateView and read by SettingsColorListener, so a color can only be handled
 * after a view exists.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.share.widget.LikeView;
import com.fourmob.colorpicker.ColorPickerDialog;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Random;

public class SettingsFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	QuoteUiHelper themeHelper;
	CallbackManager facebookManager;

	/**
	 * Parallel arrays: themeColorsDark[i] is the status-bar color paired with themeColors[i], and
	 * applyStatusBarColor relies on that pairing.
	 */
	int[] themeColors;
	int[] themeColorsDark;

	/**
	 * One dialog per fragment instance, reinitialized with fresh colors and the current selection
	 * on each onCreateView.
	 */
	final ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
	/**
	 * Static, so it is shared with SettingsColorListener and outlives this instance; it stays null
	 * until the first onCreateView.
	 */
	static SharedPreferences prefs;
	FragmentActivity activity;

	LinearLayout themeView;
	LinearLayout importToParseView;
	RelativeLayout checkForUpdateView;
	RelativeLayout isDarkView;
	LinearLayout shareView;
	LinearLayout rateView;
	LinearLayout suggestionsView;
	LinearLayout moreAppsView;
	LinearLayout tipUsView;
	LinearLayout ad1View;
	LinearLayout ad2View;
	TextView ad1TitleText;
	TextView ad1DescriptionText;
	TextView ad2TitleText;
	TextView ad2DescriptionText;

	CheckBox checkForUpdateCheckBox;
	CheckBox isDarkCheckBox;

	TextView aboutAppText;
	TextView creditsText;
	LikeView likeView;
	PlusOneButton plusOneButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		prefs = myApplication.sharedPrefs;
		themeHelper = new QuoteUiHelper(getActivity());
		View rootView = inflater.inflate(R.layout.setting_layout, container,
				false);
		activity = getActivity();
		// Color.parseColor throws IllegalArgumentException if any theme string is not a valid
		// color, which aborts view creation.
		themeColors = new int[] {
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_1)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_2)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_3)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_4)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_5)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_6)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_7)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_8)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_9)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_10)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_11)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_12)) };

		themeColorsDark = new int[] {
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_1_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_2_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_3_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_4_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_5_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_6_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_7_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_8_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_9_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_10_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_11_dark)),
				Color.parseColor(myApplication.activityInstance
						.getString(R.string.theme_12_dark)) };

		// The picker offers only the twelve normal colors, with the currently stored theme color
		// as the selection. The dark ones are reached only through applyStatusBarColor.
		colorPickerDialog.initialize(R.string.txt_Select, themeColors,
				QuoteUiHelper.getThemeColor(activity
						.getApplicationContext()), 3, 2);
		colorPickerDialog.setOnColorSelectedListener(new SettingsColorListener(this));

		themeView = (LinearLayout) rootView.findViewById(R.id.viewTheme);
		themeView.setOnClickListener(this);

		tipUsView = (LinearLayout) rootView.findViewById(R.id.viewTipUs);
		tipUsView.setOnClickListener(this);
		// The tip row stays hidden once "istipgiven" is true.
		if(myApplication.sharedPrefs.getBoolean("istipgiven",false))
		{
			tipUsView.setVisibility(View.GONE);
		}

		checkForUpdateView = (RelativeLayout) rootView
				.findViewById(R.id.viewCheckforUpdate);
		checkForUpdateView.setOnClickListener(this);
		checkForUpdateCheckBox = (CheckBox) rootView
				.findViewById(R.id.chkCheckforUpdate);
		checkForUpdateCheckBox.setOnCheckedChangeListener(this);
		

		isDarkView = (RelativeLayout) rootView.findViewById(R.id.viewIsDark);
		isDarkView.setOnClickListener(this);
		isDarkCheckBox = (CheckBox) rootView.findViewById(R.id.chkIsDark);
		isDarkCheckBox.setOnCheckedChangeListener(this);
		
		importToParseView = (LinearLayout) rootView
				.findViewById(R.id.viewImportToParse);
		// The import row is always hidden and gets no click handler.
		importToParseView.setVisibility(View.GONE);

		moreAppsView = (LinearLayout) rootView.findViewById(R.id.viewMoreApps);
		moreAppsView.setOnClickListener(this);

		rateView = (LinearLayout) rootView.findViewById(R.id.viewRate);
		rateView.setOnClickListener(this);

		aboutAppText = (TextView) rootView
				.findViewById(R.id.txtAboutApplication);
		aboutAppText.setOnClickListener(this);

		shareView = (LinearLayout) rootView.findViewById(R.id.viewShare);
		shareView.setOnClickListener(this);

		suggestionsView = (LinearLayout) rootView
				.findViewById(R.id.viewSuggestions);
		suggestionsView.setOnClickListener(this);

		creditsText = (TextView) rootView.findViewById(R.id.txtCredits);
		creditsText.setOnClickListener(this);

		plusOneButton = (PlusOneButton) rootView
				.findViewById(R.id.plus_one_button);

		facebookManager = CallbackManager.Factory.create();

		likeView = (LikeView) rootView.findViewById(R.id.likeView);
		likeView.setLikeViewStyle(LikeView.Style.STANDARD);
		likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);

		likeView.setObjectIdAndType(
				getString(R.string.txt_market_url),
				LikeView.ObjectType.OPEN_GRAPH);

		// Binding to this fragment routes the LikeView's results into onActivityResult below.
		likeView.setFragment(this);
		
		ad1View = (LinearLayout) rootView.findViewById(R.id.viewAd1);
		ad1View.setOnClickListener(this);
		ad2View = (LinearLayout) rootView.findViewById(R.id.viewAd2);
		ad2View.setOnClickListener(this);
		// set text
		ad1TitleText = (TextView) rootView.findViewById(R.id.txtAd1Title);
		ad1DescriptionText = (TextView) rootView
				.findViewById(R.id.txtAd1Description);
		ad2TitleText = (TextView) rootView.findViewById(R.id.txtAd2Title);
		ad2DescriptionText = (TextView) rootView
				.findViewById(R.id.txtAd2Description);
		Random random = new Random();
		int randomIndex = 0;

		// appNames, appDescriptions and packageNames are read at the same index, so they must stay
		// aligned. The first promotion always shows entry 0. The view's tag keeps the index so
		// onClick can look up the package.
		ad1TitleText.setText("Try " + QuoteUiHelper.appNames[0] + " (Free)");
		ad1DescriptionText.setText(QuoteUiHelper.appDescriptions[0]);
		ad1View.setTag(0);

		// the second ad shows a different app than the first one
		randomIndex = random.nextInt(QuoteUiHelper.packageNames.length);
		// Redraws until a nonzero index comes up, so packageNames needs at least two entries. With
		// three entries, for example, indexes 1 and 2 each end up with even odds.
		while (randomIndex == 0) {
			randomIndex = random.nextInt(QuoteUiHelper.packageNames.length);
		}

		ad2TitleText.setText("Try " + QuoteUiHelper.appNames[randomIndex]
				+ " (Free)");
		ad2DescriptionText.setText(QuoteUiHelper.appDescriptions[randomIndex]);
		ad2View.setTag(randomIndex);

	
		// The listeners are already attached, so these setChecked calls also run onCheckedChanged,
		// which commits the same value back. Update checks count as on when unset.
		if (prefs.getBoolean("checkforupdate", true)) {
			checkForUpdateCheckBox.setChecked(true);
		} else {
			checkForUpdateCheckBox.setChecked(false);
		}
		
		// An unset "isDark" shows as unchecked on this screen.
		if (prefs.getBoolean("isDark", false)) {
			isDarkCheckBox.setChecked(true);
		} else {
			isDarkCheckBox.setChecked(false);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands results to the Facebook callback manager so the LikeView can finish its flow.
		facebookManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		// Both checkboxes share this listener and are told apart by view id. commit writes
		// synchronously, so any later read sees the new value at once.
		if (checkBox.getId() == R.id.chkCheckforUpdate) {
			if (checked) {
				prefs.edit().putBoolean("checkforupdate", true).commit();
			} else {
				prefs.edit().putBoolean("checkforupdate", false).commit();
			}
		}
		else if(checkBox.getId() == R.id.chkIsDark)
		{
			if (checked) {
				prefs.edit().putBoolean("isDark", true).commit();
			} else {
				prefs.edit().putBoolean("isDark", false).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.viewTheme:
			// The chosen color arrives later in SettingsColorListener.onColorSelected.
			colorPickerDialog.show(getActivity().getSupportFragmentManager(), "colorpicker");
			break;
		case R.id.viewTipUs:
			// Starts the purchase through a static method on slidingMenuActivity, with a fixed
			// product id.
			slidingMenuActivity
					.startPurchase("com.example.quotes.tip");
			break;

		case R.id.viewCheckforUpdate:
			// Clicking the row flips the checkbox, which fires onCheckedChanged to store the new
			// value.
			if (checkForUpdateCheckBox.isChecked()) {
				checkForUpdateCheckBox.setChecked(false);
			} else {
				checkForUpdateCheckBox.setChecked(true);
			}
			break;
			
		case R.id.viewIsDark:
			if (isDarkCheckBox.isChecked()) {
				isDarkCheckBox.setChecked(false);
			} else {
				isDarkCheckBox.setChecked(true);
			}
			// By now setChecked has already committed "isDark" through onCheckedChanged, so the
			// recreated activity reads the new setting.
			getActivity().recreate();
			break;

		case R.id.viewShare:
			Intent sendInt = new Intent(android.content.Intent.ACTION_SEND);
			sendInt.setType("text/plain");
			sendInt.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.app_name));
			// The shared text is a store link built from the running package name.
			sendInt.putExtra(android.content.Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id="
							+ myApplication.appContext.getPackageName());
			startActivity(Intent.createChooser(sendInt,
					getString(R.string.txt_Sharevia)));
			break;
		case R.id.viewSuggestions:
			sendFeedbackEmail();
			break;

		case R.id.viewAd1:
			// The tag set in onCreateView comes back as an Object; toString and parseInt turn it
			// into the packageNames index. For example, tag 2 opens packageNames[2].
			QuoteUiHelper.openMarket(QuoteUiHelper.packageNames[Integer
					.parseInt(v.getTag().toString())]);
			break;

		case R.id.viewAd2:
			QuoteUiHelper.openMarket(QuoteUiHelper.packageNames[Integer
					.parseInt(v.getTag().toString())]);
			break;

		case R.id.viewRate:
			QuoteUiHelper.rateApp();
			// "isRateclicked" is stored as soon as rateApp returns, whatever the user then does in
			// the store.
			myApplication.sharedPrefs.edit()
					.putBoolean("isRateclicked", true).commit();
			break;

		case R.id.viewMoreApps:
			openPublisherMarket();
			break;

		case R.id.txtCredits:
			// The credits string is parsed as HTML. The neutral button has no listener, so it only
			// dismisses the dialog.
			new AlertDialog.Builder(myApplication.activityInstance)
					.setTitle(R.string.txt_Credits)
					.setMessage(
							Html.fromHtml(getString(R.string.txt_credits)))
					.setNeutralButton(getString(R.string.txt_Ok),
							null).create().show();
			break;

		case R.id.txtAboutApplication:
			AboutAppFragment fragment = new AboutAppFragment();
			// Replaces whatever is in content_frame without adding to the back stack, tagging the
			// new fragment with its class name.
			myApplication.activityInstance
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame, fragment,
							fragment.getClass().getName()).commit();
			break;
		}
	}

	/**
	 * For each theme color equal to the stored "themecolor", which defaults to themeColors[0],
	 * stores the dark color at the same index as "themecolorStatusbar". If the stored color
	 * matches none, nothing is written; if several match, the last one wins. Example: a stored
	 * value equal to themeColors[2] writes themeColorsDark[2].
	 */
	final void applyStatusBarColor() {
		for (int i = 0; i < themeColors.length; i++) {
			if (prefs.getInt("themecolor", themeColors[0]) == themeColors[i]) {
				prefs.edit()
						.putInt("themecolorStatusbar", themeColorsDark[i])
						.commit();
			}
		}
	}

	private void openPublisherMarket() {
		// Shows a long Toast instead when no activity can handle the market URI.
		Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(myApplication.activityInstance,
					getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The "message/rfc822" type asks the chooser for apps that handle mail. The body ends with a
	 * colon and spaces so the user can type right after it. If starting the chooser throws
	 * ActivityNotFoundException, a short Toast is shown instead.
	 */
	private void sendFeedbackEmail() {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@mail.example" });

		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.txt_EmailSubject));
		emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_EmailBody)
				+ ":  ");

		try {
			startActivity(Intent.createChooser(emailIntent,
					getString(R.string.txt_SendMail)));
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(myApplication.activityInstance,
					getString(R.string.txt_EMailNA), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the +1 button is initialized again each time the fragment
		// returns to the foreground.
		plusOneButton.initialize(getString(R.string.txt_market_url), 1070);
	}

}
