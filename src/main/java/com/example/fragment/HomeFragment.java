/*
 * Builds the home screen: an auto-scrolling banner pager, three grids of shortcuts and a search
 * bar, each launching another activity. onActivityCreated runs bindViews, initFields and
 * bindListeners in that order. initFields creates the shared Intent, Bundle, Handler and banner
 * lists and starts the banner download; bindListeners then attaches adapters and click listeners.
 * Grid and search handlers reuse the one shared Intent and Bundle, while a banner tap replaces
 * both with new instances. The grid adapters are built from parallel arrays or from KeywordDao.
 */
package com.example.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bjp.childviewpager.widget.ChildViewPager;
import com.example.data.KeywordDao;
import com.example.base.BaseFragment;
import com.example.exam.ArticleActivity;
import com.example.exam.BeikeActivity;
import com.example.exam.ResSearchListActivity;
import com.example.exam.WebResDetail;
import com.example.file.model.BannerItem;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements com.bjp.childviewpager.widget.ak{

	/**
	 * Index into bannerItems that a banner tap opens.
	 */
	int selectedIndex=0;
	Intent intent;
	private Bundle bundle;
	 private GridView gridIcons;
	 private GridView gridKeywords;
	 private GridView gridCategories;
	 private RelativeLayout topBar;
 	 /**
 	  * Reassigned by each create*Adapter method, so after bindListeners it holds the category
 	  * list.
 	  */
 	 private List dataList;
	 private final String apiUrl="http://apps.exam-portal.example/appHandler.ashx?type=1";
     private final String siteUrl="http://www.examportal.example";
	 boolean loaded=false;
     List bannerItems=null;
     List bannerViews=null;
     List dotViews=null;
     TextView articleTitle=null;
     ChildViewPager viewPager=null;
     BannerPagerAdapter pagerAdapter=null;
     LinearLayout customSpace=null;
     Handler handler=null;
	 /**
	  * Created together with the fragment, while handler stays null until initFields runs.
	  */
	 Runnable autoScrollTask=new BannerAutoScrollTask(this);
	  
 	 private 	Activity hostActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity=activity;
	}
	// 相当于onCreateView
	@Override
	public View createView( LayoutInflater inflater, ViewGroup viewGroup,
 			  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_home, viewGroup, false);
	}

	/**
	 * Null until onAttach runs.
	 */
	final Activity getHostActivity() {
		return hostActivity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.bindViews();
		this.initFields();
		this.bindListeners();
	}
	/**
	 * Starts BitmapLoadTask on apiUrl; its results arrive later, so the banner lists stay empty
	 * until then.
	 */
	private void loadBanner() {
		new BitmapLoadTask(this,null).execute(new String[]{apiUrl});
}
	/**
	 * Four icons from parallel label and drawable arrays; SimpleAdapter binds image to list_image
	 * and name to title.
	 */
	private ListAdapter createIconAdapter() {
		dataList=new ArrayList();
	    String[] iconStrs= {"高考热点","高考动态","教师课件","新课标"};
	    int[] images={R.drawable.gaokao_hot,R.drawable.gaokao_dong,R.drawable.jiaoshi_kejian,R.drawable.gaokao_beike};
	    for(int i=0;i<images.length;i++) {
			  HashMap map=new HashMap();
			  map.put("image", images[i]);
			  map.put("name", iconStrs[i]);
			  this.dataList.add(map);
	    }
        SimpleAdapter listAdapter = new SimpleAdapter(this.getHostActivity(), 
        		this.dataList, R.layout.home_l_t,   
       		    new String[] {"image","name"}, 
       		    new int[] { R.id.list_image, R.id.title });	
        return listAdapter;	
	}
	private ListAdapter createKeywordAdapter() {
		// Keyword cells come from KeywordDao's home categories rather than from fixed arrays.
		dataList=new KeywordDao(getHostActivity()).listHomeCategories();
        ListAdapter gridAdapter=new KeywordGridAdapter(this,getHostActivity() ,dataList);
        return gridAdapter;
         
	}
	private ListAdapter createCategoryAdapter() {
		// Three parallel arrays of twelve, where entry i pairs a label, an icon and a background
		// selector; there are twelve cases in openResourceListByIndex as well.
		String[] nameStrs= {"原创","首发","名校月考","期中/期末","名校联考","学业考试","高考模拟","高考预测","一轮复习","专题练习","单元测试","官方推荐"};
		int[] imageIds={R.drawable.home_yuanchuang,R.drawable.home_shoufa,R.drawable.home_yuekao,R.drawable.home_qizhong,R.drawable.home_mingxiao,R.drawable.home_xueye,
				        R.drawable.home_moni,R.drawable.home_yuce,R.drawable.home_yilun,R.drawable.home_zhanti,R.drawable.home_danyuanceshi,R.drawable.home_guanfang};
		int[] bgImageIds={R.drawable.home_bg_grid_selector,R.drawable.home_bg_grid_selector,R.drawable.home_bg_grid_selector,R.drawable.home_bottom_grid_selector,R.drawable.home_bg_grid_selector,R.drawable.home_bg_grid_selector,
				     R.drawable.home_bg_grid_selector,R.drawable.home_bottom_grid_selector,R.drawable.home_rigth_grid_selector,R.drawable.home_rigth_grid_selector,R.drawable.home_rigth_grid_selector,R.drawable.home_other_grid_selector};
		dataList=new ArrayList();
		for(int i=0;i<imageIds.length;i++) {
			HashMap map=new HashMap();
			map.put("image", imageIds[i]);
			map.put("name", nameStrs[i]);
			map.put("bgimage", bgImageIds[i]);
			dataList.add(map);
		}
		ListAdapter gridAdapter=new HomeGridAdapter(this,getHostActivity() ,dataList);
		return gridAdapter;	
	}		 
	   public void bindViews() {
		
		    gridIcons=(GridView)findViewInView(R.id.gridView);
			gridKeywords=(GridView)findViewInView(R.id.gridView1);
			gridCategories=(GridView)findViewInView(R.id.gridView3);
	        topBar=(RelativeLayout)findViewInView(R.id.home_top_bar);
	        viewPager=(ChildViewPager) findViewInView(R.id.viewpager);
	        articleTitle=(TextView) findViewInView(R.id.article_title);
	        customSpace=(LinearLayout) findViewInView(R.id.custom_space);
	   }
		/**
		 * Creates the objects the listeners use, so it must run before bindListeners; it ends by
		 * starting the banner load.
		 */
		public void initFields() {
		       this.intent=new Intent();
		       this.bundle=new Bundle();
		       this.handler=new Handler();
		       this.bannerItems=new ArrayList();
		       this.bannerViews=new ArrayList();
		       this.dotViews=new ArrayList();
		       this.pagerAdapter=new BannerPagerAdapter(this);
		       this.loadBanner();
		}
	   public void bindListeners() {
			viewPager.setAdapter(this.pagerAdapter);
			viewPager.setOnPageChangeListener(new HomePageChangeListener(this)); 
          	viewPager.setOnSingleTouchListener(this);
			gridIcons.setAdapter(createIconAdapter());
			gridKeywords.setAdapter(this.createKeywordAdapter());
			gridCategories.setAdapter(this.createCategoryAdapter());
			// Each grid gets its own listener class, constructed with this fragment.
			gridIcons.setOnItemClickListener(new HomeItemClickListener(this));
			gridKeywords.setOnItemClickListener(new HomeViewClickListener(this));
			gridCategories.setOnItemClickListener(new HomeItemSelectListener(this));
			topBar.setOnClickListener(new SearchButtonListener(this));
	   }

	/**
	 * Values 0 to 3 each launch a screen; 0, 2 and 3 put a type extra first, 1 puts none, and any
	 * other value does nothing. Extras stay in the shared bundle, so a type set here is still
	 * present on the next launch unless overwritten.
	 */
	public void onGridItemClicked(int whichOne) {
 			if (whichOne == 0) {
				bundle.putString("type", "hot");
				intent.putExtras(bundle);
				intent.setClass(this.getHostActivity(),ResSearchListActivity.class);
				this.startActivity(intent);
 			} else if (whichOne == 1) {
				intent.setClass(this.getHostActivity(),ArticleActivity.class);
				this.startActivity(intent);
			} else if (whichOne == 2) {
 				bundle.putString("type", "jszy");
				intent.putExtras(bundle);
				intent.setClass(this.getHostActivity(),ResSearchListActivity.class);
				this.startActivity(intent);
			} 
			if (whichOne == 3) {
				bundle.putString("type", "nopoint");
				intent.putExtras(bundle);
				intent.setClass(this.getHostActivity(),BeikeActivity.class);
				this.startActivity(intent);
			}
		}
	/**
	 * Uses the clicked cell's text with every # removed as the search key, e.g. #abc# becomes abc.
	 */
	public void openSearch(View view) {
			  TextView title=(TextView)view.findViewById(R.id.textView);
			  String key=title.getText().toString().replace("#", "");
			  bundle.putString("type", "search");
		      bundle.putString("key", key);
		      intent.putExtras(bundle);
			  intent.setClass(this.getHostActivity(),ResSearchListActivity.class);
			  startActivity(intent);				
	} 
	
	// 单击轮播图时打开当前选中项的页面
	@Override
	public void a() {
   	   // Needs bannerItems to hold selectedIndex; while the list is empty, get throws
   	   // IndexOutOfBoundsException.
   	   String url=((BannerItem) this.bannerItems.get(selectedIndex)).getUrl();
   	   // The new Intent and Bundle mean later grid launches no longer carry earlier extras.
   	   intent=new Intent();
	   bundle=new Bundle();
       bundle.putString("url", url);
       intent.putExtras(bundle);
	   intent.setClass(this.getHostActivity(),WebResDetail.class);
	   startActivity(intent);
   }

	/**
	 * Maps a grid position to a type key, e.g. 3 gives qimo; any index outside 0 to 11 keeps the
	 * default yuanchuang.
	 */
	public void openResourceListByIndex(int index) {
		String searchKey = "yuanchuang";
		switch (index) {
		case 0:
			searchKey = "yuanchuang";
			break;
		case 1:
			searchKey = "shoufa";
			break;
		case 2:
			searchKey = "mxyk";
			break;
		case 3:
			searchKey = "qimo";
			break;
		case 4:
			searchKey = "mxlk";
			break;
		case 5:
			searchKey = "xyks";
			break;
		case 6:
			searchKey = "gkmn";
			break;
		case 7:
			searchKey = "gkyc";
			break;
		case 8:
			searchKey = "ylfx";
			break;
		case 9:
			searchKey = "elfx";
			break;
		case 10:
			searchKey = "dycs";
			break;
		case 11:
			searchKey = "jptj";
			break;
		}
		bundle.putString("type", searchKey);
		intent.putExtras(bundle);
		intent.setClass(this.getHostActivity(), ResSearchListActivity.class);
		this.startActivity(intent);

	}
		
}
