// Small replacement for the QR library's setup (com.uuzuche.lib_zxing): keeps the screen's size,
// from which the capture fragment picks the camera's preview size.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
	static int screenWidth;
	static int screenHeight;

	public static void initDisplayOpinion(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
