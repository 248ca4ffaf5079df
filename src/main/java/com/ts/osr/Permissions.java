package com.ts.osr;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's runtime permissions: CAMERA for the scanners, READ_EXTERNAL_STORAGE for a picked image's file.
 */
public class Permissions {

	private static final String[] RUNTIME = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

	/**
	 * Returns those of the app's runtime permissions that are not yet granted.
	 */
	public static String[] getMissing(Activity activity) {
		List<String> missing = new ArrayList<String>();
		for (String permission : RUNTIME) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
				missing.add(permission);
		}
		return missing.toArray(new String[0]);
	}
}
