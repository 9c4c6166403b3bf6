/*
 * Adapts the activity's list of page views to a ViewPager, and when a tab becomes current it
 * points the activity's shared fields at that tab and starts loading it. The activity owns
 * pageViewList, categoryIds and the current-tab fields. This adapter reads the list to count, add
 * and remove views, and setPrimaryItem writes the current-tab fields before it calls loadArticles.
 * Page state is not kept: saveState returns null and restoreState ignores its input.
 */
package com.example.exam;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.gkw5u.gkw.R;

import java.util.ArrayList;

class ArticlePagerAdapter extends PagerAdapter {
    final ArticleActivity activity;

    ArticlePagerAdapter(ArticleActivity paramArticleActivity) {
        this.activity = paramArticleActivity;
    }

    public int getCount() {
        // The page count comes straight from pageViewList, so categoryIds must have at least as
        // many entries, because setPrimaryItem indexes it by the same position.
        return this.activity.pageViewList.size();
    }

    public Object instantiateItem(View paramView, int paramInt) {
        ((ViewPager) paramView)
                .addView((View) this.activity.pageViewList.get(paramInt));
        // The page view itself is returned as the page key, which is what lets isViewFromObject
        // match by identity.
        return this.activity.pageViewList.get(paramInt);
    }

    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
    }

    public void startUpdate(View paramView) {
    }

    /**
     * The view is removed by position from the list rather than through paramObject; both are the
     * same view, since instantiateItem returned it.
     */
    public void destroyItem(View paramView, int paramInt, Object paramObject) {
        ((ViewPager) paramView).removeView((View) this.activity.pageViewList
                .get(paramInt));
    }

    public boolean isViewFromObject(View paramView, Object paramObject) {
        // Identity is enough here because instantiateItem hands back the page view itself as the
        // key.
        if (paramView == paramObject) {
            return true;
        }
        return false;
    }

    public Parcelable saveState() {
        return null;
    }

    public void finishUpdate(View paramView) {
    }

    public void setPrimaryItem(View paramView, int paramInt, Object paramObject) {
        // ViewPager calls this on every layout pass: load a tab once, from its first page, when it becomes the current one
        if (this.activity.pageContainer == this.activity.pageViewList.get(paramInt)) {
            return;
        }
        // Resetting to page 1 with a fresh list keeps the new tab's results from being appended to
        // the previous tab's.
        this.activity.pageIndex = 1;
        this.activity.pageContainer = ((View) this.activity.pageViewList
                .get(paramInt));
        // categoryIds is indexed by tab position, in parallel with pageViewList.
        this.activity.categoryId = this.activity.categoryIds[paramInt];
        this.activity.articleList = new ArrayList();
        this.activity.loadingBar = ((ProgressBar) this.activity.pageContainer
                .findViewById(R.id.resprogressBar));
        this.activity.resultList = ((ListView) this.activity.pageContainer
                .findViewById(R.id.reslist));
        this.activity.resultList
                .setOnItemClickListener(new ArticleItemClickListener(this));
        // The loading footer is added only once per ListView, so a tab that is visited again does
        // not get a second footer row.
        if (this.activity.resultList.getFooterViewsCount() == 0) {
            this.activity.loadingView = this.activity.getLayoutInflater()
                    .inflate(R.layout.list_res_loading, null);
            this.activity.resultList.addFooterView(this.activity.loadingView);
        }
        this.activity.loadArticles();
    }
}
