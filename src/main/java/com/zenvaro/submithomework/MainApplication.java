/*
 * Application singleton that holds app-wide state: a static login token, display metrics and
 * version flags, a lazily loaded current user, and weak references to open activities so they can
 * be finished together or before the process exits. onCreate must run first, because it publishes
 * the instance that getInstance returns and creates the dao and preference helper that
 * getCurrentUser and initNotifyAlerm use. initNotifyAlerm reads two HH:mm times from preferences
 * and schedules a daily broadcast to NotifyReceiver for each, after cannelAlerm has cleared
 * earlier ones.
 */
package com.zenvaro.submithomework;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenvaro.submithomework.bean.UserBean;
import com.zenvaro.submithomework.bean.VersonBean;
import com.zenvaro.submithomework.manager.UserManager;
import com.zenvaro.submithomework.receiver.NotifyReceiver;
import com.zenvaro.submithomework.util.SharePreferenceUtil;
import com.zenvaro.submithomework.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class MainApplication extends Application {
	/**
	 * Weak references let listed activities be garbage collected; entries whose activity is gone
	 * are skipped by clearActivities.
	 */
	public List<WeakReference<Activity>> activityList = new LinkedList<WeakReference<Activity>>();
	
	
	public static boolean IS_REFRESH ;
	
	// 用户信息
	public static MainApplication mainApplication;
	/**
	 * Created in onCreate; getCurrentUser and outCurrentClearNotiAndService depend on it.
	 */
	public UserManager dao;
	public UserBean userBean;

	public static DisplayMetrics dm = new DisplayMetrics();// 屏幕相关信息

	public SharePreferenceUtil spUtil = null;

	public static String token = ""; // 当前用户登录后得到的sessionId是所有发出Http请求会用到
	public static boolean hasNewVersion = false;// 是否有新版本
	
	public static VersonBean mVersonBean = null;
	public String phoneInfo;
	public String phoneModel = null;

	@Override
	public void onCreate() {
		super.onCreate();
		CatchHandler.getInstance().init(this);
		// Until this assignment runs, getInstance returns null.
		mainApplication = this;
		dao = UserManager.getInstance(getApplicationContext());
		spUtil = new SharePreferenceUtil(getApplicationContext());
		AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				return "";
			}
		};
		task.execute();
	}
	
	
	public void addActivity(Activity activity) {
		activityList.add(new WeakReference<Activity>(activity));
	}

	public void removeActivity(Activity activity) {
		// Stops at the first matching entry; the break also ends iteration right after the list is
		// modified, which would otherwise make the LinkedList iterator throw
		// ConcurrentModificationException.
		for (WeakReference<Activity> weak : activityList) {
			if (activity == weak.get()) {
				activityList.remove(weak);
				break;
			}
		}
	}

	/**
	 * 关闭activityList清除的activity
	 */
	public void exit() {
		clearActivities();
		// Ends the whole process with status 0 once finish has been requested on every reachable
		// activity.
		System.exit(0);
	}

	/**
	 * 关闭 activityList activity
	 * 
	 * */
	public void clearActivities() {
		// 关闭实例化数
		for (WeakReference<Activity> weak : activityList) {
			if (weak == null || weak.get() == null)
				continue;
			weak.get().finish();
		}
	}

	/**
	 * 清除当前用户并退出
	 */
	public void exitForceWithService() {
		setUser(null);
		exit();
	}

	/**
	 * 将所有用户设为非当前用户并清除当前用户，退出时调用
	 */
	public void outCurrentClearNotiAndService() {
		if (dao != null) {
			// The stored current flags are reset as well as the cache, because getCurrentUser
			// re-queries the dao whenever the cached user is null.
			dao.alterAllNotCurrent();
		}
		setUser(null);
	}
	
	/**
	 * 获取activity
	 * 
	 * @return
	 */
	public List<WeakReference<Activity>> getActivityList() {
		return activityList;
	}
	
	/**
	 * 设置为activity
	 * 
	 * @param activityList
	 */
	public void setActivityList(List<WeakReference<Activity>> activityList) {
		this.activityList = activityList;
	}

	/**
	 * 单例模式中获取唯一的MainApplication实例.
	 */
	public static MainApplication getInstance() {
		return mainApplication;
	}

	public UserBean getCurrentUser() {
		// Only the cache is checked, so if the dao returns null, every later call queries the dao
		// again.
		if (userBean == null) {
			userBean = dao.queryByisCurrent();
			setUser(userBean);
		}
		return userBean;
	}

	public void setUser(UserBean userBean) {
		this.userBean = userBean;
	}

	// 获取当前版本名
	public String getAPKVersion() {
		PackageManager pm = getPackageManager();
		String versionName = "";
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 获取当前版本号
	public String getAPKVersionCode() {
		PackageManager pm = getPackageManager();
		String versionCode = "";
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			// The integer code becomes a string, for example 12 gives "12"; the result stays "" if
			// the package lookup fails.
			versionCode = pi.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return dm;
	}

	/**
	 * Cancels both alarms first, then schedules each one whose stored time is exactly five
	 * characters long.
	 */
	public void initNotifyAlerm(Context context){
		cannelAlerm(context);
		AlarmManager am =(AlarmManager)getSystemService(ALARM_SERVICE);
		// The time is read as "HH:mm": "18:30" gives hour "18" and minute "30"; a non-numeric part
		// makes parseInt throw NumberFormatException.
		if(StringUtil.notEmpty(spUtil.getGiveWorkTime()) && spUtil.getGiveWorkTime().length() == 5){
			//布置作业时间检测时间设置
			long firstTime = SystemClock.elapsedRealtime();
			long systemTime = System.currentTimeMillis();
			Intent intent = new Intent(context,NotifyReceiver.class);
			intent.setAction("com.zenvaro.submithomework.action_give_homework");
			String hourStr = spUtil.getGiveWorkTime().substring(0,2);
			String minStr = spUtil.getGiveWorkTime().substring(3);
			Calendar calendar = Calendar.getInstance();
			// The target is built on the GMT+8 wall clock, whatever the device's own zone is.
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hourStr));
			calendar.set(Calendar.MINUTE,Integer.parseInt(minStr));
			calendar.set(Calendar.SECOND,0);
			calendar.set(Calendar.MILLISECOND,0);
			long selectTime = calendar.getTimeInMillis();
			// If today's time has already passed, the next day is used; at 19:00 a setting of
			// 18:30 gives a delay of 23.5 hours.
			if(systemTime>selectTime){
				calendar.add(Calendar.DAY_OF_MONTH,1);
				selectTime = calendar.getTimeInMillis();
			}
			
			// The alarm type counts from boot, so the wall-clock delay is added to elapsed time:
			// 1,000,000 ms since boot plus a 1,800,000 ms delay fires at 2,800,000.
			long time = selectTime - systemTime;
			firstTime += time;
			
			// Both alarms use request code 0, but their actions differ, so they produce separate
			// PendingIntents.
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,0);
			// After the first trigger, the alarm repeats every 24 hours.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstTime, AlarmManager.INTERVAL_DAY, sender);	
		}
		// Same scheduling as above, for the correction reminder.
		if(StringUtil.notEmpty(spUtil.getCerrectTime()) && spUtil.getCerrectTime().length() == 5){
			//批改作业时间检测时间设置
			long firstTime = SystemClock.elapsedRealtime();
			long systemTime = System.currentTimeMillis();
			String hourStr = spUtil.getCerrectTime().substring(0,2);
			String minStr = spUtil.getCerrectTime().substring(3);
			Intent intent = new Intent(context,NotifyReceiver.class);
			intent.setAction("com.zenvaro.submithomework.action_correct_homework");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hourStr));
			calendar.set(Calendar.MINUTE,Integer.parseInt(minStr));
			calendar.set(Calendar.SECOND,0);
			calendar.set(Calendar.MILLISECOND,0);
			long selectTime = calendar.getTimeInMillis();
			if(systemTime>selectTime){
				calendar.add(Calendar.DAY_OF_MONTH,1);
				selectTime = calendar.getTimeInMillis();
			}
			
			long time = selectTime - systemTime;
			firstTime += time;
			
			PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,0);
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstTime, AlarmManager.INTERVAL_DAY, sender);	
			
		}
		
	}
	
    /**
     * Rebuilds intents with the same component, action and request code so they match the
     * scheduled alarms and can cancel them.
     */
    public void cannelAlerm(Context context){
    	AlarmManager am =(AlarmManager)getSystemService(ALARM_SERVICE);
    	Intent give_work_intent = new Intent(context,NotifyReceiver.class);
    	give_work_intent.setAction("com.zenvaro.submithomework.action_give_homework");
    	PendingIntent give_work_sender = PendingIntent.getBroadcast(context, 0, give_work_intent,PendingIntent.FLAG_CANCEL_CURRENT);
    	am.cancel(give_work_sender);
    	
    	Intent correct_intent = new Intent(context,NotifyReceiver.class);
    	correct_intent.setAction("com.zenvaro.submithomework.action_correct_homework");
    	PendingIntent correct_sender = PendingIntent.getBroadcast(context, 0, correct_intent,PendingIntent.FLAG_CANCEL_CURRENT);
    	am.cancel(correct_sender);
    }
	
    /**
     * Returns the current user's name URL-encoded with the one-argument encoder, so "a b" becomes
     * "a+b", or "" when there is no user or name.
     */
    public String getUserName(){
    	UserBean userbean = MainApplication.getInstance().getCurrentUser();
    	String username="";
		if(userbean!=null&&!TextUtils.isEmpty(userbean.getUserName())){
			username = URLEncoder.encode(userbean.getUserName());
		}
		return username;
    }
}
