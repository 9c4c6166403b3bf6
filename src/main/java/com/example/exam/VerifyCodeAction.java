/*
 * Handles the server's reply to a verification-code request for RegistActivity. It reads msg from
 * the first Message element. "okInsertSend" counts as success: a toast is shown and the countdown
 * is started. Any other msg is shown as a toast, and getSmsText is reset and made clickable again.
 */
package com.example.exam;

import com.example.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class VerifyCodeAction implements rx.functions.Action1 {
    final RegistActivity activity;
    private final XmlHelper xmlHelper;

    VerifyCodeAction(RegistActivity paramRegistActivity, XmlHelper paramXmlHelper) {
        this.activity = paramRegistActivity;
        this.xmlHelper = paramXmlHelper;
    }

    @Override
    public void call(Object object) {
        handleVerifyResponse((String) object);
    }

    public void handleVerifyResponse(String str) {
        // parseXml is called outside the try; if it returns null, the exception from
        // getElementsByTagName is caught below.
        Document node = xmlHelper.parseXml(str);
        try {
            NodeList titleList = node.getElementsByTagName("Message");
            Element element = (Element) titleList.item(0);
            String msg = xmlHelper.getElementText(element, "msg");

            if ("okInsertSend".equals(msg)) {
                activity.showLongToast("验证码已发送成功");
                activity.startCountdown();
            } else {
                activity.showLongToast(msg);
                activity.getSmsText.setText("点击获取验证码");
                activity.getSmsText.setClickable(true);
            }

        } catch (Exception e) {
            activity.showLongToast("验证码获取失败,请求超时");
            activity.getSmsText.setText("点击获取验证码");
            activity.getSmsText.setClickable(true);
        }


    }

}
