/*
 * Robolectric tests of reminders: stored "HH:mm" times become two daily wakeup alarms, a time in
 * another form schedules nothing for that reminder, cancelling clears them, and each alarm action
 * posts its own notification.
 */
package com.zenvaro.submithomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvaro.submithomework.receiver.NotifyReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private static final String GIVE = "com.zenvaro.submithomework.action_give_homework";
	private static final String CORRECT = "com.zenvaro.submithomework.action_correct_homework";

	@Test
	public void dailyAlarmsFollowStoredTimesAndAreCancelled() {
		MainApplication app = MainApplication.getInstance();
		SharedPreferences prefs = app.getSharedPreferences("submithomework", Context.MODE_PRIVATE);
		prefs.edit().putString("give_work_time", "07:30").putString("correct_time", "21:00").commit();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		app.initNotifyAlerm(app);
		// Expected values are minutes after midnight: 07:30 gives 7*60+30 = 450 and 21:00 gives
		// 1260.
		assertEquals(Map.of(GIVE, 7 * 60 + 30L, CORRECT, 21 * 60L), minutesOfDayInGmt8(alarms));

		// Without the leading zero no give alarm remains, so the earlier 07:30 alarm must be gone
		// rather than left scheduled.
		prefs.edit().putString("give_work_time", "7:30").commit();
		app.initNotifyAlerm(app);
		assertEquals(Map.of(CORRECT, 21 * 60L), minutesOfDayInGmt8(alarms));
		app.cannelAlerm(app);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Converts each alarm back to the minute of day, in GMT+8, at which it fires, keyed by its
	 * broadcast action.
	 */
	private static Map<String, Long> minutesOfDayInGmt8(ShadowAlarmManager alarms) {
		Map<String, Long> minutes = new HashMap<>();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			// Elapsed-time and wall-clock gaps are equal, so this gap is how far ahead of now the
			// alarm fires.
			long gap = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
			assertTrue(gap > 0 && gap <= AlarmManager.INTERVAL_DAY);
			// Eight hours shift UTC to GMT+8 before taking the remainder of a day: 07:30 GMT+8 is
			// 23:30 UTC, and adding 8 h gives 450 minutes.
			long wallTimeGmt8 = System.currentTimeMillis() + gap + 8 * AlarmManager.INTERVAL_HOUR;
			minutes.put(shadowOf(alarm.operation).getSavedIntent().getAction(),
					Math.round(wallTimeGmt8 % AlarmManager.INTERVAL_DAY / 60000.0));
		}
		return minutes;
	}

	@Test
	public void eachAlarmActionPostsItsNotification() {
		MainApplication app = MainApplication.getInstance();
		app.sendBroadcast(new Intent(app, NotifyReceiver.class).setAction(GIVE));
		app.sendBroadcast(new Intent(app, NotifyReceiver.class).setAction(CORRECT));
		// Broadcasts are delivered on the main looper, which must be idled before notifications
		// exist.
		shadowOf(Looper.getMainLooper()).idle();
		Set<String> texts = new HashSet<>();
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			texts.add(n.extras.getString(Notification.EXTRA_TEXT));
		}
		assertEquals(Set.of(app.getString(R.string.notify_give_homework), app.getString(R.string.notify_correct_homework)), texts);
	}
}
