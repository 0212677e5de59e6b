/*
 * Tests the current-user round trip: the flagged row is read back, getUserName returns the name
 * URL-encoded with spaces as + and UTF-8 percent escapes, and signing out clears the flag.
 */
package com.zenvaro.submithomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

	@Test
	public void currentUserIsLoadedEncodedAndCleared() {
		MainApplication app = MainApplication.getInstance();
		app.dao.getWritableDatabase().execSQL("INSERT INTO user (user_name, is_current) VALUES (?, ?), (?, ?)",
				new Object[] { "Li Ming", 0, "Wang Fang 王芳", 1 });
		assertEquals("Wang Fang 王芳", app.getCurrentUser().getUserName());
		assertEquals("Wang+Fang+%E7%8E%8B%E8%8A%B3", app.getUserName());
		app.outCurrentClearNotiAndService();
		assertNull(app.getCurrentUser());
	}
}
