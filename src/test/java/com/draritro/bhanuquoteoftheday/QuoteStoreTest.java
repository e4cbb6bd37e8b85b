/*
 * Exercises QuoteContentProvider through the ContentResolver with item URIs, rate URIs, selections
 * and arguments, as other callers do, and the package-replaced broadcast that starts
 * ImportQuoteService. count and dump are static so QuoteCollectionTest can call them with its
 * activity as the context. Each test expects the 12 shipped quotes, ids 1 to 12, at start, so the
 * first insert gets id 13.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The quote store through the content provider, as other callers use it, and the import. */
public class QuoteStoreTest extends AppTestCase {
	static final Uri QUOTES = QuoteContentProvider.CONTENT_URI;
	final Application app = RuntimeEnvironment.getApplication();
	final ContentResolver cr = app.getContentResolver();

	/**
	 * where is passed as a raw selection without arguments; null counts every row.
	 */
	static int count(Context c, String where) {
		try (Cursor cur = c.getContentResolver().query(QUOTES, null, where, null, null)) {
			return cur.getCount();
		}
	}

	/** Every row, one string a row. */
	static List<String> dump(Context c) {
		List<String> rows = new ArrayList<>();
		try (Cursor cur = c.getContentResolver().query(QUOTES, null, null, null, null)) {
			while (cur.moveToNext()) {
				StringBuilder row = new StringBuilder();
				// Each column's string is followed by '|', so rows with equal content give equal
				// strings and two dumps can be compared row by row.
				for (int i = 0; i < cur.getColumnCount(); i++)
					row.append(cur.getString(i)).append('|');
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/**
	 * The value is always stored as its string form, so values("stars", 3) puts "3".
	 */
	ContentValues values(String key, Object value) {
		ContentValues v = new ContentValues();
		v.put(key, value.toString());
		return v;
	}

	@Test
	public void providerQueriesInsertsUpdatesDeletesAndRates() throws Exception {
		assertEquals(12, count(app, null));
		ContentValues v = values("quotetext", "Q");
		v.put("author", "Me");
		v.put("category", "Life");
		Uri added = cr.insert(QUOTES, v);
		String id = added.getLastPathSegment();
		assertEquals("13", id);
		try (Cursor c = cr.query(added, new String[] { "quotetext", "stars" }, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("Q", c.getString(0));
			// A row inserted without stars reads back 0.
			assertEquals(0, c.getInt(1));
		}
		assertEquals(1, cr.update(added, values("author", "You"), null, null));
		// One update with two selection arguments renames both the "You" row and the Seneca row.
		assertEquals(2, cr.update(QUOTES, values("author", "Him"), "author IN (?, ?)", new String[] { "You", "Seneca" }));
		assertEquals(2, count(app, "author = 'Him'"));

		Uri rate = Uri.parse(QuoteContentProvider.rateUrl + "/" + id);
		assertEquals(1, cr.update(rate, values("stars", 3), null, null));
		try (Cursor c = cr.query(rate, null, null, null, null)) {
			// A query on a rate URI returns only the _id and stars columns.
			assertArrayEquals(new String[] { "_id", "stars" }, c.getColumnNames());
			assertTrue(c.moveToFirst());
			assertEquals(3, c.getInt(1));
		}
		assertEquals(1, count(app, "stars = 3"));

		// A delete on an item URI also applies the extra selection; here it matches nothing and
		// returns 0.
		assertEquals(0, cr.delete(added, "author = ?", new String[] { "Nobody" }));
		assertEquals(1, cr.delete(added, null, null));
		assertEquals(2, cr.delete(QUOTES, "category = ?", new String[] { "Love" }));
		assertEquals(10, count(app, null));
		// A delete with no selection removes every remaining row and returns their count.
		assertEquals(10, cr.delete(QUOTES, null, null));
	}

	@Test
	public void distinctAuthorQueryRunsItsSql() {
		List<String> authors = new ArrayList<>();
		// With "DISTINCT_AUTHOR" as the sort order the selection is run as the SQL itself; the
		// results give 11 distinct authors in descending order.
		try (Cursor c = cr.query(QUOTES, null, "select DISTINCT author from QuoteMaster ORDER BY author DESC", null, "DISTINCT_AUTHOR")) {
			while (c.moveToNext())
				authors.add(c.getString(0));
		}
		assertEquals(11, authors.size());
		assertEquals("William Shakespeare", authors.get(0));
		assertEquals("Aristotle", authors.get(10));
	}

	@Test
	public void receiverStartsTheImportWhichAddsOnlyMissingShippedQuotes() throws Exception {
		cr.delete(QUOTES, "recordid IN (2, 7)", null);
		cr.insert(QUOTES, values("quotetext", "Mine"));
		// The receiver answers the package-replaced broadcast by starting ImportQuoteService with
		// the action "QUOTEUPDATE".
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		idleMain();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("QUOTEUPDATE", start.getAction());
		assertEquals(ImportQuoteService.class.getName(), start.getComponent().getClassName());
		// 12 shipped minus 2 deleted plus "Mine" is 11, and the import restores the 2, giving 13;
		// the second run must add nothing, so the import skips quotes already present.
		for (int run = 0; run < 2; run++) {
			ImportQuoteService s = Robolectric.buildService(ImportQuoteService.class, start).create().startCommand(0, 1).get();
			waitFor(() -> shadowOf(s).isStoppedBySelf());
			assertEquals(13, count(app, null));
		}
		// The restored quote comes back under its shipped id 7.
		assertEquals(1, count(app, "recordid = 7 AND author = 'Benjamin Franklin'"));
	}
}
