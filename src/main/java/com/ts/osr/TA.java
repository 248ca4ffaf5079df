/*
 * Turns typed text into a 400x400 QR bitmap with CodeUtils.createImage, either plain or with the
 * launcher icon as a logo, and shows it in qrImageView. A successful encode clears the input,
 * keeps the bitmap in qrBitmap and calls loadAd; empty input only shows a toast. The p lifecycle
 * is the same as on the result screen: loadAd releases the old p before making a new one,
 * onDestroy releases it, and onRestart reloads only when reloadPending is set. The hardware back
 * key is consumed, so the back view is the way out.
 */
package com.ts.osr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smtad.library.p;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class TA extends AppCompatActivity {

	public EditText inputText = null;
	public Button encodeWithLogoButton = null;
	public Button encodeButton = null;
	public ImageView qrImageView = null;
	public Bitmap qrBitmap = null;


	p adLoader;
	/**
	 * Calls a() on any current p and clears the field, so calling it twice is harmless; exceptions
	 * are printed and dropped.
	 */
	private final void releaseAd() {
		try{
			if (adLoader != null)
				adLoader.a();

			adLoader = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When true, the next onRestart clears it and calls loadAd once.
	 */
	boolean reloadPending;

	private void initViews() {
		inputText = findViewById(R.id.input_text);
		encodeWithLogoButton = findViewById(R.id.encode_btn_with_logo);
		encodeButton = findViewById(R.id.encode_btn);
		qrImageView = findViewById(R.id.qrimage_view);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 销毁此Activity
			}
		});

		encodeWithLogoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qrCodeString = inputText.getText().toString();
				// TextUtils.isEmpty rejects only "", so input of a single space still produces a
				// code.
				if (TextUtils.isEmpty(qrCodeString)) {
					Toast.makeText(TA.this, "您的输入为空!", Toast.LENGTH_SHORT).show();
				} else {
					// The text was already copied into qrCodeString, so clearing the field does
					// not change what gets encoded.
					inputText.setText("");
					// The logo is decoded from resources again on every press and passed as the
					// fourth argument.
					qrBitmap = CodeUtils.createImage(qrCodeString, 400, 400,
							BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
					qrImageView.setImageBitmap(qrBitmap);
					loadAd();
				}

			}
		});
		encodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qrCodeString = inputText.getText().toString();
				if (TextUtils.isEmpty(qrCodeString)) {
					Toast.makeText(TA.this, "您的输入为空!", Toast.LENGTH_SHORT).show();
				} else {
					inputText.setText("");
					// A null logo argument gives a plain code with no image in the middle.
					qrBitmap = CodeUtils.createImage(qrCodeString, 400, 400, null);
					qrImageView.setImageBitmap(qrBitmap);
					loadAd();
				}
			}
		});
	}

	/**
	 * releaseAd runs before the new p is created, so repeated encodes never hold two at once.
	 */
	private final void loadAd() {
		try {
			releaseAd();
			adLoader = new p(this, true);
			adLoader.c();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_generate);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAd();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key leaves the back view's finish() as the only exit.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!reloadPending)
			return;

		reloadPending = false;
		loadAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
