/*
 * RxJava mapping function that POSTs a body to a URL, both taken from a two-element list. It
 * returns the response text for status 200 and null otherwise.
 */
package com.example.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class HttpPostCall implements rx.functions.Func1 {
    final XmlHelper xmlHelper;

    HttpPostCall(XmlHelper xmlhelper) {
        xmlHelper = xmlhelper;
    }

    @Override
    public Object call(Object o) {
    	//列表第0项为post的url
    	//列表第1项为post提交的数据
    	return httpPost((List)o);
    }
    /**
     * Element 0 must be the URL string and element 1 the body string. Other types or a shorter
     * list throw inside the try, and the method returns null.
     */
    public String httpPost(List request){
    	PrintWriter out =null;
    	String sResult = null;
        try {
        	URL url = new URL((String)request.get(0));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");  
            conn.setReadTimeout(5000);  
           
            out = new PrintWriter(conn.getOutputStream()); 
           out.print((String)request.get(1));
           out.flush();
           // getResponseCode sends the request, so the body must be flushed before this call.
           int responseCode = conn.getResponseCode();
           if (responseCode == HttpURLConnection.HTTP_OK) {          
        	  InputStream in = conn.getInputStream();
        	  sResult = CommonUtils.readText(in);
        	   		
        	  in.close();
        	  }
           	else {
        	   out.close();          
        	  sResult= null;          
           	}
        } catch (IOException e) {  
            e.printStackTrace();  
        }catch (Exception e) {
        e.printStackTrace();  
        }  
        return sResult; 
        }
    
	}
