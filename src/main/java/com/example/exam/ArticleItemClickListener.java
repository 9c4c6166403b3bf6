/*
 * Opens the article detail screen for a tapped list row. The row's hidden resource ID is passed as
 * "rid", and the owning activity's numeric category ID is passed as "cid", both as strings.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	private TextView resIdView;
	final ArticlePagerAdapter owner;

	ArticleItemClickListener(ArticlePagerAdapter ownerp) {
		owner = ownerp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		resIdView = (TextView) view.findViewById(R.id.res_id);
		// The cast assumes the TextView holds a String; any other CharSequence type would throw
		// ClassCastException.
		String resId = (String) resIdView.getText();

		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putString("rid", resId);
		extras.putString("cid", Integer.toString(owner.activity.categoryId));
		intent.putExtras(extras);
		intent.setClass(owner.activity, ArticleDetailActivity.class);
		owner.activity.startActivity(intent);
	}
}
