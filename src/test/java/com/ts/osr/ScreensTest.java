/*
 * Runs RA and TA under Robolectric and checks what they show and which intents their views start.
 * resultActions builds a fresh RA for each text through result() and clicks its views through
 * tap(). tap() returns the next started intent, or null when a click starts none.
 * generateEncodesTheTypedText types into TA's fields and decodes the shown QR bitmap back to text
 * with ZXing through read().
 */
package com.ts.osr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Puts the text under the R_S extra and runs RA through its whole setup, so its views are laid
	 * out and clickable.
	 */
	private static RA result(String text) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RA.class).putExtra("R_S", text);
		return Robolectric.buildActivity(RA.class, intent).setup().get();
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only what
	 * this click started, or null when it started nothing.
	 */
	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void resultActions() {
		RA ra = result("http://example.com/a");
		assertEquals("Scanner Result: http://example.com/a", ((TextView) ra.findViewById(R.id.result_text)).getText().toString());
		Intent open = tap(ra, R.id.result_google);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://example.com/a", open.getDataString());
		// The intent started by the email view wraps the send intent under EXTRA_INTENT, so the
		// test unwraps it before checking its action and addresses.
		Intent send = tap(ra, R.id.result_email).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[]{"http://example.com/a"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[]{"http://example.com/a"}, send.getStringArrayExtra(Intent.EXTRA_CC));

		// A text that is not a link goes into a search URL, with the space in "a b" encoded as
		// %20.
		assertEquals("https://www.google.com/search?num=20&q=a%20b", tap(result("a b"), R.id.result_google).getDataString());
		Intent dial = tap(result("tel:12345"), R.id.result_tel);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
		// "12345" lacks the tel: scheme, so the click starts nothing and a toast is shown instead.
		assertNull(tap(result("12345"), R.id.result_tel));
		assertEquals("Not a tel", ShadowToast.getTextOfLatestToast());
		// An empty text makes the email view start nothing.
		assertNull(tap(result(""), R.id.result_email));

		// A full back-key press, down then up, is expected to leave RA open; only the back view
		// finishes it.
		ra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(ra.isFinishing());
		ra.findViewById(R.id.back).performClick();
		assertTrue(ra.isFinishing());
	}

	/**
	 * Requires a 400x400 bitmap, copies its pixels row by row with a stride of 400, and returns
	 * the decoded text; a bitmap with no readable code makes decode throw.
	 */
	private static String read(Bitmap bitmap) throws Exception {
		assertEquals(400, bitmap.getWidth());
		assertEquals(400, bitmap.getHeight());
		int[] pixels = new int[400 * 400];
		bitmap.getPixels(pixels, 0, 400, 0, 0, 400, 400);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)))).getText();
	}

	@Test
	public void generateEncodesTheTypedText() throws Exception {
		TA ta = Robolectric.setupActivity(TA.class);
		ta.encodeButton.performClick();
		// An empty input gives the toast and leaves the image view without any drawable.
		assertEquals("您的输入为空!", ShadowToast.getTextOfLatestToast());
		assertNull(ta.qrImageView.getDrawable());

		ta.inputText.setText("hello 你好");
		ta.encodeButton.performClick();
		// After a successful encode, the input field is expected to be cleared.
		assertEquals("", ta.inputText.getText().toString());
		assertEquals("hello 你好", read(((BitmapDrawable) ta.qrImageView.getDrawable()).getBitmap()));

		ta.inputText.setText("with logo");
		ta.encodeWithLogoButton.performClick();
		assertEquals("", ta.inputText.getText().toString());
		Bitmap withLogo = ((BitmapDrawable) ta.qrImageView.getDrawable()).getBitmap();
		assertEquals("with logo", read(withLogo));
		// The centre pixel (200, 200) must be the fixed ARGB colour 0xFF1E5AC8, neither black nor
		// white, so the logo covers the middle while the code still decodes.
		assertEquals(0xFF1E5AC8, withLogo.getPixel(200, 200));
	}
}
