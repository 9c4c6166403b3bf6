/*
 * Shows resources in nine category tabs, keeping a row of radio buttons, a sliding indicator image
 * and a pager of nine inflated pages in step. The first page holds a swipe-to-refresh RecyclerView
 * fed by one ResourceQuickAdapter. Setup runs in onActivityCreated in a fixed order: title bar,
 * views, listeners, then pager and adapter, ending with a load of page 1 of category 1. loadData
 * builds a URL from a 1-based category number and a page, then hands the XmlHelper request to
 * CategoryLoadCallback. parseResources turns returned XML nodes into row maps, and refresh and
 * load-more both take the category as currentPage+1.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bjp.childviewpager.widget.ChildViewPager;
import com.example.base.GroupFragment;
import com.example.exam.ResdetailedActivity;
import com.example.file.adapter.ResourceQuickAdapter;
import com.example.util.CommonUtils;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CategoryFragment extends GroupFragment implements SwipeRefreshLayout.OnRefreshListener,RadioGroup.OnCheckedChangeListener,com.a.a.a.a.d, com.a.a.a.a.f{

	 private TextView titleText;
	 private ImageView rightButton;
	/**
	 * Zero-based pager index; loadData receives currentPage+1 as the category, so index 0 requests
	 * category 1.
	 */
	int currentPage=0;
	/**
	 * Page number used by load-more; onRefresh sets it back to 1.
	 */
	int pageNumber=1;
	ProgressBar progressBar=null;
	private ChildViewPager contentPager;
	/**
	 * Nine page views inflated from the same layout, one per tab, filled in initPagerAndAdapters.
	 */
	ArrayList pageViews;
	View firstPageView;
	ArrayList<HashMap<String, String>> resourceList;	
	private ImageView indicatorImage;
	private RadioGroup tabGroup;
	/**
	 * Current horizontal position of the indicator, used as the start of the next slide animation;
	 * it is 0 until a tab is first checked.
	 */
	private float indicatorOffset;
	private HorizontalScrollView tabScrollView;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Returns the Activity captured in onAttach, so it is null before attachment.
	 */
	final Activity getHostActivity() {
		return hostActivity;
	}
	Activity hostActivity;
    /**
     * In onCheckedChanged, button N selects pager page N-1.
     */
    RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5,radioButton6,radioButton7,radioButton8,radioButton9;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity=activity;
	}
	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        titleText=(TextView)findViewInView(R.id.titleText);
        String textString=this.getString(R.string.title_activity_subject);
        titleText.setText(textString);
        rightButton=(ImageView)findViewInView(R.id.progressImage);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.right_title_btn)); //更改圖標
        this.rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new PopupToggleClickListener(this));   		
        // The thread policy only logs disk and network access on this thread, while the VM policy
        // kills the process when a SQLite object is leaked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmPolicy);
        // bindListeners must run before initPagerAndAdapters, because checking the first radio
        // button there fires onCheckedChanged through the group listener.
        bindViews();
        bindListeners();
        initPagerAndAdapters();		
	}
	   private void bindViews() {
			this.tabGroup=(RadioGroup)findViewInView(R.id.radioGroup);
       	 	radioButton1=(RadioButton)findViewInView(R.id.btn1);
       	    radioButton2=(RadioButton)findViewInView(R.id.btn2);
       	 	radioButton3=(RadioButton)findViewInView(R.id.btn3);
       	 	radioButton4=(RadioButton)findViewInView(R.id.btn4);
       	 	radioButton5=(RadioButton)findViewInView(R.id.btn5);
       	 	radioButton6=(RadioButton)findViewInView(R.id.btn6);
       	 	radioButton7=(RadioButton)findViewInView(R.id.btn7);
       	 	radioButton8=(RadioButton)findViewInView(R.id.btn8);
       	 	radioButton9=(RadioButton)findViewInView(R.id.btn9);	       	   
         	 indicatorImage=(ImageView)findViewInView(R.id.img1);
         	 tabScrollView=(HorizontalScrollView)findViewInView(R.id.horizontalScrollView);
       	 	 contentPager=(ChildViewPager)findViewInView(R.id.pager);	       	   
		   }	
	   private void bindListeners(){
		   this.tabGroup.setOnCheckedChangeListener(this);
	       this.contentPager.setOnPageChangeListener(new CategoryPageChangeListener(this)); 
	   }	

	
	
	/**
	 * Wires the RecyclerView inside the first pager page to resAdapter, so resAdapter and
	 * firstPageView must already be set. It registers this fragment for both adapter callback
	 * types and adds a loading header, inflated without a parent and padded 50 px on the left.
	 */
	final void initRecyclerView() {
		RecyclerView recyclerView=(RecyclerView) firstPageView.findViewById(R.id.reslist); //不能用this.view.findXXX,这并非是这个fragment自身的视图
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager=new LinearLayoutManager(hostActivity);
		recyclerView.setLayoutManager(layoutManager); 
		resAdapter.d(2);
		resAdapter.b(false);
		 
		resAdapter.a((com.a.a.a.a.f) this);
		resAdapter.a((com.a.a.a.a.d) this);
		View headerView=LayoutInflater.from(this.getHostActivity()).inflate(R.layout.list_res_loading, null);
		headerView.setPadding(50, 0, 0, 0);
		resAdapter.a(headerView);
		recyclerView.setAdapter(resAdapter); 
	}	   
 	ResourceQuickAdapter resAdapter;
 	   XmlHelper xmlParser=new XmlHelper();
	// 下拉刷新，重新加载当前分类的第一页
	@Override
	public void onRefresh() {
		pageNumber=1;
		loadData( currentPage+1,1);
	}	
	@Override
	public View createContentView( LayoutInflater inflater, ViewGroup viewGroup,
			  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_category, viewGroup, false);
	}
	 private void initPagerAndAdapters() {
        // All nine pages are inflated up front, before the pager adapter is attached.
        this.pageViews = new ArrayList();
        for (int i = 0; i < 9; i++) { 
            this.pageViews.add(LayoutInflater.from(this.getHostActivity()).inflate(R.layout.activity_res, null));
        }
        // The pager adapter must be set before the first radio button is checked below, since that
        // check calls setCurrentItem through onCheckedChanged.
        this.contentPager.setAdapter(new CategoryPagerAdapter(this));
        this.resourceList = new ArrayList<HashMap<String, String>>();
        this.resAdapter=new ResourceQuickAdapter(R.layout.list_res, this.resourceList,hostActivity);
        // Fires onCheckedChanged for btn1, which slides the indicator from 0 to rdo1 and shows
        // page 0.
        radioButton1.setChecked(true);
  	    this.contentPager.setCurrentItem(0);
  	    // The refresh layout must be assigned before loadData, whose no-network path calls
  	    // setRefreshing on it.
  	    this.firstPageView=(View)this.pageViews.get(0);
  	    this.refreshLayout=(SwipeRefreshLayout) firstPageView.findViewById(R.id.swipeLayout);
  	    this.refreshLayout.setOnRefreshListener(this);
  	    this.initRecyclerView();
  		loadData(1,1);//默认打开分类1
        this.indicatorOffset=getIndicatorOffset();
    }
	 
    /**
     * Tests the nine buttons in order and returns the rdo dimension of the checked one, or 0 when
     * none is checked.
     */
    private float getIndicatorOffset(){
      	float offset=0;
    	if(this.radioButton1.isChecked()){
      	  offset=getResources().getDimension(R.dimen.rdo1);	          	
        } else if(this.radioButton2.isChecked()) {
	      offset=getResources().getDimension(R.dimen.rdo2);	
        } else if(this.radioButton3.isChecked()){
	      offset=getResources().getDimension(R.dimen.rdo3);
        }else if(this.radioButton4.isChecked()){
  	      offset=getResources().getDimension(R.dimen.rdo4);
          }
        else  if(this.radioButton5.isChecked()){
	      offset=getResources().getDimension(R.dimen.rdo5);
       } else if(this.radioButton6.isChecked()) {
	      offset=getResources().getDimension(R.dimen.rdo6);
       } else if(this.radioButton7.isChecked()){
	      offset=getResources().getDimension(R.dimen.rdo7);
      }else if(this.radioButton8.isChecked()) {
  	       offset=getResources().getDimension(R.dimen.rdo8);
        } else if(this.radioButton9.isChecked()) {
  	      offset=getResources().getDimension(R.dimen.rdo9);
      }
    	return offset;
    }

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// A fresh set is built for each change; fill-after keeps the indicator drawn at the end of
		// its slide, because a view animation does not move the view itself.
		AnimationSet animationSet = new AnimationSet(true);
		// 当按钮按下时执行相应的动画
	   	if (checkedId == R.id.btn1) {
				// Each branch slides from the previous offset to the new button's dimension and
				// shows the matching page. For example, moving from btn1 to btn3 animates x from
				// rdo1 to rdo3. An id outside the nine does neither.
				TranslateAnimation translate = new TranslateAnimation(
				this.indicatorOffset,getResources().getDimension(R.dimen.rdo1), 0, 0);
				this.animateIndicator(animationSet, translate);
				this.contentPager.setCurrentItem(0);
		 }  else if (checkedId == R.id.btn2) {
				 TranslateAnimation translate = new TranslateAnimation(
						this.indicatorOffset, getResources().getDimension(R.dimen.rdo2), 0, 0); 
				this.animateIndicator(animationSet, translate);
				this.contentPager.setCurrentItem(1);			
		 } else if (checkedId == R.id.btn3) {
				  TranslateAnimation translate = new TranslateAnimation(
						  this.indicatorOffset, getResources().getDimension(R.dimen.rdo3), 0, 0); 
					this.animateIndicator(animationSet, translate);
					this.contentPager.setCurrentItem(2);					
		  } else if (checkedId == R.id.btn4) {
					TranslateAnimation translate = new TranslateAnimation(
							this.indicatorOffset, getResources().getDimension(R.dimen.rdo4), 0, 0); 
					this.animateIndicator(animationSet, translate);	
					this.contentPager.setCurrentItem(3);
		  } else if (checkedId == R.id.btn5) {
								TranslateAnimation translate = new TranslateAnimation(
										this.indicatorOffset, getResources().getDimension(R.dimen.rdo5), 0, 0); 
								this.animateIndicator(animationSet, translate);	
								this.contentPager.setCurrentItem(4);		
		  } else if (checkedId == R.id.btn6) {
				 		TranslateAnimation translate = new TranslateAnimation(
				 				this.indicatorOffset, getResources().getDimension(R.dimen.rdo6), 0, 0); 
				  		this.animateIndicator(animationSet, translate);	
							this.contentPager.setCurrentItem(5);	
		  } else if (checkedId == R.id.btn7) {
				 		TranslateAnimation translate = new TranslateAnimation(
				 				this.indicatorOffset, getResources().getDimension(R.dimen.rdo7), 0, 0); 
							this.animateIndicator(animationSet, translate);	
							    this.contentPager.setCurrentItem(6);	
		  } else if (checkedId == R.id.btn8) {
			 		TranslateAnimation translate = new TranslateAnimation(
			 				this.indicatorOffset, getResources().getDimension(R.dimen.rdo8), 0, 0); 
						this.animateIndicator(animationSet, translate);	
						  this.contentPager.setCurrentItem(7);	
	    } else if (checkedId == R.id.btn9) {
		 		TranslateAnimation translate = new TranslateAnimation(
		 				this.indicatorOffset, getResources().getDimension(R.dimen.rdo9), 0, 0); 
			 	this.animateIndicator(animationSet, translate);				
				this.contentPager.setCurrentItem(8);	
	   } 
       // Stored only after the animation is built, so the next change starts from this tab's
       // position.
       this.indicatorOffset=this.getIndicatorOffset();
       Log.i("zj", "getCurrentCheckedRadioLeft="+this.getIndicatorOffset());
       Log.i("zj", "getDimension="+this.getResources().getDimension(R.dimen.rdo2));
       // Scrolling to offset minus rdo2 puts the checked tab where the second tab sits unscrolled;
       // for btn1 the target is negative and the scroll view clamps it to 0.
       tabScrollView.smoothScrollTo((int)this.indicatorOffset-(int)getResources().getDimension(R.dimen.rdo2), 0);   
   }
    /**
     * Adds the translation to the given set, keeps the end state, runs for 100 ms and starts it on
     * the indicator image.
     */
    private void animateIndicator(AnimationSet animationSet,TranslateAnimation translateAnimation){
		    animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			this.indicatorImage.startAnimation(animationSet);
    }		
	/**
	 * Adds page and action to the base address, then a sid chosen by subID, whose order differs
	 * from the tab order. For example, buildUrl(3, 2) yields p=2 and sid=5, and a subID outside 1
	 * to 9 adds no sid.
	 */
	private String buildUrl(int subID,int page){
		String baseUrl="http://m.examportal.example/app/activity/activityHander.ashx?p="+page+"&action=sub";
 		switch(subID){	 
		case 1:
			baseUrl+="&sid=1";
			break;
		case 2:
			baseUrl+="&sid=2";
			break;
		case 3:
			baseUrl+="&sid=5";
			break;
		case 4:
			baseUrl+="&sid=6";
			break;
		case 5:
			baseUrl+="&sid=3";
			break;
		case 6:
			baseUrl+="&sid=7";
			break;
		case 7:
			baseUrl+="&sid=9";
			break;
		case 8:
			baseUrl+="&sid=8";
			break;
 		case 9:
			baseUrl+="&sid=4";
			break;			
		} 
		return baseUrl;
	}
	
	/**
	 * Without a network it shows a toast, stops the refresh or load-more that asked, and returns;
	 * no callback runs in that case.
	 */
	void loadData(int subID,int page){
		if(!NetworkUtil.isNetworkAvailable(this.getHostActivity())){
			Toast.makeText(this.getHostActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
			refreshLayout.setRefreshing(false);
			resAdapter.appendData(new ArrayList(), true);
			return;
		}			
        String url=buildUrl(subID,page);
		// The callback receives this fragment and the requested page; results arrive there, not
		// here.
		xmlParser.get(url).subscribe(new CategoryLoadCallback(this,page));
	} 

 /**
  * Builds one map per element, in node order, with keys id, title, artist, duration and thumb_url.
  * An empty node list yields an empty list, and a node that is not an Element fails the cast.
  */
 ArrayList parseResources(NodeList nodeList){
 				ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
  				for (int i = 0; i < nodeList.getLength(); i++) { 
			    	  HashMap<String, String> item=new HashMap<String, String>();   			    	
			    	  Element element = (Element) nodeList.item(i);
			    	  String resFormatIconPath="http://m.examportal.example/skin/img/"+xmlParser.getElementText(element, "Res_Format")+".png"; //res Format
			    	  String resSource="来源:"+xmlParser.getElementText(element, "Res_Source");
			    	  // Res_Type goes through CommonUtils.getResTypeName before it is labelled.
			    	  String resSubjectName="分类:"+CommonUtils.getResTypeName(xmlParser.getElementText(element, "Res_Type")); 
      				  String resHits="下载:"+xmlParser.getElementText(element, "Res_Hits")+"次";
      				  // Takes characters 6 to 9 of Res_Up_Time; a value shorter than 10 characters
      				  // throws StringIndexOutOfBoundsException and aborts the whole parse.
      				  String resYear=xmlParser.getElementText(element, "Res_Up_Time").substring(6, 10);
      				  String resSize="大小:"+xmlParser.getElementText(element, "Res_Size");
	                  // Source, type, hits and size are joined into one summary line, stored under
	                  // artist.
	                  String synopsis=resSource+" "+resSubjectName+" "+resHits+"  "+resSize;
			    	  item.put("id", xmlParser.getElementText(element, "Res_ID"));
			    	  item.put("title", xmlParser.getElementText(element, "Res_Title"));
			    	  item.put("artist", synopsis);
			    	  item.put("duration",resYear);
			    	  item.put("thumb_url", resFormatIconPath);//缩略图,资源格式
   			    	  list.add(item);  	
				 }
 		return list;		
	}	


	// 列表项单击，打开资源详情
	@Override
	public void a(View view, int postion) {
		// The resource id comes from the row's res_id TextView, not from the position argument,
		// which is unused.
		TextView rid=(TextView) view.findViewById(R.id.res_id); 
		String content=(String) rid.getText();	
		Intent intent = new Intent();		
		Bundle bundle=new Bundle();
		bundle.putString("rid", content);				
		intent.putExtras(bundle);			
		intent.setClass(getHostActivity(),ResdetailedActivity.class);
		startActivity(intent);			
	}
	// 上拉加载更多
	@Override
	public void a_() {
		// Requests the current category at pageNumber, which this method does not change.
		loadData(currentPage+1,pageNumber);
	}
 
}
