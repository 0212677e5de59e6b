/*
 * Robolectric tests of startup and screen tracking: the launcher entry forwards to the welcome
 * screen, ActivitySupport keeps the application's activity list current, version strings come from
 * the manifest, and CatchHandler is installed at start and chains to the handler that was default
 * before it.
 */
package com.zenvaro.submithomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherStartsWelcomeUnlessBroughtToFront() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent resolves to InstallOpenActivity, which on a plain start opens
		// WelcomeActivity and finishes itself.
		assertEquals(InstallOpenActivity.class.getName(), launch.getComponent().getClassName());
		InstallOpenActivity activity = Robolectric.buildActivity(InstallOpenActivity.class, launch).setup().get();
		assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// With FLAG_ACTIVITY_BROUGHT_TO_FRONT the same entry finishes without starting any screen.
		launch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		activity = Robolectric.buildActivity(InstallOpenActivity.class, launch).setup().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void welcomeShowsItsLayout() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The cast assumes the layout's first child under android.R.id.content is a TextView.
		assertEquals(activity.getString(R.string.welcome), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void screensAreTrackedUntilDestroyedAndCleared() {
		MainApplication app = MainApplication.getInstance();
		ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Each setup runs ActivitySupport.onCreate and adds one entry, so the list must start
		// empty in this test.
		assertEquals(2, app.getActivityList().size());
		first.destroy();
		assertEquals(1, app.getActivityList().size());
		// Entries are references read through get(); destroying the first screen removed only its
		// own entry.
		assertSame(second, app.getActivityList().get(0).get());
		app.clearActivities();
		assertTrue(second.isFinishing());
	}

	@Test
	public void versionComesFromTheManifest() {
		assertEquals("1.0", MainApplication.getInstance().getAPKVersion());
		assertEquals("1", MainApplication.getInstance().getAPKVersionCode());
	}

	@Test
	public void startInstallsCatchHandler() {
		assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
		// No init call is made here, so application start alone must install CatchHandler.
		assertSame(CatchHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void crashIsLoggedAndHandedOnEvenAfterASecondInit() {
		Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		// The second init must keep the lambda as the handler to pass on; recording CatchHandler
		// itself would make it call itself without end.
		CatchHandler.getInstance().init(RuntimeEnvironment.getApplication());
		CatchHandler.getInstance().init(RuntimeEnvironment.getApplication());
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn[0]);
		assertSame(crash, ShadowLog.getLogsForTag("CatchHandler").get(0).throwable);
	}
}
