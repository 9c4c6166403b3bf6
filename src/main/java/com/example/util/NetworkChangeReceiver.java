/*
 * Handles a single broadcast: it unregisters itself as soon as one arrives, then shows the
 * no-network dialog if neither mobile data nor Wi-Fi is connected.
 */
package com.example.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 
 * 收到广播后检查移动网络和Wifi的连接状态，均未连接时提示无网络。
 */ 
public class NetworkChangeReceiver extends BroadcastReceiver{ 
	String packageName=null;
    @Override 
    public void onReceive(Context context, Intent intent) { 
    	 //拿到一个网络连接的管理器
    	context.unregisterReceiver(this);
        packageName = context.getPackageName();  
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //拿到移动：ConnectivityManager.TYPE_MOBILE; 和Wifi的连接状态： ConnectivityManager.TYPE_WIFI;
       final NetworkInfo mobNetInfo =  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
       final NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //如果手机现在的连接状况是关闭了网络连接的话，执行这个判断里的代码
       if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
    	   NetworkUtil.showNoNetworkDialog(context);
       // 无网络连接  
         

      } 
    
    } 
    
	
}
