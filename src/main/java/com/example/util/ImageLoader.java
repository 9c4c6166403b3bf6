/*
 * Loads images for ImageViews from memory, a disk cache file or the network. display records the
 * url each view wants, then sets a cached bitmap at once or queues an ImageLoadRunnable on a fixed
 * pool sized by the set_06 preference. Each later step calls isRequestStale against the shared
 * viewUrls map, so results for views rebound meanwhile are dropped.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import com.gkw5u.gkw.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	MemoryImageCache memoryCache = new MemoryImageCache();
	/**
	 * Views are held weakly, so an entry goes away once its view is collected; each value is the
	 * latest url asked for that view.
	 */
	private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	private CacheManager diskCache;
	final int placeholderRes = R.drawable.start;
	
	private int threadCount;
	private ExecutorService executor;
	private SharedPreferences prefs;
	private Context context;
	
	/**
	 * 构造方法
	 */
	public ImageLoader(Context context) {
		this.context = context;
		threadCount = 5;
		diskCache = new CacheManager(this.context);

		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		threadCount = prefs.getInt("set_06", 5);

		executor = Executors.newFixedThreadPool(threadCount);
	}

	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		// A missing file yields null, which loadBitmap treats as a cache miss.
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 70;
			// Halves both sides while each half stays at least 70. A 300 by 200 image becomes 150
			// by 100 with scale 2, then stops because 100 / 2 is below 70.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			b = BitmapFactory.decodeStream(stream2, null, o2);

		} catch (FileNotFoundException e) {
		}
		return b;
	}
	
	Bitmap loadBitmap(String url) {
		// The disk file for url is tried first. Only when it cannot be decoded is the image
		// downloaded, written to that file and decoded from it, so both paths apply the same
		// scaling. Any failure returns null.
		File f = diskCache.getCacheFile(url);

		Bitmap b = decodeFile(f);
		if (b != null)
			return b;

		FileOutputStream os = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			byte[] buf = CommonUtils.readAllBytes(conn.getInputStream());
			os = new FileOutputStream(f);
			os.write(buf);
			b = decodeFile(f);
		} catch (Exception ex) {
			Log.v("chenmingyu", ex.toString());
			ex.printStackTrace();
			b = null;
		}
		return b;

	}

	private void submitTask(String url, ImageView imageView) {

		ImageRequest request = new ImageRequest( this, url, imageView);
		executor.submit(new ImageLoadRunnable( this, request));
	}

	/**
	 * 显示图片
	 * 
	 * @param url
	 * @param imageView
	 */
	public void display(String url, ImageView imageView) {

		Boolean only_wifi = prefs.getBoolean("set_01", true);
		// With set_01 on (its default) and no WiFi (type 1), the view is left as it is.
		if (only_wifi && (NetworkUtil.getNetworkType(context) != 1))
			return;

		// Recorded before the cache lookup, so any request queued earlier for this view becomes
		// stale.
		viewUrls.put(imageView, url);

		Bitmap b = memoryCache.getBitmap(url);
		if (b != null) {
			imageView.setImageBitmap(b);
		} else {
			submitTask(url, imageView);
		}
	}

	boolean isRequestStale(ImageRequest request) {
		String url = (String) (viewUrls.get(request.imageView));
		// A request is stale when its view has no recorded url or now wants a different one.
		return (url == null) || (!url.equals(request.url));
	}
}
