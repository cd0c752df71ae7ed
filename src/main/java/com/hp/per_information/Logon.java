/*
 * Holds one login record and converts it to and from database rows: createContentValues writes the
 * six fields under the same column names that updateFromDB reads back, so a round trip keeps every
 * field. Reading is lenient, turning a missing column or empty value into an empty string or 0
 * instead of failing. The cursor must already be on a row, or every field falls back to its
 * default.
 */
package com.hp.per_information;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class Logon{
	
	private String loginName;
	private String password;
	private String logon_time;
	private int keep_pwd;
	private int isLogin;
	private int isOnline;
	
    
    public String GetloginName() {
        return loginName;
    }
    
    public String Getpassword() {
        return password;
    }
    
    public String Getlogon_time() {
        return logon_time;
    }
    
   
    public int Getkeep_pwd() {
        return keep_pwd;
    }

    public void SetloginName(String loginName) {
       this.loginName=loginName;
    }
    
    public void Setpassword(String password) {
       this.password=password;
    }
    
    public void Setlogon_time(String logon_time) {
       this.logon_time=logon_time;
    }
    
   
    public void Setkeep_pwd(int keep_pwd) {
       this.keep_pwd=keep_pwd;
    }
    
	public ContentValues createContentValues(){
		ContentValues cv=new ContentValues();
		cv.put("loginName", this.loginName);
		cv.put("password", this.password);
		cv.put("logon_time", this.logon_time);
		cv.put("keep_pwd", this.keep_pwd);
		// The keys islogin and isonline are lowercase, unlike the fields, and must match those
		// read in updateFromDB.
		cv.put("islogin", this.isLogin);
		cv.put("isonline", this.isOnline);
		
		return cv;
	}
	
	public void updateFromDB(Cursor cursor){
		this.loginName=getString(cursor,"loginName");
		this.password=getString(cursor,"password");
		this.logon_time=getString(cursor,"logon_time");
		this.keep_pwd=getInt(cursor,"keep_pwd");
		this.isLogin=getInt(cursor,"islogin");
		this.isOnline=getInt(cursor,"isonline");
	}
	
	private String getString(Cursor mCursor,String column)
	{
		String s =null;
		try
		{
		s = mCursor.getString(mCursor.getColumnIndexOrThrow(column));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Null and empty text both come back as an empty string, so callers never see null.
		return TextUtils.isEmpty(s) ? "":s;
	}
	
	private Integer getInt(Cursor mCursor,String column)
	{
		Integer v =null;
		try
		{
		v = mCursor.getInt(mCursor.getColumnIndexOrThrow(column));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A failed lookup leaves v null, which is returned as 0.
		return v==null?0:v;
	}
	
	private Long getLong(Cursor mCursor,String column)
	{
		Long v=null;
		try
		{
			v= mCursor.getLong(mCursor.getColumnIndexOrThrow(column));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return v == null ?0:v;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}
    
}
