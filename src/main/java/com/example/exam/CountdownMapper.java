package com.example.exam;

class CountdownMapper implements rx.c.c {
    final RegistActivity activity;

    CountdownMapper(RegistActivity paramRegistActivity) {
        this.activity = paramRegistActivity;
    }

    // seconds left of the 120-second resend countdown
    public Integer remainingSeconds(Long paramLong) {

        return Integer.valueOf(120 - paramLong.intValue());

    }

    @Override
    public Object a(Object object) {

        return remainingSeconds((Long) object);
    }
}
