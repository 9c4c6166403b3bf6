/*
 * Handles the first step of password recovery. requestVerifyCode checks the phone or email against
 * two patterns, posts a code request through XmlHelper to RegistActivity.registUrl and hands the
 * response to VerifyCodeResponseHandler. submitVerifyCode sends the typed code together with the
 * account saved by the last request and hands the result to ResetPasswordVerifyHandler.
 * startCountdown emits one tick per second on the main thread for the get-code button.
 */
package com.example.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RetrievepassActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageView backImage;
	/**
	 * 输入的手机号——邮箱
	 */
	private EditText usernameInput;
	/**
	 * 输入的验证码
	 */
	private EditText smsCodeInput;
	/**
	 * 获取验证码按钮
	 */
	TextView getSmsButton;
	/**
	 * 下一步按钮
	 */
	private Button nextButton;
	/**
	 * 验证码http请求的请求前缀
	 */
	private String smsRequestPrefix = "Param=zm01&&LoginStr=";
	/**
	 * 验证验证码http请求的请求前缀
	 */
	private String verifyRequestPrefix = "Param=yz01&name=";
	/**
	 * 验证码http请求的验证码前缀
	 */
	private String codeParam = "&code=";
	
	/**
	 * Set only in requestVerifyCode; submitVerifyCode uses it as is, so pressing next before
	 * requesting a code sends "name=null".
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrievepass);
		bindViews();
		onSetup();
		bindListeners();
	}

	/**
	 * 绑定所有的视图控件
	 */
	public void bindViews() {
		backImage = (ImageView) findViewById(R.id.retrieve_iv_progressImage);
		usernameInput = (EditText) findViewById(R.id.retrieve_et_uname);
		smsCodeInput = (EditText) findViewById(R.id.retrieve_et_sms);
		getSmsButton = (TextView) findViewById(R.id.retrieve_tv_getsms);
		nextButton = (Button) findViewById(R.id.retrieve_btn_next);
	}

	public void onSetup() {

	}

	/**
	 * 绑定所有监听事件
	 */
	public void bindListeners() {
		backImage.setOnClickListener(this);
		getSmsButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}


	@SuppressWarnings("rawtypes")
	public void startCountdown() {
		// interval(0, 1, SECONDS) fires at once and then every second, and take(120) keeps ticks 0
		// to 119, about two minutes.
		Observable.interval(0, 1, TimeUnit.SECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new RetrievepassCountdownMapper(this))
				.take(120)
				.subscribe(new RetrievepassCountdownSubscriber(this));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.retrieve_iv_progressImage:
			this.finish();
			break;
		case R.id.retrieve_tv_getsms:
			requestVerifyCode();
			break;
		case R.id.retrieve_btn_next:
			submitVerifyCode();
			break;
		}
	}

	private void requestVerifyCode() {
		// Trimmed and stored, so the later verify request uses the same account.
		phone = usernameInput.getText().toString().trim();
		if (isValidAccount(phone)) {
			XmlHelper helper = new XmlHelper();
			ArrayList<String> params = new ArrayList<String>();
			params.add(RegistActivity.registUrl);
			// Only the trimmed account is appended, unencoded, after the prefix.
			params.add(smsRequestPrefix + phone);
			@SuppressWarnings("rawtypes")
			Observable requestObservable = helper.post(params);
			// Disabled before subscribing so repeated taps cannot send duplicate requests while
			// waiting; re-enabling is left to the response handler or countdown.
			getSmsButton.setClickable(false);
			getSmsButton.setText("正在获取验证码");
			showLongToast("正在获取验证码");
			requestObservable.subscribe(new VerifyCodeResponseHandler(this, helper));
		}
	}

	private void submitVerifyCode() {
		String verifyCode = smsCodeInput.getText().toString().trim();
		if (isEmpty(verifyCode)) {
			showToast("验证码不能为空");
		} else {
			XmlHelper helper = new XmlHelper();
			ArrayList<String> params = new ArrayList<String>();
			params.add(RegistActivity.registUrl);
			// For account P and code 1234, the body is "Param=yz01&name=P&code=1234"; neither
			// value is encoded.
			params.add(verifyRequestPrefix + phone
					+ codeParam + verifyCode);
			@SuppressWarnings("rawtypes")
			Observable requestObservable = helper.post(params);
			showLongToast("正在验证验证码");
			//验证验证码的消息处理
			requestObservable.subscribe(new ResetPasswordVerifyHandler(this, helper));
		}
	}

	/**
	 * 判断是否为空
	 * 
	 * @param str
	 * @return true为空，false不为空
	 */
	private boolean isEmpty(String str) {
		if (str == null || "".equals(str))
			return true;
		return false;
	}

	/**
	 * 判断是否为合格的输入
	 * 
	 * @param account
	 *            可能是电话或邮箱的字符串
	 * @return true合格 false不合格
	 */
	private boolean isValidAccount(String account) {
		if (isEmpty(account)) {
			showLongToast("请输入手机号或邮箱");
		} else {
			try {
				// Accepts 11-digit mobile numbers with 13, 17, 18 or some 15 prefixes, plus
				// landlines in 0xx-xxxxxxxx or 0xxx-xxxxxxx form.
				Pattern pattern1 = Pattern
						.compile("^(((13[0-9])|(15([0-3]|[5-9]))|(17[0-9])|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
				// Accepts a local part of letters, digits, "_", "-" or ".", then domain labels or
				// a bracketed numeric form, ending in 2 to 4 letters or 1 to 3 digits.
				Pattern pattern2 = Pattern
						.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
				Matcher matcher1 = pattern1.matcher(account);
				Matcher matcher2 = pattern2.matcher(account);
				
				// matches() requires the whole string to match, so the anchors' grouping does not
				// change the result.
				if (matcher1.matches() || matcher2.matches()) {
					return true;
				} else {
					showLongToast("请输入合法的手机号或邮箱");
				}
			} catch (Exception e) {
				// Any exception shows the same message as a failed match and falls through to
				// false.
				showLongToast("请输入合法的手机号或邮箱");
			}
		}
		// Reached after every failure path, each of which has already shown a toast.
		return false;
	}
}
