/*
 * Lists areas read from a bundled XML resource. onCreate sets up the title bar, builds a
 * SimpleAdapter from the first two attributes of each item element, then attaches the listeners.
 * The title-bar image toggles the inherited popup window, and taps on the list go to
 * AreaItemClickListener. The order matters, because bindListeners uses the menu button and the
 * list that the two earlier steps create.
 */
package com.example.exam;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.base.GroupActivity;
import com.gkw5u.gkw.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class AreaActivity extends GroupActivity {

	private List areaItems;

	private ListView areaList;

	private ImageView menuButton;
	private TextView  titleView;

	private XmlResourceParser areaParser;

	private void initTitleBar() 
	{

		//标题栏。
		titleView = (TextView)findViewById(R.id.titleText);
		menuButton  	  = (ImageView)findViewById(R.id.progressImage);
		// 设置title和按钮。
		titleView.setText(R.string.title_activity_area);
		menuButton.setImageDrawable(getResources().getDrawable(R.drawable.right_title_btn));
		menuButton.setVisibility(View.VISIBLE);
	}

	public void createAdapter()
	{
		areaList = (ListView)findViewById(R.id.listview);
		areaList.setAdapter(buildAdapter());
	}

	public void bindListeners() 
	{
		menuButton.setOnClickListener(this);
		areaList.setOnItemClickListener(new AreaItemClickListener(this));
	}

	/**
	 * Walks the pull parser one event at a time. For each item start tag it maps attribute 0 to
	 * value and attribute 1 to name, so those attributes are read by position, not by name. A
	 * parse or IO error is only printed, and the adapter is built from whatever items were
	 * collected before the error.
	 */
	public ListAdapter buildAdapter()
	{
		  areaParser = getResources().getXml(R.xml.area);

		  areaItems = new ArrayList();

		  try 
		  {
			  while (areaParser.getEventType() != XmlResourceParser.END_DOCUMENT) 
			  {
				  if (areaParser.getEventType() == XmlResourceParser.START_TAG) 
				  {
					  if (areaParser.getName().equals("item")) 
					  {
						  Map<String,Object> tmp = new HashMap<String,Object>();
						  tmp.put("value",areaParser.getAttributeValue(0));
						  tmp.put("name",areaParser.getAttributeValue(1));
						  areaItems.add(tmp);
					  }
				  } 
				  else if (areaParser.getEventType() == XmlResourceParser.END_TAG) 
				  {

				  }
				  areaParser.next();
			  }
		  }
		  catch (XmlPullParserException e)
		  {
			  e.printStackTrace();
		  } catch (IOException e) 
		  {
			  e.printStackTrace();
		  }	
		  // Runs after the loop, so the parser is closed even when parsing stopped on a caught
		  // exception.
		  areaParser.close();

		  	SimpleAdapter adapter =	new SimpleAdapter(this, areaItems,
										R.layout.area_item,
										new String[] {"value","name"},
										new int[] {R.id.value, R.id.title});
		  
		  	return adapter;
	}

	/**
	 * Handles clicks on the menu button by toggling the inherited popup, shown with top gravity in
	 * the window of the clicked view.
	 */
	@Override
	public void onClick(View v) 
	{
		if (popupWindow.isShowing()) 
		{
			popupWindow.dismiss();
		} else 
		{
			popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		initTitleBar();  //标题栏功能绑定。
		createAdapter(); //需要绑定xml装载地区数据。
		bindListeners();
	}
}
