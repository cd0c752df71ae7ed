/*
 * Resolves resource ids by name and type within the app's own package through
 * Resources.getIdentifier, which returns 0 when no such resource exists. Each public method only
 * fixes the resource type.
 */
package com.hp.per_information;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
