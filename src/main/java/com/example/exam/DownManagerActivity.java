/*
 * Hosts two tabs, down for DownActivity and history for DownHistoryActivity, switched by two radio
 * buttons, plus a back image that finishes the activity. onCreate registers with AppManager and
 * makes the status and navigation bars translucent on KitKat and later. It then finds the views,
 * adds the tabs, binds listeners and picks the starting tab from the intent. initViews must run
 * before bindListeners, and setupTabs before handleIntent, because each later step uses what the
 * earlier one set.
 */
package com.example.exam;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.util.AppManager;
import com.gkw5u.gkw.R;

public class DownManagerActivity extends TabActivity implements
		View.OnClickListener {

	TabHost tabHost;
	private RadioButton downTab;
	private RadioButton historyTab;
	private Intent launchIntent;
	private ImageView backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_manager);
		AppManager.getInstance().addActivity(this);

		// On 4.4+ devices, make the status and navigation bars translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		// Initializing views.
		this.initViews();
		// Setting tabs.
		this.setupTabs();

		// Binding listeners.
		this.bindListeners();

		// Handling intent.
		this.handleIntent();
	}

	/**
	 * Private method for initializing views.
	 * 
	 */
	private void initViews() {
		// progress image.
		backButton = (ImageView) this.findViewById(R.id.progressImage);
		Drawable img = this.getResources().getDrawable(
				R.drawable.right_title_return);
		backButton.setImageDrawable(img);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) this.findViewById(R.id.titleText);
		titleView.setText(R.string.title_activity_down);

		// For menu bar.
		this.downTab = (RadioButton) findViewById(R.id.main_tab_down);
		this.historyTab = (RadioButton) findViewById(R.id.main_tab_history);
	}

	/**
	 * Private method for binding event listeners.
	 * 
	 */
	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.downTab.setOnClickListener(this);
		this.historyTab.setOnClickListener(this);
	}

	/**
	 * The tab tags down and history are also the keys that onClick and handleIntent pass to
	 * setCurrentTabByTag, so all of these must agree.
	 */
	public void setupTabs() {
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("down")
				.setIndicator("down")
				.setContent(new Intent(this, DownActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("history")
				.setIndicator("history")
				.setContent(new Intent(this, DownHistoryActivity.class)));
	}

	/**
	 * Method for handling intent.
	 * 
	 */
	private void handleIntent() {
		// Extra g must be present, because equals is called on it directly. The value downhistory
		// opens the history tab and any other value opens the down tab; the matching radio button
		// is checked so it agrees with the tab.
		this.launchIntent = this.getIntent();
		String tabName = launchIntent.getStringExtra("g");
		if (tabName.equals("downhistory")) {
			tabHost.setCurrentTabByTag("history");
			historyTab.setChecked(true);
		} else {
			tabHost.setCurrentTabByTag("down");
			downTab.setChecked(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_tab_down:
			tabHost.setCurrentTabByTag("down");
			break;
		case R.id.main_tab_history:
			tabHost.setCurrentTabByTag("history");
			break;
		// After finish, this case falls through into default, which only breaks.
		case R.id.progressImage:
			// return.
			this.finish();
		default:
			break;
		}
	}
}
