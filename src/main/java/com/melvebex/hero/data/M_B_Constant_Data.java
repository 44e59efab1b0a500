/*
 * Static helpers shared by the screens: asset fonts, total RAM, and byte counts of internal and
 * external storage, each read fresh from the system on every call.
 */
package com.melvebex.hero.data;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;

import com.melvebex.hero.M_B_Main_Page;

public class M_B_Constant_Data {
	public static final String font_COPRGTB = "fonts/COPRGTB.TTF";
	public static final String font_COPRGTL = "fonts/COPRGTL.TTF";

	/**
	 * Stays 0 until the application's onCreate stores the display width.
	 */
	public static int screenwidth = 0;

	public static Typeface font_style(Context context, String font) {
		// Creates a new Typeface from the asset path on every call.
		return Typeface.createFromAsset(context.getAssets(), font);
	}

	/**
	 * MemTotal of /proc/meminfo, e.g. "MemTotal: 3000000 kB", in bytes.
	 */
	public static long getTotalRAM() {
		// Takes the second whitespace-separated token and multiplies it by 1024, so 3000000 kB
		// gives 3072000000 bytes.
		return Long.parseLong(M_B_Main_Page.getTotalRAM_old().split("\\s+")[1]) * 1024L;
	}

	public static String humanReadableByteCount(long bytes, boolean si) {
		return M_B_Main_Page.humanReadableByteCount(bytes, si);
	}

	/**
	 * Free bytes of internal storage (the data directory).
	 */
	public static long getFreeMemory() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	public static long getTotalMemory() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
	}

	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The result is only meaningful when externalMemoryAvailable returns true.
	 */
	public static long getTotalExternalMemorySize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
	}

	public static long getAvailableExternalMemorySize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}
}
