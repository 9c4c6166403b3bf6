/*
 * Closes the search result list screen when its back control is clicked, by finishing the activity
 * it was built with.
 */
package com.example.exam;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ResSearchListActivity activity;

    BackClickListener(ResSearchListActivity paramResSearchListActivity) {
        this.activity = paramResSearchListActivity;
    }

    public void onClick(View paramView) {
        this.activity.finish();
    }
}
