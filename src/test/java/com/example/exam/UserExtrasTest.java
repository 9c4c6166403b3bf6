/*
 * Robolectric tests of the user centre's extra screens, each opened from the user tab of a
 * signed-in main screen that is set up before every test. They cover the message senders and
 * per-sender lists with pull-up paging, and the recharge records, which page exactly once. They
 * also cover the check-in calendar, read back from its drawn pixels, and the two promotion
 * screens: a QR code decoded with ZXing and shared invite links. Helpers open a row, count list
 * rows without footers, read a row's text through the adapter, and simulate a slow upward drag
 * that loads the next page.
 */
package com.example.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Phone;
import com.example.custom.view.CalendarView;
import com.gkw5u.gkw.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The user centre's extras: messages, recharge records, daily check-in, promotion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserExtrasTest {
	/**
	 * The main activity with the user tab already selected; open() clicks rows inside it.
	 */
	private Activity main;

	@Before
	public void openUserCentre() throws Exception {
		Phone.setUp();
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		Phone.guideSeen();
		Phone.launch();
		main = Phone.next();
		main.findViewById(R.id.main_tab_user).performClick();
		Phone.idle(100);
	}

	/**
	 * Clicks a row of the user tab and returns the activity that click started, as Phone.next
	 * reports it.
	 */
	private Activity open(int row) throws Exception {
		main.findViewById(row).performClick();
		return Phone.next();
	}

	private static int rows(ListView list) {
		// Footer views are left out so only data rows count; a list whose adapter is not set yet
		// counts as zero, which lets waitFor poll before the first page arrives.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private static String text(ListView list, int row, int id) {
		// Builds a fresh row view from the adapter instead of reading a laid-out child, so rows
		// scrolled off screen can still be read.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** A finger on the top row pulls the list up, slowly, and lets go. */
	private static void drag(View list) {
		// All four events share the down time t; event times climb over two seconds while y goes
		// from 10 to -40 to -300, an upward pull of 310 pixels, and the finger lifts where it
		// stopped.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, -40, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, -300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, -300, 0));
		// Gives the list half a second to react to the release before the caller starts waiting
		// for the new page.
		Phone.idle(500);
	}

	@Test
	public void messagesListTheSendersPagedAndASenderOpensAllItsMessagesPaged() throws Exception {
		Activity messages = open(R.id.user_page_message);
		final ListView senders = (ListView) messages.findViewById(R.id.reslist);
		// The first page holds three senders; the first drag adds a fourth, and a second drag only
		// brings the no-data toast while the count stays at four.
		assertTrue(Phone.waitFor(() -> rows(senders) == 3));
		assertEquals("系统管理员  对您说：新学期资料上线", text(senders, 0, R.id.title));
		assertEquals("2025-03-10 08:30:00", text(senders, 0, R.id.artist));
		assertEquals("共4条", text(senders, 0, R.id.duration));
		assertEquals("lisi  对您说：谢谢分享", text(senders, 1, R.id.title));
		drag(senders);
		assertTrue(Phone.waitFor(() -> rows(senders) == 4));
		assertEquals("zhaoliu  对您说：物理实验题", text(senders, 3, R.id.title));
		drag(senders);
		assertTrue(Phone.waitFor(() -> "没有任何数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(4, rows(senders));

		// Scrolls back to the top so child 0 is adapter row 0 before it is clicked.
		senders.setSelection(0);
		Phone.idle(100);
		senders.performItemClick(senders.getChildAt(0), 0, 0);
		Activity more = Phone.next();
		// The first sender row passes the string "0" as the "sender" extra to the screen listing
		// that sender's messages.
		assertEquals("0", more.getIntent().getStringExtra("sender"));
		final ListView list = (ListView) more.findViewById(R.id.reslist);
		assertTrue(Phone.waitFor(() -> rows(list) == 3));
		assertEquals("系统管理员  对您说：新学期资料上线", text(list, 0, R.id.title));
		assertEquals("2025届高三一模试卷已上线，欢迎下载。 2025-03-10 08:30:00", text(list, 0, R.id.artist));
		drag(list);
		assertTrue(Phone.waitFor(() -> rows(list) == 4));
		assertEquals("系统管理员  对您说：欢迎使用高考资源网", text(list, 3, R.id.title));

		// progressImage works as the back button here: clicking it finishes the screen, first the
		// inner list and then the senders screen.
		more.findViewById(R.id.progressImage).performClick();
		assertTrue(more.isFinishing());
		messages.findViewById(R.id.progressImage).performClick();
		assertTrue(messages.isFinishing());
	}

	@Test
	public void rechargeRecordsShowTheUsersOrdersFromTheFirstWithTheirStateAndPageOnce() throws Exception {
		Activity records = open(R.id.user_page_chongzhi);
		assertEquals("充值记录", ((TextView) records.findViewById(R.id.titleText)).getText().toString());
		final ListView list = (ListView) records.findViewById(R.id.lv);
		// Six orders make up the first page; after one drag exactly seven are expected, and the
		// extra idle followed by the repeated check confirms no further page arrives.
		assertTrue(Phone.waitFor(() -> rows(list) == 6));
		Phone.idle(100);
		// The list must start at its first order, not scrolled down.
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals("CZ2025030107", text(list, 0, R.id.orderID));
		assertEquals("等待支付", text(list, 0, R.id.addr_state));
		assertEquals("2025-03-01", text(list, 0, R.id.addr_time));
		assertEquals("您在：2025-03-01通过支付宝在线够点100点，支付金额为：10￥", text(list, 0, R.id.desc_order));
		// Each row shows its own order's state: the first is waiting for payment and the second is
		// paid.
		assertEquals("支付成功", text(list, 1, R.id.addr_state));

		drag(list);
		assertTrue(Phone.waitFor(() -> rows(list) == 7));
		Phone.idle(500);
		assertEquals(7, rows(list));
		assertEquals("CZ2025010501", text(list, 6, R.id.orderID));
		records.findViewById(R.id.progressImage).performClick();
		assertTrue(records.isFinishing());
	}

	/** Whether the calendar shows the day of its month marked as checked in. */
	private static boolean marked(CalendarView calendar, int day) {
		// Renders the calendar into an off-screen bitmap so its pixels can be inspected; the
		// class's native graphics mode is what makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
		calendar.draw(new Canvas(bitmap));
		// getYearAndmonth is split on '-' into the year and a month counted from 1, hence the - 1
		// for GregorianCalendar.
		String[] month = calendar.getYearAndmonth().split("-");
		// cell is the day's index in a 7-column grid: the weekday of the month's first day (Sunday
		// gives 0) plus day - 1. A month starting on Wednesday gives an offset of 3, so day 10
		// lands in cell 12: column 5 of grid row 1.
		int cell = new GregorianCalendar(Integer.parseInt(month[0]), Integer.parseInt(month[1]) - 1, 1)
				.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
		float w = calendar.getWidth() / 7f, h = calendar.getHeight() / 7f;
		// The view is split into 7 by 7 cells; the + 1 skips the top row, and the sample point is
		// 0.3 of the smaller cell side below the cell centre. With a 700 by 700 view, cell 12 is
		// sampled at x = 100 * 5 + 50 = 550 and y = 100 * 2 + 50 + 30 = 280, which must hold
		// exactly 0xFF66BB6A.
		return bitmap.getPixel((int) (w * (cell % 7) + w / 2), (int) (h * (cell / 7 + 1) + h / 2 + Math.min(w, h) * 0.3f)) == 0xFF66BB6A;
	}

	private static void assertBackground(int drawable, View view) {
		// Loading the resource again yields a new Drawable object, so the backgrounds are compared
		// through their shared constant state; this passes only when the background came from that
		// resource.
		assertSame(view.getResources().getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
	}

	@Test
	public void checkInMarksTodayAndKeepsItWhileTheArrowsChangeMonth() throws Exception {
		Calendar now = Calendar.getInstance();
		// earlier is another day of the same month, day 1 unless today is day 1, so it can be
		// pre-marked without colliding with today's check-in.
		int today = now.get(Calendar.DAY_OF_MONTH), earlier = today == 1 ? 2 : 1;
		int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
		// The "MY_RMBCost" preferences hold a check-in under the day number as key, with
		// year-month-day unpadded as value, e.g. key "1" holding year-month-1; the calendar is
		// expected to mark that day.
		Phone.context().getSharedPreferences("MY_RMBCost", 0).edit()
				.putString("" + earlier, year + "-" + month + "-" + earlier).commit();

		Activity checkIn = open(R.id.user_page_qiandao);
		CalendarView calendar = (CalendarView) checkIn.findViewById(R.id.act_qd_cv_rili);
		TextView monthText = (TextView) checkIn.findViewById(R.id.act_qd_tv_today);
		TextView button = (TextView) checkIn.findViewById(R.id.act_qd_bt_qiandao);
		// Only the countdown's format is checked, days then hours, since its numbers depend on the
		// time the test runs.
		assertTrue(((TextView) checkIn.findViewById(R.id.act_qd_tv_qiandaotime)).getText().toString()
				.matches("距离高考还有\\d+天\\d+小时"));
		assertEquals(year + "年" + month + "月", monthText.getText().toString());
		assertTrue(marked(calendar, earlier));
		assertFalse(marked(calendar, today));
		assertBackground(R.drawable.act_qian_dao, button);

		// A single click checks in: the success toast appears, today becomes marked and the button
		// switches to the checked-in background.
		button.performClick();
		assertEquals("签到成功！坚持就是胜利，加油！！！", ShadowToast.getTextOfLatestToast());
		assertTrue(marked(calendar, today));
		assertBackground(R.drawable.act_yi_qian_dao, button);

		// Going back a month must show the previous month's title and must not carry this month's
		// earlier mark over; GregorianCalendar.add handles the year change, so January steps back
		// to December of the year before.
		checkIn.findViewById(R.id.act_qd_iv_left).performClick();
		Calendar shown = new GregorianCalendar(year, month - 1, 1);
		shown.add(Calendar.MONTH, -1);
		assertEquals(shown.get(Calendar.YEAR) + "年" + (shown.get(Calendar.MONTH) + 1) + "月", monthText.getText().toString());
		assertFalse(marked(calendar, earlier));
		checkIn.findViewById(R.id.act_qd_iv_right).performClick();
		checkIn.findViewById(R.id.act_qd_iv_right).performClick();
		// Two right clicks starting from the previous month land on the month after the current
		// one, so shown moves forward by 2.
		shown.add(Calendar.MONTH, 2);
		assertEquals(shown.get(Calendar.YEAR) + "年" + (shown.get(Calendar.MONTH) + 1) + "月", monthText.getText().toString());
		checkIn.findViewById(R.id.progressImage).performClick();
		assertTrue(checkIn.isFinishing());

		// Reopening the screen must show today's check-in read from storage, and a second click is
		// refused with a toast instead of checking in again.
		Activity again = open(R.id.user_page_qiandao);
		assertTrue(marked((CalendarView) again.findViewById(R.id.act_qd_cv_rili), today));
		button = (TextView) again.findViewById(R.id.act_qd_bt_qiandao);
		assertBackground(R.drawable.act_yi_qian_dao, button);
		button.performClick();
		assertEquals("今日已签到！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promoteByQrCodeShowsTheDownloadLinkWithTheUsersId() throws Exception {
		Activity app = open(R.id.user_page_tuiguang_app);
		// Takes the bitmap behind the image view; getPixels fills ARGB values row by row with a
		// stride equal to the width, which is the layout RGBLuminanceSource expects.
		Bitmap qr = ((BitmapDrawable) ((ImageView) app.findViewById(R.id.dr_image)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The decoded link must carry the signed-in user's id, 1001, from the setup.
		assertEquals("http://m.exam-res.example/app/activity/ActivityDown.ashx?action=DownApk&UserID=1001", link);
	}

	@Test
	public void promoteByLinkSharesTheInviteWithTheUsersNameAndId() throws Exception {
		Activity web = open(R.id.user_page_tuiguang);
		// The OK button fills both link fields and starts a chooser; the first link carries the
		// username and the second the user id.
		web.findViewById(R.id.btn_tuiguang_ok).performClick();
		String name = ((EditText) web.findViewById(R.id.input_lingk_userName)).getText().toString();
		String id = ((EditText) web.findViewById(R.id.input_lingk_userID)).getText().toString();
		assertEquals("http://m.examportal.example/reg.aspx?tjname=zhangsan", name);
		assertEquals("http://m.examportal.example/reg.aspx?tjid=1001", id);
		// The chooser is taken from the app's queue of started intents; the SEND intent it wraps
		// must embed both links in its text.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("欢迎注册和使用高考资源,注册地址1:" + name + "注册地址2:" + id + "(分享自高考资源网Android)",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
