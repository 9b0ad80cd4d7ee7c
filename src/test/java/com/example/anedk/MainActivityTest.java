/*
 * Drives the demo MainActivity the way a user would. The activity is built through the manifest,
 * whose application has already handed DkPlatform its context. Each button is then clicked in
 * turn, and the test checks the toast count, the log lines and whether the platform has a
 * signed-in account.
 */
package com.example.anedk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridetra.platform.DkPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	/**
	 * Idling the main looper runs whatever the click posted, such as a toast, before the asserts
	 * run.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True when any line logged so far under the tag contains the text.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startsThroughTheManifestAndEachButtonDoesItsJob() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(activity.getApplicationContext(), DkPlatform.getInstance().getApplicationContext());
		assertEquals(1, AppStart.optionsMenu(activity).size());

		click(R.id.login);
		assertEquals(1, ShadowToast.shownToastCount());
		String uid = DkPlatform.getInstance().dkGetLoginUid();
		assertNotNull(uid);

		click(R.id.pay);
		// The pay button's order has amount 111, ratio 10, an empty product name, and extra info
		// built from 2201 and demo_user.
		assertTrue(logged("DkPlatform", "amount 111 ratio 10 product  extra 2201:demo_user: unpaid"));
		assertTrue(logged("test", "444444444444"));
		assertEquals(2, ShadowToast.shownToastCount());

		click(R.id.manager);
		assertTrue(logged("DkPlatform", "account centre: " + uid));

		click(R.id.update);
		assertEquals(3, ShadowToast.shownToastCount());

		click(R.id.logout);
		assertTrue(logged("test", "logout callback"));
		// After sign-out no account is left in the signed-in state, so the uid reads back as null.
		assertNull(DkPlatform.getInstance().dkGetLoginUid());
	}
}
