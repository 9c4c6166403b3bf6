/*
 * RxJava mapping function that sends a GET to the URL string it receives and returns the response
 * body as text. It returns null when the status is not 200 or when any exception occurs.
 */
package com.example.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

 class HttpGetCall implements rx.functions.Func1 {
    final XmlHelper xmlHelper;

    HttpGetCall(XmlHelper xmlhelper) {
        xmlHelper = xmlhelper;
    }

    @Override
    public Object call(Object o) {
    	return httpGet((String)o);
    }
    public String httpGet(String strUrl){
   	 String result = null;
   	try{
   		//url的创建
   		URL url = new URL(strUrl);
   		
   		//打开连接  
   		HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
            conn.setRequestMethod("GET");  
            // Reads time out after 10 seconds, while a connect timeout of 0 lets the connection
            // attempt wait without limit.
            conn.setReadTimeout(10000);  
            conn.setConnectTimeout(0);
            
            int responseCode = conn.getResponseCode();
        	if (responseCode == HttpURLConnection.HTTP_OK) {          
        	  InputStream in = conn.getInputStream();
        	  result = CommonUtils.readText(in);
        	  }    		
        } catch (IOException e) {  
            e.printStackTrace();  
        } catch (Exception e) {  

        e.printStackTrace();  
    } 
        return result; 
        }
    
}
