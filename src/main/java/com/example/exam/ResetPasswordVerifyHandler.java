/*
 * RxJava callback for the password-reset code check. It parses the XML result and reads msg from
 * the first Message element. On "ok" it opens UpdPassActivity, passing the returned userid and the
 * activity's phone as username, and finishes this screen. Any other msg shows a wrong-code toast,
 * and an exception shows a timeout toast.
 */
package com.example.exam;

import android.content.Intent;

import com.example.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import rx.functions.Action1;

class ResetPasswordVerifyHandler implements Action1 {
	final RetrievepassActivity activity;
	private final XmlHelper xmlClient;
	
	ResetPasswordVerifyHandler(RetrievepassActivity retrievepassActivity, XmlHelper verifyClient) {
		activity=retrievepassActivity;
		xmlClient=verifyClient;
	}

	@Override
	public void call(Object result) {
		handleResetResponse((String) result);
	}

	public void handleResetResponse(String xml) {
		try {
			Document dom = xmlClient.parseXml(xml);
			Element item = (Element) dom.getElementsByTagName("Message").item(
					0);
			String msg = xmlClient.getElementText(item, "msg");
			if ("ok".equals(msg)) {
				String userId = xmlClient.getElementText(item, "userid");
				Intent intent = new Intent();
				intent.putExtra("userid", userId);
				intent.putExtra("username", activity.phone);
				intent.setClass(activity, UpdPassActivity.class);
				activity.startActivity(intent);
				// Finishing removes this screen from the back stack, so going back from the update
				// screen does not return here.
				activity.finish();
			} else {
				activity.showLongToast("验证码错误,请重新输入验证码");
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.showLongToast("验证失败,请求超时");
		}
	}
}
