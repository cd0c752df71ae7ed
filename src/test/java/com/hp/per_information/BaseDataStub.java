/*
 * Rebuilds the stub database from scratch on each call: any existing file is deleted, then the
 * statements of the SQL script run in order. The script path is relative to the working directory
 * of the test run.
 */
package com.hp.per_information;

import android.database.sqlite.SQLiteDatabase;

import com.hp.per_information.extdb.BaseDataDbHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Builds BaseData.db from stubs/BaseData.sql where BaseDataDbHelper looks for it. */
public class BaseDataStub {
	public static void install() throws Exception {
		File dir = new File(BaseDataDbHelper.SDCARD, ".perdb");
		dir.mkdirs();
		File file = new File(dir, "BaseData.db");
		file.delete();
		String sql = new String(Files.readAllBytes(Paths.get("stubs/BaseData.sql")), StandardCharsets.UTF_8);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Statements are split on every semicolon, so the script must not contain one inside a
		// literal; blank pieces, such as the one after the last semicolon, are skipped.
		for (String statement : sql.split(";")) {
			if (!statement.trim().isEmpty()) {
				db.execSQL(statement);
			}
		}
		db.close();
	}
}
