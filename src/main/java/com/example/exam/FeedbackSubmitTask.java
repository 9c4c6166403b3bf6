/*
 * Posts one piece of feedback off the main thread and reports the server's reply. onPreExecute
 * cancels the task when there is no network, and doInBackground sends the URL-encoded type and
 * content. onPostExecute parses the first Message element of the reply, toasts its msg and closes
 * the activity when state is "1".
 */
package com.example.exam;

import android.os.AsyncTask;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class FeedbackSubmitTask extends AsyncTask{
	final FeedbackActivity activity;

	FeedbackSubmitTask(FeedbackActivity activity){
		this.activity=activity;
	}
	/**
	 * 提交建议
	 * 
	 * */
	protected String postFeedback(String... params) {
		// Stays null when posting throws; the exception is only printed.
		String state = null;
		try {
			String url = params[0];
			String type = params[1];
			String contents = params[2];
			XmlHelper helper = new XmlHelper();
			String postData = "type=" + RegistActivity.encodeParam(type) + "&content=" + RegistActivity.encodeParam(contents);
			state = helper.post(url, postData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return state;
	}
	
	/**
	 * 显示建议提交结果
	 * */
	protected void showResult(String result) {
		XmlHelper helper=new XmlHelper();
		Document doc = helper.parseXml(result);
		// A missing document and a missing Message element both lead to the failure toast instead
		// of reading fields.
		Element root = doc == null ? null : (Element) doc.getElementsByTagName("Message").item(0);
		if (root == null) {
			Toast.makeText(activity, "网络异常，数据获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		String msg = helper.getElementText(root, "msg");
		String state = helper.getElementText(root, "state");

		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

		if (state.equals("1")) {
			activity.finish();
		}

	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast works because execute received a String[] as its varargs array, so arg0 is that
		// same String[].
		String[] params=(String[])arg0;
		return postFeedback(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
			// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no result
			// toast is shown.
			cancel(true);
		}
	}
	
}
