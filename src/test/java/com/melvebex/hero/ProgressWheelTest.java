/*
 * Checks how far ProgressWheel.incrementProgress advances and that resetCount restarts it from
 * zero.
 */
package com.melvebex.hero;

import static org.junit.Assert.assertEquals;

import com.melvebex.hero.data.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressWheelTest {

	@Test
	public void incrementStopsAtTheTargetAndResetCountStartsAgain() {
		ProgressWheel wheel = new ProgressWheel(RuntimeEnvironment.getApplication(), null);
		// 361 calls with 25 leave progress at 90, which is 25 % of 360, so progress stops there.
		// After the reset, a single call gives 1, which shows that each call adds one step.
		for (int step = 0; step < 361; step++) {
			wheel.incrementProgress(25);
		}
		assertEquals(90, wheel.getProgress());
		wheel.resetCount();
		assertEquals(0, wheel.getProgress());
		wheel.incrementProgress(25);
		assertEquals(1, wheel.getProgress());
	}
}
