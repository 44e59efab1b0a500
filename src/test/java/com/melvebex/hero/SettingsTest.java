/*
 * Drives the settings screen from the main activity and checks that the chosen display mode and
 * colours appear on the main screen's wheel. It also checks that the same colours carry over to
 * the memory status RAM wheel.
 */
package com.melvebex.hero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.melvebex.hero.data.M_B_Constant_Data;
import com.melvebex.hero.data.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * ARGB values the wheels are expected to carry after spinner positions 2 and 3 are picked.
	 */
	private static final int BLUE = 0xFF1E88E5, ORANGE = 0xFFFB8C00;

	@Test
	public void chosenSizeAndColoursReachTheWheels() throws Exception {
		Device.setUp(true);
		ActivityController<? extends Activity> main = Device.launch();
		main.get().findViewById(R.id.imgsetting).performClick();
		// Main is paused while settings is open and resumed after settings closes, so the wheel is
		// read only after main has come back to the front.
		main.pause();
		Activity settings = Device.next(main.get());
		// After rbSize is chosen, the main wheel is expected to show half of total RAM as a byte
		// count rather than a percentage.
		settings.findViewById(R.id.rbSize).performClick();
		((Spinner) settings.findViewById(R.id.spnFree_Space_Color)).setSelection(2);
		((Spinner) settings.findViewById(R.id.spnUsed_Space_Color)).setSelection(3);
		// Runs pending main-looper work so the spinner selections are delivered before the back
		// button closes settings.
		shadowOf(getMainLooper()).idle();
		settings.findViewById(R.id.imgbtnback).performClick();
		main.resume();

		ProgressWheel wheel = (ProgressWheel) main.get().findViewById(R.id.progressBarTwo);
		assertEquals(M_B_Constant_Data.humanReadableByteCount(M_B_Constant_Data.getTotalRAM() / 2, true),
				wheel.getText());
		assertEquals(BLUE, wheel.getBarColor());
		assertEquals(ORANGE, wheel.getRimColor());

		main.get().findViewById(R.id.txtMemory_Status).performClick();
		// The memory status screen opened from main must use the same bar and rim colours as the
		// main wheel.
		ProgressWheel ram = (ProgressWheel) Device.next(main.get()).findViewById(R.id.progressBar_ram);
		assertEquals(BLUE, ram.getBarColor());
		assertEquals(ORANGE, ram.getRimColor());
	}
}
