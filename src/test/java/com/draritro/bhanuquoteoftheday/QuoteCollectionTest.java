/*
 * Drives slidingMenuActivity under Robolectric to exercise the quote list, its row menu, its
 * multi-select action mode, the filter dialog and the add/edit form against the app's content
 * provider. open builds the activity once per test and then switches sections by index. rows
 * re-reads the fragment in the content frame and waits until its adapter holds the expected count.
 * The row helpers build views straight from the adapter and fire popup-menu items through
 * Robolectric's shadow. Store state is checked with QuoteStoreTest.count and dump, and each test
 * expects to start from 12 stored quotes with ids 1 to 12.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.*;

import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The quote list, its filter and search, and the add and edit form, run as the app joins them. */
public class QuoteCollectionTest extends AppTestCase {
	/**
	 * Created lazily by open and kept for the whole test, so later open calls reuse the same
	 * activity and its loader manager.
	 */
	slidingMenuActivity main;
	/**
	 * Set by rows, or directly by a test; text, row, rowMenu, twoRows and find all read it, so it
	 * must point at the fragment now shown before they run.
	 */
	QuoteListFragment list;

	/**
	 * Pending main-looper work is run first so fragment transactions from displayView or a click
	 * are committed before the content frame is looked up; otherwise the previous fragment could
	 * come back.
	 */
	Fragment shown() {
		idleMain();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * section is the navigation index handed to displayView; the casts in these tests show that 1
	 * and 2 are quote lists and 3 is the add/edit form.
	 */
	void open(int section) throws Exception {
		if (main == null)
			main = Robolectric.buildActivity(slidingMenuActivity.class).setup().get();
		main.displayView(section);
		shown();
	}

	/** The list now shown, once its loader has delivered n rows. */
	void rows(int n) throws Exception {
		list = (QuoteListFragment) shown();
		// The loader hands over its cursor asynchronously, so the count is awaited rather than
		// asserted at once; for example rows(11) after a delete waits for the reloaded cursor to
		// reach 11.
		waitFor(() -> list.quoteAdapter.getCount() == n);
		// The trailing space keeps a count of 1 from matching a title that says "#12 ".
		assertTrue(main.getActionBar().getTitle().toString().contains("#" + n + " "));
	}

	String text(int pos) {
		// Column 1 of the list's cursor is taken as the quote text; the assertions compare it
		// against known quote strings.
		return ((android.database.Cursor) list.quoteAdapter.getItem(pos)).getString(1);
	}

	View row(int pos) {
		// A null convertView makes the adapter inflate a fresh row bound to pos, so the listeners
		// found on it belong to that position.
		return list.quoteAdapter.getView(pos, null, list.quoteListView);
	}

	void rowMenu(int pos, int item) {
		row(pos).findViewById(R.id.imgMenuQuote).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The listener is called directly with the chosen item, as a tap on the shown popup would
		// do.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
		// Lets the database change or fragment switch the item started settle before the caller
		// asserts.
		idleMain();
	}

	int count(String where) {
		return QuoteStoreTest.count(main, where);
	}

	@Test
	public void listShowsNewestFirstRatesSharesDeletesAndEdits() throws Exception {
		open(1);
		rows(12);
		// Row 0 holds the highest id because the list sorts by "_id desc", as
		// filterWhereClauseAndArguments confirms.
		assertEquals("Some cause happiness wherever they go; others whenever they go.", text(0));
		assertEquals("Very little is needed to make a happy life; it is all within yourself, in your way of thinking.", text(1));

		RatingBar stars = row(1).findViewById(R.id.ratingBarQuote);
		// fromUser is true, as a real drag passes; row 1 is the only Marcus Aurelius quote, so
		// exactly one row ends with 4 stars.
		stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
		assertEquals(1, count("stars = 4 AND author = 'Marcus Aurelius'"));

		rowMenu(0, R.id.menu_Share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps a text intent carrying the row's quote inside a chooser.
		assertEquals(text(0), chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));

		// Row 0 is the only Oscar Wilde quote, so after the delete none remain and the list
		// reloads to 11.
		rowMenu(0, R.id.menu_Delete);
		rows(11);
		assertEquals("Quotes deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("author = 'Oscar Wilde'"));

		// After the delete, row 0 is the Marcus Aurelius quote, and Edit replaces the list with
		// the form filled from that row.
		rowMenu(0, R.id.menu_Edit);
		AddUpdateQuoteFragment form = (AddUpdateQuoteFragment) shown();
		assertEquals("Marcus Aurelius", form.authorField.getText().toString());
		assertEquals(text(0), form.quoteField.getText().toString());
		assertEquals("Happiness", form.categorySpinner.getSelectedItem());

		// a change while the list is gone (as the widget settings' rating makes) must not crash
		ContentValues v = new ContentValues();
		v.put("stars", 2);
		// Rating id 3 through the provider while the form is shown notifies the quote data even
		// though no list is on screen.
		main.getContentResolver().update(Uri.parse(QuoteContentProvider.rateUrl + "/3"), v, null, null);
		idleMain();
		// The loader manager's dump names a running load with "mTask="; waiting until it is absent
		// makes any late delivery run, and fail, before the test ends.
		waitFor(() -> {
			StringWriter w = new StringWriter();
			main.getSupportLoaderManager().dump("", null, new PrintWriter(w), null);
			return !w.toString().contains("mTask=");
		});
		assertEquals("Save quote", main.getActionBar().getTitle());
	}

	@Test
	public void twoChosenRowsAreMadeFiveStarsThenDeleted() throws Exception {
		open(1);
		rows(12);
		twoRows(R.id.menu_make5Star);
		assertEquals("Quotes rated 5 stars", ShadowToast.getTextOfLatestToast());
		// With 12 rows sorted by id descending, rows 0 and 2 are ids 12 and 10; the next assert
		// shows no other row was touched.
		assertEquals(2, count("stars = 5 AND recordid IN (12, 10)"));
		assertEquals(2, count("stars = 5"));
		twoRows(R.id.menu_Delete);
		rows(10);
		assertEquals(0, count("recordid IN (12, 10)"));
	}

	/** Checks rows 0 and 2, which starts the action mode, and clicks its item. */
	void twoRows(int item) {
		list.quoteListView.setItemChecked(0, true);
		list.quoteListView.setItemChecked(2, true);
		// performIdentifierAction returns false when the action-mode menu lacks the item, which
		// fails the test.
		assertTrue(list.actionMode.getMenu().performIdentifierAction(item, 0));
		idleMain();
	}

	@Test
	public void newQuoteButtonOpensAnEmptyForm() throws Exception {
		open(1);
		list = (QuoteListFragment) shown();
		list.getView().findViewById(R.id.btnNewQuote).performClick();
		AddUpdateQuoteFragment form = (AddUpdateQuoteFragment) shown();
		assertEquals("", form.quoteField.getText().toString());
		assertEquals("", form.authorField.getText().toString());
	}

	/**
	 * Selects the last position whose item equals the string; when no item matches, the selection
	 * stays and the assert fails.
	 */
	static void choose(Spinner s, String item) {
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).equals(item))
				s.setSelection(i);
		assertEquals(item, s.getSelectedItem());
	}

	/** Fills the filter dialog now shown and presses the given button. */
	void filter(String category, String author, String text, int stars, int button) throws Exception {
		// Callers must have the dialog up already: find clicks the search button first, and
		// section 2 shows the dialog without a click.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		choose(d.findViewById(R.id.spinnerFilterCategory), category);
		choose(d.findViewById(R.id.spinnerFilterAuthor), author);
		((EditText) d.findViewById(R.id.txtFilterQuote)).setText(text);
		((RatingBar) d.findViewById(R.id.ratingBarFilter)).setRating(stars);
		// The positive button applies the fields; the negative one clears every filter, as the
		// search test shows by getting all 12 rows back.
		d.getButton(button).performClick();
	}

	/**
	 * Every call sets all four fields, so no earlier filter carries over; n is the row count the
	 * filtered list must reach.
	 */
	void find(String category, String author, String text, int stars, int n) throws Exception {
		list.getView().findViewById(R.id.btnFindQuote).performClick();
		filter(category, author, text, stars, AlertDialog.BUTTON_POSITIVE);
		rows(n);
	}

	@Test
	public void searchOpensTheFilterWhoseFieldsNarrowTheListAndCancelClearsIt() throws Exception {
		open(0);
		ContentValues three = new ContentValues();
		three.put("stars", 3);
		// Ids 5, 9 and 3 are rated 3 before section 2's list first loads, giving the star filter
		// known rows to match.
		main.getContentResolver().update(QuoteContentProvider.CONTENT_URI, three, "recordid IN (5, 9, 3)", null);
		open(2);
		list = (QuoteListFragment) shown();
		// In section 2 the new-quote button is hidden and the filter dialog opens without a click.
		assertEquals(View.GONE, list.getView().findViewById(R.id.btnNewQuote).getVisibility());
		assertEquals(View.VISIBLE, list.getView().findViewById(R.id.btnFindQuote).getVisibility());
		filter("Wisdom", "All", "", 0, AlertDialog.BUTTON_POSITIVE);
		rows(2);
		assertEquals("Real knowledge is to know the extent of one's ignorance.", text(0));
		find("All", "Aristotle", "", 0, 2);
		find("All", "All", "friend", 0, 2);
		// Only the three rows rated above have 3 stars.
		find("All", "All", "", 3, 3);
		find("Wisdom", "Aristotle", "wisdom", 3, 1);
		assertEquals("Knowing yourself is the beginning of all wisdom.", text(0));
		// Nothing matches all four fields, so the list must reach 0 rows.
		find("Love", "Aristotle", "x", 2, 0);
		list.getView().findViewById(R.id.btnFindQuote).performClick();
		filter("All", "All", "", 0, AlertDialog.BUTTON_NEGATIVE);
		rows(12);
	}

	@Test
	public void formSavesANewQuoteRefusesAnEmptyOneAndCancelReturns() throws Exception {
		open(3);
		AddUpdateQuoteFragment form = (AddUpdateQuoteFragment) shown();
		SpinnerAdapter cats = form.categorySpinner.getAdapter();
		String[] items = new String[cats.getCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = (String) cats.getItem(i);
		// The form's category spinner lists "All" first, then the six categories.
		assertEquals(Arrays.asList("All", "Wisdom", "Success", "Love", "Life", "Happiness", "Friendship"), Arrays.asList(items));

		form.authorField.setText("Anon");
		// Saving with an empty quote sets an error on the quote field, keeps the form shown and
		// writes nothing, so the store stays at 12.
		form.saveButton.performClick();
		assertEquals("Please enter a quote", form.quoteField.getError().toString());
		assertSame(form, shown());
		assertEquals(12, count(null));

		form.quoteField.setText("Tests first.");
		choose(form.categorySpinner, "Success");
		// Taken before saving so that "createdon >= before" proves the save stamps the current
		// time in milliseconds.
		long before = System.currentTimeMillis();
		form.saveButton.performClick();
		assertEquals("Quote saved", ShadowToast.getTextOfLatestToast());
		// Saving returns to the list, where the new quote has the highest id and so sits at row 0.
		rows(13);
		assertEquals("Tests first.", text(0));
		assertEquals(1, count("quotetext = 'Tests first.' AND author = 'Anon' AND category = 'Success' AND createdon >= " + before));

		// Cancelling an edit returns to the list without changing the row count.
		rowMenu(0, R.id.menu_Edit);
		((AddUpdateQuoteFragment) shown()).cancelButton.performClick();
		rows(13);
	}

	@Test
	public void filterWhereClauseAndArguments() throws Exception {
		open(1);
		list = (QuoteListFragment) shown();
		// "All" for category and author, with no text and zero stars, adds no condition, so the
		// selection is the empty string with no arguments.
		list.categoryFilter = list.authorFilter = "All";
		CursorLoader l = (CursorLoader) list.onCreateLoader(1, null);
		assertEquals("", l.getSelection());
		assertEquals(0, l.getSelectionArgs().length);
		assertEquals("_id desc", l.getSortOrder());
		list.categoryFilter = "Love";
		list.textFilter = "a";
		list.authorFilter = "Lao Tzu";
		list.starsFilter = 2;
		l = (CursorLoader) list.onCreateLoader(1, null);
		// Each set filter adds one "?" clause in the fixed order category, text, author, stars;
		// the text is wrapped in % for LIKE and the stars go as a string. trim drops the spacing
		// around the clauses.
		assertEquals("category = ? AND quotetext LIKE ? AND author = ? AND stars = ?", l.getSelection().trim());
		assertArrayEquals(new String[] { "Love", "%a%", "Lao Tzu", "2" }, l.getSelectionArgs());
	}

	@Test
	public void savingAnEditChangesThatRowOnly() throws Exception {
		open(1);
		rows(12);
		java.util.List<String> before = QuoteStoreTest.dump(main);
		rowMenu(2, R.id.menu_Edit);
		AddUpdateQuoteFragment form = (AddUpdateQuoteFragment) shown();
		form.quoteField.setText("Edited.");
		choose(form.categorySpinner, "Love");
		form.saveButton.performClick();
		rows(12);
		assertEquals("Edited.", text(2));
		assertEquals(1, count("quotetext = 'Edited.' AND author = 'Elbert Hubbard' AND category = 'Love'"));
		java.util.List<String> after = QuoteStoreTest.dump(main);
		// Removing every unchanged row string leaves only rows whose content changed; exactly one
		// must remain.
		after.removeAll(before);
		assertEquals(1, after.size());
	}
}
