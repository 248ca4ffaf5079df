// Stand-in for the ad service's entry point (com.smtad.library), which is not rebuilt: it starts
// nothing.
package com.smtad.library;

import android.content.Context;

import java.util.List;

public class r {

	public static void a(Context context, String packageName, Class<?> mainActivity, List<h> configs) {
	}
}
