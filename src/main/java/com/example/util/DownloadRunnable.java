/*
 * Streams one URL into a file named from the manager's save path, file name and format. It fills
 * the manager's DownloadTask, copies 1024-byte chunks while honouring the paused and exit states
 * set on that task, and updates the shared map. Afterwards it posts DownloadFinishRunnable to the
 * manager's handler unless the download was stopped.
 */
package com.example.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

 public class DownloadRunnable
  implements Runnable {
  
 final Runnable finishCallback;
 //关联DownloadManager对象
 final DownloadManager manager;
 public DownloadRunnable(DownloadManager manager){
	 this.manager = manager;
	 this.finishCallback =new DownloadFinishRunnable(this);
	 
 }
  @Override
  public void run() { 
	  InputStream inStream = null;  	  
	  FileOutputStream outStream = null;
	  // An empty URL skips the transfer, but running is still true, so the completion callback is
	  // still posted.
	  if(!"".equals(manager.url)){
		try {			
			System.out.println(manager.url +"------------------------------------");
			URLConnection httpConn  = new URL(manager.url).openConnection();
	        httpConn.connect();  
	        inStream= httpConn.getInputStream();        
			manager.totalSize = httpConn.getContentLength();
			byte[] buf = new byte[1024];
		
			// A content length of -1 or 0 writes no file, yet control still reaches the completion
			// step.
			if(manager.totalSize> 0 ){
				//保存下载信息 
				manager.taskInfo.setFileName(manager.fileName);
		    	manager.taskInfo.setTotalSize(manager.totalSize);  		    
			    manager.taskInfo.setPath(manager.url);
		      	//此处保存下载的TypeID
			    manager.taskInfo.setTypeId(manager.typeId);
			    manager.taskInfo.setState("downing");	
			    // taskId must be numeric. Otherwise parseInt throws, the catch prints the error
			    // and nothing is written.
			    manager.taskInfo.setId(Integer.parseInt(manager.taskId));
			    String logoUrl = "http://m.skinhost.example/skin/img/" + manager.format + ".png";
			    manager.taskInfo.setLogoUrl(logoUrl);
				outStream = new FileOutputStream(manager.savePath + "/" + manager.fileName + manager.format);
				int count, total = 0;
				while( (count = inStream.read(buf)) != -1){
					if(manager.running){
						// Polls every 500 ms while paused. The exit state clears running, which
						// also suppresses the completion callback.
						while("paused".equals(manager.taskInfo.getState())){
							Thread.sleep(500);
						}
						if("exit".equals(manager.taskInfo.getState())){
							manager.running = false;
							break;
						}
						
						outStream.write(buf, 0, count);	
						total = total + count;
						//更新下载大小
						manager.taskInfo.setDownloadedSize(total);
						//将任务保存至全局对象
						manager.tasks.put(manager.taskId,manager.taskInfo);
					}					
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(inStream != null || outStream != null){
				try {
					outStream.close();
					inStream.close();
				} catch (Exception e2) {
					
				}				
			}			
		}
	  }
	  //取消的下载不算完成
	  if(manager.running){
		  manager.handler.post(finishCallback);
	  }
	
      
  }
}
