/*
 * Timer task that, on each run on the Timer's thread, sends a message with what set to 1 to the
 * activity's handler, so the handling happens on that handler's thread.
 */
package com.example.exam;

import android.os.Message;

import java.util.TimerTask;

/**
 * 监视下载进程的计时器任务
 * 
 */
class PollTimerTask extends TimerTask {
	/**
	 * 当前运行的试卷详细窗口Activity
	 */
	private final PaperDetailActivity activity;

	/**
	 * 创建监视下载进程的计时器任务
	 * 
	 * @param activity
	 *            当前运行的试卷详细窗口Activity
	 */
	PollTimerTask(final PaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Message message = new Message();
		message.what = 1;

		// 发送消息给Activity的handler处理器
		activity.handler.sendMessage(message);
	}

}
