/*
 * Entry screen that configures Umeng analytics and then closes itself, starting WelcomeActivity
 * first unless the launch only brought an existing task forward.
 */
package com.zenvaro.submithomework;

import android.content.Intent;
import android.os.Bundle;

import com.zenvaro.submithomework.ui.ActivitySupport;
import com.umeng.analytics.MobclickAgent;

public class InstallOpenActivity extends ActivitySupport {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		// This flag means the task already exists, so no second welcome screen is started.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			Intent intent = new Intent(InstallOpenActivity.this, WelcomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
