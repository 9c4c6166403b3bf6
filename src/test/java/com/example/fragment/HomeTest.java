/*
 * Robolectric tests of the main activity's home screen, opened past the guide before each test.
 * They check that the banner pager loads, advances on its own and opens the banner shown when
 * tapped. They also check that the shortcut and category grids and the hot-keyword tiles open the
 * lists they name, and that the top bar opens search. Screens that would be launched are checked
 * through the app's queue of started intents instead of being opened.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Phone;
import com.example.exam.ArticleActivity;
import com.example.exam.BeikeActivity;
import com.example.exam.ResSearchActivity;
import com.example.exam.ResSearchListActivity;
import com.example.exam.WebResDetail;
import com.gkw5u.gkw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Activity main;

	@Before
	public void openHome() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
		Phone.launch();
		main = Phone.next();
	}

	/**
	 * Each call removes the next intent from the queue, so calls must follow the clicks in the
	 * same order.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * A down and an up at (50, 50), 50 ms apart, sent as raw touch events so that whatever listens
	 * for touches on the pager sees a tap.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	/**
	 * The dot at the given index must have been created from dot_focused and every other dot from
	 * dot_normal, compared by the resource id the shadow records.
	 */
	private void assertDot(int focused) {
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.custom_space);
		for (int i = 0; i < dots.getChildCount(); i++)
			assertEquals(i == focused ? R.drawable.dot_focused : R.drawable.dot_normal,
					shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
	}

	@Test
	public void bannersLoadAdvanceByThemselvesAndATapOpensTheBannerShown() {
		final TextView title = (TextView) main.findViewById(R.id.article_title);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// The banners arrive asynchronously; seeing the first title means the first of the three
		// has loaded.
		assertTrue(Phone.waitFor(() -> "2025年高考报名时间公布".equals(title.getText().toString())));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.custom_space)).getChildCount());

		// After three idle seconds the pager must have moved by itself from item 0 to item 1, with
		// the title and dots following it.
		Phone.idle(3000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("高考数学压轴题解题思路", title.getText().toString());
		assertDot(1);

		// Setting the item directly must still update the title and dots, and the tap then opens
		// item 2's page with its url extra.
		pager.setCurrentItem(2, false);
		assertEquals("名校月考试卷合集", title.getText().toString());
		assertDot(2);
		tap(pager);
		Intent intent = started();
		assertEquals(WebResDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.exam-portal.example/news/yuekao.html", intent.getStringExtra("url"));
	}

	@Test
	public void shortcutsOpenTheListsTheyName() {
		GridView icons = (GridView) main.findViewById(R.id.gridView);
		// Each row pairs the activity grid item i opens with its expected "type" extra; null means
		// that extra is not checked.
		Object[][] expected = { { ResSearchListActivity.class, "hot" }, { ArticleActivity.class, null },
				{ ResSearchListActivity.class, "jszy" }, { BeikeActivity.class, "nopoint" } };
		for (int i = 0; i < expected.length; i++) {
			icons.performItemClick(icons.getChildAt(i), i, i);
			Intent intent = started();
			assertEquals(((Class<?>) expected[i][0]).getName(), intent.getComponent().getClassName());
			if (expected[i][1] != null)
				assertEquals(expected[i][1], intent.getStringExtra("type"));
		}
		GridView categories = (GridView) main.findViewById(R.id.gridView3);
		// Item 3 of the category grid opens the list with type "qimo".
		categories.performItemClick(categories.getChildAt(3), 3, 3);
		Intent intent = started();
		assertEquals(ResSearchListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("qimo", intent.getStringExtra("type"));
	}

	@Test
	public void hotKeywordTilesSearchTheirKeywordAndTheTopBarOpensSearch() {
		GridView keywords = (GridView) main.findViewById(R.id.gridView1);
		View tile = keywords.getChildAt(1);
		// The tile shows the keyword between '#' signs, but the search key passed on has them
		// stripped.
		assertEquals("#数学压轴题#", ((TextView) tile.findViewById(R.id.textView)).getText().toString());
		keywords.performItemClick(tile, 1, 1);
		Intent intent = started();
		assertEquals(ResSearchListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("search", intent.getStringExtra("type"));
		assertEquals("数学压轴题", intent.getStringExtra("key"));

		main.findViewById(R.id.home_top_bar).performClick();
		assertEquals(ResSearchActivity.class.getName(), started().getComponent().getClassName());
	}
}
