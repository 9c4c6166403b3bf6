/*
 * ActivityGroup that builds a popup grid menu of 15 entries and swaps child activities into its
 * own content. onCreate inflates activity_popup and fills its GridView through createAdapter,
 * which makes one map per entry from tabNames, iconIds and bgIds at the same index. It then wires
 * ActivityItemClickListener to the grid and a dismiss listener to the back image, and wraps the
 * view in popupWindow. The listeners reach back into the public popupWindow field and call
 * startTabActivity. That method runs a child through the LocalActivityManager and shows the
 * child's decor view as this activity's content. Nothing in this class shows the popup.
 */
package com.example.base;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class GroupActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * Stays null until onCreate calls createPopup; both listeners dereference it.
	 */
	public PopupWindow popupWindow = null;
	/**
	 * The index of each entry is the position ActivityItemClickListener switches on, so reordering
	 * here changes where a tap leads.
	 */
	public String[] tabNames = { "新课标", "试卷", "试题", "教案", "课件", "学案", "素材", "真题",
			"地区", "高一", "高二", "高三", "原创", "首发", "热点"
			};

	private int[] iconIds = { 
					R.drawable.xinkebiao, R.drawable.shijuan,
					R.drawable.shiti, R.drawable.jiaoan,
					R.drawable.kejian, R.drawable.xueaan, R.drawable.sucai,
					R.drawable.zhenti,
					R.drawable.gaokao_diqu_globe, R.drawable.gaoyi,
					R.drawable.gaoer, R.drawable.gaosan,
					R.drawable.gaokao_yuanchuang_chart,
					R.drawable.gaokao_shoufa_flag,
					R.drawable.gaokao_hot_sun
			};

	/**
	 * createAdapter reads this array with the same index as iconIds, up to iconIds.length, so it
	 * must have at least that many entries.
	 */
	int[] bgIds = {R.drawable.home_bg_grid_selector, //xinkebiao
			R.drawable.home_bg_grid_selector, //shijuan
			R.drawable.home_bg_grid_selector, //shiti
			R.drawable.home_bottom_grid_selector, //jiaoan
			R.drawable.home_bg_grid_selector, //kejian
			R.drawable.home_bg_grid_selector, //xuean
			R.drawable.home_bg_grid_selector, //sucai
			R.drawable.home_bottom_grid_selector, //zhenti
			R.drawable.home_bg_grid_selector, //diqu
			R.drawable.home_bg_grid_selector, //gaoyi
			R.drawable.home_bg_grid_selector, //gaoer
			R.drawable.home_bottom_grid_selector, //gaosan
			R.drawable.home_rigth_grid_selector, //yuanchuang
			R.drawable.home_rigth_grid_selector,//shoufa
			R.drawable.home_rigth_grid_selector,
			R.drawable.home_other_grid_selector
			};

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ListAdapter createAdapter() {
		List appList = new ArrayList();
		// The maps hold resource ids as Integers; GroupActivityAdapter turns them back into
		// drawables.
		for (int i = 0; i < iconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("image", iconIds[i]);
			map.put("name", tabNames[i]);
			map.put("bgimage", bgIds[i]);
			appList.add(map);
		}
		ListAdapter mAdapter = new GroupActivityAdapter(this, this, appList);
		return mAdapter;
	}

	/**
	 * 菜单面板
	 * 
	 * @param aboutView
	 */
	private void createPopup(View aboutView) {
		// 菜单面板
		popupWindow = new PopupWindow(aboutView,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 点击其他地方消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Even an empty BitmapDrawable background lets the popup close on outside touches and the
		// back key on older platforms.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	/**
	 * 启动新的tab页面Activity
	 * @param id
	 * @param intent
	 */
	public void startTabActivity(String id, Intent intent) {
		// FLAG_ACTIVITY_CLEAR_TOP is added to the caller's intent itself. The child's window
		// replaces this activity's content only when a window comes back.
		Window window = getLocalActivityManager().startActivity(id,intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			setContentView(window.getDecorView());
		}
	}

	/**
	 * 响应click事件
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		// Inflated with no parent because the view becomes the popup's content, not part of this
		// activity's layout.
		View aboutView = LayoutInflater.from(GroupActivity.this).inflate(R.layout.activity_popup, null);
		GridView menuGrid = (GridView) aboutView.findViewById(R.id.gridView);
		ListAdapter menuAdapter = createAdapter(); // 调用方法分装,
		menuGrid.setAdapter(menuAdapter);

		menuGrid.setOnItemClickListener(new ActivityItemClickListener(this));

		createPopup(aboutView);

		ImageView backbtn = (ImageView) aboutView.findViewById(R.id.aboutbackbtn);
		backbtn.setOnClickListener(new ActivityPopupDismissListener(this));
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
}
