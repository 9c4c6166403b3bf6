/*
 * Common base for the app's plain activities. On creation it registers the instance with
 * AppManager and applies the theme from SkinSettings. On API 19 and above it also makes the status
 * and navigation bars translucent. It offers small helpers for trimmed text, short and long
 * toasts, and view lookup, plus an empty onClick for subclasses to override.
 */
package com.example.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.exam.SkinSettings;
import com.example.util.AppManager;

public class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * 标题 TextView
	 */
	protected TextView titleView;
	/**
	 * 返回ImageView
	 */
	protected ImageView backButton;
	/**
	 * 主题资源ID
	 */
	private int themeId;
	/**
	 * 自身的实例
	 */
	private BaseActivity instance;
	/**
	 * 调试标签
	 */
	private String tag = "CHWL";
	/**
	 * 获取 TextView 中裁剪后的字符串
	 * @param textView TextView控件
	 * @return 裁剪后的字符串
	 */
	public String getTrimmedText(TextView textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * 体现短提示信息
	 * @param msg 提示信息
	 */
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 体现长提示信息
	 * @param msg 提示信息
	 */
	public void showLongToast(String msg){
		Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 通过 资源ID查找View
	 * @param id 资源ID
	 * @return 找到的View
	 */
	public Object findView(int id){
		// Returns Object, so callers must cast the result to the view type they expect.
		return this.findViewById(id);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each created activity is handed to AppManager before any other setup.
		AppManager.getInstance().addActivity(this);
		SkinSettings skin = new SkinSettings(this);
	    themeId = skin.getThemeResId();
	    // The theme and window flags are set before super.onCreate, and so before any subclass
	    // calls setContentView, so they apply to the window.
	    this.setTheme(themeId);
		//当系统为4.4以上时修改状态栏为透明  
        if (Build.VERSION.SDK_INT >= 19) {  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
        }  
		// Subclasses that override onCreate must call this method first to get the theme, flags
		// and registration.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
}
