/*
 * Shows the home hot tab, with a banner of navigation entries above a two-column grid of live and
 * replay activities, pull-to-refresh and paged replay loading. initViews sizes the banner,
 * setupViews wires the list and starts the first hot load, and then the banners are fetched. A
 * successful hot-list load replaces the adapter data and resets nextPageNum to 2, and each
 * load-more request appends the replay page that nextPageNum names. Any response code other than
 * 200 is posted as an IntWrapper on EventBus. Item clicks and banner clicks open a live, preview
 * or playback screen according to the activity state.
 */
package org.lanbenex.qmai.ui.index.home.hot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ItemOffsetDecoration;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.BannerImageLoader;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.BannerDataBean;
import org.lanbenex.qmai.model.HotActListBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;

public class HotFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {

    private static int requestCode = 273;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.vp)
    Banner mVp;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.coo_topbar)
    CollapsingToolbarLayout mCooTopbar;

    private HotActivityAdapter adapter;
    List<Object> items = new ArrayList<>();
    /**
     * Set only by a successful, non-empty banner response; OnBannerClick reloads the banners while
     * it is null.
     */
    List<BannerDataBean.NavigationlistEntity> bannerList;
    /**
     * 从播出会返回时是否需要刷新
     */
    private boolean needReloadHot = false;
    private int lastBannerIndex = -1;
    /**
     * Page number for the next replay request; reset to 2 after each successful hot-list load and
     * incremented after each non-empty replay page.
     */
    private int nextPageNum = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        int width = getResources().getDisplayMetrics().widthPixels;
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mCooTopbar.getLayoutParams();
        // The banner area is a third of the screen width; for example, a 1080 px screen gives a
        // 360 px tall toolbar.
        lp.height = (int) (width / 3f);
        mCooTopbar.setLayoutParams(lp);

        setupViews();
        loadBanners();
    }

    private void setupViews() {
        // The adapter starts with no data; loadHotActivities fills it.
        adapter = new HotActivityAdapter(context, requestManager, null);
        adapter.setOnLoadMoreListener(this, recyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spacing = ScreenUtils.dp2px(context, 12);
        SparseArray<ItemOffsetDecoration.SpacingConfig> specialOffsetConfig = new SparseArray<>();
        // A 12 dp spacing config is registered under key 2, and ItemOffsetDecoration decides how
        // keys map to rows.
        specialOffsetConfig.put(2, new ItemOffsetDecoration.SpacingConfig(0, spacing, true, true));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(specialOffsetConfig));
        mVp.setIndicatorGravity(7);
        mVp.setDelayTime(3000);
        mVp.setOnBannerListener(this);
        adapter.setOnItemClickListener(this);
        // Rows with ShowType 1 span both grid columns; ShowType 2 and every other value take one
        // column. The cast assumes every item is an ActivityList_history.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                ActivityList_history bean = (ActivityList_history) adapter.getItem(position);
                switch (bean.ShowType) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first hot-list request is sent here, before loadBanners runs in initViews.
        loadHotActivities();

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swipe refresh is enabled only when the app bar is fully expanded (offset 0), so
                // a pull gesture refreshes only from the top instead of competing with the
                // collapse scroll.
                if (verticalOffset >= 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    mSwipeRefresh.setEnabled(false);
                }

            }
        });
    }

    private void loadBanners() {
        GsonRequest<BannerDataBean> request = new GsonRequest(AnyRTCApplication.serverUrl + "/activity/getHotNavigationList", BannerDataBean.class);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<BannerDataBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mCooTopbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response<BannerDataBean> response) {
                // A 200 code with an empty list hides the banner; otherwise image URLs are
                // collected in list order, so the banner index matches bannerList positions in
                // OnBannerClick.
                if (response.get().getCode() == 200) {
                    if (response.get().getNavigationlist().size() == 0) {
                        mCooTopbar.setVisibility(View.GONE);
                    } else {
                        mCooTopbar.setVisibility(View.VISIBLE);
                        List<String> images = new ArrayList<>();
                        bannerList = response.get().getNavigationlist();
                        for (int i = 0; i < bannerList.size(); i++) {
                            images.add(bannerList.get(i).getNav_img_url());
                        }
                        //设置图片加载器
                        mVp.setImageLoader(new BannerImageLoader());
                        mVp.update(images);
                    }
                } else {
                    // For a non-200 code, the code is broadcast and the banner is hidden, as on a
                    // network error.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    mCooTopbar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadHotActivities() {
        GsonRequest<HotActListBean> requestHot = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getSystemHotActivityList", HotActListBean.class);
        RequestExecutor.getInstance().executeWithFragment(this, requestHot, new SimpleSubscriber<Response<HotActListBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Load-more is re-enabled on both success and error, which undoes the disable in
                // onRefresh.
                adapter.setEnableLoadMore(true);
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response<HotActListBean> response) {
                adapter.setEnableLoadMore(true);
                mSwipeRefresh.setRefreshing(false);
                if (response.get().getCode() == 200) {
                    // A fresh hot list means later load-more requests start again from replay page
                    // 2.
                    nextPageNum = 2;
                    List<Object> data = new ArrayList<>();
                    List<ActivityList_history> livingList = response.get().getLivinglist();
                    List<ActivityList_history> replayList = response.get().getReplaylist();
                    // The first live item and a blank header with DataType 1 get ShowType 1 and
                    // span the full width; for example, 3 live and 2 replay items give L1 full,
                    // L2, L3, header full, R1 full, R2.
                    if (livingList != null && livingList.size() > 0) {
                        livingList.get(0).ShowType = 1;
                        data.addAll(livingList);
                        ActivityList_history header = new ActivityList_history();
                        header.DataType = 1;
                        header.ShowType = 1;
                        data.add(header);
                    }
                    if (replayList != null && replayList.size() > 0) {
                        // The first replay item also spans both columns, so it starts its own row
                        // below the header.
                        replayList.get(0).ShowType = 1;
                        data.addAll(replayList);
                    }
                    // Only when both lists are present and empty does it request replay page 2
                    // instead. The adapter is cleared first and those results are appended with
                    // addData.
                    if (livingList != null && livingList.size() == 0 && replayList != null && replayList.size() == 0) {
                        // The list is cleared before the replay page request, so addData in
                        // loadReplayActivities appends to an empty adapter.
                        adapter.setNewData(data);
                        loadReplayActivities(nextPageNum);
                    } else {
                        adapter.setNewData(data);
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    /**
     * Fetches one replay page of 10. A non-empty page is appended, the page number advances and
     * the load-more is marked complete; an empty page ends load-more; a non-200 code or an error
     * marks it failed.
     */
    private void loadReplayActivities(int pageNum) {
        Request<HotActListBean> requestHot = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getSystemReplayActivityList", HotActListBean.class);
        requestHot.add("page_num", pageNum);
        requestHot.add("page_size", 10);
        RequestExecutor.getInstance().executeWithFragment(this, requestHot, new SimpleSubscriber<Response<HotActListBean>>() {
            @Override
            public void onSuccess(Response<HotActListBean> response) {
                // Swipe refresh is re-enabled on every outcome, which undoes the disable in
                // onLoadMoreRequested.
                mSwipeRefresh.setEnabled(true);
                if (response.get().getCode() == 200) {
                    List<ActivityList_history> replayList = response.get().getReplaylist();
                    if (replayList != null && replayList.size() > 0) {
                        adapter.addData(replayList);
                        nextPageNum += 1;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSwipeRefresh.setEnabled(true);
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onEventMainThread(Message msg) {
        // msg.what is used as an index into EventType.values(); a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        switch (EventType.values()[msg.what]) {
            case MSG_HOST_LIVE_HAD_FINISH:
                //直播结束
                needReloadHot = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hot list reloads on every resume once a live-finished event has set the flag.
        if (needReloadHot) {
            loadHotActivities();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the fragment is started; the null checks cover a call
        // before view binding.
        if (mVp != null) {
            mVp.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVp != null) {
            mVp.stopAutoPlay();
        }
    }

    @Override
    public void OnBannerClick(int index) {
        // Banners were never loaded successfully, so the click retries the load instead of
        // navigating.
        if (bannerList == null) {
            loadBanners();
            return;
        }

        // Ignores an index past the stored list, for example if the banner still shows images from
        // before a smaller refresh.
        if (index > (bannerList.size() - 1)) {
            return;
        }
        BannerDataBean.NavigationlistEntity nave = bannerList.get(index);

        // Type 0 fetches the activity's current state before routing, type 2 opens the URL with a
        // VIEW intent, type 3 opens the user's profile; any other type does nothing.
        switch (nave.getNav_type()) {
            case 0:
                loadActivityDetail(nave.getNav_activityid() + "");
                break;
            case 2:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(nave.getNav_url());
                intent.setData(content_url);
                startActivity(intent);
                break;
            case 3:
                launchActivityWithStringExtra(UserInfoActivity.class, "userid", nave.getNav_userid());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a page request cannot append to data that the refresh is
        // about to replace; the hot-list callbacks turn it back on.
        adapter.setEnableLoadMore(false);
        loadHotActivities();
        loadBanners();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled while a page loads, and the request runs after one second, reading
        // nextPageNum at that time rather than when it was scheduled.
        mSwipeRefresh.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReplayActivities(nextPageNum);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the field adapter, not the parameter, and a null item (such as a
        // position out of range) is ignored.
        ActivityList_history history = (ActivityList_history) this.adapter.getItem(position);
        if (history == null) {
            return;
        }
        // Same state routing as loadActivityDetail, but it uses the state cached in the list row.
        switch (history.getA_state()) {
            //0.正在直播
            case 0:
                startGuestLive(history.getActivityid() + "");
                break;
            //1.即将开始
            case 1:
                String userid = history.getA_userid();
                String activityid = history.getActivityid() + "";
                Bundle bundle = new Bundle();
                bundle.putString("userid", userid);
                bundle.putString("activityid", activityid);
                launchActivityWithBundle(PredictingActivity.class, bundle);
                break;
            //2.转码中
            case 2:
                ToastUtils.show("转码中！暂无法查看");
                break;
            //3.视频刚刚结束的时候
            case 3:
                int activityid3 = history.getActivityid();
                launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", activityid3 + "");
                break;
            default:
                ToastUtils.show("暂无法查看");
                break;
        }
    }

    /**
     * Fetches the activity's current info by id, then routes on its live state with the same
     * mapping as onItemClick; a non-200 code is broadcast and nothing opens.
     */
    public void loadActivityDetail(String activityid) {
        Request<ActivityDetailBean> requestHot = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo", ActivityDetailBean.class);
        requestHot.add("activityid", activityid);
        RequestExecutor.getInstance().executeWithFragment(this, requestHot, new SimpleSubscriber<Response<ActivityDetailBean>>() {
            @Override
            public void onSuccess(Response<ActivityDetailBean> response) {
                ActivityDetailBean bean = response.get();
                if (bean.getCode() == 200) {
                    switch (response.get().getActivityInfo().getA_state()) {
                        //0.正在直播
                        case 0:
                            startGuestLive(bean.getActivityInfo().getActivityid() + "");
                            break;
                        //1.即将开始
                        case 1:
                            String userid = bean.getActivityInfo().getA_userid();
                            String activityid = bean.getActivityInfo().getActivityid() + "";
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userid);
                            bundle.putString("activityid", activityid);
                            launchActivityWithBundle(PredictingActivity.class, bundle);
                            break;
                        //2.转码中
                        case 2:
                            ToastUtils.show("转码中！暂无法查看");
                            break;
                        //3.视频刚刚结束的时候
                        case 3:
                            int activityid3 = bean.getActivityInfo().getActivityid();
                            launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", activityid3 + "");
                            break;
                        default:
                            ToastUtils.show("暂无法查看");
                            break;
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
