/*
 * Asks a server whether a download may start, then starts it. onPreExecute cancels the task when
 * no network is available. doInBackground fetches XML from the URL given as the first parameter.
 * onPostExecute reads state and msg from the first Message element, then either shows msg or
 * starts the DownloadManager and announces the file name.
 */
package com.example.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DownloadCheckTask extends AsyncTask
{	
	private Context context;
	private DownloadManager downloadManager;
	public DownloadCheckTask(Context ctx,DownloadManager downloadMgr){
		this.context = ctx;
		this.downloadManager = downloadMgr;
	}
	 protected String fetch(String... params) {
		String xml = null;
		 try {
			 XmlHelper xmlHelper = new XmlHelper();
			 // Any exception is printed and null is passed on to showResult.
			 xml = xmlHelper.requestXml(params[0]);	
			 
			 
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		 
		  return xml;
	  }
	
	
	 protected void showResult(String xml) {
		 String state = null;
		 String msg = null;		 
		 try {
			 XmlHelper xmlHelper = new XmlHelper();
			 Document doc = xmlHelper.parseXml(xml);
			 Element element = (Element)doc.getElementsByTagName("Message").item(0);			 
			 state = xmlHelper.getElementText(element, "state");
			 msg = xmlHelper.getElementText(element, "msg");
			 // A state of 0 means the request was refused and msg is shown. Any other number
			 // starts the download. A non-numeric state throws, so nothing is shown.
			 int iState = Integer.parseInt(state);
			 if(iState==0){
				 //显示错误提示息				
				 Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();				
			 }else{
			 	//启动下载线程
				downloadManager.startDownload();
				Toast.makeText(context, downloadManager.getFileName() +  "开始下载", Toast.LENGTH_SHORT).show();
			}				
			
		} catch (Exception e) {			
			e.printStackTrace();
		}		 
		
}
  @Override
   protected Object doInBackground(Object... params) {
      return this.fetch((String[])params);
  }
  @Override
   protected void onCancelled() {
      super.onCancelled();
   }

   
   @Override
   protected void onPostExecute(Object result) {
      this.showResult((String)result);
   }
   @Override
   protected void onPreExecute() {	   
       if(!NetworkUtil.isNetworkAvailable(context)){    		
    	   Toast.makeText(context, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();        
          // Cancelling before execution means doInBackground is skipped and onCancelled runs
          // instead of onPostExecute.
          this.cancel(true);
       } 
    
   }
}
