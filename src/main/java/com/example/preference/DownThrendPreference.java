/*
 * Settings row with minus and plus buttons that step an integer between 1 and 5, stored under the
 * key "set_06". The two click listener classes change the package-visible fields directly and call
 * saveValue after every tap. onBindView wires the buttons and reloads the stored value, defaulting
 * to 5.
 */
package com.example.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

public class DownThrendPreference extends Preference {
	private View rootView;
	/**
	 * The default matches both the cap checked by IncreaseClickListener and the fallback used when
	 * the key is absent.
	 */
	int value =5;
	TextView valueText;
	ImageView decreaseButton;
	ImageView increaseButton;
	private SharedPreferences.Editor editor;
	private Context context;
	
	public DownThrendPreference(Context context) {
		super(context);
		this.context=context;
	}
	
	public DownThrendPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public DownThrendPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		
	}
	
	/**
	 * Writes synchronously with commit. DownloadManager reads a value under this same key from the
	 * default shared preferences and uses it as its pool size.
	 */
	protected void saveValue(int value) {		 
		editor= getEditor();	
		editor.putInt("set_06",value);
        editor.commit(); 
 }
	@Override
	public boolean isPersistent(){
		 return false;
	}
	@Override
	
	protected void onBindView(View view) { 
		super.onBindView(view);
		rootView=view;
		
		decreaseButton=(ImageView)rootView.findViewById(R.id.bottom_bar_image2);
		increaseButton=(ImageView)rootView.findViewById(R.id.bottom_bar_image3);
		 valueText =(TextView)rootView.findViewById(R.id.textView1);
		 
		decreaseButton.setOnClickListener(new DecreaseClickListener(this));
		increaseButton.setOnClickListener(new IncreaseClickListener(this));

		// Reloads from storage on every bind, so a value saved by earlier taps is shown again
		// after the row is recreated.
		value =getSharedPreferences().getInt("set_06",5);

		 valueText.setText(String.valueOf(value));
		
	}
	
  @Override
    protected void onClick() {
        super.onClick();
    	
    }


}
