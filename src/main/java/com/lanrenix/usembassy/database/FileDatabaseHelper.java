/*
 * Gives typed reads and writes over four tables: layout, rss, tweets and files. Saving layout, rss
 * or tweets replaces the whole table: the old rows are deleted and the new ones inserted in one
 * transaction, so a failure partway leaves the old rows in place. Files are added, updated and
 * deleted one row at a time by id. Each read closes its cursor before returning, and readString
 * turns SQL NULL text into an empty string, so callers get no null strings.
 */
package com.lanrenix.usembassy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenix.usembassy.objects.FeedInfo;
import com.lanrenix.usembassy.objects.FileItem;
import com.lanrenix.usembassy.objects.Tweet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the app's content rows: the layout records that every screen is built from, and
 * the stored news articles and tweets of the main screen.
 */
public class FileDatabaseHelper extends DatabaseHelper {
	private static final String LAYOUT_TABLE = "layout";
	/**
	 * The order of these names fixes the cursor indices that readRecord uses; saveRecords copies
	 * only these keys from each JSON row and ignores any others.
	 */
	private static final String[] LAYOUT_COLUMNS = new String[] { "id", "parent_id", "indexx", "title_en", "title_pl",
			"version", "type", "content_en", "content_pl", "additional_en", "additional_pl", "latitude", "longitude",
			"zoom", "pointedLayoutID" };

	public FileDatabaseHelper(Context context) {
		super(context);
	}

	/**
	 * The columns fill the record's fields in order, so parent_id is the sort order, indexx the
	 * parent id and pointedLayoutID the timestamp, as LayoutFactory reads them.
	 */
	private LayoutRecord readRecord(Cursor cursor) {
		LayoutRecord r = new LayoutRecord();
		r.setId(cursor.getInt(0));
		r.setSortOrder(cursor.getInt(1));
		r.setParentId(cursor.getInt(2));
		r.setTitle(readString(cursor, 3));
		r.setSubtitle(readString(cursor, 4));
		r.setRank(cursor.getInt(5));
		r.setType(readString(cursor, 6));
		r.setPrimaryData(readString(cursor, 7));
		r.setSecondaryData(readString(cursor, 8));
		r.setEmail(readString(cursor, 9));
		r.setPhone(readString(cursor, 10));
		r.setLatitude(cursor.getFloat(11));
		r.setLongitude(cursor.getFloat(12));
		r.setZoomLevel(cursor.getInt(13));
		// A NULL pointedLayoutID gives -1 instead of the 0 that getLong would return.
		r.setTimestamp(cursor.isNull(14) ? -1 : cursor.getLong(14));
		return r;
	}

	private String readString(Cursor cursor, int column) {
		return cursor.isNull(column) ? "" : cursor.getString(column);
	}

	private ArrayList<LayoutRecord> queryRecords(String selection, String[] selectionArgs, String orderBy) {
		// A null selection returns every row; a null orderBy leaves the row order to SQLite.
		Cursor cursor = getReadableDatabase().query(LAYOUT_TABLE, LAYOUT_COLUMNS, selection, selectionArgs, null, null, orderBy);
		ArrayList<LayoutRecord> records = new ArrayList<LayoutRecord>();
		while (cursor.moveToNext()) {
			records.add(readRecord(cursor));
		}
		cursor.close();
		return records;
	}

	/**
	 * An unknown id gives the default record, whose type "" matches no layout.
	 */
	public LayoutRecord getRecord(long id) {
		ArrayList<LayoutRecord> records = queryRecords("id = ?", new String[] { String.valueOf(id) }, null);
		return records.isEmpty() ? new LayoutRecord() : records.get(0);
	}

	public LayoutRecord getRecordOfType(String type) {
		// If several records share a type, the one with the lowest id wins: for types stored at
		// ids 7 and 3, the record with id 3 is returned.
		ArrayList<LayoutRecord> records = queryRecords("type = ?", new String[] { type }, "id ASC");
		return records.isEmpty() ? new LayoutRecord() : records.get(0);
	}

	public boolean hasRecordOfType(String type) {
		// Only emptiness is checked here, so no order is given.
		return !queryRecords("type = ?", new String[] { type }, null).isEmpty();
	}

	public ArrayList getChildRecords(int parentId) {
		// This filters on the parent_id column and orders by indexx; readRecord puts those two
		// columns into the record's sort order and parent id respectively.
		return queryRecords("parent_id = ?", new String[] { String.valueOf(parentId) }, "indexx ASC");
	}

	/**
	 * The stored version of every record, by record id.
	 */
	public HashMap<Integer, Integer> getRecordVersions() {
		HashMap<Integer, Integer> versions = new HashMap<Integer, Integer>();
		for (LayoutRecord r : queryRecords(null, null, null)) {
			// getRank holds the version column; if two rows had the same id, the one read last
			// would win.
			versions.put(r.getId(), r.getRank());
		}
		return versions;
	}

	/**
	 * Replaces all layout records with the given rows (objects with the layout table's columns).
	 * The rows are read before anything is written, so a malformed row leaves the stored records
	 * as they were.
	 */
	public void saveRecords(JSONArray rows) throws JSONException {
		ArrayList<ContentValues> records = new ArrayList<ContentValues>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ContentValues values = new ContentValues();
			for (String column : LAYOUT_COLUMNS) {
				// Keys that are missing or null are left out, so their column gets the table's
				// default on insert.
				if (!row.has(column) || row.isNull(column)) continue;
				Object value = row.get(column);
				// Every JSON number is put as a double, so zoom 15 goes in as 15.0; any other
				// value goes in as its text, so true becomes "true".
				if (value instanceof Number) values.put(column, ((Number) value).doubleValue());
				else values.put(column, value.toString());
			}
			// Putting id again as an int replaces the double put in the loop above. getInt throws
			// JSONException when id is missing or not numeric, and because that happens before the
			// transaction starts, nothing is deleted.
			values.put("id", row.getInt("id"));
			records.add(values);
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// An empty array leaves the layout table empty.
			db.delete(LAYOUT_TABLE, null, null);
			for (ContentValues values : records) {
				db.insert(LAYOUT_TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was never reached, endTransaction rolls back the delete
			// and any inserts.
			db.endTransaction();
		}
	}

	/**
	 * The first stored articles in a language (EN or PL), in the order they were stored.
	 */
	public ArrayList<FeedInfo> getArticles(int count, String language) {
		// count becomes the query's LIMIT, and the language must match rss_language exactly.
		Cursor cursor = getReadableDatabase().query("rss", new String[] { "rss_title", "rss_subtitle", "rss_text", "rss_language" },
				"rss_language = ?", new String[] { language }, null, null, "rss_id ASC", String.valueOf(count));
		ArrayList<FeedInfo> articles = new ArrayList<FeedInfo>();
		while (cursor.moveToNext()) {
			FeedInfo article = new FeedInfo();
			article.setTitle(readString(cursor, 0));
			// rss_subtitle goes to the description and rss_text to the publisher, the same mapping
			// that saveArticles writes.
			article.setDescription(readString(cursor, 1));
			article.setPublisher(readString(cursor, 2));
			article.setLanguage(readString(cursor, 3));
			articles.add(article);
		}
		cursor.close();
		return articles;
	}

	public void saveArticles(ArrayList<FeedInfo> articles) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("rss", null, null);
			for (int i = 0; i < articles.size(); i++) {
				FeedInfo article = articles.get(i);
				ContentValues values = new ContentValues();
				// rss_id is the article's position in the saved list, which is shared by all
				// languages. For articles saved as [EN, PL, EN], getArticles(2, "EN") returns
				// positions 0 and 2.
				values.put("rss_id", i);
				values.put("rss_title", article.getTitle());
				values.put("rss_subtitle", article.getDescription());
				values.put("rss_language", article.getLanguage());
				values.put("rss_text", article.getPublisher());
				db.insert("rss", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The first stored tweets, newest first.
	 */
	public ArrayList<Tweet> getTweets(int count) {
		Cursor cursor = getReadableDatabase().query("tweets", new String[] { "tweet_id", "tweet_text" },
				null, null, null, null, "tweet_number ASC", String.valueOf(count));
		ArrayList<Tweet> tweets = new ArrayList<Tweet>();
		while (cursor.moveToNext()) {
			Tweet tweet = new Tweet(cursor.getLong(0));
			tweet.setText(readString(cursor, 1));
			tweets.add(tweet);
		}
		cursor.close();
		return tweets;
	}

	public void saveTweets(ArrayList<Tweet> tweets) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("tweets", null, null);
			for (int i = 0; i < tweets.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("tweet_number", i);
				values.put("tweet_id", tweets.get(i).getID());
				values.put("tweet_text", tweets.get(i).getMessage());
				db.insert("tweets", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static final String[] FILE_COLUMNS = new String[] { "id", "name_en", "name_pl", "updated_day", "updated_month",
			"updated_year", "version", "size", "url_en", "url_pl", "downloading" };

	/**
	 * The stored documents, in the order they were added.
	 */
	public ArrayList<FileItem> getAllFiles() {
		Cursor cursor = getReadableDatabase().query("files", FILE_COLUMNS, null, null, null, null, null);
		ArrayList<FileItem> files = new ArrayList<FileItem>();
		while (cursor.moveToNext()) {
			// The downloading flag is read back as nonzero, which matches the 1 or 0 that
			// fileValues writes.
			files.add(new FileItem(cursor.getInt(0), readString(cursor, 1), readString(cursor, 2), cursor.getInt(3),
					cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getDouble(7), readString(cursor, 8),
					readString(cursor, 9), cursor.getInt(10) != 0));
		}
		cursor.close();
		return files;
	}

	public boolean containsFile(long id) {
		Cursor cursor = getReadableDatabase().query("files", new String[] { "id" }, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		// Only whether a row exists matters; the id column is fetched just to have something to
		// count.
		boolean contains = cursor.getCount() > 0;
		cursor.close();
		return contains;
	}

	private ContentValues fileValues(FileItem file) {
		ContentValues values = new ContentValues();
		values.put("id", file.getId());
		values.put("name_en", file.getNameEn());
		values.put("name_pl", file.getNamePl());
		values.put("updated_day", file.getUpdatedDay());
		values.put("updated_month", file.getUpdatedMonth());
		values.put("updated_year", file.getUpdatedYear());
		values.put("version", file.getVersion());
		values.put("size", file.getSize());
		values.put("url_en", file.getUrlEn());
		values.put("url_pl", file.getUrlPl());
		values.put("downloading", file.isDownloading() ? 1 : 0);
		return values;
	}

	public void addFile(FileItem file) {
		getWritableDatabase().insert("files", null, fileValues(file));
	}

	public void updateFile(FileItem file) {
		// If no row has this id, nothing is updated and no row is inserted.
		getWritableDatabase().update("files", fileValues(file), "id = ?", new String[] { String.valueOf(file.getId()) });
	}

	public void deleteFile(long id) {
		// Deleting an id that isn't stored changes nothing.
		getWritableDatabase().delete("files", "id = ?", new String[] { String.valueOf(id) });
	}
}
