/*
 * Sets up the four filter buttons of the question search page and fetches the subject's
 * question-type list in the background. The constructor resets each button label and its paired
 * value view to the unfiltered choice "0". It wires the category, grade and year buttons to
 * fixed-list dialogs and the search button to SearchClickListener. After the fetch, onPostExecute
 * parses questypes elements into parallel name and id arrays for the type dialog.
 * SearchClickListener reads the four value views when a search starts, so they carry the whole
 * filter state.
 */
package com.example.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.gkw5u.gkw.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class QuestionTypeTask extends AsyncTask {
   final RessFragment fragment;
   Button typeButton;
   Button gradeButton;
   Button categoryButton;
   Button yearButton;
   /**
    * The value views hold the code sent to the search for each filter, while the buttons show the
    * matching label.
    */
   TextView categoryValue;
   TextView typeValue;
   TextView gradeValue;
   TextView yearValue;
   private View rootView;
   final String[] categoryNames = new String[]{"全部题型", "高考真题", "联考试题", "模拟试题", "期中试题", "期末试题", "月考试题", "原创试题", "竞赛试题", "易错试题", "同步练习"};
   final String[] gradeNames = new String[]{"不限年级", "高中一年级", "高中二年级", "高中三年级"};
   /**
    * Year choices; YearSelectListener turns an index i above 0 into year 2015 - i, so index 1 maps
    * to 2014.
    */
   String[] yearNames = new String[]{"不限年份", "2014年", "2013年", "2012年", "2011年", "2010年", "2009年", "2008年", "2007年", "2006年"};

   public QuestionTypeTask(RessFragment fragment, View rootView) {
      this.fragment = fragment;
      this.rootView = rootView;
      this.typeButton = (Button)this.rootView.findViewById(R.id.spinner_tixing);
      this.gradeButton = (Button)this.rootView.findViewById(R.id.spinner_nianji);
      this.categoryButton = (Button)this.rootView.findViewById(R.id.spinner_leixng);
      this.yearButton = (Button)this.rootView.findViewById(R.id.spinner_nianfen);
      this.typeButton.setText("全部题型");
      this.gradeButton.setText("不限年级");
      this.categoryButton.setText("全部分类");
      this.yearButton.setText("不限年份");
      this.categoryValue = (TextView)this.rootView.findViewById(R.id.text_leixing_value);
      this.typeValue = (TextView)this.rootView.findViewById(R.id.text_tixing_value);
      this.gradeValue = (TextView)this.rootView.findViewById(R.id.text_nianji_value);
      this.yearValue = (TextView)this.rootView.findViewById(R.id.text_nianfen_value);
      // 0 means no filter for every dimension, matching index 0 of each dialog.
      this.categoryValue.setText("0");
      this.typeValue.setText("0");
      this.gradeValue.setText("0");
      this.yearValue.setText("0");
      Button searchButton = (Button)this.rootView.findViewById(R.id.button1);
      searchButton.setOnClickListener(new SearchClickListener(this));
      // The category button opens the fixed categoryNames list. The type button gets its listener only
      // after the server list arrives.
      this.categoryButton.setOnClickListener(new CategoryDialogListener(this));
      this.gradeButton.setOnClickListener(new GradeDialogListener(this));
      this.yearButton.setOnClickListener(new YearDialogListener(this));
   }

/**
 * The params are ignored; the URL is built from the subID preference, defaulting to subject 1.
 */
protected String fetchQuestionTypes(String... params) {
      String response = "";
      String url = "http://m.questionbank.example/app/activity/ActivityTKHander.ashx?mod=getquesType&ac=type&op=base&inajax=1&subid=" + (this.fragment.prefs.contains("subID")?this.fragment.prefs.getString("subID", null):"1");

      try {
         response = (new com.example.util.XmlHelper()).requestXml(url);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return response;
   }

   protected void populateTypes(String xml) {
      com.example.util.XmlHelper helper = new com.example.util.XmlHelper();
      Document document = helper.parseXml(xml);
      if(document != null) {
         NodeList nodes = document.getElementsByTagName("questypes");
         // The arrays get one slot more than the node count so that index 0 can hold the all-types
         // entry; with 5 nodes, both arrays have 6 entries.
         String[] names = new String[nodes.getLength() + 1];
         String[] ids = new String[nodes.getLength() + 1];
         names[0] = "全部题型";
         ids[0] = "0";

         for(int index = 0; index < nodes.getLength(); ++index) {
            Element element = (Element)nodes.item(index);
            String id = helper.getElementText(element, "ID");
            String name = helper.getElementText(element, "TypeName");
            names[index + 1] = name;
            ids[index + 1] = id;
         }

         this.typeButton.setOnClickListener(new QuestionTypeDialogListener(this, names, ids));
      }

   }

   protected Object doInBackground(Object... params) {
      return this.fetchQuestionTypes((String[])params);
   }

   protected void onPostExecute(Object result) {
      this.populateTypes((String)result);
   }

   protected void onPreExecute() {
      if(!NetworkUtil.isNetworkAvailable(this.fragment.getHostActivity())) {
         Toast.makeText(this.fragment.getHostActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
         // Once cancelled, onPostExecute is skipped, so no type list is attached.
         this.cancel(true);
      }

   }
}
