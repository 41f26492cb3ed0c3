/*
 * Shows one page of search results for a query passed in the launching Intent's extras, with
 * search_type choosing activities (1), labels (2) or users (3). initData reads the extras and
 * calls onExchangeSuccess, which builds only the matching adapter and fetches page 1.
 * Pull-to-refresh fetches page 1 again, and load-more fetches the page held in pageNum after a
 * one-second delay. Each fetch sends search_content, page_num and page_size 10 to a server
 * endpoint, and its callback resets pageNum to 2 after a refresh or advances it after a non-empty
 * extra page. Swipe refresh is turned off while a load-more is pending, and the callback turns it
 * back on. User rows can be followed or unfollowed, and tapping an activity or label row opens a
 * screen chosen by its a_state.
 */
package org.lanbenex.qmai.ui.index.home.search.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ScrollVisibilityListener;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.ui.index.home.search.adapter.ActivityListAdapter;
import org.lanbenex.qmai.ui.index.home.search.adapter.LabelListAdapter;
import org.lanbenex.qmai.ui.index.home.search.adapter.UserListAdapter;
import org.lanbenex.qmai.ui.index.home.search.model.ActivitylistEntity;
import org.lanbenex.qmai.ui.index.home.search.model.LabellistEntity;
import org.lanbenex.qmai.ui.index.home.search.model.MoreActivityList;
import org.lanbenex.qmai.ui.index.home.search.model.MoreLableList;
import org.lanbenex.qmai.ui.index.home.search.model.MoreUserList;
import org.lanbenex.qmai.ui.index.home.search.model.UserlistEntity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 *  选择搜索类型 标签,活动,用户
 */
public class MoreResultActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.rl_center)
    LinearLayout rlCenter;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fl_rocket)
    FrameLayout mFlRocket;
    private String searchContent;
    private int searchType;
    private LabelListAdapter labelAdapter;
    private ActivityListAdapter activityAdapter;
    private UserListAdapter userAdapter;
    /**
     * Follow flag of the user row tapped most recently, overwritten again by toggleFollow after a
     * successful request.
     */
    private int followState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no extras nothing is set up: no layout manager, no refresh listener and no adapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchContent = bundle.getString("search_content");
            // getInt returns 0 when the key is absent, and 0 matches no case in onExchangeSuccess.
            searchType = bundle.getInt("search_type");
            tvSearchContent.setText("\"" + searchContent + "\"");
            rvSearchList.setLayoutManager(new LinearLayoutManager(this));
            mSwipeRefresh.setOnRefreshListener(this);
            onExchangeSuccess();
        }
    }

    /**
     * Builds the adapter for searchType, wires its listeners and fetches page 1 as a refresh
     * (isLoadMore false). Any other value leaves all three adapters null and the list empty.
     * Activity and label lists report whole-row clicks, while the user list reports clicks on
     * child views (avatar, follow button) instead.
     */
    public void onExchangeSuccess() {
        switch (searchType) {
            case 1://搜索活动结果
                tvDesc.setText("搜索活动结果");
                activityAdapter = new ActivityListAdapter(context, requestManager);
                rvSearchList.setAdapter(activityAdapter);
                activityAdapter.setOnItemClickListener(this);
                activityAdapter.setOnLoadMoreListener(this, rvSearchList);
                searchActivities(searchContent, 1, false);
                break;
            case 2://搜索标签结果
                tvDesc.setText("搜索标签结果");
                labelAdapter = new LabelListAdapter(context, requestManager);
                rvSearchList.setAdapter(labelAdapter);
                labelAdapter.setOnItemClickListener(this);
                labelAdapter.setOnLoadMoreListener(this, rvSearchList);
                searchLabels(searchContent, 1, false);
                break;
            case 3://搜索用户结果
                tvDesc.setText("搜索用户结果");
                userAdapter = new UserListAdapter(context, requestManager);
                rvSearchList.setAdapter(userAdapter);
                userAdapter.setOnItemChildClickListener(this);
                userAdapter.setOnLoadMoreListener(this, rvSearchList);
                // Only the user list attaches a ScrollVisibilityListener, built from mFlRocket and
                // the list.
                rvSearchList.addOnScrollListener(new ScrollVisibilityListener(mFlRocket, rvSearchList));
                searchUsers(searchContent, 1, false);
                break;
        }
    }

    @OnClick({R.id.iv_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                close();
                break;
        }
    }

    //搜索活动
    public void searchActivities(String searchContent, int pageNum, boolean isLoadMore) {
        // Fetches one page of activity results. With isLoadMore false the page replaces the list
        // and pageNum becomes 2. With true, a non-empty page is appended and pageNum advances:
        // after a refresh pageNum is 2, the first load-more asks for page 2 and on success sets
        // pageNum to 3. An empty page calls loadMoreEnd and leaves pageNum as it is.
        Request<MoreActivityList> request = new GsonRequest<>(
                AnyRTCApplication.serverUrl + "/search/searchActivityList", MoreActivityList.class);
        request.add("search_content", searchContent);
        request.add("page_num", pageNum);
        request.add("page_size", 10);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<MoreActivityList>>() {
            @Override
			public void onNext(Response<MoreActivityList> response) {
                // The refresh spinner is stopped on every response, whatever its code.
                mSwipeRefresh.setRefreshing(false);
                if (response.get().getCode() == 200) {
                    if (activityAdapter != null) {
                        if (isLoadMore) {//上拉加载
                            // Turns pull-to-refresh back on after onLoadMoreRequested turned it
                            // off.
                            mSwipeRefresh.setEnabled(true);
                            if (response.get().getActivitylist().size() > 0) {
                                // The parameter pageNum hides the field, so the field is reached
                                // through MoreResultActivity.this. The other two search methods
                                // name the parameter page_num and use the bare field.
                                MoreResultActivity.this.pageNum++;
                                activityAdapter.addData(response.get().getActivitylist());
                                activityAdapter.loadMoreComplete();
                            } else {
                                activityAdapter.loadMoreEnd();
                            }
                        } else {//下拉刷新
                            MoreResultActivity.this.pageNum = 2;
                            activityAdapter.setEnableLoadMore(true);
                            activityAdapter.setNewData(response.get().getActivitylist());
                            // Turns load-more off when the first page does not fill the list, so a
                            // short result list does not request another page by itself.
                            activityAdapter.disableLoadMoreIfNotFullPage(rvSearchList);
                        }

                    }
                } else {
                    if (isLoadMore) {//上拉加载
                        mSwipeRefresh.setEnabled(true);
                        activityAdapter.loadMoreFail();
                    }
                    // Any code other than 200 is posted on the default EventBus wrapped in an
                    // IntWrapper.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
			public void onError(Throwable exception) {
                super.onError(exception);
                if (isLoadMore) {//上拉加载
                    mSwipeRefresh.setEnabled(true);
                    activityAdapter.loadMoreFail();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    activityAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    //搜索标签
    private Subscription subscription;

    /**
     * Same paging rules as searchActivities, but for labels. Only this request's Subscription is
     * kept, so onStop can cancel a pending label search.
     */
    public void searchLabels(String searchContent, int page_num, boolean isLoadMore) {
        Request<MoreLableList> request = new GsonRequest<>(
                AnyRTCApplication.serverUrl + "/search/searchLabelList", MoreLableList.class);
        request.add("search_content", searchContent);
        request.add("page_num", page_num);
        request.add("page_size", 10);
        subscription = RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<MoreLableList>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
                // The null checks skip the UI updates once mSwipeRefresh has been cleared by
                // unbinding the views.
                if (isLoadMore && mSwipeRefresh != null) {//上拉加载
                    mSwipeRefresh.setEnabled(true);
                    labelAdapter.loadMoreFail();
                } else if (!isLoadMore && mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                    labelAdapter.setEnableLoadMore(true);
                }
            }

            @Override
			public void onNext(Response<MoreLableList> response) {
                mSwipeRefresh.setRefreshing(false);
                if (response.get().getCode() == 200) {
                    if (labelAdapter != null) {
                        if (isLoadMore) {//上拉加载
                            mSwipeRefresh.setEnabled(true);
                            if (response.get().getLabellist().size() > 0) {
                                // This is the field, because the parameter here is named page_num.
                                pageNum++;
                                labelAdapter.addData(response.get().getLabellist());
                                labelAdapter.loadMoreComplete();
                            } else {
                                labelAdapter.loadMoreEnd();
                            }
                        } else {//下拉刷新
                            pageNum = 2;
                            labelAdapter.setEnableLoadMore(true);
                            labelAdapter.setNewData(response.get().getLabellist());
                            labelAdapter.disableLoadMoreIfNotFullPage(rvSearchList);
                        }
                    }
                } else {
                    if (isLoadMore) {//上拉加载
                        mSwipeRefresh.setEnabled(true);
                        labelAdapter.loadMoreFail();
                    }
                    // Any code other than 200 is posted as an IntWrapper, as in the activity
                    // search.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }


    //搜索用户
    public void searchUsers(String searchContent, int page_num, boolean isLoadMore) {
        Request<MoreUserList> request = new GsonRequest<>(
                AnyRTCApplication.serverUrl + "/search/searchUserList", MoreUserList.class);
        request.add("search_content", searchContent);
        request.add("page_num", page_num);
        request.add("page_size", 10);
        // Same paging rules as the activity search, applied to userAdapter and the user list.
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<MoreUserList>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
                // A failed load-more marks the footer as failed. A failed refresh stops the
                // spinner and turns load-more back on.
                if (isLoadMore) {//上拉加载
                    mSwipeRefresh.setEnabled(true);
                    userAdapter.loadMoreFail();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    userAdapter.setEnableLoadMore(true);
                }
            }

            @Override
			public void onNext(Response<MoreUserList> response) {
                mSwipeRefresh.setRefreshing(false);
                if (response.get().getCode() == 200) {
                    if (userAdapter != null) {
                        if (isLoadMore) {//上拉加载
                            mSwipeRefresh.setEnabled(true);
                            if (response.get().getUserlist().size() > 0) {
                                pageNum++;
                                userAdapter.addData(response.get().getUserlist());
                                userAdapter.loadMoreComplete();
                            } else {
                                userAdapter.loadMoreEnd();
                            }
                        } else {//下拉刷新
                            pageNum = 2;
                            userAdapter.setEnableLoadMore(true);
                            userAdapter.setNewData(response.get().getUserlist());
                            userAdapter.disableLoadMoreIfNotFullPage(rvSearchList);
                        }
                    }
                } else {
                    if (isLoadMore) {//上拉加载
                        mSwipeRefresh.setEnabled(true);
                        userAdapter.loadMoreFail();
                    }
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Asks for page 1 of the current type again. The response handler, with isLoadMore false,
        // replaces the data, sets pageNum back to 2 and turns load-more back on after it is turned
        // off here.
        switch (searchType) {
            case 1://搜索活动结果
                activityAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                searchActivities(searchContent, 1, false);
                break;
            case 2://搜索标签结果
                labelAdapter.setEnableLoadMore(false);
                searchLabels(searchContent, 1, false);
                break;
            case 3://搜索用户结果
                userAdapter.setEnableLoadMore(false);
                searchUsers(searchContent, 1, false);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only userAdapter registers child clicks, so position always indexes the user list.
        switch (view.getId()) {
            case R.id.iv_icon:
                // The avatar opens the user's profile screen, passing the row's user id as
                // "userid".
                launchActivityWithStringExtra(UserInfoActivity.class, "userid", userAdapter.getItem(position).getUserid());
                break;
            case R.id.btn_follow:
                followState = userAdapter.getData().get(position).getIs_follower();
                // is_follower 1 calls the unfollow endpoint with flag 1. Any other value calls the
                // follow endpoint with flag 2.
                if (followState == 1) {//已关注
                    toggleFollow(userAdapter.getData().get(position).getUserid(), "/users/unfollowUser", 1, position);
                } else {
                    toggleFollow(userAdapter.getData().get(position).getUserid(), "/users/followUser", 2, position);
                }
                break;
        }
    }

    /**
     * 关注或取消关注用户
     */
    public void toggleFollow(String targetUserId, String type, final int flag, final int position) {
        // type is the endpoint path appended to serverUrl. flag tells the callback which way to
        // flip the state: 1 sets it to 0, and anything else sets it to 1. CodeRequest yields only
        // the response code, and a code of 200 counts as success.
        Request<Integer> request = new CodeRequest(
                AnyRTCApplication.serverUrl + type);
        request.add("target_userid", targetUserId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
			public void onNext(Response<Integer> response) {
                if (response.get() == 200) {
                    if (flag == 1) {//已关注---取消
                        followState = 0;
                        // Only the single row at position is redrawn with the new follow state.
                        userAdapter.updateFollowState(followState, position);
                    } else {//未关注
                        followState = 1;
                        userAdapter.updateFollowState(followState, position);
                    }
                    Message event = new Message();
                    // The enum ordinal is used as Message.what, so subscribers must compare
                    // against the same EventType ordinal. Reordering the enum changes this value.
                    event.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
                    EventBus.getDefault().post(event);
                } else {
                    // A failure code is posted as an IntWrapper, the same way the search handlers
                    // do it.
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }

            @Override
			public void onError(Throwable exception) {
                super.onError(exception);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the stored label-search subscription is cancelled here. Activity searches, user
        // searches and follow requests are not tracked in a field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Turns pull-to-refresh off so a refresh cannot overlap the pending page load. Each search
        // callback turns it back on when isLoadMore is true.
        mSwipeRefresh.setEnabled(false);
        // The request starts 1000 ms later, and pageNum is read when the Runnable runs rather than
        // when the list reached its end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (searchType) {
                    case 1://搜索活动
                        searchActivities(searchContent, pageNum, true);
                        break;
                    case 2://搜索标签
                        searchLabels(searchContent, pageNum, true);
                        break;
                    case 3://搜索用户
                        searchUsers(searchContent, pageNum, true);
                        break;
                }
            }
        }, 1000);
    }

    /**
     * Next page for load-more. Page 1 always comes from the initial load or a refresh, which both
     * set this back to 2.
     */
    private int pageNum = 2;

    /**
     * 点击根据状态，进入直播或回放
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the activity and label adapters register row clicks, so the else branch serves
        // searchType 2. a_state 0 joins the live stream with the activity id as the channel id; 1
        // opens PredictingActivity with userid and activityid; 2 shows a toast; 3 opens playback;
        // any other value shows a generic toast.
        if (searchType == 1) {
            switch (activityAdapter.getItem(position).getA_state()) {
                case 0:    // 直播中
                    String channelId = activityAdapter.getItem(position).getActivityid() + "";
                    startGuestLive(channelId);
                    break;
                case 1:
                    String userId = activityAdapter.getItem(position).getA_userid();
                    String activityid = String.valueOf(activityAdapter.getItem(position).getActivityid());
                    Intent intent = new Intent(context, PredictingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid",userId);
                    bundle.putString("activityid",activityid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 2:    // 转码中
                    ToastUtils.show("转码中！暂无法查看");
                    break;
                case 3:    // 回放链接
                    Intent intentplay = new Intent(context, VideoPlayActivity.class);
                    intentplay.putExtra("activityid", activityAdapter.getItem(position).getActivityid() + "");
                    startActivity(intentplay);
                    break;
                default:
                    ToastUtils.show("暂无法查看");
                    break;
            }

        } else {
            // The same a_state mapping as above, read from label rows.
            switch (labelAdapter.getItem(position).getA_state()) {
                case 0:    // 直播中
                    String channelId = labelAdapter.getItem(position).getActivityid() + "";
                    startGuestLive(channelId);
                    break;
                case 1:
                    String userId = labelAdapter.getItem(position).getA_userid();
                    String activityid = String.valueOf(labelAdapter.getItem(position).getActivityid());
                    Intent intent = new Intent(context, PredictingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid",userId);
                    bundle.putString("activityid",activityid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 2:    // 转码中
                    ToastUtils.show("转码中！暂无法查看");
                    break;
                case 3:    // 回放链接
                    Intent intentplay = new Intent(context, VideoPlayActivity.class);
                    intentplay.putExtra("activityid", labelAdapter.getItem(position).getActivityid() + "");
                    startActivity(intentplay);
                    break;
                default:
                    ToastUtils.show("暂无法查看");
                    break;
            }
        }

    }
}
