/*
 * AsyncTask whose only effect is a connectivity check in onPreExecute, on the thread that calls
 * execute. When NetworkUtil reports no network, it shows a short toast and cancels itself.
 * doInBackground does no work and returns null.
 */
package com.example.base;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.util.NetworkUtil;

public class NetworkCheckTask extends AsyncTask {
	
	private Context context;
	
	/**
	 * {@link NetworkCheckTask}的构造方法
	 */
	public NetworkCheckTask(Context context){
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return null;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		if(!NetworkUtil.isNetworkAvailable(context)){
			Toast.makeText(context, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
			// Once cancelled, AsyncTask calls onCancelled instead of onPostExecute when the task
			// finishes.
			cancel(true);
		}
	}

}
