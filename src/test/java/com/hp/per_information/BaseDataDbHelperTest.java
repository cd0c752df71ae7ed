/*
 * Robolectric tests for BaseDataDbHelper's queries against the stub BaseData.db. They cover
 * address lists and lookups by name and parent id, course and grade queries, presses and books,
 * and schools and publish lists. Every expected value comes from the stub SQL script.
 */
package com.hp.per_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.hp.per_information.extdb.Address;
import com.hp.per_information.extdb.BaseDataDbHelper;
import com.hp.per_information.extdb.GradeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDataDbHelperTest {
	private Context context;
	private BaseDataDbHelper helper;

	@Before
	public void setUp() throws Exception {
		// The stub database is rebuilt before each test, so no test sees changes from another.
		BaseDataStub.install();
		context = RuntimeEnvironment.getApplication();
		helper = BaseDataDbHelper.GetInstance(context);
	}

	/**
	 * Prefixes each name with its id, so one string comparison checks both, as in "19广东省".
	 */
	private static List<String> names(List<Address> addresses) {
		List<String> names = new ArrayList<String>();
		for (Address address : addresses) {
			names.add(address.getId() + address.getName());
		}
		return names;
	}

	@Test
	public void addressListsAndLookups() {
		// Provinces come back with 24 before 19, an order the test pins as returned rather than
		// sorted by id.
		assertEquals(Arrays.asList("24湖南省", "19广东省"), names(helper.obtainProvinceAddressInfos(context)));
		assertEquals(Arrays.asList("1广州市", "2深圳市"), names(helper.obtainCityAddressInfos(19, context)));
		List<String> regions = names(helper.obtainRegionAddressInfos(1, context));
		// Region order is not fixed, so the names are sorted before comparing.
		Collections.sort(regions);
		assertEquals(Arrays.asList("101天河区", "102越秀区"), regions);

		Address province = helper.obtainProvinceByName("广东省", context);
		assertEquals(1, province.getType());
		assertEquals(19, province.getId());
		assertEquals(2, helper.obtainCityByNameAndSuperId("深圳市", 19, context).getId());
		assertEquals(301, helper.obtainRegionByNameAndSuperId("岳麓区", 31, context).getId());
		assertNull(helper.obtainProvinceByName("火星", context));
		// City and region lookups need the matching parent id; Shenzhen under province 24 gives
		// null.
		assertNull(helper.obtainCityByNameAndSuperId("深圳市", 24, context));
		assertNull(helper.obtainRegionByNameAndSuperId("岳麓区", 1, context));
	}

	@Test
	public void coursesAndGrades() {
		assertEquals("数学", helper.GetCoureName_ByCourseID(2, context));
		assertEquals("英语", helper.GetSubName_ByCourceId(3, context));
		assertNull(helper.GetCoureName_ByCourseID(9, context));
		assertEquals(3, helper.GetCoureID_ByCourseName("英语", context));
		// An unknown course name gives -1 and an unknown course id gives null.
		assertEquals(-1, helper.GetCoureID_ByCourseName("美术", context));
		// The unknown id 9 is dropped from the course name list, while GetPressNameList below
		// keeps a null in its place.
		assertEquals(Arrays.asList("语文", "英语"), helper.GetCoureNameList_ByCourseID(Arrays.asList(1, 9, 3), context));
		assertEquals(Arrays.asList(1, 2), helper.GetCoureID_ByGradeId(1, context));

		List<GradeInfo> grades = helper.GetGradeInfo(context);
		assertEquals(3, grades.size());
		assertEquals("七年级", grades.get(1).getName());
		// Returns 7 for 七年级, the grade's id rather than its list position 1; an unknown grade
		// gives -1.
		assertEquals(7, helper.obtainGradeIndex("七年级", context));
		assertEquals(-1, helper.obtainGradeIndex("九年级", context));
		assertEquals("小学", helper.GetGradePhase("一年级", context));
		// 高一 has 数学 too, but is not displayed
		List<GradeInfo> shown = helper.obtainGradeInfoList("数学", context);
		assertEquals(1, shown.size());
		assertEquals(1, shown.get(0).getId());
	}

	@Test
	public void pressesAndBooks() {
		// Presses by grade keep duplicates, so press 1 appears twice.
		assertEquals(Arrays.asList(1, 1, 2), helper.GetPressID_ByGradeId(1, context));
		assertEquals(Arrays.asList(1, 2), helper.GetPressID_ByGradeIdAndSourId(1, 2, context));
		assertEquals(Arrays.asList("人教版", "北师大版", null), helper.GetPressNameList(Arrays.asList(1, 2, 9), context));
		assertEquals(Arrays.asList("人教版", "北师大版"), helper.GetPressName("一年级", "数学", context));

		// A null press means no press filter; a press name narrows the books to that press.
		assertEquals(Arrays.asList("数学一年级上册", "数学一年级上册（北师大）"), helper.GetBookNameList("一年级", "数学", null, context));
		assertEquals(Arrays.asList("数学一年级上册（北师大）"), helper.GetBookNameList("一年级", "数学", "北师大版", context));
		assertEquals(Arrays.asList("b2", "b3"), helper.GetBookIdList("一年级", "数学", null, context));
		assertEquals(Arrays.asList("b3"), helper.GetBookIdList("一年级", "数学", "北师大版", context));
		// Book names that are not found, such as 无, are skipped rather than returned as null.
		assertEquals(Arrays.asList("b3"), helper.GetBookIdByBookName("一年级", "数学", Arrays.asList("无", "数学一年级上册（北师大）"), context));
		assertEquals(Arrays.asList("人教版", "北师大版"), helper.GetPressByBookId(Arrays.asList("b1", "x", "b3"), context));
		assertEquals("英语七年级上册", helper.getBookNameWithBookId(context, "b4"));
		assertEquals("人教版", helper.getBookPressNameWithBookId(context, "b4"));
		assertNull(helper.getBookNameWithBookId(context, "x"));
		// Unknown and null book ids both give null.
		assertNull(helper.getBookPressNameWithBookId(context, null));
	}

	@Test
	public void schoolsAndPublishLists() {
		assertEquals(Arrays.asList("天河中学"), helper.GetSchoolList(19, 1, 101, "七年级", context));

		// The ids from getFrontPublish are passed to getBackPublish, which is expected to return
		// press id 2 for them.
		List<String> front = helper.getFrontPublish(24, 31, 7, 3, context);
		assertEquals(Arrays.asList("1"), front);
		assertEquals(Arrays.asList("2"), helper.getBackPublish(3, 7, front, context));
		List<String> presses = helper.getPublishNameById(Arrays.asList("1", "2"), context);
		// Name order is not fixed, so the list is sorted first.
		Collections.sort(presses);
		assertEquals(Arrays.asList("人教版", "北师大版"), presses);
		assertEquals(Arrays.asList("英语七年级上册"), helper.getBookList(Arrays.asList("人教版", "北师大版"), "英语", "七年级", context));
	}
}
