/*
 * Full-screen splash. It starts a keyword load, makes sure the app directory exists and animates
 * the icon with SplashAnimationListener attached. checkFirstLaunch reads a stored flag and posts
 * message 1000 or 1001 to SplashHandler after one second. gotoMain and gotoGuide each open the
 * next screen and finish this one, so back does not return here.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.util.CommonUtils;
import com.gkw5u.gkw.R;

public class SplashActivity extends cn.jpush.android.b.PushBaseActivity {

	boolean isFirstIn = false;
	private ImageView iconView;
	private Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		new KeywordLoadTask(this)
				.execute(new String[] { "http://m.examres.example/app/activity/ActivityKwyWord.ashx?action=homword" });
		CommonUtils.ensureAppDir();
		initIconAnimation();
	}

	private void initIconAnimation() {
		iconView = ((ImageView) findViewById(R.id.splash_icon));
		AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(this,
				R.anim.splash_set);
		iconView.setAnimation(set);
		bindAnimationEnd(set);
	}

	private void bindAnimationEnd(AnimationSet set) {
		// loadAnimation's result is cast, so a null set simply gets no end listener and the next
		// screen never opens from here.
		if (null != set)
			set.setAnimationListener(new SplashAnimationListener(this));
	}

	final void checkFirstLaunch() {
		// Defaults to true, so a fresh install posts 1001; nothing in this class sets the flag to
		// false.
		isFirstIn = getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean(
				"isFirstIn", true);
		if (!isFirstIn)
			handler.sendEmptyMessageDelayed(1000, 1000L);
		else
			handler.sendEmptyMessageDelayed(1001, 1000L);
	}

	/**
	 * 跳转主界面
	 */
	final void gotoMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
		return;
	}

	/**
	 * 引导界面跳转的操作
	 */
	final void gotoGuide() {
		startActivity(new Intent(this, GuideActivity.class));
		finish();
		return;
	}
}
