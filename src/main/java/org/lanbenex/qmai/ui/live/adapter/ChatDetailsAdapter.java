/*
 * Pages a fixed array of fragments in a ViewPager, with titles[i] as the tab title for
 * fragments[i]. The page count comes only from titles, so fragments needs at least as many entries
 * as titles, and a null titles array gives zero pages.
 */
package org.lanbenex.qmai.ui.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.lanbenex.baselib.ui.fragment.BaseFragment;

public class ChatDetailsAdapter extends FragmentPagerAdapter{

    private String[] titles;
    private BaseFragment[] fragments;

    public ChatDetailsAdapter(FragmentManager fm , String[] titles , BaseFragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }
}
