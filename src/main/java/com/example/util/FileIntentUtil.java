/*
 * Builds an ACTION_VIEW intent for a local file, picking the MIME type from the file name's ending
 * so the system can offer a matching viewer.
 */
package com.example.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开已下载的文件
 */
public class FileIntentUtil {
	//文件名结尾的格式与打开类型
	private static final String[][] TYPES = {
		{ "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
		{ "doc", "application/msword" },
		{ "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
		{ "xls", "application/vnd.ms-excel" },
		{ "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
		{ "ppt", "application/vnd.ms-powerpoint" },
		{ "pdf", "application/pdf" },
		{ "txt", "text/plain" },
		{ "html", "text/html" },
		{ "htm", "text/html" },
		{ "rar", "application/x-rar-compressed" },
		{ "zip", "application/zip" },
		{ "swf", "application/x-shockwave-flash" },
		{ "apk", "application/vnd.android.package-archive" },
		{ "jpeg", "image/*" },
		{ "jpg", "image/*" },
		{ "png", "image/*" },
		{ "gif", "image/*" },
		{ "bmp", "image/*" },
		{ "mp3", "audio/*" },
		{ "wav", "audio/*" },
		{ "wma", "audio/*" },
		{ "mp4", "video/*" },
		{ "3gp", "video/*" },
		{ "avi", "video/*" },
		{ "wmv", "video/*" },
		{ "flv", "video/*" }
	};

	//按文件名结尾的格式生成查看文件的Intent
	public static Intent createOpenIntent(String path) {
		// Lower-casing makes the match case-insensitive: "Notes.PDF" becomes "notes.pdf" and gets
		// application/pdf.
		String name = path.toLowerCase();
		// Fallback when no ending matches, so any app that accepts files may offer itself.
		String type = "*/*";
		for (String[] t : TYPES) {
			// The first table entry whose text ends the name wins; the extension is compared
			// without its dot.
			if (name.endsWith(t[0])) {
				type = t[1];
				break;
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Lets the intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}
}
