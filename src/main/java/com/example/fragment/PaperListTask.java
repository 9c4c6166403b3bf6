/*
 * Loads one page of papers off the main thread and shows the accumulated list. onPreExecute
 * cancels when the network is down; otherwise it makes sure the list has a loading footer and
 * installs PaperScrollListener, which starts the next task. The background step downloads XML from
 * the single URL passed to execute. onPostExecute turns each papers element into a map, appends it
 * to paperList and rebuilds the adapter. It also advances pageIndex and sets loadedCount, which
 * together decide the next scroll-triggered load.
 */
package com.example.fragment;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.file.adapter.ResourceListAdapter;
import com.example.util.NetworkUtil;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches one page of papers and appends them to the fragment's shared paperList. rootView must be
 * set before execute().
 */
class PaperListTask extends AsyncTask {
   final RessFragment fragment;
   /**
    * Page view whose resprogressBar and reslist children this task reads and updates.
    */
   View rootView;

   PaperListTask(RessFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Runs on the background thread. Any exception returns the URL itself, which later fails to
    * parse, so nothing is appended.
    */
   protected String fetchPapers(String... urls) {
      String result = null;

      try {
         result = (new com.example.util.XmlHelper()).requestXml(urls[0]);
      } catch (Exception e) {
         e.printStackTrace();
         result = urls[0];
      }

      return result;
   }

   protected void renderPapers(String xml) {
      com.example.util.XmlHelper helper = new com.example.util.XmlHelper();
      Document document = helper.parseXml(xml);
      // A null document skips everything, leaving the progress bar and footer as they were.
      if(document != null) {
         NodeList nodes = document.getElementsByTagName("papers");

         for(int index = 0; index < nodes.getLength(); ++index) {
            HashMap item = new HashMap();
            Element element = (Element)nodes.item(index);
            item.put("id", helper.getElementText(element, "ID"));
            item.put("title", helper.getElementText(element, "Title"));
            item.put("artist", helper.getElementText(element, "Prv"));
            item.put("duration", helper.getElementText(element, "dTime"));
            item.put("thumb_url", "http://m.questionbank.example/skin/img/doc.png");
            this.fragment.paperList.add(item);
         }

         ProgressBar progressBar = (ProgressBar)this.rootView.findViewById(R.id.resprogressBar);
         progressBar.setVisibility(View.GONE);
         ListView listView = (ListView)this.rootView.findViewById(R.id.reslist);
         listView.setVisibility(View.VISIBLE);
         // A fresh adapter over the whole list is set for each page, which resets the scroll
         // position; setSelection below restores the first visible row recorded by the scroll
         // listener.
         ResourceListAdapter adapter = new ResourceListAdapter(this.fragment.getHostActivity(), this.fragment.paperList);
         listView.setAdapter(adapter);
         // pageIndex is the value PaperScrollListener appends as pageindex in the next request
         // URL.
         this.fragment.pageIndex = 1 + this.fragment.pageIndex;
         // loadedCount is the last visible position at which the scroll listener loads more.
         this.fragment.loadedCount = this.fragment.paperList.size();
         listView.setSelection(this.fragment.firstVisible);
         listView.setOnItemClickListener(new PaperItemClickListener(this));
      }

   }

   protected Object doInBackground(Object... params) {
      return this.fetchPapers((String[])params);
   }

   protected void onPostExecute(Object result) {
      this.renderPapers((String)result);
   }

   protected void onPreExecute() {
      if(!NetworkUtil.isNetworkAvailable(this.fragment.getHostActivity())) {
         Toast.makeText(this.fragment.getHostActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
         // Once cancelled, onPostExecute is not called, so nothing is rendered; the return also
         // skips the footer and scroll-listener setup.
         this.cancel(true);
         return;
      }

      ListView listView = (ListView)this.rootView.findViewById(R.id.reslist);
      // The footer is inflated once per list; later runs just make the stored footer visible
      // again.
      if(listView.getFooterViewsCount() == 0) {
         this.fragment.loadingFooter = LayoutInflater.from(this.fragment.getHostActivity()).inflate(R.layout.list_res_loading, null);
         listView.addFooterView(this.fragment.loadingFooter);
      } else {
         this.fragment.loadingFooter.setVisibility(View.VISIBLE);
      }

      // Each run replaces the previous scroll listener with a new one.
      listView.setOnScrollListener(new PaperScrollListener(this.fragment));
   }
}
