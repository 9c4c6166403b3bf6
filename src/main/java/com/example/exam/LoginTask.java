/*
 * Logs a user in. doInBackground fetches the XML reply for the login URL in params[0], and
 * onPostExecute parses its first Message element. On state "1" it builds the current UserInfo,
 * rewrites the saved user list with that user first, saves it through the activity's userStore,
 * then closes the login window and opens the main window; on any other state it shows the server's
 * msg text. onPreExecute cancels the task when no network is available, and a cancelled AsyncTask
 * calls onCancelled instead of onPostExecute.
 */
package com.example.exam;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.file.model.UserInfo;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 登录任务
 * 
 */
class LoginTask extends AsyncTask {
	/**
	 * 登录窗当前运行的活动对象
	 */
	private final LoginActivity activity;

	/**
	 * 创建登录任务
	 * 
	 * @param activity
	 *            登录窗当前运行的活动对象
	 */
	LoginTask(final LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求登录
	 * 
	 * @param params
	 *            登录的Url地址
	 * @return 用户登录信息的xml数据
	 */
	protected String requestLogin(final String... params) {
		final XmlHelper xmlHelper = new XmlHelper();
		String result = null;

		try {
			// Any exception is printed and null is returned in place of the XML.
			result = xmlHelper.requestXml(params[0]);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 处理登录信息
	 * 
	 * @param result
	 *            用户登录信息
	 */
	@SuppressWarnings("unchecked")
	protected void handleLoginResponse(final String result) {
		final XmlHelper xmlHelper = new XmlHelper();

		final Document document = xmlHelper.parseXml(result);
		// Only the first Message element is read; a null document or a missing element yields the
		// network-failure toast and an early return.
		final Element element = document == null ? null : (Element) document.getElementsByTagName(
				"Message").item(0);
		if (element == null) {
			Toast.makeText(activity, "网络异常，数据获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		final String state = xmlHelper.getElementText(element, "state");
		// 判断是否登录成功
		if ("1".equals(state.trim())) {
			final String username = xmlHelper
					.getElementText(element, "username");
			final String userid = xmlHelper.getElementText(element, "userID");
			final String userrname = xmlHelper
					.getElementText(element, "userRName");
			final String userlevel = xmlHelper.getElementText(element,
					"UserLevel");
			final String usermoney = xmlHelper.getElementText(element,
					"UserMoney");
			final String userscore = xmlHelper
					.getElementText(element, "score");

			// 设置当前登录的用户状态
			activity.currentUser = new UserInfo();
			// Integer.parseInt throws NumberFormatException if any of these four fields is empty
			// or not numeric.
			activity.currentUser.setUserid(Integer.parseInt(userid));
			activity.currentUser.setTypeid(Integer.parseInt(userlevel));
			activity.currentUser.setUserMoney(Integer.parseInt(usermoney));
			activity.currentUser.setUserCore(Integer.parseInt(userscore));
			activity.currentUser.setUserReName(userrname);
			activity.currentUser.setUserName(username);
			activity.currentUser.setIsremember(1);
			// 如果记住密码，将密码加上
			if (activity.rememberBox.isChecked()) {
				activity.currentUser.setPassword(activity.password);
			}

			// 将当前用户放到队列最前面
			activity.loginUsers = new ArrayList();
			activity.loginUsers.add(activity.currentUser);
			// Example: saved users with ids 3 and 5, logging in as 5, give the list 5 then 3, with
			// the remember flag of 3 cleared; the old entry for 5 is dropped because the freshly
			// built object replaces it.
			for (final UserInfo storageInfo : (ArrayList<UserInfo>) activity.savedUsers) {
				// 取消其他用户的记住密码
				if (storageInfo.getUserid() != activity.currentUser.getUserid()) {
					storageInfo.setIsremember(0);
					activity.loginUsers.add(storageInfo);
				}
			}

			// 将登录用户列表转换为字符串
			final String xmlData = activity.userStore
					.toXml(activity.loginUsers);

			// 记住登录用户
			activity.userStore.saveXml(xmlData);

			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			// The login window is finished first and the main window is then started with the
			// extra "state" set to "2".
			activity.finish();

			// 登录成功后进入主窗口
			final Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("state", "2");
			activity.startActivity(intent);
		} else {
			// 登录信息不成功，表示出错
			final String msg = xmlHelper.getElementText(element, "msg");
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected Object doInBackground(final Object... params) {
		return requestLogin((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final Object result) {
		handleLoginResponse((String) result);
	}

	@Override
	protected void onPreExecute() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT)
					.show();
			this.cancel(true);
		}
	}

}
