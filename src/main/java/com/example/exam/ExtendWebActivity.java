/*
 * Lets the user share an invitation as text. Tapping the ok view fills the two input fields from
 * the remembered user and opens a share chooser for a plain-text ACTION_SEND intent. initViews,
 * bindViews and setupLinks must run in that order, because setupLinks uses the views that the
 * first two find.
 */
package com.example.exam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

public class ExtendWebActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backImage;
	private TextView promoteButton;
	private EditText userIdInput;
	private EditText userNameInput;
	private UserInfo userInfo;
	private UserXmlStore prefs;
	private Intent shareIntent;
	private TextView promoteLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend_web);
		AppManager.getInstance().addActivity(this);
		initViews();
		bindViews();
		setupLinks();
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.titleText);
		titleText.setText(R.string.title_activity_extend_web);
		backImage = (ImageView) this.findViewById(R.id.progressImage);

		Drawable img = getResources().getDrawable(R.drawable.right_title_return);
		backImage.setImageDrawable(img);
		backImage.setVisibility(View.VISIBLE);
	}

	private void bindViews() {
		// promoteLink and promoteButton both refer to the same view, so that view shows the
		// underlined text and also acts as the share button.
		promoteLink = (TextView) this.findViewById(R.id.btn_tuiguang_ok);
		userNameInput = (EditText) this.findViewById(R.id.input_lingk_userName);
		userIdInput = (EditText) this.findViewById(R.id.input_lingk_userID);

		promoteButton = (TextView) this.findViewById(R.id.btn_tuiguang_ok);
	}

	private void setupLinks() {
		// Set underline for the promote link.
		String htmlString = "<u>推广链接</u>";
		promoteLink.setText(Html.fromHtml(htmlString));
		
		this.backImage.setOnClickListener(this);
		this.promoteButton.setOnClickListener(this);
	}

	private void shareInvite() {
		// Load user data from local configuration.
		prefs = new UserXmlStore(this.getApplicationContext());
		userInfo = prefs.getRememberedUser();		

		
		// The user's values are appended to whatever the fields already hold and written back, so
		// each tap appends again. For example, a name field holding x with user name abc becomes
		// xabc, then xabcabc.
		String userName = this.userNameInput.getText().toString() + userInfo.getUserName();
		String userId = this.userIdInput.getText().toString() + userInfo.getUserid() ;
		userNameInput.setText(userName);
		userIdInput.setText(userId);
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "高考资源网");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "欢迎注册和使用高考资源,注册地址1:"
				+ userName
				+ "注册地址2:" + userId
				+ "(分享自高考资源网Android)");
		// The NEW_TASK flag is set, and the chooser is titled with the activity's own title.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.progressImage:
			this.finish();
			break;
		case R.id.btn_tuiguang_ok:
			shareInvite();
			break;
		default:
			break;
		}
	}
}
