/*
 * When the tab-switch animation on the registration screen ends, applies the look of the selected
 * tab. The chosen tab label gets the highlight color and the other label gets grey. The teacher or
 * personal form fields are then shown or hidden according to RegistActivity.teacherSelected.
 */
package com.example.exam;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {

    final RegistActivity activity;

    TabAnimationListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    public void onAnimationEnd(Animation animation) {

        // Teacher selected shows infoText and schoolText and hides personLayout and
        // selectPersonText; the else branch reverses each of these settings.
        if (activity.teacherSelected) {
            activity.teacherText.setTextColor(Color.parseColor("#00b3fe"));
            activity.personalText.setTextColor(Color.parseColor("#626262"));
            activity.infoText.setVisibility(View.VISIBLE);
            activity.schoolText.setVisibility(View.VISIBLE);
            activity.personLayout.setVisibility(View.GONE);
            activity.selectPersonText.setVisibility(View.GONE);
        } else {
            activity.personalText.setTextColor(Color.parseColor("#00b3fe"));
            activity.teacherText.setTextColor(Color.parseColor("#626262"));
            activity.infoText.setVisibility(View.GONE);
            activity.schoolText.setVisibility(View.GONE);
            activity.personLayout.setVisibility(View.VISIBLE);
            activity.selectPersonText.setVisibility(View.VISIBLE);
        }

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
