/*
 * Handles the button on the search screen. When the box is empty, the button closes the screen.
 * Otherwise it saves the typed keyword to search history and opens ResSearchListActivity with type
 * "search" and that keyword as its extras.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.data.HistoryStore;

class SearchButtonClickListener implements View.OnClickListener {
    final ResSearchActivity activity;

    SearchButtonClickListener(ResSearchActivity paramResSearchActivity) {
        this.activity = paramResSearchActivity;
    }

    public void onClick(View paramView) {
        // SearchTextWatcher keeps searchBoxEmpty up to date; while it is true, this button acts as
        // a close button.
        if (this.activity.searchBoxEmpty) {
            this.activity.finish();
        } else {
            String str = this.activity.searchBox.getText()
                    .toString();
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putString("type", "search");
            localBundle.putString("key", str);
            localIntent.putExtras(localBundle);
            localIntent.setClass(this.activity, ResSearchListActivity.class);
            // A failure while saving history is only printed, so the search still opens.
            try {
                new HistoryStore(this.activity).addSearchKeyword(str);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            this.activity.startActivity(localIntent);
        }
    }
}
