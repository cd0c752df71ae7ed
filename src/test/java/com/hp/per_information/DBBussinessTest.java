/*
 * Robolectric tests for DBBussiness and the PerinfoProvider content provider over per_info.db.
 * They cover MIME types and row operations through the ContentResolver, the capped login history,
 * a full profile round trip, the online and offline flags, district rows keyed by county, and
 * databases left by older schema versions. DBBussiness and the resolver share the same tables, so
 * a write through one is checked by reading through the other.
 */
package com.hp.per_information;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.hp.per_information.db.DBBussiness;
import com.hp.per_information.db.DBColumns;
import com.hp.per_information.db.DBOpenHelper;
import com.hp.per_information.db.PerinfoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBBussinessTest {
	private DBBussiness db;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		db = DBBussiness.getDBBussiness(RuntimeEnvironment.getApplication());
	}

	private static Logon logon(String name, String password, String time) {
		Logon logon = new Logon();
		logon.SetloginName(name);
		logon.Setpassword(password);
		logon.Setlogon_time(time);
		return logon;
	}

	private static PerInfo user(String name, String password) {
		PerInfo perinfo = new PerInfo();
		perinfo.SetloginName(name);
		perinfo.Setpassword(password);
		return perinfo;
	}

	/**
	 * Queries every row of the URI and closes the cursor before returning the count.
	 */
	private int count(Uri uri) {
		Cursor c = resolver.query(uri, null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Test
	public void providerServesLogonAndUserRowsByUri() {
		Uri logons = DBColumns.LogonColumns.LOGON_CONTENT_URI;
		Uri users = DBColumns.UserColumns.USER_CONTENT_URI;
		// Table URIs report a dir type and URIs ending in a row id report an item type.
		assertEquals("per_information.dir/logoninfo", resolver.getType(logons));
		assertEquals("per_information.item/logoninfo", resolver.getType(ContentUris.withAppendedId(logons, 1)));
		assertEquals("per_information.dir/perinfo", resolver.getType(users));
		assertEquals("per_information.item/perinfo", resolver.getType(ContentUris.withAppendedId(users, 1)));

		Uri first = resolver.insert(logons, logon("a", "1", "1").createContentValues());
		resolver.insert(logons, logon("b", "2", "2").createContentValues());
		Uri user = resolver.insert(users, user("c", "3").createContentValues());
		ContentValues values = new ContentValues();
		values.put("perinfo_RealName", "张三");
		// An update through an item URI touches exactly that one row and is visible to
		// DBBussiness's read by name.
		assertEquals(1, resolver.update(user, values, null, null));
		assertEquals("张三", db.ReadPerinfoByname("c").GetRealName());

		assertEquals(1, resolver.delete(first, null, null));
		assertEquals(1, count(logons));
		assertEquals(1, resolver.delete(user, null, null));
		assertEquals(0, count(users));
		try {
			// A path naming an unknown table must throw IllegalArgumentException; the
			// AssertionError is not caught, so acceptance fails the test.
			resolver.insert(Uri.parse("content://per_information/hp_other"), values);
			throw new AssertionError("an unknown table was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void loginHistoryKeepsTenNewestAndReplacesTheSameName() {
		// Eleven inserts with rising times leave only ten rows; the oldest, user0, is no longer
		// found.
		for (int i = 0; i < 11; i++) {
			assertTrue(db.insertGoon(logon("user" + i, "pwd" + i, "2026-01-" + (10 + i))));
		}
		assertEquals(10, db.GetGoonount());
		assertFalse(db.GetselGoon(new Logon(), "user0"));
		Logon again = logon("user1", "new", "2026-02-01");
		again.setIsLogin(1);
		again.setIsOnline(1);
		// Inserting an existing name replaces that row instead of adding one, so the count stays
		// 10 and user1 becomes the newest, with its new password and flags.
		assertTrue(db.insertGoon(again));
		assertEquals(10, db.GetGoonount());

		// Names come newest first: user1, then user10 down to user2.
		String[] names = db.ReadGoonAll();
		assertEquals("user1", names[0]);
		assertEquals("user10", names[1]);
		assertEquals("user2", names[9]);
		assertEquals("user1", db.getLastGoon().GetloginName());
		Logon read = new Logon();
		assertTrue(db.GetselGoon(read, "user1"));
		assertEquals("new", read.Getpassword());
		assertEquals(1, read.getIsLogin());
		assertEquals(1, read.getIsOnline());

		// Returns the stored row only when both name and password match, and null otherwise.
		assertEquals("2026-01-15", db.QueryLoginName("user5", "pwd5").Getlogon_time());
		assertNull(db.QueryLoginName("user5", "wrong"));

		db.ClearGoonAll();
		assertEquals(0, db.GetGoonount());
		// After clearing, ReadGoonAll returns null rather than an empty array.
		assertNull(db.ReadGoonAll());
	}

	@Test
	public void userProfileReadsBackEveryFieldAndIsUpdatedByName() {
		PerInfo perinfo = user("li", "secret");
		perinfo.SetRealName("李四");
		perinfo.Settelnum("13812345678");
		perinfo.Setemail("li@163.com");
		perinfo.Setschool("天河中学");
		perinfo.Setprovince("广东省");
		perinfo.Setcity("广州市");
		perinfo.Setdistrict("天河区");
		perinfo.Setclasses("一班");
		perinfo.Setsex(1);
		perinfo.Setuserid(42);
		perinfo.Setgrade("七年级");
		perinfo.Setsubject("英语");
		perinfo.SetBookName("英语七年级上册");
		perinfo.SetPublishName("人教版");
		perinfo.Setpwdquestion("问");
		perinfo.Setpwdanswer("答");
		perinfo.SetPublicAccount("pa");
		// ContentValues equality compares byte arrays by reference, so the image is checked with
		// assertArrayEquals and removed from both sets before comparing the rest.
		perinfo.Setimageb(new byte[] { 1, 2, 3 });
		perinfo.SetUpdate(1);
		perinfo.Setbookid("b4");
		perinfo.Setsubjectid("3");
		perinfo.setNickName("小李");
		perinfo.setAge(12);
		perinfo.setBirth(1000000000000L);
		perinfo.setbUptoNetworkFlag(1);
		perinfo.setIsBindMobile(1);
		assertTrue(db.insertUser(perinfo));

		PerInfo read = db.ReadPerinfoByname("li");
		assertArrayEquals(perinfo.Getimageb(), read.Getimageb());
		ContentValues expected = perinfo.createContentValues();
		ContentValues actual = read.createContentValues();
		expected.remove("perinfo_imageb");
		actual.remove("perinfo_imageb");
		assertEquals(expected, actual);

		perinfo.Setemail("li@qq.com");
		perinfo.setNickName("老李");
		// A second insert with the same login name updates the row, so one row remains with the
		// new nickname.
		assertTrue(db.insertUser(perinfo));
		assertEquals(1, count(DBColumns.UserColumns.USER_CONTENT_URI));
		assertEquals("老李", db.ReadPerinfoByname("li").getNickName());

		perinfo.Setcity("深圳市");
		// Update and UpdatePerinfo both write changed fields back, found by login name.
		db.Update(perinfo);
		assertEquals("深圳市", db.ReadPerinfoByname("li").Getcity());
		perinfo.Setgrade("八年级");
		db.UpdatePerinfo(perinfo);
		assertEquals("八年级", db.ReadPerinfoByname("li").Getgrade());

		// After delUser, the profile can no longer be read by name.
		db.delUser();
		assertNull(db.ReadPerinfoByname("li"));
	}

	@Test
	public void onlineAndOfflineStates() {
		db.insertUser(user("wang", "pwd"));
		db.insertUser(user("zhao", "pwd"));
		// A wrong password returns false and leaves no user in the offline state.
		assertFalse(db.QueryUserTable("wang", "wrong"));
		assertFalse(db.isOffLine());
		assertNull(db.ReadPerInfoOff());

		// A correct name and password make isOffLine true, and ReadPerInfoOff returns that user
		// with the password.
		assertTrue(db.QueryUserTable("wang", "pwd"));
		assertTrue(db.isOffLine());
		assertEquals("wang", db.ReadPerInfoOff().GetloginName());
		assertEquals("pwd", db.ReadPerInfoOff().Getpassword());

		assertFalse(db.isOnLine());
		PerInfo zhao = db.ReadPerinfoByname("zhao");
		// Setting the line flag to 1 and saving makes isOnLine true, and ReadPerInfo returns that
		// user.
		zhao.SetLine(1);
		db.Update(zhao);
		assertTrue(db.isOnLine());
		assertEquals("zhao", db.ReadPerInfo().GetloginName());

		// SetAllUserOff clears both the online and offline states but keeps the stored passwords.
		db.SetAllUserOff();
		assertFalse(db.isOnLine());
		assertFalse(db.isOffLine());
		assertEquals("pwd", db.ReadPerinfoByname("wang").Getpassword());
	}

	@Test
	public void districtIsInsertedThenUpdatedForTheSameCountry() {
		Uri uri = DBColumns.DistrictInfo.DISTRICT_CONTENT_URI;
		DistrictInfoEx info = new DistrictInfoEx();
		info.setProvince(19, "广东省");
		info.setCity(1, "广州市");
		info.setCountry(101, "天河区");
		info.setSchool(5, "天河小学");
		info.setClasses(2, "二班");
		assertTrue(db.insertDistrict(info));

		// Same county 101: the row is updated with the new school while the class stays; county
		// 102 then adds a second row.
		info.setSchool(6, "天河中学");
		assertTrue(db.insertDistrict(info));
		Cursor c = resolver.query(uri, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("天河中学", c.getString(c.getColumnIndexOrThrow("school")));
		assertEquals(6, c.getInt(c.getColumnIndexOrThrow("school_id")));
		assertEquals("二班", c.getString(c.getColumnIndexOrThrow("class")));
		c.close();

		info.setCountry(102, "越秀区");
		assertTrue(db.insertDistrict(info));
		assertEquals(2, count(uri));
	}

	@Test
	public void databasesOfOtherVersionsAreRebuiltForProfiles() {
		// For old versions 3 and 6, only a three-column hp_user is created and the version is set;
		// re-registering the provider opens that file, and a full profile insert must still
		// succeed.
		for (int version : new int[] { 3, 6 }) {
			// Deleting first makes sure each round starts from the old table only.
			RuntimeEnvironment.getApplication().deleteDatabase("per_info.db");
			SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("per_info.db", 0, null);
			old.execSQL("CREATE TABLE hp_user (user_id INTEGER PRIMARY KEY AUTOINCREMENT, perinfo_loginName TEXT, perinfo_password TEXT)");
			old.setVersion(version);
			old.close();
			Robolectric.setupContentProvider(PerinfoProvider.class, "per_information");

			assertTrue(db.insertUser(user("v" + version, "pwd")));
			assertEquals("pwd", db.ReadPerinfoByname("v" + version).Getpassword());
		}
	}

	@Test
	public void legacyHelperStoresTheGrade() {
		// Opens DBOpenHelper directly, apart from the provider; its user table must accept a grade
		// value.
		SQLiteDatabase legacy = new DBOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(DBColumns.UserColumns.COLUMN_PERINFO_GRADE, "七年级");
		assertTrue(legacy.insert(DBColumns.UserColumns.UserTable, null, values) != -1);
		legacy.close();
	}
}
