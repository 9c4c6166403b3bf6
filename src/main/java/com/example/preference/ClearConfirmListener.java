/*
 * Handles the positive button of the clear-accounts dialog. It empties the account list held by
 * the preference, writes that empty list back through the preference's store, and shows the
 * resulting count in the preference's bound row.
 */
package com.example.preference;

import android.content.DialogInterface;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class ClearConfirmListener implements DialogInterface.OnClickListener { 
     
    final ClearUserPreference preference;

    ClearConfirmListener(ClearUserPreference clearuserpreference) {
        preference = clearuserpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int userCount = 0;
        String xml;
		try {
			// If users or userStore was never loaded and is null, the exception is caught and the
			// label below still reads 0.
			preference.users.clear();			
		    xml = preference.userStore.toXml(preference.users);
		    preference.userStore.saveXml(xml);
			//更新UI			
			 if(null != preference.users){
				 userCount = preference.users.size();		    		 
			 }  
		} catch (Exception e) {			
			e.printStackTrace();
		}	
       	
		 TextView userCountText = (TextView)preference.rootView.findViewById(R.id.txt_cache_size);
		 userCountText.setText(userCount + "个");   
    }
}
