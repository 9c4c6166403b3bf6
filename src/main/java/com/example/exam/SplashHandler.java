/*
 * Routes splash messages: what 1000 opens the main screen, 1001 opens the guide, and any other
 * code is ignored.
 */
package com.example.exam;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		activity=splashActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.gotoMain();
			break;
		case 1001:
			activity.gotoGuide();
			break;
		}
		super.handleMessage(msg);
	}

}
