/*
 * Clears the stored search history, then gives historyList a new adapter from
 * createHistoryAdapter, so the list is rebuilt after the store has been cleared.
 */
package com.example.exam;

import android.view.View;

import com.example.data.HistoryStore;

class SearchClearClickListener implements View.OnClickListener {
    final ResSearchActivity activity;

    SearchClearClickListener(ResSearchActivity paramResSearchActivity) {
        this.activity = paramResSearchActivity;
    }

    public void onClick(View paramView) {
        new HistoryStore(this.activity).clearSearchHistory();
        this.activity.historyList.setAdapter(this.activity
                .createHistoryAdapter());
    }
}
