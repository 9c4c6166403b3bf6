/*
 * Drives the app's question bank tab (RessFragment) under Robolectric through its five pager
 * pages: papers, past-paper years, knowledge points, question search and paper composing. Every
 * test opens the tab with openQuestionBank. It reads list rows straight from adapters, waits for
 * exact row counts and fakes a list coming to rest at its end, since that rest is what asks for
 * the next page. Started activities are caught from the application's queue and written out as the
 * activity's simple name plus chosen extras. They are then started to check the detail screens,
 * whose question shows once the content view is visible.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.Phone;
import com.example.exam.DownManagerActivity;
import com.example.exam.FeedbackActivity;
import com.example.exam.PaperDetailActivity;
import com.example.exam.TikuListActivity;
import com.example.exam.TikuSearchListActivity;
import com.gkw5u.gkw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RobolectricTestRunner runs each test on the JVM against shadowed Android classes, which is what
 * lets shadowOf read toasts, dialogs, popups, started intents and scroll listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

	/**
	 * Runs before each test, so each test begins from Phone's set-up state with the guide marked
	 * as seen.
	 */
	@Before
	public void phone() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
	}

	/** Main, with the question bank tab open. */
	private static RessFragment openQuestionBank() throws Exception {
		// Each call launches the main screen again, so a second call in one test gets a new
		// fragment, built from whatever state the first one kept.
		Phone.launch();
		FragmentActivity main = (FragmentActivity) Phone.next();
		main.findViewById(R.id.main_tab_ress).performClick();
		Phone.idle(100);
		// The tab's fragment is looked up in R.id.main_content after the click and the idle; the
		// cast fails if another fragment sits there.
		return (RessFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/** Swipes to the tab's page, which checks its tab button. */
	private static View page(RessFragment ress, int tab) {
		// Passing false switches pages without the smooth scroll. tab must be 0 to 4, or the
		// button array below throws ArrayIndexOutOfBoundsException.
		ress.pager.setCurrentItem(tab, false);
		Phone.idle(100);
		assertTrue(((RadioButton) ress.getView().findViewById(
				new int[] { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5 }[tab])).isChecked());
		// pageViews is read as plain objects, hence the cast; the page's views are found inside
		// this view and not through the fragment's root.
		return (View) ress.pageViews.get(tab);
	}

	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		// getCount includes footer views such as a loading row, so they are left out. For example,
		// 15 papers and one footer give getCount 16, and rows 0 to 14 are read. This assumes no
		// header views.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			// Asking the adapter with a null convertView builds a fresh row, so rows scrolled off
			// screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	private static List<String> waitForRows(ListView list, int count) {
		// Only an exact match ends the wait. A list that passes count, for example by getting a
		// page twice, does not satisfy it.
		Phone.waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == count);
		return rows(list);
	}

	/** Scrolls the list to its end and lets it come to rest, as a fling does. */
	private static void scrollToEnd(ListView list) {
		// The last position counts the footer too, so the list is moved fully to its end.
		list.setSelection(list.getCount() - 1);
		Phone.idle(100);
		// Nothing in the test dispatches scroll states on its own, so the list's scroll listener
		// is handed SCROLL_STATE_IDLE directly, as happens when a fling stops.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The list rests at its end once more while the next page is still on its way: it comes once. */
	private static void restAgainAndGetOnePage(ListView list, int count) throws Exception {
		// A second rest event arrives while the first page request may still be in flight.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitForRows(list, count);
		// The pause gives a second, duplicate page time to land. The repeated wait then only
		// passes while the count is still exact: for example, 24 rows, not 33.
		Thread.sleep(500);
		assertEquals(count, waitForRows(list, count).size());
	}

	private static void tap(AdapterView<?> list, int position) {
		// setSelection brings the position on screen, so that getChildAt finds its view at
		// position minus the first visible position.
		list.setSelection(position);
		Phone.idle(100);
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		// performItemClick calls the list's OnItemClickListener, as a real tap would.
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
	}

	private static Intent started() {
		// Polls up to 100 times, idling between tries, because some activities are started only
		// after a background load. getNextStartedActivity takes the intent off the queue, so each
		// intent is returned once.
		for (int i = 0; i < 100; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null)
				return intent;
			Phone.idle(100);
		}
		throw new AssertionError("no activity was started");
	}

	private static String extras(Intent intent, String... keys) {
		// The greedy pattern removes everything up to the last dot, leaving for example
		// PaperDetailActivity. An absent extra is written as key=null.
		StringBuilder text = new StringBuilder(intent.getComponent().getClassName().replaceAll(".*\\.", ""));
		for (String key : keys)
			text.append(' ').append(key).append('=').append(intent.getStringExtra(key));
		return text.toString();
	}

	/** The loaded question's number and title (the content is hidden while one loads). */
	private static String shownQuestion(Activity detail) {
		// The content view is hidden while a question loads, so reading before it is visible could
		// give the previous question.
		Phone.waitFor(() -> detail.findViewById(R.id.content_b).getVisibility() == View.VISIBLE);
		return ((TextView) detail.findViewById(R.id.paper_detail_id)).getText() + " "
				+ ((TextView) detail.findViewById(R.id.paper_detail_title)).getText();
	}

	/**
	 * Returns the question shown after the button is clicked; navigation buttons are passed by id.
	 */
	private static String press(Activity detail, int button) {
		detail.findViewById(button).performClick();
		return shownQuestion(detail);
	}

	private static void chooseSubject(RessFragment ress, int which) {
		// progressImage opens the subject dialog; which is the item index in that dialog.
		ress.getView().findViewById(R.id.progressImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		Phone.idle(100);
	}

	private static String title(RessFragment ress) {
		return ((TextView) ress.getView().findViewById(R.id.titleText)).getText().toString();
	}

	/**
	 * Checks that the subject survives a relaunch: index 1 of the subject dialog is chosen, and
	 * the next fragment shows it in its title, its papers and the dialog's checked item.
	 */
	@Test
	public void theChosenSubjectIsKeptAndTheOpenTabReloadsForIt() throws Exception {
		RessFragment ress = openQuestionBank();
		ListView papers = (ListView) page(ress, 0).findViewById(R.id.reslist);
		assertEquals("题库--语文", title(ress));
		assertEquals("2014年高考语文（全国I卷）", waitForRows(papers, 15).get(0));

		chooseSubject(ress, 1);
		assertEquals("题库--数学", title(ress));
		assertEquals(Arrays.asList("2014年高考数学（全国I卷）", "2013年江苏省高二数学模拟"), waitForRows(papers, 2));

		// The fresh fragment from a new launch must take the kept subject, not the first one.
		ress = openQuestionBank();
		assertEquals("题库--数学", title(ress));
		papers = (ListView) page(ress, 0).findViewById(R.id.reslist);
		assertEquals("2014年高考数学（全国I卷）", waitForRows(papers, 2).get(0));
		ress.getView().findViewById(R.id.progressImage).performClick();
		// The dialog opens with item 1, the chosen subject, already checked.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void papersPageOnAndARowOpensThePapersFirstQuestion() throws Exception {
		RessFragment ress = openQuestionBank();
		ListView papers = (ListView) page(ress, 0).findViewById(R.id.reslist);
		waitForRows(papers, 15);
		scrollToEnd(papers);
		// The first page holds 15 papers and the next one 9, giving 24.
		restAgainAndGetOnePage(papers, 24);
		List<String> all = rows(papers);
		assertEquals("2013年上海市高一语文期末", all.get(23));

		tap(papers, 0);
		Intent intent = started();
		assertEquals("PaperDetailActivity rid=1 ac=group move=top sub=1", extras(intent, "rid", "ac", "move", "sub"));
		assertEquals("101 下列词语中没有错别字的一项是", shownQuestion(Phone.start(intent)));

		// A closed detail screen keeps no timer running.
		Timer timer = ReflectionHelpers.getField(Robolectric.buildActivity(PaperDetailActivity.class, intent)
				.setup().pause().stop().destroy().get(), "timer");
		// java.util.Timer throws IllegalStateException on schedule once it has been cancelled, so
		// this proves that destroy cancelled it.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1));
	}

	/** Later pages come from the chosen subject, and a re-created papers tab pages on from page 2. */
	@Test
	public void laterPapersPagesFollowTheSubjectAndARecreatedTab() throws Exception {
		RessFragment ress = openQuestionBank();
		ListView papers = (ListView) page(ress, 0).findViewById(R.id.reslist);
		waitForRows(papers, 15);
		scrollToEnd(papers);
		waitForRows(papers, 24);

		// Leaving for page 2 and coming back rebuilds the papers page: it shows the first 15
		// again, and the next rest must bring page 2 (24 rows), not page 3.
		page(ress, 2);
		page(ress, 0);
		waitForRows(papers, 15);
		scrollToEnd(papers);
		assertEquals(24, waitForRows(papers, 24).size());

		chooseSubject(ress, 1);
		waitForRows(papers, 2);
		// The adapter is kept, so that the wait below can see the list get a new one after the
		// rest at its end.
		Object before = papers.getAdapter();
		scrollToEnd(papers);
		Phone.waitFor(() -> papers.getAdapter() != before);
		// The math list still holds its two rows, so the later page was asked for that subject and
		// no rows of the first subject were added.
		assertEquals(Arrays.asList("2014年高考数学（全国I卷）", "2013年江苏省高二数学模拟"), rows(papers));
	}

	@Test
	public void pastPapersOfAYearPageOnAndOpenAPapersQuestions() throws Exception {
		RessFragment ress = openQuestionBank();
		AdapterView<?> years = (AdapterView<?>) page(ress, 1).findViewById(R.id.zhentigridView);
		// The test expects the grid to list years from the current one downward, so this position
		// picks 2014: for example, 2 in a current year of 2016.
		int position = Calendar.getInstance().get(Calendar.YEAR) - 2014;
		tap(years, position);
		Intent intent = started();
		assertEquals("TikuListActivity year=2014 sub=1", extras(intent, "year", "sub"));

		TikuListActivity list = (TikuListActivity) Phone.start(intent);
		assertEquals("2014年真题", ((TextView) list.findViewById(R.id.titleText)).getText().toString());
		ListView papers = (ListView) list.findViewById(R.id.reslist);
		// A year's list shows 20 papers at first and 22 after one more page.
		assertEquals("2014年高考语文（全国I卷）", waitForRows(papers, 20).get(0));
		scrollToEnd(papers);
		restAgainAndGetOnePage(papers, 22);
		assertEquals("2014年高考语文（新课标II卷）", rows(papers).get(21));

		tap(papers, 1);
		Intent detail = started();
		assertEquals("PaperDetailActivity rid=2 ac=group move=top sub=1", extras(detail, "rid", "ac", "move", "sub"));
		assertEquals("105 下列各句中加点成语使用恰当的一句是", shownQuestion(Phone.start(detail)));
	}

	@Test
	public void knowledgePointFoldersOpenAndGoBackAndALeafOpensItsQuestions() throws Exception {
		RessFragment ress = openQuestionBank();
		ListView points = (ListView) page(ress, 2).findViewById(R.id.listview);
		List<String> top = Arrays.asList("字音字形", "名句默写", "现代文阅读", "成语运用");
		assertEquals(top, waitForRows(points, 4));
		tap(points, 0);
		// A folder tap swaps the list's contents for the folder's children.
		assertEquals(Arrays.asList("多音字", "形近字"), waitForRows(points, 2));
		((View) ress.pageViews.get(2)).findViewById(R.id.ivSettings).performClick();
		// ivSettings goes up one level, back to the four top entries.
		assertEquals(top, waitForRows(points, 4));

		tap(points, 0);
		waitForRows(points, 2);
		// With the level having no deeper folders, this tap starts the detail screen for that
		// point's questions instead.
		tap(points, 0);
		Intent intent = started();
		assertEquals("PaperDetailActivity rid=01010101 ac=knowledge move=top sub=1", extras(intent, "rid", "ac", "move", "sub"));
		Activity detail = Phone.start(intent);
		assertEquals("102 下列加点字的读音正确的一项是", shownQuestion(detail));
		assertEquals("107 下列加点字读音全都相同的一组是", press(detail, R.id.bottom_bar_image3));
		// Pressing next on the last question shows a toast and leaves the question on screen.
		detail.findViewById(R.id.bottom_bar_image3).performClick();
		Phone.waitFor(() -> "已经是最后一道试题".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已经是最后一道试题", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.findViewById(R.id.content_b).isShown());

		// The tab made again shows the top level, where going back loads nothing.
		page(ress, 0);
		// Leaving for page 0 and coming back rebuilds the knowledge point page at the top level.
		View classes = page(ress, 2);
		assertEquals(top, waitForRows(points, 4));
		classes.findViewById(R.id.ivSettings).performClick();
		// At the top level, going back starts no load, so the progress bar stays gone.
		assertEquals(View.GONE, classes.findViewById(R.id.classprogressBar).getVisibility());
	}

	private static void pick(View page, int button, int item) {
		// Opens the picker's dialog and chooses the item at that index.
		page.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void questionSearchTakesThePickersAndPagesOn() throws Exception {
		RessFragment ress = openQuestionBank();
		View search = page(ress, 3);
		// Searching with no picker set starts the search list, which shows 4 rows and then 7 after
		// one more page.
		search.findViewById(R.id.button1).performClick();
		TikuSearchListActivity all = (TikuSearchListActivity) Phone.start(started());
		ListView found = (ListView) all.findViewById(R.id.reslist);
		waitForRows(found, 4);
		scrollToEnd(found);
		restAgainAndGetOnePage(found, 7);
		assertEquals("下列加点字读音全都相同的一组是", rows(found).get(6));

		// Waits until the picker has a click listener, since without one the click would open no
		// dialog.
		Phone.waitFor(() -> search.findViewById(R.id.spinner_tixing).hasOnClickListeners());
		pick(search, R.id.spinner_tixing, 1);
		pick(search, R.id.spinner_leixng, 1);
		pick(search, R.id.spinner_nianji, 3);
		pick(search, R.id.spinner_nianfen, 1);
		assertEquals("选择题", ((TextView) search.findViewById(R.id.spinner_tixing)).getText().toString());
		search.findViewById(R.id.button1).performClick();
		Intent intent = started();
		// The picked indices reach the intent as these values; grade and year are not the indices
		// themselves.
		assertEquals("TikuSearchListActivity sub=1 type=1 lei=1 grade=13 year=2014",
				extras(intent, "sub", "type", "lei", "grade", "year"));
		found = (ListView) Phone.start(intent).findViewById(R.id.reslist);
		assertEquals(Arrays.asList("下列词语中没有错别字的一项是", "下列加点字的读音正确的一项是", "下列各句中加点成语使用恰当的一句是"),
				waitForRows(found, 3));

		tap(found, 2);
		Intent detail = started();
		// A question opened from search is shown alone: ac=one with move=no.
		assertEquals("PaperDetailActivity rid=105 ac=one move=no", extras(detail, "rid", "ac", "move"));
		assertEquals("105 下列各句中加点成语使用恰当的一句是", shownQuestion(Phone.start(detail)));
	}

	private static AdapterView<?> typeGrid(RessFragment ress, String... counts) {
		AdapterView<?> grid = (AdapterView<?>) page(ress, 4).findViewById(R.id.filter_list);
		// Waits until the grid shows one child per given count, then types each count into the row
		// at the same index.
		Phone.waitFor(() -> grid.getChildCount() == counts.length);
		for (int i = 0; i < counts.length; i++)
			((TextView) grid.getChildAt(i).findViewById(R.id.txt_filter_num)).setText(counts[i]);
		return grid;
	}

	private static AlertDialog submit(RessFragment ress) {
		// Keeps the current dialog, so that the wait can tell when a new one appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((View) ress.pageViews.get(4)).findViewById(R.id.button1).performClick();
		Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The chosen questions open one after another, the first and the last of them included. */
	@Test
	public void aComposedPaperShowsWhatWasFoundAndOpensTheChosenQuestionsInTurn() throws Exception {
		RessFragment ress = openQuestionBank();
		typeGrid(ress, "2", "1", "0", "0");
		AlertDialog result = submit(ress);
		assertEquals("试题筛选结果", shadowOf(result).getTitle().toString());
		List<String> found = new ArrayList<String>();
		ListView list = (ListView) shadowOf(result).getView().findViewById(R.id.reslist);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			found.add(((TextView) row.findViewById(R.id.txt_filter_typename)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txt_filter_value)).getText() + "/"
					+ ((TextView) row.findViewById(R.id.txt_filter_num)).getText());
		}
		// Each result row shows type, then count found, then count asked.
		assertEquals(Arrays.asList("选择题 2/2", "填空题 1/1", "阅读题 0/0", "作文 0/0"), found);

		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent intent = started();
		// rid joins the chosen ids with a comma after each one: 2 of the first type and 1 of the
		// second give 101,102,103.
		assertEquals("PaperDetailActivity rid=101,102,103, ac=one move=more", extras(intent, "rid", "ac", "move"));
		Activity detail = Phone.start(intent);
		assertEquals("101 下列词语中没有错别字的一项是", shownQuestion(detail));
		assertEquals("102 下列加点字的读音正确的一项是", press(detail, R.id.bottom_bar_image3));
		assertEquals("103 补写出下列名句中的空缺部分", press(detail, R.id.bottom_bar_image3));
		detail.findViewById(R.id.bottom_bar_image3).performClick();
		assertEquals("已经是最后一道试题", ShadowToast.getTextOfLatestToast());
		// bottom_bar_downLoad_manager moves back one question, stopping with a toast at the first.
		assertEquals("102 下列加点字的读音正确的一项是", press(detail, R.id.bottom_bar_downLoad_manager));
		assertEquals("101 下列词语中没有错别字的一项是", press(detail, R.id.bottom_bar_downLoad_manager));
		detail.findViewById(R.id.bottom_bar_downLoad_manager).performClick();
		assertEquals("已经是第一道试题", ShadowToast.getTextOfLatestToast());
		assertEquals("102 下列加点字的读音正确的一项是", press(detail, R.id.bottom_bar_image3));
	}

	@Test
	public void composingRefusesEmptyOrAllZeroCountsAndSaysWhenNothingIsFound() throws Exception {
		RessFragment ress = openQuestionBank();
		// An empty field gets an error set on it, and nothing is submitted.
		AdapterView<?> grid = typeGrid(ress, "1", "", "0", "0");
		((View) ress.pageViews.get(4)).findViewById(R.id.button1).performClick();
		assertEquals("不能为空！", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_filter_num)).getError().toString());
		typeGrid(ress, "0", "0", "0", "0");
		((View) ress.pageViews.get(4)).findViewById(R.id.button1).performClick();
		assertEquals("选择试题数量不能全部为0", ShadowToast.getTextOfLatestToast());

		// Asking only for a type that has no questions still opens the result dialog; its positive
		// button then gives the not-found toast.
		typeGrid(ress, "0", "0", "0", "2");
		submit(ress).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle(100);
		assertEquals("没有找到任何试题。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theQuestionDetailShowsTheQuestionGoesThroughThePaperAndOpensItsMoreMenu() throws Exception {
		RessFragment ress = openQuestionBank();
		ListView papers = (ListView) page(ress, 0).findViewById(R.id.reslist);
		waitForRows(papers, 15);
		tap(papers, 0);
		Activity detail = Phone.start(started());
		assertEquals("试题详情", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
		assertEquals("101 下列词语中没有错别字的一项是", shownQuestion(detail));
		// The rating is compared with a tolerance of 0.01, since it is a float.
		assertEquals(3.5f, ((RatingBar) detail.findViewById(R.id.ratingbar_Small)).getRating(), 0.01f);
		assertEquals("题型：选择题  知识点:形近字", ((TextView) detail.findViewById(R.id.paper_detail_artist)).getText().toString());
		// Reads the HTML last handed to the WebView through loadDataWithBaseURL.
		String page = shadowOf((WebView) detail.findViewById(R.id.res_contents)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.startsWith("<p>A．迫不急待") && page.contains("【参考答案】") && page.endsWith("<div >B</div>"));

		assertEquals("102 下列加点字的读音正确的一项是", press(detail, R.id.bottom_bar_image3));
		assertEquals("101 下列词语中没有错别字的一项是", press(detail, R.id.bottom_bar_downLoad_manager));
		detail.findViewById(R.id.bottom_bar_downLoad_manager).performClick();
		Phone.waitFor(() -> "已经是第一道试题".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已经是第一道试题", ShadowToast.getTextOfLatestToast());

		// bottom_bar_image5 opens a popup menu, which the shadow application records as its latest
		// popup window.
		detail.findViewById(R.id.bottom_bar_image5).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.textView2).performClick();
		// Choosing a menu entry closes the menu before the activity starts.
		assertFalse(menu.isShowing());
		assertEquals(FeedbackActivity.class.getName(), started().getComponent().getClassName());
		detail.findViewById(R.id.bottom_bar_image5).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.textView3).performClick();
		Intent history = started();
		assertEquals(DownManagerActivity.class.getName(), history.getComponent().getClassName());
		// The history screen is told which list to show through the extra g.
		assertEquals("downhistory", history.getStringExtra("g"));
	}
}
