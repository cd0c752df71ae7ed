/*
 * Stores user profiles, logon records and district entries in a local SQLite database and serves
 * them through an Android content provider under the "per_information" authority. A static
 * UriMatcher turns each URI into a table-level or row-level code. getTable maps that code to a
 * table name, and getWhereClause merges the caller's selection with the row id from the URI path,
 * so query, update and delete build their SQL the same way. insert copies only a fixed list of
 * keys per table, while update passes the caller's values straight through. Insert (when a row was
 * added), update and delete notify observers of the request URI, and query registers the returned
 * cursor for that URI.
 */
package com.hp.per_information.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PerinfoProvider extends ContentProvider {

	private final static String TAG = "PerinfoProvider";

	/**
	 * Name of a legacy database file, separate from DB_NAME; clearOldDb deletes it each time the
	 * provider is created.
	 */
	private static final String OLD_DBNAME = "hp_info";
	private static final String DB_NAME = "per_info.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; onUpgrade has targeted
	 * ALTER paths only from versions 1, 2 and 4, and any other starting version recreates all
	 * three tables.
	 */
	private static final int DB_VERSION = 5;
	private static final String AUTHORITY = "per_information";
	/**
	 * MIME types returned by getType; district URIs have no type here, so getType returns null for
	 * them.
	 */
	private static final String PERINFO_LIST_TYPE = "per_information.dir/perinfo";
	private static final String PERINFO_TYPE = "per_information.item/perinfo";
	private static final String LOGONINFO_LIST_TYPE = "per_information.dir/logoninfo";
	private static final String LOGONINFO_TYPE = "per_information.item/logoninfo";

	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	private DatabaseHelper mDBHelper;

	/**
	 * Match codes; each even code is the "/#" row form, whose second path segment holds the row id
	 * read by getIdFromUri.
	 */
	private static final int MY_LOGONS = 1;
	private static final int MY_LOGON_ID = 2;
	private static final int MY_PERINFOS = 3;
	private static final int MY_PERINFO_ID = 4;
	private static final int MY_DISTRICT = 5;
	private static final int MY_DISTRICT_ID = 6;

	private final static Uri[] BASE_URIS = {
			DBColumns.LogonColumns.LOGON_CONTENT_URI,
			DBColumns.UserColumns.USER_CONTENT_URI };

	/* hp_user table columns */
	private static final String sAppReadableColumnsArray[] = new String[] {
			"user_id", "perinfo_loginName",
			"perinfo_password",
			"perinfo_RealName",
			"perinfo_telnum",
			"perinfo_email",
			"perinfo_school",
			"perinfo_province",
			"perinfo_city",
			"perinfo_sex",
			"perinfo_grade",
			"perinfo_subject",
			"perinfo_subinfo",
			"perinfo_publishname",
			"perinfo_shareset",
			"perinfo_pwdquestion",
			"perinfo_pwdanswer",
			"perinfo_userid",
			"perinfo_PublicAccount",
			"perinfo_imageb",
			"perinfo_nickname",
			"perinfo_age",
			"perinfo_birth",
			"perinfo_is_up_to_network",
			"isbindmobile", };
	/* hp_logon table columns */
	private static final String sLogonColumnsArray[] = new String[] {
			"logon_id",
			"loginName", "password",
			"keep_pwd", "logon_time",
			"islogin", "isonline", };
	private static HashSet<String> sAppReadableColumnsSet;
	private static HashSet<String> sLogonColumnsSet;
	private static String[] sExtPath;
	static {
		// "#" matches only a numeric segment, so hp_logon/7 gives MY_LOGON_ID while hp_logon/abc
		// gives UriMatcher.NO_MATCH (-1).
		sURIMatcher.addURI(AUTHORITY, "hp_logon", MY_LOGONS);
		sURIMatcher.addURI(AUTHORITY, "hp_logon/#", MY_LOGON_ID);
		sURIMatcher.addURI(AUTHORITY, "hp_user", MY_PERINFOS);
		sURIMatcher.addURI(AUTHORITY, "hp_user/#", MY_PERINFO_ID);
		sURIMatcher.addURI(AUTHORITY, "hp_district", MY_DISTRICT);
		sURIMatcher.addURI(AUTHORITY, "hp_district/#", MY_DISTRICT_ID);

		// Copies each column array into a set for constant-time membership checks.
		sAppReadableColumnsSet = new HashSet<String>();
		for (int i = 0; i < sAppReadableColumnsArray.length; ++i) {
			sAppReadableColumnsSet.add(sAppReadableColumnsArray[i]);
		}
		sLogonColumnsSet = new HashSet<String>();
		for (int i = 0; i < sLogonColumnsArray.length; ++i) {
			sLogonColumnsSet.add(sLogonColumnsArray[i]);
		}
		sExtPath = new String[] { "/mnt/external_sd", "/mnt/extsd" };
	}

	@Override
	public boolean onCreate() {
		// Removing the legacy file first is cheap because constructing the helper does not open
		// anything; per_info.db is created or upgraded on the first getReadableDatabase or
		// getWritableDatabase call.
		this.clearOldDb();
		this.mDBHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		int match = sURIMatcher.match(uri);
		switch (match) {
		case MY_LOGONS:
			return LOGONINFO_LIST_TYPE;
		case MY_LOGON_ID:
			return LOGONINFO_TYPE;
		case MY_PERINFOS:
			return PERINFO_LIST_TYPE;
		case MY_PERINFO_ID:
			return PERINFO_TYPE;
		default:
			return null;
		}
	}

	public void checkPermission() {

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		this.checkPermission();
		int match = sURIMatcher.match(uri);

		// Only table-level URIs can be inserted into; a row URI such as hp_user/3 is rejected with
		// an IllegalArgumentException that has no message.
		if (match != MY_LOGONS && match != MY_PERINFOS && match != MY_DISTRICT) {
			throw new IllegalArgumentException();
		}

		SQLiteDatabase db = this.mDBHelper.getWritableDatabase();
		// Keys the caller supplies that are not named below are dropped silently, and null or
		// absent keys are left out so the table defaults apply, e.g. an omitted perinfo_sex
		// becomes 0.
		ContentValues insertValues = new ContentValues();
		String table = this.getTable(match);

		// logon_id is never copied, so AUTOINCREMENT always assigns the row id.
		if (match == MY_LOGONS) {
			copyString("loginName", values, insertValues);
			copyString("password", values, insertValues);
			copyInteger("keep_pwd", values, insertValues);
			copyString("logon_time", values, insertValues);
			copyInteger("islogin", values, insertValues);
			copyInteger("isonline", values, insertValues);

		} else if (match == MY_DISTRICT) {
			copyInteger("province_id", values, insertValues);
			copyString("province", values, insertValues);
			copyInteger("city_id", values, insertValues);
			copyString("city", values, insertValues);
			copyInteger("country_id", values, insertValues);
			copyString("country", values, insertValues);
			copyInteger("school_id", values, insertValues);
			copyString("school", values, insertValues);
			copyInteger("class_id", values, insertValues);
			copyString("class", values, insertValues);
			
		} else if (match == MY_PERINFOS) {
			// user_id is not copied, so the primary key comes from AUTOINCREMENT as with the other
			// tables.
			copyString("perinfo_loginName", values,
					insertValues);
			copyString("perinfo_password", values,
					insertValues);

			copyString("perinfo_RealName", values,
					insertValues);
			copyString("perinfo_telnum", values,
					insertValues);
			copyString("perinfo_email", values,
					insertValues);
			copyString("perinfo_school", values,
					insertValues);
			copyString("perinfo_province", values,
					insertValues);
			copyString("perinfo_city", values,
					insertValues);

			copyInteger("perinfo_sex", values,
					insertValues);
			copyInteger("perinfo_userid", values,
					insertValues);
			copyString("perinfo_grade", values,
					insertValues);
			copyString("perinfo_subject", values,
					insertValues);
			copyString("perinfo_subinfo", values,
					insertValues);
			copyString("perinfo_subjectid", values,
					insertValues); 
			copyString("perinfo_bookid", values,
					insertValues);
			copyString("perinfo_publishname", values,
					insertValues);
			copyString("perinfo_shareset", values,
					insertValues);
			copyString("perinfo_pwdquestion", values,
					insertValues);
			copyString("perinfo_pwdanswer", values,
					insertValues);
			copyString("perinfo_PublicAccount", values,
					insertValues);
			// An empty byte array is treated like a missing image and left out of the row.
			copyBlob("perinfo_imageb", values,
					insertValues);
			copyString("perinfo_district", values,
					insertValues);
			copyString("perinfo_class", values,
					insertValues);
			copyInteger("perinfo_isline", values,
					insertValues);
			copyInteger("perinfo_update", values,
					insertValues);
			copyString("perinfo_nickname", values, insertValues);
			copyInteger("perinfo_age", values, insertValues);
			copyString("perinfo_birth", values, insertValues);
			copyInteger("perinfo_is_up_to_network", values, insertValues);
			copyInteger("isbindmobile", values, insertValues);
		}

		long rowID = db.insert(table, null, insertValues);
		if (rowID == -1)
			return null;

		// notify observers
		this.notifyContentChanged(uri, match);
		return ContentUris.withAppendedId(uri, rowID);
	}
	
	/**
	 * The uri argument is ignored; opening the writable database runs any pending create or
	 * upgrade first, so the value returned is the schema version after the helper has run.
	 */
	public int GetDbVersion(Uri uri){
		SQLiteDatabase db = this.mDBHelper.getWritableDatabase();
		return db.getVersion();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		this.checkPermission();
		SQLiteDatabase db = this.mDBHelper.getWritableDatabase();
		int match = sURIMatcher.match(uri);
		int ret = 0;

		// Both table and row forms are accepted, plus the whole district table; hp_district/#
		// falls to the default branch and throws.
		switch (match) {
		case MY_LOGON_ID:
		case MY_PERINFO_ID:
		case MY_LOGONS:
		case MY_PERINFOS:
		case MY_DISTRICT: {
			// convert URI
			SqlSelection sql = this.getWhereClause(uri, selection,
					selectionArgs, match);
			String table = this.getTable(match);
			// update rows
			if (values.size() > 0) {
				// Unlike insert, values are not filtered, so each caller key must be a real column
				// of the table or SQLite raises an error.
				ret = db.update(table, values, sql.getSelection(),
						sql.getParameters());
			}

			// notify change event
			this.notifyContentChanged(uri, match);
		}
			break;

		default:
			throw new UnsupportedOperationException("Cannot update URI: " + uri);
		}

		return ret;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = this.mDBHelper.getReadableDatabase();
		int match = sURIMatcher.match(uri);
		// -1 is UriMatcher.NO_MATCH.
		if (match == -1)
			throw new IllegalArgumentException("Unknown URI: " + uri);

		// convert URI
		SqlSelection sql = this
				.getWhereClause(uri, selection, selectionArgs, match);

		String table = this.getTable(match);

		// database query
		Cursor ret = db.query(table, projection, sql.getSelection(),
				sql.getParameters(), null, null, sortOrder);

		// set notification
		if (ret != null) {
			// The cursor watches the request URI, so the notifyChange calls in insert, update and
			// delete can prompt loaders to requery.
			ret.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return ret;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		this.checkPermission();
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		int match = sURIMatcher.match(uri);
		int numRowsDeleted;

		switch (match) {
		case MY_LOGON_ID:
		case MY_PERINFO_ID:
		case MY_LOGONS:
		// District URIs are not handled here and reach the default branch, which throws.
		case MY_PERINFOS: {
			String table = this.getTable(match);
			SqlSelection sql = this.getWhereClause(uri, selection,
					selectionArgs, match);
			numRowsDeleted = db.delete(table, sql.getSelection(),
					sql.getParameters());

			// notify content change
			this.notifyContentChanged(uri, match);
		}
			break;

		default:
			throw new UnsupportedOperationException("Cannot delete URI: " + uri);
		}

		return numRowsDeleted;
	}

	/**
	 * Clear old sqlite database file
	 */
	private void clearOldDb() {
		// getDatabasePath resolves the name inside the app's databases directory; the result of
		// delete is ignored.
		File dbFile = this.getContext().getDatabasePath(OLD_DBNAME);

		if (dbFile != null && dbFile.exists()) {
			dbFile.delete();
		}
	}

	/**
	 * Get table name
	 * 
	 * @param match
	 * @return
	 */
	private String getTable(int match) {
		// Stays null for MY_DISTRICT_ID and for unmatched codes.
		String table = null;
		switch (match) {
		case MY_LOGON_ID:
		case MY_LOGONS:
			table = "hp_logon";
			break;

		case MY_PERINFO_ID:
		case MY_PERINFOS:
			table = "hp_user";
			break;

		case MY_DISTRICT:
			table = "hp_district";
			break;
		}
		return table;
	}

	/**
	 * Get data where clause
	 * 
	 * @param uri
	 * @param where
	 * @param whereArgs
	 * @param uriMatch
	 * @return
	 */
	private SqlSelection getWhereClause(Uri uri, String where,
			String[] whereArgs, int uriMatch) {
		// The caller's clause goes first and the id clause second, so parameters stay aligned with
		// placeholders: where "loginName = ?" with ["bob"] on hp_logon/4 gives "(loginName = ?)
		// AND (logon_id = ?)" with ["bob", "4"].
		SqlSelection selection = new SqlSelection();
		selection.appendClause(where, whereArgs);

		if (uriMatch == MY_LOGON_ID) {
			selection.appendClause("logon_id = ?",
					getIdFromUri(uri));
		} else if (uriMatch == MY_PERINFO_ID) {
			selection.appendClause("user_id = ?", getIdFromUri(uri));
		}

		return selection;
	}

	/**
	 * notify content change
	 * 
	 * @param uri
	 * @param uriMatch
	 */
	private void notifyContentChanged(Uri uri, int uriMatch) {
		// notify for the row or the whole table
		getContext().getContentResolver().notifyChange(uri, null);
	}

	private String getIdFromUri(Uri uri) {
		// For hp_user/12 the path segments are ["hp_user", "12"], so index 1 is the id string;
		// callers use it only for "/#" matches, where that segment exists.
		return uri.getPathSegments().get(1);
	}

	private static final void copyInteger(String key, ContentValues from,
			ContentValues to) {
		// getAsInteger also converts values such as numeric strings; when conversion fails it
		// returns null and the key is skipped.
		Integer i = from.getAsInteger(key);
		if (i != null) {
			to.put(key, i);
		}
	}

	private static final void copyBoolean(String key, ContentValues from,
			ContentValues to) {
		// Copies the key only when the value reads as a Boolean; a null result leaves the
		// destination unchanged.
		Boolean b = from.getAsBoolean(key);
		if (b != null) {
			to.put(key, b);
		}
	}

	private static final void copyString(String key, ContentValues from,
			ContentValues to) {
		String s = from.getAsString(key);
		if (s != null) {
			to.put(key, s);
		}
	}

	/* empty arrays are not copied */
	private static final void copyBlob(String key, ContentValues from,
			ContentValues to) {
		// getAsByteArray returns null when the stored value is not a byte array, so such keys are
		// skipped as well.
		byte[] s = from.getAsByteArray(key);
		if (s != null && s.length > 0) {
			to.put(key, s);
		}
	}

	/**
	 * After this call the key is present in the destination in every case, holding the source
	 * string or else defaultValue.
	 */
	private static final void copyStringWithDefault(String key,
			ContentValues from, ContentValues to, String defaultValue) {
		copyString(key, from, to);
		if (!to.containsKey(key)) {
			to.put(key, defaultValue);
		}
	}

	/**
	 * Accumulates WHERE fragments joined by AND, with positional parameters kept in the same order
	 * as their placeholders.
	 */
	private static class SqlSelection {

		public StringBuilder mWhereClause = new StringBuilder();
		public List<String> mParameters = new ArrayList<String>();

		public <T> void appendClause(String newClause, final T... parameters) {
			// A null or empty clause is skipped together with its parameters, so selection
			// arguments passed with a null selection are discarded.
			if (newClause == null || newClause.isEmpty()) {
				return;
			}
			if (mWhereClause.length() != 0) {
				mWhereClause.append(" AND ");
			}
			// Parentheses stop an OR inside one clause from binding across the AND, e.g. "a=1 OR
			// b=2" plus an id clause stays "(a=1 OR b=2) AND (user_id = ?)".
			mWhereClause.append("(");
			mWhereClause.append(newClause);
			mWhereClause.append(")");

			// Each parameter is turned into text with toString, so a null element throws
			// NullPointerException.
			if (parameters != null) {
				for (Object parameter : parameters) {
					mParameters.add(parameter.toString());
				}
			}
		}

		public String getSelection() {
			return mWhereClause.toString();
		}

		public String[] getParameters() {
			// With no clauses this yields an empty array and getSelection yields "", which
			// SQLiteDatabase treats as matching every row.
			String[] array = new String[mParameters.size()];
			return mParameters.toArray(array);
		}
	}

	/**
	 * @param projection
	 * @param selection
	 * @param selectionArgs
	 * @param sort
	 * @param db
	 */
	private void logVerboseQueryInfo(String[] projection, String selection,
			String[] selectionArgs, String sort, SQLiteDatabase db) {
		// Builds a one-line description of the query arguments, e.g. projection {"loginName"} adds
		// "projection[0] is loginName; "; the message is built but not passed anywhere here.
		StringBuilder msg = new StringBuilder();
		msg.append("starting query, database is ");
		// "not " is inserted only for a non-null database, so the text reads "database is not
		// null" or "database is null".
		if (db != null) {
			msg.append("not ");
		}
		msg.append("null; ");
		if (projection == null) {
			msg.append("projection is null; ");
		} else if (projection.length == 0) {
			msg.append("projection is empty; ");
		} else {
			for (int i = 0; i < projection.length; ++i) {
				msg.append("projection[");
				msg.append(i);
				msg.append("] is ");
				msg.append(projection[i]);
				msg.append("; ");
			}
		}
		msg.append("selection is ");
		msg.append(selection);
		msg.append("; ");
		if (selectionArgs == null) {
			msg.append("selectionArgs is null; ");
		} else if (selectionArgs.length == 0) {
			msg.append("selectionArgs is empty; ");
		} else {
			for (int i = 0; i < selectionArgs.length; ++i) {
				msg.append("selectionArgs[");
				msg.append(i);
				msg.append("] is ");
				msg.append(selectionArgs[i]);
				msg.append("; ");
			}
		}
		msg.append("sort is ");
		msg.append(sort);
		msg.append(".");
	}

	/**
	 * This class helps open, create, and upgrade the database file.
	 */
	private final class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * SQLiteOpenHelper compares the version stored in the file with DB_VERSION to choose
		 * onCreate, onUpgrade or onDowngrade.
		 */
		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Create sub-table.
		 */
		public void onCreate(SQLiteDatabase db) {
			// Each create method drops its table first, so calling this on an existing file wipes
			// all three tables.
			this.createPerInfosTable(db);
			this.createLogonInfosTable(db);
			this.createDistrictInfoTable(db);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Forwards with DB_VERSION as the target; since oldVersion is then larger, onUpgrade
			// resets it to 0 and recreates every table, e.g. a file at version 7 opened at 5 loses
			// its rows.
			onUpgrade(db, oldVersion, DB_VERSION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
			// A start version above the target is reset to 0, which matches none of the ALTER
			// paths and so reaches the recreate branch.
			if (oldV > newV) {
				oldV = 0;
			}

			// From version 1 these columns are added with no declared type, which SQLite allows;
			// existing rows get NULL in each of them.
			if (newV == DB_VERSION && oldV == 1) {
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_class");
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_district");
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_isline");
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_update");
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_subjectid");
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_bookid");
			db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_publishname");
			}
			else if(newV == DB_VERSION && oldV == 4){
			 	  db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_publishname");
			}
			else if(oldV == 2 && newV == DB_VERSION){
				db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_update");
				db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_subjectid");
				db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_bookid");
				db.execSQL("ALTER TABLE hp_user ADD COLUMN perinfo_publishname");
			}
			else {
				onCreate(db);
			}
		}

		/**
		 * Only target version 1 is handled, recreating all three tables; any other version throws
		 * IllegalStateException.
		 */
		private void upgradeTo(SQLiteDatabase db, int version) {
			switch (version) {
			case 1:
				this.createPerInfosTable(db);
				this.createLogonInfosTable(db);
				this.createDistrictInfoTable(db);
				break;
			default:
				throw new IllegalStateException(
						"Don't know how to upgrade to " + version);
			}
		}

		private void fillNullValues(SQLiteDatabase db) {
			ContentValues values = new ContentValues();
		}

		/*
		 * Sets the first column held in values wherever it is null.
		 */
		private void fillNullValuesForColumn(String table, SQLiteDatabase db,
				ContentValues values) {
			// The key taken is the first in the map's iteration order, so this is predictable only
			// when values holds one entry; empty values throw NoSuchElementException. Clearing
			// afterwards lets the caller reuse the same object.
			String column = values.valueSet().iterator().next().getKey();
			db.update(table, values, column + " is null", null);
			values.clear();
		}

		/**
		 * Add column.
		 * 
		 * @param db
		 * @param dbTable
		 * @param columnName
		 * @param columnDefinition
		 */
		private void addColumn(SQLiteDatabase db, String dbTable,
				String columnName, String columnDefinition) {
			// For example, addColumn(db, "hp_user", "perinfo_age", "INTEGER NOT NULL DEFAULT 0")
			// runs "ALTER TABLE hp_user ADD COLUMN perinfo_age INTEGER NOT NULL DEFAULT 0"; SQLite
			// needs a non-null default when a NOT NULL column is added.
			db.execSQL("ALTER TABLE " + dbTable + " ADD COLUMN " + columnName
					+ " " + columnDefinition);
		}

		/**
		 * Create per infos table
		 * 
		 * @param db
		 * @throws SQLException
		 */
		private void createPerInfosTable(SQLiteDatabase db) throws SQLException {
			String table = "hp_user";

			try {
				// Dropping first makes this a full reset of hp_user rather than an additive
				// change.
				db.execSQL("DROP TABLE IF EXISTS " + table);

				// The NOT NULL DEFAULT 0 columns are the ones insert may omit without the row
				// being rejected.
				db.execSQL("CREATE TABLE "
						+ table
						+ "("
						+ "user_id"
						+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "perinfo_loginName"
						+ " TEXT, "
						+ "perinfo_password"
						+ " TEXT, "
						+ "perinfo_RealName"
						+ " TEXT, "
						+ "perinfo_telnum"
						+ " TEXT, "
						+ "perinfo_email"
						+ " TEXT, "
						+ "perinfo_school"
						+ " TEXT, "
						+ "perinfo_class"
						+ " TEXT, "
						+ "perinfo_district"
						+ " TEXT, "
						+ "perinfo_province"
						+ " TEXT, "
						+ "perinfo_city"
						+ " TEXT, "
						+ "perinfo_sex"
						+ " INTEGER NOT NULL DEFAULT 0, "
						+ "perinfo_grade"
						+ " TEXT, "
						+ "perinfo_subject"
						+ " TEXT, "
						+ "perinfo_subinfo"
						+ " TEXT, "
						+ "perinfo_publishname"
						+ " TEXT, "
						+ "perinfo_subjectid"
						+ " TEXT, "
						+ "perinfo_bookid"
						+ " TEXT, "
						+ "perinfo_shareset"
						+ " TEXT, "
						+ "perinfo_pwdquestion"
						+ " TEXT, "
						+ "perinfo_pwdanswer"
						+ " TEXT, "
						+ "perinfo_userid"
						+ " INTEGER, "
						+ "perinfo_PublicAccount"
						+ " TEXT, "
						+ "perinfo_imageb"
						+ " BLOB, "
						+ "perinfo_isline"
						+ " INTEGER NOT NULL DEFAULT 0  ,"
						+ "perinfo_update"
						+ " INTEGER NOT NULL DEFAULT 0, "
						+ "perinfo_nickname"
						+ " TEXT, "
						+ "perinfo_age"
						+ " INTEGER NOT NULL DEFAULT 0, "
						+ "perinfo_birth"
						+ " TEXT, "
						+ "perinfo_is_up_to_network"
						+ " INTEGER NOT NULL DEFAULT 0, "
						+ "isbindmobile"
						+ " INTEGER NOT NULL DEFAULT 0"
						+ ");");

			} catch (SQLException ex) {
				// The exception is rethrown unchanged, so SQL errors reach onCreate's caller.
				throw ex;
			}
		}

		/**
		 * Create district infos table
		 * 
		 * @param db
		 * @throws SQLException
		 */
		private void createDistrictInfoTable(SQLiteDatabase db)
				throws SQLException {
			String table = "hp_district";

			try {
				// Dropping first makes this a full reset of hp_district.
				db.execSQL("DROP TABLE IF EXISTS " + table);

				db.execSQL("CREATE TABLE "
						+ table
						+ "("
						+ "district_id"
						+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "province_id"
						+ " INTEGER, "
						+ "province"
						+ " TEXT, "
						+ "city_id"
						+ " INTEGER, "
						+ "city"
						+ " TEXT, "
						+ "country_id"
						+ " INTEGER, "
						+ "country"
						+ " TEXT, "
						+ "school_id"
						+ " INTEGER, "
						+ "school"
						+ " TEXT, "
						+ "class_id"
						+ " INTEGER, "
						+ "class"
						+ " TEXT"
						+ ")");

			} catch (SQLException ex) {
				throw ex;
			}
		}

		/**
		 * Create logon infos table
		 * 
		 * @param db
		 * @throws SQLException
		 */
		private void createLogonInfosTable(SQLiteDatabase db)
				throws SQLException {
			String table = "hp_logon";

			try {
				db.execSQL("DROP TABLE IF EXISTS " + table);

				// keep_pwd is declared BOOLEAN, which SQLite stores with numeric affinity; insert
				// copies it as an integer.
				db.execSQL("CREATE TABLE "
						+ table
						+ "("
						+ "logon_id"
						+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "loginName"
						+ " TEXT, "
						+ "password"
						+ " TEXT, "
						+ "keep_pwd"
						+ " BOOLEAN NOT NULL DEFAULT 0, "
						+ "logon_time"
						+ " TEXT, "
						+ "islogin"
						+ " INTEGER NOT NULL DEFAULT 0, "
						+ "isonline"
						+ " INTEGER NOT NULL DEFAULT 0"
						+ ");");
			} catch (SQLException ex) {
				throw ex;
			}
		}
	}


}
