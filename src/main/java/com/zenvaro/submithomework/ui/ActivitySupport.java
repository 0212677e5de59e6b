/*
 * Base screen that registers itself with the application on create and removes itself on destroy,
 * so the application's list tracks screens not yet destroyed.
 */
package com.zenvaro.submithomework.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zenvaro.submithomework.MainApplication;

public class ActivitySupport extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MainApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
