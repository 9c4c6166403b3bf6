/*
 * Stand-in for the quick adapter library's view holder (com.quick.adapter.base.helper.ItemViewHolder),
 * which no registry serves: finds a row's views by id and sets them, the setters chained.
 */
package com.quick.adapter.base.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

	public ItemViewHolder(View itemView) {
		super(itemView);
	}

	public View getView(int viewId) {
		return itemView.findViewById(viewId);
	}

	public ItemViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/** Shows the view, or hides it (it then takes no room). */
	public ItemViewHolder setVisible(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
