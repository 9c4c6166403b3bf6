/*
 * Handles a choice in the subject dialog. It shows the subject in the title, stores it in prefs as
 * subID and subName, and reloads only the page currently shown. The other pages pick up the new
 * subject when RessPagerAdapter next instantiates them, since they read subID at that point.
 */
package com.example.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gkw5u.gkw.R;

import java.util.ArrayList;

class SubjectSelectListener implements DialogInterface.OnClickListener {

	final RessFragment fragment;

	SubjectSelectListener(RessFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String[] hobbys = fragment.getResources().getStringArray(R.array.hobby);
		// The dialog index selects from the hobby array, so the array's order must match the
		// dialog's items.
		String subName=hobbys[which];
		TextView textview=(TextView)fragment.findViewInView(R.id.titleText);
		String title=fragment.getHostActivity().getString(R.string.main_navigation_car);
		textview.setText(title+"--"+subName);
		//关闭对话框
		dialog.dismiss();
		//保存选择，记录到本地参数
		fragment.prefs.edit().putString("subID", String.valueOf(which+1)).commit();
		// subID is stored one-based, so the first item becomes "1", the value that readers use as
		// the default; subName is committed separately.
		fragment.prefs.edit().putString("subName", subName).commit();

		// TabPageChangeListener keeps currentPage, so the page refreshed is the one the tabs last
		// selected.
		fragment.currentPageView=(View) fragment.pageViews.get(fragment.currentPage);
		
		//选择后重新加载数据内容
		if(fragment.currentPage==0){

			fragment.pageIndex=1;
			
			
			// The progress bar is shown again because the paper list is rebuilt from page 1.
			ProgressBar progressBar=(ProgressBar)fragment.currentPageView.findViewById(R.id.resprogressBar);
			progressBar.setVisibility(View.VISIBLE);
			
			fragment.paperList = new ArrayList<>();
			
			PaperListTask paperTask=new PaperListTask(fragment);
			paperTask.rootView = fragment.currentPageView;
			String sub = fragment.prefs.contains("subID")?fragment.prefs.getString("subID",null):"1";
			paperTask.execute(new String[]{"http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=initpaper&ac=paper&op=base&inajax=1&quesgradeid=0&quesyearid=0&quesaqid=0&quesdiquid=&pagesize=15&keyword=&subjectid="+sub+"&pageindex=1"});
		}
		else if(fragment.currentPage==2){
			String sub = fragment.prefs.contains("subID")?fragment.prefs.getString("subID",null):"1";
			// Subject 1 maps to class code "0101"; any other subject n becomes "0"+n, so "3" gives
			// "03". The back button starts from the code loaded here.
			fragment.classCode = Integer.parseInt(sub.trim()) == 1 ? "0101" : "0"+sub;
			String subUrl = "http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=initclass&ac=class&op=base&inajax=1&sub="+sub+"&class_bh="+fragment.classCode;
			new ClassListTask(fragment, fragment.currentPageView).execute(new String[]{subUrl});
		}
		else if(fragment.currentPage==3){
			new QuestionTypeTask(fragment, fragment.currentPageView).execute(new String[0]);
		}
		else if(fragment.currentPage==4){
			new FilterTypeTask(fragment, fragment.currentPageView).execute(new String[0]);
		}
		
	}

}
