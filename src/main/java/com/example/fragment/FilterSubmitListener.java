/*
 * Checks the per-type question counts typed into each row of the owner's filter grid. It then
 * builds a filter request URL from the subject id, the type ids and the counts, and runs a
 * FilterTask with that URL and a map of type id to type name. A blank count, or one over 10, stops
 * the submit with an error on that field. An all-zero total stops it with a toast.
 */
package com.example.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gkw5u.gkw.R;

import java.util.HashMap;
import java.util.Map;

// 筛选试题提交
class FilterSubmitListener implements View.OnClickListener {

	final FilterTypeTask owner;

	FilterSubmitListener(final FilterTypeTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 参数
		String cx;
		String nums;
		String level = "3";
		String subjectId;
		int zongshu = 0;

		int count = owner.filterGrid.getChildCount();
		// This toast shows before any checks, so it appears even when a row is then rejected.
		Toast.makeText(this.owner.fragment.getHostActivity(), "正在筛选选题，请稍后...",
				Toast.LENGTH_SHORT).show();
		TextView typeidsTxt, numText, txType;
		String sNum;

		cx = "";
		nums = "";
		HashMap<String, String> type = new HashMap<String, String>();
		if (this.owner.fragment.prefs.contains("subID")) {
			subjectId = this.owner.fragment.prefs.getString("subID", null);
		} else {
			subjectId = "1";
		}

		for (int i = 0; i < count; i++) {
			View child = owner.filterGrid.getChildAt(i);
			typeidsTxt = (TextView) child.findViewById(R.id.txt_filter_value);
			numText = (TextView) child.findViewById(R.id.txt_filter_num);
			txType = (TextView) child.findViewById(R.id.txt_filter_typename);
			String typeId = typeidsTxt.getText().toString(); // 类型编号
			sNum = numText.getText().toString(); // 数量
			String txtType = txType.getText().toString(); // 类型名称
			if (sNum.equals("")) { // 如果为空
				numText.setError("不能为空！");
				numText.requestFocus();
				return;
			}
			zongshu += Integer.parseInt(sNum);
			if (Integer.parseInt(sNum) > 10) {
				numText.setError("选取数量不能大于10道");
				numText.requestFocus();
				return;
			}
			// Each row appends its value with a trailing comma: rows with ids 3 and 5 and counts 2
			// and 4 give cx "3,5," and nums "2,4,".
			nums += sNum + ",";
			cx += typeId + ",";
			type.put(typeId, txtType);
		}
		if (zongshu == 0) {
			Toast.makeText(this.owner.fragment.getHostActivity(), "选择试题数量不能全部为0",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 筛选试题地址
		String fliterUrl = "http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=filter&ac=ques&op=base&inajax=1&sub=";
		fliterUrl = fliterUrl + subjectId; // 学科
		fliterUrl = fliterUrl + "&typeids=" + cx + "&leve=" + level + "&nums="
				+ nums; // 试题数量
		// 调用异步线程
		FilterTask task = new FilterTask(this.owner.fragment, type);
		task.execute(new String[] { fliterUrl });
	}

}
