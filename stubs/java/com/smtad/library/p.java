// Stand-in for one screen's ad (com.smtad.library), which is not rebuilt: it shows no ad and calls
// no network; it only records whether it is loaded.
package com.smtad.library;

import android.app.Activity;

public class p {
	boolean loaded;

	public p(Activity activity, boolean flag) {
	}

	/** Loads the ad. */
	public void c() {
		loaded = true;
	}

	/** Releases the ad. */
	public void a() {
		loaded = false;
	}
}
