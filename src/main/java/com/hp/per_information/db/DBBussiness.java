/*
 * Reads and writes the login-history, user and district tables through ContentResolver calls on
 * the URIs in DBColumns. One process-wide instance, obtained from getDBBussiness, holds the
 * resolver every method uses. Login history is kept as a most-recent list. insertGoon deletes an
 * earlier row with the same name, or the oldest row once ten or more exist, before it inserts.
 * User rows carry a perinfo_isline state that some methods write and others scan for. Most methods
 * catch and print exceptions and fall back to a default result, but QueryLoginName, QueryUserTable
 * and UpdatePerinfo do not catch.
 */
package com.hp.per_information.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hp.per_information.DistrictInfoEx;
import com.hp.per_information.Logon;
import com.hp.per_information.PerInfo;

public class DBBussiness {
	/**
	 * Created on the first getDBBussiness call. The Context passed then is kept for the life of
	 * the process, and contexts passed on later calls are ignored.
	 */
	private static DBBussiness instance = null;

	private Context mContext;
	/**
	 * Taken once in the constructor; every query, insert, update and delete below goes through it.
	 */
	private ContentResolver mReslover;

	private DBBussiness(Context context) {
		mContext = context;
		mReslover = mContext.getContentResolver();
	}

	/**
	 * synchronized makes the null check and the construction atomic, so two threads making the
	 * first call cannot create two instances.
	 */
	public static synchronized DBBussiness getDBBussiness(Context context) {
		if (instance == null) {
			instance = new DBBussiness(context);
		}
		return instance;
	}

	/**
	 * 获取登录账号个数
	 * 
	 * @return
	 */
	public int GetGoonount() {
		// Counts history rows while projecting only the id column. A null cursor makes getCount
		// throw, which is caught, so the result falls back to 0. The count is read before finally
		// closes the cursor.
		Cursor c = null;
		try {
			Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
			String projection[] = { DBColumns.LogonColumns.COLUMN_LOGONID, };
			c = mReslover.query(uri, projection, null, null, null);
			return c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return 0;
	}

	/**
	 * 在数据库中查询当前登录的账号是否有过登录
	 * 
	 * @param mylogon
	 * @param selusername
	 * @return
	 */
	public boolean GetselGoon(Logon mylogon, String selusername) {
		// Fills the caller's Logon from the first row whose name equals selusername and reports
		// whether such a row exists. A null mylogon throws inside try and yields false.
		Cursor c = null;
		boolean flag = false;
		try {
			Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
			String where = DBColumns.LogonColumns.COLUMN_LOGONNAME + " = ?";
			String args[] = { selusername };

			c = mReslover.query(uri, null, where, args, null);
			if (c != null) {
				if (c.moveToFirst()) {
					mylogon.updateFromDB(c);
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return flag;
	}

	/**
	 * 读取数据库中登录的最后个账号用户信息
	 * 
	 * @return
	 */
	public Logon getLastGoon() {
		Cursor c = null;
		Logon mylogon = null;
		try {
			Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
			// Descending logon_time puts the latest login in the first row; an empty table leaves
			// the result null.
			String sortby = DBColumns.LogonColumns.COLUMN_LOGONTIME + " "
					+ Constants.SORT_DESC;
			c = mReslover.query(uri, null, null, null, sortby);
			if (c != null) {
				if (c.moveToFirst()) {
					mylogon = new Logon();
					mylogon.updateFromDB(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return mylogon;

	}

	/**
	 * 查询登录账号和密码是否存在数据库中
	 * 
	 * @param login_name
	 * @param login_pwd
	 * @return
	 */
	public Logon QueryLoginName(String login_name, String login_pwd) {
		// Rows are first narrowed by name in SQL, then name and password are both compared in
		// Java. The first row matching both is copied into logon, and null is returned when none
		// match.
		Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
		String[] parameter = new String[] { login_name };
		boolean flag = false;
		Logon logon = new Logon();
		Cursor c = null;
		// There is no try block here, so an exception from the query or from getColumnIndexOrThrow
		// reaches the caller.
		c = mReslover.query(uri, null, DBColumns.LogonColumns.COLUMN_LOGONNAME
				+ "=?", parameter, null);
		if ((c != null) && (c.getCount() > 0)) {
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getCount(); i++) {
					String username = c
							.getString(c
									.getColumnIndexOrThrow(DBColumns.LogonColumns.COLUMN_LOGONNAME));
					String pwd = c
							.getString(c
									.getColumnIndexOrThrow(DBColumns.LogonColumns.COLUMN_PASSWORD));
					if (login_name.equals(username) && pwd.equals(login_pwd)) {
						logon.updateFromDB(c);
						flag = true;
						break;
					}
					c.moveToNext();
				}

			}
		}

		if (c != null) {
			c.close();
		}

		if (flag) {
			return logon;
		}
		return null;
	}

	/**
	 * 登录的账号插入数据表中
	 * 
	 * @param mylogon
	 * @return
	 */
	public boolean insertGoon(Logon mylogon) {
		Cursor c = null;
		int count = 0;
		int id = 0;
		int n = 0;
		int old_id = 0;
		int first_id = 0;
		try {
			Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
			// Ascending logon_time makes the first row the oldest login, and its id is kept in
			// first_id for eviction.
			String sortby = DBColumns.LogonColumns.COLUMN_LOGONTIME + " "
					+ Constants.SORT_ASC;
			c = mReslover.query(uri, null, null, null, sortby);
			if (c != null) {
				if (c.moveToFirst()) {
					n = c.getCount();
					for (count = 0; count < n; count++) {
						id = c.getInt(c
								.getColumnIndexOrThrow(DBColumns.LogonColumns.COLUMN_LOGONID));
						String username = c
								.getString(c
										.getColumnIndexOrThrow(DBColumns.LogonColumns.COLUMN_LOGONNAME));
						if (count == 0) {
							first_id = id;
						}
						if (username.equals(mylogon
								.GetloginName())) {
							old_id = id;

							// Deleting the old row lets the insert below give this name a new row
							// carrying the current Logon values.
							Uri withId = ContentUris.withAppendedId(uri,
									old_id);
							mReslover.delete(withId, null, null);
							// break leaves count below n, which sends control to the plain insert.
							break;
						}
						c.moveToNext();
					}
				}
			}
			// 账号不在列表中且列表已满时，删除最早登录的账号后再插入
			if ((count >= n) && (n > 9)) {
				if (0 != first_id) {
					Uri withId = ContentUris.withAppendedId(uri, first_id);
					mReslover.delete(withId, null, null);
					mReslover.insert(uri, mylogon.createContentValues());
				}
			} else {
				mReslover.insert(uri, mylogon.createContentValues());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a stored row whose name is null, returns false, and rows
			// already deleted stay deleted.
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return true;
	}

	/**
	 * 获取登录账号列表
	 * 
	 * @return
	 */

	public String[] ReadGoonAll() {
		Cursor c = null;
		String[] StrArry = null;
		try {
			Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
			String projection[] = { DBColumns.LogonColumns.COLUMN_LOGONNAME, };
			String sortby = DBColumns.LogonColumns.COLUMN_LOGONTIME + " "
					+ Constants.SORT_DESC;
			// Names come back most recent first. An empty table returns null rather than an empty
			// array, and getString(0) works because only the name column is projected.
			c = mReslover.query(uri, projection, null, null, sortby);
			if ((c != null) && (c.getCount() > 0)) {
				StrArry = new String[c.getCount()];
				if (c.moveToFirst()) {
					for (int i = 0; i < c.getCount(); i++) {
						StrArry[i] = c.getString(0);
						c.moveToNext();
					}
					return StrArry;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return StrArry;
	}

	/**
	 * 删除登录账号列表
	 */
	public void ClearGoonAll() {
		try {
			Uri uri = DBColumns.LogonColumns.LOGON_CONTENT_URI;
			// A null selection deletes every history row.
			mReslover.delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从数据库中查询 是否在线
	 * 
	 * @return
	 */
	public boolean isOnLine() {
		// Scans all user rows and returns true at the first one with perinfo_isline 1. The finally
		// block still closes the cursor on that early return.
		boolean isLine = false;
		Cursor c = null;
		int count = 0;
		int isline = 0;
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getCount();
					for (int i = 0; i < count; i++) {
						isline = c.getInt(c
								.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_ISLINE));
						if (isline == 1) {
							return true;
						}
						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return isLine;
	}

	/**
	 * 从数据库中查询 是否离线
	 * 
	 * @return
	 */
	public boolean isOffLine() {
		// Same scan as isOnLine, but it looks for perinfo_isline 2.
		boolean isLine = false;
		Cursor c = null;
		int count = 0;
		int isline = 0;
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getCount();
					for (int i = 0; i < count; i++) {
						isline = c.getInt(c
								.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_ISLINE));
						if (isline == 2) {
							return true;
						}
						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return isLine;
	}

	/**
	 * 登录的用户 插入数据表和更新数据表功能集合
	 * 
	 * @param perinfo
	 * @return
	 */
	public boolean insertUser(PerInfo perinfo) {
		// Upsert keyed on login name. If a row has this name it is updated with perinfo's values,
		// otherwise a new row is inserted.
		Cursor c = null;
		int count = 0;
		boolean isinsertflag = false;

		String username = perinfo.GetloginName();

		String where = DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME + " = ?";
		String[] whereArgs = { String.valueOf(username) };
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, where, whereArgs, null);
			if ((c != null) && c.moveToFirst()) {
				count = c.getCount();
				for (int i = 0; i < count; i++) {
					String namestr = c
							.getString(c
									.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME));
					if (namestr.equals(username)) {
						String[] parameter = new String[] { namestr };
						ContentValues cv = perinfo.createContentValues();
						// The update's where clause matches by name, so every row sharing this
						// name is overwritten, not only the cursor row.
						mReslover
								.update(uri,
										cv,
										DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
												+ "=?", parameter);
						isinsertflag = true;
						break;
					}
					c.moveToNext();
				}
				if (!isinsertflag) {
					ContentValues cv = perinfo.createContentValues();
					mReslover.insert(uri, cv);
				}
			} else {
				ContentValues cv = perinfo.createContentValues();
				mReslover.insert(uri, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions inside try return false. A null perinfo throws before the try and is not
			// caught.
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return true;

	}

	/**
	 * 校验用户表中的账号和密码，匹配时将该用户置为离线登录状态
	 * 
	 * @param login_name
	 * @param login_pwd
	 * @return
	 */
	public boolean QueryUserTable(String login_name, String login_pwd) {
		// Checks name and password against the user table. On the first match the row is copied
		// into a PerInfo, its line state is set to 2, and it is written back to every row with
		// that name.
		Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
		String[] parameter = new String[] { login_name };
		boolean flag = false;
		Cursor c = null;
		// Not wrapped in try, so query or column errors propagate to the caller.
		c = mReslover.query(uri, null,
				DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME + "=?",
				parameter, null);
		if ((c != null) && (c.getCount() > 0)) {
			if (c.moveToFirst()) {
				for (int i = 0; i < c.getCount(); i++) {
					String name = c
							.getString(c
									.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME));
					String pwd = c
							.getString(c
									.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_PASSWORD));
					if (login_name.equals(name) && pwd.equals(login_pwd)) {
						flag = true;
						PerInfo mperinfo = new PerInfo();
						mperinfo.updateFromDB(c);
						mperinfo.SetLine(2);
						ContentValues values = mperinfo.createContentValues();
						mReslover.update(uri, values,
								DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
										+ "=?", parameter);
						break;
					}
					c.moveToNext();
				}
			}
		}
		if (c != null) {
			c.close();
		}
		return flag;
	}

	/**
	 * 得到离线登录的用户信息
	 * 
	 * @return
	 */
	public PerInfo ReadPerInfoOff() {
		// Returns the first row with perinfo_isline 2, or null when there is no such row or an
		// error occurs.
		Cursor c = null;
		int count = 0;
		int isline = 0;
		PerInfo perinfo = null;
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, null, null, null);

			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getCount();
					for (int i = 0; i < count; i++) {

						isline = c.getInt(c
								.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_ISLINE));

						if (isline == 2) {
							perinfo = new PerInfo();
							perinfo.updateFromDB(c);
							return perinfo;
						}
						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			perinfo = null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return perinfo;
	}

	/**
	 * 得到在线登录的用户信息
	 * 
	 * @return
	 */
	public PerInfo ReadPerInfo() {
		Cursor c = null;
		int count = 0;
		int isline = 0;
		// Created up front, so when no row has perinfo_isline 1 a freshly constructed PerInfo is
		// returned instead of null; null comes only from an exception.
		PerInfo perinfo = new PerInfo();
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, null, null, null);

			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getCount();
					for (int i = 0; i < count; i++) {

						isline = c.getInt(c
								.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_ISLINE));

						if (isline == 1) {
							perinfo.updateFromDB(c);
							return perinfo;
						}
						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			perinfo = null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return perinfo;
	}

	/**
	 * 通过loginName查询数据库
	 * 
	 * @param username
	 * @return
	 */
	public PerInfo ReadPerinfoByname(String username) {
		// Reads the first row with this login name into a new PerInfo; returns null when none
		// matches or the query fails.
		Cursor cursor = null;
		PerInfo perinfo = null;
		try {
			String where = DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
					+ " = ?";
			String[] args = { username };
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			cursor = mReslover.query(uri, null, where, args, null);

			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (cursor.moveToFirst()) {
					perinfo = new PerInfo();
					perinfo.updateFromDB(cursor);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return perinfo;
	}

	/**
	 * 删除用户表信息
	 */
	public void delUser() {
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			// Deletes every user row, whatever its login state.
			mReslover.delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据库此用户信息
	 * 
	 * @param perinfo
	 */
	public void Update(PerInfo perinfo) {
		// Unlike UpdatePerinfo, this scans the whole table in Java for the name. With no matching
		// row, nothing is written and nothing is inserted.
		Cursor c = null;
		int count = 0;
		ContentValues values;
		// perinfo is dereferenced before try, so a null argument throws to the caller.
		String username = perinfo.GetloginName();
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getCount();
					for (int i = 0; i < count; i++) {

						String namestr = c
								.getString(c
										.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME));
						if (namestr.equals(username)) {
							String[] parameter = new String[] { namestr };
							values = perinfo.createContentValues();

							mReslover
									.update(uri,
											values,
											DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
													+ "=?", parameter);
							break;
						}
						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * 更新数据库信息，将所有离线和在线用户都置为未登录状态
	 */
	public void SetAllUserOff() {
		Cursor c = null;
		int count = 0;

		// One PerInfo is reused for every row, and updateFromDB is called on it for each row
		// before the write.
		PerInfo mperinfo = new PerInfo();
		ContentValues values;
		// Only rows in state 1 or 2 are read, and each is rewritten with state 0, matched by its
		// login name.
		String where = DBColumns.UserColumns.COLUMN_PERINFO_ISLINE
				+ "=1  or  " + DBColumns.UserColumns.COLUMN_PERINFO_ISLINE
				+ "=2";
		try {
			Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
			c = mReslover.query(uri, null, where, null, null);
			if ((c != null)) {
				if (c.moveToFirst()) {
					count = c.getCount();
					for (int i = 0; i < count; i++) {

						String namestr = c
								.getString(c
										.getColumnIndexOrThrow(DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME));
						String[] parameter = new String[] { namestr };
						mperinfo.updateFromDB(c);
						if (mperinfo.GetLine() != 0) {
							mperinfo.SetLine(0);
							values = mperinfo.createContentValues();
							mReslover
									.update(uri,
											values,
											DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
													+ "=?", parameter);
						}
						c.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * 插入地区数据库
	 * 
	 * @param info
	 */
	public boolean insertDistrict(DistrictInfoEx info) {
		// Upsert keyed on country. The whole district table is scanned, and the first row whose
		// country equals info's drives an update of all rows with that country. With no match, or
		// an empty table, a row is inserted.
		Cursor c = null;
		int count = 0;
		boolean isinsertflag = false;
		boolean retflag = true;
		try {
			Uri uri = DBColumns.DistrictInfo.DISTRICT_CONTENT_URI;
			c = mReslover.query(uri, null, null, null, null);
			if ((c != null) && c.moveToFirst()) {
				count = c.getCount();
				for (int i = 0; i < count; i++) {
					String country = c
							.getString(c
									.getColumnIndexOrThrow(DBColumns.DistrictInfo.COLUMN_DISTRICT_COUNTRY));
					if (country.equals(info.getCountry())) {
						String[] parameter = new String[] { country };
						ContentValues cv = info.createContentValues();
						mReslover
								.update(uri,
										cv,
										DBColumns.DistrictInfo.COLUMN_DISTRICT_COUNTRY
												+ "=?", parameter);
						isinsertflag = true;
						break;
					}
					c.moveToNext();
				}
				if (!isinsertflag) {
					ContentValues cv = info.createContentValues();
					mReslover.insert(uri, cv);
				}
			} else {
				ContentValues cv = info.createContentValues();
				mReslover.insert(uri, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception makes the method return false after the cursor is closed.
			retflag = false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return retflag;
	}

	/**
	 * 更新数据库
	 * 
	 * @param mperinfo
	 */
	public void UpdatePerinfo(PerInfo mperinfo) {
		Cursor c = null;
		Uri uri = DBColumns.UserColumns.USER_CONTENT_URI;
		String where = DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME + " = ?";
		String username = mperinfo.GetloginName();
		// A null or empty name returns before any query, since there is nothing to match.
		if (username == null || username.length() == 0) {
			return;
		}
		String[] args = { username };
		// The query only confirms that a row with this name exists; with none, nothing is written.
		// Nothing here is wrapped in try, so resolver errors propagate.
		c = mReslover.query(uri, null, where, args, null);
		if (c != null) {
			if (c.moveToFirst()) {
				String[] parameter = new String[] { username };
				ContentValues cv = mperinfo.createContentValues();
				mReslover
						.update(uri,
								cv,
								DBColumns.UserColumns.COLUMN_PERINFO_LOGONNAME
										+ "=?", parameter);
			}
		}
		if (c != null) {
			c.close();
		}
	}

}
