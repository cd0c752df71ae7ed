/*
 * Static helpers shared across the app: lookups over JSON arrays of subject, course and press
 * records, a key-value settings file on external storage, a webmail-site lookup from an email
 * address, a custom toast, a network check, a rapid-click guard and a board property probe. The
 * only state that changes between calls is the click timestamps in mHits and the settings file,
 * which get reads and the set overloads rewrite whole.
 */
package com.hp.per_information;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
	
	public static final String BACK_STACK_PREFS = ":android:prefs";
	public static final String SERVER_IP = "server_ip";
	public static final String CONFIGURATION="/mnt/sdcard/per_config";
	
	/**
	 * Returns the keyid integer of the first element whose keyname string equals name, or 1 when
	 * none matches. An element missing either key is logged and skipped, and an element that is
	 * not a JSONObject makes the cast throw.
	 */
	public static int getIdByName(JSONArray jsonarray,String keyid,String keyname,String name)
	{
		int id=1;
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonbject = (JSONObject) jsonarray.opt(i);
			try {
				if (jsonbject.getString(keyname).equals(name)) {
					id=jsonbject.getInt(keyid);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return id;
	}
	/**
	 * 根据name得到其在数组中的位置
	 * @param grade_pos_array
	 * @param name
	 * @return
	 */
	public static int getIndex(String[] grade_pos_array,String name)
	{
		// Returns the first index whose entry equals name, or -1; a null name throws
		// NullPointerException.
		for (int i = 0; i < grade_pos_array.length; i++) {
			if (name.equals(grade_pos_array[i])) {
				return i;
			}
		}
		return -1;
	}

	public static List<String> GeSubNameList(JSONArray relationArray)
	{
		// Collects distinct SubjectName values in first-seen order by checking each against the
		// list so far. A record without SubjectName stops the scan, and the names gathered up to
		// then are returned.
		List<String> subnamelist=new ArrayList<String>();
		try {
			for (int i = 0; i < relationArray.length(); i++) {
				JSONObject subjsonbject = (JSONObject) relationArray.opt(i);
				String SubjectName=subjsonbject.getString("SubjectName");
				boolean exists=false;
				for(int k=0;k<subnamelist.size();k++)
				{
					if(SubjectName.equals(subnamelist.get(k)))
					{
						exists=true;
					}
				}
				if(!exists)
				subnamelist.add(SubjectName);
				
			}
			return subnamelist;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return subnamelist;
	}
	
	
	public static String GetSubID_BySubname(JSONArray relationArray,String subname)
	{
		// With no break, the SubjectId of the last record with that name wins; null means nothing
		// matched before the scan ended.
		String subid=null;
		try {
			for (int i = 0; i < relationArray.length(); i++) {
				JSONObject subjsonbject = (JSONObject) relationArray.opt(i);
				String SubjectName=subjsonbject.getString("SubjectName");
				if(subname.equals(SubjectName))
				{
					subid=subjsonbject.getString("SubjectId");
				}
			}
			return subid;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return subid;
	}
	
	public static List<NestedList> initsubjects(JSONArray relationArray) {
		List<NestedList> mysubjects = new ArrayList<NestedList>();
		int subjectid = -1;
		int subcnt=0;
		NestedList mnestedList=null;

		try {
			for (int i = 0; i < relationArray.length(); i++) {
				JSONObject subjsonbject = (JSONObject) relationArray.opt(i);
				String SubjectName=subjsonbject.getString("SubjectName");
				// subcnt never changes, so this branch runs for every element and each record gets
				// its own NestedList: one entry per record, in array order, duplicates kept.
				if(subcnt==0)
				{
					mnestedList=new NestedList();
				}
				
				subjectid =subjsonbject.getInt("SubjectId");
				mnestedList.setFir_name(SubjectName);
				mnestedList.setFir_ID(subjectid);
				mysubjects.add(mnestedList);

			}
			return mysubjects;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mysubjects;
	}
	
	/**
	 * Builds one NestedList per run of consecutive rows with the same CourseId, named from the
	 * matching subArray row. Its parallel press lists hold the PressName and PressId of each row
	 * found in pulishArray. Rows must be grouped by CourseId, or a course appears more than once.
	 * Example: rows (C1,P1),(C1,P2),(C2,P1) give C1 with two presses, then C2 with one.
	 */
	public static List<NestedList> initsubjects(JSONArray relationArray,
			JSONArray subArray, JSONArray pulishArray) {
		List<NestedList> mysubjects = new ArrayList<NestedList>();
		NestedList subject = null;
		List<String> pubList  = null;
		List<String> pubid_list=null;
		
		int sub_id = -1;
		int pub_id = -1;
		int n = -1;

		try {
			for (int i = 0; i < relationArray.length(); i++) {
				JSONObject subjsonbject = (JSONObject) relationArray.opt(i);
				// A new CourseId adds the finished group and starts a new one, and n=0 makes the
				// block below open fresh press lists.
				if (sub_id == -1 || sub_id != subjsonbject.getInt("CourseId")) {
					n = 0;
					if (sub_id != -1 && subject != null && pubList!=null&&pubid_list!=null) {
						subject.setSec_list(pubList);
						subject.setSec_Pressid(pubid_list);
						mysubjects.add(subject);
					}
					subject = new NestedList();
					sub_id = subjsonbject.getInt("CourseId");
					for (int j = 0; j < subArray.length(); j++) {
						JSONObject jsonbject = (JSONObject) subArray.opt(j);
						if (sub_id == jsonbject.getInt("CourseId")) {
							subject.setFir_name(jsonbject.getString("CourseName"));
							break;
						}
					}
					subject.setFir_ID(sub_id);
				}

				if (n == 0) {
					 pubList = new ArrayList<String>();
					 pubid_list=new ArrayList<String>();
				}
				n++;
				pub_id =subjsonbject.getInt("PressId");
				// A PressId absent from pulishArray adds to neither list, so the two stay the same
				// length.
				for (int j = 0; j < pulishArray.length(); j++) {
					JSONObject jsonbject = (JSONObject) pulishArray.opt(j);
					if (pub_id == jsonbject.getInt("PressId")) {
						pubList.add(jsonbject.getString("PressName"));
						pubid_list.add(String.valueOf(pub_id));
						break;
					}
				}
			}
			// The last group is added only here; on a JSON error it is dropped, and only the
			// groups already closed are returned.
			if (relationArray.length() > 0) {
				subject.setSec_list(pubList);
				subject.setSec_Pressid(pubid_list);
				mysubjects.add(subject);
			}
			return mysubjects;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mysubjects;
	}

	public static Properties get() {  
        FileInputStream fis = null;  
        // Every failure, including a missing file, is swallowed, so callers get whatever loaded,
        // possibly an empty Properties.
        Properties props = new Properties();  
        try {  
            fis = new FileInputStream(CONFIGURATION);  
            props.load(fis);  
        } catch (Exception e) {  
        } finally {  
            try {  
                fis.close();  
            } catch (Exception e) {  
            }  
        }  
        return props;  
    }  
	
  
    public static void set(Properties ps) {  
        // Each setter rereads the whole file, merges the change and writes everything back, so
        // untouched keys are kept.
        Properties props = get();  
        props.putAll(ps);  
        setProps(props);  
    } 
    public static void set(String key, String value) {  
        Properties props = get();  
        props.setProperty(key, value);  
        setProps(props);  
    }  
    private static void setProps(Properties p) {  
        try {  
            FileOutputStream fos = new FileOutputStream(CONFIGURATION);  
            p.store(fos, null);  
            fos.flush();  
            fos.close();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }  
	
	public static String getWebStr(String str_email) {

		String website = null;
		// matches needs the whole string to fit, and \w allows only letters, digits and underscore
		// before the @, so a dotted local part or an unlisted domain gives null.
		if (str_email.matches("\\w*@qq\\.com")) {
			website = "http://mail.qq.com/";
		} else if (str_email.matches("\\w*@126\\.com")) {
			website = "http://126.com/";
		} else if (str_email.matches("\\w*@163\\.com")) {
			website = "http://mail.163.com/";
		} else if (str_email.matches("\\w*@sina\\.com")) {
			website = "http://mail.sina.com/";
		} else if (str_email.matches("\\w*@21cn\\.com")) {
			website = "http://mail.21cn.com/";
		} else if (str_email.matches("\\w*@sohu\\.com")) {
			website = "http://i.sohu.com/";
		} else if (str_email.matches("\\w*@yahoo\\.com")) {
			website = "http://mail.cn.yahoo.com/";
		} else if (str_email.matches("\\w*@sogou\\.com")) {
			website = "http://mail.sogou.com/";
		} else if (str_email.matches("\\w*@tom\\.com")) {
			website = "http://web.mail.tom.com/";
		} else if (str_email.matches("\\w*@263\\.net")) {
			website = "http://mail.263.net/";
		}

		return website;
	}

	/**
	 * resId is a string resource name that ResourceUtil resolves. The toast is shown here and also
	 * returned, or null comes back when context is null. The x offset from bottom center is offx/2
	 * minus 40, so offx 480 gives 200.
	 */
	public static Toast ToastMsg(Context context,
			String resId, int offx) {
		if (context != null) {
			Toast result = new Toast(context);
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflate.inflate(ResourceUtil.getLayoutId(context,"transient_notification"), null);
			TextView tv = v.findViewById(ResourceUtil.getId(context,"message"));
			tv.setText(context.getResources().getText(ResourceUtil.getStringId(context,resId)));
			result.setView(v);
			result.setDuration(Toast.LENGTH_SHORT);
			result.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					(offx / 2) - 40, 0);
			result.show();
			return result;
		}
		return null;
	}
	
	static boolean nonet=false;

	static boolean havanet=false;
	
	
	public static boolean isNetworkAvailable(Context context) {
		
		try{
			ConnectivityManager cm = (ConnectivityManager)context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (cm == null) {
			
				return false;
			} else {
			NetworkInfo netinfo =cm.getActiveNetworkInfo();
			// Only an active network in the CONNECTED state counts; no active network, any other
			// state, or an exception from the lookup gives false.
			if (netinfo ==null||netinfo.getState() != NetworkInfo.State.CONNECTED) {
			
				return false;
			}
			}
		}catch (Exception e) {
			return false;
		}
		return true;
		}
	
	
	
	/**
	 * Timestamps of the last three calls, oldest first, shared by every caller. They stay zero
	 * until three calls have been made, so the first two calls return false.
	 */
	private static long[] mHits = new long[3];
	/**
	 * 快速连续点击检测
	 * @return 是否快速连续点击
	 */
	public static boolean isFastDoubleClick() {  
	    System.arraycopy(mHits, 1, mHits, 0, mHits.length -1);  
	    mHits[mHits.length-1] = System.currentTimeMillis();  
	    // After the shift, mHits[0] is the time of the call two before this one, so true means
	    // three calls within 500 ms; calls at 0, 200 and 400 ms return true on the third.
	    if (mHits[0] >= (System.currentTimeMillis() - 500)) {  
	        return true;
	    }
	    return false;
	}
	
	public static void sendAccountChangeBroadcast(Context context, String action){
	    Intent intent=new Intent(action);
        context.sendBroadcast(intent);
	}
	
	
    
	//从系统文件中读取板子的msv值
	private static final String FILENAME_MSV = "/sys/board_properties/soc/msv";

	/**
	 * Returns only the first line, or null for an empty file; the reader is closed even when
	 * reading throws.
	 */
	private static String readLine(String filename) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(filename),
				256);
		try {
			return reader.readLine();
		} finally {
			reader.close();
		}
	}

	/**
	 * An empty file gives a null line, and Long.parseLong(null, 16) throws NumberFormatException,
	 * so that case ends in the empty string too.
	 */
	public static String getMsvSuffix() {
		try {
			String msv = readLine(FILENAME_MSV);
			// 非零值或读取失败时不加后缀
			if (Long.parseLong(msv, 16) != 0) {
				return "";
			}
			// msv为0时标记为工程版
			return " (ENGINEERING)";
		} catch (IOException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
	}
	
	
	public static final String[] SUB_TV={"sub_1_tv","sub_2_tv","sub_3_tv","sub_4_tv",
		"sub_5_tv","sub_6_tv","sub_7_tv","sub_8_tv","sub_9_tv"};
	public static final String[] SPINNERSUB={"spinnersub_1","spinnersub_2","spinnersub_3","spinnersub_4",
		"spinnersub_5","spinnersub_6","spinnersub_7","spinnersub_8","spinnersub_9"};
	
	public static final String[] RELAT={"Relat1","Relat2","Relat3","Relat4",
		"Relat5","Relat6","Relat7","Relat8","Relat9"};

}
