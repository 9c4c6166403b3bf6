/*
 * Settings row that displays the size of the external-storage cache directory and empties it when
 * tapped. Binding creates a CacheManager, formats its total size and writes it to the row's size
 * label. A tap clears the directory, measures it again with a fresh CacheManager and updates the
 * same label through the view saved at bind time.
 */
package com.example.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.util.CacheManager;
import com.gkw5u.gkw.R;

public class FileCacheSizePreference extends Preference {
	private TextView cacheSizeText;
	private View rootView;
	private Context context;	
	private CacheManager cacheManager;
	public FileCacheSizePreference(Context context) {
		super(context);
		this.context=context;
		 
	}
	
	
	public FileCacheSizePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
	
	public FileCacheSizePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		 
	}
	/**
	 * Any exception while measuring yields the fixed text "0.0M", including a NullPointerException
	 * when the directory cannot be listed.
	 */
	private String computeCacheSize(){
		String cacheSize = "0.0M";
		 long fileCacheSize=0;
    	
    	try {
			fileCacheSize = cacheManager.getCacheSize();
			cacheSize = cacheManager.formatSize(fileCacheSize);
		} catch (Exception e) {			
			
			e.printStackTrace();
		}
		return cacheSize;		
	}
	
	@Override
	 public boolean isPersistent(){
		 return false;
	 }
	@Override
	
	protected void onBindView(View view) { 
		super.onBindView(view);
		rootView=view;
		 cacheManager = new CacheManager(context);
		 String cacheSize = computeCacheSize();
		    TextView cacheSizeText = (TextView)view.findViewById(R.id.txt_cache_size);
			cacheSizeText.setText(cacheSize);	
		
	}
  @Override
  protected void onClick() {
  	super.onClick();
  	//清除缓存
  	CacheManager cacheManager = new CacheManager(context);
  	cacheManager.clearCache();
	String cacheSize = "0.0M";
	try {
		cacheSize = cacheManager.formatSize(cacheManager.getCacheSize());
	} catch (Exception e) {
		
		e.printStackTrace();
	}
  	// Depends on rootView from onBindView. The size is read after clearCache, so it shows whatever
  	// remains.
  	this.cacheSizeText = (TextView)rootView.findViewById(R.id.txt_cache_size);
  	cacheSizeText.setText(cacheSize);
  }


   
}
