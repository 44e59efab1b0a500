/*
 * Serves a 300×300 PNG from a local HttpServer and checks that ImageLoader replaces the
 * placeholder for a good URL and keeps it for a failing one.
 */
package com.melvebex.hero;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melvebex.hero.loader.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	@Test
	public void showsTheFetchedImageAndKeepsThePlaceholderOnFailure() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/image_300x300.png"));
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			OutputStream body = exchange.getResponseBody();
			body.write(png);
			body.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
			final ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
			shown.setImageResource(R.drawable.icon);
			ImageView failed = new ImageView(RuntimeEnvironment.getApplication());
			failed.setImageResource(R.drawable.icon);

			// Only /app.png has a handler, so /missing.png gets a 404 and its fetch fails.
			loader.DisplayImage(base + "/missing.png", failed);
			loader.DisplayImage(base + "/app.png", shown);
			// Waits until a bitmap 300 wide reaches the view. This shows that the fetch, the
			// decode and the post to the main looper all ran.
			Device.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 300, 10000);
			// The failing fetch runs on another pool thread. The pause and idle let anything it
			// posted reach the view before the placeholder is checked.
			Thread.sleep(200);
			shadowOf(getMainLooper()).idle();
			assertEquals(R.drawable.icon, shadowOf(failed.getDrawable()).getCreatedFromResId());
		} finally {
			server.stop(0);
		}
	}
}
