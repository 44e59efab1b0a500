package com.melvebex.hero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvebex.hero.data.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Starts the app as its host does: `mvn -q test -Dtest=AppLaunch`. Prints the main page's
 * texts once the intro has shown the RAM wheel and saves target/main-page.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
		shadows = { Device.BinderPackageManager.class, Device.KillRecordingActivityManager.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

	@Test
	public void launch() throws Exception {
		Device.setUp(true);
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
		Device.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ProgressWheel wheel = (ProgressWheel) activity.findViewById(R.id.progressBarTwo);
				return wheel.getText().endsWith("%") && wheel.getProgress() > 0;
			}
		}, 10000);
		Thread.sleep(2000);
		Device.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		}, 0);
		View decor = activity.getWindow().getDecorView();
		print(decor);
		Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screenshot));
		FileOutputStream out = new FileOutputStream("target/main-page.png");
		screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/main-page.png");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ProgressWheel) {
			System.out.println("[wheel] " + ((ProgressWheel) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
