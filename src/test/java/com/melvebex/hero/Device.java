package com.melvebex.hero;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;

import com.melvebex.hero.data.M_B_Constant_Data;
import com.melvebex.hero.data.ProgressWheel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The simulated device that AppLaunch and the tests start the app on, with the host's parts
 * that Robolectric lacks: package sizes delivered on a binder thread, and a record of kills.
 */
public class Device {
	public static final String MAIL = "com.example.mail", MUSIC = "com.example.music";
	/**
	 * One fixed update time for every package, so shown times never vary between runs.
	 */
	public static final long UPDATE_TIME = 1700000000000L;
	/**
	 * Written from the app's threads and read by the test, hence a concurrent list.
	 */
	public static final List<String> killed = new CopyOnWriteArrayList<String>();
	/** Packages whose size query the device refuses by throwing. */
	public static final List<String> refused = new CopyOnWriteArrayList<String>();
	/** Size callbacks wait until this opens, as on a slow device. */
	public static volatile CountDownLatch sizesHeld = new CountDownLatch(0);

	/** Package sizes reach the observer on another thread, as from a device's binder. */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class BinderPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected void getPackageSizeInfoAsUser(final String packageName, int userId,
				final Object observer) {
			// Robolectric keeps the stats given to addPackage in this private static field;
			// renaming it upstream breaks the lookup.
			Map<String, PackageStats> registered = ReflectionHelpers.getStaticField(
					ShadowPackageManager.class, "packageStatsMap");
			// Thrown on the caller's thread before any callback, so the observer never hears about
			// that package.
			if (refused.contains(packageName)) {
				throw new SecurityException("size query refused");
			}
			final PackageStats stats = registered.get(packageName);
			// One new thread per query: callbacks arrive off the main thread, at the same time and
			// in any order.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						sizesHeld.await();
						((IPackageStatsObserver) observer).onGetStatsCompleted(
								stats != null ? stats : new PackageStats(packageName), stats != null);
					} catch (Exception e) {
						// This ends only this thread; the observer is not told.
						throw new RuntimeException(e);
					}
				}
			}).start();
		}
	}

	/** Records each package that the app kills. */
	@Implements(ActivityManager.class)
	public static class KillRecordingActivityManager extends ShadowActivityManager {
		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			killed.add(packageName);
			super.killBackgroundProcesses(packageName);
		}
	}

	/**
	 * Running processes (the app's own, Mail with a ":sync" process, Music), their installed
	 * packages, half the RAM free, and internal storage; external storage when mounted.
	 */
	public static void setUp(boolean externalMounted) {
		Context context = RuntimeEnvironment.getApplication();
		// These statics outlive a test, so each setUp clears them.
		killed.clear();
		refused.clear();
		sizesHeld = new CountDownLatch(0);
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		// Mail: 3 MiB code and data, 2 MiB cache. Music: 300 KiB code and data, 1 MiB cache.
		// Caches total 3145728 bytes, 3.15 MB in SI units.
		packageManager.addPackage(packageInfo(MAIL, "Mail"), packageStats(MAIL, 3 << 20, 2 << 20));
		packageManager.addPackage(packageInfo(MUSIC, "Music"), packageStats(MUSIC, 300 << 10, 1 << 20));

		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		// The app's own process is listed, and Mail has a second process, ":sync".
		for (String name : new String[] { MAIL, context.getPackageName(), MUSIC, MAIL + ":sync" }) {
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
			process.processName = name;
			// pids 100 to 103 in list order.
			process.pid = processes.size() + 100;
			processes.add(process);
		}
		shadowOf(activityManager()).setProcesses(processes);
		// Half of getTotalRAM, so the wheel starts at 50 %.
		setAvailableMemory(M_B_Constant_Data.getTotalRAM() / 2);

		// Internal storage has a quarter of its blocks available, external three quarters.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 1000000, 1000000);
		if (externalMounted) {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8000000, 6000000, 6000000);
		}
	}

	public static void setAvailableMemory(long bytes) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.availMem = bytes;
		// The same total as getTotalRAM, so the two figures agree.
		memoryInfo.totalMem = M_B_Constant_Data.getTotalRAM();
		shadowOf(activityManager()).setMemoryInfo(memoryInfo);
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private static PackageInfo packageInfo(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.lastUpdateTime = UPDATE_TIME;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		return info;
	}

	private static PackageStats packageStats(String packageName, long codeSize, long cacheSize) {
		PackageStats stats = new PackageStats(packageName);
		stats.codeSize = codeSize;
		// dataSize equals codeSize.
		stats.dataSize = codeSize;
		stats.cacheSize = cacheSize;
		return stats;
	}

	/**
	 * Starts the launcher activity through the manifest's MAIN/LAUNCHER intent, and waits until
	 * the intro has shown the RAM wheel and its animation thread has ended.
	 */
	public static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ActivityController<? extends Activity> main = start(
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		final ProgressWheel wheel = (ProgressWheel) main.get().findViewById(R.id.progressBarTwo);
		// Waits up to 10 s for the wheel to have both an arc and a text. The 2500 ms sleep is a
		// fixed allowance for the animation thread, and one idle then runs its last posts.
		waitFor(() -> wheel.getProgress() > 0 && wheel.getText().length() > 0, 10000);
		Thread.sleep(2500);
		shadowOf(getMainLooper()).idle();
		return main;
	}

	/** Opens the screen that the given one started last. */
	public static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns; with none started it returns null
		// and start throws.
		return start(shadowOf(from).getNextStartedActivity()).get();
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// Only intents naming an explicit component can be started here.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and makes the window visible.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Runs the main looper in real time, while timers and worker threads go on, until done. */
	public static void waitFor(Callable<Boolean> done, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		// done is checked before each idle, and any exception it throws propagates.
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs the main thread's queued work between polls, so posts from worker threads reach
			// the views.
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
