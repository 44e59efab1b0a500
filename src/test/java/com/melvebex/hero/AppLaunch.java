/*
 * Prints the visible texts of the launched main page and draws its decor view into a PNG. The
 * shadows from Device stand in for the package-size and kill calls. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.melvebex.hero;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvebex.hero.data.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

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
		// Passing true mounts external storage as well.
		Device.setUp(true);
		Activity activity = Device.launch().get();
		View decor = activity.getWindow().getDecorView();
		print(decor);
		// The bitmap takes the decor view's laid-out size, so the image matches the configured
		// screen.
		Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screenshot));
		FileOutputStream out = new FileOutputStream("target/main-page.png");
		screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/main-page.png");
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with all of its children.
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
