/*
 * Fetches keyword suggestions for the text typed on the search screen and shows them in its
 * historyList. onPreExecute cancels the task when no network is available. doInBackground
 * downloads XML from the first URL off the UI thread. onPostExecute then turns each "words"
 * element into a keyword and description row bound to the search_item layout. If parsing fails,
 * the list's adapter is cleared, so historyList shows either the new suggestions or nothing.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class KeywordSuggestTask extends AsyncTask {
    final ResSearchActivity activity;

    KeywordSuggestTask(ResSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first argument is used, as the URL. If requestXml throws, the trace is printed and
     * null is passed on to onPostExecute.
     */
    protected String fetchKeywords(String... paramArrayOfString) {
        XmlHelper localXmlHelper;
        String xml = null;
        try {
            localXmlHelper = new XmlHelper();
            xml = localXmlHelper.requestXml(paramArrayOfString[0]);
            System.out.println("---------------------" + xml);
            return xml;
        } catch (Exception localException) {
            localException.printStackTrace();
            return xml;
        }
    }

    protected void showKeywords(String paramString) {
        try {
            XmlHelper localXmlHelper = new XmlHelper();
            Document localDocument = localXmlHelper.parseXml(paramString);
            NodeList localNodeList = localDocument
                    .getElementsByTagName("words");
            ArrayList localArrayList = new ArrayList();
            // Each "words" element becomes one row; a reply with none gives an empty adapter
            // rather than a null one.
            for (int i = 0; i < localNodeList.getLength(); i++) {
                HashMap<String, Object> localHashMap = new HashMap<String, Object>();
                Element localElement = (Element) localNodeList.item(i);
                String str1 = localXmlHelper.getElementText(localElement, "keyword");
                String str2 = localXmlHelper.getElementText(localElement, "disc");
                localHashMap.put("keyword", str1);
                localHashMap.put("disc", str2);
                localArrayList.add(localHashMap);
            }
            // The keyword fills R.id.title and the description fills R.id.duration, matched by
            // position between the key array and the id array.
            SimpleAdapter localSimpleAdapter = new SimpleAdapter(this.activity,
                    localArrayList, R.layout.search_item, new String[]{
                    "keyword", "disc"}, new int[]{R.id.title,
                    R.id.duration});
            this.activity.historyList.setAdapter(localSimpleAdapter);
            return;
        } catch (Exception localException) {
            // On any parse error the adapter is removed, so earlier suggestions do not stay on
            // screen.
            this.activity.historyList.setAdapter(null);
        }
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return fetchKeywords((String[]) paramArrayOfObject);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(Object paramObject) {
        showKeywords((String) paramObject);
    }

    protected void onPreExecute() {
        // cancel(true) before the task runs means doInBackground does not do the download, and
        // onCancelled is called instead of onPostExecute.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
            cancel(true);
        }
    }
}
