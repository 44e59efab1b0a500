/*
 * Runs the main page on the simulated device from Device and checks the RAM wheel, the layout
 * chosen by screen size, the boost flow and the entry points. Each test starts from
 * Device.setUp(true), so half the RAM is free and Mail and Music run beside the app.
 */
package com.melvebex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.melvebex.hero.data.M_B_Constant_Data;
import com.melvebex.hero.data.ProgressWheel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.BinderPackageManager.class, Device.KillRecordingActivityManager.class })
public class MainPageTest {
	// This is the same total that Device gives the activity manager, so the expected values follow
	// the host's memory.
	private final long totalRam = M_B_Constant_Data.getTotalRAM();

	@Before
	public void setUp() {
		Device.setUp(true);
	}

	private static int layoutOf(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getSourceLayoutResId();
	}

	@Test
	public void wheelShowsFreeShareOfRamOnPhoneLayout() throws Exception {
		Activity main = Device.launch().get();
		ProgressWheel wheel = (ProgressWheel) main.findViewById(R.id.progressBarTwo);
		assertEquals("50 %", wheel.getText());
		// Half of the full circle: 50 × 360 / 100 = 180 degrees.
		assertEquals(180, wheel.getProgress());
		assertEquals(main.getResources().getColor(R.color.bar_bg_color), wheel.getBarColor());
		assertEquals(main.getResources().getColor(R.color.rim_bg_color), wheel.getRimColor());
		assertEquals(R.layout.m_b_main_page, layoutOf(main));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletLayoutOnLargeScreens() throws Exception {
		// xlarge is size class 4, above 2, so the tablet layout is chosen.
		assertEquals(R.layout.m_b_main_page_tablet, layoutOf(Device.launch().get()));
	}

	private static String boost(Activity main, Runnable duringBoost) throws Exception {
		ShadowToast.reset();
		main.findViewById(R.id.txtboost).performClick();
		// duringBoost runs right after the click, while the boost is still under way, to change
		// what the device reports before the result toast appears.
		duringBoost.run();
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void boostKillsOtherAppsAndReportsFreedMemoryAndCache() throws Exception {
		Activity main = Device.launch().get();
		String toast = boost(main, () -> Device.setAvailableMemory(totalRam * 3 / 4));
		// Freed memory is 3/4 − 1/2 of the total. The cache part is Mail's 2 MiB plus Music's 1
		// MiB, 3145728 bytes, shown in SI units as 3.15 MB.
		assertEquals(M_B_Constant_Data.humanReadableByteCount(totalRam * 3 / 4 - totalRam / 2, true)
				+ " Memory, 3.15 MB Cache released", toast);
		// Comparing as sets ignores order and any repeated kill of Mail, while the app's own
		// package must not appear.
		assertEquals(new HashSet<String>(Arrays.asList(Device.MAIL, Device.MUSIC)),
				new HashSet<String>(Device.killed));
		ProgressWheel wheel = (ProgressWheel) main.findViewById(R.id.progressBarTwo);
		assertEquals("75 %", wheel.getText());
		// 75 % gives 270 degrees, and the boost button is clickable again afterwards.
		assertEquals(270, wheel.getProgress());
		assertTrue(main.findViewById(R.id.txtboost).isClickable());
	}

	@Test
	public void boostWithoutFreedMemoryReportsCacheOnly() throws Exception {
		Activity main = Device.launch().get();
		assertEquals("3.15 MB Cache released", boost(main, () -> {}));
	}

	@Test(timeout = 30000)
	public void boostGoesOnWhenASizeQueryIsRefused() throws Exception {
		// The size query for Mail's sync process throws. The timeout catches a boost that would
		// wait forever.
		Device.refused.add(Device.MAIL + ":sync");
		Activity main = Device.launch().get();
		assertEquals("3.15 MB Cache released", boost(main, () -> {}));
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		Activity main = Device.launch().get();
		int[][] entries = { { R.id.txtMemory_Status, R.id.imgMemory_Status },
				{ R.id.txtsystem_info, R.id.imgSystem_info }, { R.id.txtTask_Killer, R.id.imgTask_Killer },
				{ R.id.imgsetting } };
		Class<?>[] screens = { M_B_Memory_Status.class, M_B_System_Info.class, M_B_Task_Killer.class,
				M_B_Settings.class };
		for (int i = 0; i < entries.length; i++) {
			for (int id : entries[i]) {
				main.findViewById(id).performClick();
				assertEquals(screens[i].getName(),
						shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			}
		}
		assertFalse(main.isFinishing());
	}
}
