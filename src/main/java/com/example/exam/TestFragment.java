/*
 * Shows one text, default "???", centred in a full-size LinearLayout. The text is saved under
 * "TestFragment:Content" and restored from it when the fragment is recreated.
 */
package com.example.exam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TestFragment extends Fragment
{
	private String text = "???";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView txt = new TextView(getActivity());
		txt.setGravity(Gravity.CENTER);
		txt.setText(text);
		// The one-argument setTextSize uses sp, so scaling by density compounds: at density 2.0
		// this gives 40 sp. The padding is 20 raw pixels.
		txt.setTextSize(20 * getResources().getDisplayMetrics().density);
		txt.setPadding(20, 20, 20, 20);
		
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.addView(txt);
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores only when the key is present; otherwise the default text stays.
		if (savedInstanceState != null && savedInstanceState.containsKey("TestFragment:Content"))
			text = savedInstanceState.getString("TestFragment:Content");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("TestFragment:Content", text);
	}
}
