/*
 * Stand-in for the quick adapter library's item-click listener (com.a.a.a.a.f), which no registry
 * serves: ItemQuickAdapter calls a(view, position) when a row is tapped.
 */
package com.a.a.a.a;

import android.view.View;

public interface f {
	void a(View view, int position);
}
