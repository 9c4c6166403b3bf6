/*
 * Robolectric tests of the More tab and the screens it reaches. They cover the settings screen
 * (images only on Wi-Fi, parallel downloads, image cache, saved users), feedback, about, the WAP
 * question bank, the version check with download and install, and the no-network dialog. Helpers
 * start the app and open the tab, open a row's screen, read and tap settings rows by position,
 * fake an active mobile network and fetch the user tab's avatar. Tests that change the local
 * server through MorePages put it back in finally, so later tests see the default.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.Phone;
import com.example.exam.AboutActivity;
import com.example.exam.FeedbackActivity;
import com.example.exam.MainActivity;
import com.example.exam.SetingActivity;
import com.example.exam.WapTkActivity;
import com.example.preference.UserXmlStore;
import com.example.util.CacheManager;
import com.example.util.NetworkUtil;
import com.gkw5u.gkw.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Properties;
import java.util.zip.ZipFile;

import server.MorePages;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Before
	public void phone() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
	}

	/** Starts the app and opens the More tab. */
	private static Activity main() throws Exception {
		Phone.launch();
		Activity main = Phone.next();
		main.findViewById(R.id.main_tab_more).performClick();
		Phone.idle(100);
		return main;
	}

	/** Taps a row of the More tab and follows the screen it opens. */
	private static Activity open(int row) throws Exception {
		main().findViewById(row).performClick();
		return Phone.next();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The settings screen's row at the given position. */
	private static View setting(Activity settings, int position) {
		// ListView has children only for laid-out rows, so the adapter position is turned into a
		// child index by subtracting the first visible position; the idle first lets the list lay
		// out.
		ListView list = ((SetingActivity) settings).getListView();
		Phone.idle(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void tapSetting(Activity settings, int position) {
		ListView list = ((SetingActivity) settings).getListView();
		// performItemClick gets the row view, its position and its item id, all taken from the
		// same list.
		list.performItemClick(setting(settings, position), position, list.getItemIdAtPosition(position));
		Phone.idle(100);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void mobileNetwork(String extraInfo) {
		ConnectivityManager cm = (ConnectivityManager) Phone.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network whose extra info the caller chooses; making it the active
		// network is what the app sees when it checks the connection.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(extraInfo);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Starts the app again and opens the user tab, whose avatar comes through the image loader. */
	private static ImageView avatar() throws Exception {
		Phone.launch();
		Activity main = Phone.next();
		main.findViewById(R.id.main_tab_user).performClick();
		Phone.idle(500);
		// The avatar is looked up among the shown views after a half-second idle that lets the tab
		// lay out.
		return (ImageView) Phone.shown(main.getWindow().getDecorView(), R.id.list_image);
	}


	/** The site's images are 120 pixels wide; the placeholder is not. */
	private static boolean showsTheSitesImage(ImageView image) {
		// Loaded image and placeholder are told apart only by bitmap width, 120 for the site's
		// image.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120;
	}

	@Test
	public void imagesOnWifiOnlyDecidesWhetherImagesLoadOnAMobileNetwork() throws Exception {
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		mobileNetwork("cmnet");
		// With the Wi-Fi-only setting at its default, the mobile network gives the placeholder;
		// tapping setting 0 stores set_01 as false, after which a new avatar eventually shows the
		// site's image.
		assertFalse(showsTheSitesImage(avatar()));

		Activity settings = open(R.id.more_page_setting);
		assertTrue(settings instanceof SetingActivity);
		tapSetting(settings, 0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(Phone.context()).getBoolean("set_01", true));
		settings.findViewById(R.id.progressImage).performClick();
		assertTrue(settings.isFinishing());

		ImageView avatar = avatar();
		assertTrue(Phone.waitFor(() -> showsTheSitesImage(avatar)));
	}

	@Test
	public void aMobileNetworkWithoutExtraInfoCountsAsMobile() {
		mobileNetwork(null);
		assertEquals(2, NetworkUtil.getNetworkType(Phone.context()));
	}

	@Test
	public void parallelDownloadsGoFromOneToFiveAndAreKept() throws Exception {
		Activity settings = open(R.id.more_page_setting);
		// Row 3 starts at 5, the top of its range, so plus leaves it at 5 and is disabled. Minus
		// clicks go 4, 3, 2, 1 and the fifth is ignored, which disables minus; the value is stored
		// as set_06 and shown again after reopening.
		View row = setting(settings, 3);
		assertEquals("5", text(row, R.id.textView1));
		row.findViewById(R.id.bottom_bar_image3).performClick();
		assertEquals("5", text(row, R.id.textView1));
		assertFalse(row.findViewById(R.id.bottom_bar_image3).isEnabled());
		for (int i = 0; i < 5; i++)
			row.findViewById(R.id.bottom_bar_image2).performClick();
		assertEquals("1", text(row, R.id.textView1));
		assertFalse(row.findViewById(R.id.bottom_bar_image2).isEnabled());
		assertTrue(row.findViewById(R.id.bottom_bar_image3).isEnabled());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(Phone.context()).getInt("set_06", 5));

		settings.finish();
		assertEquals("1", text(setting(open(R.id.more_page_setting), 3), R.id.textView1));
	}

	@Test
	public void theImageCacheSizeIsShownAndATapClearsIt() throws Exception {
		// A 2048-byte file in the cache folder on external storage must show as 2.00K, that is
		// 2048 / 1024 with two decimals; clearing it empties the folder, and the label then shows
		// formatSize(0).
		File cache = new File(Environment.getExternalStorageDirectory(), "com.example.gkw/cache");
		cache.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "12345"))) {
			out.write(new byte[2048]);
		}
		Activity settings = open(R.id.more_page_setting);
		assertEquals("2.00K", text(setting(settings, 1), R.id.txt_cache_size));
		tapSetting(settings, 1);
		assertEquals(0, cache.list().length);
		assertEquals(new CacheManager(settings).formatSize(0), text(setting(settings, 1), R.id.txt_cache_size));
	}

	@Test
	public void withoutMountedStorageATapOnTheImageCacheClearsNothing() throws Exception {
		// With storage unmounted, a tap on the cache row must leave the label at "0.0M".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Activity settings = open(R.id.more_page_setting);
		tapSetting(settings, 1);
		assertEquals("0.0M", text(setting(settings, 1), R.id.txt_cache_size));
	}

	@Test
	public void theSavedUsersAreCountedAndClearedOnlyAfterConfirming() throws Exception {
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		Activity settings = open(R.id.more_page_setting);
		// One signed-in user gives a count of one; the negative button must leave the user store
		// as it was, and the positive one empties it.
		assertEquals("1个", text(setting(settings, 2), R.id.txt_cache_size));

		tapSetting(settings, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要清除所有的账户吗?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The idle lets the dialog's dismissal run before the label is read again.
		Phone.idle(0);
		assertEquals("1个", text(setting(settings, 2), R.id.txt_cache_size));
		assertEquals(1, new UserXmlStore(Phone.context()).readUsers().size());

		tapSetting(settings, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("0个", text(setting(settings, 2), R.id.txt_cache_size));
		assertEquals(0, new UserXmlStore(Phone.context()).readUsers().size());
	}

	@Test
	public void feedbackIsRefusedWithoutTextAndOtherwiseSentAndTheScreenCloses() throws Exception {
		Activity feedback = open(R.id.more_page_feed_back);
		assertTrue(feedback instanceof FeedbackActivity);
		EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
		// An empty submit sets an error on the content field instead of sending.
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals("请填写建议内容", String.valueOf(content.getError()));

		((Spinner) feedback.findViewById(R.id.feedback_type_spinner)).setSelection(1);
		content.setText("第3题的答案有误");
		// With the site unreachable the submit shows a network-error toast and the screen stays
		// open; pointing the proxy back at the local server lets the same submit succeed and close
		// the screen.
		Phone.siteUnreachable();
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertTrue(Phone.waitFor(() -> "网络异常，数据获取失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(feedback.isFinishing());
		Phone.server().pointProxyHere();
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertTrue(Phone.waitFor(feedback::isFinishing));
		assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		// The server keeps the feedback it received; the last entry must carry the type at spinner
		// index 1 and the text typed.
		JsonArray received = MorePages.feedback(Phone.server());
		JsonObject last = received.get(received.size() - 1).getAsJsonObject();
		assertEquals("内容纠错", last.get("type").getAsString());
		assertEquals("第3题的答案有误", last.get("content").getAsString());
	}

	@Test
	public void aboutShowsThisYearsCopyrightAndItsRowsCallTheirNumbers() throws Exception {
		Activity about = open(R.id.more_page_about_our);
		assertTrue(about instanceof AboutActivity);
		assertEquals("Copyright © 2005-" + Calendar.getInstance().get(Calendar.YEAR) + " 高考网 版权所有",
				text(about.getWindow().getDecorView(), R.id.product_copy_right));
		// Each contact row starts an ACTION_CALL with its own tel: number.
		about.findViewById(R.id.more_page_customer_service).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:01055550101"), call.getData());
		about.findViewById(R.id.more_page_after_sale).performClick();
		assertEquals(Uri.parse("tel:01055550102"), started().getData());
	}

	@Test
	public void theWapQuestionBankShowsTheSitesPageWithItsProgress() throws Exception {
		Activity wap = open(R.id.more_page_wap_tiku);
		assertTrue(wap instanceof WapTkActivity);
		WebView web = (WebView) wap.findViewById(R.id.wap_tiku_contents);
		ProgressBar progress = (ProgressBar) wap.findViewById(R.id.wap_tiku_progress);
		// The page loads at once; the progress bar stays visible below 100 and hides at 100.
		assertEquals("http://wap.tk.exam-portal.example/", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());
		// A link followed inside the page must load in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wap.tk.exam-portal.example/shiti/1.html");
		assertEquals("http://wap.tk.exam-portal.example/shiti/1.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedWithProgressAndInstalled() throws Exception {
		// setVersion returns the previous version so finally can restore it for the other tests.
		String was = MorePages.setVersion(Phone.server(), "2.0");
		try {
			Activity main = main();
			main.findViewById(R.id.more_page_is_version_change).performClick();
			assertEquals("正在检测版本", ShadowToast.getTextOfLatestToast());
			assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本2.0，目前版本为1.0，请更新！", shadowOf(dialog).getMessage());

			NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// The site holds the APK back while the user looks at the notification.
			synchronized (Phone.server()) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				Phone.idle(0);
				Notification shown = shadowOf(notifications).getAllNotifications().get(0);
				assertEquals("已下载0%", text(shown.contentView.apply(main, null), R.id.tvProcess));
			}
			Intent[] install = new Intent[1];
			// The install intent appears once the download ends; a one-element array holds it
			// because the lambda cannot assign a local variable.
			assertTrue(Phone.waitFor(() -> (install[0] = started()) != null));
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// The downloaded file is opened as a zip, and its assets/ver.cfg must name version
			// 2.0, proving the new APK was saved; the notification must be gone afterwards.
			try (ZipFile apk = new ZipFile(new File(install[0].getData().getPath()))) {
				Properties cfg = new Properties();
				cfg.load(apk.getInputStream(apk.getEntry("assets/ver.cfg")));
				assertEquals("2.0", cfg.getProperty("Version"));
			}
			assertEquals(0, shadowOf(notifications).size());
		} finally {
			MorePages.setVersion(Phone.server(), was);
		}
	}

	@Test
	public void theSameVersionIsReportedAsTheLatest() throws Exception {
		main().findViewById(R.id.more_page_is_version_change).performClick();
		// With the server's default version equal to the app's 1.0, only a toast appears and no
		// dialog.
		assertTrue(Phone.waitFor(() -> "当前为最新版本1.0".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Sends the system's connectivity broadcast to the receivers registered for it, each with the
	 * activity that registered it as its context, as a phone does (Robolectric's delivery would
	 * hand them its ContextImpl instead, from which no activity can be started).
	 */
	private static void connectivityChange(Activity registrant) {
		// Only receivers registered for CONNECTIVITY_ACTION are called, directly and in turn; the
		// looper then idles so any dialog they show gets created.
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change))
			receiver.onReceive(registrant, change);
		Phone.idle(100);
	}

	@Test
	public void withoutNetworkMainShowsTheDialogOnceAndItOpensTheNetworkSettings() throws Exception {
		Phone.setNetwork(false);
		Phone.launch();
		Activity main = Phone.next();
		assertTrue(main instanceof MainActivity);
		// With the network off, the broadcast makes main show the no-network dialog, whose
		// positive button opens the wireless settings.
		connectivityChange(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络错误，没有可用的网络", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Phone.idle(0);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());

		// After the reset, a second broadcast must show no dialog, because main shows it only
		// once.
		ShadowAlertDialog.reset();
		connectivityChange(main);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
