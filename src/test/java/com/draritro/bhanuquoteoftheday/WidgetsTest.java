/*
 * Drives the home tabs and the widget settings page of slidingMenuActivity, the widget providers,
 * the boot broadcast and the quote list's set-to-widget menu under Robolectric. Widgets are placed
 * through ShadowAppWidgetManager, and each has its own SharedPreferences file "widget_<id>" that
 * the tests read and write directly. Every setting change is expected to start one SAVE_QUOTE
 * service intent for its widget. redraw takes and checks that intent and, when asked, runs
 * QuotePreferenceService on it; quote and assertShows then compare what the widget stored with the
 * content provider's row. Tests that end by asserting no started service is left prove there was
 * exactly one redraw per change.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPopupMenu;

import playstore.PlayStoreStandIn;

/** Home tabs, widget settings, the widgets, boot and set to widget. */
public class WidgetsTest extends AppTestCase {
	/**
	 * The trailing slash lets a quote id be appended to address a single row.
	 */
	static final String QUOTES = QuoteContentProvider.CONTENT_URI + "/";
	slidingMenuActivity main;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowAppWidgetManager widgets() {
		return shadowOf(AppWidgetManager.getInstance(app()));
	}

	/**
	 * Returns the new widget id; every size uses the same layout and differs only by provider
	 * class.
	 */
	static int place(Class<? extends AppWidgetProvider> size) {
		return widgets().createWidget(size, R.layout.quotewidget_layout);
	}

	/**
	 * Mode 0 is MODE_PRIVATE; the per-id file name keeps each widget's settings apart.
	 */
	static SharedPreferences prefs(int id) {
		return app().getSharedPreferences("widget_" + id, 0);
	}

	void start() {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		// The main activity is built from the intent the launcher started, so it gets whatever
		// extras the launcher adds.
		main = Robolectric.buildActivity(slidingMenuActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		idleMain();
		// Drops services started during start-up, so redraw later sees only those caused by the
		// test's own actions.
		shadowOf(app()).clearStartedServices();
	}

	/** Opens a section from the nav menu. */
	void nav(int section) {
		((ListView) main.findViewById(R.id.list_leftnav)).performItemClick(null, section, 0);
		// Lets the fragment switch finish before the caller looks up views.
		idleMain();
	}

	void click(int id) {
		click(main.getWindow().getDecorView(), id);
	}

	/**
	 * Takes a root view so that drawn widget views, not only the activity, can be clicked.
	 */
	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idleMain();
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks the i-th list entry of the latest dialog, counting from 0.
	 */
	static void item(int i) {
		shadowOf(dialog()).clickOnItem(i);
	}

	static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMain();
	}

	/** Takes the next started service, a SAVE_QUOTE for the widget, and runs it when asked to. */
	static void redraw(int id, int noRandom, boolean run) throws Exception {
		// Takes the oldest service not yet taken, so calls must follow the order in which the
		// services were started.
		Intent intent = shadowOf(app()).getNextStartedService();
		assertEquals("SAVE_QUOTE", intent.getAction());
		// A default of -1 makes a missing extra fail instead of matching some real id.
		assertEquals(id, intent.getIntExtra("appWidgetId", -1));
		// Settings-page redraws are expected to carry 1; taps, boot and widget updates carry 0.
		assertEquals(noRandom, intent.getIntExtra("NO_RANDOM", 0));
		if (run) {
			// onStartCommand gets flags 0 and startId 1; waiting for the stop makes sure the
			// service's work is done before the caller checks its results.
			Robolectric.buildService(QuotePreferenceService.class, intent).create().startCommand(0, 1);
			waitFor(() -> shadowOf(app()).getNextStoppedService() != null);
		}
	}

	/** Redraws the widget as the settings page asks for it. */
	static void saveQuote(int id) throws Exception {
		// Starts the intent itself, then redraw takes the same intent back and runs it.
		app().startService(new Intent(app(), QuotePreferenceService.class).setAction("SAVE_QUOTE")
				.putExtra("appWidgetId", id).putExtra("NO_RANDOM", 1));
		redraw(id, 1, true);
	}

	/** The next update is scheduled delay ms after the service ran, which was after time t. */
	static Intent nextUpdate(long t, int delay) {
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService("alarm"))
				.getNextScheduledAlarm();
		// Subtracting the delay gives the moment the alarm was scheduled from, which must lie
		// between t and now. For example, t 1000, delay 3600000 and trigger 3601500 give 1500.
		long at = alarm.triggerAtTime - delay;
		assertTrue(at >= t && at <= System.currentTimeMillis());
		// Returns the intent wrapped in the alarm's PendingIntent.
		return shadowOf(alarm.operation).getSavedIntent();
	}

	static Cursor quote(String uri) {
		Cursor c = app().getContentResolver().query(Uri.parse(uri), null, null, null, null);
		// Fails if the query found no row, and leaves the cursor on the first row for the caller.
		assertTrue(c.moveToFirst());
		return c;
	}

	/** The widget shows the stored quote c. */
	static void assertShows(SharedPreferences p, Cursor c) {
		// Column 0 is compared with the stored quote id.
		assertEquals(c.getInt(0), p.getInt("CurrentQuoteId", 0));
		assertEquals(c.getString(c.getColumnIndex("quotetext")), p.getString("CurrentQuote", null));
		assertEquals(c.getString(c.getColumnIndex("author")), p.getString("CurrentQuoteAuthor", null));
	}

	@Test
	public void homeHasATabPerWidgetTitledWithItsNameAndABlankRenameKeepsTheName() throws Exception {
		// a is placed first, so it has tab 0 and is the widget the settings page opens on.
		int a = place(bhanuQuoteWidget.class), b = place(bhanuQuoteWidget5x2.class);
		start();
		// Renames to "Kitchen" and then to a blank; the asserts below expect the blank to keep
		// "Kitchen".
		for (String name : new String[] { "Kitchen", " " }) {
			click(R.id.viewWidgetName);
			((EditText) shadowOf(dialog()).getView()).setText(name);
			ok();
		}
		assertEquals("Kitchen", prefs(a).getString("WidgetName", null));
		nav(0);
		// The tab strip's first child holds one view per widget.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("Kitchen", ((TextView) tabs.getChildAt(0)).getText().toString());
		// A widget that was never named is titled "Widget " plus its id.
		assertEquals("Widget " + b, ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("Kitchen", text(R.id.txtWidgetName));

		// A HomeFragment given showaboutapp true is expected to open on page 1 of the pager.
		Bundle args = new Bundle();
		args.putBoolean("showaboutapp", true);
		HomeFragment home = new HomeFragment();
		home.setArguments(args);
		main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home).commitNow();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void eachSettingIsStoredAndRedrawsTheWidgetWithItsQuote() throws Exception {
		int id = place(bhanuQuoteWidget.class);
		start();
		SharedPreferences p = prefs(id);
		View bgRow = main.findViewById(R.id.viewBGColor);
		// Each click toggles transparency, first storing false and then true. The
		// background-colour row is hidden only while the widget is transparent.
		for (boolean transparent : new boolean[] { false, true }) {
			click(R.id.viewTransparentBG);
			// The default is the opposite of the expected value, so the assert fails if the key
			// was never written.
			assertEquals(transparent, p.getBoolean("isTransparent", !transparent));
			assertEquals(transparent ? View.GONE : View.VISIBLE, bgRow.getVisibility());
			// With run false this only checks that one NO_RANDOM 1 redraw was started for this
			// change.
			redraw(id, 1, false);
		}
		click(R.id.viewBGColor);
		// OK is pressed without another choice; the stored values expected are black for the
		// background and white for the font.
		ok();
		assertEquals(Color.BLACK, p.getInt("BackColor", 0));
		redraw(id, 1, false);
		click(R.id.viewFontColor);
		ok();
		assertEquals(Color.WHITE, p.getInt("FontColor", 0));
		redraw(id, 1, false);

		// The preview's typeface is kept so the change after picking font 2 shows up as a
		// different object.
		Typeface font = ((TextView) main.findViewById(R.id.prv_txtQuote)).getTypeface();
		click(R.id.viewCustomFont);
		item(2);
		assertEquals(2, p.getInt("CustomFont", 0));
		assertEquals("DejaVuSans-Bold", text(R.id.txtSelectedFont));
		assertNotSame(font, ((TextView) main.findViewById(R.id.prv_txtQuote)).getTypeface());
		redraw(id, 1, false);

		// Both size rows open a NumberPicker dialog: 20 is set for the quote and 12 for the
		// author.
		for (int row : new int[] { R.id.viewFontsize, R.id.viewFontsizeAuthor }) {
			click(row);
			((NumberPicker) shadowOf(dialog()).getView()).setValue(row == R.id.viewFontsize ? 20 : 12);
			ok();
			redraw(id, 1, false);
		}
		assertEquals(20, p.getInt("FontSize", 0));
		assertEquals(12, p.getInt("FontSizeAuthor", 0));

		click(R.id.viewShowAuthor);
		assertFalse(p.getBoolean("isShowAuthor", true));
		assertEquals(View.GONE, main.findViewById(R.id.prv_txtQuoteAuthor).getVisibility());
		redraw(id, 1, false);

		((Spinner) main.findViewById(R.id.ddlUpdateDuration)).setSelection(3, false);
		// setSelection with animate false; idling delivers the selection callback that stores
		// index 3.
		idleMain();
		assertEquals(3, p.getInt("UpdateDuration", 0));
		redraw(id, 1, false);

		click(R.id.viewFilterCategory);
		// After these four toggles the checked names are expected to be stored joined by ", ".
		for (int i : new int[] { 0, 3, 4, 5 })
			item(i);
		ok();
		assertEquals("Love, Wisdom", p.getString("FilterCategories", null));
		redraw(id, 1, false);
		click(R.id.viewFilterRating);
		// Items 2 and 4 store "3, 5", so the star value is the item index plus one.
		item(2);
		item(4);
		ok();
		assertEquals("3, 5", p.getString("FilterStars", null));
		redraw(id, 1, false);
		// No service is left over beyond the one per setting change.
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void ratingIsStoredOnTheShownQuoteAndShareAndExitWork() throws Exception {
		// Stores quote 3 as the shown quote, so the rating is written to row 3.
		prefs(place(bhanuQuoteWidget.class)).edit().putInt("CurrentQuoteId", 3).commit();
		start();
		RatingBar bar = (RatingBar) main.findViewById(R.id.ratingBarQuote);
		// Four right-key presses raise the bar to 4 stars, read back from column 1 of the rate URI
		// for quote 3.
		for (int i = 0; i < 4; i++)
			bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(4, quote(QuoteContentProvider.rateUrl + "/3").getInt(1));

		click(R.id.imgShare);
		// Share opens a chooser wrapping the send intent, whose text must equal the preview quote.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text(R.id.prv_txtQuote), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		click(R.id.txtExit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void fontsAfterTheEleventhAskForTheUnlockUntilItIsBought() throws Exception {
		int id = place(bhanuQuoteWidget.class);
		// Starts from font 0 so the stored value after each pick is known.
		prefs(id).edit().putInt("CustomFont", 0).commit();
		start();
		click(R.id.viewCustomFont);
		// Index 10, the eleventh font, is stored without any purchase.
		item(10);
		assertEquals(10, prefs(id).getInt("CustomFont", 0));
		redraw(id, 1, false);
		click(R.id.viewCustomFont);
		// Index 11 is refused: the font stays 10 and no redraw starts, and OK on the prompt opens
		// UnlockAppFragment.
		item(11);
		assertEquals(10, prefs(id).getInt("CustomFont", 0));
		assertNull(shadowOf(app()).getNextStartedService());
		ok();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UnlockAppFragment);

		// Once the unlock product is owned, a fresh start lets index 13 be stored.
		PlayStoreStandIn.own("com.example.quotes.unlock");
		start();
		click(R.id.viewCustomFont);
		item(13);
		assertEquals(13, prefs(id).getInt("CustomFont", 0));
	}

	@Test
	public void filterSummariesListWhatIsCheckedAndFallBackToThePrompt() throws Exception {
		prefs(place(bhanuQuoteWidget.class)).edit().putString("FilterCategories", "Love, Wisdom").commit();
		start();
		click(R.id.viewFilterCategory);
		// Each click toggles one entry; the summary lists what is still checked and shows the
		// prompt string when nothing is.
		item(1);
		assertEquals("Wisdom", text(R.id.txtFilterCategory));
		item(2);
		assertEquals(main.getString(R.string.txt_FilterCategoryDesc), text(R.id.txtFilterCategory));
		click(R.id.viewFilterRating);
		item(4);
		assertEquals("5", text(R.id.txtFilterStars));
		// The second click on item 4 unchecks 5 stars again, so the prompt returns.
		item(4);
		assertEquals(main.getString(R.string.txt_FilterStars), text(R.id.txtFilterStars));
	}

	@Test
	public void onUpdateDrawsEveryWidgetOfItsSizeAndATapDrawsANewRandomQuote() throws Exception {
		// Views are recreated on each update, so a redraw shows up as a new view object.
		widgets().setAlwaysRecreateViewsDuringUpdate(true);
		int a = place(bhanuQuoteWidget.class), x = place(bhanuQuoteWidget5x2.class);
		View oldA = widgets().getViewFor(a), oldX = widgets().getViewFor(x);
		// Placing a third small widget redraws small widget a but leaves the 5x2 widget x as it
		// was.
		place(bhanuQuoteWidget.class);
		assertNotSame(oldA, widgets().getViewFor(a));
		assertSame(oldX, widgets().getViewFor(x));

		// Tapping x only checks the NO_RANDOM 0 intent; the tap on a below is actually run.
		click(widgets().getViewFor(x), R.id.txtQuote);
		redraw(x, 0, false);
		// Taken before the tap so the alarm check can bound when the service scheduled.
		long t = System.currentTimeMillis();
		click(widgets().getViewFor(a), R.id.txtQuote);
		redraw(a, 0, true);
		SharedPreferences p = prefs(a);
		assertShows(p, quote(QUOTES + p.getInt("CurrentQuoteId", 0)));
		assertNotNull(((ImageView) widgets().getViewFor(a).findViewById(R.id.imgQuote)).getDrawable());
		// UpdateDuration is unset here; the expected delay equals the index-1 entry of the
		// interval table below.
		Intent next = nextUpdate(t, 3600000);
		assertEquals("UPDATE_WIDGET_BY_SERVICE", next.getAction());
		assertEquals(a, next.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	/** Taps the drawn widget and runs the redraw; returns the category of the quote it now shows. */
	static String tap(int id) throws Exception {
		click(widgets().getViewFor(id), R.id.view_Main);
		redraw(id, 0, true);
		SharedPreferences p = prefs(id);
		Cursor c = quote(QUOTES + p.getInt("CurrentQuoteId", 0));
		assertShows(p, c);
		// The cursor is still on the shown row, so the category can be read from it.
		return c.getString(c.getColumnIndex("category"));
	}

	@Test
	public void aTapDrawsAmongTheQuotesThatTheWidgetsFiltersNameOrAnyWhenNoneMatches() throws Exception {
		int id = place(bhanuQuoteWidget.class);
		// Draws the widget once so it has a view that can be tapped.
		saveQuote(id);
		SharedPreferences p = prefs(id);
		// No quote is expected to match both filters; the tap must still draw and store some row.
		p.edit().putString("FilterCategories", "Friendship").putString("FilterStars", "1").commit();
		tap(id);
		ContentValues five = new ContentValues();
		five.put("stars", 5);
		// Only the Wisdom quotes are both of a named category and of a named rating.
		app().getContentResolver().update(QuoteContentProvider.CONTENT_URI, five, "category IN ('Wisdom', 'Love')", null);
		// Six taps all showing Wisdom proves both filters apply together.
		p.edit().putString("FilterCategories", "Wisdom, Success").putString("FilterStars", "4, 5").commit();
		for (int i = 0; i < 6; i++)
			assertEquals("Wisdom", tap(id));
		// "ALL" and "0" lift both filters; within 20 taps, two different categories must show up.
		p.edit().putString("FilterCategories", "ALL").putString("FilterStars", "0").commit();
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 20 && seen.size() < 2; i++)
			seen.add(tap(id));
		assertEquals(2, seen.size());
	}

	@Test
	public void widgetIsDrawnAsSetAndTheUnlockTextOpensTheUnlockSection() throws Exception {
		int id = place(bhanuQuoteWidget5x2.class);
		String unlock = app().getString(R.string.txt_UnlockQuoteText);
		prefs(id).edit().putInt("CustomFont", 0).putBoolean("isTransparent", false).putInt("BackColor", Color.BLUE)
				.putInt("FontColor", Color.RED).putBoolean("isShowAuthor", false).putString("CurrentQuote", unlock).commit();
		saveQuote(id);
		View w = widgets().getViewFor(id);
		TextView quote = (TextView) w.findViewById(R.id.txtQuote);
		assertEquals(unlock, quote.getText().toString());
		assertEquals(Color.RED, quote.getCurrentTextColor());
		assertEquals(Color.BLUE, ((ColorDrawable) w.getBackground()).getColor());
		assertEquals(View.GONE, w.findViewById(R.id.txtQuoteAuthor).getVisibility());
		// A widget showing the unlock text opens slidingMenuActivity with action UNLOCK instead of
		// starting a redraw.
		click(w, R.id.view_Main);
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals("UNLOCK", open.getAction());
		assertEquals(slidingMenuActivity.class.getName(), open.getComponent().getClassName());

		// With font 3 the quote is drawn into imgQuote; transparency makes the background colour
		// 0.
		prefs(id).edit().putInt("CustomFont", 3).putBoolean("isTransparent", true).putBoolean("isShowAuthor", true).commit();
		saveQuote(id);
		w = widgets().getViewFor(id);
		assertNotNull(((ImageView) w.findViewById(R.id.imgQuote)).getDrawable());
		assertEquals(View.VISIBLE, w.findViewById(R.id.imgQuoteAuthor).getVisibility());
		assertEquals(0, ((ColorDrawable) w.getBackground()).getColor());
	}

	@Test
	public void theIntervalIndexSetsTheDelayOfTheNextUpdate() throws Exception {
		int id = place(bhanuQuoteWidget.class);
		// The delays for interval indexes 0 to 5: half an hour, 1 h, 1.5 h, 5 h, 10 h and 24 h.
		int[] delays = { 1800000, 3600000, 5400000, 18000000, 36000000, 86400000 };
		for (int i = 0; i < delays.length; i++) {
			prefs(id).edit().putInt("UpdateDuration", i).commit();
			long t = System.currentTimeMillis();
			saveQuote(id);
			nextUpdate(t, delays[i]);
		}
	}

	@Test
	public void bootRedrawsEveryWidgetOfBothSizes() throws Exception {
		int a = place(bhanuQuoteWidget.class), x = place(bhanuQuoteWidget5x2.class), b = place(bhanuQuoteWidget.class);
		// Boot is expected to start one non-run redraw per widget, the small ones first, in the
		// order a, b, x.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idleMain();
		for (int id : new int[] { a, b, x })
			redraw(id, 0, false);
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void setToWidgetPutsTheRowsQuoteOnTheChosenWidgetAndKeepsItsSizes() throws Exception {
		int id = place(bhanuQuoteWidget.class);
		// Font size 18 is preset; after set to widget it must remain, and FontSizeAuthor must not
		// be written.
		prefs(id).edit().putInt("FontSize", 18).commit();
		start();
		nav(1);
		ListView list = (ListView) main.findViewById(R.id.lstQuotes);
		// The list fills asynchronously, so the test waits for its first row.
		waitFor(() -> list.getChildCount() > 0);
		View menuButton = list.getChildAt(0).findViewById(R.id.imgMenuQuote);
		// The row's menu button carries that row's quote id as its tag.
		int quoteId = (Integer) menuButton.getTag();
		ContentValues stars = new ContentValues();
		stars.put("stars", 3);
		// Giving the quote 3 stars lets the home rating bar later prove that this quote is shown.
		app().getContentResolver().update(Uri.parse(QUOTES + quoteId), stars, null, null);

		click(menuButton, R.id.imgMenuQuote);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener directly with the set-to-widget item.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_SetToWidget));
		idleMain();
		Spinner picker = (Spinner) shadowOf(dialog()).getView().findViewById(R.id.spinnerWidgetList);
		assertEquals(1, picker.getCount());
		// The picker's one entry reads "Widget <id> - " plus the default quote, since the widget
		// had shown nothing else yet.
		assertEquals("Widget " + id + " - " + main.getString(R.string.default_quote), picker.getItemAtPosition(0));
		ok();
		SharedPreferences p = prefs(id);
		assertShows(p, quote(QUOTES + quoteId));
		assertEquals(18, p.getInt("FontSize", 0));
		assertFalse(p.contains("FontSizeAuthor"));
		// Setting the quote starts exactly one NO_RANDOM 1 redraw.
		redraw(id, 1, false);
		nav(0);
		assertEquals(3, ((RatingBar) main.findViewById(R.id.ratingBarQuote)).getRating(), 0);
	}
}
