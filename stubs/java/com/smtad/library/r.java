// Stand-in for the ad service's entry point (com.smtad.library), which is not rebuilt: it keeps
// what the app hands it and starts nothing.
package com.smtad.library;

import android.content.Context;

import java.util.List;

public class r {
	static String packageName;
	static Class<?> mainActivity;
	static List<h> configs;

	public static void a(Context context, String packageName, Class<?> mainActivity, List<h> configs) {
		r.packageName = packageName;
		r.mainActivity = mainActivity;
		r.configs = configs;
	}
}
