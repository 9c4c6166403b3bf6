/*
 * Completes a download on the thread that owns the manager's Handler. It marks the task finished,
 * records it in DownloadDb unless that id and type are already recorded, and shows a completion
 * toast.
 */
package com.example.util;

import android.widget.Toast;

import com.example.data.DownloadDb;

import java.text.DecimalFormat;

class DownloadFinishRunnable implements Runnable {
	  final DownloadRunnable worker;
	  DownloadFinishRunnable(DownloadRunnable worker){
		  this.worker = worker; 
	  }
	  @Override
	  public void run() {
		  worker.manager.taskInfo.setState("finished");
		  DownloadDb dbHelper = new DownloadDb(worker.manager.context);
		  if(!dbHelper.isDownloaded(worker.manager.taskInfo.getId(),worker.manager.taskInfo.getTypeId())){
			  //计算文件大小
			  double fileSize=worker.manager.taskInfo.getTotalSize()*1.0 / 1024 * 1.0 / 1024 * 1.0;		 
			  DecimalFormat df=new DecimalFormat("##0.00");
			  // The stored path joins savePath, a slash, the file name and the format, the same
			  // path DownloadRunnable writes to.
			  dbHelper.addDownload(worker.manager.taskInfo.getFileName(),worker.manager.format,
					  worker.manager.taskId,df.format(fileSize) + "MB",worker.manager.savePath + "/" +
					  worker.manager.taskInfo.getFileName() + worker.manager.format,
					  Integer.toString( worker.manager.taskInfo.getTypeId()));
	  		}
 	 	Toast.makeText(worker.manager.context, worker.manager.taskInfo.fileName + "下载完成", Toast.LENGTH_SHORT).show();	
	}
  }
