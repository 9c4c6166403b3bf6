/*
 * Robolectric tests of the account screens: login, the user centre, logout, registration, password
 * reset and change, and the saved-users list. Each test starts with a phone's state and the guide
 * marked as seen. It then seeds users.xml through saveUsers or Phone.signIn and drives the
 * activities by filling fields and clicking views. Screens that open are followed through the
 * intents the application records. Results are checked in three places: the latest toast or field
 * error, users.xml read back through UserXmlStore, and the accounts held by the local site server,
 * read through AccountPages. Results that come after background work are polled with Phone.waitFor
 * rather than asserted at once.
 */
package com.example.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.Phone;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.gkw5u.gkw.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AccountPages;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before each test, so Phone.launch goes straight from the launcher to the main screen.
	 */
	@Before
	public void phone() throws Exception {
		Phone.setUp();
		Phone.guideSeen();
	}

	/**
	 * Builds a saved user whose real name equals its login name and whose type id is 1. The
	 * remembered flag is stored as given; 1 marks the remembered user, as in Phone.signIn.
	 */
	private static UserInfo user(int id, String name, String password, int remembered) {
		UserInfo user = new UserInfo();
		user.setUserid(id);
		user.setUserName(name);
		user.setPassword(password);
		user.setUserReName(name);
		user.setTypeid(1);
		user.setIsremember(remembered);
		return user;
	}

	/**
	 * Writes these users to users.xml in the given order, the same way Phone.signIn stores its
	 * single user; savedUsers reads them back in that order.
	 */
	private static void saveUsers(UserInfo... users) {
		UserXmlStore store = new UserXmlStore(Phone.context());
		store.saveXml(store.toXml(Arrays.asList(users)));
	}

	/** The saved users as "name/password/remembered", in their order in users.xml. */
	private static List<String> savedUsers() throws Exception {
		List<String> users = new ArrayList<String>();
		// readUsers yields untyped items, hence the cast; a null password is concatenated as
		// "null", which the saved-users test relies on.
		for (Object item : new UserXmlStore(Phone.context()).readUsers()) {
			UserInfo user = (UserInfo) item;
			users.add(user.getUserName() + "/" + user.getPassword() + "/" + user.getIsremember());
		}
		return users;
	}

	/**
	 * Takes the oldest recorded activity start without running it, so its component and extras can
	 * be checked; each call consumes one entry.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	/**
	 * Searches only views that are shown, because the tabs' hidden screens in Main can reuse ids
	 * such as title and duration, and findViewById could return a hidden copy.
	 */
	private static String shownText(Activity activity, int id) {
		return ((TextView) Phone.shown(activity.getWindow().getDecorView(), id)).getText().toString();
	}

	/**
	 * Only the most recent toast is compared, so an earlier toast with the same text would also
	 * match; that is why one test resets toasts between two waits.
	 */
	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Launches the manifest's launcher activity and returns the next activity it starts; with the
	 * guide seen, that is the main screen.
	 */
	private static Activity main() throws Exception {
		Phone.launch();
		return Phone.next();
	}

	/**
	 * Starts the login screen directly with no extras, skipping the launcher.
	 */
	private static LoginActivity loginScreen() throws Exception {
		return (LoginActivity) Phone.start(new Intent(Phone.context(), LoginActivity.class));
	}

	/** Asks for a code with the code button, waits for the countdown and reads the code the server sent. */
	private static String getCode(Activity activity, int button, String account) {
		// The button text ends with the countdown suffix only after the request went through, so
		// the code is looked up by account only once it has been issued.
		click(activity, button);
		assertTrue(Phone.waitFor(() -> text(activity, button).endsWith("秒后重新获取")));
		return AccountPages.code(account);
	}

	/**
	 * Clicks a choice in the most recently shown dialog; the preceding click must have opened that
	 * picker.
	 */
	private static void pickFromDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void loginFillsASavedUsersPasswordShowsTheServersMessageAndRemembersTheNewUserFirst() throws Exception {
		// One saved, remembered user lets the auto-complete suggest its name and fill in its
		// password.
		saveUsers(user(1001, "zhangsan", "123456", 1));
		LoginActivity login = loginScreen();
		AutoCompleteTextView name = (AutoCompleteTextView) login.findViewById(R.id.login_username);
		name.setText("zhangsan");
		assertEquals("zhangsan", name.getAdapter().getItem(0));
		assertEquals("123456", text(login, R.id.login_password));

		// An empty password is rejected locally with a field error, before any request is sent.
		type(login, R.id.login_password, "");
		click(login, R.id.login_submit);
		assertEquals("密码不能为空！", ((TextView) login.findViewById(R.id.login_password)).getError().toString());
		// A wrong password reaches the server, and the server's message comes back as a toast.
		type(login, R.id.login_password, "000000");
		click(login, R.id.login_submit);
		assertTrue(Phone.waitFor(() -> toastIs("密码错误")));

		// A new user with remember checked is saved first and remembered, while the earlier user
		// stays but its flag drops from 1 to 0.
		name.setText("lisi");
		type(login, R.id.login_password, "654321");
		((CheckBox) login.findViewById(R.id.login_remember)).setChecked(true);
		click(login, R.id.login_submit);
		assertTrue(Phone.next() instanceof MainActivity);
		assertTrue(login.isFinishing());
		assertEquals(Arrays.asList("lisi/654321/1", "zhangsan/123456/0"), savedUsers());
	}

	@Test
	public void loginWithoutRememberingThePasswordSavesTheUserWithoutIt() throws Exception {
		// With remember left unchecked, the user is still stored and returned by
		// getRememberedUser, but with an empty password.
		LoginActivity login = loginScreen();
		type(login, R.id.login_username, "lisi");
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_submit);
		assertTrue(Phone.next() instanceof MainActivity);
		UserInfo saved = new UserXmlStore(Phone.context()).getRememberedUser();
		assertEquals("lisi", saved.getUserName());
		assertTrue(TextUtils.isEmpty(saved.getPassword()));
	}

	@Test
	public void userCentreShowsTheRememberedUserAndItsRowsOpenTheirScreens() throws Exception {
		// signIn stores money 120 and score 35, which the user tab shows as the points and score
		// lines.
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		Activity main = main();
		click(main, R.id.main_tab_user);
		Phone.idle(100);
		assertEquals("zhangsan", shownText(main, R.id.title));
		assertEquals("【校园通用户】", shownText(main, R.id.duration));
		assertEquals("点数：120", shownText(main, R.id.UserMoney));
		assertEquals("积分：35", shownText(main, R.id.score));
		// The avatar loads in the background, so the check waits for a bitmap whose height to
		// width is 3 to 4. For example, 300×400 gives 300×4 = 1200 = 400×3.
		ImageView avatar = (ImageView) Phone.shown(main.getWindow().getDecorView(), R.id.list_image);
		assertTrue(Phone.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight() * 4 == ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() * 3));

		// rows and screens are paired by index, so a new row needs its screen at the same
		// position.
		int[] rows = { R.id.user_page_qiandao, R.id.user_my_collect, R.id.user_downloade_count,
				R.id.user_page_password_safe, R.id.user_page_message, R.id.user_page_tuiguang, R.id.user_page_tuiguang_app };
		Class<?>[] screens = { QianDaoActivity.class, CollectTakeActivity.class, DownManagerActivity.class,
				PasswordActivity.class, MessageActivity.class, ExtendWebActivity.class, ExtendAppActivity.class };
		for (int i = 0; i < rows.length; i++) {
			Phone.shown(main.getWindow().getDecorView(), rows[i]).performClick();
			Intent started = nextStarted();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only two rows carry extras: the download count passes g, and password safety passes
			// the user id as a string, 1001 from signIn.
			if (rows[i] == R.id.user_downloade_count)
				assertEquals("downhistory", started.getStringExtra("g"));
			if (rows[i] == R.id.user_page_password_safe)
				assertEquals("1001", started.getStringExtra("userid"));
		}
	}

	@Test
	public void bothLoginsSayWhenTheSiteCantBeReached() throws Exception {
		// The proxy port is pointed at a closed port, so the login button and a tap on a saved
		// user must both end in the network toast, and the login screen stays open.
		saveUsers(user(1001, "zhangsan", "123456", 1));
		Phone.siteUnreachable();
		LoginActivity login = loginScreen();
		type(login, R.id.login_username, "zhangsan");
		click(login, R.id.login_submit);
		assertTrue(Phone.waitFor(() -> toastIs("网络异常，数据获取失败")));
		assertFalse(login.isFinishing());

		// Clears the first toast so that the second wait cannot pass on it.
		ShadowToast.reset();
		ListView saved = (ListView) Phone.start(new Intent(Phone.context(), UserManagerActivity.class)).findViewById(R.id.lv);
		// performItemClick needs a row view; getView with a null convertView builds one for
		// position 0.
		saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
		assertTrue(Phone.waitFor(() -> toastIs("网络异常，数据获取失败")));
	}

	@Test
	public void withNoSavedUserThePasswordAndRechargeRowsOpenTheirScreensAndLogoutOpensTheLoginScreen() throws Exception {
		// No user is signed in here, so the password row passes an empty user id rather than a
		// missing one.
		Activity main = main();
		click(main, R.id.main_tab_user);
		Phone.idle(100);
		click(main, R.id.user_page_password_safe);
		assertEquals("", nextStarted().getStringExtra("userid"));
		click(main, R.id.user_page_chongzhi);
		assertTrue(Phone.next() instanceof ChongzhiActivity);
		click(main, R.id.loginout_comfirm_button);
		// Confirms logout with the dialog's positive button; after the looper runs, the login
		// screen is among the started activities.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle(100);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void logoutAfterConfirmingForgetsTheLoginAndOpensTheLoginScreen() throws Exception {
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		Activity main = main();
		click(main, R.id.main_tab_user);
		Phone.idle(100);
		click(main, R.id.loginout_comfirm_button);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation shows the app's logout string as its message.
		assertEquals(main.getString(R.string.app_loginout), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle(100);
		Intent started = nextStarted();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// Logout opens login with state "0", while the user manager's add button passes "1".
		assertEquals("0", started.getStringExtra("state"));
		// Logout forgets the remembered user but keeps its entry and password, with the flag set
		// to 0.
		assertNull(new UserXmlStore(Phone.context()).getRememberedUser());
		assertEquals(Arrays.asList("zhangsan/123456/0"), savedUsers());
	}

	@Test
	public void teacherRegistersWithCodeSchoolAndGradeAndIsRememberedBesideTheSavedUsers() throws Exception {
		// A remembered user exists already, so the test can show that registration puts the new
		// account first and unmarks the old one.
		Phone.signIn(1001, "zhangsan", "123456", "张三", 1, 120, 35);
		click(loginScreen(), R.id.login_register);
		RegistActivity regist = (RegistActivity) Phone.next();
		type(regist, R.id.regist_et_uname, "13700137000");
		String code = getCode(regist, R.id.regist_tv_getsms, "13700137000");
		type(regist, R.id.regist_et_upass, "abcdef");
		type(regist, R.id.regist_et_upass_ok, "abcdef");
		// The school field shows three parts joined by >>; the server later receives them
		// separately as userclass, userarea and school.
		click(regist, R.id.regist_tv_school);
		pickFromDialog(R.id.regist_dialog_school_yes);
		assertEquals("北京市>>海淀区>>海淀一中", text(regist, R.id.regist_tv_school));
		click(regist, R.id.regist_tv_grade);
		pickFromDialog(R.id.regist_dialog_sophomore);
		assertEquals("高二", text(regist, R.id.regist_tv_grade));

		// Sending without a code is refused locally with a toast, so no wait is needed.
		click(regist, R.id.regist_btn_send);
		assertTrue(toastIs("请输入验证码"));
		type(regist, R.id.regist_et_sms, code);
		click(regist, R.id.regist_btn_send);
		assertTrue(Phone.waitFor(() -> toastIs("注册成功")));
		// A successful registration starts the splash activity and leaves the new account
		// remembered at the front of users.xml.
		assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(Arrays.asList("13700137000/abcdef/1", "zhangsan/123456/0"), savedUsers());
		JsonObject added = AccountPages.user("13700137000");
		// The server record holds usertype 1 for this default type and usergrade 12 for the grade
		// picked in the dialog.
		assertEquals(Arrays.asList("1", "北京市", "海淀区", "海淀一中", "12"), Arrays.asList(added.get("usertype").getAsString(),
				added.get("userclass").getAsString(), added.get("userarea").getAsString(),
				added.get("school").getAsString(), added.get("usergrade").getAsString()));
	}

	@Test
	public void personalUserRegistersWithAMailCodeAfterAWrongOne() throws Exception {
		// Switching to the personal type allows a mail address as the account. No user was saved
		// before, so it ends up the only entry.
		RegistActivity regist = (RegistActivity) Phone.start(new Intent(Phone.context(), RegistActivity.class));
		click(regist, R.id.regist_tv_personal);
		type(regist, R.id.regist_et_uname, "xiaoming@example.com");
		String code = getCode(regist, R.id.regist_tv_getsms, "xiaoming@example.com");
		type(regist, R.id.regist_et_upass, "xyz789");
		type(regist, R.id.regist_et_upass_ok, "xyz789");
		click(regist, R.id.regist_tv_grade);
		pickFromDialog(R.id.regist_dialog_senioryear);

		// Prefixing a digit makes the code wrong, which gives the failure toast while the form
		// stays filled for the retry.
		type(regist, R.id.regist_et_sms, "1" + code);
		click(regist, R.id.regist_btn_send);
		assertTrue(Phone.waitFor(() -> toastIs("注册失败,验证码错误。")));
		type(regist, R.id.regist_et_sms, code);
		click(regist, R.id.regist_btn_send);
		assertTrue(Phone.waitFor(() -> toastIs("注册成功")));
		assertEquals(Arrays.asList("xiaoming@example.com/xyz789/1"), savedUsers());
		JsonObject added = AccountPages.user("xiaoming@example.com");
		// Personal registration is stored as usertype 2, and the grade picked here as 13.
		assertEquals("2", added.get("usertype").getAsString());
		assertEquals("13", added.get("usergrade").getAsString());
	}

	@Test
	public void forgottenPasswordIsResetWithACheckedCodeAndThenLogsIn() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.login_forget);
		RetrievepassActivity retrieve = (RetrievepassActivity) Phone.next();
		type(retrieve, R.id.retrieve_et_uname, "13500135000");
		String code = getCode(retrieve, R.id.retrieve_tv_getsms, "13500135000");
		// A wrong code keeps the reset on this screen. Only the right code opens the update
		// screen, with the account's user id from the server's data.
		type(retrieve, R.id.retrieve_et_sms, "1" + code);
		click(retrieve, R.id.retrieve_btn_next);
		assertTrue(Phone.waitFor(() -> toastIs("验证码错误,请重新输入验证码")));
		type(retrieve, R.id.retrieve_et_sms, code);
		click(retrieve, R.id.retrieve_btn_next);
		UpdPassActivity update = (UpdPassActivity) Phone.next();
		assertEquals("1004", update.getIntent().getStringExtra("userid"));

		// The new password contains a space and an ampersand; both later logins succeed only if it
		// is stored exactly as typed.
		type(update, R.id.updpass_et_upass, "33 33&33");
		type(update, R.id.updpass_et_upass_ok, "33 33&33");
		click(update, R.id.updpass_btn_affirm);
		assertTrue(Phone.waitFor(() -> toastIs("新密码设置成功")));
		// Success closes the update screen, leaving the login screen started at the beginning for
		// the next login.
		assertTrue(update.isFinishing());

		type(login, R.id.login_username, "zhaoliu");
		type(login, R.id.login_password, "33 33&33");
		((CheckBox) login.findViewById(R.id.login_remember)).setChecked(true);
		click(login, R.id.login_submit);
		assertTrue(Phone.next() instanceof MainActivity);
		// the saved user logs in again with the password as it was typed
		ListView saved = (ListView) Phone.start(new Intent(Phone.context(), UserManagerActivity.class)).findViewById(R.id.lv);
		saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
		assertTrue(Phone.next() instanceof MainActivity);
	}

	@Test
	public void changingThePasswordChecksTheOldOneThenForgetsTheLoginAndRestarts() throws Exception {
		// A remembered user with id 1003 and password 111111; the change screen gets the same id
		// as a string extra.
		Phone.signIn(1003, "wangwu", "111111", "王五", 4, 30, 12);
		Intent intent = new Intent(Phone.context(), PasswordActivity.class).putExtra("userid", "1003");
		Activity change = Phone.start(intent);
		type(change, R.id.txt_password_orld, "999999");
		type(change, R.id.txt_new_password, "444444");
		type(change, R.id.txt_new_password_t, "444444");
		((Spinner) change.findViewById(R.id.spinner_question)).setSelection(1);
		type(change, R.id.txt_anser, "王芳");
		click(change, R.id.btn_submit_data);
		assertTrue(Phone.waitFor(() -> toastIs("原始密码错误")));

		type(change, R.id.txt_password_orld, "111111");
		click(change, R.id.btn_submit_data);
		assertTrue(Phone.waitFor(() -> toastIs("密码修改成功，请重新登录")));
		// After the change the login is forgotten, the splash screen starts again, and the server
		// record holds the new password.
		assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(new UserXmlStore(Phone.context()).getRememberedUser());
		assertEquals("444444", AccountPages.user("wangwu").get("password").getAsString());
	}

	@Test
	public void savedUsersAreListedARowLogsInAsThatUserAndAddOpensTheLoginScreen() throws Exception {
		// Three saved users: the first remembered, the second with a password, and the third with
		// a null password.
		saveUsers(user(1001, "zhangsan", "123456", 1), user(1002, "lisi", "654321", 0), user(1003, "wangwu", null, 0));
		Activity main = main();
		click(main, R.id.main_tab_more);
		Phone.idle(100);
		click(main, R.id.more_page_user_manager);
		UserManagerActivity manager = (UserManagerActivity) Phone.next();
		ListView list = (ListView) manager.findViewById(R.id.lv);
		List<String> rows = new ArrayList<String>();
		// Builds each row from the adapter and reads its two text fields; only the remembered
		// user's row shows the logged-in mark.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.duration)).getText());
		}
		assertEquals(Arrays.asList("zhangsan|已登录", "lisi|", "wangwu|"), rows);

		click(manager, R.id.rel_adduser_bn);
		Intent add = nextStarted();
		assertEquals(LoginActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("1", add.getStringExtra("state"));

		// The third user has no saved password, so tapping it gives the server's wrong-password
		// toast and the manager stays open.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertTrue(Phone.waitFor(() -> toastIs("密码错误")));
		assertFalse(manager.isFinishing());

		// The second user logs in with its saved password and moves to the front, remembered. The
		// first loses its flag, and the third keeps its null password.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(Phone.next() instanceof MainActivity);
		assertEquals(Arrays.asList("lisi/654321/1", "zhangsan/123456/0", "wangwu/null/0"), savedUsers());
	}
}
