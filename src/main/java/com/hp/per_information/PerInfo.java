/*
 * Holds one user's profile fields and copies them to and from rows of a database table whose
 * columns are named mostly with a "perinfo_" prefix. Callers fill the object through its setters,
 * then call createContentValues to get a ContentValues for an insert or update. In the other
 * direction, updateFromDB fills the fields from a Cursor that the caller has already moved to a
 * row. Private helpers read each column and turn a missing column or a null value into a default.
 * Age is not trusted from storage: getAge recomputes it from birth on every call and stores the
 * result back into the age field.
 */
package com.hp.per_information;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

public class PerInfo {
    /**
     * Stored in the perinfo_isline column and set or read only through SetLine and GetLine.
     */
    int isline = 0;
    private String loginName;
    private String password;
    private String RealName;
    private String telnum;
    private String email;
    private String school;
    private String district;  // 区县
    private String city;  // 城市
    private String province;
    /**
     * When updateFromDB finds the column missing or null, getInt leaves this as 0.
     */
    private int sex = 0;
    private String publishname;
    private int userid;
    /**
     * Saved as the blob column perinfo_imageb. It stays null when no image was set or the column
     * could not be read, because getBlob returns null instead of an empty array.
     */
    byte[] imageb;
    private String classes;
    private String grade;
    private String subject;
    private String subinfo;
    private String pwdquestion;
    private String pwdanswer;
    private String PublicAccount;
    /**
     * Round-trips through the perinfo_update column and is exposed by SetUpdate and GetUpdate.
     */
    private int isupdate;
    private String bookid;
    private String subjectid;
    private String nickName;
    private int age;
    /**
     * Milliseconds since the epoch, as getAge passes it to new Date(birth). It is stored as
     * decimal text, so reading it back needs parsing.
     */
    private long birth;
    private int bUptoNetworkFlag = 0;     //是否上传到服务器 1/0
    /**
     * Unlike the other fields, this one maps to the unprefixed column "isbindmobile".
     */
    private int IsBindMobile=0;
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    /**
     * Works out completed years from birth to now and also writes the result into the age field. A
     * later no-argument createContentValues therefore stores this computed value, not the one
     * given to setAge. If birth was never set it is 0, the epoch instant, so the age counts from
     * then.
     */
    public int getAge() {
        // 计算生日
        Date birthday = new Date(birth);
        Calendar calendar = Calendar.getInstance();
        // 获取当前日期
        Date curDate = new Date(System.currentTimeMillis());
        // 清除时分秒
        calendar.clear();
        calendar.setTime(curDate);
        int curyear = calendar.get(Calendar.YEAR);
        // Date.getMonth is zero-based, hence the +1. Calendar.YEAR and the Date fields both use
        // the default time zone, so the year, month and day all agree.
        int cmonth = curDate.getMonth() + 1;
        int cday  = curDate.getDate();
// 清除时分秒
        calendar.clear();
        calendar.setTime(birthday);
        int byear = calendar.get(Calendar.YEAR);
        int bmonth = birthday.getMonth() + 1;
        int bday = birthday.getDate();

        // Start from the year difference and subtract one if this year's birthday hasn't come yet.
        // Example: with a year difference of 12, a birth month/day of 6/15 and a current month/day
        // of 6/14, the result is 11; on 6/15 it is 12.
        age = curyear - byear;
        if (cmonth < bmonth || (cmonth == bmonth && cday < bday)) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        age = age < 0 ? 0 : age;
        return age;
    }
    /**
     * The value holds only until the next getAge call overwrites it.
     */
    public void setAge(int age) {
        this.age = age;
    }
    public long getBirth() {
        return birth;
    }
    public void setBirth(long birth) {
        this.birth = birth;
    }

    public void SetPublicAccount(String PublicAccount) {
        this.PublicAccount = PublicAccount;
    }

    public String getPublicAccount() {
        return PublicAccount;
    }

    public void Setpwdquestion(String pwdquestion) {
        this.pwdquestion = pwdquestion;
    }

    public void Setpwdanswer(String pwdanswer) {
        this.pwdanswer = pwdanswer;
    }

    public void SetUpdate(int updateflag) {
        this.isupdate = updateflag;
    }

    public int GetUpdate() {
        return this.isupdate;
    }


    public String Getpwdquestion() {
        return this.pwdquestion;
    }

    public String Getpwdanswer() {
        return this.pwdanswer;
    }

    public String GetRealName() {
        return RealName;
    }

    public void SetDistrict(String dis) {
        district = dis;
    }

    public String GetDistrict() {
        return district;
    }

    public void SetClasses(String classstr) {
        classes = classstr;
    }

    public String GetClasses() {
        return classes;
    }

    public String GetloginName() {
        return loginName;
    }

    public String Getpassword() {
        return password;
    }

    public String Gettelnum() {
        return telnum;
    }

    public String Getemail() {
        return email;
    }

    public String Getschool() {
        return school;
    }

    public void SetRealName(String RealName) {
        this.RealName = RealName;
    }

    public void SetloginName(String loginName) {
        this.loginName = loginName;
    }

    public void Setpassword(String password) {
        this.password = password;
    }

    public void Settelnum(String telnum) {
        this.telnum = telnum;
    }

    public void SetPublishName(String publishname) {
        this.publishname = publishname;
    }

    public String GetPublishName() {
        return publishname;
    }

    public void Setemail(String email) {
        this.email = email;
    }

    public void Setschool(String school) {
        this.school = school;
    }

    public String Getcity() {
        return city;
    }

    public int Getsex() {
        return sex;
    }

    public int Getuserid() {
        return userid;
    }

    public String Getgrade() {
        return grade;
    }

    public String Getsubject() {
        return subject;
    }

    /**
     * Reads the publishname field, the same value GetPublishName returns, not the subinfo field.
     */
    public String Getsubinfo() {
        return publishname;
    }

    /**
     * The subinfo field, saved in perinfo_subinfo, is reached through this getter and SetBookName.
     */
    public String GetBookName() {
        return subinfo;
    }

    public String Getprovince() {
        return province;
    }

    public String Getclasses() {
        return classes;
    }

    public String Getdistrict() {
        return district;
    }

    public void Setclasses(String str) {
        classes = str;
    }

    public void Setdistrict(String str) {
        district = str;
    }

    public void SetBookName(String bookname) {
        subinfo = bookname;
    }

    public byte[] Getimageb() {
        return imageb;
    }

    public void Setimageb(byte[] imageb) {
        this.imageb = imageb;
    }

    public void Setcity(String city) {
        this.city = city;
    }

    public void Setprovince(String province) {
        this.province = province;
    }

    public void Setsex(int sex) {
        this.sex = sex;
    }

    public void Setuserid(int userid) {
        this.userid = userid;
    }

    public void Setgrade(String grade) {
        this.grade = grade;
    }

    public void SetLine(int line) {
        isline = line;
    }

    public int GetLine() {
        return isline;
    }

    public void Setsubject(String subject) {
        this.subject = subject;
    }

    /**
     * Writes publishname, not subinfo, so it replaces whatever SetPublishName stored.
     */
    public void Setsubinfo(String subinfo) {
        this.publishname = subinfo;
    }

    public void Setbookid(String bookid) {
        this.bookid = bookid;
    }

    public String Getbookid() {
        return this.bookid;
    }

    public void Setsubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String Getsubjectid() {
        return this.subjectid;
    }

    /**
     * Builds the 24-column set. It leaves out nickname, age, birth, the upload flag and the
     * bind-mobile flag, so the target table doesn't need those columns.
     */
    public ContentValues createContentValues(int version) {
        ContentValues cv = new ContentValues();
        cv.put("perinfo_loginName", loginName);
        cv.put("perinfo_password", password);
        cv.put("perinfo_RealName", RealName);
        cv.put("perinfo_telnum", telnum);
        cv.put("perinfo_email", email);
        cv.put("perinfo_school", school);
        cv.put("perinfo_province", province);
        cv.put("perinfo_city", city);
        cv.put("perinfo_sex", sex);
        cv.put("perinfo_userid", userid);
        cv.put("perinfo_grade", grade);
        cv.put("perinfo_subject", subject);
        cv.put("perinfo_subinfo", subinfo);
        cv.put("perinfo_pwdquestion", pwdquestion);
        cv.put("perinfo_pwdanswer", pwdanswer);
        cv.put("perinfo_PublicAccount", PublicAccount);
        // ContentValues accepts a null array here, so a missing image is written as a null blob.
        cv.put("perinfo_imageb", imageb);
        cv.put("perinfo_isline", isline);
        cv.put("perinfo_district", district);
        cv.put("perinfo_class", classes);
        cv.put("perinfo_update", isupdate);
        cv.put("perinfo_subjectid", subjectid);
        cv.put("perinfo_bookid", bookid);
        cv.put("perinfo_publishname", publishname);
        return cv;
    }

    /**
     * Writes the same 24 columns plus five more: nickname, age, birth, upload flag and bind-mobile
     * flag. The target table must therefore have all 29 columns. Call getAge first if perinfo_age
     * should hold the age derived from birth.
     */
    public ContentValues createContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("perinfo_loginName", loginName);
        cv.put("perinfo_password", password);
        cv.put("perinfo_RealName", RealName);
        cv.put("perinfo_telnum", telnum);
        cv.put("perinfo_email", email);
        cv.put("perinfo_school", school);
        cv.put("perinfo_province", province);
        cv.put("perinfo_city", city);
        cv.put("perinfo_sex", sex);
        cv.put("perinfo_userid", userid);
        cv.put("perinfo_grade", grade);
        cv.put("perinfo_subject", subject);
        cv.put("perinfo_subinfo", subinfo);
        cv.put("perinfo_pwdquestion", pwdquestion);
        cv.put("perinfo_pwdanswer", pwdanswer);
        cv.put("perinfo_PublicAccount", PublicAccount);
        cv.put("perinfo_imageb", imageb);
        cv.put("perinfo_isline", isline);
        cv.put("perinfo_district", district);
        cv.put("perinfo_class", classes);
        cv.put("perinfo_update", isupdate);
        cv.put("perinfo_subjectid", subjectid);
        cv.put("perinfo_bookid", bookid);
        cv.put("perinfo_publishname", publishname);
        cv.put("perinfo_nickname", nickName);
        cv.put("perinfo_age", age);
        // Written as text to match updateFromDB, which reads it with getString and parses it with
        // Long.parseLong.
        cv.put("perinfo_birth", String.valueOf(birth));
        cv.put("perinfo_is_up_to_network", bUptoNetworkFlag);
        cv.put("isbindmobile", IsBindMobile);
        return cv;
    }

    /**
     * Reads back all 29 columns written by the no-argument createContentValues. A missing or null
     * column becomes "" for text, 0 for numbers and null for the image. If the cursor is not on a
     * row, every read fails inside the helpers and falls back to these defaults.
     */
    public void updateFromDB(Cursor cursor) {
        loginName = getString(cursor, "perinfo_loginName");
        password = getString(cursor, "perinfo_password");
        RealName = getString(cursor, "perinfo_RealName");
        telnum = getString(cursor, "perinfo_telnum");
        email = getString(cursor, "perinfo_email");
        school = getString(cursor, "perinfo_school");
        province = getString(cursor, "perinfo_province");
        city = getString(cursor, "perinfo_city");
        sex = getInt(cursor, "perinfo_sex");
        userid = getInt(cursor, "perinfo_userid");
        grade = getString(cursor, "perinfo_grade");
        subject = getString(cursor, "perinfo_subject");
        subinfo = getString(cursor, "perinfo_subinfo");
        pwdquestion = getString(cursor, "perinfo_pwdquestion");
        pwdanswer = getString(cursor, "perinfo_pwdanswer");
        PublicAccount = getString(cursor, "perinfo_PublicAccount");
        imageb = getBlob(cursor, "perinfo_imageb");
        isline = getInt(cursor, "perinfo_isline");
        district = getString(cursor, "perinfo_district");
        classes = getString(cursor, "perinfo_class");
        bookid = getString(cursor, "perinfo_bookid");
        isupdate = getInt(cursor, "perinfo_update");
        subjectid = getString(cursor, "perinfo_subjectid");
        publishname = getString(cursor, "perinfo_publishname");

        nickName = getString(cursor, "perinfo_nickname");
        age = getInt(cursor, "perinfo_age");
        // getString never returns null, so isEmpty is enough to test. An empty or missing birth is
        // replaced by the current time, which makes getAge return 0. A non-numeric value would
        // make Long.parseLong throw NumberFormatException out of this method.
        String birthString = getString(cursor, "perinfo_birth");
        if (birthString.isEmpty()) {
            birth = System.currentTimeMillis();
        } else {
            birth = Long.parseLong(birthString);
        }
        bUptoNetworkFlag = getInt(cursor, "perinfo_is_up_to_network");
        IsBindMobile = getInt(cursor, "isbindmobile");
    }

    /**
     * Reads the same 20 base columns as the other overload, then the four columns bookid, update,
     * subjectid and publishname. It does not touch nickname, age, birth, the upload flag or the
     * bind-mobile flag, so those keep their earlier values.
     */
    public void updateFromDB(Cursor cursor, int version) {
        // the passed version is always overridden, so the version 9 columns are read
        version = 9;
        loginName = getString(cursor, "perinfo_loginName");
        password = getString(cursor, "perinfo_password");
        RealName = getString(cursor, "perinfo_RealName");
        telnum = getString(cursor, "perinfo_telnum");
        email = getString(cursor, "perinfo_email");
        school = getString(cursor, "perinfo_school");
        province = getString(cursor, "perinfo_province");
        city = getString(cursor, "perinfo_city");
        sex = getInt(cursor, "perinfo_sex");
        userid = getInt(cursor, "perinfo_userid");
        grade = getString(cursor, "perinfo_grade");
        subject = getString(cursor, "perinfo_subject");
        subinfo = getString(cursor, "perinfo_subinfo");
        pwdquestion = getString(cursor, "perinfo_pwdquestion");
        pwdanswer = getString(cursor, "perinfo_pwdanswer");
        PublicAccount = getString(cursor, "perinfo_PublicAccount");
        imageb = getBlob(cursor, "perinfo_imageb");
        isline = getInt(cursor, "perinfo_isline");
        district = getString(cursor, "perinfo_district");
        classes = getString(cursor, "perinfo_class");
        if (version >= 9) {
            bookid = getString(cursor, "perinfo_bookid");
            isupdate = getInt(cursor, "perinfo_update");
            subjectid = getString(cursor, "perinfo_subjectid");
            publishname = getString(cursor, "perinfo_publishname");
        } else {
            bookid = "";
            isupdate = 0;
            subjectid = "";
            publishname = "";
        }
    }

    /**
     * getColumnIndexOrThrow throws when the column is absent. That exception and any read error
     * are printed and swallowed. Null and empty text both come back as "", so callers can call
     * String methods on the result without a null check.
     */
    private String getString(Cursor mCursor, String column) {
        String text = null;
        try {
            int columnIndex = mCursor.getColumnIndexOrThrow(column);
            text = mCursor.getString(columnIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Cursor.getInt returns a primitive int, so result stays null only when an exception was
     * caught. The caller then gets 0, which can't be told apart from a stored 0.
     */
    private Integer getInt(Cursor mCursor, String column) {
        Integer result = null;
        try {
            int columnIndex = mCursor.getColumnIndexOrThrow(column);
            result = mCursor.getInt(columnIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? 0 : result;
    }
    private Long getLong(Cursor mCursor, String column) {
        Long result = null;
        try {
            int columnIndex = mCursor.getColumnIndexOrThrow(column);
            result = mCursor.getLong(columnIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? 0L : result;
    }

    /**
     * Unlike the other helpers, this one has no default: a missing column, a read error or a SQL
     * NULL all give back null.
     */
    private byte[] getBlob(Cursor mCursor, String column) {
        byte[] bytes = null;
        try {
            int columnIndex = mCursor.getColumnIndexOrThrow(column);
            bytes = mCursor.getBlob(columnIndex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public int getbUptoNetworkFlag() {
        return bUptoNetworkFlag;
    }

    /**
     * The field is persisted only by the no-argument createContentValues and read back only by the
     * one-argument updateFromDB.
     */
    public void setbUptoNetworkFlag(int bUptoNetworkFlag) {
        this.bUptoNetworkFlag = bUptoNetworkFlag;
    }

    public int getIsBindMobile() {
        return IsBindMobile;
    }

    public void setIsBindMobile(int isBindMobile) {
        IsBindMobile = isBindMobile;
    }
}
