/*
 * Drives the app through Robolectric as a user would: launch, the guide screen, its last page, the
 * start button, then each remaining bottom tab of the main screen. After every step, show lets the
 * looper run, prints the activity's class name and visible texts, and writes a numbered PNG of its
 * window.
 */
package com.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gkw5u.gkw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app from its launcher as a phone would, follows each
 * screen it opens, prints each screen's activity and visible texts and saves a screenshot of it
 * under target/screens/. Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private int screens;

	@Test
	public void start() throws Exception {
		Phone.setUp();
		show(Phone.launch());
		Activity guide = Phone.next();
		show(guide);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Jumps straight to the last page without animation, where the button clicked next is
		// found.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		Phone.idle(500);
		show(guide);
		guide.findViewById(R.id.iv_start_weibo).performClick();
		Activity main = Phone.next();
		show(main);
		// Home is left out because MainActivity already checks it in onCreate.
		for (int tab : new int[] { R.id.main_tab_category, R.id.main_tab_ress, R.id.main_tab_user, R.id.main_tab_more }) {
			main.findViewById(tab).performClick();
			show(main);
		}
	}

	private void show(Activity activity) throws Exception {
		Phone.idle(1000);
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		printTexts(root, root);
		// createBitmap throws on a zero width or height, so the window must be laid out by this
		// point.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// screens is incremented first, so names start at 01; for example, the second screen is
		// 02-GuideActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file);
	}

	private static void printTexts(View root, View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Skips hidden views and views lying entirely outside the root's bounds, together with all
		// their children, so off-screen pager pages print nothing.
		if (!view.isShown() || at[0] >= root.getWidth() || at[0] + view.getWidth() <= 0
				|| at[1] >= root.getHeight() || at[1] + view.getHeight() <= 0)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(root, ((ViewGroup) view).getChildAt(i));
	}
}
