/*
 * Shows one scanned string, received as the "R_S" intent extra, and offers three actions on it:
 * open it as a link or run a web search, address an email to it, or dial it. onCreate ends by
 * calling loadAd, which first disposes of any earlier p through releaseAd; onDestroy disposes of
 * the current one. onRestart calls loadAd again only when reloadPending is set. The hardware back
 * key is consumed, so only the on-screen back view closes the screen.
 */
package com.ts.osr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.smtad.library.p;
import com.umeng.analytics.MobclickAgent;

public class RA extends AppCompatActivity implements View.OnClickListener{
	private TextView resultText;
	private TextView searchButton;
	private TextView emailButton;
	private TextView dialButton;
	private String result;

	p adLoader;
	/**
	 * Calls a() on the current p, if any, then clears the field, so a repeated call does nothing.
	 * Exceptions are printed and swallowed so teardown and reloading carry on.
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
	 * When true, the next onRestart clears it and calls loadAd exactly once.
	 */
	boolean reloadPending;

	private void initViews() {
		resultText = findViewById(R.id.result_text);
		searchButton = findViewById(R.id.result_google);
		emailButton = findViewById(R.id.result_email);
		dialButton = findViewById(R.id.result_tel);
		
		searchButton.setOnClickListener(RA.this);
		emailButton.setOnClickListener(RA.this);
		dialButton.setOnClickListener(RA.this);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 销毁此Activity
			}
		});
	}

	private void showResult() {
		resultText.setText("Scanner Result: " + result);
	}

	/**
	 * releaseAd runs first, so this screen holds at most one p at a time.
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.result_google:
				// Text starting with "http" (https too) is opened as is; anything else becomes an
				// escaped search query, e.g. "a b&c" is sent as q=a%20b%26c.
				if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
					Uri uri = Uri.parse(result);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
				} else {
					Uri uri = Uri.parse("https://www.google.com/search?num=20&q=" + Uri.encode(result));
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
				break;
			case R.id.result_email:
				if (!TextUtils.isEmpty(result)) {
					String[] emailReceiver = new String[]{result};
					String emailSubject = "";
					String emailBody = "";
					/* createIntent */
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					// The result goes into both the To and CC extras; the message/rfc822 type
					// makes the chooser list mail apps.
					emailIntent.setType("message/rfc822");
					/* Put information into intent */
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,emailReceiver);
					emailIntent.putExtra(android.content.Intent.EXTRA_CC,emailReceiver);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,emailSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
					/* sent this mail using the available E-MAIL client */
					startActivity(Intent.createChooser(emailIntent,"choose"));
					break;
				}
				break;
			case R.id.result_tel:
				// Only text already in tel: form is dialled, e.g. "tel:123"; a bare "123" gets the
				// toast instead.
				if (!TextUtils.isEmpty(result) && result.startsWith("tel:")) {
					Uri u = Uri.parse(result);
					Intent intent = new Intent(Intent.ACTION_DIAL, u);
					startActivity(intent);
				} else {
					Toast.makeText(RA.this, "Not a tel", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_result);
		// With the extra absent, result is null and showResult displays "Scanner Result: null"
		// through string concatenation.
		result = getIntent().getStringExtra("R_S");
		initViews();
		showResult();
		loadAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAd();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the back key, so finish() is reached only through the back
		// view's listener.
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
