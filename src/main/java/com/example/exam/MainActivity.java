/*
 * Hosts five tab fragments in one container and switches between them from a RadioGroup through
 * MainTabChangeListener. Each fragment is created on its first visit and after that is only hidden
 * and shown, so its state survives tab switches.
 */
package com.example.exam;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.fragment.CategoryFragment;
import com.example.fragment.HomeFragment;
import com.example.fragment.MoreFragment;
import com.example.fragment.RessFragment;
import com.example.fragment.UserFragment;
import com.example.util.NetworkChangeReceiver;
import com.gkw5u.gkw.R;

/**
 * 主界面：底部五个标签切换首页、分类、题库、用户中心、更多
 */
public class MainActivity extends FragmentActivity {
	/**
	 * The index matches the tab order used by MainTabChangeListener and createFragment; current is
	 * -1 until the first tab is shown.
	 */
	private Fragment[] fragments = new Fragment[5];
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 网络变化时检查网络，无网络时提示
		registerReceiver(new NetworkChangeReceiver(), new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(new MainTabChangeListener(this));
		// Checking the home button fires the listener, which shows tab 0 through showTab.
		tabs.check(R.id.main_tab_home);
	}

	final void showTab(int index) {
		// Reselecting the tab already shown does nothing, so no empty transaction is committed.
		if (index == current)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Hiding the old fragment and adding or showing the new one go in one transaction, so both
		// take effect together.
		if (current >= 0 && fragments[current] != null)
			transaction.hide(fragments[current]);
		if (fragments[index] == null) {
			fragments[index] = createFragment(index);
			if (fragments[index] != null)
				transaction.add(R.id.main_content, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		transaction.commit();
		current = index;
	}

	private Fragment createFragment(int index) {
		switch (index) {
		case 0:
			return new HomeFragment();
		case 1:
			return new CategoryFragment();
		case 2:
			return new RessFragment();
		case 3:
			return new UserFragment();
		case 4:
			return new MoreFragment();
		default:
			return null;
		}
	}
}
