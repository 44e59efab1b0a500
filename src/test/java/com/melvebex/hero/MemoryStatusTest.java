/*
 * Robolectric tests for the memory status screen. Each one builds M_B_Memory_Status, waits until
 * the internal-storage wheel has text, and then reads the RAM, internal and external figures from
 * its TextViews and ProgressWheels. The first test checks the exact strings under
 * Device.setUp(true) and checks that the back button finishes the activity. The second checks that
 * the external block is INVISIBLE under two other setups.
 */
package com.melvebex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.melvebex.hero.data.M_B_Constant_Data;
import com.melvebex.hero.data.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemoryStatusTest {

	/**
	 * Polls the internal wheel's text for up to 10000 ms as the sign that loading has run. It then
	 * sleeps 500 ms more so the other views are filled before any assertion reads them.
	 */
	private static Activity open() throws Exception {
		final Activity status = Robolectric.buildActivity(M_B_Memory_Status.class).setup().get();
		Device.waitFor(() -> ((ProgressWheel) status.findViewById(R.id.progressBar_intarnal)).getText().length() > 0, 10000);
		Thread.sleep(500);
		return status;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String wheel(Activity activity, int id) {
		return ((ProgressWheel) activity.findViewById(id)).getText();
	}

	@Test
	public void showsRamInternalAndExternalFigures() throws Exception {
		Device.setUp(true);
		Activity status = open();
		long totalRam = M_B_Constant_Data.getTotalRAM();
		assertEquals("Total " + M_B_Constant_Data.humanReadableByteCount(totalRam, true), text(status, R.id.txtram_total));
		// Free RAM is expected to be exactly half of total, which agrees with the "50 %" on the
		// RAM wheel.
		assertEquals("Free " + M_B_Constant_Data.humanReadableByteCount(totalRam / 2, true), text(status, R.id.txtram_free));
		assertEquals("50 %", wheel(status, R.id.progressBar_ram));
		// Both storage wheels match the free share: 4.10 of 16.38 GB gives 25 % here, and 24.58 of
		// 32.77 GB gives 75 % below.
		assertEquals("Total 16.38 GB", text(status, R.id.txtinternal_total));
		assertEquals("Free 4.10 GB", text(status, R.id.txtinternal_free));
		assertEquals("Used 12.29 GB", text(status, R.id.txtinternal_used));
		assertEquals("25 %", wheel(status, R.id.progressBar_intarnal));
		assertEquals(View.VISIBLE, status.findViewById(R.id.llExternal_Memory).getVisibility());
		assertEquals("Total 32.77 GB", text(status, R.id.txtexternal_total));
		assertEquals("Free 24.58 GB", text(status, R.id.txtexternal_free));
		assertEquals("Used 8.19 GB", text(status, R.id.txtexternal_used));
		assertEquals("75 %", wheel(status, R.id.progressBar_external));

		status.findViewById(R.id.imgbtnback).performClick();
		assertTrue(status.isFinishing());
	}

	@Test
	public void hidesExternalWhenUnmountedOrSameAsInternal() throws Exception {
		Device.setUp(false);
		assertEquals(View.INVISIBLE, open().findViewById(R.id.llExternal_Memory).getVisibility());

		Device.setUp(true);
		// With ShadowStatFs's 4096-byte blocks, 4000000 blocks is 16.38 GB and 1000000 free blocks
		// is 4.10 GB. Those are the internal totals asserted above, and with them the external
		// block must still be hidden.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 1000000, 1000000);
		assertEquals(View.INVISIBLE, open().findViewById(R.id.llExternal_Memory).getVisibility());
	}
}
