/*
 * Shows a memory and cache cleaner's main screen: it reads total RAM from /proc/meminfo and free
 * memory from ActivityManager, then fills a ProgressWheel to the share of RAM that is free. A
 * timer started in onCreate swaps the spinning images for the wheel after three seconds and starts
 * a worker thread that steps the wheel. Tapping the boost label schedules a second timer. Seven
 * seconds later, on the main thread, it calls freeStorage through reflection, sums each running
 * process's cache size through callbacks, kills background processes, rereads free memory and
 * toasts what was released. The fields percentage, availableBytes, progress and running are shared
 * by onCreate, onResume, both timer tasks and the worker thread.
 */
package com.melvebex.hero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvebex.hero.data.M_B_Constant_Data;
import com.melvebex.hero.data.ProgressWheel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * Fields below are written from several places: onCreate and onResume on the main thread,
 * Runnables posted to the handler by two Timer threads, and the thread that runs progressRunnable.
 */
public class M_B_Main_Page extends Activity {

	private Handler handler;
	private Timer timer_main_page, timer_main_page_boost;
	private TimerTask timerTask_main_page, timerTask_main_page_boost;
	/**
	 * Public and static, so any class can reach the wheel; onResume looks it up again and the
	 * leave dialog sets it to null, which is why every use inside threads and posted Runnables
	 * checks it for null first.
	 */
	public static ProgressWheel pw_ram;
	/**
	 * progress counts the passes of the fill loop in progressRunnable, from 0 up to 361.
	 */
	private int progress = 0, devicesize_flag;
	/**
	 * running is true while progressRunnable's loop is active, so the first timer task does not
	 * start a second fill thread on top of it.
	 */
	private boolean running, isPertama;
	private Animation animFadein_out, anim_cycle_anti;
	private ImageView imgcenter_img, imgcenter_back_image, imgMemory_Status,
	        imgSystem_info, imgTask_Killer,imgsetting;
	private TextView txtboost,txtheadername,txtheadernameBooster, txtMemory_Status,
	        txtsystem_info, txtTask_Killer;
	private LinearLayout llMemory_Status, llSystem_info, llTask_Killer;

	/**
	 * Passed as the first argument to the freeStorage method found by reflection; it is the
	 * largest possible long.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	private ActivityManager activityManager;
	private SharedPreferences preferences;
	private boolean display_Style_flag;
	private int percentage, free_Space_Color, used_Space_Color, free_color_code,
	        used_color_code, display_Style_Unit;
	private AdView adView;
	private SharedPreferences.Editor editor;
	/**
	 * availableBytes holds the latest free memory reading; old_availableBytes holds the reading
	 * taken before a boost; save_old_availableBytes holds their difference, which the toast
	 * reports.
	 */
	private long total_ram, availableBytes, old_availableBytes,
	        save_old_availableBytes;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
	        "dd/MM/yyyy hh:mm");
	/**
	 * Reset to 0 on each boost tap, then increased by each package stats callback, so it holds the
	 * cache total for one boost only.
	 */
	private long cacheSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Main", "== onCreate ==");

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// These resource colors are the defaults for the wheel whenever no colors are saved in
		// preferences.
		free_color_code = getResources().getColor(R.color.bar_bg_color);
		used_color_code = getResources().getColor(R.color.rim_bg_color);

		// Normal screens or smaller pick the phone layout, and anything larger picks the tablet
		// layout. A missing value defaults to the phone layout.
		devicesize_flag = preferences.getInt("devicesize_flag", Configuration.SCREENLAYOUT_SIZE_NORMAL);
		// A value of 1 makes the wheel show a percentage; any other value makes it show free bytes
		// instead.
		display_Style_Unit = preferences.getInt("display_Style_Unit", 1);
		free_Space_Color = preferences.getInt("free_Space_Color",
		        free_color_code);
		used_Space_Color = preferences.getInt("used_Space_Color",
		        used_color_code);
		Log.e("devicesize_flag", devicesize_flag + "");

		if (devicesize_flag <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setContentView(R.layout.m_b_main_page);
			txtheadername = (TextView)findViewById(R.id.txtheadername);
			txtheadernameBooster = (TextView)findViewById(R.id.txtheadernameBooster);
			txtheadername.setTypeface(M_B_Constant_Data.font_style(this,
			        M_B_Constant_Data.font_COPRGTB));
			txtheadernameBooster.setTypeface(M_B_Constant_Data.font_style(this,
					M_B_Constant_Data.font_COPRGTB));
			txtheadername.setText(R.string.app_name);
			txtheadernameBooster.setText(R.string.Cache_Cleaner);
		} else {
			setContentView(R.layout.m_b_main_page_tablet);
			txtheadername = (TextView)findViewById(R.id.txtheadername);
			txtheadernameBooster = (TextView)findViewById(R.id.txtheadernameBooster);
			txtheadername.setTypeface(M_B_Constant_Data.font_style(this,
			        M_B_Constant_Data.font_COPRGTB));
			txtheadernameBooster.setTypeface(M_B_Constant_Data.font_style(this,
					M_B_Constant_Data.font_COPRGTB));
			txtheadername.setText(R.string.app_name);
			txtheadernameBooster.setText(R.string.Cache_Cleaner);

		}

		// Cleared by the first ad load, so the listener below calls AdmobAds.loadInterstitial at
		// most once per created activity.
		isPertama = true;

		adView = (AdView) this.findViewById(R.id.adView);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (isPertama) {
					isPertama = false;
					AdmobAds.loadInterstitial();
				}
				super.onAdLoaded();
			}
		});

		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// getTotalRAM returns -1 when /proc/meminfo cannot be read.
		total_ram = getTotalRAM();
		Log.e("total_ram", humanReadableByteCount(total_ram, true) + "");

		availableBytes = available_mem(this);
		Log.e("availableBytes", humanReadableByteCount(availableBytes, true) + "");

		// Multiplying by 100 before dividing keeps precision in long arithmetic. Example:
		// 536870912 bytes free out of 2147483648 total gives 53687091200 / 2147483648 = 25.
		percentage = (int) ((availableBytes * 100) / total_ram);

		imgcenter_img = (ImageView) findViewById(R.id.imgcenter_img);
		imgcenter_back_image = (ImageView) findViewById(R.id.imgcenter_back_image);

		txtboost = (TextView) findViewById(R.id.txtboost);
		txtTask_Killer = (TextView) findViewById(R.id.txtTask_Killer);
		txtMemory_Status = (TextView) findViewById(R.id.txtMemory_Status);
		txtsystem_info = (TextView) findViewById(R.id.txtsystem_info);

		txtboost.setTypeface(M_B_Constant_Data.font_style(this,
		        M_B_Constant_Data.font_COPRGTB));
		txtTask_Killer.setTypeface(M_B_Constant_Data.font_style(this,
		        M_B_Constant_Data.font_COPRGTB));
		txtMemory_Status.setTypeface(M_B_Constant_Data.font_style(this,
		        M_B_Constant_Data.font_COPRGTB));
		txtsystem_info.setTypeface(M_B_Constant_Data.font_style(this,
		        M_B_Constant_Data.font_COPRGTB));

		pw_ram = (ProgressWheel) findViewById(R.id.progressBarTwo);
		pw_ram.setBarColor(free_Space_Color);
		pw_ram.setRimColor(used_Space_Color);
		pw_ram.setText("");

		llMemory_Status = (LinearLayout) findViewById(R.id.llMemory_Status);
		llSystem_info = (LinearLayout) findViewById(R.id.llSystem_info);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		imgMemory_Status = (ImageView) findViewById(R.id.imgMemory_Status);
		imgSystem_info = (ImageView) findViewById(R.id.imgSystem_info);
		imgTask_Killer = (ImageView) findViewById(R.id.imgTask_Killer);
		imgsetting = (ImageView) findViewById(R.id.imgsetting);

		animFadein_out = AnimationUtils.loadAnimation(this, R.anim.tween);
		imgcenter_img.startAnimation(animFadein_out);
		anim_cycle_anti = AnimationUtils.loadAnimation(this, R.anim.rotate);
		imgcenter_back_image.startAnimation(anim_cycle_anti); // Memulai
		                                                      // Animasi

		handler = new Handler();

		if (timer_main_page != null) {
			timer_main_page.cancel();
		}

		// Runs on its own thread. It makes 361 passes and sleeps 5 ms in each, so it takes about
		// 1.8 seconds. Each pass calls incrementProgress with the percentage and refreshes the
		// label, and the wheel is then pinned to its final angle.
		final Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				running = true;
				while (progress < 361) {
					if (pw_ram != null) {
						pw_ram.incrementProgress(percentage);
						if (display_Style_Unit == 1) {
							pw_ram.setText(percentage + " %");
						} else {
							pw_ram.setText(humanReadableByteCount(availableBytes,
							        true));
						}
					}
					progress++;

					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Maps the percentage to degrees of the wheel. Example: 25 % gives 25 * 360 / 100
				// = 90.
				int procee_value = (percentage * 360) / 100;
				if (pw_ram != null) {
					pw_ram.setProgress(procee_value);
				}
				running = false;
			}
		};

		// Scheduled with a 100 ms period, but it cancels its own timer on its first run, so it
		// runs only once. Its view work is posted to the handler because the Timer thread may not
		// touch views; the handler was created in onCreate, so the work runs on the main thread.
		timerTask_main_page = new TimerTask() {
			@Override
			public void run() {
				if (timer_main_page != null) {
					timer_main_page.cancel();
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						// The boost label stays unclickable while the images are swapped for the
						// wheel, then is enabled again at the end of this Runnable.
						txtboost.setClickable(false);
						imgcenter_img
						        .setImageResource(R.drawable.image_200x200);
						imgcenter_back_image
						        .setImageResource(R.drawable.image_300x300);
						imgcenter_img.setVisibility(View.INVISIBLE);
						imgcenter_back_image.setVisibility(View.INVISIBLE);
						if (pw_ram != null) {
							pw_ram.setVisibility(View.VISIBLE);
						}

						// When no fill is in progress, the counter and the wheel are reset and a
						// fresh thread animates from zero. If a fill is still running, only the
						// final angle is set.
						if (!running) {
							progress = 0;
							if (pw_ram != null) {
								pw_ram.resetCount();
							}
							Thread thread = new Thread(progressRunnable);
							thread.start();
						} else {
							int procee_value = (percentage * 360) / 100;
							if (pw_ram != null) {
								pw_ram.setProgress(procee_value);
							}
						}
						txtboost.setClickable(true);
					}
				});
			}
		};

		timer_main_page = new Timer();
		// The first run comes 3000 ms after onCreate, while the fade and rotate animations play.
		timer_main_page.schedule(timerTask_main_page, 3000, 100);

		txtboost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AdmobAds.loadInterstitial();
				
				// cacheSize is cleared before a new boost, and the label is disabled until the
				// whole boost sequence below finishes.
				cacheSize = 0;
				txtboost.setClickable(false);

				pw_ram.setVisibility(View.INVISIBLE);
				imgcenter_img
				        .setImageResource(R.drawable.center_img_200x200);
				imgcenter_back_image
				        .setImageResource(R.drawable.center_img_200x200);
				imgcenter_img.setVisibility(View.VISIBLE);
				imgcenter_back_image.setVisibility(View.VISIBLE);
				imgcenter_img.startAnimation(animFadein_out);
				imgcenter_back_image.startAnimation(anim_cycle_anti); // Memulai
				                                                      // Animasi

				timerTask_main_page_boost = new TimerTask() {
					@Override
					public void run() {
						if (timer_main_page_boost != null) {
							timer_main_page_boost.cancel();
						}

						handler.post(new Runnable() {
							@Override
							public void run() {
								// The PackageManager implementation's declared methods are
								// searched for the first one named freeStorage, which is called
								// with CACHE_APP and null. Any exception is ignored, and if no
								// such method exists, nothing is freed.
								PackageManager pm = getPackageManager();
								Method[] methods = pm.getClass()
								        .getDeclaredMethods();
								for (Method m : methods) {
									Log.e("methods", m.getName()); // Extracting
									// all Methods
									// for Logging
									// purpose
									if (m.getName().equals("freeStorage")) { // Making
										// Free
										// Storage
										try {
											m.invoke(pm, CACHE_APP, null);
										} catch (Exception e) {
										}
										break;
									}
								}

								// Each running process is visited once below: its package sizes
								// are queried, then it is killed unless it is this app's own
								// process.
								List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager
								        .getRunningAppProcesses();
								Log.e("procInfo.size()",
								        procInfo.size() + "");

								// One fair permit is shared by all processes. Each loop pass takes
								// the permit before asking for sizes, and the stats callback (or
								// the catch, when the query throws) gives it back. So each request
								// waits until the previous callback has arrived.
								final Semaphore codeSizeSemaphore = new Semaphore(
								        1, true);

								for (int i = 0; i < procInfo.size(); i++) {

									final String name = procInfo.get(i).processName;
									// Anything after the first colon is dropped, so
									// "com.example.app:remote" becomes "com.example.app". The full
									// name is used for the size query and the shortened one for
									// killing.
									final String procName = name.split(":")[0];

									try {
										// If interrupted, the wait is only logged and the loop
										// goes on without holding the permit.
										codeSizeSemaphore.acquire();
									} catch (InterruptedException e) {
										Log.e("InterruptedException", e.toString());
									}

									try {
										// getPackageSizeInfo is looked up by its (String,
										// IPackageStatsObserver) signature and invoked with the
										// full process name. The observer adds this package's
										// cacheSize to the running total when the stats arrive.
										Method getPackageSizeInfoMethod = pm
										        .getClass()
										        .getMethod(
										                "getPackageSizeInfo",
										                String.class,
										                IPackageStatsObserver.class);

										getPackageSizeInfoMethod
										        .invoke(pm,
										                name,
										                new IPackageStatsObserver.Stub() {

											                @Override
											                public void onGetStatsCompleted(
											                        PackageStats pStats,
											                        boolean succeedded)
											                        throws RemoteException {
												               
												                Log.e("pStats.cacheSize", 
												                        pStats.cacheSize+"");	                
												                cacheSize = cacheSize+pStats.cacheSize;
												                Log.e("cacheSize", 
												                		cacheSize +"");
												                
												                codeSizeSemaphore.release();
											                }
										                });
									} catch (Exception e) {
										Log.e("codeSize", e.toString());
										// no callback will release the permit taken above
										codeSizeSemaphore.release();
									}

									// Every process whose name differs from AdmobAds.myPackName is
									// passed to killBackgroundProcesses and restartPackage, and
									// any exception from either call is ignored.
									if (!name.equals(AdmobAds.myPackName)) {
										try {
											activityManager
											        .killBackgroundProcesses(procName);
											activityManager
											        .restartPackage(procName);
										} catch (Exception e) {
										}
									}
								}
								try {
									// Waits for the last process's callback, so the cache total
									// is complete, then a short 10 ms pause before available
									// memory is read again.
									codeSizeSemaphore.acquire();
									Thread.sleep(10);
									// The reading taken before cleanup is kept so the amount of
									// memory freed can be worked out.
									old_availableBytes = availableBytes;
									availableBytes = available_mem(M_B_Main_Page.this);
									
									// If free memory grew, the toast reports the freed memory and
									// the cache; otherwise it reports the cache alone. Example:
									// 400000000 bytes before and 520000000 after gives 120000000,
									// which shows as "120.00 MB".
									if(availableBytes>old_availableBytes){
										
										save_old_availableBytes = (availableBytes - old_availableBytes);
										
										Log.e("availableBytes", humanReadableByteCount(availableBytes,
										        true)
										        + "");
										Log.e("old_availableBytes", 
												humanReadableByteCount(old_availableBytes,
										        true)
										        + "");
										
										Log.e("save_old_availableBytes", 
												humanReadableByteCount(save_old_availableBytes,
										        true)
										        + "");
										
										
										Toast toast_mesage = Toast
										        .makeText(
										                getApplicationContext(),
										                humanReadableByteCount(
										                		save_old_availableBytes,
										                        true)
										                        + " "
										                        + getString(R.string.Memory)
										                        + ", "
										                        + humanReadableByteCount(
										                                cacheSize,
										                                true)
										                        + " "
										                        + getString(R.string.Cache)
										                        + " "
										                        + getString(R.string.released),
										                Toast.LENGTH_SHORT);
										toast_mesage.setGravity(
										        Gravity.CENTER, 0, 0);
										toast_mesage.show();
									}else{
										Toast toast_mesage = Toast
										        .makeText(
										                getApplicationContext(),
										                humanReadableByteCount(
                                                                cacheSize,
                                                                true)
										                        + " "
										                        + getString(R.string.Cache)
										                        + " "
										                        + getString(R.string.released),
										                Toast.LENGTH_SHORT);
										toast_mesage.setGravity(
										        Gravity.CENTER, 0, 0);
										toast_mesage.show();
									}
									// Menampilkan
									// Pesan
									// Pengoptimalan
									// yang
									// berisi
									// tentang
									// optimalisasi
									// memori

									imgcenter_img
									        .setImageResource(R.drawable.image_200x200);
									imgcenter_back_image
									        .setImageResource(R.drawable.image_300x300);
									imgcenter_img
									        .setVisibility(View.INVISIBLE);
									imgcenter_back_image
									        .setVisibility(View.INVISIBLE);
									if (pw_ram != null) {
										pw_ram.setVisibility(View.VISIBLE);
									}

									// The wheel is redrawn from the new reading, using the same
									// percentage and angle mapping as in onCreate.
									percentage = (int) ((availableBytes * 100) / total_ram);
									int procee_value = (percentage * 360) / 100;
									if (pw_ram != null) {
										pw_ram.setProgress(procee_value);
										if (display_Style_Unit == 1) {
											pw_ram.setText(percentage + " %");
										} else {
											pw_ram.setText(humanReadableByteCount(
											        availableBytes, true));
										}
									}

								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Re-enabled even when the final wait was interrupted, because the
								// catch above falls through to this line.
								txtboost.setClickable(true);
							}
						});
					}
				};

				// The first and only run comes 7000 ms after the tap.
				timer_main_page_boost = new Timer();
				timer_main_page_boost.schedule(timerTask_main_page_boost, 7000,
				        100);
			}
		});

		// This icon and each of the labels and icons below open another screen. Each label opens
		// the same screen as the icon next to it.
		imgsetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_Settings.class);
				startActivity(mainIntent);
			}
		});

		txtMemory_Status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_Memory_Status.class);
				startActivity(mainIntent);
			}
		});
		imgMemory_Status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_Memory_Status.class);
				startActivity(mainIntent);
			}
		});
		txtsystem_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_System_Info.class);
				startActivity(mainIntent);
			}
		});
		imgSystem_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_System_Info.class);
				startActivity(mainIntent);
			}
		});
		txtTask_Killer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_Task_Killer.class);
				startActivity(mainIntent);
			}
		});
		imgTask_Killer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mainIntent = new Intent(M_B_Main_Page.this,
				        M_B_Task_Killer.class);
				startActivity(mainIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}

		if (AdmobAds.fbAd == 1) {
			AppEventsLogger.activateApp(this, AdmobAds.fb_appid);
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// These locals hide the fields of the same names, so the availableBytes field keeps its
		// value from onCreate or the last boost. The percentage field, however, is recomputed here
		// from the fresh readings.
		long total_ram = getTotalRAM();
		Log.e("onResume total_ram", humanReadableByteCount(total_ram, true)
		        + "");

		long availableBytes = available_mem(this);
		Log.e("onResume availableBytes",
		        humanReadableByteCount(availableBytes, true) + "");

		// The flag is read fresh on every resume, so a change saved elsewhere takes effect when
		// this screen comes back.
		display_Style_flag = preferences.getBoolean("display_Style_flag", false);
		free_Space_Color = preferences.getInt("free_Space_Color",
		        free_color_code);
		used_Space_Color = preferences.getInt("used_Space_Color",
		        used_color_code);
		display_Style_Unit = preferences.getInt("display_Style_Unit", 1);

		Log.e("onResume free_Space_Color", free_Space_Color + "");
		Log.e("onResume used_Space_Color", used_Space_Color + "");

		if (pw_ram != null) {
			pw_ram = null;
		}

		// Looked up again on every resume, so the wheel is non-null here even after the leave
		// dialog has cleared it, and it picks up any color change from the settings.
		pw_ram = (ProgressWheel) findViewById(R.id.progressBarTwo);
		pw_ram.setBarColor(free_Space_Color);
		pw_ram.setRimColor(used_Space_Color);

		percentage = (int) ((availableBytes * 100) / total_ram);
		int procee_value = (percentage * 360) / 100;
		
		// The wheel is redrawn here only when display_Style_flag is set. Clearing and committing
		// the flag afterwards makes the redraw happen once each time the flag is set.
		if (display_Style_flag && pw_ram != null) {
			pw_ram.setProgress(procee_value);
			if (display_Style_Unit == 1) {
				pw_ram.setText(percentage + " %");
			} else {
				pw_ram.setText(humanReadableByteCount(availableBytes, true));
			}
			editor.putBoolean("display_Style_flag", false);
			editor.commit();
		}
	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause, and destroyed before super.onDestroy below.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		Log.e("Main", "== Deastroy ==");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Leaving needs confirmation. Choosing "Yes" cancels and clears both timers, so no pending
		// task fires after the screen closes, and clears pw_ram, so running threads skip the
		// wheel. It then destroys the ad and finishes, first opening XCustomListView when
		// AdmobAds.isPopup is true. Choosing "No" only closes the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Leave application?");
		alert.setMessage("Are you sure you want to leave the application?");
		alert.setIcon(R.drawable.icon);
		alert.setPositiveButton("Yes",
		        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog,
			                int whichButton) {
				        if (timer_main_page != null) {
					        timer_main_page.cancel();
					        timer_main_page = null;
				        }
				        if (timer_main_page_boost != null) {
					        timer_main_page_boost.cancel();
					        timer_main_page_boost = null;
				        }
				        if (pw_ram != null) {
					        pw_ram = null;
				        }
				        if (adView != null) {
					        adView.destroy();
				        }
				        if (AdmobAds.isPopup) {
					        Intent int1 = new Intent(getApplicationContext(),
					                XCustomListView.class);
					        startActivity(int1);
					        finish();
				        } else {
					        Log.e("Main", "===== Finish =====");
					        finish();
				        }
			        }
		        });
		alert.setNegativeButton("No",
		        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        }
		        });
		alert.show();
	}

	public long getTotalRAM() {
		BufferedReader reader = null;
		// Stays -1 when reading the file throws an IOException, and callers receive that value.
		long initial_memory = -1;
		try {
			String path = "/proc/meminfo";

			FileReader fileReader = new FileReader(path);
			reader = new BufferedReader(fileReader, 8192);
			String load = reader.readLine();
			// Splitting on runs of whitespace puts the number in the second token. Example:
			// "MemTotal:  2048000 kB" gives 2048000, and times 1024 that is 2097152000 bytes. The
			// 1024L literal makes the product a long.
			String[] memPart = load.split("\\s+");
			// first meminfo line holds MemTotal in kB
			initial_memory = Integer.parseInt(memPart[1]) * 1024L; 

			Log.e("initial_memory", initial_memory + "");

			reader.close();
		} catch (IOException e) {
		}
		return initial_memory;
	}

	/**
	 * Returns the first line of /proc/meminfo and logs the rest of the file in 1024-byte chunks.
	 * It returns null if the file cannot be read.
	 */
	public static String getTotalRAM_old() {
		RandomAccessFile reader = null;
		String load = null;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();
			byte[] chunk = new byte[1024];
			while((reader.read(chunk) != -1)){
				Log.e("getTotalRAM_old", new String(chunk));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Close the file reader
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return load;
	}

	/**
	 * Divides by 1024 up to three times, dropping the remainder each time, then adds commas every
	 * three digits from the right. Example: 5000000 becomes 4882 KB, then 4 MB, giving "4MB"; 1000
	 * stays below 1024 and gives "1,000" with no suffix.
	 */
	public static String formatSize(long size) {
		String suffix = null;

		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
				if (size >= 1024) {
					suffix = "GB";
					size /= 1024;
				}
			}
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		// Amounts below one unit are returned as whole bytes, with no decimals and no prefix.
		if (bytes < unit) {
			return bytes + " B";
		}
		// exp is the whole number of times the unit fits as a power, and it selects the prefix
		// letter. Example: with si false, 1536 gives exp 1, prefix "Ki" and 1536 / 1024 = 1.5,
		// which prints as "1.50 KiB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
		        + (si ? "" : "i");
		// String.format uses the default locale, so the decimal separator may be a comma on some
		// devices.
		return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Returns the system's available memory in bytes.
	 */
	public static long available_mem(Context mContext) {
		// A new MemoryInfo is filled on each call, so the value always reflects the system state
		// at that moment. The method is static, so callers pass the Context used to reach the
		// activity service.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) mContext
		        .getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		long availableBytes = mi.availMem;
		Log.e("availableBytes", availableBytes + "");
		return availableBytes;
	}
}
