/*
 * Loads one page of search results into ResSearchListActivity's list, adding rows to the
 * activity's items and counting pages with pageNo. doInBackground fetches XML from the first URL.
 * onPostExecute turns each "PageResult" element into a row map and builds a new adapter over all
 * items loaded so far. On the first page it also installs the scroll listener and the loading
 * footer. An empty or failed reply shows a no-data toast and hides the progress bar.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.file.adapter.ResourceItemAdapter;
import com.example.util.CommonUtils;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ResListLoadTask extends AsyncTask {
    final ResSearchListActivity activity;

    ResListLoadTask(ResSearchListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first argument is used, as the URL; an exception prints its trace and returns null.
     */
    protected String fetchResList(String... paramArrayOfString) {
        XmlHelper localXmlHelper;
        String xml = null;
        try {
            localXmlHelper = new XmlHelper();
            xml = localXmlHelper.requestXml(paramArrayOfString[0]);
            return xml;
        } catch (Exception localException) {
            localException.printStackTrace();
            return xml;
        }
    }

    protected void showResList(String paramString) {
        try {
            XmlHelper localXmlHelper = new XmlHelper();
            Document localDocument = localXmlHelper.parseXml(paramString);
            NodeList localNodeList = localDocument
                    .getElementsByTagName("PageResult");
            int itemSize = localNodeList.getLength();
            // A page with zero results, whether it is the first page or a later one, only shows a
            // toast and hides the progress bar; the list itself is left untouched.
            if (itemSize != 0) {
                for (int i = 0; i < itemSize; i++) {
                    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
                    Element localElement = (Element) localNodeList.item(i);
                    String resFormat = localXmlHelper.getElementText(localElement,
                            "Res_Format");
                    // The icon address comes from Res_Format: format "doc" gives an address ending
                    // in img/doc.png.
                    String resUrl = "http://m.testbank.example/skin/img/" + resFormat
                            + ".png";
                    String resSource = "来源:"
                            + localXmlHelper.getElementText(localElement, "Res_Source");
                    String subject = "分类:"
                            + CommonUtils.getResTypeName(localXmlHelper
                            .getElementText(localElement, "Res_Type"));
                    String resHits = "下载:"
                            + localXmlHelper.getElementText(localElement, "Res_Hits")
                            + " 次";

                    String point = localXmlHelper.getElementText(localElement, "Res_Point");
                    String upTime = localXmlHelper.getElementText(localElement, "Res_Up_Time");
                    // Characters 6 to 9 of Res_Up_Time are shown under the "duration" key. A value
                    // shorter than 10 characters throws StringIndexOutOfBoundsException, and the
                    // outer catch then turns the whole page into the no-data toast.
                    String updateTimeFromServer = upTime
                            .substring(6, 10);
                    String resSize = "大小:"
                            + localXmlHelper.getElementText(localElement, "Res_Size");
                    // Source, category, download count and size are joined into one line stored
                    // under "artist". Example: source X, type Y, 5 hits and size Z give "来源:X 分类:Y
                    // 下载:5 次  大小:Z".
                    String classification = resSource + " " + subject + " "
                            + resHits + "  " + resSize;
                    String resID = localXmlHelper.getElementText(localElement, "Res_ID");

                    String resTitle = localXmlHelper.getElementText(localElement, "Res_Title");
                    localHashMap.put("id", resID);
                    localHashMap.put("title", resTitle);
                    localHashMap.put("artist", classification);
                    localHashMap.put("duration", updateTimeFromServer);
                    localHashMap.put("point", point);
                    localHashMap.put("thumb_url", resUrl);
                    // Rows are added to the activity's items, which is never cleared here, so
                    // results build up across pages.
                    this.activity.items.add(localHashMap);
                }

                // itemCount is set to the total across all loaded pages, not to this page's count.
                activity.itemCount = activity.items.size();
                ListView localListView = (ListView) this.activity
                        .findViewById(R.id.reslist);
                ResourceItemAdapter localResourceItemAdapter = new ResourceItemAdapter(
                        this.activity, this.activity.items);
                // The scroll listener and the footer are set up only on page 1. A footer left over
                // from an earlier load is made visible again instead of adding a second one.
                if (this.activity.pageNo == 1) {
                    localListView
                            .setOnScrollListener(new ResSearchScrollListener(activity));
                    if (localListView.getFooterViewsCount() == 0) {
                        this.activity.footerView = this.activity
                                .getLayoutInflater().inflate(R.layout.list_res_loading, null);
                        localListView.addFooterView(this.activity.footerView);
                    } else {
                        this.activity.footerView.setVisibility(View.VISIBLE);

                    }
                } else {
                    localResourceItemAdapter.notifyDataSetChanged();
                }
                // A new adapter is attached for every page; for later pages, setSelection then
                // scrolls back to the position saved in firstVisible.
                localListView.setAdapter(localResourceItemAdapter);
                if (this.activity.pageNo != 1)
                    localListView.setSelection(activity.firstVisible);
                // pageNo is incremented only after a page that had at least one result.
                this.activity.pageNo = (1 + this.activity.pageNo);
                // The item click listener is given this task rather than the activity.
                localListView
                        .setOnItemClickListener(new ResultItemClickListener(this));
                localListView.setVisibility(View.VISIBLE);
                this.activity.progressBar.setVisibility(View.GONE);

                return;
            }
            Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.GONE);

            return;
        } catch (Exception localException1) {
            Toast.makeText(this.activity, "没有任何数据", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.GONE);
            localException1.printStackTrace();
            return;

        }

    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return fetchResList((String[]) paramArrayOfObject);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(Object paramObject) {
        showResList((String) paramObject);
    }

    protected void onPreExecute() {
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
            cancel(true);
        }
    }
}
