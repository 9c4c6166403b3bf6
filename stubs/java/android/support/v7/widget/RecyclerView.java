/*
 * Stand-in for recyclerview-v7's android.support.v7.widget.RecyclerView, which Maven Central does not
 * serve: hands everything on to the copy the platform holds as com.android.internal.widget.RecyclerView
 * (its Adapter, ViewHolder and LayoutManager are reached through this class). The (Context,
 * AttributeSet) constructor lets layouts inflate the tag android.support.v7.widget.RecyclerView.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
