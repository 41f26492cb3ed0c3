/*
 * Shows activities from followed accounts in a paged pull-to-refresh list, plus a horizontal
 * recommendation strip when that list is short. initView builds both adapters and requests page 1.
 * onRefresh and the load-more callback both go through loadActivityList, whose type flag (1
 * replaces, 0 appends) decides how a response updates the adapter, pageNum and the refresh
 * control. finishLoading restores these controls after a failed request or a non-200 code. Taps on
 * either list are routed by activity state to live, preview or replay screens, or to a toast.
 */
package org.lanbenex.qmai.ui.index.home.follow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserFollowActivityListBean;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.greenrobot.eventbus.EventBus;

public class FollowFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    FollowActivityAdapter followAdapter;
    ActivityCardAdapter recommendAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_tuijian)
    RecyclerView mRvTuijian;
    @BindView(R.id.ll_tuijian)
    LinearLayout mLlTuijian;

    /**
     * Row last tapped in the followed list; overwritten on each tap.
     */
    ActivityList_history selectedActivity;
    /**
     * Current-user info, read again at each load to choose the empty view.
     */
    SelfInfoBean selfInfo;
    /**
     * Next page for load-more. A replace load resets it to 2 because page 1 is then showing, and
     * each non-empty append adds 1.
     */
    private int pageNum = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trailer;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private int defaultIndex = -1;

    /**
     * Builds both adapters, wires the click handlers and issues the first page request.
     */
    private void initView() {

        followAdapter = new FollowActivityAdapter(context, Glide.with(this));

        // If reading the user info throws, for example on a null selfInfo or userinfo, no empty
        // view is set here. Instead a MSG_USER_DATA_ERROR_AND_UPDATE message is posted on the
        // EventBus, and loadActivityList later sets the empty view with null checks.
        try {
            selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
            if (selfInfo.getUserinfo().getFollowing_number() == 0) {
                followAdapter.setEmptyView(R.layout.empty_follow_data, (ViewGroup) recyclerView.getParent());
            } else {
                followAdapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) recyclerView.getParent());
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = EventType.MSG_USER_DATA_ERROR_AND_UPDATE.ordinal();
            EventBus.getDefault().post(msg);
        }

        // Asks for the next page six rows before the end of the list.
        followAdapter.setPreLoadNumber(6);

        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedActivity = followAdapter.getItem(position);
                // A null item is reported with a toast and nothing is opened.
                if (selectedActivity == null) {
                    ToastUtils.show("未能获取到活动信息");
                    return;
                }

                // State codes are 0 live, 1 preview, 2 transcoding and 3 replay, the same codes
                // the adapter uses for its badges. A preview passes the owner's user id and the
                // activity id in a Bundle.
                switch (selectedActivity.getA_state()) {
                    case 0://直播
                        startGuestLive(selectedActivity.getActivityid() + "");
                        break;
                    case 1://预告
                        String userid = selectedActivity.getA_userid();
                        String activityid = selectedActivity.getActivityid() + "";
                        Bundle mBundle = new Bundle();
                        mBundle.putString("userid", userid);
                        mBundle.putString("activityid", activityid);
                        startPredicting(mBundle);
                        break;
                    case 2://上传中
                        ToastUtils.show("转码中！暂无法查看");
                        break;
                    case 3://重播
                        launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", selectedActivity.getActivityid() + "");
                        break;
                    default:
                        ToastUtils.show("暂无法查看");
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        followAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(followAdapter);

        recommendAdapter = new ActivityCardAdapter(context, Glide.with(this));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTuijian.setLayoutManager(manager);
        mRvTuijian.setAdapter(recommendAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load takes the replace path (page 1, type 1), so pageNum and the strip's
        // visibility come from the first response.
        loadActivityList(1, 1);

        // Routes taps by state like the followed list, but ignores a null item silently and does
        // not store the tapped item in selectedActivity.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityList_history selectedItem = (ActivityList_history) recommendAdapter.getItem(position);
                if (selectedItem == null) {
                    return;
                }
                switch (selectedItem.getA_state()) {
                    case 0://直播
                        startGuestLive(selectedItem.getActivityid() + "");
                        break;
                    case 1://预告
                        String listUserId = selectedItem.getA_userid();
                        String listActivityId = selectedItem.getActivityid() + "";
                        Bundle predictBundle = new Bundle();
                        predictBundle.putString("userid", listUserId);
                        predictBundle.putString("activityid", listActivityId);
                        startPredicting(predictBundle);
                        break;
                    case 2://上传中
                        ToastUtils.show("转码中！暂无法查看");
                        break;
                    case 3://重播
                        launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", selectedItem.getActivityid() + "");
                        break;
                    default:
                        ToastUtils.show("暂无法查看");
                        break;
                }
            }
        });
    }

    /**
     * Requests page pagenum of 10 rows. Type 1 replaces the list and resets paging, and any other
     * type appends. Before the request, the empty view is set to the no-follows layout when the
     * user follows nobody, and to the no-activities layout otherwise.
     */
    private void loadActivityList(final int pagenum, final int type) {
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        if (selfInfo != null && selfInfo.getUserinfo() != null && selfInfo.getUserinfo().getFollowing_number() == 0) {
            followAdapter.setEmptyView(R.layout.empty_follow_data, (ViewGroup) recyclerView.getParent());
        } else {
            followAdapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) recyclerView.getParent());
        }
        Request req = new GsonRequest<>(
                AnyRTCApplication.serverUrl + "/activity/getUserFollowingActivityList",
                UserFollowActivityListBean.class);
        req.add("page_num", pagenum);
        req.add("page_size", 10);
        RequestExecutor.getInstance().executeWithFragment(this, req, new SimpleSubscriber<Response<UserFollowActivityListBean>>() {
            @Override
            public void onSuccess(Response<UserFollowActivityListBean> userFollowActivityListBeanResponse) {
                // Only code 200 is applied. Any other code ends loading through finishLoading and
                // posts the code on the EventBus wrapped in IntWrapper.
                if (userFollowActivityListBeanResponse.get().getCode() == 200) {
                    List<ActivityList_history> list = userFollowActivityListBeanResponse.get().getFollowingActivityList();
                    List<ActivityList_history> recommendList = userFollowActivityListBeanResponse.get().getRecommendactivitylist();
                    if (type == 1) {
                        // Replace path: stop the spinner, turn load-more back on after onRefresh
                        // turned it off, reset pageNum, and turn load-more off again if the first
                        // page does not fill the screen.
                        swipeRefreshLayout.setRefreshing(false);
                        followAdapter.setEnableLoadMore(true);
                        pageNum = 2;
                        followAdapter.setNewData(list);
                        followAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                        //关注数据足够多时，推荐列表隐藏
                        if (list == null || list.size() <= 3) {
                            // The strip shows only when at most 3 followed activities arrive and
                            // recommendations are non-empty. For example, 2 followed rows with 0
                            // recommendations leaves it GONE.
                            mLlTuijian.setVisibility(View.VISIBLE);
                            if (recommendList != null && recommendList.size() > 0) {
                                recommendAdapter.setNewData(recommendList);
                            } else {
                                mLlTuijian.setVisibility(View.GONE);
                            }
                        } else {
                            mLlTuijian.setVisibility(View.GONE);
                        }
                    } else {
                        // Append path: refresh is turned back on here after onLoadMoreRequested
                        // turned it off. A non-empty page is added and advances pageNum, while an
                        // empty or null page marks the end of the data until the next refresh.
                        swipeRefreshLayout.setEnabled(true);
                        Log.d("000", "结束");
                        if (list != null && list.size() > 0) {
                            followAdapter.addData(list);
                            pageNum++;
                            followAdapter.loadMoreComplete();
                        } else {
                            followAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    finishLoading(type);
                    EventBus.getDefault().post(new IntWrapper(userFollowActivityListBeanResponse.get().getCode()));
                }

            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
                // A failed request restores the controls the same way a non-200 code does.
                finishLoading(type);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (followAdapter != null) {
            // Load-more is turned off during a refresh so the two requests do not overlap; the
            // replace path turns it back on.
            followAdapter.setEnableLoadMore(false);
        }
        loadActivityList(1, 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off while the page is fetched and comes back on in the append path or in
        // finishLoading. The request is posted with a 1000 ms delay, and pageNum is read when the
        // Runnable runs.
        swipeRefreshLayout.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("000", "开始");
                loadActivityList(pageNum, 0);
            }
        }, 1000);

    }

    /**
     * Returns early if the adapter or refresh view is null, as after unbind clears the view
     * fields. Type 0 turns refresh on and turns load-more off while completing the pending load;
     * other types turn refresh on and stop its spinner.
     */
    public void finishLoading(int type) {
        if (followAdapter == null || swipeRefreshLayout == null)
            return;

        if (type == 0) {
            swipeRefreshLayout.setEnabled(true);
            followAdapter.setEnableLoadMore(false);
            followAdapter.loadMoreComplete();
        } else {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
