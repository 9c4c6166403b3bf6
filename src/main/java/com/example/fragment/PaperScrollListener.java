package com.example.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

/**
 * Starts the next page load when scrolling stops with the last visible row at index loadedCount,
 * unless the next-page load started last is still running.
 */
class PaperScrollListener implements AbsListView.OnScrollListener {
   final RessFragment fragment;

   PaperScrollListener(RessFragment fragment) {
      this.fragment = fragment;
   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Index of the last visible row, for example first 10 with 6 visible gives 15.
      this.fragment.lastVisible = firstVisibleItem + visibleItemCount - 1;
      this.fragment.firstVisible = firstVisibleItem;
   }

   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Loading fires only after a fling or drag has ended.
      if(this.fragment.lastVisible == this.fragment.loadedCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            && (this.fragment.pageTask == null || this.fragment.pageTask.getStatus() == AsyncTask.Status.FINISHED)) {
         this.fragment.loadingFooter.setVisibility(View.VISIBLE);
         PaperListTask task = this.fragment.pageTask = new PaperListTask(this.fragment);
         task.rootView = (View)this.fragment.pageViews.get(0);
         String[] urls = new String[1];
         StringBuilder url = (new StringBuilder("http://m.questionbank.example/app/activity/ActivityTKHander.ashx?mod=initpaper&ac=paper&op=base&inajax=1&quesgradeid=0&quesyearid=0&quesaqid=0&quesdiquid=&pagesize=15&keyword=&subjectid=")).append(this.fragment.prefs.contains("subID")?this.fragment.prefs.getString("subID", null):"1").append("&pageindex=");
         int pageIndex = this.fragment.pageIndex;
         urls[0] = url.append(pageIndex).toString();
         task.execute(urls);
      }

   }
}
