/*
 * Maps urls to bitmaps through soft references in a synchronized map, so the garbage collector may
 * reclaim bitmaps under memory pressure.
 */
package com.example.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存图片缓存
 *
 */
public class MemoryImageCache {

	private Map cache = Collections
			.synchronizedMap(new HashMap());

	/**
	 * 根据url获取图片
	 * @param url
	 * @return
	 */
	public Bitmap getBitmap(String url) {
		if (!cache.containsKey(url))
			return null;
		SoftReference ref = (SoftReference) cache.get(url);
		// Also null when the bitmap was reclaimed or when null was stored for url.
		return (Bitmap) ref.get();
	}

	/**
	 * 保存图片
	 * @param url
	 * @param bitmap
	 */
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference(bitmap));
	}

}
