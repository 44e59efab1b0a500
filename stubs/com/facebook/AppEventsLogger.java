// Stand-in for the Facebook app events logger (the analytics service is not rebuilt here).
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	/**
	 * Only logs, whereas the Facebook SDK reports an app activation.
	 */
	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}
}
