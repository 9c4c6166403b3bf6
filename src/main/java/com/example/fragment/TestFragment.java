/*
 * Shows one centered text in a full-size linear layout and keeps that text across re-creation. It
 * saves the text under "TestFragment:Content" and reads it back in onCreate; with nothing saved
 * the text stays "???".
 */
package com.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TestFragment extends Fragment {
	private String text = "???";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		// setTextSize(float) takes scaled pixels, so the density factor enlarges the text again:
		// at density 2.0 the size is 40sp. The padding on the next line is in raw pixels.
		view.setTextSize(20 * getResources().getDisplayMetrics().density);
		view.setPadding(20, 20, 20, 20);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.addView(view);

		return layout;
	}

	// 恢复保存的文本
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if((savedInstanceState != null) && savedInstanceState.containsKey("TestFragment:Content")) {
			text = savedInstanceState.getString("TestFragment:Content");
		}
	}

	// 保存当前文本
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("TestFragment:Content", text);
	}
}
