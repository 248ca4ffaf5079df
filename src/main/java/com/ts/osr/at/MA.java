/*
 * Home screen with four buttons: scan with the library's CaptureActivity, scan with SA, pick a
 * gallery image to decode, or open TA to generate a code. Both scan paths first need CAMERA
 * through EasyPermissions and report back to onActivityResult under request code 111. There,
 * result_type 1 opens RA with the text and 2 shows a failure toast. A picked image returns under
 * 112 and its text is shown only in a toast. Every button press calls loadAd, and returning from a
 * screen opened with reloadPending set calls it once more in onRestart.
 */
package com.ts.osr.at;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.smtad.library.p;
import com.ts.osr.BA;
import com.ts.osr.ImageUriResolver;
import com.ts.osr.Permissions;
import com.ts.osr.R;
import com.ts.osr.RA;
import com.ts.osr.SA;
import com.ts.osr.TA;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen. onPermissionsDenied and onPermissionsGranted are the callbacks that
 * EasyPermissions.PermissionCallbacks requires.
 */
public class MA extends BA implements EasyPermissions.PermissionCallbacks {

	public Button captureButton = null;
	public Button pickButton = null;
	public Button scanButton = null;
	public Button generateButton = null;

	/**
	 * Requests whatever Permissions.getMissing returns under code 100, apart from the 101 used for
	 * the camera flow; an empty array requests nothing.
	 */
	private void requestPermissions() {
		String permission[] = Permissions.getMissing(this);
		if (permission.length != 0) {
			ActivityCompat.requestPermissions(MA.this,
					permission,
					100);
		}
	}

	/**
	 * Only the two scan ids open a screen; any other id hits default and does nothing. Both set
	 * reloadPending before leaving and share request code 111, so onActivityResult treats their
	 * results the same way.
	 */
	private void openFeature(int buttonId){
		Intent intent;
		switch (buttonId){
			case R.id.capture_button:
				reloadPending = true;
				intent = new Intent(getApplication(), CaptureActivity.class);
				startActivityForResult(intent, 111);
				break;
			case R.id.scan_button:
				reloadPending = true;
				intent = new Intent(this, SA.class);
				startActivityForResult(intent, 111);
				break;
			default:
				break;
		}

	}

	private void initViews() {
		captureButton = findViewById(R.id.capture_button);
		pickButton = findViewById(R.id.pick_button);
		scanButton = findViewById(R.id.scan_button);
		generateButton = findViewById(R.id.generate_button);

		// Each listener keeps its own button's id; only the camera branch of onClick uses it.
		captureButton.setOnClickListener(new ButtonClickListener(captureButton.getId()));
		pickButton.setOnClickListener(new ButtonClickListener(pickButton.getId()));
		scanButton.setOnClickListener(new ButtonClickListener(scanButton.getId()));
		generateButton.setOnClickListener(new ButtonClickListener(generateButton.getId()));
	}

	p adLoader;
	private final void releaseAd() {
		try{
			if (this.adLoader != null)
				this.adLoader.a();

			this.adLoader = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean reloadPending;

	private final void loadAd() {
		try {
			releaseAd();
			this.adLoader = new p(this, true);
			this.adLoader.c();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Dispatches on the clicked view's id. The stored buttonId matters only in the final branch,
	 * where it is copied to pressedId because the permission method takes no arguments.
	 */
	class ButtonClickListener implements View.OnClickListener {

		private int buttonId;

		public ButtonClickListener(int id){
			buttonId = id;
		}

		@Override
		public void onClick(View v) {
			// The pick path does not set reloadPending, so returning from the gallery triggers no
			// extra loadAd.
			if(v.getId() == R.id.pick_button){
				loadAd();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, 112);
			}else if (v.getId() == R.id.generate_button){
				reloadPending = true;
				loadAd();
				Intent intent = new Intent(MA.this, TA.class);
				startActivity(intent);
			}else {
				loadAd();
				// pressedId must be set before the call, since onCameraPermissionGranted reads it
				// both now and when it runs again after a grant.
				pressedId = buttonId;
				onCameraPermissionGranted();
			}
		}
	}

	/**
	 * The camera button last pressed. EasyPermissions runs the annotated method without arguments.
	 */
	int pressedId;

	@AfterPermissionGranted(101)
	public void onCameraPermissionGranted() {
		// With CAMERA already held, the chosen scan opens at once. Otherwise it requests CAMERA
		// under code 101, and @AfterPermissionGranted(101) makes EasyPermissions run this method
		// again once the grant arrives, opening the same pressedId.
		if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
			openFeature(pressedId);
		} else {
			EasyPermissions.requestPermissions(this, "Need camera permission", 101, new String[]{Manifest.permission.CAMERA});
		}

    }




	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// A plain denial ends here; only a permanent denial brings up the dialog that points to
		// the app settings.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
			builder.setRationale("Need camera permission");
			builder.setTitle("Permission");
			builder.setPositiveButton("confirm");
			builder.setNegativeButton("cancel");
			builder.setRequestCode(101);
			builder.build().show();
		}
	}

	/**
	 * Left empty: a grant for code 101 is handled by the annotated method.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A missing intent or bundle returns quietly. A result_type other than 1 or 2 also does
		// nothing, including 0 when the key is absent.
		if (requestCode == 111) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					Intent intent = new Intent(MA.this, RA.class);
					intent.putExtra("R_S", result);
					startActivity(intent);
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(MA.this, "Scanner Code Failed", Toast.LENGTH_LONG).show();
				}
			}
		} else if (requestCode == 112) {
			if (data != null) {
				// ImageUriResolver turns the picked Uri into a path for analyzeBitmap; if either
				// call throws, the exception is printed and the user sees nothing.
				Uri uri = data.getData();
				try {
					CodeUtils.analyzeBitmap(ImageUriResolver.getPath(this, uri), new CodeUtils.AnalyzeCallback() {

						@Override
						public void onAnalyzeSuccess(Bitmap bitmap, String result) {
							// Unlike a camera scan, a decoded gallery image is only shown in a
							// toast and never passed to RA.
							Toast.makeText(MA.this, "Result:" + result, Toast.LENGTH_LONG).show();
						}

						@Override
						public void onAnalyzeFailed() {
							Toast.makeText(MA.this, "Scanner Code Failed", Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		requestPermissions();
		loadAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAd();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding here is what lets EasyPermissions call onPermissionsDenied and the
		// @AfterPermissionGranted method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is cleared before loadAd, so each flagged launch gives one reload, e.g.
		// returning from TA calls loadAd once and a later return from the gallery calls it not at
		// all.
		if (!reloadPending)
			return;

		reloadPending = false;
		loadAd();
	}

}
