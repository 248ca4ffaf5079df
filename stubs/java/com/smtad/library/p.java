// Stand-in for one screen's ad (com.smtad.library), which is not rebuilt: it shows no ad and calls
// no network.
package com.smtad.library;

import android.app.Activity;

public class p {

	public p(Activity activity, boolean flag) {
	}

	/** Loads the ad; the stand-in has none to load. */
	public void c() {
	}

	/** Releases the ad. */
	public void a() {
	}
}
