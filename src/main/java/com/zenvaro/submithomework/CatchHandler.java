/*
 * Logs every uncaught exception with its thread name and stack trace, then passes it on to the
 * handler that was the process default before init installed this shared instance; nothing is
 * caught until init has been called.
 */
package com.zenvaro.submithomework;

import android.content.Context;
import android.util.Log;

/**
 * 捕获未处理的异常：记录日志后交给原来的默认处理器，应用照常结束
 */
public class CatchHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CatchHandler";
	private static final CatchHandler instance = new CatchHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CatchHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not make this handler hand on to itself.
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// With no earlier handler the crash is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
