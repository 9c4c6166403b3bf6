/*
 * Loads the question types for the current subject and shows them in a grid. The constructor binds
 * the views, shows the progress bar, hides the grid and the filter area, and wires the difficulty
 * bar and the confirm button. onPreExecute cancels the task when no network is available.
 * Otherwise doInBackground fetches the XML, and onPostExecute fills the grid and reveals it. The
 * owning fragment supplies the preferences and the host activity.
 */
package com.example.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class FilterTypeTask extends AsyncTask {
    GridView filterGrid;
    private List typeList;
    TextView seekValue;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private Button confirmButton;
    /**
     * Owning fragment. Its prefs give the subject id, and its host activity is the Context for the
     * adapter and the toast.
     */
    final RessFragment fragment;
    private View rootView;

    public FilterTypeTask(RessFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        filterGrid = (GridView) rootView.findViewById(R.id.filter_list);
        typeList = new ArrayList();
        progressBar = (ProgressBar) rootView.findViewById(R.id.resprogressBar);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView1);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar1);
        seekValue = (TextView) rootView.findViewById(R.id.seek_value);
        confirmButton = (Button) rootView.findViewById(R.id.button1);
        progressBar.setVisibility(View.VISIBLE);
        filterGrid.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(new DifficultyListener(this));
        confirmButton.setOnClickListener(new FilterSubmitListener(this));
    }

    /**
     * Ignores params. The subject id comes from the subID preference, or is 1 when that preference
     * is absent; for example, a subID of 7 ends the URL in subid=7. Any failure is printed, and
     * the empty string is returned.
     */
    protected String fetchQuestionTypes(String... params) {
        String url = (new StringBuilder(
                "http://m.exam-portal.example/app/activity/ActivityTKHander.ashx?mod=getquesType&ac=type&op=base&inajax=1&subid="))
                .append((new StringBuilder()).append(
                        fragment.prefs.contains("subID") ? fragment.prefs.getString("subID", null) : "1").toString())
                .toString();
        String result = "";
        try {
            result = (new XmlHelper()).requestXml(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void populateTypes(String result) {
        XmlHelper xmlHelper = new XmlHelper();
        // Returns early when parsing yields no document, which leaves the progress bar visible and
        // the grid hidden.
        Document doc = xmlHelper.parseXml(result);
        if (doc == null)
            return;
        NodeList nodes = doc.getElementsByTagName("questypes");
        // Each questypes element becomes one map holding its ID and TypeName child texts. The
        // adapter shows TypeName and ID in the two text views of each cell.
        for (int i = 0; i < nodes.getLength(); i++) {
            HashMap item = new HashMap();
            Element element = (Element) nodes.item(i);
            String typeId = xmlHelper.getElementText(element, "ID");
            String typeName = xmlHelper.getElementText(element, "TypeName");
            item.put("ID", typeId);
            item.put("TypeName", typeName);
            typeList.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(fragment.getHostActivity(),
                typeList,
                R.layout.tiku_filter_item,
                (new String[] { "TypeName", "ID" }),
                new int[] { R.id.txt_filter_typename, R.id.txt_filter_value });
        filterGrid.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        filterGrid.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchQuestionTypes((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        populateTypes((String) result);
    }

    @Override
    protected void onPreExecute() {
        if (!NetworkUtil.isNetworkAvailable(fragment.getHostActivity())) {
            Toast.makeText(fragment.getHostActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
            // Shows a toast and cancels. A cancelled AsyncTask skips onPostExecute, so the loading
            // state stays on screen.
            cancel(true);
        }
    }
}
