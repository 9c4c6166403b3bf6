/*
 * Lazily created singleton holding every activity passed to addActivity, in the order added;
 * GradeActivity registers itself from onCreate.
 */
package com.example.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 保存已启动的Activity（单例）
 */
public class AppManager {
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	//添加Activity到堆栈
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}
}
