/*
 * Answers lookups against a read-only SQLite file of regions, grades, courses, presses, textbooks
 * and schools. It is reached through one lazily created shared instance. Every query method
 * follows the same cycle: init opens the database into the shared db field if it is not open, the
 * method runs one or more queries, and the finally block closes the cursor and then calls close so
 * db is null again. Methods are synchronized, and because Java monitors are reentrant, a method
 * may call another one (for example GetSchoolList calling GetGradePhase); the inner call closes
 * db, and the next init reopens it. Failures are printed and swallowed, so callers get null, -1,
 * an empty string or a partial or empty list instead of an exception.
 */
package com.hp.per_information.extdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseDataDbHelper {
	
	//定义数据表名和列名
	private static final String BASE_ZIP = "BaseData.zip";
	private static final String BASE_DB = "BaseData.db";
	protected static final String TPROVINCE = "TProvince";
	protected static final String PROID = "ProID";
	protected static final String PRONAME = "ProName";
	protected static final String PROSORT = "ProSort";
	protected static final String TCITY = "TCity";
	protected static final String CITYID = "CityID";
	protected static final String CITYNAME = "CityName";
	protected static final String CITYSORT = "CitySort";
	protected static final String TDISTRICT = "TDistrict";
	protected static final String DISID = "Id";
	protected static final String DISNAME = "DisName";
	protected static final String DISSORT = "DisSort";
	protected static final String TCOURSE = "TCourse";
	protected static final String COURSEID = "CourseId";
	protected static final String COURSENAME = "CourseName";
	protected static final String TGRADELIST = "TGradeList";
	protected static final String GRADEID = "GradeId";
	protected static final String GRADENAME = "GradeName";
	protected static final String ISDISPLAY = "IsDisplay";
	protected static final String PHASE = "Phase";
	protected static final String TPRESS = "TPress";
	protected static final String  HPBOOK = "HP_Book";
	protected static final String PRESSID = "PressId";
	protected static final String PRESSNAME = "PressName";
	protected static final String BOOKNAME = "BookName";
	protected static final String TGRADECOURSEPRESS = "TGradeCoursePress";
	protected static final String TAREABOOKUSE = "TAreaBookUse";
	protected static final String SUBJECTNAME = "SubjectName";
	/**
	 * Column holding the string identifier that the book methods treat as a book id: they return
	 * it, take it back as input and match HP_Book rows on it.
	 */
	protected static final String GUID = "GUID";
	protected static final String TSCHOOL = "TSchool";
	protected static final String  SCHOOLNAME = "SchoolName";
	/**
	 * District id column of TSchool; TDistrict's own key column is DISID ("Id").
	 */
	protected static final String DISTRICTID = "DisId";
	
	/**
	 * Root of external storage, resolved once when the class loads; init uses it to build the
	 * second candidate database path.
	 */
	public static final File SDCARD = Environment.getExternalStorageDirectory();
	/**
	 * Absolute path, not under SDCARD; init checks it before the external storage folder.
	 */
	public static final String DB_PATH = "/hpdata/perdb/";
	/**
	 * Lazily created single instance handed out by GetInstance.
	 */
	private static BaseDataDbHelper instance;
	
	/**
	 * Both paths are static and rewritten on every init call, so they always hold the most recent
	 * values.
	 */
	static String Dbpath = null;
	static String Dbpath1 = null;
	/**
	 * Open handle, or null between calls; each public query opens it through init and clears it
	 * through close.
	 */
	SQLiteDatabase db = null;
	
	/**
	 * The context is not stored; the database location comes only from the fixed paths used in
	 * init.
	 */
	public BaseDataDbHelper(Context context) {
		
	}
	
	/**
	 * Creates the instance on the first call and returns the same object afterwards; the context
	 * passed on later calls is ignored.
	 */
	public static synchronized BaseDataDbHelper GetInstance(Context context) {
		if(instance== null) {
			instance = new BaseDataDbHelper(context);
		}
		return instance;
	}
	
	/**
	 * Opens BaseData.db read-only, preferring /hpdata/perdb/ and falling back to <external
	 * storage>/.perdb/ when the first file is missing. If neither exists, openDatabase throws and
	 * the caller's catch block handles it. It does nothing when db is already open, so nested
	 * calls share one handle.
	 */
	public synchronized void init(Context context) {
		Dbpath1 = SDCARD.getAbsolutePath() + "/.perdb/";
		Dbpath = DB_PATH;
		if (db == null)
		 {
			File basedb = new File(Dbpath, BASE_DB);
			if (!basedb.exists()) {
				basedb = new File(Dbpath1, BASE_DB);
			}
			db = SQLiteDatabase.openDatabase(
	                basedb.getAbsolutePath(),null,
	                SQLiteDatabase.OPEN_READONLY);
		}
	}
	
	/**
	 * Looks up a province id by exact name and returns an Address of type 1, or null for a null,
	 * empty or unmatched name.
	 */
	public synchronized Address obtainProvinceByName(String name,Context context) {
		Address re = null;
        if (name == null || name.isEmpty())
            return re;
        Cursor c = null;
        try{

            init(context);
            String where = PRONAME
                    + "=?";
            c = db.query(TPROVINCE, null, where, new String[]{name}, null, null,null);
            // When several rows match, each one replaces re, so the last row wins; the stored name
            // is the argument, not the database value.
            while(c.moveToNext()){
                    re=new Address();
                    re.setType(1);
                    re.setName(name);
                    re.setId(c.getInt(c.getColumnIndexOrThrow(PROID)));
            }
        }catch(Exception e){
                e.printStackTrace();
        }finally{
                if(null!=c)
                        c.close();
                // Closing here means the next query on this helper reopens the file through init.
                close();
        }
        return re;
	}
	
	/**
	 * Releases the handle and nulls it so init knows to reopen; it is safe to call repeatedly
	 * because a null db is skipped.
	 */
	public final synchronized void close()
    {
        if (db != null){
            db.close();
            db = null;
        }
    }
	
	/**
	 * Finds a city by exact name within one province and returns an Address of type 2, or null.
	 */
	public synchronized Address obtainCityByNameAndSuperId(String name,int provinceID,Context context) {
		Address re = null;
        if (name == null || name.isEmpty())
            return re;
        Cursor c = null;
        try{

            init(context);
            // The name is bound as a parameter, while the int id is formatted in directly; for
            // provinceID 24 this gives "CityName=? and ProID=24".
            String where = CITYNAME
                    + "=? and "
                    + PROID
                    + "=%1$s";
            where=String.format(where,provinceID);
            c = db.query(TCITY, null, where, new String[]{name}, null, null,null);
            while(c.moveToNext()){
                    re=new Address();
                    re.setType(2);
                    re.setName(name);
                    re.setId(c.getInt(c.getColumnIndexOrThrow(CITYID)));
            }
        }catch(Exception e){
                e.printStackTrace();
        }finally{
                if(null!=c)
                        c.close();
                close();
        }
        return re;
	}
	
	/**
	 * Finds a district by name within a city and returns an Address of type 3, or null. Unlike the
	 * province and city lookups, a null name is not rejected: String.valueOf turns it into the
	 * text "null", which is then searched for.
	 */
	public synchronized Address obtainRegionByNameAndSuperId(String name, int cityID,
			Context context) {
		 Address re = null;
        Cursor c = null;
        try{

            init(context);
            String where = DISNAME
                    + "=? and "
                    + CITYID
                    + "=%1$s";
            where=String.format(where,cityID);
            c = db.query(TDISTRICT, null, where, new String[]{String.valueOf(name)}, null, null,null);
            while(c.moveToNext()){
                    re=new Address();
                    re.setType(3);
                    re.setName(name);
                    re.setId(c.getInt(c.getColumnIndexOrThrow(DISID)));
            }
        }catch(Exception e){
                e.printStackTrace();
        }finally{
                if(null!=c)
                        c.close();
                close();
        }
        return re;
	}
	
	/**
	 * Lists every province row as a type-1 Address, ordered by the ProSort column; the list is
	 * empty if the database cannot be opened.
	 */
	public synchronized List<Address> obtainProvinceAddressInfos(Context context) {
		List<Address> re = new ArrayList<Address>();
        Cursor c = null;
        try{

            init(context);
            c = db.query(TPROVINCE, null, null, null, null, null,PROSORT);
            while(c.moveToNext()){
                    Address a = new Address();
                    a.setType(1);
                    a.setId(c.getInt(c.getColumnIndexOrThrow(PROID)));
                    a.setName(c.getString(c.getColumnIndexOrThrow(PRONAME)));
                    re.add(a);
            }
        }catch(Exception e){
                e.printStackTrace();
        }finally{
                if(null!=c)
                        c.close();
                close();
        }
        return re;
	}
	
	/**
	 * Lists the cities of one province as type-2 Addresses, ordered by CitySort.
	 */
	public synchronized List<Address> obtainCityAddressInfos(int provinceID,
			Context context) {
		List<Address> re = new ArrayList<Address>();
        Cursor c = null;
        try{

            init(context);
            String where = PROID
                    + "=%1$s";
            where=String.format(where,provinceID);
            c = db.query(TCITY, null, where, null, null, null,CITYSORT);
            while(c.moveToNext()){
                    Address a = new Address();
                    a.setType(2);
                    a.setId(c.getInt(c.getColumnIndexOrThrow(CITYID)));
                    a.setName(c.getString(c.getColumnIndexOrThrow(CITYNAME)));
                    re.add(a);
            }
        }catch(Exception e){
                e.printStackTrace();
        }finally{
                if(null!=c)
                        c.close();
                close();
        }
        return re;
	}
	
	/**
	 * Lists the districts of one city as type-3 Addresses; no ORDER BY is given, so rows come back
	 * in whatever order SQLite produces.
	 */
	public synchronized List<Address> obtainRegionAddressInfos(int cityID,
			Context context) {
		List<Address> re = new ArrayList<Address>();
        Cursor c = null;
        try {

            init(context);
            String where = CITYID
                    + "=%1$s";
            where=String.format(where,cityID);
            c = db.query(TDISTRICT, null, where, null, null, null,null);
            while (c.moveToNext()) {
                Address a = new Address();
                a.setType(3);
                a.setId(c.getInt(c.getColumnIndexOrThrow(DISID)));
                a.setName(c.getString(c.getColumnIndexOrThrow(DISNAME)));
                re.add(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c)
                c.close();
            close();
        }
        return re;

	}
	
	
	/**
	 * Returns the name of the first TCourse row with the given id, or null. The id is written as a
	 * quoted literal, so courseid 3 becomes CourseId='3'.
	 */
	public synchronized String GetCoureName_ByCourseID(int courseid,Context context){
		Cursor cursor=null;
		String coursename=null;
		try{
			init(context);
			String filte=COURSEID+ "='%1$d'";
			filte=String.format(filte, courseid);
			cursor=db.query(TCOURSE, null, filte, null, null, null, null);
			if(cursor!=null&&cursor.getCount()>0){
				if(cursor.moveToFirst()){
					coursename= cursor.getString(cursor.getColumnIndexOrThrow(COURSENAME));	
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null!=cursor)cursor.close();
			close();
		}
		return coursename;		
	}
	
	/**
	 * Reverse of the name lookup: returns the id of the first course row whose name matches, or -1
	 * when none does or the query fails.
	 */
	public synchronized int GetCoureID_ByCourseName(String coursename,Context context){
		Cursor cursor=null;
		int courseid=-1;
		try{
			init(context);
			String filte=COURSENAME+ "=?";
			cursor=db.query(TCOURSE, null, filte, new String[]{String.valueOf(coursename)}, null, null, null);
			if(cursor!=null&&cursor.getCount()>0){
				if(cursor.moveToFirst()){
					courseid= cursor.getInt(cursor.getColumnIndexOrThrow(COURSEID));	
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null!=cursor)cursor.close();
			close();
		}
		return courseid;		
	}
	
	
	/**
	 * Resolves each id with its own query, so the database is opened and closed once per element.
	 * Ids with no course row are dropped, so the result can be shorter than the input and its
	 * positions need not match.
	 */
	public synchronized List<String> GetCoureNameList_ByCourseID(List<Integer> courseidlist,Context context){
		List<String> coursenamelist=new ArrayList<String>();
		String coursename=null;
		int courseid=-1;
		for(int i=0;i<courseidlist.size();i++){
			courseid=courseidlist.get(i);
			coursename=GetCoureName_ByCourseID(courseid,context);
			if(coursename!=null){
				coursenamelist.add(coursename);
			}
		}
		return coursenamelist;		
	}
	
	/**
	 * Returns the course ids linked to one grade in TGradeCoursePress; grouping by CourseId makes
	 * each id appear once even when several press rows share it.
	 */
	public synchronized List<Integer> GetCoureID_ByGradeId(int gradeid,Context context){
		List<Integer> courseIdList=new ArrayList<Integer>();
		Cursor cursor=null;
		 int index=-1;
		try{	
			init(context);
			String where=GRADEID+ "='%1$d'";
			where=String.format(where,gradeid);
			cursor=db.query(TGRADECOURSEPRESS, null,where,null,COURSEID, null,null);
			while(cursor.moveToNext()){
				index=cursor.getInt(cursor.getColumnIndexOrThrow(COURSEID));
				courseIdList.add(index);
			}	
		}catch(Exception e){
			e.printStackTrace();				
		}finally{
			if(null!=cursor)
		     cursor.close();
		     close();
		}
		return courseIdList;	
	}
	/**
	 * Returns the press id of every TGradeCoursePress row for the grade. There is no grouping, so
	 * an id appears once per matching row and can repeat across courses.
	 */
	public synchronized List<Integer> GetPressID_ByGradeId(int gradeid,Context context){
		List<Integer> pressIdList=new ArrayList<Integer>();
		Cursor cursor=null;
		 int index=-1;
		try{	
			init(context);
			String where=GRADEID+ "='%1$d'";
			where=String.format(where,gradeid);
			cursor=db.query(TGRADECOURSEPRESS, null,where,null,null,null,null);
			while(cursor.moveToNext()){
				index=cursor.getInt(cursor.getColumnIndexOrThrow(PRESSID));
				pressIdList.add(index);
			}
		}catch(Exception e){
			e.printStackTrace();				
		}finally{
			if(null!=cursor)
		    cursor.close();
		    close();
		}
		return pressIdList;	
	}	
	/**
	 * Reads every TGradeList row, in table order, into GradeInfo objects with id and name only.
	 */
	public synchronized List<GradeInfo> GetGradeInfo(Context context){
		List<GradeInfo> gradelist=new ArrayList<GradeInfo>();
		Cursor cursor=null;
		
		String gradename=null;
		int id=-1;
		try{
			init(context);
			cursor=db.query(TGRADELIST, null,null,null,null,null,null);
			while(cursor.moveToNext()){
				id=cursor.getInt(cursor.getColumnIndexOrThrow(GRADEID));
				gradename=cursor.getString(cursor.getColumnIndexOrThrow(GRADENAME));				
				GradeInfo mgradeinfo=new GradeInfo();
				mgradeinfo.setId(id);
				mgradeinfo.setName(gradename);				
				gradelist.add(mgradeinfo);
			}			
		}catch(Exception e){
			e.printStackTrace();
				
		}finally{
			if(null!=cursor)
		    cursor.close();
			close();
		}
		return gradelist;	
	}
	
	
	/**
	 * Press ids for one grade and course pair; gradeid 11 and courseid 3 give GradeId='11' and
	 * CourseId='3'.
	 */
	public synchronized List<Integer> GetPressID_ByGradeIdAndSourId(int gradeid,int courseid,Context context){
		List<Integer> pressIdList=new ArrayList<Integer>();
		Cursor cursor=null;
		 int index=-1;
		try{	
			init(context);
			String where=GRADEID+ "='%1$d' and "+ COURSEID+"='%2$d'";
			where=String.format(where,gradeid,courseid);
			cursor=db.query(TGRADECOURSEPRESS, null,where,null,null,null,null);
			while(cursor.moveToNext()){
			index=cursor.getInt(cursor.getColumnIndexOrThrow(PRESSID));
			pressIdList.add(index);
			}
			
		}catch(Exception e){
			e.printStackTrace();
				
		}finally{
			if(null!=cursor)
		    cursor.close();
			close();
		}
		return pressIdList;	
	}	

	/**
	 * Maps ids to names one query at a time, keeping order and length; an id with no TPress row
	 * contributes a null entry instead of being skipped.
	 */
	public synchronized List<String> GetPressNameList(List<Integer>  pressIdList,Context context){
		List<String> pressnamelist=new ArrayList<String>();
	    for(int i=0;i<pressIdList.size();i++){	    		
	    		String pressname=GetPressName_ByPressID(pressIdList.get(i),context);
	    		pressnamelist.add(pressname);	    	
	    }
		return pressnamelist;	
	}
	
	/**
	 * Book names for a grade and subject, also restricted to one press when pressname is not null.
	 */
	public synchronized  List<String>  GetBookNameList(String gradename,String coursename,String pressname,Context context ){
		Cursor cursor=null;
		String bookname=null;
		String where=null;
		List<String> booklist=new ArrayList<String>();
		
		try{
			init(context);
			// values are compared in upper case
			if(pressname==null){
				where=GRADENAME+ "=? and " +SUBJECTNAME+ "=?";
				// %S upper-cases each argument; a null grade or course is formatted as the text
				// "NULL" instead of being passed as null.
				cursor=db.query(HPBOOK, null,where,new String[]{String.format("%S", gradename),String.format("%S", coursename)},null,null,null);
			}else{
				where=GRADENAME+ "=? and " +SUBJECTNAME+"=? and " + PRESSNAME+"=?";
				cursor=db.query(HPBOOK, null,where,new String[]{String.format("%S", gradename),String.format("%S", coursename),String.format("%S", pressname)},null,null,null);
			}		
			
			while(cursor.moveToNext()){
				bookname=cursor.getString(cursor.getColumnIndexOrThrow(BOOKNAME));				
				booklist.add(bookname);
			}
			
		}catch(Exception e){
			e.printStackTrace();
				
		}finally{
			if(null!=cursor)
		    cursor.close();
			close();
		}
		return booklist;	
				
	}
	
	/**
	 * Returns the GUID of the first HP_Book row for each name, in input order; names without a
	 * matching row add nothing, so indexes of input and output need not line up.
	 */
	public synchronized List<String> GetBookIdByBookName( String gradename,String coursename, List<String> booknamelist , Context context){
	      
		Cursor cursor=null;
		String where=null;
		List<String> bookidlist=new ArrayList<String>();
		
		try{
			init(context);
			for(int i=0;i<booknamelist.size();i++){
				where=GRADENAME+ "=? and " +SUBJECTNAME+ "=? and " + BOOKNAME+"=?";
				String[] args=new String[]{String.valueOf(gradename),String.valueOf(coursename),String.valueOf(booknamelist.get(i))};
				// Each pass replaces the cursor, so the previous one is closed first; the last one
				// is closed in finally.
				if(null!=cursor)
				cursor.close();
				cursor=db.query(HPBOOK, null,where,args,null,null,null);
				int cnt = cursor.getCount();
				if(cursor!=null&&cnt>0){
					if(cursor.moveToFirst()){
						String guid=cursor.getString(cursor.getColumnIndexOrThrow(GUID));
						bookidlist.add(guid);	
					}
														
				}
			}			
		}catch(Exception e){
			e.printStackTrace();				
		}finally{
			if(null!=cursor)
		    cursor.close();
			close();
		}
		return bookidlist;	
	}
	
	/**
	 * Looks up the press name of each book GUID with one query per id, using the same cursor reuse
	 * as GetBookIdByBookName; unknown ids are skipped.
	 */
	public synchronized List<String> GetPressByBookId(List<String>  bookidlist,Context context){
		Cursor cursor=null;
		String where=null;
		List<String> pressnamelist=new ArrayList<String>();
		try {
			init(context);
			for(int i=0;i<bookidlist.size();i++){
				where=GUID+ "=?";
				if(null!=cursor)
				cursor.close();
				cursor=db.query(HPBOOK, null,where,new String[]{String.valueOf(bookidlist.get(i))},null,null,null);
				if(cursor!=null&&cursor.getCount()>0){
					if(cursor.moveToFirst()){
						String pressname=cursor.getString(cursor.getColumnIndexOrThrow(PRESSNAME));
						pressnamelist.add(pressname);	
					}
														
				}		
				
			}
		}	catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null!=cursor)
	        cursor.close();
	        close();
		}
		return pressnamelist;
	}
	
	/**
	 * Same filter as GetBookNameList but returns GUIDs, and the grade and course are passed
	 * without changing their case.
	 */
	public synchronized List<String> GetBookIdList(String gradename,String coursename,String pressname,Context context ){
		String guidstr=null;
		Cursor cursor=null;
		String where=null;
		List<String> bookidlist=new ArrayList<String>();
		
		try{
			init(context);
			if(pressname==null){
				where=GRADENAME+ "=? and " +SUBJECTNAME+ "=?";
				cursor=db.query(HPBOOK, null,where,new String[]{String.valueOf(gradename),String.valueOf(coursename)},null,null,null);
			}else{
				where=GRADENAME+ "=? and " +SUBJECTNAME+"=? and " + PRESSNAME+"=?";
				cursor=db.query(HPBOOK, null,where,new String[]{String.valueOf(gradename),String.valueOf(coursename),pressname},null,null,null);
			}		
			
			 while(cursor.moveToNext()){
				 guidstr=cursor.getString(cursor.getColumnIndexOrThrow(GUID));				
				 bookidlist.add(guidstr);
			}	
		}catch(Exception e){
			e.printStackTrace();				
		}finally{
			if(null!=cursor)
		    cursor.close();
		    close();
		}
		return bookidlist;	
	}
	
	/**
	 * Press name of every HP_Book row for the grade and subject; a press with several books there
	 * appears once per book.
	 */
	public synchronized List<String> GetPressName(String gradename,String coursename,Context context){
		List<String> pressnamelist=new ArrayList<String>();
		String pressname=null;
		Cursor cursor=null;
		String where=null;
		try{
			init(context);			
			where=GRADENAME+ "=? and " +SUBJECTNAME+ "=?";
			cursor=db.query(HPBOOK, null,where,new String[]{String.valueOf(gradename),String.valueOf(coursename)},null,null,null);		
			 while(cursor.moveToNext()){
				 pressname=cursor.getString(cursor.getColumnIndexOrThrow(PRESSNAME));				
				 pressnamelist.add(pressname);
			 }			
		}catch(Exception e){
			e.printStackTrace();
				
		}finally{
			if(null!=cursor)
		    cursor.close();
		    close();
		}
		return pressnamelist;	
				
	}
	
	/**
	 * School names in one district for the phase of the given grade. The phase lookup runs first
	 * and closes the database, then init reopens it. An unknown grade yields an empty phase, which
	 * is matched literally against the Phase column.
	 */
	public synchronized List<String> GetSchoolList(int proid,int cityid,int disid ,String gradename,Context context){
		List<String> schoollist=new ArrayList<String>();
		String schoolname=null;
		Cursor cursor=null;
		String where=null;
		String phase = GetGradePhase(gradename,context);
		try{
			init(context);			
			where=PROID+ "='%1$d' and " +CITYID+"='%2$d'"+" and "+DISTRICTID+"='%3$d'"+" and "+PHASE+"=?";
		    where=String.format(where,proid,cityid,disid);
			cursor=db.query(TSCHOOL, null,where,new String[]{String.valueOf(phase)},null,null,null);		
			 while(cursor.moveToNext()){
				 schoolname=cursor.getString(cursor.getColumnIndexOrThrow(SCHOOLNAME));				
				 schoollist.add(schoolname);
			 }			
		}catch(Exception e){
			e.printStackTrace();
				
		}finally{
			if(null!=cursor)
		    cursor.close();
		    close();
		}
		return schoollist;	
				
	}
	
	/**
	 * Returns the name of the first TPress row with the id, or null if there is none.
	 */
	public synchronized String GetPressName_ByPressID(int pressid,Context context){
		Cursor cursor=null;
		String pressname=null;
		try{
			init(context);
			String filte=PRESSID+ "='%1$d'";
			filte=String.format(filte, pressid);
			cursor=db.query(TPRESS, null, filte, null, null, null, null);
			if(cursor!=null&&cursor.getCount()>0){
				if(cursor.moveToFirst()){
					pressname= cursor.getString(cursor.getColumnIndexOrThrow(PRESSNAME));	
				}
			}			 
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null!=cursor)cursor.close();
			close();
		}
		return pressname;
		
	}

	
	/**
	 * Runs the same query as GetCoureName_ByCourseID and returns the same course name.
	 */
	public synchronized String GetSubName_ByCourceId(int courseid,Context context){
		Cursor cursor=null;
		String coursename=null;
		try{
			init(context);
			String filte=COURSEID+ "='%1$d'";
			filte=String.format(filte, courseid);
			cursor=db.query(TCOURSE, null, filte, null, null, null, null);			
			if(cursor!=null&&cursor.getCount()>0){
				if(cursor.moveToFirst()){
					coursename= cursor.getString(cursor.getColumnIndexOrThrow(COURSENAME));	
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null!=cursor)cursor.close();
			close();
		}
		return coursename;				
	}
	
	
	
	/**
	 * Returns the GradeId of the first TGradeList row with the exact name, or -1 for a null name,
	 * no match or a failed query.
	 */
	public synchronized int obtainGradeIndex(String gradeName,Context context) {
		 int re = -1;
	        if(gradeName!=null){
	                Cursor c = null;
	                try{              
	                init(context);
	                String where = GRADENAME
	                        + "=?";
	                c = db.query(TGRADELIST, null, where, new String[]{gradeName}, null, null,null);
	                if(c!=null && c.getCount()>0){
	                        if(c.moveToFirst()){
	                                re=c.getInt(c.getColumnIndexOrThrow(GRADEID));
	                        }                                
	                }
	                }catch(Exception e){
	                        e.printStackTrace();
	                }finally{
	                        if(null!=c)
	                                c.close();
	                        close();
	                }
	        }
	        return re;
	}
	
	/**
	 * Returns the Phase text of the named grade, or an empty string when the name is null,
	 * unmatched or the lookup fails; GetSchoolList relies on it never returning null.
	 */
	public synchronized String GetGradePhase(String gradeName , Context contex){
		 String re = "";
	        if(gradeName!=null){
	                Cursor c = null;
	                try{              
	                init(contex);
	                String where = GRADENAME
	                        + "=?";
	                c = db.query(TGRADELIST, null, where, new String[]{gradeName}, null, null,null);
	                if(c!=null && c.getCount()>0){
	                        if(c.moveToFirst()){
	                                re=c.getString(c.getColumnIndexOrThrow(PHASE));
	                        }                                
	                }
	                }catch(Exception e){
	                        e.printStackTrace();
	                }finally{
	                        if(null!=c)
	                                c.close();
	                        close();
	                }
	        }
	        return re;		
		
		
	}
	/**
	 * Grades that teach a subject and are marked for display.
	 */
	public synchronized List<GradeInfo> obtainGradeInfoList(String subject,Context context)
	   {
	        List<GradeInfo> re = new ArrayList<GradeInfo>();
	        Cursor c = null;
	        try{
	        	init(context);
	        	// Read from the inside out: course ids with the subject's name, then the grade ids
	        	// linked to those courses in TGradeCoursePress (grouped so each appears once),
	        	// then the TGradeList rows for those grades whose IsDisplay is 1.
	        	String sql = "SELECT * FROM "+ TGRADELIST +" WHERE "+ GRADEID + " IN ( SELECT "+GRADEID + " FROM " + TGRADECOURSEPRESS +" WHERE " + COURSEID + " IN(SELECT "+COURSEID +" FROM " + TCOURSE +" WHERE "+COURSENAME+" = ?)  GROUP BY "+GRADEID+" ) AND "+ISDISPLAY+"=1";
	        	c = db.rawQuery(sql, new String[]{String.valueOf(subject)});
	            while (c.moveToNext()) {
	                GradeInfo a = new GradeInfo();
	                a.setId(c.getInt(c.getColumnIndexOrThrow(GRADEID)));
	                a.setName(c.getString(c.getColumnIndexOrThrow(GRADENAME)));
	                re.add(a);
	            }
	        }catch(Exception e){
	                e.printStackTrace();
	        }finally{
	            if (null != c)
	                c.close();
	            close();
	        }
			return re;
	   }
	
	
	/**
	 * Book name for one GUID, or null for a null id or no matching row.
	 */
	public synchronized String getBookNameWithBookId(Context context ,String bookId){
		String bookname = null;
		if(bookId != null){
			Cursor cursor=null;
			try{
				init(context);
				String where=GUID+ "=?" ;
				cursor=db.query(HPBOOK, null,where,new String[]{bookId},null,null,null);
				if(cursor!=null&&cursor.getCount()>0){
					if(cursor.moveToFirst()){
						bookname = cursor.getString(cursor.getColumnIndexOrThrow(BOOKNAME));
					}else{
						// Returning here still runs the finally block, so the cursor and database
						// are closed.
						return bookname;
					}
					
				
				}			
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(null!=cursor)
				cursor.close();
				close();
			}
		}
		return bookname;
	}
	
	/**
	 * Same lookup as getBookNameWithBookId but reads the press name column.
	 */
	public synchronized String getBookPressNameWithBookId(Context context ,String bookId){
		String mPressName = null;
		if(bookId != null){
			Cursor cursor=null;
			try{
				init(context);
				String where=GUID+ "=?" ;
				cursor=db.query(HPBOOK, null,where,new String[]{bookId},null,null,null);
				if(cursor!=null&&cursor.getCount()>0){
					if(cursor.moveToFirst()){
						mPressName = cursor.getString(cursor.getColumnIndexOrThrow(PRESSNAME));
					}else{
						return mPressName;
					}
					
				
				}			
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(null!=cursor)
				cursor.close();
				close();
			}
		}
		return mPressName;
	}
	
	/**
	 * 获取对应条件下前置版本
	 */
	public synchronized List<String> getFrontPublish(int proID,int cityID,int gradeID,int courseid,Context context){
		List<String> pressList = new ArrayList<String>();
		Cursor c = null;
		String sql;
		int count = 0;
		try{
			init(context);
			//select PressId from TAreaBookUse where ProvinceId = 24 and GradeId = 11 and CourseId = 3
			sql = "select "+PRESSID+" from "+TAREABOOKUSE+" where ProvinceId = "+proID+" and "+GRADEID+" = "+gradeID +" and "+COURSEID+" = "+courseid;
			
			c =  db.rawQuery(sql, null);
			if(c != null){
				count = c.getCount();
				if(count > 0){
					while (c.moveToNext()) {
						// Column 0 is PressId, the only selected column; it is read as text so the
						// ids can be compared as strings with the list getBackPublish receives.
						String pressId = c.getString(0);
						pressList.add(pressId);
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(null!=c)
				c.close();
			close();
		}
		return pressList;
	}
	
	/**
	 * Turns press ids into press names with one IN query. The result follows the database's row
	 * order, not the input order, and an id repeated in the input still yields its row only once.
	 */
	public synchronized List<String> getPublishNameById(List<String> pressIDlist,Context context){
		List<String> pressNameList = new ArrayList<String>();
		
		Cursor c = null;
		String sql;
		String strPress = "";
		try{
			init(context);
			
			// The guard matters: on an empty list the placeholder string would be empty and the
			// substring call below would get a negative end index.
			if(pressIDlist != null && pressIDlist.size() >0 ){
				String[] args = new String[pressIDlist.size()];
				int i = 0;
				for (String pressId : pressIDlist) {
					// Builds one placeholder per id; three ids give "?,?,?," and the trailing
					// comma is cut off next, leaving "?,?,?".
					strPress = strPress + "?,";
					args[i++] = String.valueOf(pressId);
				}
				strPress = strPress.substring(0, strPress.length() - 1);
				sql = "select "+PRESSNAME+" from "+TPRESS+" where "+PRESSID+" in("+strPress+") ";
				c = db.rawQuery(sql, args);
				int count = c == null ? 0 : c.getCount();
				if(count > 0){
					while(c.moveToNext()){
						String pressName = c.getString(0);
						pressNameList.add(pressName);
					}
				}
			}
					
		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(null!=c)
				c.close();
			close();
		}
			
		return pressNameList;
	}
	
	/**
	 * Book names for a subject and grade whose press is in the given list, fetched in a single
	 * query.
	 */
	public synchronized List<String> getBookList(List<String> pressNamelist,String courseName,String gradeName,Context context){
		Cursor c = null;
		String sql;
		List<String> bookList = new ArrayList<String>();
		String strPress = "";
		try{
			init(context);
			if(bookList != null && pressNamelist.size() > 0){
				// The first two slots line up with the subject and grade placeholders in the SQL,
				// in that order; press names fill the rest, so two presses give four arguments.
				String[] args = new String[pressNamelist.size() + 2];
				args[0] = String.valueOf(courseName);
				args[1] = String.valueOf(gradeName);
				int i = 2;
				for (String pressName : pressNamelist) {
					strPress = strPress + "?,";
					args[i++] = String.valueOf(pressName);
				}
				strPress = strPress.substring(0, strPress.length() - 1);
				sql = "select " +BOOKNAME+" from "+HPBOOK+" where "
								+ SUBJECTNAME+" = ? and " +GRADENAME+" = ? and "+PRESSNAME+" in("+strPress+") ";
				c = db.rawQuery(sql, args);
				int count = c == null ? 0 : c.getCount();
				if(count > 0){
					while(c.moveToNext()){
						String bookName = c.getString(0);
						bookList.add(bookName);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null!=c)
				c.close();
			close();
		}
		return bookList;
	}
	
	/**
	 * Press ids linked to the course and grade in TGradeCoursePress, minus those already in
	 * frontPressList. If front is ["5"] and the rows hold 5 and 7, the result is ["7"].
	 */
	public synchronized List<String> getBackPublish(int courseid,int gradeid,List<String> frontPressList,Context context){
		List<String> pressList = new ArrayList<String>();
		Cursor c = null;
		String sql;
		int count = 0;
		try{
			init(context);
			//select PressId from TGradeCoursePress where CourseId = 3 and GradeId = 11
			sql = "select "+PRESSID+" from "+TGRADECOURSEPRESS+" where "+COURSEID+" = "+courseid+" and "+GRADEID+" = "+gradeid;
			c =  db.rawQuery(sql, null);
			if(c != null){
				count = c == null ? 0 : c.getCount();
			}
			
			if(count > 0){
				while (c.moveToNext()) {
					String pressId = c.getString(0);
					// Compares the text form of the id with the list's strings, the same form
					// getFrontPublish returns. A null list throws here, and the catch returns
					// whatever was collected so far.
					if(!frontPressList.contains(pressId)){
						pressList.add(pressId);
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(null!=c)
				c.close();
			close();
		}
		return pressList;
	}
}
