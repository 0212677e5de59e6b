/*
 * Reads the two reminder times from the private preferences file "submithomework"; a time that was
 * never stored comes back empty rather than null.
 */
package com.zenvaro.submithomework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private SharedPreferences sp;

	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences("submithomework", Context.MODE_PRIVATE);
	}

	// 布置作业提醒时间 "HH:mm"
	public String getGiveWorkTime() {
		return sp.getString("give_work_time", "");
	}

	// 批改作业提醒时间 "HH:mm"
	public String getCerrectTime() {
		return sp.getString("correct_time", "");
	}
}
