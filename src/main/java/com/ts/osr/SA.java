/*
 * Hosts a ZXing CaptureFragment with the custom my_camera layout, hands the decode outcome back to
 * the caller through setResult, then finishes. A decoded code is returned as result_type 1 with
 * its text in result_string; a failed analysis as result_type 2 with an empty string. Both use
 * RESULT_OK, so callers must check result_type rather than the result code. A torch button
 * switches the camera light, and torchOn records its state.
 */
package com.ts.osr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class SA extends BA {

	private CaptureFragment captureFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);

		captureFragment = new CaptureFragment();
		// 为二维码扫描界面设置定制化界面
		CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
		// 当捕获的二维码结果，交给给定的分析软件进行结果展示
		captureFragment.setAnalyzeCallback(resultListener);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, captureFragment).commit();
		
		setupTorchButton();
	}

	/**
	 * One per SA, so a new SA starts off, as its newly opened camera does.
	 */
	public boolean torchOn;
	private void setupTorchButton() {
		LinearLayout torchBtn = findViewById(R.id.btn_torch);
		torchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new state goes to CodeUtils first and is stored only afterwards, so torchOn
				// follows the last request sent.
				boolean to = !torchOn;
				CodeUtils.isLightEnable(to);
				torchOn = to;
			}
		});
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate hands it to the fragment.
	 */
	CodeUtils.AnalyzeCallback resultListener = new CodeUtils.AnalyzeCallback() {
		@Override
		public void onAnalyzeSuccess(Bitmap bitmap, String result) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("result_type", 1);
			bundle.putString("result_string", result);
			resultIntent.putExtras(bundle);
			SA.this.setResult(RESULT_OK, resultIntent);
			finish();
		}

		@Override
		public void onAnalyzeFailed() {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("result_type", 2);
			bundle.putString("result_string", "");
			resultIntent.putExtras(bundle);
			SA.this.setResult(RESULT_OK, resultIntent);
			finish();
		}
	};
}
