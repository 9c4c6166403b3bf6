package com.example.exam;

import android.graphics.Color;
import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {

    final RegistActivity activity;

    TabAnimationListener(RegistActivity paramRegistActivity) {
        this.activity = paramRegistActivity;
    }

    public void onAnimationEnd(Animation paramAnimation) {

        if (activity.teacherSelected) {
            activity.teacherText.setTextColor(Color.parseColor("#00b3fe"));
            activity.personalText.setTextColor(Color.parseColor("#626262"));
            activity.infoText.setVisibility(0);
            activity.schoolText.setVisibility(0);
            activity.personLayout.setVisibility(8);
            activity.selectPersonText.setVisibility(8);
        } else {
            activity.personalText.setTextColor(Color.parseColor("#00b3fe"));
            activity.teacherText.setTextColor(Color.parseColor("#626262"));
            activity.infoText.setVisibility(8);
            activity.schoolText.setVisibility(8);
            activity.personLayout.setVisibility(0);
            activity.selectPersonText.setVisibility(0);
        }

    }

    public void onAnimationRepeat(Animation paramAnimation) {

    }

    public void onAnimationStart(Animation paramAnimation) {

    }
}
