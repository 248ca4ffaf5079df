/*
 * Drives MA under Robolectric. start() grants the given permissions before setup, and tap()
 * returns the next activity that a click started for a result. assertOpens and assertRequested
 * check the target class, the request code and the single permission asked for. The tests cover
 * which screens each button opens, how scanner replies are handled, the camera-permission flow up
 * to EasyPermissions' settings dialog, and decoding an image written into the gallery through the
 * content resolver.
 */
package com.ts.osr.at;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ts.osr.*;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MATest {

	/**
	 * The grant must come before setup, because MA asks for missing permissions while it starts;
	 * the first test sees request 100 right after setup.
	 */
	private static ActivityController<MA> start(String... granted) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
		return Robolectric.buildActivity(MA.class).setup();
	}

	/**
	 * Returns null when the click started no activity for a result.
	 */
	private static IntentForResult tap(MA ma, int id) {
		ma.findViewById(id).performClick();
		return shadowOf(ma).getNextStartedActivityForResult();
	}

	private static void assertOpens(Class<?> screen, int requestCode, IntentForResult started) {
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
	}

	/**
	 * Checks that the last request carried exactly this one permission under this code.
	 */
	private static void assertRequested(MA ma, int requestCode, String permission) {
		PermissionsRequest request = shadowOf(ma).getLastRequestedPermission();
		assertEquals(requestCode, request.requestCode);
		assertArrayEquals(new String[]{permission}, request.requestedPermissions);
	}

	@Test
	public void startOpensEachScreenAndHandlesScannerReplies() {
		// With only CAMERA granted, startup asks for READ_EXTERNAL_STORAGE alone, under code 100.
		ActivityController<MA> controller = start(CAMERA);
		MA ma = controller.get();
		assertTrue(ma.getApplication() instanceof MyApplication);
		assertRequested(ma, 100, READ_EXTERNAL_STORAGE);
		assertNotNull(ma.adLoader);

		// The library's CaptureActivity and SA share request code 111, so one reply path handles
		// both; the image pick uses 112.
		IntentForResult capture = tap(ma, R.id.capture_button);
		assertOpens(CaptureActivity.class, 111, capture);
		assertOpens(SA.class, 111, tap(ma, R.id.scan_button));
		// -1 is the request code that Activity.startActivity passes on, so TA is started without
		// waiting for a result.
		assertOpens(TA.class, -1, tap(ma, R.id.generate_button));
		IntentForResult pick = tap(ma, R.id.pick_button);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(112, pick.requestCode);

		// A reply with result_type 1 makes MA start RA with result_string as its R_S extra;
		// result_type 2 gives the failure toast instead.
		shadowOf(ma).receiveResult(capture.intent, Activity.RESULT_OK,
				new Intent().putExtra("result_type", 1).putExtra("result_string", "hello"));
		Intent result = shadowOf(ma).getNextStartedActivity();
		assertEquals(RA.class.getName(), result.getComponent().getClassName());
		assertEquals("hello", result.getStringExtra("R_S"));
		shadowOf(ma).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
		assertEquals("Scanner Code Failed", ShadowToast.getTextOfLatestToast());

		// Destroying the activity is expected to clear adLoader.
		controller.destroy();
		assertNull(ma.adLoader);
	}

	@Test
	public void cameraPermissionIsAskedThenOpensTheScannerOrTheSettingsDialog() {
		// With nothing granted, the scan button asks for CAMERA under code 101 instead of opening
		// SA.
		MA ma = start().get();
		ma.findViewById(R.id.scan_button).performClick();
		assertRequested(ma, 101, CAMERA);
		// The shadow grant is set along with the 0 (PERMISSION_GRANTED) result, so a later
		// permission check agrees with the result passed in.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
		ma.onRequestPermissionsResult(101, new String[]{CAMERA}, new int[]{0});
		assertOpens(SA.class, 111, shadowOf(ma).getNextStartedActivityForResult());

		// The permission is denied while a rationale may still be shown, so nothing is started.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
		shadowOf(ma.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		shadowOf(ma).clearNextStartedActivities();
		ma.onRequestPermissionsResult(101, new String[]{CAMERA}, new int[]{-1});
		assertNull(shadowOf(ma).getNextStartedActivity());

		// With the rationale flag off, a second denial makes MA start an intent, which the test
		// feeds to AppSettingsDialogHolderActivity to bring up its dialog.
		shadowOf(ma.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
		ma.onRequestPermissionsResult(101, new String[]{CAMERA}, new int[]{-1});
		Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, shadowOf(ma).getNextStartedActivity()).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("confirm", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void pickedImageIsDecoded() throws Exception {
		// With both permissions granted, startup asks for nothing.
		MA ma = start(CAMERA, READ_EXTERNAL_STORAGE).get();
		assertNull(shadowOf(ma).getLastRequestedPermission());
		IntentForResult pick = tap(ma, R.id.pick_button);
		// The same pick intent is answered twice. A 200x200 code holding "hello" gives the toast
		// "Result:hello".
		pickImage(ma, pick, new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 200, 200));
		assertEquals("Result:hello", ShadowToast.getTextOfLatestToast());
		// new BitMatrix(200) is 200x200 with no bits set, so the image is all white, holds no code
		// and gives the failure toast.
		pickImage(ma, pick, new BitMatrix(200));
		assertEquals("Scanner Code Failed", ShadowToast.getTextOfLatestToast());
	}

	/** Saves the matrix as a PNG in the gallery and returns its content URI to MA. */
	private static void pickImage(MA ma, IntentForResult pick, BitMatrix matrix) throws Exception {
		// Draws set bits as black (0) and clear bits as white (0xFFFFFF) in an RGB image of the
		// matrix's size.
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
		// The insert returns a content: URI, so the reply hands MA a content URI and not a file
		// path.
		Uri uri = ma.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// try-with-resources closes the stream, so the PNG is fully written before MA reads it.
		try (OutputStream out = ma.getContentResolver().openOutputStream(uri)) {
			ImageIO.write(image, "png", out);
		}
		// Delivers the URI as the data of a RESULT_OK reply to the pick request.
		shadowOf(ma).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}
}
