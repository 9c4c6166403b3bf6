/*
 * Downloads the XML for a paper's questions and hands the first question to PaperDetailActivity
 * for display. doInBackground fetches from the first URL. onPostExecute turns each "ques" element
 * into a map, stores the number of questions in questionCount and passes element 0 to
 * showPaperDetail. When the reply holds no questions, the content and title bar are shown,
 * bar_pressed is hidden and a toast chosen by the activity's move field is shown. onPreExecute
 * cancels the task before any download when the network is unavailable.
 */
package com.example.exam;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PaperDetailLoadTask extends AsyncTask {
    final PaperDetailActivity activity;

    PaperDetailLoadTask(PaperDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    protected String downloadPaperXml(String... urls) {
        XmlHelper localXmlHelper;
        String xmlString;
        localXmlHelper = new XmlHelper();

        xmlString = localXmlHelper.requestXml(urls[0]);
        return xmlString;

    }

    protected void showPaperXml(String paramString) {
        XmlHelper localXmlHelper = new XmlHelper();
        ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        Document document = localXmlHelper.parseXml(paramString);
        // When parseXml returns null the method does nothing at all: no toast and no change to
        // which views are visible.
        if (document != null) {
            NodeList localNodeList = document.getElementsByTagName("ques");
            int iSize = localNodeList.getLength();

            int i = 0;
            while (i < iSize) {

                HashMap<String, Object> map = new HashMap<String, Object>();
                Element localElement = (Element) localNodeList.item(i);
                String title = localXmlHelper.getElementText(localElement, "title");
                String paperID = localXmlHelper.getElementText(localElement, "paperID");
                String paperMemo = localXmlHelper
                        .getElementText(localElement, "Paper_Memo");
                String quesAnswer = localXmlHelper.getElementText(localElement,
                        "QuesAnswer");
                String paperUpdateTime = localXmlHelper.getElementText(localElement,
                        "Paper_UpdateTime");
                String knowLedge = localXmlHelper.getElementText(localElement, "Knowledge");

                String level = localXmlHelper.getElementText(localElement, "leve");
                String type = localXmlHelper.getElementText(localElement, "typeName");
                // Some map keys differ from the XML tag names: paperID is stored under Res_ID.
                // Every row gets the same fixed thumbnail address under thumu_url.
                map.put("Res_ID", paperID);
                map.put("title", title);
                map.put("Paper_Memo", paperMemo);
                map.put("QuesAnswer", quesAnswer);
                map.put("Paper_UpdateTime", paperUpdateTime);
                map.put("Knowledge", knowLedge);
                map.put("leve", level);
                map.put("typeName", type);
                map.put("thumu_url", "http://m.testbank.example/skin/img/doc.png");

                dataList.add(map);
                i++;
            }

            // questionCount counts every parsed question, even though only the first one is
            // displayed.
            this.activity.questionCount = dataList.size();
            try {
                // On an empty list, get(0) throws IndexOutOfBoundsException; the catch below
                // treats that as the no-questions case.
                HashMap<String, Object> dataMap = dataList.get(0);
                this.activity.showPaperDetail(dataMap);


            } catch (IndexOutOfBoundsException e) {
                // These visibility changes show the content area and title bar even though no
                // question was loaded.
                this.activity.findViewById(R.id.content_b).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.res_title_bar).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.bar_pressed).setVisibility(View.GONE);
                // The toast depends on move; for "top" it says there are no questions yet and that
                // they are waiting for editorial review.
                if ("top".equals(this.activity.move)) {
                    Toast.makeText(this.activity, "没有试题,请等待编辑审核。", Toast.LENGTH_LONG).show();
                }
                if (this.activity.move == "next") {
                    Toast.makeText(this.activity, "已经是最后一道试题", Toast.LENGTH_LONG).show();
                }
                if (this.activity.move == "previous") {
                    Toast.makeText(this.activity, "已经是第一道试题", Toast.LENGTH_LONG).show();
                }
                e.printStackTrace();

            }


        }
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        // Only the first element of the String array is used, as the request URL.
        return downloadPaperXml((String[]) paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject) {
        showPaperXml((String) paramObject);
    }

    protected void onPreExecute() {
        // Without a network the user sees a toast, and cancel(true) stops the download from
        // starting.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
            cancel(true);
        }
    }
}
