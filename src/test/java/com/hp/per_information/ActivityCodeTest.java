/*
 * Robolectric tests for the launcher activation window (ActivityCode) and for GenerateCode. The
 * stub base-data database is installed before every launch. The tests cover the initial texts,
 * rejection of malformed codes, the trial button, generating a code and feeding it back, and the
 * phone check. Stored choices and the accepted code are read from the "ac_code" shared
 * preferences.
 */
package com.hp.per_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityCodeTest {
	private static final String WRONG_CODE = "你输入的激活码有误，请重新输入!";
	private static final String GET_CODE = "请点击‘生成激活码’获取激活码!";
	private Activity activity;

	@Before
	public void launch() throws Exception {
		// The stub must be in place before the activity is built, because GenerateCode fills its
		// spinners from that database.
		BaseDataStub.install();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.hp.per_information");
		// Also checks the manifest: the package's launch intent must resolve to ActivityCode.
		assertEquals(ActivityCode.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(ActivityCode.class, launch).setup().get();
	}

	/**
	 * The view type comes from the assignment target, so asking for the wrong type fails with
	 * ClassCastException at the call site.
	 */
	private static <T extends View> T view(Activity activity, String name) {
		return activity.findViewById(ResourceUtil.getId(activity, name));
	}

	private TextView text(String name) {
		return view(activity, name);
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("ac_code", Context.MODE_PRIVATE);
	}

	private void activate(String code) {
		// The id name is spelled activty_edit in the layout, and the helper looks it up exactly as
		// written.
		text("activty_edit").setText(code);
		text("activity_bnt").performClick();
	}

	private int color(String name) {
		return activity.getResources().getColor(ResourceUtil.getColorId(activity, name));
	}

	@Test
	public void launcherOpensTheActivationDialog() {
		assertEquals("激活码：", text("activity_text").getText().toString());
		assertEquals("点击生成激活码", text("generate_sn").getText().toString());
		assertEquals("激活", text("activity_bnt").getText().toString());
		assertEquals("试用", text("try_bnt").getText().toString());
		assertEquals(GET_CODE, text("text_hint").getText().toString());
		assertEquals(color("red"), text("text_hint").getCurrentTextColor());
	}

	@Test
	public void activateRefusesEachBrokenRuleAndAsksForACodeWhenEmpty() {
		// Each entry breaks one rule of the valid code 19020713812345678074: the province-0 code
		// recomputes (5678+2+7+0) & 255 = 55, so only the province rule fails, and the phone
		// 23812345678 keeps last digits 5678, so its checksum 74 still matches.
		String[] refused = {
				"1902071381234567807",   // 19 digits
				"19020713812345678O74",  // not digits only
				"00020713812345678055",  // province 0, checksum right
				"19020723812345678074",  // phone not starting with 1
				"19020713812345678075",  // checksum off by one
		};
		for (String code : refused) {
			activate(code);
			assertEquals(code, WRONG_CODE, text("text_hint").getText().toString());
			assertEquals(View.VISIBLE, text("text_hint").getVisibility());
			assertFalse(activity.isFinishing());
		}
		// No rejected code may reach the preferences.
		assertNull(prefs().getString("activity_code", null));

		// Empty input shows the prompt to generate a code, not the wrong-code message.
		activate("");
		assertEquals(GET_CODE, text("text_hint").getText().toString());
		assertEquals(View.VISIBLE, text("text_hint").getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void trialClosesTheDialog() {
		text("try_bnt").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void generatedCodeFillsTheFieldAndActivates() {
		text("generate_sn").performClick();
		// generate_sn starts GenerateCode for a result; the recorded intent is reused both to
		// build that activity and to route the result back.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GenerateCode.class.getName(), request.intent.getComponent().getClassName());

		Activity generate = Robolectric.buildActivity(GenerateCode.class, request.intent).setup().get();
		Spinner province = view(generate, "province_spinner");
		assertEquals("湖南省", province.getItemAtPosition(0));
		// Position 1 is Guangdong (id 19); idling the main looper lets the item-selected listener
		// run and load its two cities.
		province.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		Spinner city = view(generate, "city_spinner");
		assertEquals(2, city.getCount());
		city.setSelection(1);
		((Spinner) view(generate, "grade_spinner")).setSelection(1);
		((TextView) view(generate, "telnum_edit")).setText("13812345678");
		view(generate, "generate_bnt").performClick();

		// 19 广东省, 02 深圳市, 07 七年级, (5678 + 2 + 7 + 19) & 255 = 74
		assertEquals(20, shadowOf(generate).getResultCode());
		Intent data = shadowOf(generate).getResultIntent();
		assertEquals("19020713812345678074", data.getStringExtra("activity_code"));
		assertTrue(generate.isFinishing());

		// Delivers the generated result to ActivityCode with the same request intent and result
		// code 20.
		shadowOf(activity).receiveResult(request.intent, 20, data);
		assertEquals("19020713812345678074", text("activty_edit").getText().toString());
		// After a code arrives, generation is hidden, trial is disabled and greyed, and the
		// choices are saved; note that the province key is spelled activity_provice.
		assertEquals(View.INVISIBLE, text("generate_sn").getVisibility());
		assertFalse(text("try_bnt").isEnabled());
		assertEquals(color("font_nopress"), text("try_bnt").getCurrentTextColor());
		assertEquals("广东省", prefs().getString("activity_provice", null));
		assertEquals("深圳市", prefs().getString("activity_city", null));
		assertEquals("七年级", prefs().getString("activity_grade", null));
		assertEquals("13812345678", prefs().getString("activity_telnum", null));

		// Only this click stores activity_code and closes the window.
		text("activity_bnt").performClick();
		assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
		assertEquals("19020713812345678074", prefs().getString("activity_code", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void generateRefusesAPhoneThatIsNotElevenDigitsFromOne() {
		// Built without a launch intent; the phone check runs before any city is read, so the
		// rejection happens even without a province selection.
		Activity generate = Robolectric.buildActivity(GenerateCode.class).setup().get();
		for (String phone : new String[] { "1381234567", "23812345678" }) {
			((TextView) view(generate, "telnum_edit")).setText(phone);
			view(generate, "generate_bnt").performClick();
			assertEquals("请输入正确的11位手机号码!", ShadowToast.getTextOfLatestToast());
			// Stays RESULT_CANCELED because setResult is never reached.
			assertEquals(Activity.RESULT_CANCELED, shadowOf(generate).getResultCode());
			assertFalse(generate.isFinishing());
		}
	}
}
