package com.draritro.bhanuquoteoftheday.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Gives the app access to QuoteMaster:
 * <ul>
 * <li>CONTENT_URI: all quotes; selection, arguments and sort order are passed on.</li>
 * <li>CONTENT_URI/&lt;id&gt;: the quote with that _id, AND-ed with any selection.</li>
 * <li>rateUrl/&lt;id&gt;: _id and stars of that quote (query and update only).</li>
 * </ul>
 * A query on CONTENT_URI whose sort order is "DISTINCT_CATEGORY" or "DISTINCT_AUTHOR" runs the
 * selection as the whole SQL statement. Every change notifies CONTENT_URI, and every query cursor
 * watches it, so loaders reload.
 */
public class QuoteContentProvider extends ContentProvider {

	static final String AUTHORITY = "com.draritro.bhanuquoteoftheday.quotes";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/quotes");
	public static final String rateUrl = "content://" + AUTHORITY + "/rate";

	static final String DISTINCT_CATEGORY = "DISTINCT_CATEGORY";
	static final String DISTINCT_AUTHOR = "DISTINCT_AUTHOR";

	private static final int QUOTES = 1;
	private static final int QUOTE_ID = 2;
	private static final int RATE_ID = 3;

	private static final String[] RATE_PROJECTION = new String[] { "_id", "stars" };

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(AUTHORITY, "quotes", QUOTES);
		uriMatcher.addURI(AUTHORITY, "quotes/#", QUOTE_ID);
		uriMatcher.addURI(AUTHORITY, "rate/#", RATE_ID);
	}

	private QuoteRepository repository;

	@Override
	public boolean onCreate() {
		// The database itself is opened on first use.
		return true;
	}

	private synchronized QuoteRepository getRepository() {
		if (repository == null) {
			repository = new QuoteRepository(getContext());
		}
		return repository;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = getRepository().getReadableDatabase();
		Cursor cursor;
		switch (match) {
		case QUOTES:
			if (DISTINCT_CATEGORY.equals(sortOrder) || DISTINCT_AUTHOR.equals(sortOrder)) {
				// The caller's selection is the complete statement here.
				cursor = db.rawQuery(selection, selectionArgs);
			} else {
				cursor = db.query(QuoteRepository.TABLE_NAME, projection, selection,
						selectionArgs, null, null, sortOrder);
			}
			break;
		case QUOTE_ID:
			cursor = db.query(QuoteRepository.TABLE_NAME, projection,
					whereWithId(selection), argsWithId(uri, selectionArgs), null, null, sortOrder);
			break;
		case RATE_ID:
			cursor = db.query(QuoteRepository.TABLE_NAME, RATE_PROJECTION,
					whereWithId(selection), argsWithId(uri, selectionArgs), null, null, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Context context = getContext();
		if (context != null) {
			cursor.setNotificationUri(context.getContentResolver(), CONTENT_URI);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case QUOTES:
			return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".quote";
		case QUOTE_ID:
		case RATE_ID:
			return "vnd.android.cursor.item/vnd." + AUTHORITY + ".quote";
		default:
			return null;
		}
	}

	/**
	 * Returns CONTENT_URI/&lt;new id&gt;, or null when the row could not be inserted.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uriMatcher.match(uri) != QUOTES) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		long id = getRepository().getWritableDatabase()
				.insert(QuoteRepository.TABLE_NAME, null, values);
		if (id == -1) {
			return null;
		}
		notifyQuotesChanged();
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = getRepository().getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case QUOTES:
			count = db.update(QuoteRepository.TABLE_NAME, values, selection, selectionArgs);
			break;
		case QUOTE_ID:
		case RATE_ID:
			count = db.update(QuoteRepository.TABLE_NAME, values,
					whereWithId(selection), argsWithId(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (count > 0) {
			notifyQuotesChanged();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = getRepository().getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case QUOTES:
			// A null selection makes SQLite report how many rows it removed.
			count = db.delete(QuoteRepository.TABLE_NAME,
					TextUtils.isEmpty(selection) ? "1" : selection, selectionArgs);
			break;
		case QUOTE_ID:
			count = db.delete(QuoteRepository.TABLE_NAME,
					whereWithId(selection), argsWithId(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (count > 0) {
			notifyQuotesChanged();
		}
		return count;
	}

	private void notifyQuotesChanged() {
		Context context = getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(CONTENT_URI, null);
		}
	}

	/**
	 * "_id = ?" alone, or AND-ed with the caller's selection.
	 */
	private static String whereWithId(String selection) {
		if (TextUtils.isEmpty(selection)) {
			return "_id = ?";
		}
		return "_id = ? AND (" + selection + ")";
	}

	/**
	 * The URI's id first, then the caller's arguments, matching whereWithId.
	 */
	private static String[] argsWithId(Uri uri, String[] selectionArgs) {
		String id = uri.getLastPathSegment();
		if (selectionArgs == null || selectionArgs.length == 0) {
			return new String[] { id };
		}
		String[] args = new String[selectionArgs.length + 1];
		args[0] = id;
		System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		return args;
	}
}
