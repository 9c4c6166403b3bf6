/*
 * Holds the settings and live state of one download and submits it to a thread pool shared by all
 * instances. DownloadRunnable reads and updates the package-visible fields while it runs, and
 * DownloadFinishRunnable reads them after completion.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.example.file.model.DownloadTask;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	int totalSize;
	Map tasks ;
	Context context;
	boolean running ;
	String fileName ="" ;
	String url = "" ;
	String savePath ="";
	String format="";
	String taskId;
	int typeId;
	DownloadTask taskInfo;
	/**
	 * Created on the constructing thread, so the completion callback runs on that thread's looper.
	 */
	Handler handler = new Handler();
	//定义线程池用来管理还在队列中的下载任务，所有下载共用一个
	private static ExecutorService executor;
	private int threadCount = 5;//默认最多五个线程同时下载
	private SharedPreferences prefs;
	
	public DownloadManager(Context ctx,String strSavePath,String strFileName,String strFormat,String strUrl,String strTaskId,Map map,int iTypeId){
		this.context = ctx;
		this.url = strUrl;
		this.savePath = strSavePath;
		this.fileName = strFileName;
		this.format = strFormat;
		this.running = true;	
		this.tasks = map;	
		this.taskInfo = new DownloadTask();
		this.taskId = strTaskId;	
		this.typeId = iTypeId;	
		//读取最大并行下载数
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// The pool size comes from "set_06", the value DownThrendPreference edits. The static pool
		// is built by the first instance only, so that instance's value sets its size.
		threadCount = prefs.getInt("set_06", 5);		
		//创建线程池(只在第一次下载时)
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadCount);
		}
	}
	//获取下载的文件名
	public String getFileName(){
		return fileName;
	}
	public void startDownload(){	
		//提交下载任务到线程池
		executor.submit(new DownloadRunnable(this));
		
	}
	
 
}
