/*
 * Watches the search box. Each edit marks the box as non-empty and switches the action icon to
 * search_so_btn_selector. After the edit, empty text sets searchBoxEmpty and switches the icon to
 * search_qx_btn_selector. Non-empty text starts a KeywordSuggestTask for up to 10 suggestions, but
 * only while the network is available. The searchBoxEmpty flag decides whether the search button
 * searches or closes the screen.
 */
package com.example.exam;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.example.util.NetworkUtil;
import com.gkw5u.gkw.R;

class SearchTextWatcher implements TextWatcher {
    final ResSearchActivity activity;

    SearchTextWatcher(ResSearchActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable paramEditable) {

        String str1 = paramEditable.toString();

        // onTextChanged runs before afterTextChanged and always sets the flag to false, so this
        // branch is what sets it back to true once the box is cleared.
        if (str1.equals("")) {
            this.activity.searchBoxEmpty = true;
            ((ImageView) this.activity
                    .findViewById(R.id.act_res_progressImage))
                    .setImageDrawable(this.activity.getResources()
                            .getDrawable(R.drawable.search_qx_btn_selector));
        } else {

            // With no network no task is started, so the shown suggestions stay as they were and
            // no toast appears.
            if (NetworkUtil.isNetworkAvailable(this.activity))

            {
                // Each change of non-empty text starts its own task. The text has
                // backslash-newline pairs removed and is then passed through
                // RegistActivity.encodeParam before it goes into the query.
                new KeywordSuggestTask(this.activity)
                        .execute(new String[]{"http://m.testbank.example/app/activity/ActivityKwyWord.ashx?action=getkeyword&key="
                                + RegistActivity.encodeParam(str1.replace("\\\n", "")) + "&len=10"});

            }

        }

    }

    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {

    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
        this.activity.searchBoxEmpty = false;
        ((ImageView) this.activity.findViewById(R.id.act_res_progressImage))
                .setImageDrawable(this.activity.getResources().getDrawable(
                        R.drawable.search_so_btn_selector));
    }
}
