package com.draritro.bhanuquoteoftheday.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.draritro.bhanuquoteoftheday.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the quotes database ("quotes.db", table QuoteMaster) and reads single quotes from it.
 * Every repository for the same application shares one SQLiteOpenHelper, so the content
 * provider, the widget and the import service all write through the same connection.
 */
public class QuoteRepository {

	private static final String TAG = "QuoteRepository";

	static final String DATABASE_NAME = "quotes.db";
	static final int DATABASE_VERSION = 1;
	static final String TABLE_NAME = "QuoteMaster";
	/** The bundled quotes, read from the assets folder. */
	static final String DATA_FILE = "quotes.json";

	/**
	 * Every column of QuoteMaster, in table order. The quote list binds _id, quotetext, author,
	 * recordid and stars from it.
	 */
	public static final String[] PROJECTION = new String[] {
		"_id", "quotetext", "author", "category", "description", "language",
		"stars", "push_flag", "recordid", "createdon"
	};

	private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "quotetext TEXT, "
			+ "author TEXT, "
			+ "category TEXT, "
			+ "description TEXT, "
			+ "language TEXT, "
			+ "stars INTEGER DEFAULT 0, "
			+ "push_flag TEXT, "
			+ "recordid INTEGER, "
			+ "createdon INTEGER)";

	private static final String[] QUOTE_COLUMNS = new String[] {
		"_id", "quotetext", "author", "category"
	};

	private static QuoteDbHelper sharedHelper;
	private static Context sharedHelperContext;

	private final Context context;
	private final QuoteDbHelper dbHelper;

	public QuoteRepository(Context context) {
		Context appContext = context.getApplicationContext();
		this.context = (appContext != null) ? appContext : context;
		this.dbHelper = getHelper(this.context);
	}

	/**
	 * One helper per application context. A new application context (as each Robolectric test
	 * has) closes the old helper and opens its own.
	 */
	private static synchronized QuoteDbHelper getHelper(Context appContext) {
		if (sharedHelper == null || sharedHelperContext != appContext) {
			if (sharedHelper != null) {
				sharedHelper.close();
			}
			sharedHelper = new QuoteDbHelper(appContext);
			sharedHelperContext = appContext;
		}
		return sharedHelper;
	}

	SQLiteDatabase getReadableDatabase() {
		return dbHelper.getReadableDatabase();
	}

	SQLiteDatabase getWritableDatabase() {
		return dbHelper.getWritableDatabase();
	}

	/**
	 * One row picked at random, or null when the table is empty.
	 */
	public Quote getRandomQuote() {
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, QUOTE_COLUMNS,
				null, null, null, null, "RANDOM()", "1");
		return readQuote(cursor);
	}

	/**
	 * One row picked at random among those whose category and stars a widget's stored filters
	 * name: the categories of arrayCategory and the digits 1 to 5 that the filter text contains.
	 * A filter that names none ("ALL", "0", the prompt text) leaves that part open. When no row
	 * matches, any row; null when the table is empty.
	 */
	public Quote getRandomQuote(String filterCategories, String filterStars) {
		StringBuilder selection = new StringBuilder("1");
		List<String> args = new ArrayList<String>();
		appendNamed(selection, args, "category", filterCategories,
				context.getResources().getStringArray(R.array.arrayCategory));
		appendNamed(selection, args, "stars", filterStars, new String[] { "1", "2", "3", "4", "5" });
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, QUOTE_COLUMNS,
				selection.toString(), args.toArray(new String[args.size()]), null, null, "RANDOM()", "1");
		Quote quote = readQuote(cursor);
		return (quote != null) ? quote : getRandomQuote();
	}

	/** Adds "AND column IN (?, ...)" for the names that the filter contains, if it contains any. */
	private static void appendNamed(StringBuilder selection, List<String> args, String column,
			String filter, String[] names) {
		String marks = "";
		for (String name : names) {
			if (filter.contains(name)) {
				marks += (marks.length() > 0) ? ", ?" : "?";
				args.add(name);
			}
		}
		if (marks.length() > 0) {
			selection.append(" AND ").append(column).append(" IN (").append(marks).append(")");
		}
	}

	/**
	 * The row with this _id, or null when there is none.
	 */
	public Quote getQuote(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, QUOTE_COLUMNS,
				"_id = ?", new String[] { String.valueOf(id) }, null, null, null, "1");
		return readQuote(cursor);
	}

	private static Quote readQuote(Cursor cursor) {
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new Quote(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3));
		} finally {
			cursor.close();
		}
	}

	/**
	 * Adds the bundled quotes whose recordid is not stored yet and tells the quote list to reload.
	 * Returns how many rows were added.
	 */
	public int importNewQuotes() {
		int added = importQuotes(context, getWritableDatabase());
		if (added > 0) {
			context.getContentResolver().notifyChange(QuoteContentProvider.CONTENT_URI, null);
		}
		return added;
	}

	/**
	 * Reads the data file and inserts each quote whose recordid is not in the table yet, all in
	 * one transaction. Used both to seed a new table and by the import service. A missing or
	 * malformed file is logged and adds nothing.
	 */
	static int importQuotes(Context context, SQLiteDatabase db) {
		List<ContentValues> quotes;
		try {
			quotes = readDataFile(context);
		} catch (IOException e) {
			Log.e(TAG, "Cannot read " + DATA_FILE, e);
			return 0;
		} catch (JSONException e) {
			Log.e(TAG, "Malformed " + DATA_FILE, e);
			return 0;
		}

		int added = 0;
		db.beginTransaction();
		try {
			for (ContentValues values : quotes) {
				long stored = DatabaseUtils.longForQuery(db,
						"SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE recordid = ?",
						new String[] { values.getAsString("recordid") });
				if (stored == 0 && db.insert(TABLE_NAME, null, values) != -1) {
					added++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return added;
	}

	/**
	 * Turns the JSON array of {recordid, quotetext, author, category} into rows ready to insert,
	 * with stars 0, language English, empty description and push_flag, and createdon now.
	 */
	private static List<ContentValues> readDataFile(Context context)
			throws IOException, JSONException {
		JSONArray array = new JSONArray(readAsset(context, DATA_FILE));
		long now = System.currentTimeMillis();
		List<ContentValues> rows = new ArrayList<ContentValues>(array.length());
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			ContentValues values = new ContentValues();
			values.put("recordid", item.getInt("recordid"));
			values.put("quotetext", item.getString("quotetext"));
			values.put("author", item.getString("author"));
			values.put("category", item.getString("category"));
			values.put("description", "");
			values.put("language", "English");
			values.put("stars", 0);
			values.put("push_flag", "");
			values.put("createdon", now);
			rows.add(values);
		}
		return rows;
	}

	private static String readAsset(Context context, String fileName) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static class QuoteDbHelper extends SQLiteOpenHelper {

		private final Context context;

		QuoteDbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE);
			importQuotes(context, db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 is the only schema so far; there is nothing to migrate.
		}
	}
}
