/*
 * Startup setup: it calls ZXingLibrary.initDisplayOpinion, then builds two h entries from h.a_2
 * builders created by h.i and h.h. Each builder gets string IDs through its a and b methods, the
 * first also through c, and a() finishes each builder into the configs list. r.a then receives the
 * context, the package name, MA.class and that list.
 */
package com.ts.osr;

import androidx.multidex.MultiDexApplication;

import com.smtad.library.h;
import com.smtad.library.r;
import com.ts.osr.at.MA;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// initialize ZXing library
		ZXingLibrary.initDisplayOpinion(this);

		List<h> configs = new ArrayList<h>();
		h.a_2 builder1 = h.i("FB_APP_ID");

		builder1.a("FB_PLACEMENT_ID_1");
		builder1.a("FB_PLACEMENT_ID_2");
		builder1.a("FB_PLACEMENT_ID_3");

		builder1.b("FB_PLACEMENT_ID_4");
		builder1.b("FB_PLACEMENT_ID_5");
		builder1.b("FB_PLACEMENT_ID_6");

		builder1.b();
		builder1.c("FB_PLACEMENT_ID_7");
		builder1.c("FB_PLACEMENT_ID_8");
		builder1.c("FB_PLACEMENT_ID_9");

		configs.add(builder1.a());

		h.a_2 builder2 = h.h("ADMOB_APP_ID");

		builder2.a("ADMOB_AD_UNIT_ID_1");
		builder2.a("ADMOB_AD_UNIT_ID_2");
		builder2.a("ADMOB_AD_UNIT_ID_3");

		builder2.b("ADMOB_AD_UNIT_ID_4");
		builder2.b("ADMOB_AD_UNIT_ID_5");
		builder2.b("ADMOB_AD_UNIT_ID_6");

		builder2.b();
		configs.add(builder2.a());

		// Both builders are finished and added before this call, so r.a receives a list of exactly
		// two entries.
		r.a(this, getPackageName(), MA.class, configs);
	}
}
