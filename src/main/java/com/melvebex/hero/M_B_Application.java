/*
 * Runs once at process start, before any screen opens. It fills static fields of AdmobAds and
 * M_B_Constant_Data from the display metrics and builds the interstitial with its unit id from
 * resources. It stores the screen-size class in the default preferences and turns the five
 * parallel more_apps arrays into the AdmobAds.arrayOfApps list.
 */
package com.melvebex.hero;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.InterstitialAd;
import com.melvebex.hero.data.M_B_Constant_Data;

import java.util.ArrayList;

/**
 * The app's start: sets up what the screens read before any of them opens.
 */
public class M_B_Application extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();

		AdmobAds.myPackName = getPackageName();
		AdmobAds.screenW = metrics.widthPixels;
		AdmobAds.screenH = metrics.heightPixels;
		// Both values are computed here with the application context, so code that reads dp5 and
		// dp10 after onCreate has returned finds them filled.
		AdmobAds.dp5 = AdmobAds.dp_Px(this, 5);
		AdmobAds.dp10 = AdmobAds.dp_Px(this, 10);
		M_B_Constant_Data.screenwidth = metrics.widthPixels;

		AdmobAds.interstitial = new InterstitialAd(this);
		AdmobAds.setIntersUnitID(getString(R.string.interstitial_unit_id));

		// 1 small, 2 normal, 3 large, 4 xlarge: the screens use the tablet layouts above 2.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt("devicesize_flag", res.getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK)
				.commit();

		String[] titles = res.getStringArray(R.array.more_apps_title);
		String[] desks = res.getStringArray(R.array.more_apps_desk);
		String[] imageUrls = res.getStringArray(R.array.more_apps_image_url);
		int[] stars = res.getIntArray(R.array.more_apps_star);
		String[] packs = res.getStringArray(R.array.more_apps_package);
		AdmobAds.arrayOfApps = new ArrayList<XItemApps>();
		// The five arrays are read at the same index, and titles sets the count, so each of the
		// other arrays needs at least as many entries as titles.
		for (int i = 0; i < titles.length; i++) {
			XItemApps item = new XItemApps();
			item.setTitle(titles[i]);
			item.setDesk(desks[i]);
			item.setImageUrl(imageUrls[i]);
			item.setStar(stars[i]);
			item.setGplayPack(packs[i]);
			AdmobAds.arrayOfApps.add(item);
		}
		// isPopup is true exactly when at least one entry was built, so an empty titles array
		// turns it off.
		AdmobAds.isPopup = !AdmobAds.arrayOfApps.isEmpty();
	}
}
