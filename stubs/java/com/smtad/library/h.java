// Stand-in for the ad service's network config (com.smtad.library), which is not rebuilt: it only
// keeps the app id and the placement ids that MyApplication gives it.
package com.smtad.library;

import java.util.ArrayList;
import java.util.List;

public class h {
	final String appId;
	final List<String> first = new ArrayList<String>(), second = new ArrayList<String>(), third = new ArrayList<String>();
	boolean flag;

	h(String appId) {
		this.appId = appId;
	}

	public static a_2 i(String appId) {
		return new a_2(new h(appId));
	}

	public static a_2 h(String appId) {
		return new a_2(new h(appId));
	}

	/** Builds an h: a, b and c add placement ids to its three lists; b() sets its flag. */
	public static class a_2 {
		private final h config;

		a_2(h config) {
			this.config = config;
		}

		public void a(String id) {
			config.first.add(id);
		}

		public void b(String id) {
			config.second.add(id);
		}

		public void c(String id) {
			config.third.add(id);
		}

		public void b() {
			config.flag = true;
		}

		public h a() {
			return config;
		}
	}
}
