/*
 * Adapts a fixed array of fragments as ViewPager pages, with one page per array element and zero
 * pages when the array is null.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import org.lanbenex.baselib.ui.fragment.BaseFragment;

public class ActivityViewPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment[] fragments;

    public ActivityViewPagerAdapter(FragmentManager fm, BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Left empty, so the base class's detaching of off-screen page fragments never runs and each
     * page stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.length;
    }


}
