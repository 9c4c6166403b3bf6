/*
 * Background step of ImageLoader. It skips requests whose view now wants another url; otherwise it
 * loads and memory-caches the bitmap, then posts an ImageSetRunnable to the UI thread.
 */
package com.example.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 请求加载图片任务
 */
class ImageLoadRunnable implements Runnable {

	final ImageLoader loader;
	ImageRequest request;
	
	ImageLoadRunnable(ImageLoader loader,final ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void run() {
		if (loader.isRequestStale(request)) {
		} else {
			Bitmap bmp = this.loader.loadBitmap(request.url);
			this.loader.memoryCache.putBitmap(request.url, bmp);

			// The view may have been rebound during the load, so staleness is checked again.
			if (this.loader.isRequestStale(request))
				return;
		
			ImageSetRunnable setter = new ImageSetRunnable(this.loader, bmp, request);
			Activity activity = (Activity) (request.imageView.getContext());
			activity.runOnUiThread(setter);
		}
	}
}
