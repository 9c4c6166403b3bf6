/*
 * RxJava callback for the send-verification-code request; it reads msg from the first Message
 * element of the XML reply. SendSuccess shows a sent toast and starts the activity's countdown.
 * The onemail and nophone codes show their own toast, and any other value shows the sending-limit
 * toast. Each of these non-success cases, like any exception, resets the get-code button's text
 * and makes it clickable.
 */
package com.example.exam;

import com.example.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import rx.functions.Action1;

class VerifyCodeResponseHandler implements Action1  {
	final RetrievepassActivity activity;
	private final XmlHelper xmlClient;
	VerifyCodeResponseHandler(RetrievepassActivity retrievepassActivity, XmlHelper client) {
		activity=retrievepassActivity;
		xmlClient=client;
	}
	@Override
	public void call(Object result) {
		handleVerifyResponse((String) result);
	}

	public void handleVerifyResponse(String xml) {
		// parseXml runs before the try, so anything it throws is not handled by the catch below.
		Document dom = xmlClient.parseXml(xml);
		try {
			Element item = (Element) dom.getElementsByTagName("Message").item(
					0);
			String msg = xmlClient.getElementText(item, "msg");
			if ("SendSuccess".equals(msg)) {
				activity.showLongToast("验证码已发送成功");
				// Only this branch leaves the button's text and clickable state unchanged.
				activity.startCountdown();
			} else if("onemail".equals(msg)){
				activity.showLongToast("邮箱不存在，请注册！");
				activity.getSmsButton.setText("点击获取验证码");
				activity.getSmsButton.setClickable(true);
			}else if("nophone".equals(msg)){
				activity.showLongToast("手机号不存在，请注册！");
				activity.getSmsButton.setText("点击获取验证码");
				activity.getSmsButton.setClickable(true);
			}else {
				// Any msg not matched above, including a missing one, is reported with this limit
				// message.
				activity.showLongToast("短信验证码已达到上限");
				activity.getSmsButton.setText("点击获取验证码");
				activity.getSmsButton.setClickable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showLongToast("验证码获取失败,请求超时");
			activity.getSmsButton.setText("点击获取验证码");
			activity.getSmsButton.setClickable(true);
		}
	}
}
