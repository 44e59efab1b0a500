/*
 * Robolectric tests for the task killer list. It is built on Device's package and activity manager
 * shadows and is read through the laid-out rows and their checkbox drawables. The first test
 * checks row names, sizes and the select-all toggle. It then unchecks one row, kills the rest and
 * checks the recorded kills and the toast. The second test cancels the loading dialog of the first
 * scan and checks that select-all still unchecks afterwards.
 */
package com.melvebex.hero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The w360dp-h640dp qualifier fixes the screen size that the rows are laid out in.
 * Device.KillRecordingActivityManager fills Device.killed, which the first test reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = { Device.BinderPackageManager.class, Device.KillRecordingActivityManager.class })
public class TaskKillerTest {

	// getChildAt only returns rows that have been laid out, so these helpers work only on visible
	// rows.
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static int checkbox(ListView list, int row) {
		ImageView checkbox = (ImageView) list.getChildAt(row).findViewById(R.id.imgIcon_checkbox);
		// A row's check state is identified by the resource id its drawable was created from,
		// which is either chk_on_ or chk_off_.
		return shadowOf(checkbox.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsRunningAppsAndKillsTheCheckedPackages() throws Exception {
		Device.setUp(true);
		Activity killer = Robolectric.buildActivity(M_B_Task_Killer.class).setup().get();
		final ListView list = (ListView) killer.findViewById(R.id.lstdata);
		// Waits up to 10000 ms for the three rows. The header is still expected to say "Running
		// 4".
		Device.waitFor(() -> list.getChildCount() == 3, 10000);

		assertEquals("Running 4", ((TextView) killer.findViewById(R.id.txtrunning)).getText().toString());
		assertEquals("Mail", text(list, 0, R.id.row_txtAppName));
		assertEquals("6 MB", text(list, 0, R.id.row_txtCodeSize));
		assertEquals("Music", text(list, 1, R.id.row_txtAppName));
		assertEquals("600 KB", text(list, 1, R.id.row_txtCodeSize));
		// Rows 0 and 2 are both Mail and share one update time.
		assertEquals("Mail", text(list, 2, R.id.row_txtAppName));
		assertEquals(text(list, 0, R.id.row_txtupdateTime), text(list, 2, R.id.row_txtupdateTime));
		assertEquals(R.drawable.chk_on_, checkbox(list, 1));

		// The first select-all click unchecks every row and the second checks them again. The
		// looper is idled after each click so the rows redraw.
		killer.findViewById(R.id.imgselectAll).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.chk_off_, checkbox(list, 0));
		assertEquals(R.drawable.chk_off_, checkbox(list, 2));
		killer.findViewById(R.id.imgselectAll).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.chk_on_, checkbox(list, 0));

		// Unchecking Music leaves only the two Mail rows checked. Putting Device.killed into a
		// HashSet collapses any repeated Mail kill to one entry.
		list.getChildAt(1).performClick();
		assertEquals(R.drawable.chk_off_, checkbox(list, 1));

		ShadowToast.reset();
		killer.findViewById(R.id.txtKill_Selected).performClick();
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals(Collections.singleton(Device.MAIL), new HashSet<String>(Device.killed));
		assertEquals("3.15 MB Cache released", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectAllAfterTheFirstScanIsCancelled() throws Exception {
		Device.setUp(true);
		// The latch stays unreleased while the scan's dialog is cancelled. It is counted down only
		// afterwards, and the test then waits for the private list insatl_app_list to reach three
		// entries.
		Device.sizesHeld = new CountDownLatch(1);
		final Activity killer = Robolectric.buildActivity(M_B_Task_Killer.class).setup().get();
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(getMainLooper()).idle();
		Device.sizesHeld.countDown();
		Device.waitFor(() -> ((List<?>) ReflectionHelpers.getField(killer, "insatl_app_list")).size() == 3, 10000);

		killer.findViewById(R.id.imgselectAll).performClick();
		ImageView selectAll = (ImageView) killer.findViewById(R.id.imgselectAll);
		// Even after a cancelled first scan, one select-all click must leave the select-all icon
		// on chk_off_.
		assertEquals(R.drawable.chk_off_, shadowOf(selectAll.getDrawable()).getCreatedFromResId());
	}
}
