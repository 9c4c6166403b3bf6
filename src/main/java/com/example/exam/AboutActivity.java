package com.example.exam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.gkw5u.gkw.R;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

	private TableRow  customerServiceRow;
	private TableRow  afterSaleRow;
	private Intent  callIntent;

	private TextView copyrightText;

	private void showCopyright()
	{
			String copyrightFormat = getResources().getString(R.string.pg_more_help_lb_copy_right);
			// 设置版权信息。
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR); // 获得年份
			String result = String.format(copyrightFormat,year);
		
			copyrightText.setText(result);
	}
	
	private void bindViews()
	{
		// 内容
		customerServiceRow 	= (TableRow)findViewById(R.id.more_page_customer_service);
		afterSaleRow 		= (TableRow)findViewById(R.id.more_page_after_sale);
		copyrightText  		= (TextView)findViewById(R.id.product_copy_right);
	}
	
	/**
	 * Must run after bindTitleBar and bindViews, because it dereferences the title views and both
	 * rows; called earlier, it throws a NullPointerException.
	 */
	private void setupListeners()
	{
		// 设置title和按钮。
		titleView.setText(R.string.title_activity_about);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.right_title_return));
		backButton.setVisibility(View.VISIBLE);
		// 返回。
		backButton.setOnClickListener(this);
		// 内容
		customerServiceRow.setOnClickListener(this);
		afterSaleRow.setOnClickListener(this);
	}
	
	/**
	 * Fills the inherited titleView and backButton fields from this layout; the progressImage view
	 * serves as the back button.
	 */
	public void bindTitleBar() 
	{
		titleView = (TextView)findViewById(R.id.titleText);
		backButton  	  = (ImageView)findViewById(R.id.progressImage);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_about);
		// 公共部分。
		  bindTitleBar();
		  bindViews();    // 绑定控件。 
		  setupListeners();
		// 版权信息设置。
		  showCopyright();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			// 标题栏返回按钮。
		    case R.id.progressImage:
				finish();
				break;
			// 详情部分。
			//客服电话。
		    case R.id.more_page_customer_service:
				// ACTION_CALL dials without asking the user and needs the CALL_PHONE permission;
				// without it, startActivity throws a SecurityException.
				callIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"+"01055550101"));
				startActivity(callIntent);
				break;
			//售后电话。
		    case R.id.more_page_after_sale:
				callIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"+"01055550102"));
				startActivity(callIntent);
				break;
		}
	}

}
