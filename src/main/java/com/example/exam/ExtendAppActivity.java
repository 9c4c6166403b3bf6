/*
 * Shows a QR code for an app download address that carries the remembered user's id, with a title
 * and a back image that finishes the activity. loadQrCode reads the user from UserXmlStore and
 * renders a 500 by 500 code into dr_image, and it runs before initViews.
 */
package com.example.exam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.example.util.AppManager;
import com.example.util.CommonUtils;
import com.gkw5u.gkw.R;

public class ExtendAppActivity extends BaseActivity {

	private ImageView backImage;
	private TextView titleText;
	private UserInfo userInfo;
	private UserXmlStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend_app);
		AppManager.getInstance().addActivity(this);
		loadQrCode();
		initViews();
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.titleText);
		backImage = (ImageView) this.findViewById(R.id.progressImage);

		titleText.setText(R.string.title_activity_extend_app);

		Drawable img = getResources().getDrawable(R.drawable.right_title_return);
		backImage.setImageDrawable(img);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
	}

	private void loadQrCode(){
		prefs = new UserXmlStore(this.getApplicationContext());
		userInfo = prefs.getRememberedUser();		
		
		// A remembered user must exist, since getUserid is called on the result of
		// getRememberedUser without a null check.
		String url = "http://m.exam-res.example/app/activity/ActivityDown.ashx?action=DownApk&UserID=" + userInfo.getUserid() ;
		ImageView qrcodeImage = (ImageView) findViewById(R.id.dr_image);
		CommonUtils.showQrCode(url, 500, 500, qrcodeImage);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.progressImage:
			this.finish();
			break;
		default:
			break;
		}
	}
}
