/*
 * An RxJava Action1 that receives the raw registration reply string. An empty or null reply gives
 * a timeout toast; any other reply is passed, with the shared XmlHelper, to
 * RegistActivity.handleRegisterResult.
 */
package com.example.exam;

import com.example.util.XmlHelper;

class RegistResultAction implements rx.functions.Action1 {
    final RegistActivity activity;
    private final XmlHelper xmlHelper;

    RegistResultAction(RegistActivity paramRegistActivity, XmlHelper paramXmlHelper) {
        this.activity = paramRegistActivity;
        this.xmlHelper = paramXmlHelper;
    }

    @Override
    public void call(Object object) {
        handleRegistResponse((String) object);
    }

    public void handleRegistResponse(String str) {

        // "".equals(null) is false, so a null reply still reaches the second check and gets the
        // same toast.
        if ("".equals(str) || str == null) {
            this.activity.showLongToast("注册失败，请求超时");
        } else {
            this.activity.handleRegisterResult(this.xmlHelper, str);
        }

    }
}
