/*
 * Read-only banner entry with no setters, so Gson fills its fields reflectively and callers read
 * them through getters.
 */
package com.example.file.model;

/**
 * 首页轮播图（由Gson按字段名从JSON列表解析）
 */
public class BannerItem {
	private String title;		// 标题
	private String url;			// 点击后打开的地址
	private String imagePath;	// 图片路径

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImagePath() {
		return imagePath;
	}
}
