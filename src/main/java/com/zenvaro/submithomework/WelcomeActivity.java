/*
 * Shows the welcome layout after the superclass onCreate has registered this screen in the
 * application's activity list.
 */
package com.zenvaro.submithomework;

import android.os.Bundle;

import com.zenvaro.submithomework.ui.ActivitySupport;

public class WelcomeActivity extends ActivitySupport {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
	}
}
