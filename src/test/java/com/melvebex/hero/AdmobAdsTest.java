/*
 * Checks px_Dp at xhdpi, where the density is 2, so 100 px comes back as 50 dp.
 */
package com.melvebex.hero;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdmobAdsTest {

	@Test
	public void pxToDpDividesByTheDensity() {
		assertEquals(50, AdmobAds.px_Dp(RuntimeEnvironment.getApplication(), 100));
	}
}
