/*
 * Application object that, once per process, starts push notifications in debug mode, creates the
 * download task map and initialises DatabaseManager. getDownloadTasks exposes that map.
 */
package com.example.util;

import android.app.Application;

import com.example.school.DatabaseManager;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.notification.PushStarter;

public class GkwApplication extends Application{
	private Map downloadTasks;
	@Override
	public void onCreate() {
		super.onCreate();
		//开启推送功能
		PushStarter.setDebugMode(true);
		PushStarter.init(this); 
		//下载队列
		downloadTasks=new HashMap();
		DatabaseManager.init(this);	
	}
	public Map getDownloadTasks(){
		return downloadTasks;
	}

}
