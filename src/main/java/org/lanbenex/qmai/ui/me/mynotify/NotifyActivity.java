/*
 * Notification screen with three tabbed pages held in a ViewPager. initData sets the title and
 * builds the pager. The three fragments are created once and reused, tab labels come from the
 * MyNotify string array, and TabLayout takes its tabs from the adapter. The back icon, wired by
 * the view binding, closes the screen.
 */
package org.lanbenex.qmai.ui.me.mynotify;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.me.mynotify.adapter.TabPageAdapter;
import org.lanbenex.qmai.ui.me.mynotify.fragment.ActivityFragment;
import org.lanbenex.qmai.ui.me.mynotify.fragment.BuyFragment;
import org.lanbenex.qmai.ui.me.mynotify.fragment.SystemFragment;

/**
 *通知
 */
public class NotifyActivity extends AppBaseActivity {
	@BindView(R.id.iv_top_back)
	ImageView mIvTopBack;
	@BindView(R.id.tv_top_title)
	TextView  mTvTopTitle;

	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(R.id.viewPager)
	ViewPager mViewPager;

	ActivityFragment activityFragment;

	BuyFragment	buyFragment;

	SystemFragment systemFragment;

	@Override
	public int getLayoutId() {
		return R.layout.activity_notify;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mTvTopTitle.setText("通知");
		onExchangeSuccess();
	}

	public void onExchangeSuccess() {

		// Each fragment is created only when missing, so a repeat call reuses the same instances.
		if (activityFragment == null) {
			activityFragment = new ActivityFragment();
		}

		if (buyFragment == null) {
			buyFragment = new BuyFragment();
		}

		if(systemFragment == null){
			systemFragment = new SystemFragment();
		}

		String[] datas = getResources().getStringArray(R.array.MyNotify);

		// The array is sized by the labels but filled at three fixed indexes, so MyNotify needs at
		// least three entries.
		BaseFragment[] fragments = new BaseFragment[datas.length];
		fragments[0] = activityFragment;
		fragments[1] = buyFragment;
		fragments[2] = systemFragment;

		TabPageAdapter adapter = new TabPageAdapter(
												getSupportFragmentManager(),
												datas,
												fragments);

		mViewPager.setAdapter(adapter);
		// With three pages the limit is 2, which keeps every page alive while another one is
		// shown.
		mViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
		mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.ff_padding_large));
		// Must follow setAdapter, since the tabs are built from the adapter's page titles.
		mTabLayout.setupWithViewPager(mViewPager);

	}

	@OnClick
	public void onClick() {
		close();
	}

}
