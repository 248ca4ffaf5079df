/*
 * Tests the capture fragment through SA and CaptureActivity with Robolectric's shadow camera.
 * openPreview() fires the preview surface's callbacks so that the fragment opens the camera.
 * frame() builds a preview frame, which invokePreviewCallback hands to the fragment. assertReply()
 * checks that the screen finished with RESULT_OK, result_type 1 and the decoded text.
 */
package com.uuzuche.lib_zxing.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ts.osr.SA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In this package to reach the camera that the capture fragment opened. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/** Fires the preview's surfaceCreated, as the host would, and returns the camera it opened. */
	private static Camera openPreview(Activity activity) {
		// Robolectric makes no real surface, so the callbacks registered on the fake holder are
		// called by hand.
		SurfaceView preview = activity.findViewById(com.uuzuche.lib_zxing.R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		// Reads the static camera that surfaceCreated stored; it is null if opening the camera
		// failed.
		return CaptureFragment.camera;
	}

	/** An NV21 preview frame of the camera's size, holding the text's QR code, or black for null. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An NV21 frame is a full-size Y plane followed by chroma data half that size, so it is
		// width*height*3/2 bytes; 640x480 gives 460800. Only the Y plane is written, and a null
		// text leaves every byte 0, which reads as black.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
			for (int y = 0; y < size.height; y++)
				for (int x = 0; x < size.width; x++)
					frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
		}
		return frame;
	}

	private static void assertReply(Activity activity, String text) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_type", 0));
		assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("result_string"));
	}

	@Test
	public void scanDecodesAFrameAndSwitchesTheTorch() throws Exception {
		SA sa = Robolectric.setupActivity(SA.class);
		Camera camera = openPreview(sa);
		// The black frame holds no code, so SA stays open.
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		assertFalse(sa.isFinishing());

		// The torch view toggles: the first click sets torch mode and the second sets it back to
		// off.
		sa.findViewById(com.ts.osr.R.id.btn_torch).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		sa.findViewById(com.ts.osr.R.id.btn_torch).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

		shadowOf(camera).invokePreviewCallback(frame(camera, "scanned text"));
		assertReply(sa, "scanned text");
	}

	@Test
	public void captureActivityRepliesLikeSA() throws Exception {
		CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
		Camera camera = openPreview(capture);
		// The CaptureActivity stub is expected to reply in the same form as SA.
		shadowOf(camera).invokePreviewCallback(frame(camera, "captured text"));
		assertReply(capture, "captured text");
	}
}
