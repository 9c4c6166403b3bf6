/*
 * Starts a search from a tapped list row. It reads the text of the row's title view, records that
 * text as a search keyword, and opens ResSearchListActivity with the same "type" and "key" extras
 * that the search button uses.
 */
package com.example.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.data.HistoryStore;
import com.gkw5u.gkw.R;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ResSearchActivity activity;

    SearchItemClickListener(ResSearchActivity paramResSearchActivity) {
        this.activity = paramResSearchActivity;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // The keyword is read from the row's R.id.title view, not looked up from the adapter by
        // position.
        String str = (String) ((TextView) paramView.findViewById(R.id.title))
                .getText();
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putString("type", "search");
        localBundle.putString("key", str);
        localIntent.putExtras(localBundle);
        localIntent.setClass(this.activity, ResSearchListActivity.class);
        // A failure while saving history is only printed, so the result list still opens.
        try {
            new HistoryStore(this.activity).addSearchKeyword(str);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        this.activity.startActivity(localIntent);
    }
}
