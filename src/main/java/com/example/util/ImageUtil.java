/*
 * Image helper whose one method returns narrow bitmaps unchanged and filtered, scaled copies of
 * wide ones.
 */
package com.example.util;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageUtil {
	//图片最大宽度
	private static final int MAX_WIDTH = 720;

	//按比例缩小过宽的图片，宽度不超过MAX_WIDTH
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= MAX_WIDTH) {
			return bitmap;
		}
		// For example, 1440×900 becomes 720×450; a very flat 10000×5 image would compute 0, so the
		// height is kept at 1.
		int newHeight = Math.max(1, height * MAX_WIDTH / width);
		return Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, newHeight, true);
	}
}
