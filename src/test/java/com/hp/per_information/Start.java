/*
 * Launches the package's launcher activity under Robolectric, prints the visible text of its view
 * tree, clicks the generate_sn view, then builds and prints the activity that click started. Both
 * print overloads walk the decor view depth-first.
 */
package com.hp.per_information;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the manifest's launcher activity in Robolectric and prints what its screen shows,
 * then taps 点击生成激活码 and prints the GenerateCode screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		BaseDataStub.install();
		// If the manifest declares no launcher activity this is null, and the next statement
		// throws NullPointerException.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.hp.per_information");
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		print(activity);
		activity.findViewById(ResourceUtil.getId(activity, "generate_sn")).performClick();
		// This is null when the click started no activity, so next.getComponent() would throw.
		Intent next = shadowOf(activity).getNextStartedActivity();
		print(Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get());
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view returns here, so none of its descendants are printed either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText extends TextView, so this check must come first; a non-empty EditText prints
		// its text in the next branch.
		if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
			System.out.println("[" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			// For example, prompt "Type" with items A and B prints "Type: A B".
			StringBuilder items = new StringBuilder(spinner.getPrompt() + ":");
			for (int i = 0; i < spinner.getCount(); i++) {
				items.append(' ').append(spinner.getItemAtPosition(i));
			}
			System.out.println(items);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
