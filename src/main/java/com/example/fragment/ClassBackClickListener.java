/*
 * Back button for the class tree page: it trims the last two characters from the fragment's
 * classCode and reloads that parent level into page 2 with a new ClassListTask.
 */
package com.example.fragment;

import android.view.View;

/**
 * Steps up one level in the class tree by dropping the last two characters of classCode.
 */
class ClassBackClickListener implements View.OnClickListener {
	final ClassListTask classTask;
	public ClassBackClickListener(ClassListTask classTask) {
		this.classTask=classTask;
	}

	@Override
	public void onClick(View v) {

		// Codes of length 2, or equal to "0101", are the top levels that RessPagerAdapter loads,
		// so nothing happens there; "010203" would become "0102".
		if (!(classTask.ressFragment.classCode.length() == 2 || "0101".equals(classTask.ressFragment.classCode))) {
			String sub = classTask.ressFragment.prefs.contains("subID") ? classTask.ressFragment.prefs.getString(
					"subID", null) : "1";
			String classString = classTask.ressFragment.classCode.substring(0,
					classTask.ressFragment.classCode.length() - 2);
			classTask.ressFragment.classCode = classTask.ressFragment.classCode.substring(0,
					classTask.ressFragment.classCode.length() - 2);
			String subUrl = "http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=initclass&ac=class&op=base&inajax=1&sub="
					+ sub + "&class_bh=" + classString;
			ClassListTask task = new ClassListTask(classTask.ressFragment, (View) classTask.ressFragment.pageViews
					.get(2));
			task.execute(new String[] { subUrl });
		}

	}
}
