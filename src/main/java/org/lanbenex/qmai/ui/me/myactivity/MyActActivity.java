/*
 * Shows four list pages in one ViewPager behind a custom tab group. Tab and page indices are
 * paired rb_my 0, rb_yuyue 1, rb_buy 2, rb_like 3. The @BindView fields are filled by
 * MyActActivity_ViewBinding, and initData reads viewPager, mIvTopBack and mMpTab, so it needs
 * those bindings in place. initData builds the pages through onExchangeSuccess, then hooks the tab
 * group so that checking a tab moves the pager and shows only that tab's underline view. Each page
 * selection reports a screen view to the analytics tracker, named after the page fragment's class.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;

import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.PageTitles;
import org.lanbenex.qmai.ui.widget.MutiyGroup;

public class MyActActivity extends AppBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.rb_my)
    RadioButton mRbMy;
    @BindView(R.id.view_my)
    View mViewMy;
    @BindView(R.id.ll_my)
    LinearLayout mLlMy;
    @BindView(R.id.rb_yuyue)
    RadioButton mRbYuyue;
    @BindView(R.id.view_yuyue)
    View mViewYuyue;
    @BindView(R.id.ll_yuyue)
    LinearLayout mLlYuyue;
    @BindView(R.id.rb_buy)
    RadioButton mRbBuy;
    @BindView(R.id.view_buy)
    View mViewBuy;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.rb_like)
    RadioButton mRbLike;
    @BindView(R.id.view_like)
    View mViewLike;
    @BindView(R.id.ll_like)
    LinearLayout mLlLike;
    @BindView(R.id.fr_top_height)
    RelativeLayout mFrTopHeight;
    @BindView(R.id.mp_tab)
    MutiyGroup mMpTab;


    /**
     * Page fragments are created lazily in onExchangeSuccess. Their pager index follows the array
     * built there, not this declaration order: yuyueActFragment is index 1 and hadBuyActFragment
     * index 2.
     */
    FragmentMyAct myActFragment;
    FragmentHadBuyAct hadBuyActFragment;
    FragmentShouCang shouCangFragment;
    FragmentYuyueAct yuyueActFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_act;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onExchangeSuccess runs before the tab listener is attached, so the pager already has its
        // adapter by the time any tab event calls setCurrentItem.
        mIvTopBack.setVisibility(View.VISIBLE);
        onExchangeSuccess();
        mMpTab.setOnCheckedChangeListener(new MutiyGroup.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(MutiyGroup group, int checkedId) {
                // Cases must mirror the fragments array in onExchangeSuccess. Each case writes all
                // four underline views and leaves exactly one visible. An id outside the four
                // moves nothing.
                switch (checkedId) {
                    case R.id.rb_my:
                        viewPager.setCurrentItem(0);
                        mViewMy.setVisibility(View.VISIBLE);
                        mViewBuy.setVisibility(View.INVISIBLE);
                        mViewYuyue.setVisibility(View.INVISIBLE);
                        mViewLike.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_yuyue:
                        viewPager.setCurrentItem(1);
                        mViewMy.setVisibility(View.INVISIBLE);
                        mViewBuy.setVisibility(View.INVISIBLE);
                        mViewYuyue.setVisibility(View.VISIBLE);
                        mViewLike.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_buy:
                        viewPager.setCurrentItem(2);
                        mViewMy.setVisibility(View.INVISIBLE);
                        mViewBuy.setVisibility(View.VISIBLE);
                        mViewYuyue.setVisibility(View.INVISIBLE);
                        mViewLike.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_like:
                        viewPager.setCurrentItem(3);
                        mViewMy.setVisibility(View.INVISIBLE);
                        mViewBuy.setVisibility(View.INVISIBLE);
                        mViewYuyue.setVisibility(View.INVISIBLE);
                        mViewLike.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.iv_top_back
    })
    public void onClick() {
        // Also reached through the debounced click listener installed by
        // MyActActivity_ViewBinding.
        close();
    }

    /**
     * Each fragment is created only while its field is null, so a repeat call reuses the same
     * instances but installs a fresh adapter and page listener.
     */
    private void onExchangeSuccess() {
        if (myActFragment == null) {
            myActFragment = new FragmentMyAct();
        }

        if (yuyueActFragment == null) {
            yuyueActFragment = new FragmentYuyueAct();
        }

        if (hadBuyActFragment == null) {
            hadBuyActFragment = new FragmentHadBuyAct();
        }

        if (shouCangFragment == null) {
            shouCangFragment = new FragmentShouCang();
        }

        // This order defines the page indices used by both the tab switch in initData and
        // onPageSelected below. Reordering here requires changing both.
        BaseFragment[] fragments = new BaseFragment[]{
                myActFragment,
                yuyueActFragment,
                hadBuyActFragment,
                shouCangFragment,

        };

        ActivityViewPagerAdapter liveViewPagerAdapter = new ActivityViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(liveViewPagerAdapter);
        // The limit is count minus one, which is 3 for four pages. Every page then stays within
        // the offscreen range of any current page, so none is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(liveViewPagerAdapter.getCount() - 1);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ff_padding_large);
        // Gap between pages while swiping, taken in pixels from the ff_padding_large dimension.
        viewPager.setPageMargin(dimensionPixelSize);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only selections do anything; the scroll callbacks are empty. The screen name is
                // PageTitles.getPageTitle of the fragment's simple class name, so page 0 looks up
                // "FragmentMyAct". setScreenName comes before send because the built hit takes the
                // tracker's current screen name. With a null tracker nothing is sent or logged.
                switch (position) {
                    case 0:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(myActFragment.getClass().getSimpleName()));

                            Log.d("activity", PageTitles.getPageTitle(myActFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 1:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(yuyueActFragment.getClass().getSimpleName()));

                            Log.d("activity", PageTitles.getPageTitle(yuyueActFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 2:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(hadBuyActFragment.getClass().getSimpleName()));

                            Log.d("activity", PageTitles.getPageTitle(hadBuyActFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 3:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(shouCangFragment.getClass().getSimpleName()));

                            Log.d("activity", PageTitles.getPageTitle(shouCangFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
