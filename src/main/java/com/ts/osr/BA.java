package com.ts.osr;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base screen of MA and SA: reports onResume/onPause to MobclickAgent, as RA and TA do themselves.
 */
public class BA extends AppCompatActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
