/*
 * Listener for the popup's favorite item; it calls addFavorite on the detail activity, reached
 * through the menu listener that created it.
 */
package com.example.exam;

import android.view.View;

class ResdetailedFavoriteClickListener implements View.OnClickListener {
	final ResdetailedMenuClickListener owner;

	ResdetailedFavoriteClickListener(ResdetailedMenuClickListener resdetailedMenuClickListener) {
		owner = resdetailedMenuClickListener;
	}

	@Override
	public void onClick(View v) {
		owner.activity.addFavorite();
	}

}
