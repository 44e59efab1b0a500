/*
 * Each DisplayImage call starts its own fetch on a pool of three threads, with no cache, and posts
 * the decoded bitmap to the main looper through handler.
 */
package com.melvebex.hero.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images off the UI thread and shows them on the UI thread. A failed fetch leaves the
 * view's placeholder.
 */
public class ImageLoader {
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A null bitmap means the bytes could not be decoded, and nothing is posted.
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					// Any failure, such as a refused connection or an HTTP error, is only logged.
					Log.e("ImageLoader", url + ": " + e);
				}
			}
		});
	}
}
