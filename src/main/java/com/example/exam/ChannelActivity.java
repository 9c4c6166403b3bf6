/*
 * Opens a resource channel described by the launching intent: extra t is the numeric channel id
 * and extra name becomes the title. The title image is set up as a popup toggle with its own
 * listener, and StrictMode policies are installed. Finally the progress bar is shown and a
 * ResListLoader for page 1 of the channel is posted to the main-thread Handler to run 100 ms
 * later.
 */
package com.example.exam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.base.GroupActivity;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

import java.util.ArrayList;

public class ChannelActivity extends GroupActivity {
	int lastVisible;
	int itemCount;
	ArrayList items;
	Handler handler = new Handler();	
	int pageNumber = 1;   
	int channelId = 1;

	int firstVisible = 0;
	ProgressBar progressBar = null;
	View footerView;

	/**
	 * Left empty; the title image handles its clicks through ChannelPopupToggleClickListener
	 * instead.
	 */
	@Override
	public void onClick(View view) {
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_channel);
		AppManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		String channelIdString = intent.getStringExtra("t");
		String channelNameString = intent.getStringExtra("name");
		TextView titleView = (TextView) this.findViewById(R.id.titleText);
		titleView.setText(channelNameString);
		ImageView rightImage = (ImageView) this.findViewById(R.id.progressImage);
		Drawable img = getResources().getDrawable(R.drawable.right_title_btn);
		rightImage.setImageDrawable(img);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(new ChannelPopupToggleClickListener(this));

		// Logs disk reads, disk writes and network access made on this thread. The VM policy below
		// logs leaked SQLite objects and also ends the process when one is found.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		        .detectDiskReads()
		        .detectDiskWrites()
		        .detectNetwork()   // or .detectAll() for all detectable problems
		        .penaltyLog()
		        .build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		        .detectLeakedSqlLiteObjects()
		        .penaltyLog()
		        .penaltyDeath()
		        .build());

		// Extra t must be a decimal integer string, because Integer.parseInt throws
		// NumberFormatException otherwise.
		channelId = Integer.parseInt(channelIdString);
		items =  new ArrayList();
		
		progressBar = (ProgressBar) this.findViewById(R.id.articleprogressBar);
		progressBar.setVisibility(ProgressBar.VISIBLE);
		
		handler.postDelayed(new ResListLoader(this, channelId, 1), 100);
	}
}
