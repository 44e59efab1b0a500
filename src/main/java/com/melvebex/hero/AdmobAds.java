/*
 * Holds app-wide static state (screen and layout sizes, spacing values, an app list, ad settings)
 * and drives one interstitial ad that is shown as soon as it finishes loading. It also converts
 * between dp and px. The interstitial field must be assigned before setIntersUnitID runs, and
 * setIntersUnitID must run before loadInterstitial so that the auto-show listener is already
 * attached.
 */
package com.melvebex.hero;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class AdmobAds {
	public static boolean isPopup = false;

	public static ArrayList<XItemApps> arrayOfApps;
	public static int screenW = 0, screenH = 0, layW = 0, layH = 0;
	public static int dp5 = 0, dp10 = 0;

	public static InterstitialAd interstitial;

	public static String myPackName = "";
	public static String fb_appid;
	public static int fbAd = 0;

	public static int mVersi = 0;
	

	public static void setIntersUnitID(String intersID) {
		interstitial.setAdUnitId(intersID);
		// The listener calls show() from onAdLoaded, so each successful load puts the ad on screen
		// at once.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
				super.onAdLoaded();
			}
		});

	}

	public static void loadInterstitial() {
		// Any exception from building or loading the request is caught and ignored.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		} catch (Exception e) {
		}
	}

	
	
	public static int dp_Px(Context ctx, int dp) {
		// applyDimension scales by display density and the cast truncates, e.g. 5 dp at density
		// 1.5 gives 7.5, returned as 7.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, ctx.getResources().getDisplayMetrics());

		return px;
	}

	public static int px_Dp(Context ctx, int px) {
		// Divides by density and then truncates, e.g. 15 px at density 2.0 gives 7 dp.
		int dp = (int) (px / ctx.getResources().getDisplayMetrics().density);

		return dp;
	}

}
