package com.example.exam;

import android.view.View;

import com.example.dao.HistoryStore;

class SearchClearClickListener implements View.OnClickListener {
    final ResSearchActivity activity;

    SearchClearClickListener(ResSearchActivity paramResSearchActivity) {
        this.activity = paramResSearchActivity;
    }

    public void onClick(View paramView) {
        new HistoryStore(this.activity).clearHistory();
        this.activity.historyList.setAdapter(this.activity
                .createHistoryAdapter());
    }
}
