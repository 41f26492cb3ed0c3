/*
 * Serves a fixed set of fragments to a ViewPager, one per title, and takes the tab label for each
 * position from the titles array.
 */
package org.lanbenex.qmai.ui.me.mynotify.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.lanbenex.baselib.ui.fragment.BaseFragment;

public class TabPageAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private BaseFragment[] fragments;

	public TabPageAdapter(FragmentManager fm, String[] titles, BaseFragment[] fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// fragments needs an entry for every title index, or this throws.
		return fragments[position];
	}

	@Override
	public int getCount() {
		// The page count follows the titles, so a null titles array gives an empty pager.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
