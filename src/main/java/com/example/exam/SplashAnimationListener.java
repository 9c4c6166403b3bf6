/*
 * When the splash animation ends, asks the splash activity to check for a first launch; start and
 * repeat events do nothing.
 */
package com.example.exam;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener{
	final SplashActivity activity; 
	SplashAnimationListener(SplashActivity splashActivity) {
		activity=splashActivity;
	}

	public void onAnimationEnd(Animation animation) {
		//动画结束后的处理事件方法
		activity.checkFirstLaunch();
	}

	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}

}
