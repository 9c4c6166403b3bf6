/*
 * Robolectric tests of the category tab. They check that its resource list loads, grows at the
 * end, refreshes on a pull, opens a row's detail and switches subject. A second test checks that
 * StrictMode's leaked-SQLite check finds no cursor left open after database reads. Helpers open
 * the tab from the main screen, poll a condition for about ten seconds of idled time, and read the
 * titles of the rows that are laid out.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.strictmode.Violation;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.Phone;
import com.example.data.DownloadDb;
import com.example.exam.ResdetailedActivity;
import com.example.school.SchoolDb;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Before
	public void phone() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
	}

	/**
	 * Launches the app past the guide, selects the category tab and returns the fragment shown in
	 * main_content.
	 */
	private static CategoryFragment categoryTab() throws Exception {
		Phone.launch();
		FragmentActivity main = (FragmentActivity) Phone.next();
		main.findViewById(R.id.main_tab_category).performClick();
		Phone.idle(100);
		return (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	private static void until(BooleanSupplier condition) {
		// Polls at most 100 times with 100 ms idles in between, about ten seconds; on timeout it
		// returns quietly and leaves the next assertion to fail.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Phone.idle(100);
	}

	/** The titles of the rows the list shows. */
	private static List<String> shown(RecyclerView list) {
		List<String> titles = new ArrayList<String>();
		// Only laid-out children are read, so rows off screen are missed; children without a title
		// view, such as a footer, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
			if (title != null)
				titles.add(title.getText().toString());
		}
		return titles;
	}

	private static RecyclerView list(CategoryFragment tab) {
		// Reads firstPageView on every call, since switching subject can put a different list on
		// screen.
		return (RecyclerView) tab.firstPageView.findViewById(R.id.reslist);
	}

	/** The user pulls the list down from its top and lets go. */
	private static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		// The finger moves down in 30-pixel steps from y 30 to 390 and lifts at 400, a pull long
		// enough to start a refresh.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 400; y += 30)
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void theTabListsASubjectsResourcesLoadsMoreAtTheEndRefreshesAndOpensARow() throws Exception {
		CategoryFragment tab = categoryTab();
		RecyclerView list = list(tab);
		until(() -> !shown(list).isEmpty());
		assertEquals(View.GONE, tab.firstPageView.findViewById(R.id.resprogressBar).getVisibility());
		assertEquals("2025年高考语文全国卷I（含答案）", shown(list).get(0));
		TextView artist = (TextView) list.getChildAt(0).findViewById(R.id.artist);
		assertEquals("来源:Examly原创 分类:试卷/考试/套卷 下载:1520次  大小:1.25MB", artist.getText().toString());
		// The count is one more than the five resources, the extra item being the footer; loading
		// more must raise it to 7 + 1, two more resources.
		assertEquals(5 + 1, list.getAdapter().getItemCount());

		// Scrolling to the last item is what triggers loading the next page.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		until(() -> list.getAdapter().getItemCount() == 7 + 1);
		list.scrollToPosition(6);
		Phone.idle(200);
		assertTrue(shown(list).contains("高三语文一轮复习：文言实词"));

		list.scrollToPosition(0);
		Phone.idle(200);
		pull(tab.refreshLayout);
		// Refreshing must be on right after the release and end once the data returns, leaving the
		// list back at its first page of five.
		assertTrue(tab.refreshLayout.isRefreshing());
		until(() -> !tab.refreshLayout.isRefreshing());
		assertEquals(5 + 1, list.getAdapter().getItemCount());

		// Child 1 is the second row; its resource id "102" must reach the detail screen as the
		// "rid" extra.
		list.getChildAt(1).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ResdetailedActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("rid"));

		// btn3 switches the subject, and the list is looked up again because it may have been
		// replaced.
		tab.getView().findViewById(R.id.btn3).performClick();
		Phone.idle(200);
		RecyclerView chemistry = list(tab);
		until(() -> shown(chemistry).size() == 1);
		assertEquals(Arrays.asList("2024年江苏省化学学业水平测试"), shown(chemistry));

		// Without a network a pull says so and stops.
		Phone.setNetwork(false);
		pull(tab.refreshLayout);
		until(() -> !tab.refreshLayout.isRefreshing());
		assertFalse(tab.refreshLayout.isRefreshing());
		assertEquals("当前网络不可用，请稍后再试。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLeakCheckTheTabTurnsOnFindsNoCursorLeftOpen() throws Exception {
		categoryTab();
		// The current VM policy is kept so that finally restores it whether or not the assertions
		// pass.
		StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
		List<Violation> leaks = new CopyOnWriteArrayList<Violation>();
		// Reported, not fatal, here: the tab's own policy would end the test JVM.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, leaks::add).build());
		try {
			// Each read below goes through the download DB or the school DB; any cursor they leave
			// open is reported to the listener once it is collected.
			DownloadDb downloads = new DownloadDb(Phone.context());
			downloads.addDownload("2024年高考语文北京卷", ".doc", "102", "0.84MB", "/sdcard/2024年高考语文北京卷.doc", "0");
			assertEquals("/sdcard/2024年高考语文北京卷.doc", downloads.getDownloadPath(102));
			assertEquals(3, SchoolDb.loadCities("0").size());
			assertEquals(Arrays.asList("海淀一中", "海淀实验中学"), SchoolDb.loadSchoolNames("1101"));
			// Repeated gc and finalization give unreferenced cursors the chance to be finalized,
			// which is when StrictMode reports leaked SQLite objects; the copy-on-write list lets
			// the listener add entries from the finalizer thread.
			for (int i = 0; i < 5; i++) {
				System.gc();
				System.runFinalization();
			}
			assertEquals(new ArrayList<Violation>(), leaks);
		} finally {
			StrictMode.setVmPolicy(policy);
		}
	}
}
