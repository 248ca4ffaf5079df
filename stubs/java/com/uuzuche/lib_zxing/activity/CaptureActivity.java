// Small replacement for the QR library's own scan screen (com.uuzuche.lib_zxing): hosts the capture
// fragment with its default layout and answers its caller as SA does.
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity implements CodeUtils.AnalyzeCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CaptureFragment captureFragment = new CaptureFragment();
		captureFragment.setAnalyzeCallback(this);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, captureFragment).commit();
	}

	@Override
	public void onAnalyzeSuccess(Bitmap bitmap, String result) {
		reply(1, result);
	}

	@Override
	public void onAnalyzeFailed() {
		reply(2, "");
	}

	private void reply(int type, String result) {
		Intent data = new Intent();
		data.putExtra("result_type", type);
		data.putExtra("result_string", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
