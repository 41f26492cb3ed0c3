/*
 * Builds the home screen's four-tab pager of child fragments and handles its toolbar actions. When
 * the view is created, initView makes the child pages once and pairs them with titles from a
 * string array. It then wires a pager adapter and the tab bar to the ViewPager and reports each
 * newly selected page as an analytics screen view. Taps on the scan and search buttons arrive
 * through onClick, where the scan path first asks for camera access on newer Android versions.
 */
package org.lanbenex.qmai.ui.index;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.helper.util.PageTitles;
import org.lanbenex.qmai.ui.index.Scan.ScanActivity;
import org.lanbenex.qmai.ui.index.home.follow.FollowFragment;
import org.lanbenex.qmai.ui.index.home.hot.HotFragment;
import org.lanbenex.qmai.ui.index.home.newest.NewestFragment;
import org.lanbenex.qmai.ui.index.home.search.View.SearchActivity;
import org.lanbenex.qmai.ui.index.home.yugao.YuGaoFragment;

public class HomeFragment extends AppBaseFragment {
    /**
     * 状态栏
     */
    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * 左上角扫码按钮
     */
    @BindView(R.id.btn_left)
    ImageButton btnLeft;
    /**
     * 右上角搜索按钮
     */
    @BindView(R.id.btn_sarch)
    ImageView btnSarch;
    /**
     * 标签栏
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * 页面
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private HotFragment hotFragment;
    private FollowFragment followFragment;
    private YuGaoFragment yuGaoFragment;
    private NewestFragment newestFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * 初始化标签和页面
     */
    private void initView() {
        // Each child page is created only once per HomeFragment instance, so if the view is built
        // again the same page objects are handed to the new adapter.
        if (followFragment == null) {
            followFragment = new FollowFragment();
        }
        if (hotFragment == null) {
            hotFragment = new HotFragment();
        }
        if (yuGaoFragment == null) {
            yuGaoFragment = new YuGaoFragment();
        }
        if (newestFragment == null) {
            newestFragment = new NewestFragment();
        }
        // The array must hold at least four entries for the tabs below and no more than four,
        // since the adapter counts pages by titles but has only four fragments to return.
        String[] titles = getResources().getStringArray(R.array.Myhome);
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));    //热门
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]));          //关注
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]));         //预告
        tabLayout.addTab(tabLayout.newTab().setText(titles[3]));      //最新
        // The order here sets page positions 0 to 3, and it must match the title order and the
        // cases in onPageSelected.
        BaseFragment[] allFragment = {hotFragment, followFragment, yuGaoFragment, newestFragment};
        HomeActivityViewPagerAdapter adapter = new HomeActivityViewPagerAdapter(getChildFragmentManager(), titles, allFragment);
        viewPager.setAdapter(adapter);
        // With four pages the limit is 3, so every page stays alive beside the current one and
        // none is rebuilt when swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.ff_padding_large));
        tabLayout.setupWithViewPager(viewPager);
        // This tab is selected before the listener below is attached, so the opening page sends no
        // screen view from it; only later page changes do.
        tabLayout.getTabAt(0).select();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case maps a position to its page's class simple name, looks up the screen
                // title through PageTitles, logs it and sends a screen-view hit; with no tracker
                // the change goes unreported.
                switch (position) {
                    case 0:
                        if (tracker != null) {
                            tracker.setScreenName(PageTitles.getPageTitle(hotFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(hotFragment.getClass().getSimpleName()));
                            tracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 1:
                        if (tracker != null) {
                            tracker.setScreenName(PageTitles.getPageTitle(followFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(followFragment.getClass().getSimpleName()));
                            tracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 2:
                        if (tracker != null) {
                            tracker.setScreenName(PageTitles.getPageTitle(yuGaoFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(yuGaoFragment.getClass().getSimpleName()));
                            tracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 3:
                        if (tracker != null) {
                            tracker.setScreenName(PageTitles.getPageTitle(newestFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(newestFragment.getClass().getSimpleName()));
                            tracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The view binding routes both the scan button and the search button here.
        switch (view.getId()) {
            case R.id.btn_left:
                // From API 23 camera access is granted at run time, so the scanner opens only from
                // the permission callback; older versions grant it at install time and open it
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    PermissionListener listener = new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            launchActivity(ScanActivity.class);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // Shown when the camera permission is refused, telling the user to
                            // enable it first.
                            MessageUtil.show(activity, "请先开启相机权限");
                        }
                    };
                    // Request code 110 tags this single camera request for the callback above.
                    AndPermission.with(this)
                            .requestCode(110)
                            .permission(Manifest.permission.CAMERA)
                            .callback(listener).start();
                    return;
                }else {
                    launchActivity(ScanActivity.class);
                }
                break;

            case R.id.btn_sarch:
                launchActivity(SearchActivity.class);
                break;
        }
    }


}
