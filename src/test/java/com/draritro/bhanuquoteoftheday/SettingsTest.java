/*
 * Launches through LauncherActivity into slidingMenuActivity and drives the settings (section 4),
 * about (section 7) and invite screens, checking the intents each click starts, the preferences it
 * writes and the theme it applies. open sets main and prefs for the other helpers. click returns
 * the next activity the shadow recorded, which is null when none was started. Where a test turns
 * on checkActivities, unresolvable intents fail to start, which exercises the app's fallbacks and
 * toasts.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.Utility;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import playstore.PlayStoreStandIn;

/** Settings, about, invite friends and the store links. */
public class SettingsTest extends AppTestCase {
	/**
	 * The web store link every share and invite is expected to carry.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.draritro.bhanuquoteoftheday";
	/**
	 * Prefix of the store intents; either the app's own package name or one from
	 * QuoteUiHelper.packageNames follows it.
	 */
	static final String MARKET = "market://details?id=";
	slidingMenuActivity main;
	SharedPreferences prefs;

	/** Starts the app from the launcher and opens the section; returns its view. */
	private View open(int section) {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		// Passing the intent the launcher started makes the main screen start as it does from the
		// launcher.
		main = Robolectric.buildActivity(slidingMenuActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		// myApplication's static preferences, read after the app has started so they are in place.
		prefs = myApplication.sharedPrefs;
		main.displayView(section);
		idleMain();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	private SettingsFragment settings() {
		open(4);
		return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Clicks the view with this id under root; returns the activity that the click started. */
	private Intent click(View root, int id) {
		root.findViewById(id).performClick();
		idleMain();
		return shadowOf(main).getNextStartedActivity();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Intent inner(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Facebook SDK dialogs start FacebookActivity, and the method-arguments bundle under this key
	 * holds the dialog's "params" or "url".
	 */
	private static Bundle facebook(Intent dialog) {
		assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
		return dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
	}

	private static boolean isLight(slidingMenuActivity a) {
		TypedValue v = new TypedValue();
		a.getTheme().resolveAttribute(android.R.attr.isLightTheme, v, true);
		// A nonzero data for isLightTheme means the resolved theme is light.
		return v.data != 0;
	}

	/** Makes an app that takes this action (and type) installed. */
	private void install(ComponentName app, IntentFilter filter) throws Exception {
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		pm.addActivityIfNotPresent(app);
		// An implicit startActivity intent only matches filters that list CATEGORY_DEFAULT, so it
		// is added before registering.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(app, filter);
	}

	@Test
	public void pickedThemeColourIsStoredWithItsStatusBarColourAndColoursTheActionBar() {
		click(open(4), R.id.viewTheme);
		int blue = Color.parseColor("#2196F3"), dark = Color.parseColor("#1976D2");
		DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("colorpicker");
		// The picker's swatches carry their colour int as a tag, so findViewWithTag locates the
		// blue one.
		picker.getDialog().getWindow().getDecorView().findViewWithTag(blue).performClick();
		idleMain();
		assertEquals(blue, prefs.getInt("themecolor", 0));
		assertEquals(dark, prefs.getInt("themecolorStatusbar", 0));
		assertEquals(dark, main.getWindow().getStatusBarColor());
		// The framework's action bar container is found by its system resource id, and its private
		// mBackground field is read to compare the colour.
		View bar = main.getWindow().getDecorView().findViewById(
				Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
		assertEquals(blue, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
	}

	@Test
	public void updateAndDarkRowsFlipTheirFlagsAndTheRecreatedScreenTakesTheOtherTheme() {
		View s = open(4);
		click(s, R.id.viewCheckforUpdate);
		// Each click flips the stored flag, from its default true to false and back.
		assertFalse(prefs.getBoolean("checkforupdate", true));
		click(s, R.id.viewCheckforUpdate);
		assertTrue(prefs.getBoolean("checkforupdate", false));
		assertTrue(isLight(main));
		click(s, R.id.viewIsDark);
		assertTrue(prefs.getBoolean("isDark", false));
		// Turning on dark recreates the activity, so myApplication.activityInstance is now a
		// different activity using the dark theme.
		assertNotSame(main, myApplication.activityInstance);
		assertFalse(isLight(myApplication.activityInstance));
	}

	@Test
	public void settingsRowsShareRateMailOfferCreditAboutAndTip() {
		View s = open(4);
		assertEquals(STORE, inner(click(s, R.id.viewShare)).getStringExtra(Intent.EXTRA_TEXT));
		// Rate opens the store details for the app's own package and records that it was clicked.
		assertEquals(MARKET + main.getPackageName(), click(s, R.id.viewRate).getDataString());
		assertTrue(prefs.getBoolean("isRateclicked", false));
		assertEquals("message/rfc822", inner(click(s, R.id.viewSuggestions)).getType());
		assertEquals("market://search?q=pub:Sample Publisher", click(s, R.id.viewMoreApps).getDataString());
		// The first offer is always package 0; the second is found by its link and must be some
		// other index, with a title that matches it.
		assertEquals(MARKET + QuoteUiHelper.packageNames[0], click(s, R.id.viewAd1).getDataString());
		assertEquals("Try " + QuoteUiHelper.appNames[0] + " (Free)", text(s, R.id.txtAd1Title));
		String ad2 = click(s, R.id.viewAd2).getDataString();
		int i = Arrays.asList(QuoteUiHelper.packageNames).indexOf(ad2.substring(MARKET.length()));
		assertTrue(i > 0);
		assertEquals("Try " + QuoteUiHelper.appNames[i] + " (Free)", text(s, R.id.txtAd2Title));
		assertTrue(s.findViewById(R.id.likeView).isShown() && s.findViewById(R.id.plus_one_button).isShown());
		assertEquals(STORE, click(s, R.id.plus_one_button).getDataString());
		click(s, R.id.txtCredits);
		assertEquals("Credits", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Without paying, the tip does nothing; once setPaying(true), the same click records the
		// tip.
		click(s, R.id.viewTipUs);
		assertFalse(prefs.getBoolean("isappunlocked", false));
		PlayStoreStandIn.setPaying(true);
		click(s, R.id.viewTipUs);
		assertTrue(prefs.getBoolean("istipgiven", false));
		click(s, R.id.txtAboutApplication);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutAppFragment);
	}

	@Test
	public void aboutShowsVersionRatesAndSharesTheStoreLink() throws Exception {
		View a = open(7);
		assertEquals("Version: 1.0", text(a, R.id.txtVersion));
		// Rate Us builds the same store-details intent as the settings row.
		assertEquals(MARKET + main.getPackageName(), click(a, R.id.btnRateUs).getDataString());
		assertEquals(STORE, facebook(click(a, R.id.imgFB)).getBundle("params").getString("link"));
		// Only ':' in the store link is percent-encoded as %3A in the status.
		assertEquals("https://twitter.com/home?status=" + STORE.replace(":", "%3A"), click(a, R.id.imgTweeter).getDataString());
		// No Google+ app: the share goes to an app that takes text.
		shadowOf(main.getApplication()).checkActivities(true);
		// A text-sharing app is registered so the Google+ fallback has somewhere to go once
		// unresolvable intents fail.
		install(new ComponentName("com.example.notes", "com.example.notes.Share"), new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		Intent plus = click(a, R.id.imgGPlus);
		assertEquals(Intent.ACTION_SEND, plus.getAction());
		assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
		assertTrue(a.findViewById(R.id.likeView).isShown());
		Intent share = click(a, R.id.btnShare);
		// The share intent carries isSharing true and is used to start InviteFriendsActivity,
		// whose Facebook button shares the store link.
		assertTrue(share.getBooleanExtra("isSharing", false));
		View sharing = Robolectric.buildActivity(InviteFriendsActivity.class, share).setup().get().getWindow().getDecorView();
		assertEquals(STORE, facebook(click(sharing, R.id.invite_friends_facebook)).getBundle("params").getString("link"));
	}

	@Test
	public void inviteScreenInvitesOnFacebookWhatsAppOtherAppsAndGooglePlus() throws Exception {
		open(0);
		// Section 5 starts InviteFriendsActivity as its own activity instead of swapping a
		// fragment, so it is built from the intent that was started.
		main.displayView(5);
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View v = invite.getWindow().getDecorView();
		// An installed app is signed, and Facebook's server names the web page for app invites.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1 }) };
		String id = main.getString(R.string.facebook_app_id);
		// Seeds the Facebook SDK's per-app settings cache through its private parser, so the
		// invite dialog finds its dialog config without going to the network.
		ReflectionHelpers.callStaticMethod(Utility.class, "parseAppSettingsFromJSON", ClassParameter.from(String.class, id),
				ClassParameter.from(JSONObject.class, new JSONObject("{android_dialog_configs:{data:[{name:'com.facebook."
						+ "platform.action.request.APPINVITES_DIALOG|APP_INVITES_DIALOG',url:'https://m.facebook.com/appinvite',versions:[1]}]}}")));
		// The dialog's url must carry the app's encoded invite link.
		assertTrue(facebook(click(v, R.id.invite_friends_facebook)).getString("url").contains("fb.me%5C%2F507698452737768"));
		// The settings cache is static, so the seeded entry is removed to keep it from reaching
		// other tests.
		ReflectionHelpers.<Map<?, ?>>getStaticField(Utility.class, "fetchedAppSettings").remove(id);
		assertTrue(inner(click(v, R.id.invite_friends_other)).getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

		shadowOf(main.getApplication()).checkActivities(true);
		// With unresolvable intents failing, a chooser activity must exist for the WhatsApp
		// button's fallback, which shares through a chooser while WhatsApp is absent.
		install(new ComponentName("android", "com.android.internal.app.ChooserActivity"), new IntentFilter(Intent.ACTION_CHOOSER));
		assertTrue(inner(click(v, R.id.invite_friends_whatsapp)).getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
		ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
		install(whatsApp, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		// Once WhatsApp takes text, the button targets it directly rather than through a chooser.
		assertEquals(whatsApp, click(v, R.id.invite_friends_whatsapp).getComponent());
		Intent plus = click(v, R.id.invite_friends_googleplus);
		assertEquals(Intent.ACTION_SEND, plus.getAction());
		assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
		click(v, R.id.invite_friends_close);
		// The close button finishes the invite screen.
		assertTrue(invite.isFinishing());
	}

	@Test
	public void storeLinksToastWhenNoAppCanOpenThem() {
		View s = open(4);
		shadowOf(main.getApplication()).checkActivities(true);
		click(s, R.id.viewRate);
		// With no app able to open store links, Rate shows txt_PlaystoreNull while the offers and
		// more-apps show txt_MarketNA.
		assertEquals(main.getString(R.string.txt_PlaystoreNull), ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.viewAd1, R.id.viewAd2, R.id.viewMoreApps }) {
			// Resetting before each click makes sure the toast checked is that click's own.
			ShadowToast.reset();
			click(s, id);
			assertEquals(main.getString(R.string.txt_MarketNA), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void statusBarColourIsTheDarkPartnerOfTheStoredThemeColour() {
		SettingsFragment f = settings();
		// With no colour stored yet, the default maps to the first dark partner.
		f.applyStatusBarColor();
		assertEquals(f.themeColorsDark[0], prefs.getInt("themecolorStatusbar", 0));
		float[] c = new float[3], d = new float[3];
		for (int i = 0; i < 12; i++) {
			prefs.edit().putInt("themecolor", f.themeColors[i]).commit();
			f.applyStatusBarColor();
			assertEquals(f.themeColorsDark[i], prefs.getInt("themecolorStatusbar", 0));
			Color.colorToHSV(f.themeColors[i], c);
			Color.colorToHSV(f.themeColorsDark[i], d);
			// Each partner must be darker (lower HSV value) with a hue within 15 degrees of its
			// theme colour.
			assertTrue(d[2] < c[2] && Math.abs(d[0] - c[0]) < 15);
		}
		prefs.edit().putInt("themecolor", Color.WHITE).commit();
		f.applyStatusBarColor();
		// A colour not in the list falls back to the last partner, index 11.
		assertEquals(f.themeColorsDark[11], prefs.getInt("themecolorStatusbar", 0));
	}

	@Test
	public void secondOfferIsNeverTheFirst() {
		SettingsFragment f = settings();
		// Forty freshly built views make a repeat of the first offer in the second slot likely to
		// show up if it can happen.
		for (int n = 0; n < 40; n++) {
			View v = f.onCreateView(main.getLayoutInflater(), null, null);
			assertNotEquals(text(v, R.id.txtAd1Title), text(v, R.id.txtAd2Title));
		}
	}
}
