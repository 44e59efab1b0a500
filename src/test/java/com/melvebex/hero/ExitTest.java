/*
 * Exercises the dialog that the main page shows on back. The negative button keeps the page, and
 * the positive one finishes it and opens the more-apps list built from AdmobAds.arrayOfApps.
 */
package com.melvebex.hero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/**
	 * Presses back, clicks the given button of the newest dialog, then runs the main looper so
	 * that the work the click posted is done before the caller asserts.
	 */
	private static void answer(Activity main, int button) {
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
	}

	@Test
	public void yesOpensTheMoreAppsListAndNoStays() throws Exception {
		Device.setUp(true);
		// The list's images come from this machine, at a closed port: each row keeps its placeholder.
		for (XItemApps app : AdmobAds.arrayOfApps) {
			app.setImageUrl("http://127.0.0.1:9/icon.png");
		}
		// The URLs are changed after the application has built the list but before launch, so
		// every row is created with the local address.
		Activity main = Device.launch().get();
		answer(main, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		answer(main, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		Activity moreApps = Device.next(main);
		shadowOf(getMainLooper()).idle();
		ListView list = (ListView) moreApps.findViewById(R.id.list);
		// Six rows are expected, and row 5 has an empty title; clicking that row starts nothing,
		// as the assertNull below checks.
		assertEquals(6, list.getChildCount());
		assertEquals("Memory Booster", title(list, 0));
		assertEquals("Memory Booster Cache Cleaner", title(list, 1));
		assertEquals("", title(list, 5));

		list.getChildAt(0).performClick();
		// Row 0 opens the store page of the app's own package through an ACTION_VIEW intent with a
		// market URI.
		Intent market = shadowOf(moreApps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.melvebex.hero", market.getDataString());
		list.getChildAt(5).performClick();
		assertNull(shadowOf(moreApps).getNextStartedActivity());

		moreApps.findViewById(R.id.xbtn).performClick();
		assertTrue(moreApps.isFinishing());
	}
}
