/*
 * Turns the two reminder broadcast actions into status-bar notifications: onReceive maps each
 * action to its own notification id and text, and notify builds and posts it. Any other action is
 * ignored.
 */
package com.zenvaro.submithomework.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvaro.submithomework.R;

/**
 * 收到布置/批改作业的提醒闹钟后发出通知
 */
public class NotifyReceiver extends BroadcastReceiver {
	/**
	 * Separate ids keep both reminders visible at once, while a repeat of the same action replaces
	 * its earlier notification instead of adding another.
	 */
	private static final int GIVE_HOMEWORK_ID = 1;
	private static final int CORRECT_HOMEWORK_ID = 2;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zenvaro.submithomework.action_give_homework".equals(action)) {
			notify(context, GIVE_HOMEWORK_ID, R.string.notify_give_homework);
		} else if ("com.zenvaro.submithomework.action_correct_homework".equals(action)) {
			notify(context, CORRECT_HOMEWORK_ID, R.string.notify_correct_homework);
		}
	}

	private void notify(Context context, int id, int textId) {
		// Auto-cancel removes the notification once the user taps it.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(textId))
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
