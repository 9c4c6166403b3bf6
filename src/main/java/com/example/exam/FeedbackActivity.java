/*
 * Shows a feedback form with a content field, a type spinner and a submit button, plus a back
 * image. initViews finds the views first. setupViews then sets the title, registers with
 * AppManager, and attaches FeedbackCloseListener and FeedbackSubmitListener, each given this
 * activity.
 */
package com.example.exam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.util.AppManager;
import com.gkw5u.gkw.R;

public class FeedbackActivity extends BaseActivity {

	private Button submitButton;
	private TextView titleText;
	private ImageView backImage;
	/**
	 * Package-visible, unlike the other view fields, so code in this package holding the activity
	 * can reach the content field and the spinner.
	 */
	EditText contentInput;
	Spinner typeSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		setupViews();
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.titleText);
		backImage = (ImageView) this.findViewById(R.id.progressImage);
		contentInput = (EditText) this.findViewById(R.id.feedback_content);
		typeSpinner = (Spinner) this.findViewById(R.id.feedback_type_spinner);
		submitButton = (Button) this.findViewById(R.id.feedback_submit);
	}

	private void setupViews() {
		String titleString = this.getString(R.string.title_activity_feedback);
		titleText.setText(titleString);
		AppManager.getInstance().addActivity(this);
		Drawable img = this.getResources().getDrawable(
				R.drawable.right_title_return);
		backImage.setImageDrawable(img);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new FeedbackCloseListener(this));

		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
}
