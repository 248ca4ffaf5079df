// Thin adapter: the names under which MA calls EasyPermissions, handed on to the real
// EasyPermissions 3.0.0 (pub.devrel:easypermissions).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

	/** The permission callbacks: a is onPermissionsDenied, b is onPermissionsGranted. */
	public interface c_2 {
		void a(int requestCode, List<String> perms);

		void b(int requestCode, List<String> perms);
	}

	public static boolean a(Context context, String... perms) {
		return EasyPermissions.hasPermissions(context, perms);
	}

	public static void a(Activity activity, String rationale, int requestCode, String... perms) {
		EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
	}

	public static boolean a(Activity activity, List<String> perms) {
		return EasyPermissions.somePermissionPermanentlyDenied(activity, perms);
	}

	/**
	 * Hands the result on; each receiver still gets its @AfterPermissionGranted methods run, and a
	 * c_2 receiver its callbacks.
	 */
	public static void a(int requestCode, String[] perms, int[] results, Object... receivers) {
		List<Object> all = new ArrayList<Object>();
		for (Object receiver : receivers) {
			if (receiver instanceof c_2) {
				final c_2 callbacks = (c_2) receiver;
				all.add(new EasyPermissions.PermissionCallbacks() {
					@Override
					public void onPermissionsGranted(int code, List<String> granted) {
						callbacks.b(code, granted);
					}

					@Override
					public void onPermissionsDenied(int code, List<String> denied) {
						callbacks.a(code, denied);
					}

					@Override
					public void onRequestPermissionsResult(int code, String[] p, int[] r) {
					}
				});
			}
			all.add(receiver);
		}
		EasyPermissions.onRequestPermissionsResult(requestCode, perms, results, all.toArray());
	}
}
