/*
 * Shows the SMS countdown on the get-code button. Each value sets a seconds-left label, and
 * completion restores the label and makes the button clickable again. Errors are only logged and
 * leave the button unchanged.
 */
package com.example.exam;

import rx.Subscriber;

class RetrievepassCountdownSubscriber extends Subscriber {
	final RetrievepassActivity activity;

	RetrievepassCountdownSubscriber(RetrievepassActivity retrievepassActivity) {
		activity=retrievepassActivity;
	}

	public void showCountdown(Integer remainingSeconds) {
		activity.getSmsButton.setText(remainingSeconds + "秒后重新获取");
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
	}

	@Override
	public void onCompleted() {
		activity.getSmsButton.setText("获取验证码");
		activity.getSmsButton.setClickable(true);
	}

	@Override
	public void onNext(Object arg0) {
		showCountdown((Integer) arg0);
	}
}
