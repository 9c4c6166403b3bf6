/*
 * Daily check-in screen built on a calendar, plus a countdown to the gaokao exam. Check-ins are
 * stored in private SharedPreferences, keyed by day of month "1" to "31". Each value is the full
 * date string "year-month-day" without zero padding. loadCheckInData builds the flag array for the
 * current month and the countdown. setupViews then hands that array to the calendar and picks the
 * button's drawable. Clicking the check-in button writes today's key and updates the array and
 * calendar at once.
 */
package com.example.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.custom.view.CalendarListener;
import com.example.custom.view.CalendarView;
import com.gkw5u.gkw.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class QianDaoActivity extends BaseActivity implements CalendarListener {
	/**
	 * 签到按钮
	 */
	private TextView checkInButton;
	/**
	 * 签到日历
	 */
	private CalendarView calendar;// 日历
	/**
	 * 月份
	 */
	private TextView yearMonthText;// 今天(用来显示月份的)
	/**
	 * 距离高考时间
	 */
	private TextView checkInTimeText;
	/**
	 * 标题textview
	 */
	private TextView titleText;
	/**
	 * 返回按钮
	 */
	private ImageView backImage;
	/**
	 * 上月按钮
	 */
	private ImageView prevMonthButton;
	/**
	 * 下月按钮
	 */
	private ImageView nextMonthButton;
	
	
	/**
	 * Each key holds only the latest check-in for that day number, so a new check-in overwrites
	 * the entry from an earlier month.
	 */
	private SharedPreferences checkInPrefs;
	private String prefsName = "MY_RMBCost";// 签到
	/**
	 * 当日签到记录
	 */
	private String todayRecord;
	/**
	 * 当前时间
	 */
	private String todayDate;
	/**
	 * 签到天数
	 */
	private String[] checkedDays;// 签到天数list

	/**
	 * 初始化
	 * 
	 * */
	private void initViews(){
	
		checkInButton = (TextView) findViewById(R.id.act_qd_bt_qiandao);
		titleText = (TextView) findViewById(R.id.titleText);
		backImage = (ImageView) findViewById(R.id.progressImage);
		calendar = (CalendarView) findView(R.id.act_qd_cv_rili);
		checkInTimeText = (TextView) findViewById(R.id.act_qd_tv_qiandaotime);
		prevMonthButton = (ImageView) findView(R.id.act_qd_iv_left);
		nextMonthButton = (ImageView) findView(R.id.act_qd_iv_right);
		yearMonthText = (TextView) findView(R.id.act_qd_tv_today);		
	}
	/***
	 * 读取签到信息
	 */
	private void loadCheckInData() {
		// onClick opens the same file again by name, so both reads and writes use this store.
		checkInPrefs = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		
		//获取当日日期
		Calendar d = Calendar.getInstance();
		// The month is 0-based in Calendar, hence +1. Numbers are not padded, so the fifth of
		// March gives "Y-3-5", the same form the stored values use.
		String dt = d.get(Calendar.YEAR)+"-"+(d.get(Calendar.MONTH)+1)+"-"+d.get(Calendar.DATE);
		this.todayDate = dt;
		//获取当日签到信息
		this.todayRecord = checkInPrefs.getString(d.get(Calendar.DATE)+"", "").toString();
		//获取一个月的日期信息
		checkedDays = new String[31];
		
		int everymonth = 0;
		// Only the month part is compared, not the year, so a value from the same month of another
		// year also counts as checked.
		for(int i=0;i<31;i++){
			String tmp = checkInPrefs.getString((i+1)+"", "");
			String[] m = tmp.split("-");
			if(m.length==3&&m[1].equals((d.get(Calendar.MONTH)+1)+"")){
				checkedDays[everymonth] = m[2];
			}else{
				checkedDays[everymonth] = "";
			}
			everymonth++;
			
		}
		
		// checkInTimeText must already be bound, so initViews has to run first.
		checkInTimeText.setText(buildCountdownText(d));
	}


	/***
	 * 初始化控件
	 */
	private void setupViews() {
		
		backImage.setOnClickListener(this);
		checkInButton.setOnClickListener(this);
		calendar.setOnItemClickListener(this);
		prevMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		
		titleText.setText("签到");
		titleText.setVisibility(View.VISIBLE);
		backImage.setImageDrawable(getResources().getDrawable(R.drawable.right_title_return));
		backImage.setVisibility(View.VISIBLE);
		
		checkInTimeText.getPaint().setFakeBoldText(true);

		//设置签到信息
		calendar.setFlagData(checkedDays); 
		
		calendar.setBackgroundColor(Color.parseColor("#00000000"));
		calendar.getSurface().highlightColor = 0xFF0000FF;
		// 获取年月
		String ymYyMm = calendar.getYearAndmonth();
		String[] ymm = ymYyMm.split("-");
		yearMonthText.setText(ymm[0] + "年" + ymm[1] + "月");
		yearMonthText.setTextColor(0xFF0000FF);
		

		// 判断是否签到
		if (this.todayRecord.equals(this.todayDate)) {
			// 已签到
			this.checkInButton.setBackgroundResource(R.drawable.act_yi_qian_dao);
		} else {
			// 未签到
			this.checkInButton.setBackgroundResource(R.drawable.act_qian_dao);
		}
		

	}

	@SuppressLint("SimpleDateFormat")
	public Spanned buildCountdownText(Calendar d) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date gaokao = null;
		// If today is after June 7, the target is June 7 of next year; otherwise it is June 7 of
		// this year.
		if(d.get(Calendar.MONTH)+1>6){
			try {
				gaokao = sdf.parse((d.get(Calendar.YEAR)+1)+"-06-07 00:00:00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else if((d.get(Calendar.MONTH)+1==6)&&(d.get(Calendar.DATE)>7)){
			try {
				gaokao = sdf.parse((d.get(Calendar.YEAR)+1)+"-06-07 00:00:00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			try {
				gaokao = sdf.parse(d.get(Calendar.YEAR)+"-06-07 00:00:00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Date now = new Date(System.currentTimeMillis());
		// Day and leftover hour counts use integer division. For example, 50 hours left gives day
		// 2 and hour 50-48=2.
		long l = gaokao.getTime() - now.getTime();
		long day = l / (24 * 60 * 60 * 1000);
		long hour = l / (60 * 60 * 1000) - day * 24;

		return Html.fromHtml("距离高考还有" + "<font color='red'>" + day + "</font>"+"天"
				+ "<font color='red'>" + hour + "</font>"+"小时");
	}

	@Override
	public void onItemClick(Date downDate, Date upDate, Date centerDate) {

		}

	@Override
	public void onClick(View v) {
		// The base class's click handling runs first.
		super.onClick(v);
			switch (v.getId()) {
				case R.id.progressImage :
					this.finish();
					break;
				case R.id.act_qd_iv_left:
					// The calendar moves one month and returns the new "year-month", which
					// refreshes the label.
					String[] ll = calendar.showPreviousMonth().split("-");
					yearMonthText.setText(ll[0] + "年" + ll[1] + "月");
					break;
				case R.id.act_qd_iv_right:
					String[] st =  calendar.showNextMonth().split("-");
					yearMonthText.setText(st[0] + "年" +st[1] + "月");
					break;
				case R.id.act_qd_bt_qiandao:
					SharedPreferences cpf = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);					
					if (this.todayRecord.equals(this.todayDate)) {
						// 已签到
						Toast.makeText(QianDaoActivity.this, "今日已签到！", Toast.LENGTH_SHORT).show();
					} else {
						// 未签到
						String[] dps = this.todayDate.split("-");
						String ds = dps[2];
						// commit writes synchronously, so the record is saved before the UI shows
						// success.
						cpf.edit().putString(ds, this.todayDate).commit();
						this.todayRecord = this.todayDate;
						checkedDays[Integer.valueOf(ds)-1] = ds;
						calendar.setFlagData(checkedDays);
						this.checkInButton.setBackgroundResource(R.drawable.act_yi_qian_dao);;
						Toast.makeText(QianDaoActivity.this, "签到成功！坚持就是胜利，加油！！！", Toast.LENGTH_SHORT).show();
					}
					break;
			
		}	
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_qiandao);
		initViews();
		loadCheckInData();
    	setupViews();		
	}
}
