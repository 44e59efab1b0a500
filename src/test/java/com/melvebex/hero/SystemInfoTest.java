/*
 * Opens the system info list from the main activity and checks the label/value pairs in its rows,
 * including a row whose value is null. Tapping a row opens a screen showing that pair. Its Copy
 * button puts "label: value" on the clipboard, shows a toast and finishes the screen. Its Share
 * button starts a chooser whose inner intent carries only the value.
 */
package com.melvebex.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {
	/**
	 * Adapter positions of the rows under test: model, hardware and Android version.
	 */
	private static final int MODEL = 0, HARDWARE = 6, ANDROID_VERSION = 7;

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row and opens the DS_Share_Copy that it starts. */
	private static Activity tap(Activity info, int position) throws Exception {
		ListView list = (ListView) info.findViewById(R.id.lstinfo);
		// performItemClick needs a row view, so one is built from the adapter; the position is
		// passed as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return Device.next(info);
	}

	@Test
	public void listsDeviceFactsAndCopiesOrSharesThem() throws Exception {
		Device.setUp(true);
		ShadowBuild.setModel("Test Phone");
		// With a null hardware value the row's text is empty. The copy screen then shows a single
		// space, which is why the clipboard ends up with "Hardware:  ".
		ShadowBuild.setHardware(null);
		Activity main = Device.launch().get();
		main.findViewById(R.id.txtsystem_info).performClick();
		Activity info = Device.next(main);
		ListView list = (ListView) info.findViewById(R.id.lstinfo);
		View model = list.getAdapter().getView(MODEL, null, list);
		assertEquals("Model", text(model, android.R.id.text1));
		assertEquals("Test Phone", text(model, android.R.id.text2));
		View version = list.getAdapter().getView(ANDROID_VERSION, null, list);
		assertEquals(Build.VERSION.RELEASE, text(version, android.R.id.text2));
		assertEquals("", text(list.getAdapter().getView(HARDWARE, null, list), android.R.id.text2));

		Activity copy = tap(info, MODEL);
		assertEquals("Model", text(copy.getWindow().getDecorView(), R.id.lbl_androiddata));
		assertEquals("Test Phone", text(copy.getWindow().getDecorView(), R.id.txt_androiddata));
		copy.findViewById(R.id.btn_Copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds label, colon, space and value. The toast wraps that same text in
		// "Copied … to clipboard".
		assertEquals("Model: Test Phone", clipboard.getText().toString());
		assertEquals("Copied Model: Test Phone to clipboard", ShadowToast.getTextOfLatestToast());
		assertTrue(copy.isFinishing());

		Activity share = tap(info, ANDROID_VERSION);
		share.findViewById(R.id.btn_Share).performClick();
		// Share goes through a chooser. The wrapped intent's EXTRA_TEXT holds the value alone,
		// without its label.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Build.VERSION.RELEASE, sent.getStringExtra(Intent.EXTRA_TEXT));

		Activity missing = tap(info, HARDWARE);
		assertEquals(" ", text(missing.getWindow().getDecorView(), R.id.txt_androiddata));
		missing.findViewById(R.id.btn_Copy).performClick();
		assertEquals("Hardware:  ", clipboard.getText().toString());
	}
}
