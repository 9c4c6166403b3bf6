package com.example.exam;

class CountdownSubscriber extends rx.k {
    final RegistActivity activity;

    CountdownSubscriber(RegistActivity paramRegistActivity) {
        this.activity = paramRegistActivity;
    }

    public void showCountdown(Integer paramInteger) {
        this.activity.getSmsText.setText(paramInteger + "秒后重新获取");
    }

    @Override
    public void a(Object object) {
        showCountdown((Integer) object);
    }

    @Override
    public void a(Throwable paramThrowable) {
        paramThrowable.printStackTrace();
    }

    @Override
    public void b_() {
        this.activity.getSmsText.setText("获取验证码");
        this.activity.getSmsText.setClickable(true);
    }
}
