/*
 * Holds the url and target view of one load, plus the loader that issued it.
 */
package com.example.util;

import android.widget.ImageView;

/**
 * 图片加载请求
 *
 */
class ImageRequest {

	final ImageLoader loader;
	public String url;
	public ImageView imageView;

	public ImageRequest( ImageLoader loader, String url,ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}

}
