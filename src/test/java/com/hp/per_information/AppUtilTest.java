/*
 * Robolectric tests for AppUtil's static helpers: JSON lookups by name, nesting presses under
 * courses, the properties config file, webmail sites by address domain, a toast built from a named
 * string resource, and device helpers for the network check, broadcasts, the double-click guard
 * and the suffix.
 */
package com.hp.per_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.hp.per_information.db.Constants;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	/**
	 * Fixture with two subjects, ids 1 and 2, used by several lookups.
	 */
	private static final String SUBJECTS = "[{\"SubjectId\":1,\"SubjectName\":\"语文\"},"
			+ "{\"SubjectId\":2,\"SubjectName\":\"数学\"}]";

	@Test
	public void jsonHelpers() throws Exception {
		JSONArray subjects = new JSONArray(SUBJECTS);
		assertEquals(2, AppUtil.getIdByName(subjects, "SubjectId", "SubjectName", "数学"));
		// For a name not in the array, getIdByName is expected to return 1, whereas
		// GetSubID_BySubname below returns null; both behaviours are checked.
		assertEquals(1, AppUtil.getIdByName(subjects, "SubjectId", "SubjectName", "英语"));
		assertEquals(1, AppUtil.getIndex(new String[] { "一年级", "二年级" }, "二年级"));
		// getIndex returns -1 when the value is absent.
		assertEquals(-1, AppUtil.getIndex(new String[] { "一年级" }, "二年级"));
		assertEquals(Arrays.asList("语文", "数学"), AppUtil.GeSubNameList(subjects));
		assertEquals("2", AppUtil.GetSubID_BySubname(subjects, "数学"));
		assertNull(AppUtil.GetSubID_BySubname(subjects, "英语"));

		List<NestedList> list = AppUtil.initsubjects(subjects);
		assertEquals(2, list.size());
		assertEquals("数学", list.get(1).getFir_name());
		assertEquals(2, list.get(1).getFir_ID());
	}

	@Test
	public void initsubjectsGroupsPressesUnderEachCourse() throws Exception {
		// Course 2 appears in two relation rows, so it collects two presses in relation order,
		// with their ids kept as the strings "1" and "2".
		JSONArray relation = new JSONArray("[{\"CourseId\":1,\"PressId\":1},"
				+ "{\"CourseId\":2,\"PressId\":1},{\"CourseId\":2,\"PressId\":2}]");
		JSONArray courses = new JSONArray("[{\"CourseId\":1,\"CourseName\":\"语文\"},"
				+ "{\"CourseId\":2,\"CourseName\":\"数学\"}]");
		JSONArray presses = new JSONArray("[{\"PressId\":1,\"PressName\":\"人教版\"},"
				+ "{\"PressId\":2,\"PressName\":\"北师大版\"}]");
		List<NestedList> list = AppUtil.initsubjects(relation, courses, presses);
		assertEquals(2, list.size());
		assertEquals("语文", list.get(0).getFir_name());
		assertEquals(Arrays.asList("人教版"), list.get(0).getSec_list());
		assertEquals(2, list.get(1).getFir_ID());
		assertEquals(Arrays.asList("人教版", "北师大版"), list.get(1).getSec_list());
		assertEquals(Arrays.asList("1", "2"), list.get(1).getSec_Pressid());
	}

	@Test
	public void configFileKeepsWhatIsSet() {
		// The file is deleted before and after the test, so each run starts with no settings and
		// leaves none behind; mkdirs makes sure the parent folder exists for writing.
		File config = new File(AppUtil.CONFIGURATION);
		config.getParentFile().mkdirs();
		config.delete();
		try {
			AppUtil.set(AppUtil.SERVER_IP, "localhost");
			Properties more = new Properties();
			more.setProperty("port", "8080");
			// Writing a second Properties object keeps the key set earlier, since both values read
			// back.
			AppUtil.set(more);
			assertEquals("localhost", AppUtil.get().getProperty(AppUtil.SERVER_IP));
			assertEquals("8080", AppUtil.get().getProperty("port"));
		} finally {
			config.delete();
		}
	}

	@Test
	public void webmailSiteOfAnAddress() {
		assertEquals("http://mail.163.com/", AppUtil.getWebStr("li@163.com"));
		assertEquals("http://i.sohu.com/", AppUtil.getWebStr("li@sohu.com"));
		// A domain with no known webmail site gives null.
		assertNull(AppUtil.getWebStr("li@example.com"));
	}

	@Test
	public void toastShowsTheNamedString() {
		Application app = RuntimeEnvironment.getApplication();
		// The string is named by resource name; the toast's custom view is searched for a view
		// whose id name is message.
		AppUtil.ToastMsg(app, "app_name", 0);
		TextView message = ShadowToast.getLatestToast().getView()
				.findViewById(ResourceUtil.getId(app, "message"));
		assertEquals("个人信息", message.getText().toString());
	}

	@Test
	public void deviceHelpers() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(AppUtil.isNetworkAvailable(app));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Once the active network info is cleared, isNetworkAvailable reports false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AppUtil.isNetworkAvailable(app));

		AppUtil.sendAccountChangeBroadcast(app, Constants.ACTION_LOG_ON);
		assertEquals(Constants.ACTION_LOG_ON, shadowOf(app).getBroadcastIntents().get(0).getAction());

		// Three immediate calls are expected to return false, false, then true.
		assertFalse(AppUtil.isFastDoubleClick());
		assertFalse(AppUtil.isFastDoubleClick());
		assertTrue(AppUtil.isFastDoubleClick());

		// In this test environment the suffix is the empty string.
		assertEquals("", AppUtil.getMsvSuffix());
	}
}
