/*
 * An RxJava Func1 that maps each Long it receives to the seconds left in RegistActivity's
 * countdown.
 */
package com.example.exam;

class RegistCountdownMapper implements rx.functions.Func1 {
    final RegistActivity activity;

    RegistCountdownMapper(RegistActivity paramRegistActivity) {
        this.activity = paramRegistActivity;
    }

    // seconds left of the 120-second resend countdown
    public Integer remainingSeconds(Long paramLong) {

        // Example: 0 gives 120 and 119 gives 1; the Long is narrowed with intValue before the
        // subtraction.
        return Integer.valueOf(120 - paramLong.intValue());

    }

    @Override
    public Object call(Object object) {

        return remainingSeconds((Long) object);
    }
}
