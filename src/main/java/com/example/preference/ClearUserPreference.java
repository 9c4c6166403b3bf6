/*
 * Settings row that shows how many saved accounts exist and, when tapped, asks for confirmation
 * before clearing them. Binding loads the list from the XML store into package-visible fields that
 * ClearConfirmListener later reads, so the row must be bound before the dialog's positive button
 * runs.
 */
package com.example.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gkw5u.gkw.R;

import java.util.ArrayList;

public class ClearUserPreference extends Preference {
	private TextView userCountText;
	private Context context;	
	View rootView;
	ArrayList users;
	UserXmlStore userStore;
	public ClearUserPreference(Context context) {
		super(context);
		 
	}

	public ClearUserPreference(Context ctx,AttributeSet attrs, int defStyle) {
		super(ctx,attrs, defStyle);
		 
	}

	public ClearUserPreference(Context ctx,AttributeSet attrs) {
		super(ctx,attrs);
		// Keeps the context that both the store created in onBindView and the confirmation dialog
		// depend on.
		this.context = ctx;
		 
	}
	@Override
	 public boolean isPersistent(){
		 return false;
	 }
	@Override
    protected void onBindView(View view) {
		super.onBindView(view);
		rootView=view;
		int userCount = 0;
		 try {
			// If reading fails, for example before any account was ever saved, users keeps its
			// previous value and the count shown is 0.
			userStore = new UserXmlStore(context);		    	 
			 users = userStore.readUsers(); 		 
			 if(null != users){
		    		userCount = users.size();		    		 
		    	 }  
		} catch (Exception e) {
			e.printStackTrace();
		}	
		 
		 
		 userCountText = (TextView)view.findViewById(R.id.txt_cache_size);
		 userCountText.setText(userCount + "个");
	  
	  
		
	}
  @Override
  protected void onClick() {
  	super.onClick();
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle("提示");
      builder.setMessage("您确定要清除所有的账户吗?");
     
      // The listener gets this preference so it can reach users, userStore and rootView, which
      // onBindView sets.
      builder.setPositiveButton("清除账户",new ClearConfirmListener(this));
      builder.setNegativeButton(context.getString(R.string.btn_cancel),
              null);
      builder.show();
  }



   
}
