/*
 * Takes one fetched category page as an XML string, has the fragment parse its PageResult nodes
 * into resources, and hands them to the fragment's resAdapter. On page 1 it also hides that page's
 * progress bar and stops the refresh spinner. A non-empty response always advances
 * fragment.pageNumber for the next request. An empty or null response shows a failure toast, stops
 * refreshing and appends an empty list so the adapter still gets a load result.
 */
package com.example.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gkw5u.gkw.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Handles a fetched category page. Page 1 replaces the list, any later page appends to it.
 */
class CategoryLoadCallback implements rx.functions.Action1 {
    final CategoryFragment fragment;
    /**
     * Page this callback was created for; 1 selects the replace-and-stop-refreshing path, any
     * other value appends.
     */
    private final int page;

    CategoryLoadCallback(CategoryFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void call(Object result) {
        handleResult((String)result);
    }

    public void handleResult(String result) {
        if(this.page == 1) {
            fragment.progressBar = (ProgressBar)fragment.firstPageView.findViewById(R.id.resprogressBar);
            fragment.progressBar.setVisibility(View.GONE);
        }

        ArrayList resources = null;
        // An empty or null result skips parsing and goes straight to the failure branch below.
        if(!"".equals(result) && result != null) {
            Document resultDoc = this.fragment.xmlParser.parseXml(result);

            try {
                NodeList resultNodes = resultDoc.getElementsByTagName("PageResult");
                resources = this.fragment.parseResources(resultNodes);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.fragment.getHostActivity(), "网络链接异常", Toast.LENGTH_SHORT).show();
            }

            if(this.page == 1) {
                try {
                    int count = resources.size();
                    this.fragment.resAdapter.setData(resources);
                    this.fragment.refreshLayout.setRefreshing(false);
                    this.fragment.resAdapter.notifyDataLoaded(count, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.fragment.refreshLayout.setRefreshing(false);
                }
            } else {
                this.fragment.resAdapter.appendData(resources, true);
            }

            // Sits outside both try blocks, so it advances even when parsing failed.
            this.fragment.pageNumber += 1;
        } else {
            Toast.makeText(this.fragment.hostActivity, "网络异常，数据获取失败", Toast.LENGTH_SHORT).show();
            this.fragment.refreshLayout.setRefreshing(false);
            this.fragment.resAdapter.appendData(new ArrayList(), true);
        }

    }
}
