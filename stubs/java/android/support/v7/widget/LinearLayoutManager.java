/*
 * Stand-in for recyclerview-v7's android.support.v7.widget.LinearLayoutManager, which Maven Central
 * does not serve: the platform's copy, com.android.internal.widget.LinearLayoutManager (a vertical list).
 */
package android.support.v7.widget;

import android.content.Context;

/**
 * Only the Context constructor is here; the library class also has constructors taking orientation
 * and reverse layout, and attributes.
 */
public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

	public LinearLayoutManager(Context context) {
		super(context);
	}
}
