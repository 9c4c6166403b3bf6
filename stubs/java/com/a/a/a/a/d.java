/*
 * Stand-in for the quick adapter library's load-more listener (com.a.a.a.a.d), which no registry
 * serves: ItemQuickAdapter calls a_() when its loading row at the end of the list is bound.
 */
package com.a.a.a.a;

public interface d {
	void a_();
}
