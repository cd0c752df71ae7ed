/*
 * Creates the SQLite database hp_info with the login-history table and the user table, using the
 * names in DBColumns. onCreate runs on first open and builds both tables. onUpgrade drops them and
 * calls onCreate, so any version change discards all stored rows.
 */
package com.hp.per_information.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		// Version 4 is passed here; raising it makes SQLiteOpenHelper call onUpgrade on existing
		// databases, which wipes both tables.
		super(context, "hp_info", null, 4);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// logon_time has text affinity, so ordering by it in DBBussiness compares strings, which
		// matches time order only if the stored values sort lexically.
		db.execSQL("CREATE TABLE "
				+ DBColumns.LogonColumns.LogonTable
				+ " ("
				+ DBColumns.LogonColumns.COLUMN_LOGONID
				+ " integer primary key autoincrement, "
				+ DBColumns.LogonColumns.COLUMN_LOGONNAME
				+ " nvarchar(50),"
				+ DBColumns.LogonColumns.COLUMN_PASSWORD
				+ "" + " nvarchar(50)," + DBColumns.LogonColumns.COLUMN_KEEPPWD
				+ " integer," + DBColumns.LogonColumns.COLUMN_LOGONTIME
				+ " nvarchar(50))");

		db.execSQL("CREATE TABLE "
				+ DBColumns.UserColumns.UserTable
				+ " ("
				+ DBColumns.UserColumns.COLUMN_USERID
				+ " integer primary key autoincrement, "
				+ DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
				+ " nvarchar(50)," + DBColumns.UserColumns.COLUMN_PERINFO_PASSWORD
				+ " nvarchar(20)," + DBColumns.UserColumns.COLUMN_PERINFO_REALNAME
				+ " nvarchar(50)," + DBColumns.UserColumns.COLUMN_PERINFO_TELNUM
				+ " nvarchar(20)," + DBColumns.UserColumns.COLUMN_PERINFO_EMAIL
				+ " nvarchar(50)," + DBColumns.UserColumns.COLUMN_PERINFO_SCHOOL
				+ " nvarchar(200)," + DBColumns.UserColumns.COLUMN_PERINFO_PROVINCE
				+ " nvarchar(20)," + DBColumns.UserColumns.COLUMN_PERINFO_CITY
				+ " nvarchar(50)," + DBColumns.UserColumns.COLUMN_PERINFO_SEX
				+ " integer," + DBColumns.UserColumns.COLUMN_PERINFO_GRADE
				+ " nvarchar(20)," + DBColumns.UserColumns.COLUMN_PERINFO_SUBJECT
				+ " nvarchar(200)," + DBColumns.UserColumns.COLUMN_PERINFO_SUBINFO
				+ " nvarchar(200)," + DBColumns.UserColumns.COLUMN_PERINFO_SHARESET
				+ " nvarchar(20)," + DBColumns.UserColumns.COLUMN_PERINFO_PWDQUESTION
				+ " nvarchar(30)," + DBColumns.UserColumns.COLUMN_PERINFO_PWDANSWER
				+ " nvarchar(20)," + DBColumns.UserColumns.COLUMN_PERINFO_USERID
				+ " integer," + DBColumns.UserColumns.COLUMN_PERINFO_PUBLICACCOUNT
				+ " nvarchar(600), " + DBColumns.UserColumns.COLUMN_PERINFO_IMAGEB
				+ " BLOB" + ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// if exists keeps the drop from failing when a table was never created.
		db.execSQL("drop table if exists " + DBColumns.LogonColumns.LogonTable);
		db.execSQL("drop table if exists " + DBColumns.UserColumns.UserTable);
		// Rebuilding after the drops gives the current schema with empty tables.
		onCreate(db);
	}

}
