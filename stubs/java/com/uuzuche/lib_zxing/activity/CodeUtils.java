// Small replacement for the QR library's utilities (com.uuzuche.lib_zxing): encoding and decoding
// go to ZXing core, the torch to the capture fragment's open camera.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
	static final String LAYOUT_ID = "layout_id";
	private static final Map<DecodeHintType, Boolean> DECODE_HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

	/**
	 * The result callback: onAnalyzeSuccess(bitmap, text) when a code is read, onAnalyzeFailed()
	 * when none can be.
	 */
	public interface AnalyzeCallback {
		void onAnalyzeSuccess(Bitmap bitmap, String result);

		void onAnalyzeFailed();
	}

	/** Makes the capture fragment inflate layoutId, which holds the library's preview_view. */
	public static void setFragmentArgs(Fragment fragment, int layoutId) {
		Bundle arguments = new Bundle();
		arguments.putInt(LAYOUT_ID, layoutId);
		fragment.setArguments(arguments);
	}

	/** Sets the open camera's flash mode to torch or off. */
	public static void isLightEnable(boolean torch) {
		Camera camera = CaptureFragment.camera;
		if (camera == null)
			return;
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * A width x height black-on-white QR bitmap of text, at the high error-correction level so that
	 * the logo, if any, scaled down in its middle, leaves it readable.
	 */
	public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (logo != null) {
			Bitmap small = Bitmap.createScaledBitmap(logo, width / 5, height / 5, true);
			new Canvas(bitmap).drawBitmap(small, (width - small.getWidth()) / 2, (height - small.getHeight()) / 2, null);
		}
		return bitmap;
	}

	/**
	 * Decodes the image file at path; a file that can't be read, or holds no code, gets
	 * onAnalyzeFailed().
	 */
	public static void analyzeBitmap(String path, AnalyzeCallback callback) {
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		String text = null;
		if (bitmap != null) {
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			text = decode(new RGBLuminanceSource(width, height, pixels));
		}
		if (text == null)
			callback.onAnalyzeFailed();
		else
			callback.onAnalyzeSuccess(bitmap, text);
	}

	/** The text of the QR code in source, or null when it holds none. */
	static String decode(LuminanceSource source) {
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), DECODE_HINTS).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
