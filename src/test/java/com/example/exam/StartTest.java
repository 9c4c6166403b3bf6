/*
 * Robolectric tests of how the app starts. On the first launch the splash leads to the guide, and
 * on later launches it goes straight to the main screen. The main screen's tabs each swap in their
 * own screen. The start replaces the stored home keywords with the site's list, unless the network
 * is off, in which case a toast appears and the stored list stays. Each test begins with
 * Phone.setUp and reads the screens a launch opens through Phone.next.
 */
package com.example.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.Phone;
import com.example.data.KeywordDao;
import com.gkw5u.gkw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void phone() throws Exception {
		Phone.setUp();
	}

	/**
	 * Collects the "name" value of every home category row the DAO lists, in the DAO's order, so
	 * tests can compare the stored keywords as a plain list.
	 */
	private static List<Object> homeKeywords() {
		List<Object> names = new ArrayList<Object>();
		for (Object row : new KeywordDao(Phone.context()).listHomeCategories())
			names.add(((Map<?, ?>) row).get("name"));
		return names;
	}

	@Test
	public void firstStartShowsTheGuideWhoseButtonOpensMainAndLaterStartsGoStraightToMain() throws Exception {
		Activity splash = Phone.launch();
		assertTrue(splash instanceof SplashActivity);
		Activity guide = Phone.next();
		assertTrue(guide instanceof GuideActivity);
		assertTrue(splash.isFinishing());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Jumps straight to the guide's last page without animation (for example page 2 of a
		// three-page adapter), where the start button sits; the idle that follows lets the page
		// settle before the click.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		Phone.idle(500);
		guide.findViewById(R.id.iv_start_weibo).performClick();
		assertTrue(Phone.next() instanceof MainActivity);
		assertTrue(guide.isFinishing());

		// This second launch checks that passing the guide once is remembered: the splash now
		// hands over to main directly and finishes.
		Activity again = Phone.launch();
		assertTrue(Phone.next() instanceof MainActivity);
		assertTrue(again.isFinishing());
	}

	@Test
	public void mainShowsEachTabsOwnScreen() throws Exception {
		Phone.guideSeen();
		Phone.launch();
		Activity main = Phone.next();
		assertTrue(main.findViewById(R.id.home_top_bar).isShown());
		// tabs and titles are parallel arrays: after the tab at index i is clicked, the shown
		// title must start with the string at index i, and the home top bar must be hidden for
		// every one of them.
		int[] tabs = { R.id.main_tab_category, R.id.main_tab_ress, R.id.main_tab_user, R.id.main_tab_more };
		int[] titles = { R.string.title_activity_subject, R.string.main_navigation_car, R.string.main_code_buy,
				R.string.main_navigation_more };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Phone.idle(100);
			assertFalse(main.findViewById(R.id.home_top_bar).isShown());
			assertTrue(((TextView) Phone.shown(main.getWindow().getDecorView(), R.id.titleText)).getText().toString().startsWith(main.getString(titles[i])));
		}
	}

	@Test
	public void startReplacesTheStoredHotKeywordsWithTheSitesOnes() throws Exception {
		new KeywordDao(Phone.context()).addHomeKeyword("旧关键词");
		Phone.launch();
		List<Object> expected = Arrays.<Object>asList("#高考作文#", "#数学压轴题#", "#英语听力#", "#物理实验#");
		// The site's keywords arrive asynchronously, so the test waits for the exact list; the old
		// keyword added first must no longer be among them.
		Phone.waitFor(() -> homeKeywords().equals(expected));
		assertEquals(expected, homeKeywords());
	}

	@Test
	public void withoutNetworkTheStartGoesOnAndKeepsTheStoredKeywords() throws Exception {
		Phone.setNetwork(false);
		new KeywordDao(Phone.context()).addHomeKeyword("旧关键词");
		Phone.launch();
		assertEquals("当前网络不可用，请稍后再试。", ShadowToast.getTextOfLatestToast());
		assertTrue(Phone.next() instanceof GuideActivity);
		// The name read back has '#' on both sides of the keyword added above, and it is the only
		// entry because the site's list never arrived.
		assertEquals(Arrays.<Object>asList("#旧关键词#"), homeKeywords());
	}
}
