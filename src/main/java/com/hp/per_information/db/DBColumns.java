package com.hp.per_information.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class DBColumns {
	public final static String AUTHORITY = "per_information";

	/**
	 * Private constructors here and in the nested classes stop instantiation, since these types
	 * only carry constants.
	 */
	private DBColumns() {

	}

	public final static class LogonColumns implements BaseColumns {
		public final static String LogonTable = "hp_logon";

		private LogonColumns() {

		}

		public static final Uri LOGON_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + LogonTable);
		/**
		 * Autoincrement primary key; insertGoon appends it to the URI with
		 * ContentUris.withAppendedId to delete a single row.
		 */
		public final static String COLUMN_LOGONID = "logon_id";
		public final static String COLUMN_LOGONNAME = "loginName";
		public final static String COLUMN_PASSWORD = "password";
		public final static String COLUMN_KEEPPWD = "keep_pwd";
		/**
		 * Sort key for DBBussiness: descending puts the latest login first, ascending the oldest.
		 */
		public final static String COLUMN_LOGONTIME = "logon_time";
		/**
		 * Integer flags for keep_pwd, which DBOpenHelper declares as an integer column.
		 */
		public static final int KEEP_PASSWORD_FALSE = 0;
		public static final int KEEP_PASSWORD_TRUE = 1;

		public final static String COLUMN_ISLOGIN = "islogin";
		public final static String COLUMN_ISONLINE = "isonline";

	}

	public final static class DistrictInfo implements BaseColumns {
		public final static String Tablename = "hp_district";

		private DistrictInfo() {

		}

		public static final Uri DISTRICT_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + Tablename);
		public final static String COLUMN_DISTRICTID = "district_id";
		public final static String COLUMN_DISTRICT_PROVINCE = "province";
		public final static String COLUMN_DISTRICT_PROVINCEID = "province_id";
		public final static String COLUMN_DISTRICT_CITY = "city";
		public final static String COLUMN_DISTRICT_CITYID = "city_id";
		/**
		 * Match key in insertDistrict, which updates rows with an equal country or else inserts a
		 * new row.
		 */
		public final static String COLUMN_DISTRICT_COUNTRY = "country";
		public final static String COLUMN_DISTRICT_COUNTRYID = "country_id";
		public final static String COLUMN_DISTRICT_SCHOOL = "school";
		public final static String COLUMN_DISTRICT_SCHOOLID = "school_id";
		public final static String COLUMN_DISTRICT_CLASS = "class";
		public final static String COLUMN_DISTRICT_CLASSID = "class_id";

	}

	public final static class UserColumns implements BaseColumns {
		public final static String UserTable = "hp_user";

		private UserColumns() {

		}

		public static final Uri USER_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + UserTable);
		public final static String COLUMN_USERID = "user_id";
		/**
		 * DBBussiness selects and updates user rows by this column.
		 */
		public final static String COLUMN_PERINFO_LOGONNAME = "perinfo_loginName";
		/**
		 * QueryUserTable compares this value with the entered password by plain string equality.
		 */
		public final static String COLUMN_PERINFO_PASSWORD = "perinfo_password";
		public final static String COLUMN_PERINFO_REALNAME = "perinfo_RealName";
		public final static String COLUMN_PERINFO_TELNUM = "perinfo_telnum";
		public final static String COLUMN_PERINFO_EMAIL = "perinfo_email";
		public final static String COLUMN_PERINFO_SCHOOL = "perinfo_school";
		public final static String COLUMN_PERINFO_CLASS = "perinfo_class";
		public final static String COLUMN_PERINFO_DISTRICT = "perinfo_district";
		public final static String COLUMN_PERINFO_PROVINCE = "perinfo_province";
		public final static String COLUMN_PERINFO_CITY = "perinfo_city";
		public static final String COLUMN_PERINFO_SEX = "perinfo_sex";
		public static final String COLUMN_PERINFO_GRADE = "perinfo_grade";
		public final static String COLUMN_PERINFO_SUBJECT = "perinfo_subject";
		public final static String COLUMN_PERINFO_SUBINFO = "perinfo_subinfo";
		public final static String COLUMN_PERINFO_SUBJECTID = "perinfo_subjectid";
		public final static String COLUMN_PERINFO_BOOKID = "perinfo_bookid";
		public final static String COLUMN_PERINFO_SHARESET = "perinfo_shareset";
		public final static String COLUMN_PERINFO_PWDQUESTION = "perinfo_pwdquestion";
		public final static String COLUMN_PERINFO_PWDANSWER = "perinfo_pwdanswer";
		public final static String COLUMN_PERINFO_USERID = "perinfo_userid";
		public final static String COLUMN_PERINFO_PUBLICACCOUNT = "perinfo_PublicAccount";
		/**
		 * Declared as BLOB in DBOpenHelper's schema; the other user columns there are text or
		 * integer.
		 */
		public final static String COLUMN_PERINFO_IMAGEB = "perinfo_imageb";
		/**
		 * Login state scanned by DBBussiness. isOnLine and ReadPerInfo look for 1, while isOffLine
		 * and ReadPerInfoOff look for 2. QueryUserTable writes 2 and SetAllUserOff writes 0.
		 */
		public final static String COLUMN_PERINFO_ISLINE = "perinfo_isline";
		public final static String COLUMN_PERINFO_ISUPDATE = "perinfo_update";
		public final static String COLUMN_PERINFO_PUBLISHNAME = "perinfo_publishname";

		/**
		 * Integer codes for perinfo_sex, which the schema declares as integer.
		 */
		public static final int SEX_MALE = 0;
		public static final int SEX_FEMALE = 1;
		public static final String COLUMN_PERINFO_NICKNAME = "perinfo_nickname";
		public static final String COLUMN_PERINFO_AGE = "perinfo_age";
		public static final String COLUMN_PERINFO_BIRTH = "perinfo_birth";

		// 是否上传数据到服务器
		public static final String COLUMN_PERINFO_ISUPTONETWORK = "perinfo_is_up_to_network";

		// 是否绑定手机
		public static final String COLUMN_PERINFO_ISBIND_MOBILE = "isbindmobile";

	}

}
