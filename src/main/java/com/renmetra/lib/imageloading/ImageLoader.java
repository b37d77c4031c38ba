package com.renmetra.lib.imageloading;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renmetra.lib.config.exception.LOGHB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The framework's own lazy image loader: a memory cache over a file cache, images downloaded and
 * decoded on a background pool, and shown in an ImageView with its ProgressBar. A url's cache file
 * is getCacheDir()/url.hashCode() followed by the url's extension (HBImageButton builds the same
 * name).
 */
public class ImageLoader {

	private static final String LOG = ImageLoader.class.getName();
	private static final String CACHE_FOLDER = "hbimages";

	private final Activity activity;
	private final int stubId;
	private boolean zoomEnabled;
	private final File cacheDir;
	private final LruCache<String, Bitmap> memoryCache;
	// The last image asked for each view, so that a late answer to an older request is dropped.
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public ImageLoader(Activity activity) {
		this(activity, 0, false);
	}

	/**
	 * @param stubId drawable shown while loading or when loading fails; 0 or less for none.
	 * @param zoomEnabled decode at full size, for a view that can be zoomed.
	 */
	public ImageLoader(Activity activity, int stubId, boolean zoomEnabled) {
		this.activity = activity;
		this.stubId = stubId;
		this.zoomEnabled = zoomEnabled;
		this.cacheDir = new File(activity.getCacheDir(), CACHE_FOLDER);
		this.cacheDir.mkdirs();
		this.memoryCache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public File getCacheDir() {
		return cacheDir;
	}

	public void DisplayImage(String url, ImageView imageView, ProgressBar progressBar) {
		display(url, null, imageView, progressBar);
	}

	public void DisplayImage(File file, ImageView imageView, ProgressBar progressBar) {
		display(file.getAbsolutePath(), file, imageView, progressBar);
	}

	private void display(final String key, final File file, final ImageView imageView, final ProgressBar progressBar) {
		imageViews.put(imageView, key);
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			return;
		}
		if (stubId > 0)
			imageView.setImageResource(stubId);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = file == null ? getBitmap(key) : decode(file, key);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(imageViews.get(imageView)))
							return;
						if (loaded != null)
							imageView.setImageBitmap(loaded);
						else if (stubId > 0)
							imageView.setImageResource(stubId);
						if (progressBar != null)
							progressBar.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	/**
	 * The url's bitmap from the memory cache, else the file cache, else downloaded; null when it
	 * can't be had. Blocking: call it off the UI thread.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null)
			return bitmap;
		String path = downloadImage(url);
		return path == null ? null : decode(new File(path), url);
	}

	/** The file that caches the url's image. */
	public String getPath(String url) {
		int dot = url.lastIndexOf(".");
		return getCacheDir() + "/" + url.hashCode() + (dot < 0 ? "" : url.substring(dot));
	}

	/**
	 * Downloads the url's image into the file cache, unless it is there already, and returns the
	 * file's path; null when the download fails. Blocking: call it off the UI thread.
	 */
	public String downloadImage(String url) {
		File file = new File(getPath(url));
		if (file.exists())
			return file.getPath();
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
		HttpURLConnection connection = null;
		try {
			part.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(file) ? file.getPath() : null;
		} catch (Exception e) {
			LOGHB.e(LOG + " downloadImage ", e.getMessage());
			part.delete();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** Decodes the file, scaled down by powers of two to the screen's width unless zoom is on. */
	private Bitmap decode(File file, String key) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), bounds);
			int required = activity.getResources().getDisplayMetrics().widthPixels;
			int sample = 1;
			while (!zoomEnabled && bounds.outWidth / (sample * 2) >= required && bounds.outHeight / (sample * 2) >= required)
				sample *= 2;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap != null)
				memoryCache.put(key, bitmap);
			return bitmap;
		} catch (Throwable e) {
			LOGHB.e(LOG + " decode ", e.getMessage());
			return null;
		}
	}

	/** Empties the memory cache and the file cache. */
	public void clearCache() {
		memoryCache.evictAll();
		File[] files = cacheDir.listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
	}
}
