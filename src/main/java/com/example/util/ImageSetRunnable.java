/*
 * Runs on the UI thread and puts the loaded bitmap into the request's view. It uses the loader's
 * placeholder drawable when loading gave null, and does nothing if the view now wants another url.
 */
package com.example.util;

import android.graphics.Bitmap;

/**
 * 设置图片
 *
 */
class ImageSetRunnable implements Runnable {

	final ImageLoader loader;
	 ImageRequest request;
	Bitmap bitmap;

	public ImageSetRunnable( ImageLoader loader,Bitmap bitmap, ImageRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	@Override
	public void run() {

		if (this.loader.isRequestStale(request)) {

		} else {
			if (bitmap != null) {
				request.imageView.setImageBitmap(bitmap);
			} else {
				request.imageView.setImageResource(this.loader.placeholderRes);
			}
		}
	}

}
