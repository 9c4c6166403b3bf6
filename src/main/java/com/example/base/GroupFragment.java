/*
 * Abstract fragment version of GroupActivity. It builds the same 15-entry popup grid menu from
 * parallel arrays, but does so in onActivityCreated, with the host activity as context. Subclasses
 * supply their layout through createContentView, reached via BaseFragment.onCreateView and
 * createView. GroupFragmentItemClickListener and FragmentPopupDismissListener read the public
 * popupWindow and call startTargetActivity. That method starts ordinary activities from the host
 * rather than child activities in a group.
 */
package com.example.base;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.gkw5u.gkw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @category 树型Fragment父类
 *
 */
public abstract class GroupFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Null until onActivityCreated has run; the item and dismiss listeners dereference it without
	 * a check.
	 */
	public PopupWindow popupWindow = null;
	/**
	 * Entry order fixes the positions GroupFragmentItemClickListener switches on.
	 */
	public String[] tabNames = { "新课标", "试卷", "试题", "教案", "课件", "学案", "素材", "真题",	"地区", "高一", "高二", "高三", "原创", "首发", "热点"};
	
	private int[] iconIds = { 
					R.drawable.xinkebiao, 	R.drawable.shijuan, R.drawable.shiti, R.drawable.jiaoan,
					R.drawable.kejian, 		R.drawable.xueaan, 	R.drawable.sucai, R.drawable.zhenti,
					R.drawable.gaokao_diqu_globe, R.drawable.gaoyi,R.drawable.gaoer, R.drawable.gaosan,
					R.drawable.gaokao_yuanchuang_chart,R.drawable.gaokao_shoufa_flag,R.drawable.gaokao_hot_sun
											};
	/**
	 * Read with the same index as iconIds in createAdapter, so it needs at least as many entries
	 * as iconIds.
	 */
	int[] bgIds = {   R.drawable.home_bg_grid_selector, R.drawable.home_bg_grid_selector,R.drawable.home_bg_grid_selector,R.drawable.home_bottom_grid_selector,
					  R.drawable.home_bg_grid_selector,R.drawable.home_bg_grid_selector, R.drawable.home_bg_grid_selector,R.drawable.home_bottom_grid_selector,
					  R.drawable.home_bg_grid_selector, R.drawable.home_bg_grid_selector,R.drawable.home_bg_grid_selector, R.drawable.home_bottom_grid_selector,
					  R.drawable.home_rigth_grid_selector,R.drawable.home_rigth_grid_selector,R.drawable.home_rigth_grid_selector,R.drawable.home_other_grid_selector};
	
	@SuppressWarnings("rawtypes")
	private ListAdapter createAdapter() {
		List appList = new ArrayList();
		for (int i = 0; i < iconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("image", iconIds[i]);
			map.put("name", tabNames[i]);
			map.put("bgimage", bgIds[i]);
			appList.add(map);
		}
		// getActivity is used as the inflater's context, so this must run while the fragment is
		// attached, as it is in onActivityCreated.
		return new GroupFragmentAdapter(this, getActivity(), appList);
	}

	private void createPopup(View aboutView) {
		popupWindow = new PopupWindow(aboutView,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 点击其他地方消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here rather than in createView because getActivity is set by this point, and the
		// popup does not depend on the content view.
		View aboutView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_popup, null);
		GridView menuGrid = (GridView) aboutView.findViewById(R.id.gridView);
		ListAdapter menuAdapter = createAdapter(); 
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new GroupFragmentItemClickListener(this));
		createPopup(aboutView);

		ImageView backbtn = (ImageView) aboutView.findViewById(R.id.aboutbackbtn);
		backbtn.setOnClickListener(new FragmentPopupDismissListener(this));
	}

	/**
	 * Replaces any component already on the intent with the target class, then launches the target
	 * from the host activity.
	 */
	public void startTargetActivity(Class<?> targetActiviy,Intent intent) {
		intent.setClass(getActivity(), targetActiviy);
		getActivity().startActivity(intent);
    }

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The extra layer lets GroupFragment keep the createView hook while subclasses only write
		// createContentView.
		return this.createContentView(inflater, container, savedInstanceState);
	}
	
	public abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);
}
