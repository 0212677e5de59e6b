// Stand-in for the Umeng analytics SDK: keeps the calls the app makes and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * These methods do nothing here, unlike Umeng's SDK.
 */
public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
