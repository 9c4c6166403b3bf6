/*
 * Robolectric tests of browsing: the title-bar tile menu and each screen its tiles open, the
 * channel, grade, region, lesson-prep, past-exam and typed resource lists, and keyword search with
 * suggestions and history. Screens are reached through Phone from a later start, and list rows are
 * tapped and read through their adapters. Loading is awaited by idling in steps until enough rows
 * or a hidden progress bar appear. Paging is brought about by selecting the last row and telling
 * the list's own scroll listener the scroll came to rest, after which the next page is expected to
 * be appended.
 */
package com.example.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.Phone;
import com.gkw5u.gkw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResourceListsTest {

	/**
	 * Runs before every test, so each one begins from Phone.setUp with the guide marked seen.
	 */
	@Before
	public void phone() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
	}

	/** Main, as a later start shows it. */
	private static Activity main() throws Exception {
		Phone.launch();
		return Phone.next();
	}

	private static Activity categoryTab() throws Exception {
		Activity main = main();
		main.findViewById(R.id.main_tab_category).performClick();
		// The 100 ms idle lets the category tab's content show before the title-bar button is
		// used.
		Phone.idle(100);
		return main;
	}

	/** The title-bar button opens the 15-tile menu; the tile at position is tapped. */
	private static void openMenuTile(Activity screen, int position) {
		// The popup's grid is laid out during the idle, so tap usually finds the tile as a child
		// view. A tile tap must also close the popup.
		screen.findViewById(R.id.progressImage).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		Phone.idle(100);
		tap((AdapterView<?>) popup.getContentView().findViewById(R.id.gridView), position);
		assertFalse(popup.isShowing());
	}

	private static void tap(AdapterView<?> list, int position) {
		// A laid-out child is used when the position is on screen. Otherwise the adapter builds
		// the row, so positions out of view can still be tapped.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null)
			row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static Intent started() {
		// getNextStartedActivity removes what it returns, so each call yields the next started
		// screen once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts of a view id in the list's rows, as shown (the footer has none). */
	private static List<String> texts(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		// Every adapter row is visited, footer included. Rows without the id, such as the footer,
		// are skipped, so the texts line up with resource rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(id) != null)
				texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Lets time pass until the list shows at least count rows; their titles. */
	private static List<String> rowsWhenLoaded(ListView list, int count) {
		// Polls at most 100 times of 100 ms. If fewer rows arrive it returns what is there, so the
		// caller's comparison fails showing the actual titles.
		for (int i = 0; i < 100 && list.getCount() - list.getFooterViewsCount() < count; i++)
			Phone.idle(100);
		return texts(list, R.id.title);
	}

	/** The user scrolls to the end of the list and lets go; the first row then shown. */
	private static int scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		Phone.idle(200);
		// The first visible row is taken before the next page is asked for, so a caller can check
		// the list still shows that place once the page arrives.
		int first = list.getFirstVisiblePosition();
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Phone.idle(200);
		return first;
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.titleText)).getText().toString();
	}

	/**
	 * The seven 试卷 channel titles in order: the first page shows five, and the next page brings
	 * the last two.
	 */
	private static final List<String> PAPERS = Arrays.asList("2025年高考语文全国卷I（含答案）", "2024年高考语文北京卷",
			"2025年高考数学全国卷II（理）", "2025届海淀区高三英语期末试卷", "2024年江苏省化学学业水平测试",
			"2025年高考历史真题（上海卷）", "2025年高考地理模拟试卷（广东）");

	@Test
	public void everyMenuTileOpensItsScreenFromTheCategoryTabAndFromAMenuScreen() throws Exception {
		Activity main = categoryTab();
		// Indexed by tile position: the screen class, then key/value pairs of string extras it
		// must carry.
		String[][] expected = { { "BeikeActivity" }, { "ChannelActivity", "t", "1", "name", "试卷" },
				{ "ChannelActivity", "t", "2", "name", "试题" }, { "ChannelActivity", "t", "3", "name", "教案" },
				{ "ChannelActivity", "t", "4", "name", "课件" }, { "ChannelActivity", "t", "5", "name", "学案" },
				{ "ChannelActivity", "t", "6", "name", "素材" }, { "ZhenTiActivity" }, { "AreaActivity" },
				{ "GradeActivity", "g", "11", "name", "高一" }, { "GradeActivity", "g", "12", "name", "高二" },
				{ "GradeActivity", "g", "13", "name", "高三" }, { "ResSearchListActivity", "type", "yuanchuang" },
				{ "ResSearchListActivity", "type", "shoufa" }, { "ResSearchListActivity", "type", "hot" } };
		Intent zhenti = null;
		for (int i = 0; i < expected.length; i++) {
			openMenuTile(main, i);
			Intent intent = started();
			assertEquals("com.example.exam." + expected[i][0], intent.getComponent().getClassName());
			// e walks the key/value pairs two at a time, checking each key's extra against the
			// following value.
			for (int e = 1; e < expected[i].length; e += 2)
				assertEquals(expected[i][e + 1], intent.getStringExtra(expected[i][e]));
			// Tile 7's intent opens the past-exam screen, which is itself a menu screen and is
			// started below.
			if (i == 7)
				zhenti = intent;
		}

		// A screen with the menu runs tiles 0-11 inside itself, the last three as screens of their own.
		Activity group = Phone.start(zhenti);
		openMenuTile(group, 1);
		// Tile 1 runs inside the group instead of being started, so the channel is found as the
		// group's current child and no intent is consumed.
		Activity inside = shown(group);
		assertTrue(inside instanceof ChannelActivity);
		assertEquals("试卷", title(inside));
		assertEquals(PAPERS.subList(0, 5), rowsWhenLoaded((ListView) inside.findViewById(R.id.reslist), 5));
		openMenuTile(inside, 8);
		assertTrue(shown(group) instanceof AreaActivity);
		// Tile 14 is one of the last three, so from inside a menu screen it still starts a screen
		// of its own, with type hot.
		openMenuTile(shown(group), 14);
		assertEquals("hot", started().getStringExtra("type"));
	}

	/** The screen shown: a menu screen shows the one it runs inside itself. */
	private static Activity shown(Activity screen) {
		// Descends through nested ActivityGroups to the innermost running child. A plain activity,
		// or a group with no current child, is returned as it is.
		while (screen instanceof ActivityGroup && ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity() != null)
			screen = ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
		return screen;
	}

	@Test
	public void aChannelListsItsResourcesPageByPageAndARowOpensItsDetail() throws Exception {
		Activity main = categoryTab();
		openMenuTile(main, 1);
		Activity channel = Phone.next();
		// The 300 ms idle lets the channel screen start its first fetch before the rows are
		// polled.
		Phone.idle(300);
		assertEquals("试卷", title(channel));
		ListView list = (ListView) channel.findViewById(R.id.reslist);
		assertEquals(PAPERS.subList(0, 5), rowsWhenLoaded(list, 5));
		// The progress bar is hidden once the first page is in.
		assertEquals(View.GONE, channel.findViewById(R.id.articleprogressBar).getVisibility());
		assertEquals("来源:Examly原创 分类:试卷/考试/套卷 下载:1520 次  大小:1.25MB", texts(list, R.id.artist).get(0));
		assertEquals("2025", texts(list, R.id.duration).get(0));

		scrollToEnd(list);
		// After the scroll the second page's two titles are appended, and row 2 opens rid 201.
		assertEquals(PAPERS, rowsWhenLoaded(list, 7));
		tap(list, 2);
		Intent detail = started();
		assertEquals(ResdetailedActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("201", detail.getStringExtra("rid"));
	}

	@Test
	public void aGradeListsItsResourcesPageByPageAndARowOpensItsDetail() throws Exception {
		// Every request still goes to the original selector. This wrapper only records which
		// thread asked for a grade page, so the fetching thread can be checked at the end.
		ProxySelector site = ProxySelector.getDefault();
		// Copy-on-write because fetch threads add to it while the test thread reads it.
		List<Thread> fetchers = new CopyOnWriteArrayList<Thread>();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (String.valueOf(uri.getQuery()).contains("action=grade"))
					fetchers.add(Thread.currentThread());
				return site.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		Activity main = categoryTab();
		openMenuTile(main, 11);
		Activity grade = Phone.next();
		Phone.idle(300);
		assertEquals("高三", title(grade));
		ListView list = (ListView) grade.findViewById(R.id.reslist);
		// A first page of five, then three more after the scroll, eight in all. Row 7 is tapped
		// and opens rid 901.
		assertEquals(5, rowsWhenLoaded(list, 5).size());
		scrollToEnd(list);
		List<String> rows = rowsWhenLoaded(list, 8);
		assertEquals(8, rows.size());
		assertEquals("2025年高考地理模拟试卷（广东）", rows.get(7));
		tap(list, 7);
		assertEquals("901", started().getStringExtra("rid"));
		// The pages came from the site, none fetched on the main thread.
		ProxySelector.setDefault(site);
		// At least one grade request was made, and none came from the main looper's thread.
		assertFalse(fetchers.isEmpty() || fetchers.contains(Looper.getMainLooper().getThread()));
	}

	@Test
	public void aRegionOpensTheListOfItsResources() throws Exception {
		openMenuTile(categoryTab(), 8);
		Activity area = Phone.next();
		ListView regions = (ListView) area.findViewById(R.id.listview);
		// Tapping the first region, 北京, opens a list whose title carries the region code 11.
		assertEquals("北京", texts(regions, R.id.title).get(0));
		tap(regions, 0);
		Activity list = Phone.next();
		assertEquals("地区搜索:11", title(list));
		assertEquals(Arrays.asList("2025年高考语文全国卷I（含答案）", "2024年高考语文北京卷", "高考作文素材：人物事例50则",
				"2025届海淀区高三英语期末试卷", "经济生活知识点汇总"), rowsWhenLoaded((ListView) list.findViewById(R.id.reslist), 5));
	}

	/** The categories shown once the lesson-prep list has loaded. */
	private static List<String> categories(Activity beike) {
		// Waits up to 100 idles of 100 ms for the lesson-prep progress bar to hide, then reads the
		// category names shown.
		for (int i = 0; i < 100 && beike.findViewById(R.id.beikeprogressBar).getVisibility() != View.GONE; i++)
			Phone.idle(100);
		return texts((ListView) beike.findViewById(R.id.beikelist), R.id.KeyName);
	}

	@Test
	public void lessonPrepDrillsDownASubjectsCategoriesGoesBackUpAndOpensALeafsList() throws Exception {
		openMenuTile(categoryTab(), 0);
		Activity beike = Phone.next();
		ListView list = (ListView) beike.findViewById(R.id.beikelist);
		assertEquals(Arrays.asList("必修一", "写作素材"), categories(beike));
		tap(list, 0);
		assertEquals(Arrays.asList("第一单元 现代诗歌", "第二单元 文言文"), categories(beike));
		// beike_setting_ib climbs back to the subject's top categories after one step down.
		beike.findViewById(R.id.beike_setting_ib).performClick();
		assertEquals(Arrays.asList("必修一", "写作素材"), categories(beike));
		beike.findViewById(R.id.beike_shuxue).performClick();
		// Choosing another subject selects its button, clears the previous one and loads that
		// subject's categories.
		assertTrue(beike.findViewById(R.id.beike_shuxue).isSelected());
		assertFalse(beike.findViewById(R.id.beike_yuwen).isSelected());
		assertEquals(Arrays.asList("集合与函数"), categories(beike));

		beike.findViewById(R.id.beike_yuwen).performClick();
		categories(beike);
		// Two taps on the first category go subject, unit, then leaf. Tapping a leaf opens a
		// resource list titled with the unit's name.
		tap(list, 0);
		categories(beike);
		tap(list, 0);
		Activity leaf = Phone.next();
		assertEquals("第一单元 现代诗歌", title(leaf));
		assertEquals(Arrays.asList("《沁园春·长沙》教案", "《沁园春·长沙》课件"), rowsWhenLoaded((ListView) leaf.findViewById(R.id.reslist), 2));
	}

	@Test
	public void aYearOfPastExamsOpensThatYearsList() throws Exception {
		openMenuTile(categoryTab(), 7);
		Activity zhenti = Phone.next();
		AdapterView<?> years = (AdapterView<?>) zhenti.findViewById(R.id.zhentigridView);
		// The years grid runs down to 2001 as its last tile; the 2025 tile opens a list titled
		// "2025年高考真题".
		int at = texts(years, R.id.textView).indexOf("2025");
		assertEquals("2001", texts(years, R.id.textView).get(years.getCount() - 1));
		tap(years, at);
		Activity list = Phone.next();
		assertEquals("2025年高考真题", title(list));
		assertEquals(Arrays.asList("2025年高考语文全国卷I（含答案）", "高考作文素材：人物事例50则", "2025年高考数学全国卷II（理）",
				"2025届海淀区高三英语期末试卷", "2025年高考历史真题（上海卷）"), rowsWhenLoaded((ListView) list.findViewById(R.id.reslist), 5));
	}

	@Test
	@Config(qualifiers = "w320dp-h320dp")
	public void aListOfATypeLoadsItsFirstPageAndKeepsItsPlaceWhenTheNextPageComes() throws Exception {
		openMenuTile(categoryTab(), 14);
		Activity hot = Phone.next();
		assertEquals("高考热点", title(hot));
		ListView list = (ListView) hot.findViewById(R.id.reslist);
		assertEquals(Arrays.asList("2025年高考语文全国卷I（含答案）", "2024年高考语文北京卷", "高考作文素材：人物事例50则",
				"高三语文一轮复习：文言实词", "2025年高考数学全国卷II（理）"), rowsWhenLoaded(list, 5));
		int place = scrollToEnd(list);
		assertTrue(place > 0);
		assertEquals("2025届海淀区高三英语期末试卷", rowsWhenLoaded(list, 6).get(5));
		Phone.idle(200);
		// The list keeps the first visible row it had before the sixth row arrived, rather than
		// jumping back to the top.
		assertEquals(place, list.getFirstVisiblePosition());
		tap(list, 5);
		assertEquals("301", started().getStringExtra("rid"));
	}

	@Test
	public void everyListTypeShowsItsTitleAndItsResources() throws Exception {
		// Each entry gives the type extra, the title its list must show and the title of its first
		// row.
		String[][] types = { { "jszy", "教师课件", "《沁园春·长沙》教案" }, { "yuanchuang", "Examly原创", "2025年高考语文全国卷I（含答案）" },
				{ "shoufa", "Examly首发", "《沁园春·长沙》课件" }, { "mxyk", "名校月考", "集合与函数单元测试" },
				{ "qimo", "期中/期末", "2024年高考语文北京卷" }, { "mxlk", "地区联考/名校联考", "2025届海淀区高三英语期末试卷" },
				{ "xyks", "学业水平考试", "高二物理力学专题训练" }, { "gkmn", "高考模拟/高考冲刺", "2025年高考语文全国卷I（含答案）" },
				{ "gkyc", "高考预测/高考押题", "2025年高考数学全国卷II（理）" }, { "ylfx", "一轮复习/基础知识", "高三语文一轮复习：文言实词" },
				{ "elfx", "专题训练/二轮复习", "高二物理力学专题训练" }, { "dycs", "单元测试/课后练习", "《烛之武退秦师》学案" },
				{ "jptj", "精品推荐", "高考作文素材：人物事例50则" } };
		for (String[] type : types) {
			// Each typed list is started directly with only its type extra, with no menu involved.
			Activity list = Phone.start(new Intent(Phone.context(), ResSearchListActivity.class).putExtra("type", type[0]));
			assertEquals(type[1], title(list));
			assertEquals(type[2], rowsWhenLoaded((ListView) list.findViewById(R.id.reslist), 1).get(0));
		}
	}

	@Test
	public void searchSuggestsKeywordsKeepsEachSearchInTheHistoryAndSearchesAgainFromIt() throws Exception {
		main().findViewById(R.id.home_top_bar).performClick();
		Activity search = Phone.next();
		ListView list = (ListView) search.findViewById(R.id.search_history_list);
		EditText box = (EditText) search.findViewById(R.id.search_text_box);
		box.setText("高考");
		// Typing in the box shows the site's keyword suggestions in the history list, each with
		// its resource count.
		rowsWhenLoaded(list, 4);
		assertEquals(Arrays.asList("高考作文", "高考语文", "高考数学", "高考历史"), texts(list, R.id.title));
		assertEquals(Arrays.asList("1个资源", "2个资源", "1个资源", "1个资源"), texts(list, R.id.duration));
		// A keyword with a space reaches the site whole: no suggestion holds "高考 语文".
		box.setText("高考 语文");
		assertTrue(Phone.waitFor(() -> texts(list, R.id.title).isEmpty()));
		box.setText("高考");
		rowsWhenLoaded(list, 4);
		// The search button opens the results for the box's text, titled with the keyword.
		search.findViewById(R.id.act_res_progressImage).performClick();
		Activity results = Phone.next();
		assertEquals("关键字搜索:高考", title(results));
		assertEquals(5, rowsWhenLoaded((ListView) results.findViewById(R.id.reslist), 5).size());

		Activity again = Phone.start(new Intent(Phone.context(), ResSearchActivity.class));
		ListView history = (ListView) again.findViewById(R.id.search_history_list);
		// A new search screen lists the keyword searched before. Tapping it starts a list of type
		// search with that key.
		assertEquals(Arrays.asList("高考"), texts(history, R.id.title));
		tap(history, 0);
		Intent intent = started();
		assertEquals("search", intent.getStringExtra("type"));
		assertEquals("高考", intent.getStringExtra("key"));
		// The adapter's last row is the clear button, itself a TextView. Clicking it empties the
		// history.
		View clear = history.getAdapter().getView(history.getCount() - 1, null, history);
		assertEquals("清除搜索记录", ((TextView) clear).getText().toString());
		clear.performClick();
		assertEquals(new ArrayList<String>(), texts(history, R.id.title));

		// No title holds "高考 语文" whole.
		Activity spaced = Phone.start(new Intent(Phone.context(), ResSearchListActivity.class).putExtra("type", "search")
				.putExtra("key", "高考 语文"));
		// Loading ends with the progress bar hidden and the empty-result toast, since no title
		// holds the spaced keyword.
		assertTrue(Phone.waitFor(() -> spaced.findViewById(R.id.resprogressBar).getVisibility() == View.GONE));
		assertEquals("没有任何数据", ShadowToast.getTextOfLatestToast());
	}
}
