/*
 * Robolectric tests of the article screens reached from the home grid. They cover a tabbed list
 * laid out in a ViewPager, and paging that adds rows when the list is dragged up at its footer.
 * They also cover the tab indicator's slide and the detail screen, whose buttons move between
 * neighbouring articles, reload and share. Setup launches the app, clicks the second grid icon and
 * keeps the started ArticleActivity. Helpers read the rows of the current tab's list and the data
 * the detail's WebView last loaded, and background loading is polled with Phone.waitFor.
 */
package com.example.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.Phone;
import com.gkw5u.gkw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	/**
	 * Set before each test by openArticles; every helper reads from it.
	 */
	private ArticleActivity articles;

	/** Home → the articles shortcut (the second icon of the grid). */
	@Before
	public void openArticles() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
		Phone.launch();
		Activity main = Phone.next();
		GridView icons = (GridView) main.findViewById(R.id.gridView);
		// GridView item clicks need the child view; position 1 is the second icon.
		icons.performItemClick(icons.getChildAt(1), 1, 1);
		articles = (ArticleActivity) Phone.next();
	}

	private ListView shownList() {
		// The pager's current page selects which view in pageViewList holds the list, so after a
		// tab switch the helpers follow the new tab.
		int tab = ((ViewPager) articles.findViewById(R.id.pager)).getCurrentItem();
		return (ListView) ((View) articles.pageViewList.get(tab)).findViewById(R.id.reslist);
	}

	/** The texts of one field of the rows shown (the footer has none). */
	private List<String> shown(int field) {
		List<String> texts = new ArrayList<String>();
		ListView list = shownList();
		// Walks the laid-out child views, not all adapter items; the footer lacks the field and is
		// skipped by the null check.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(field);
			if (text != null)
				texts.add(text.getText().toString());
		}
		return texts;
	}

	private boolean showsTitles(String... titles) {
		return shown(R.id.title).equals(Arrays.asList(titles));
	}

	/** The user drags the list up and lets go. */
	private void dragUp() {
		ListView list = shownList();
		// One gesture: down at y 300, moves to y 200 and then y 100, and up a second after the
		// start, a 200-pixel upward drag. The idle afterwards lets the list react.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
		Phone.idle(100);
	}

	/** Where the tab indicator's slide ends. */
	private float indicatorX() {
		// Replays the indicator's current animation on a fresh Transformation and reads its x
		// translation. Start time 0 with time equal to the duration gives the final frame, and the
		// sizes of 1 only affect relative values.
		Animation slide = articles.findViewById(R.id.img1).getAnimation();
		Transformation end = new Transformation();
		slide.initialize(1, 1, 1, 1);
		slide.setStartTime(0);
		slide.getTransformation(slide.getDuration(), end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void theListPagesAtItsFooterAndARowOpensItsArticle() {
		assertTrue(Phone.waitFor(() -> showsTitles("2025年高考报名工作启动", "今年高考时间安排公布", "高考体检注意事项")));
		assertEquals(Arrays.asList("05-06", "05-02", "04-28"), shown(R.id.duration));
		assertEquals("各地2025年高考报名工作陆续启动，考生须按时完成网上报名和现场确认。", shown(R.id.artist).get(0));
		ListView list = shownList();
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("302", intent.getStringExtra("rid"));
		assertEquals("3", intent.getStringExtra("cid"));

		// Each drag at the end asks for the next page. The first adds one row; the second finds no
		// data and shows the empty toast, leaving 4 rows plus the footer.
		dragUp();
		assertTrue(Phone.waitFor(() -> showsTitles("2025年高考报名工作启动", "今年高考时间安排公布", "高考体检注意事项",
				"高考加分政策调整")));
		dragUp();
		assertTrue(Phone.waitFor(() -> "没有任何数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(4 + 1, shownList().getAdapter().getCount());
	}

	@Test
	public void theListLoadsOnceHoweverOftenThePagerIsLaidOut() throws Exception {
		assertTrue(Phone.waitFor(() -> shown(R.id.title).size() == 3));
		ListAdapter loaded = shownList().getAdapter();
		// Repeated layouts of the pager must not reload the list: the same adapter instance and
		// still 3 rows.
		for (int i = 0; i < 10; i++) {
			articles.findViewById(R.id.pager).requestLayout();
			Thread.sleep(50);
			Phone.idle(100);
		}
		assertSame(loaded, shownList().getAdapter());
		assertEquals(3, shown(R.id.title).size());
	}

	@Test
	public void eachTabShowsTheFirstPageOfItsCategoryAndTheIndicatorFollows() {
		assertTrue(Phone.waitFor(() -> shown(R.id.title).size() == 3));
		dragUp();
		assertTrue(Phone.waitFor(() -> shown(R.id.title).size() == 4));

		// The third tab button moves the pager to page 2 and slides the indicator to the rrdo3
		// offset, within half a pixel.
		articles.findViewById(R.id.btn3).performClick();
		ViewPager pager = (ViewPager) articles.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(articles.getResources().getDimension(R.dimen.rrdo3), indicatorX(), 0.5f);
		assertTrue(Phone.waitFor(() -> showsTitles("强基计划招生简章汇总")));

		// Paging without animation checks the other direction: the pager change checks the radio
		// button and moves the indicator.
		pager.setCurrentItem(1, false);
		assertTrue(((RadioButton) articles.findViewById(R.id.btn2)).isChecked());
		assertEquals(articles.getResources().getDimension(R.dimen.rrdo2), indicatorX(), 0.5f);
		assertTrue(Phone.waitFor(() -> showsTitles("四月联考成绩发布", "学业水平考试安排")));
		ListView list = shownList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// cid depends on the tab: 10 here, against 3 on the first tab.
		assertEquals("1001", intent.getStringExtra("rid"));
		assertEquals("10", intent.getStringExtra("cid"));
	}

	private static boolean showsArticle(Activity detail, String... parts) {
		// The content view must be shown before the WebView data counts; every part must appear in
		// the data last loaded with a base URL.
		if (!detail.findViewById(R.id.content_b).isShown())
			return false;
		String page = shadowOf((WebView) detail.findViewById(R.id.res_contents)).getLastLoadDataWithBaseURL().data;
		for (String part : parts)
			if (!page.contains(part))
				return false;
		return true;
	}

	@Test
	public void theDetailShowsTheArticleMovesToItsNeighboursReloadsAndShares() throws Exception {
		assertTrue(Phone.waitFor(() -> shown(R.id.title).size() == 3));
		ListView list = shownList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = Phone.next();
		assertTrue(Phone.waitFor(() -> showsArticle(detail, "2025年高考报名工作启动", "2025-05-06",
				"<b>陆续启动</b>")));

		// On the first article the download-manager button finds no data and toasts. The download
		// button then moves forward twice, and the manager button moves back one article.
		detail.findViewById(R.id.bottom_bar_download_manager).performClick();
		assertTrue(Phone.waitFor(() -> "没有任何数据".equals(ShadowToast.getTextOfLatestToast())));
		detail.findViewById(R.id.bottom_bar_download).performClick();
		assertTrue(Phone.waitFor(() -> showsArticle(detail, "今年高考时间安排公布", "2025-05-02")));
		detail.findViewById(R.id.bottom_bar_download).performClick();
		assertTrue(Phone.waitFor(() -> showsArticle(detail, "高考体检注意事项", "2025-04-28")));
		detail.findViewById(R.id.bottom_bar_download_manager).performClick();
		assertTrue(Phone.waitFor(() -> showsArticle(detail, "今年高考时间安排公布")));

		// The more button shows the pressed bar and reloads the article, now with text that was
		// not there before.
		detail.findViewById(R.id.bottom_bar_more).performClick();
		assertTrue(detail.findViewById(R.id.bar_pressed).isShown());
		assertTrue(Phone.waitFor(() -> showsArticle(detail, "今年高考时间安排公布", "高考于6月7日开始")));

		// Share goes through a chooser wrapping a SEND intent. Its subject is the title, and its
		// text joins the title, the article link built from id 302 and a suffix.
		detail.findViewById(R.id.bottom_bar_share).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("今年高考时间安排公布", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("今年高考时间安排公布http://www.exam-portal.example/news/click/index.aspx?id=302 (分享自题库助手Android)",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// The back button finishes the detail screen.
		detail.findViewById(R.id.bottom_article_detail_back).performClick();
		assertTrue(detail.isFinishing());
	}
}
