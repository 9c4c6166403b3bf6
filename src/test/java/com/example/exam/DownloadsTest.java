/*
 * Robolectric tests of the resource detail screen, favourites, downloads, the running-download
 * list and the download history, driven through the shared Phone helper that every test
 * re-prepares in phone(). The helpers start a screen from an intent and poll until its id field
 * shows the requested rid. They also pop started intents and the latest popup or dialog from the
 * shadow application, tap list rows with their dialog menus, and read the titles a list shows.
 * Downloaded files land under the external-storage download folder and are read back byte for
 * byte. SlowNetwork installs itself as the default ProxySelector so chosen file downloads stop
 * part-way until the test releases them.
 */
package com.example.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.Phone;
import com.example.data.CollectDao;
import com.example.data.DownloadDb;
import com.example.file.model.DownloadTask;
import com.example.util.CommonUtils;
import com.example.util.GkwApplication;
import com.gkw5u.gkw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Resource detail, favourites, downloads, running downloads and the download history. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * Title of question 105. Toasts, favourite rows, history rows and file names are built by
	 * appending text to it.
	 */
	private static final String QUESTION = "下列各句中加点成语使用恰当的一句是";

	/**
	 * Runs before every test, so each one begins from Phone.setUp followed by guideSeen.
	 */
	@Before
	public void phone() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
	}

	/** The resource's detail, as a list row opens it, once loaded. */
	private static Activity detail(String rid) throws Exception {
		// The detail loads in the background, so the screen counts as loaded only once its res_id
		// field shows this rid; waitFor's result is asserted so a timeout fails the test here
		// rather than at a later lookup.
		Activity detail = Phone.start(new Intent(Phone.context(), ResdetailedActivity.class).putExtra("rid", rid));
		assertTrue(Phone.waitFor(() -> rid.equals(text(detail, R.id.res_id))));
		return detail;
	}

	/** One question's detail, as the question search opens it, once loaded. */
	private static Activity question(String rid) throws Exception {
		// The extras ac=one, move=no, sub=0 are the ones the favourites and history row menus are
		// later expected to send for a question.
		Activity question = Phone.start(new Intent(Phone.context(), PaperDetailActivity.class).putExtra("rid", rid)
				.putExtra("ac", "one").putExtra("move", "no").putExtra("sub", "0"));
		assertTrue(Phone.waitFor(() -> rid.equals(text(question, R.id.paper_detail_id))));
		return question;
	}

	/** A row of the user centre, from a later start. */
	private static Activity fromUserCentre(int row) throws Exception {
		// Phone.next returns the next started screen, here the main screen. The 100 ms idle lets
		// the user tab's content appear before the row inside it is clicked.
		Phone.launch();
		Activity main = Phone.next();
		main.findViewById(R.id.main_tab_user).performClick();
		Phone.idle(100);
		main.findViewById(row).performClick();
		return Phone.next();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls walk through the
	 * started screens in order and never return the same one twice.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View menu() {
		// Only the most recent popup is inspected, so this must follow the click that opens the
		// menu; it fails if that popup is already dismissed.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu.getContentView();
	}

	private static String extras(Intent intent, String... keys) {
		// Turns an intent into one comparable line, e.g. class
		// com.example.exam.DownManagerActivity with g=down gives "DownManagerActivity g=down". An
		// absent extra shows as "null".
		StringBuilder text = new StringBuilder(intent.getComponent().getClassName().replace("com.example.exam.", ""));
		for (String key : keys)
			text.append(' ').append(key).append('=').append(intent.getStringExtra(key));
		return text.toString();
	}

	/** The titles the list shows. */
	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		// A hidden list yields no titles, because the loop stops when isShown is false. Footer
		// rows are subtracted from the count, and each row is built fresh from the adapter, so
		// rows scrolled out of view are still read.
		for (int i = 0; list.isShown() && i < list.getCount() - list.getFooterViewsCount(); i++)
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
		return titles;
	}

	/** Taps the row and picks an item of its menu; the menu's items. */
	private static CharSequence[] rowMenu(ListView list, int position, int item) {
		// The row view comes from the adapter and its position doubles as the id. The list answers
		// by showing its row menu as an AlertDialog, which is then the latest one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The item labels are read before the click, so the caller gets the menu as shown. The 100
		// ms idle after the click lets the chosen action update the list or start a screen.
		CharSequence[] items = shadowOf(menu).getItems();
		shadowOf(menu).clickOnItem(item);
		Phone.idle(100);
		return items;
	}

	/** The user scrolls to the end of the list and lets go. */
	private static void scrollToEnd(ListView list) {
		// setSelection alone reports no scroll state, so after layout the listener the screen
		// registered is fetched from AbsListView's private mOnScrollListener field. It is then
		// told the scroll came to rest at the end, which the paging tests expect to bring the next
		// page.
		list.setSelection(list.getCount() - 1);
		Phone.idle(200);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Phone.idle(200);
	}

	/**
	 * The tab the download manager shows, started into its tab content with the manager as its parent,
	 * as the platform's TabHost does (Robolectric's keeps only the tab's intent and its parent).
	 */
	private static Activity tab(Activity manager) {
		// The content intent is read from the shadow tab spec and started under the spec's tag in
		// the manager's LocalActivityManager. Its decor view goes into tabcontent so the tab's
		// views are attached and isShown in rows() holds. The parent is set so the tab reaches the
		// manager through getParent.
		TabHost.TabSpec spec = shadowOf(((TabActivity) manager).getTabHost()).getCurrentTabSpec();
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		LocalActivityManager group = ((ActivityGroup) manager).getLocalActivityManager();
		((ViewGroup) manager.findViewById(android.R.id.tabcontent)).addView(group.startActivity(spec.getTag(), content).getDecorView());
		shadowOf(group.getCurrentActivity()).setParent(manager);
		Phone.idle(100);
		return group.getCurrentActivity();
	}

	private static File downloaded(String name) {
		// With an empty name this is the download folder itself, as the storage test compares it
		// against.
		return new File(Environment.getExternalStorageDirectory(), "com.example.gkw/download/" + name);
	}

	@Test
	public void theDetailShowsTheResourceItsPageSharesItAndItsMoreMenuAddsItToFavouritesOnce() throws Exception {
		// Resource 103 costs nothing and shows "免费", against "3点" for 104 below.
		assertEquals("免费", text(detail("103"), R.id.point_count));
		Activity detail = detail("104");
		assertEquals("资源详情", text(detail, R.id.titleText));
		assertEquals("《沁园春·长沙》课件", text(detail, R.id.title));
		assertEquals("来源：网友上传  大小:2.40MB  下载扣点:3 点", text(detail, R.id.artist));
		assertEquals("09/02/2024 08:00:00", text(detail, R.id.duration));
		assertEquals("3点", text(detail, R.id.point_count));
		ImageView icon = (ImageView) detail.findViewById(R.id.list_image);
		// The icon is fetched in the background; the wait ends only once a 120-pixel-wide bitmap
		// replaces the placeholder.
		assertTrue(Phone.waitFor(() -> {
			Drawable image = icon.getDrawable();
			return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 120;
		}));
		assertEquals("http://apps.examres.example/ActivityCatetory.aspx?id=104",
				shadowOf((WebView) detail.findViewById(R.id.resdetailed_contents)).getLastLoadedUrl());

		// The first tap on the screen, on "more", shows its menu.
		detail.findViewById(R.id.bottom_resdetailed_more).performClick();
		View menu = menu();
		// textView1 adds to favourites. The second tap proves a resource is stored once and the
		// duplicate is refused with a toast.
		menu.findViewById(R.id.textView1).performClick();
		assertEquals("《沁园春·长沙》课件已加入收藏夹", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.textView1).performClick();
		assertEquals("该记录已经存在", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.textView3).performClick();
		assertEquals("DownManagerActivity g=downhistory", extras(started(), "g"));
		detail.findViewById(R.id.bottom_resdetailed_downloading).performClick();
		assertEquals("DownManagerActivity g=down", extras(started(), "g"));

		detail.findViewById(R.id.bottom_resdetailed_shared).performClick();
		// The share button starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent with
		// the title as subject and title plus link plus suffix as text.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("《沁园春·长沙》课件", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("《沁园春·长沙》课件http://www.examres.example/donw/click/index.aspx?id=104 (分享自学海示例网Android)",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutMountedStorageTheDownloadFolderIsStillNamed() {
		// Even with storage unmounted, getDownloadDir still answers the path under the external
		// storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(downloaded("").getPath(), CommonUtils.getDownloadDir());
	}

	@Test
	public void aResourceTheSiteLacksShowsAnErrorAndTheDetailAndDownloadScreensStopTickingOnceLeft() throws Exception {
		// rid 999 is one the site has no resource for, so loading ends in the network error toast
		// instead of filled fields.
		ActivityController<ResdetailedActivity> detail = Robolectric.buildActivity(ResdetailedActivity.class,
				new Intent(Phone.context(), ResdetailedActivity.class).putExtra("rid", "999")).setup();
		assertTrue(Phone.waitFor(() -> "网络异常，数据获取失败".equals(ShadowToast.getTextOfLatestToast())));
		ActivityController<DownActivity> downloads = Robolectric.buildActivity(DownActivity.class).setup();
		detail.pause().stop().destroy();
		downloads.pause().stop().destroy();
		// After both screens are destroyed, any message 1 already queued is removed. The 2.3 s
		// real-time sleep gives a background loop still running the chance to post it again;
		// neither handler may receive it.
		detail.get().handler.removeMessages(1);
		downloads.get().handler.removeMessages(1);
		Thread.sleep(2300);
		assertFalse(detail.get().handler.hasMessages(1) || downloads.get().handler.hasMessages(1));
	}

	@Test
	public void favouritesListResourcesAndQuestionsOnTwoTabsTwentyAPageAndTheRowMenuOpensOrDeletes() throws Exception {
		// Twenty-one resource favourites are stored directly, one more than the list's first page
		// of 20, with rids 501 to 521.
		CollectDao earlier = new CollectDao(Phone.context());
		for (int i = 1; i <= 21; i++)
			earlier.addCollect("资源" + i, ".doc", String.valueOf(500 + i), "1.00MB", "06/08/2025 10:30:00", "0");
		Activity question = question("105");
		question.findViewById(R.id.bottom_bar_image5).performClick();
		View more = menu();
		more.findViewById(R.id.textView1).performClick();
		assertEquals(QUESTION + "已加入收藏夹", ShadowToast.getTextOfLatestToast());
		more.findViewById(R.id.textView1).performClick();
		assertEquals("该记录已经存在", ShadowToast.getTextOfLatestToast());
		// A question favourite is stored under 1 in isCollected's second argument and is not seen
		// under 0, which is what separates the two tabs below.
		assertTrue(earlier.isCollected(105, 1) && !earlier.isCollected(105, 0));

		Activity favourites = fromUserCentre(R.id.user_my_collect);
		assertEquals("我的收藏", text(favourites, R.id.titleText));
		ListView list = (ListView) favourites.findViewById(R.id.act_collect_take_lv);
		assertEquals(20, rows(list).size());
		// The 21st row comes only after scrolling to the end. The footer is then GONE, since
		// nothing further remains to load.
		scrollToEnd(list);
		assertEquals(21, rows(list).size());
		assertEquals(View.GONE, ((CollectTakeActivity) favourites).footerView.getVisibility());
		// Item 0 (详细) opens the first row, 资源1, as rid 501. Item 1 (删除) then removes it, so 资源2
		// leads and the page refills to 20 rows.
		rowMenu(list, 0, 0);
		assertEquals("ResdetailedActivity rid=501", extras(started(), "rid"));
		assertArrayEquals(new String[] { "详细", "删除", "全部删除" }, rowMenu(list, 0, 1));
		assertEquals("资源2", rows(list).get(0));
		assertEquals(20, rows(list).size());

		favourites.findViewById(R.id.main_tab_history).performClick();
		assertEquals(Arrays.asList(QUESTION), rows(list));
		rowMenu(list, 0, 0);
		assertEquals("PaperDetailActivity rid=105 move=no ac=one sub=0",
				extras(started(), "rid", "move", "ac", "sub"));
		// Item 2 (全部删除) on the question tab empties it.
		rowMenu(list, 0, 2);
		assertEquals(0, rows(list).size());

		// Switching to the now empty tab leaves none of the other tab's rows on screen.
		favourites.findViewById(R.id.main_tab_down).performClick();
		assertEquals(20, rows(list).size());
		favourites.findViewById(R.id.main_tab_history).performClick();
		// The empty tab reports "没有任何数据" and shows no rows, rather than keeping the resource rows
		// from the tab shown just before.
		assertEquals("没有任何数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list).size());
		favourites.findViewById(R.id.main_tab_down).performClick();
		// 资源22 is added after the list loaded. 全部删除 must still clear the store, including rows
		// never shown.
		earlier.addCollect("资源22", ".doc", "522", "1.00MB", "06/08/2025 10:30:00", "0");
		rowMenu(list, 0, 2);
		assertEquals(0, rows(list).size());
		assertTrue(earlier.listCollects(1, 0).isEmpty());
	}

	@Test
	public void aDownloadIsCheckedWrittenAndKeptInTheHistoryAndASecondOneAsksFirst() throws Exception {
		// Signed in as a user the site knows, so the download is allowed.
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		Activity detail = detail("104");
		detail.findViewById(R.id.bottom_resdetailed_download).performClick();
		// The completion toast is awaited first; the start toast was shown earlier and is only
		// checked afterwards. The written file holds the body the site serves for 104.
		assertTrue(Phone.waitFor(() -> ShadowToast.showedToast("《沁园春·长沙》课件下载完成")));
		assertTrue(ShadowToast.showedToast("《沁园春·长沙》课件开始下载"));
		assertTrue(new DownloadDb(Phone.context()).isDownloaded(104, 0));
		File file = downloaded("《沁园春·长沙》课件.ppt");
		assertEquals("《沁园春·长沙》课件\r\n网友上传", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		// Again: it asks first, and downloads again on yes.
		assertTrue(file.delete());
		// The file is deleted and the toasts cleared, so the completion check below can only pass
		// on the repeat download.
		ShadowToast.reset();
		detail.findViewById(R.id.bottom_resdetailed_download).performClick();
		// A resource already recorded in DownloadDb asks before downloading again; the positive
		// button proceeds.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该资源已经下载过，是否重新下载？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> ShadowToast.showedToast("《沁园春·长沙》课件下载完成")));
		assertTrue(file.exists());

		// A question downloads as a .doc whose name is the question title with the site's suffix
		// appended, and whose content starts with the question.
		String paper = QUESTION + "(www.question-bank.example_示例题库)";
		question("105").findViewById(R.id.bottom_bar_image4).performClick();
		assertTrue(Phone.waitFor(() -> ShadowToast.showedToast(paper + "下载完成")));
		assertTrue(new String(Files.readAllBytes(downloaded(paper + ".doc").toPath()), StandardCharsets.UTF_8).startsWith(QUESTION));

		detail.findViewById(R.id.bottom_resdetailed_more).performClick();
		menu().findViewById(R.id.textView3).performClick();
		// The more menu's history entry starts the manager; the started intent is run through
		// Phone.start and its current tab gives the history list. Rows come in download order: the
		// resource first, then the question.
		ListView history = (ListView) tab(Phone.start(started())).findViewById(R.id.reslist);
		assertEquals(Arrays.asList("《沁园春·长沙》课件", paper), rows(history));
	}

	@Test
	public void theSiteRefusesAUserItDoesNotKnowAndAsksNobodyLoggedInToLogIn() throws Exception {
		// With nobody signed in, the download stops at the login toast before any request.
		detail("104").findViewById(R.id.bottom_resdetailed_download).performClick();
		assertEquals("对不起您还没有登录，请登录下载", ShadowToast.getTextOfLatestToast());
		Phone.signIn(1999, "zhouqi", "000000", "周七", 4, 50, 0);
		Activity detail = detail("104");
		detail.findViewById(R.id.bottom_resdetailed_download).performClick();
		// The site refuses user 1999. After a short idle the download-task map must be empty and
		// no file must exist, so a refused request leaves nothing behind.
		assertTrue(Phone.waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
		Phone.idle(200);
		assertTrue(((GkwApplication) detail.getApplication()).getDownloadTasks().isEmpty());
		assertFalse(downloaded("《沁园春·长沙》课件.ppt").exists());
	}

	@Test
	public void runningDownloadsPauseResumeAndCancelOneOrAllAndLeaveTheListWhenDone() throws Exception {
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		// try-with-resources puts the default ProxySelector back and frees the held transfers even
		// if an assertion fails.
		try (SlowNetwork network = new SlowNetwork("104", "106")) {
			Activity detail = detail("104");
			Map<String, DownloadTask> tasks = ((GkwApplication) detail.getApplication()).getDownloadTasks();
			detail.findViewById(R.id.bottom_resdetailed_download).performClick();
			// Each download is held after its first 1024 bytes of 4096, so both stay running while
			// the list is worked.
			assertTrue(Phone.waitFor(() -> tasks.containsKey("104") && tasks.get("104").getDownloadedSize() == 1024));
			detail = detail("106");
			detail.findViewById(R.id.bottom_resdetailed_download).performClick();
			assertTrue(Phone.waitFor(() -> tasks.containsKey("106") && tasks.get("106").getDownloadedSize() == 1024));
			TextView badge = (TextView) detail.findViewById(R.id.down_count);
			assertTrue(Phone.waitFor(() -> badge.isShown() && "2".equals(badge.getText().toString())));

			detail.findViewById(R.id.bottom_resdetailed_downloading).performClick();
			ListView list = (ListView) tab(Phone.next()).findViewById(R.id.download_listview);
			assertEquals(2, list.getCount());
			DownloadTask a = tasks.get("104"), b = tasks.get("106");
			// The list order of the two tasks is not fixed, so each task's row is found by
			// comparing its object with the adapter's first item.
			int rowA = a == list.getAdapter().getItem(0) ? 0 : 1, rowB = 1 - rowA;
			// Item 0 on a running row pauses only that task.
			rowMenu(list, rowA, 0);
			assertEquals("paused downing", a.getState() + " " + b.getState());
			// On a paused row the first item reads 继续下载, and item 2 there resumes both tasks.
			assertEquals("继续下载", rowMenu(list, rowA, 2)[0]);
			assertEquals("downing downing", a.getState() + " " + b.getState());
			// Item 2 on a running row pauses both. Item 0 then resumes b alone, and item 1 cancels
			// it, leaving its state "exit".
			rowMenu(list, rowB, 2);
			assertEquals("paused paused", a.getState() + " " + b.getState());
			rowMenu(list, rowB, 0);
			assertEquals("paused downing", a.getState() + " " + b.getState());
			rowMenu(list, rowB, 1);
			assertEquals("paused exit", a.getState() + " " + b.getState());

			// The rest of the files comes: the cancelled download stops, writing nothing more and not
			// reported done; the paused one waits.
			network.release();
			Thread.sleep(300);
			Phone.idle(100);
			assertEquals("paused exit", a.getState() + " " + b.getState());
			// The paused task has received nothing more. The cancelled task's file (resource 106)
			// still holds only its first 1024 bytes.
			assertEquals(1024, a.getDownloadedSize());
			assertEquals(1024, downloaded("高考作文素材：人物事例50则.rar").length());
			// The cancelled row leaves the list. Item 3 on the last row then empties it and hides
			// the count badge, with neither completion toast shown.
			assertTrue(Phone.waitFor(() -> list.getCount() == 1));
			rowMenu(list, 0, 3);
			assertTrue(Phone.waitFor(() -> list.getCount() == 0 && !badge.isShown()));
			assertFalse(ShadowToast.showedToast("《沁园春·长沙》课件下载完成") || ShadowToast.showedToast("高考作文素材：人物事例50则下载完成"));
		}
	}

	@Test
	public void theDownloadHistoryPagesAndItsRowMenuShowsOpensAndDeletes() throws Exception {
		// Twenty resource rows, then question 105 stored with "1" as its last argument, give 21
		// rows: a full first page of 20 plus one on the second.
		DownloadDb earlier = new DownloadDb(Phone.context());
		String folder = downloaded("").getPath();
		for (int i = 1; i <= 20; i++)
			earlier.addDownload("资源" + i, ".doc", String.valueOf(500 + i), "0.01MB", folder + "/资源" + i + ".doc", "0");
		earlier.addDownload(QUESTION, ".doc", "105", "0.01MB", folder + "/" + QUESTION + ".doc", "1");
		Activity manager = fromUserCentre(R.id.user_downloade_count);
		assertEquals("下载管理", text(manager, R.id.titleText));
		ListView list = (ListView) tab(manager).findViewById(R.id.reslist);
		assertEquals(20, rows(list).size());
		scrollToEnd(list);
		assertEquals(QUESTION, rows(list).get(20));

		// A history row menu has four items. Item 0 on the question row opens the question screen
		// with its extras.
		assertArrayEquals(new String[] { "详细", "打开", "删除", "全部删除" }, rowMenu(list, 20, 0));
		assertEquals("PaperDetailActivity rid=105 move=no ac=one sub=0",
				extras(started(), "rid", "move", "ac", "sub"));
		rowMenu(list, 0, 0);
		assertEquals("ResdetailedActivity rid=501", extras(started(), "rid"));
		// Item 1 (打开) sends ACTION_VIEW for the stored file path with the Word MIME type chosen
		// for a .doc.
		rowMenu(list, 0, 1);
		Intent open = started();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(folder + "/资源1.doc", open.getData().getPath());
		assertEquals("application/msword", open.getType());
		// Item 2 deletes the first row and the page refills to 20. Item 3 deletes everything,
		// including 资源22 added after loading.
		rowMenu(list, 0, 2);
		assertEquals("资源2", rows(list).get(0));
		assertEquals(20, rows(list).size());
		earlier.addDownload("资源22", ".doc", "522", "0.01MB", folder + "/资源22.doc", "0");
		rowMenu(list, 0, 3);
		assertEquals(0, rows(list).size());
		assertTrue(earlier.listDownloads(1).isEmpty());
	}

	/** A slow network for the files of some resources: 1 KB of 4 KB comes at once, the rest once released. */
	private static final class SlowNetwork extends ProxySelector implements AutoCloseable {
		/**
		 * The default selector in place when the network is created; every other request is passed
		 * on to it, and close restores it.
		 */
		private final ProxySelector site = ProxySelector.getDefault();
		/**
		 * Port 0 takes any free loopback port; the backlog of 50 leaves room for several downloads
		 * connecting at once.
		 */
		private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		/**
		 * Opened once by release or close; every held transfer waits on it before sending the
		 * rest.
		 */
		private final CountDownLatch gate = new CountDownLatch(1);
		private final List<String> ids;

		SlowNetwork(String... ids) throws IOException {
			this.ids = Arrays.asList(ids);
			// The accept loop runs on its own daemon thread, one further thread per connection.
			// Closing the socket makes accept throw, ending the loop.
			daemon(() -> {
				try {
					while (true) {
						Socket client = socket.accept();
						daemon(() -> send(client));
					}
				} catch (IOException closed) {
					// the test is over
				}
			});
			// Installed last, so no request is routed here before the server socket is accepting.
			ProxySelector.setDefault(this);
		}

		/**
		 * Daemon threads keep the JVM from waiting on transfers still parked at the gate.
		 */
		private static void daemon(Runnable work) {
			Thread thread = new Thread(work);
			thread.setDaemon(true);
			thread.start();
		}

		private void send(Socket client) {
			try (Socket s = client) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				// Reads request header lines up to the blank line that ends them, so the reply
				// starts only after the whole request.
				while (!in.readLine().isEmpty())
					continue;
				OutputStream out = s.getOutputStream();
				// Announces 4096 bytes, sends 1024 and flushes so the client sees that part at
				// once. After the gate opens it sends the remaining 3072 (4096 − 1024).
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
				out.write(new byte[1024]);
				out.flush();
				gate.await();
				out.write(new byte[3072]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public List<Proxy> select(URI uri) {
			// String.valueOf turns a missing query into "null", which fails the prefix test. The
			// rid is the text after "ResID="; 6 is that key's length, so
			// "action=DownRes&ResID=104" gives "104".
			String query = String.valueOf(uri.getQuery());
			if (query.startsWith("action=DownRes&") && ids.contains(query.substring(query.indexOf("ResID=") + 6)))
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, socket.getLocalSocketAddress()));
			return site.select(uri);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
			site.connectFailed(uri, address, e);
		}

		void release() {
			gate.countDown();
		}

		@Override
		public void close() throws IOException {
			// The selector is restored first so no new request is routed here. The gate is then
			// opened so parked transfers finish, and the socket closed to stop accepting.
			ProxySelector.setDefault(site);
			gate.countDown();
			socket.close();
		}
	}
}
