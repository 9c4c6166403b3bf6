/*
 * Shows a drop-down popup menu on the paper detail screen and wires its three entries to the
 * feedback, favorites and download history listeners. The popup wraps a menuView supplied at
 * construction, and that same view is reused on every click. The detailActivity field is what
 * FavoriteClickListener reads the paper's details from.
 */
package com.example.exam;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gkw5u.gkw.R;

class PaperMoreMenuClickListener implements View.OnClickListener {
    final PaperDetailActivity detailActivity;
    private final View menuView;

    PaperMoreMenuClickListener(PaperDetailActivity detailActivity, View menuView) {
        this.detailActivity = detailActivity;
        this.menuView = menuView;
    }

    public void onClick(View paramView) {
        // A new PopupWindow is created around the same menuView on each click, and the entries are
        // rebound each time so the feedback listener gets this click's popup.
        PopupWindow localPopupWindow = new PopupWindow(this.menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        localPopupWindow.setOutsideTouchable(true);
        localPopupWindow.setFocusable(true);
        localPopupWindow.setAnimationStyle(R.style.tiku_more_AnimationFade);
        ((TextView) this.menuView.findViewById(R.id.textView2))
                .setOnClickListener(new FeedbackMenuClickListener(this, localPopupWindow));
        ((TextView) this.menuView.findViewById(R.id.textView1))
                .setOnClickListener(new FavoriteClickListener(this));
        ((TextView) this.menuView.findViewById(R.id.textView3))
                .setOnClickListener(new DownHistoryMenuClickListener(this));
        if (localPopupWindow.isShowing())
            localPopupWindow.dismiss();
        else
            localPopupWindow.showAsDropDown(paramView, -70, -320);
    }
}
