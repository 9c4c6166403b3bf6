/*
 * Receives the seconds-left values of RegistActivity's countdown and shows each one on getSmsText.
 * When the stream completes, it puts back the label for requesting a code and makes the text
 * clickable again. Errors are only printed, and the label is left as it was.
 */
package com.example.exam;

class RegistCountdownSubscriber extends rx.Subscriber {
    final RegistActivity activity;

    RegistCountdownSubscriber(RegistActivity paramRegistActivity) {
        this.activity = paramRegistActivity;
    }

    public void showCountdown(Integer paramInteger) {
        this.activity.getSmsText.setText(paramInteger + "秒后重新获取");
    }

    @Override
    public void onNext(Object object) {
        showCountdown((Integer) object);
    }

    @Override
    public void onError(Throwable paramThrowable) {
        paramThrowable.printStackTrace();
    }

    @Override
    public void onCompleted() {
        this.activity.getSmsText.setText("获取验证码");
        this.activity.getSmsText.setClickable(true);
    }
}
