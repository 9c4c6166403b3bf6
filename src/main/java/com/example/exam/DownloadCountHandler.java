/*
 * Updates a download badge in the paper detail window. On any message, whatever its what value, it
 * counts the entries of the activity's cacheMap whose DownloadTask state is not "finished" and
 * shows that number, hiding the badge when the count is zero.
 */
package com.example.exam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.file.model.DownloadTask;
import com.gkw5u.gkw.R;

import java.util.Map;
import java.util.Set;

/**
 * 下载的试卷数量处理
 * 
 */
class DownloadCountHandler extends Handler {
	/**
	 * 当前运行的试卷详细窗口
	 */
	private final PaperDetailActivity activity;

	/**
	 * 创建下载试卷数量处理器
	 * 
	 * @param activity
	 *            当前运行的试卷详细窗口
	 */
	DownloadCountHandler(final PaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		// The badge view is looked up again on every message rather than kept in a field.
		TextView textView = (TextView) activity
				.findViewById(R.id.down_count);
		int count = 0;
		for (final Map.Entry entry : (Set<Map.Entry>) activity
				.cacheMap.entrySet()) {
			if (((DownloadTask) entry.getValue()).getState() != "finished") {
				++count;
			}
		}

		if (count == 0) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(Integer.toString(count));
		}

	}
}
