/*
 * Serves a fixed set of fragments to a ViewPager. Page count and tab titles come from the titles
 * array and pages from the parallel fragments array, so the two arrays must line up index for
 * index.
 */
package org.lanbenex.qmai.ui.index;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import org.lanbenex.baselib.ui.fragment.BaseFragment;

public class HomeActivityViewPagerAdapter extends FragmentPagerAdapter {

    private BaseFragment[] fragments;
    private String[] titles;

    public HomeActivityViewPagerAdapter(FragmentManager fm, String[] titles, BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /**
     * Left empty, so the base class never detaches pages that scroll out of range, and each page
     * keeps its view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // A null titles array yields zero pages; otherwise getItem needs a fragment at every title
        // index.
        return titles==null?0:titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
