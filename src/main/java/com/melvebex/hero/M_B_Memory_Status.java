/*
 * Shows RAM, internal storage and external storage, each as total/free/used text plus a
 * ProgressWheel whose colours come from stored preferences. onCreate does all of the work. It
 * picks the phone or tablet layout from the stored device-size flag and loads a banner ad. For
 * each memory pool it turns the free share into a whole percent and then into degrees, and starts
 * a background thread that animates the wheel before settling on the final angle and a percent
 * label. The external section stays visible only when its figures differ from internal storage.
 * Lifecycle methods forward pause, resume and destroy to the banner.
 */
package com.melvebex.hero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvebex.hero.data.M_B_Constant_Data;
import com.melvebex.hero.data.ProgressWheel;

public class M_B_Memory_Status extends Activity {
	private TextView txtram_free, txtram_total, txtram_used,
			txtinternal_total, txtinternal_free,
			txtinternal_used, txtexternal_total, txtexternal_free,
			txtexternal_used, txtinfoname, lblram_total,
			lblInternal_Memory, lblExternal_Memory;
	private ImageView imgbtnback;
	private LinearLayout llExternal_Memory;

	private ProgressWheel progressBar_ram, progressBar_internal,
			progressBar_external;

	/**
	 * Free share of each pool as a whole percent, 0 to 100. The same value is the per-step
	 * increment in each animation and the number in the wheel's text.
	 */
	private int percentage_ram = 0, percentage_phone_Memory = 0;
	/**
	 * Set to true by the RAM animation thread at its start and back to false at its end.
	 */
	protected boolean running;
	/**
	 * Step counter for the RAM animation; it is reset to 0 before the thread starts, and the loop
	 * runs while it is below 361.
	 */
	private int progress = 0;

	/**
	 * Same flag and counter pattern as for RAM, one pair per wheel.
	 */
	protected boolean running_internal;
	private int progress_internal = 0;
	protected boolean running_external;
	private int progress_external = 0;
	private int percentage_external_Memory = 0;
	/**
	 * Internal storage figures in bytes, read from M_B_Constant_Data.
	 */
	private long phone_getFreeMemory;
	private long phone_getTotalMemory;
	private long used_phone_Memory;
	/**
	 * External storage figures in bytes; they stay 0 when no external memory is reported.
	 */
	private long external_free_memory;
	private long external_total_memory;
	private long external_used_memory;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Wheel colours, taken from preferences with the resource colours below as fallbacks.
	 */
	private int used_Space_Color, free_Space_Color;
	private int free_color_code, used_color_code;
	private int devicesize_flag;

	private AdView adView;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager.getDefaultSharedPreferences(M_B_Memory_Status.this);
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", Configuration.SCREENLAYOUT_SIZE_NORMAL);

		free_color_code = M_B_Memory_Status.this.getResources().getColor(R.color.bar_bg_color);
		used_color_code = M_B_Memory_Status.this.getResources().getColor(R.color.rim_bg_color);

		// Stored colours under these keys override the resource defaults.
		free_Space_Color = preferences.getInt("free_Space_Color", free_color_code);
		used_Space_Color = preferences.getInt("used_Space_Color", used_color_code);

		
		Log.e("devicesize_flag", devicesize_flag + "");
		// Normal screens or smaller, and the default normal, use the phone layout. Larger values
		// pick the tablet layout.
		if (devicesize_flag <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setContentView(R.layout.m_b_status);
		} else {
			setContentView(R.layout.m_b_status_tablet);
		}

		// Both layouts must provide a view with this id; the request is built with default
		// settings.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
		imgbtnback = (ImageView) findViewById(R.id.imgbtnback);
		txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		llExternal_Memory = (LinearLayout) findViewById(R.id.llExternal_Memory);

		lblram_total = (TextView) findViewById(R.id.lblram_total);
		lblInternal_Memory = (TextView) findViewById(R.id.lblInternal_Memory);
		lblExternal_Memory = (TextView) findViewById(R.id.lblExternal_Memory);

		txtram_total = (TextView) findViewById(R.id.txtram_total);
		txtram_used = (TextView) findViewById(R.id.txtram_used);
		txtram_free = (TextView) findViewById(R.id.txtram_free);
		txtinternal_total = (TextView) findViewById(R.id.txtinternal_total);
		txtinternal_free = (TextView) findViewById(R.id.txtinternal_free);
		txtinternal_used = (TextView) findViewById(R.id.txtinternal_used);
		txtexternal_total = (TextView) findViewById(R.id.txtexternal_total);
		txtexternal_free = (TextView) findViewById(R.id.txtexternal_free);
		txtexternal_used = (TextView) findViewById(R.id.txtexternal_used);
		
		
		lblram_total.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTB));
		lblInternal_Memory.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTB));
		lblExternal_Memory.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTB));
		
		txtram_total.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtram_used.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtram_free.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtinternal_total.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtinternal_free.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtinternal_used.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtexternal_total.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtexternal_free.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtexternal_used.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtinfoname.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTB));
		
		txtinfoname.setText(getString(R.string.Memory_Info)); 
		

		imgbtnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon behaves like the hardware back key.
				onBackPressed();
			}
		});

		progressBar_ram = (ProgressWheel) findViewById(R.id.progressBar_ram);
		progressBar_internal = (ProgressWheel) findViewById(R.id.progressBar_intarnal);
		progressBar_external = (ProgressWheel) findViewById(R.id.progressBar_external);

		// The bar takes the free colour and the rim the used colour, so each wheel's filled arc
		// stands for free space.
		progressBar_ram.setBarColor(free_Space_Color);
		progressBar_ram.setRimColor(used_Space_Color);

		progressBar_internal.setBarColor(free_Space_Color);
		progressBar_internal.setRimColor(used_Space_Color);

		progressBar_external.setBarColor(free_Space_Color);
		progressBar_external.setRimColor(used_Space_Color);

		long total_ram = M_B_Constant_Data.getTotalRAM();
		Log.e("total_ram", M_B_Constant_Data.humanReadableByteCount(total_ram,true) + "");

		long availableBytes = available_mem(this);
		Log.e("availableBytes", M_B_Constant_Data.humanReadableByteCount(availableBytes,true)+ "");

		// Used RAM is total minus what ActivityManager reports as available.
		long used_ram = total_ram - availableBytes;

		txtram_total.setText(getString(R.string.Total)+ " "+ M_B_Constant_Data.humanReadableByteCount(total_ram,true));
		txtram_free.setText(getString(R.string.Free) +" "+ M_B_Constant_Data.humanReadableByteCount(availableBytes,true));
		txtram_used.setText(getString(R.string.Used) +" "+ M_B_Constant_Data.humanReadableByteCount(used_ram,true));

		// Multiplying by 100 before the long division keeps whole-percent precision, e.g. 1.5 GB
		// free of 4 GB gives 37.
		percentage_ram = (int)(availableBytes * 100 / total_ram);

		// percentage mapped onto the wheel's 360 degrees
		int procee_value_ram = (percentage_ram * 360) / 100;
		// Shows the final angle at once, before the animation starts; e.g. 37 % gives 37 * 360 /
		// 100 = 133 degrees, with integer division.
		progressBar_ram.setProgress(procee_value_ram);

		// Runs off the UI thread. It makes 361 calls to incrementProgress, each followed by a 5 ms
		// sleep (about 1.8 s in all), then sets the exact angle and the percent label.
		final Runnable r_ram = new Runnable() {
			public void run() {
				running = true;
				while (progress < 361) {
					progressBar_ram.incrementProgress(percentage_ram);
					progress++;
					try {
						Thread.sleep(5L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				int procee_value = (percentage_ram * 360) / 100;
				progressBar_ram.setProgress(procee_value);
				progressBar_ram.setText(percentage_ram + " %");
				running = false;
			}
		};

		// On a new instance running is still false, so the step counter and wheel count are reset
		// and the thread starts. The else branch only sets the final angle directly.
		if (!running) {
			progress = 0;
			progressBar_ram.resetCount();
			Thread s = new Thread(r_ram);
			s.start();
		} else {
			int procee_value = (percentage_ram * 360) / 100;
			progressBar_ram.setProgress(procee_value);
		}

		phone_getFreeMemory = M_B_Constant_Data.getFreeMemory();
		phone_getTotalMemory = M_B_Constant_Data.getTotalMemory();

		Log.e("phone_getFreeMemory", M_B_Constant_Data.humanReadableByteCount(phone_getFreeMemory,true) + "");
		Log.e("phone_getTotalMemory", M_B_Constant_Data.humanReadableByteCount(phone_getTotalMemory,true) + "");

		// Internal used space is total minus free, worked out the same way as for RAM.
		used_phone_Memory = phone_getTotalMemory - phone_getFreeMemory;

		txtinternal_total.setText(getString(R.string.Total) +" "+ M_B_Constant_Data.humanReadableByteCount(phone_getTotalMemory,true));
		txtinternal_free.setText(getString(R.string.Free)+" "+ M_B_Constant_Data.humanReadableByteCount(phone_getFreeMemory,true));
		txtinternal_used.setText(getString(R.string.Used)+" " + M_B_Constant_Data.humanReadableByteCount(used_phone_Memory,true));

		// Same percent formula as RAM, e.g. 8 GB free of 32 GB gives 25, which becomes 90 degrees
		// below.
		percentage_phone_Memory = (int)(phone_getFreeMemory * 100 / phone_getTotalMemory);

		int procee_value_phone_Memory = (percentage_phone_Memory * 360) / 100;
		progressBar_internal.setProgress(procee_value_phone_Memory);

		// Same animation as the RAM wheel, driven by its own flag and counter.
		final Runnable r_internal = new Runnable() {
			public void run() {
				running_internal = true;
				while (progress_internal < 361) {
					progressBar_internal.incrementProgress(percentage_phone_Memory);
					progress_internal++;
					try {
						Thread.sleep(5L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				int procee_value = (percentage_phone_Memory * 360) / 100;
				progressBar_internal.setProgress(procee_value);
				progressBar_internal.setText(percentage_phone_Memory + " %");
				running_internal = false;
			}
		};

		if (!running_internal) {
			progress_internal = 0;
			progressBar_internal.resetCount();
			Thread s = new Thread(r_internal);
			s.start();
		} else {
			int procee_value = (percentage_phone_Memory * 360) / 100;
			progressBar_internal.setProgress(procee_value);
		}

		// The external figures are read only when external memory is reported available; otherwise
		// all three keep their default of 0.
		if (M_B_Constant_Data.externalMemoryAvailable()) {// check external memory is available or not

			external_total_memory = M_B_Constant_Data.getTotalExternalMemorySize();
			external_free_memory = M_B_Constant_Data.getAvailableExternalMemorySize();
			external_used_memory = external_total_memory - external_free_memory;

			Log.e("external_total_memory", M_B_Constant_Data.humanReadableByteCount(external_total_memory,true) + "");
			Log.e("external_free_memory", M_B_Constant_Data.humanReadableByteCount(external_free_memory,true)+ "");
			Log.e("external_used_memory", M_B_Constant_Data.humanReadableByteCount(external_used_memory,true)+ "");

		}

		// The external section is shown only if its total is positive and its total, free and used
		// values all differ from the internal ones. A zero total, or storage that reports the same
		// numbers as internal, goes to the else branch.
		if (external_total_memory > 0
				&& external_total_memory != phone_getTotalMemory
				&& external_free_memory != phone_getFreeMemory
				&& external_used_memory != used_phone_Memory) {
			
			txtexternal_total.setText(getString(R.string.Total) +" "+ M_B_Constant_Data.humanReadableByteCount(external_total_memory,true));
			txtexternal_free.setText(getString(R.string.Free)+" " + M_B_Constant_Data.humanReadableByteCount(external_free_memory,true));
			txtexternal_used.setText(getString(R.string.Used) +" "+ M_B_Constant_Data.humanReadableByteCount(external_used_memory,true));

			// Safe from a zero divisor because the condition above requires a positive total.
			percentage_external_Memory = (int)(external_free_memory * 100 / external_total_memory);

			int procee_value_external_Memory = (percentage_external_Memory * 360) / 100;
			progressBar_external.setProgress(procee_value_external_Memory);

			// Third copy of the animation pattern, for the external wheel.
			final Runnable r_external = new Runnable() {
				public void run() {
					running_external = true;
					while (progress_external < 361) {
						progressBar_external.incrementProgress(percentage_external_Memory);
						progress_external++;
						try {
							Thread.sleep(5L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					int procee_value = (percentage_external_Memory * 360) / 100;
					progressBar_external.setProgress(procee_value);
					progressBar_external.setText(percentage_external_Memory+ " %");
					running_external = false;
				}
			};

			if (!running_external) {
				progress_external = 0;
				progressBar_external.resetCount();
				Thread s = new Thread(r_external);
				s.start();
			} else {
				int procee_value = (percentage_external_Memory * 360) / 100;
				progressBar_external.setProgress(procee_value);
			}

		} else {
			// INVISIBLE hides the external section but keeps its space in the layout.
			llExternal_Memory.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The result is in bytes.
	 */
	public static long available_mem(Context context) {
		// Fills a MemoryInfo from the ActivityManager service; availMem is the system's available
		// RAM in bytes.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);

		long availableBytes = mi.availMem;

		Log.e("availableBytes", availableBytes + "");
		return availableBytes;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Called after the default back handling so the activity is closed.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner follows the activity's lifecycle, resuming here and pausing in onPause.
		if (adView != null) {
			adView.resume();
		}

	}

	@Override
	protected void onPause() {
		// The banner is paused before the superclass pause runs.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
