// Thin adapter: the names under which MA builds EasyPermissions' app settings dialog, handed on to
// the real AppSettingsDialog of EasyPermissions 3.0.0.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;

public class a_2 {
	private final AppSettingsDialog dialog;

	a_2(AppSettingsDialog dialog) {
		this.dialog = dialog;
	}

	/** Shows the dialog. */
	public void a() {
		dialog.show();
	}

	public static class b_2 {
		private final AppSettingsDialog.Builder builder;

		public b_2(Activity activity, String rationale) {
			builder = new AppSettingsDialog.Builder(activity).setRationale(rationale);
		}

		public void b(String title) {
			builder.setTitle(title);
		}

		public void a(String positive) {
			builder.setPositiveButton(positive);
		}

		/** The 3.0.0 dialog's negative button only closes it, so the listener is not used. */
		public void a(String negative, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(negative);
		}

		public void a(int requestCode) {
			builder.setRequestCode(requestCode);
		}

		public a_2 a() {
			return new a_2(builder.build());
		}
	}
}
