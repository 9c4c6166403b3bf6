/*
 * Runs the registration screen: a sliding tab picks teacher or personal sign-up, the user requests
 * a verification code for a phone number or email, then fills in password, grade and, for
 * teachers, a school from picker dialogs before submitting. Every view click lands in the single
 * onClick switch, which routes to validation, dialogs or network calls. Sending the code must come
 * first, because it fills the account and accountType fields that submitRegister later places in
 * the request. The register reply is parsed in handleRegisterResult, which stores the new user at
 * the head of the locally saved user list and relaunches the app.
 */
package com.example.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.custom.view.city.CityPicker;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import rx.Observable;

public class RegistActivity extends BaseActivity {
	
	View slideView;// 滑动view在父view中的位置
	//用户列表
	private ArrayList userList;
	
	private UserXmlStore preferences;
	
	TextView teacherText, personalText;
	private TextView titleText;
	private ImageView backButton;

	// 个人上面标题下方提示文字
	TextView infoText;
	// 账号输入框
	private EditText usernameEdit;
	// 验证码输入框
	private EditText smsCodeEdit;
	// 获取验证码
	TextView getSmsText;
	// 密码输入框
	private EditText passwordEdit;
	// 密码确认输入框
	private EditText confirmPasswordEdit;
	// 选择学校
	TextView schoolText;
	// 选择年级
	private TextView gradeText;
	// 点击发送
	private Button sendButton;
	
	LinearLayout personLayout;
	TextView selectPersonText;
	private TextView studentText;
	private TextView parentsText;

	private AlertDialog dialog;
	
	private CityPicker schoolPicker;
	
	// 注册接口地址
	public static String registUrl = "http://m.examportal.example/app/activity/ActivityRegister.ashx?";
	
	// 当前选择身份，默认老师为true,个人为false
	boolean teacherSelected = true;// 默认老师页面
	/**
	 * Query-string prefixes; paramKey has no leading '&' because it comes right after the '?' that
	 * ends registUrl.
	 */
	private String paramKey = "Param=";
	private String usernameKey = "&username=";
	private String usertypeKey = "&usertype=";
	private String userclassKey = "&userclass=";
	private String userareaKey = "&userarea=";
	private String schoolKey = "&school=";
	private String passwordKey = "&password=";
	private String codeKey = "&code=";
	private String usergradeKey = "&usergrade=";
	private String phoneIsTrueKey = "&phoneIsTrue=";

	/**
	 * Holds 0, 1 or 2 as set by the last code-request click, and is sent as the phoneIsTrue value.
	 */
	private int accountType;
	private int phoneType = 1;
	private int emailType = 2;
	private int noneType = 0;
	/**
	 * Account is set by checkAccountType and password by submitRegister; both are reused later
	 * when the request is built and the user is saved.
	 */
	private String account;
	private String password;

	/**
	 * 滑动效果
	 * 
	 * @param x
	 */
	private void slideTo(int x) {
		// Called before teacherSelected is flipped, so the flag still describes the old tab: with
		// teacher selected the bar moves from 0 to x (towards the personal tab), otherwise from x
		// back to 0.
		TranslateAnimation translateAnimation;
		if (teacherSelected) {// 如果是老师
			translateAnimation = new TranslateAnimation(0, x, 0, 0);
		} else {
			translateAnimation = new TranslateAnimation(x, 0, 0, 0);
		}
		// 动画时长
		translateAnimation.setDuration(500);
		// 不循环
		translateAnimation.setRepeatCount(0);
		// 动画执行完后停留在最后状态
		translateAnimation.setFillAfter(true);
		// 监听方法
		translateAnimation.setAnimationListener(new TabAnimationListener(this));
		// 开始一个动画
		slideView.startAnimation(translateAnimation);

	}

	
	/**
	 * 设置文字左侧icon
	 */
	private void setTextDrawable(int drawableId, TextView textView) {
		// 图标
		Drawable drawable = this.getResources().getDrawable(drawableId);
		// 设置文字左侧icon
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// Bounds must be set first, because setCompoundDrawables draws the drawable at its own
		// bounds.
		textView.setCompoundDrawables(drawable, null, null, null);

	}
	
	
	/**
	 * 处理返回结果
	 */
	void handleRegisterResult(XmlHelper xmlHelper, String result) {
		// The reply must carry a Message element whose state child, once trimmed, is "1" for
		// success; any other state is reported as a wrong verification code.
		Document document = xmlHelper.parseXml(result);
		Element element = (Element) document.getElementsByTagName("Message")
				.item(0);
		String state = xmlHelper.getElementText(element, "state");
		state = state.trim();
		if (state.equals("1")) {
			String username = xmlHelper.getElementText(element, "username");
			String userid = xmlHelper.getElementText(element, "userID");
			String userRName = xmlHelper.getElementText(element, "userRName");
			String userLevel = xmlHelper.getElementText(element, "UserLevel");
			String userMoney = xmlHelper.getElementText(element, "UserMoney");
			UserInfo userInfo = new UserInfo();
			// parseInt needs userID, UserLevel and UserMoney to be plain decimal integers; any
			// other text throws NumberFormatException.
			userInfo.setUserid(Integer.parseInt(userid));
			userInfo.setTypeid(Integer.parseInt(userLevel));
			userInfo.setUserMoney(Integer.parseInt(userMoney));
			userInfo.setUserReName(userRName);
			userInfo.setUserName(username);
			userInfo.setIsremember(1);
			userInfo.setPassword(password);
			
			// The new user goes first and is marked as remembered; stored users with other ids
			// follow with the flag cleared, and a stored entry with the same id is dropped, so the
			// id appears once.
			ArrayList list = new ArrayList();
			list.add(userInfo);
			Iterator iterator = userList.iterator();
			while (iterator.hasNext()) {
				UserInfo userInfoIt = (UserInfo) iterator.next();
				if(userInfoIt.getUserid() != userInfo.getUserid()){
					userInfoIt.setIsremember(0);
					list.add(userInfoIt);
				}
			}
			
			String xml = preferences.toXml(list);// 先将要存储到本地的对象转换成XML
			preferences.saveXml(xml);// 将转换成XML类型的内容存储到本地
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			finish();
			// finish closes this screen and the launcher intent with FLAG_ACTIVITY_CLEAR_TOP
			// restarts the app's entry activity with the newly saved user.
			Intent mStartActivity = getBaseContext().getPackageManager()
    				.getLaunchIntentForPackage(getBaseContext().getPackageName());
    		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(mStartActivity);

		} else {
			showLongToast("注册失败,验证码错误。");
		}
	}

	/**
	 * 处理注册
	 * @param url
	 * @param params
	 */
	private void register(String url, String params) {
		showLongToast("正在注册请稍等。。。");
		XmlHelper xmlHelper = new XmlHelper();
		// The list order matters: the URL first, then the already encoded parameter string; the
		// reply goes to RegistResultAction together with this same helper.
		ArrayList list = new ArrayList();
		list.add(url);
		list.add(params);
		xmlHelper.post(list).subscribe(new RegistResultAction(this, xmlHelper));
	}

	/**
	 * 判断字符串是否为空
	 * @param value
	 * @return
	 */
	private boolean isEmptyString(String value) {
		if (value == null || "".equals(value)) {
			return true;
		}
		return false;
	}

	/**
	 * 对参数值进行URL编码（null与拼接时一样写作"null"）
	 * @param value
	 * @return
	 */
	static String encodeParam(String value) {
		try {
			// String.valueOf turns null into "null" before encoding, and spaces and reserved
			// characters are escaped, so "a b&c" becomes "a+b%26c". UTF-8 is always supported in
			// Java, so the checked exception is rethrown unchecked.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * 学校选择dialog
	 */
	private void showSchoolDialog() {
		dialog = new AlertDialog.Builder(RegistActivity.this)
				.create();
		// The dialog is shown before setContentView so the custom layout replaces the content that
		// show installs.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.activity_regist_dialog_school);
		//获取屏幕宽高
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		//设置对话框弹窗大小
		WindowManager.LayoutParams params = window.getAttributes();
		// The multiplication comes before the integer division, so a 1080x1920 screen gives an
		// 864x1280 dialog.
		params.width = width * 4/5; 
		params.height = height * 2/3;
		window.setAttributes(params);
		// Both buttons route to this activity's onClick; schoolPicker is kept so the confirm case
		// can read the three selections.
		window.findViewById(R.id.regist_dialog_school_yes).setOnClickListener(this);
		window.findViewById(R.id.regist_dialog_school_no).setOnClickListener(this);
		schoolPicker = (CityPicker) window.findViewById(R.id.regist_dialog_school_citypicker);
	}
	
	/**
	 * 年级选择dialog
	 */
	private void showGradeDialog(){
		dialog = new AlertDialog.Builder(RegistActivity.this)
		.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.activity_regist_dialog_grade);
		window.findViewById(R.id.regist_dialog_seconde).setOnClickListener(this);
		window.findViewById(R.id.regist_dialog_sophomore).setOnClickListener(this);
		window.findViewById(R.id.regist_dialog_senioryear).setOnClickListener(this);
	}
	
	/**
	 * 提交注册
	 */
	private void submitRegister() {
		// Checks run in a fixed order and stop at the first failure with a toast: password, length
		// of at least 6 after trimming, confirmation present and equal, code, then grade.
		password = getTrimmedText(passwordEdit);
		if(isEmptyString(password)){
			showLongToast("请输入密码");
			return;
		}
		if(password.length() < 6){
			showLongToast("密码长度不能小于6位");
			return;
		}
		String confirmPassword = getTrimmedText(confirmPasswordEdit);
		if(isEmptyString(confirmPassword)){
			showLongToast("请输入确认密码");
			return;
		}
		if(!password.equals(confirmPassword)){
			showLongToast("密码与确认密码不同");
			return;
		}
		String smsCode = getTrimmedText(smsCodeEdit);
		if(isEmptyString(smsCode)){
			showLongToast("请输入验证码");
			return;
		}
		String grade = getTrimmedText(gradeText);
		if(isEmptyString(grade)){
			showLongToast("请选择年级");
			return;
		}
		// The three grade options become 11, 12 and 13; any other non-empty text is sent
		// unchanged.
		if(grade.equals("高一")){
			grade = "11";
		}else if(grade.equals("高二")){
			grade = "12";
		}else if(grade.equals("高三")){
			grade = "13";
		}
		if(teacherSelected){
			// The school text must hold two ">>" separators, as written by the confirm case in
			// onClick, so split gives the three parts used below.
			String school = getTrimmedText(schoolText);
			if(isEmptyString(school)){
				showLongToast("请选择学校");
				return;
			}
			// Account and accountType come from the last code request, not from the edit box at
			// submit time.
			String teacherParams = new StringBuilder(paramKey).append("t01").append(usertypeKey).append("1")
					.append(userclassKey).append(encodeParam(school.split(">>")[0]))// 省
					.append(userareaKey).append(encodeParam(school.split(">>")[1]))// 市
					.append(schoolKey).append(encodeParam(school.split(">>")[2]))// 县
					.append(usernameKey).append(encodeParam(account)).append(passwordKey).append(encodeParam(password))
					.append(codeKey).append(encodeParam(smsCode)).append(usergradeKey).append(encodeParam(grade))
					.append(phoneIsTrueKey).append(accountType).toString();
			register(registUrl, teacherParams);
		}else{
			String usertype;
			// The tag is "true" only after the parents option was tapped; a null tag (neither
			// option tapped) or "false" gives type 2.
			String parentsTag = (String) parentsText.getTag();
			if("true".equals(parentsTag)){
				usertype = "3";// 家长
			}else{
				usertype = "2";// 个人
			}
			String studentParams = new StringBuilder(paramKey).append("t01").append(usertypeKey).append(usertype)
					.append(usernameKey).append(encodeParam(account)).append(passwordKey).append(encodeParam(password))
					.append(codeKey).append(encodeParam(smsCode)).append(usergradeKey).append(encodeParam(grade))
					.append(phoneIsTrueKey).append(accountType).toString();
			register(registUrl, studentParams);
		}
	}

	/**
	 * 验证手机或邮箱账号类型
	 */
	private int checkAccountType(){
		account = getTrimmedText(usernameEdit);
		Pattern patternPhone;
		Pattern patternEmail;
		if(isEmptyString(account)){
			showLongToast("请输入手机号或邮箱");
			return noneType;
		}else{
			try {
				//手机或座机
				patternPhone = Pattern.compile("^(((13[0-9])|(15([0-3]|[5-9]))|(17[0-9])|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$"); 
				//邮箱
				patternEmail =Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"); 
				Matcher matcherPhone = patternPhone.matcher(account);
				Matcher matcherEmail = patternEmail.matcher(account);
				if(matcherPhone.matches()){// 手机
					return phoneType;
				}
				if(matcherEmail.matches()){// 邮箱
					return emailType;
				}
			} catch (Exception e) {
				showLongToast("请输入合法的手机号或邮箱");
				return noneType;
			}
			showLongToast("请输入合法的手机号或邮箱");
			return noneType;
		}
	}
	
	/**
	 * 请求验证码
	 */
	private void requestSmsCode(){
		XmlHelper xmlHelper = new XmlHelper();
		String smsParam;
		//根据手机号码或邮箱选择请求类型
		if(accountType == phoneType){
			smsParam = "y01";
		}else{
			smsParam = "y02";
		}
		Observable observable = xmlHelper.get(new StringBuilder(registUrl).append(paramKey).append(smsParam)
				.append(usernameKey).append(encodeParam(account)).toString());
		// The code text is made non-clickable and relabelled before the request is subscribed; the
		// reply goes to VerifyCodeAction.
		getSmsText.setClickable(false);
		getSmsText.setText("正在获取验证码");
		showLongToast("正在获取验证码");
		observable.subscribe(new VerifyCodeAction(this, xmlHelper));
	}
	
	public void bindViews() {
		slideView = (View) findView(R.id.regist_v);
		teacherText = (TextView) findView(R.id.regist_tv_teacher);
		personalText = (TextView) findView(R.id.regist_tv_personal);
		titleText = (TextView) findView(R.id.titleText);
		backButton = (ImageView) findView(R.id.progressImage);
		infoText = (TextView) findView(R.id.regist_tv_jsxx);
		usernameEdit = (EditText) findView(R.id.regist_et_uname);
		smsCodeEdit = (EditText) findView(R.id.regist_et_sms);
		getSmsText = (TextView) findView(R.id.regist_tv_getsms);
		passwordEdit = (EditText) findView(R.id.regist_et_upass);
		confirmPasswordEdit = (EditText) findView(R.id.regist_et_upass_ok);
		schoolText = (TextView) findView(R.id.regist_tv_school);
		gradeText = (TextView) findView(R.id.regist_tv_grade);
		sendButton = (Button) findView(R.id.regist_btn_send);
		personLayout = (LinearLayout) findView(R.id.regist_ll_person);
		selectPersonText = (TextView) findView(R.id.regist_tv_select_person);
		studentText = (TextView) findView(R.id.regist_tv_student);
		parentsText = (TextView) findView(R.id.regist_tv_parents);
	}

	/**
	 * The empty list is created first so userList stays usable for the merge in
	 * handleRegisterResult when reading the store throws.
	 */
	public void initData() {
		userList = new ArrayList();
		preferences = new UserXmlStore(getApplicationContext());
		try {
			userList = preferences.readUsers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListeners() {
		teacherText.setOnClickListener(this);
		personalText.setOnClickListener(this);
		titleText.setText("用户注册");
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.right_title_return);
		backButton.setOnClickListener(this);
		getSmsText.setOnClickListener(this);
		schoolText.setOnClickListener(this);
		gradeText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		studentText.setOnClickListener(this);
		parentsText.setOnClickListener(this);
	}
	
	/**
	 * 开始倒计时
	 */
	public void startCountdown(){
		// Ticks start at once and repeat each second on the main thread; take(120) stops after 120
		// ticks, so the sequence ends about 119 seconds after it starts.
		Observable
			.interval(0L, 1L, TimeUnit.SECONDS)
			.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.map(new RegistCountdownMapper(this))
			.take(120)
			.subscribe(new RegistCountdownSubscriber(this));
	}

	@Override
	public void onClick(View v) {
		// 滑动到交互过的view的宽度
		int x = v.getWidth();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.regist_tv_teacher:// 老师
			if (!teacherSelected) {// 如果此时选中的为个人
				slideTo(x);
				teacherSelected = true;
			}
			break;
		case R.id.regist_tv_personal:// 个人
			if (teacherSelected) {// 如果此时选中的为老师
				slideTo(x);
				teacherSelected = false;
			}
			break;
		case R.id.regist_tv_getsms:// 获取验证码
			// The assignment stores the result even when it is 0, so a failed check clears an
			// earlier account type.
			if((accountType = checkAccountType()) != noneType){
				requestSmsCode();
			}
			break;
		case R.id.regist_tv_grade:
			showGradeDialog();
			break;
		case R.id.regist_tv_student:// 学生
			studentText.setTextColor(Color.parseColor("#000000"));
			parentsText.setTextColor(Color.parseColor("#727272"));
			setTextDrawable(R.drawable.black, studentText);
			setTextDrawable(R.drawable.white, parentsText);
			// These tags are the only selection state; submitRegister reads the parents tag to
			// choose the user type.
			studentText.setTag("true");
			parentsText.setTag("false");
			break;
		case R.id.regist_tv_parents:// 家长
			parentsText.setTextColor(Color.parseColor("#000000"));
			studentText.setTextColor(Color.parseColor("#727272"));
			setTextDrawable(R.drawable.black, parentsText);
			setTextDrawable(R.drawable.white, studentText);
			parentsText.setTag("true");
			studentText.setTag("false");
			break;
		case R.id.regist_tv_school:// 选择区域学校
			showSchoolDialog();
			break;
		case R.id.regist_btn_send:// 提交注册
			submitRegister();
			break;
		case R.id.regist_dialog_seconde:// 高一
			gradeText.setText("高一");
			gradeText.setTextColor(Color.parseColor("#000000"));
			dialog.dismiss();
			break;
		case R.id.regist_dialog_sophomore:// 高二
			gradeText.setText("高二");
			gradeText.setTextColor(Color.parseColor("#000000"));
			dialog.dismiss();
			break;
		case R.id.regist_dialog_senioryear:// 高三
			gradeText.setText("高三");
			gradeText.setTextColor(Color.parseColor("#000000"));
			dialog.dismiss();
			break;
		case R.id.regist_dialog_school_yes:// 学校确定
			// The dialog is dismissed first, but schoolPicker still holds the view and its
			// selections stay readable.
			dialog.dismiss();
			String province = schoolPicker.getProvincePicker();
			String city = schoolPicker.getCityPicker();
			String couny = schoolPicker.getCounyPicker();
			// The red ">>" is markup only; the text read back is province>>city>>county, which
			// submitRegister splits.
			Spanned spanned = Html.fromHtml(province
					+ "<font color='red'>>></font>" + city
					+ "<font color='red'>>></font>" + couny);
			schoolText.setText(spanned);
			schoolText.setTextColor(Color.parseColor("#000000"));
			
			break;
		case R.id.regist_dialog_school_no:// 学校取消
			dialog.dismiss();
			break;
		case R.id.progressImage:
			finish();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		// Views must be bound before setListeners uses them; initData only touches the user store.
		bindViews();
		initData();
		setListeners();
	}
}
