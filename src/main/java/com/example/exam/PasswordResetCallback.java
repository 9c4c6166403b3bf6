/*
 * Receives the password-reset response as an RxJava action. The exact string "oksuccess" shows a
 * success toast and closes the activity; any other value, including null, shows a failure toast.
 */
package com.example.exam;

import rx.functions.Action1;

class PasswordResetCallback implements Action1{
	final UpdPassActivity activity;
	
    PasswordResetCallback(final UpdPassActivity paramUpdPassActivity)
    {
      this.activity = paramUpdPassActivity;
    }

    public void call(Object paramObject) {
		// A non-String value throws ClassCastException here.
		handleResult((String) paramObject);
	}
	
	public void handleResult(String paramString)
    {
      if ("oksuccess".equals(paramString)) {
        this.activity.showLongToast("新密码设置成功");
        this.activity.finish();
      } else {
        this.activity.showLongToast("新密码设置失败");
      }
    }
}
