// Stand-in for the ad service's network config (com.smtad.library), which is not rebuilt: it takes
// the app id and the placement ids that MyApplication gives it, and keeps none, as no ad is shown.
package com.smtad.library;

public class h {

	public static a_2 i(String appId) {
		return new a_2();
	}

	public static a_2 h(String appId) {
		return new a_2();
	}

	/** Builds an h: a, b and c take placement ids, b() a setting; the stand-in keeps none. */
	public static class a_2 {

		public void a(String id) {
		}

		public void b(String id) {
		}

		public void c(String id) {
		}

		public void b() {
		}

		public h a() {
			return new h();
		}
	}
}
