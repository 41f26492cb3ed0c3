/*
 * Shows a paged list of the users who follow the user whose id arrives in the "userid" extra, with
 * pull-to-refresh, load-more paging and follow or unfollow on each row. loadFans serves both a
 * first-page reload and appending the next page, chosen by its loadType argument, while nextPage
 * tracks which page to ask for next. A follow change goes through toggleFollow, which updates the
 * row and posts an EventBus message. When that message reaches onEventMainThread, it marks the
 * list stale, and onResume then reloads page one.
 */
package org.lanbenex.qmai.ui.me.myfansfollow;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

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
import org.lanbenex.qmai.model.FansAndWatcherBean;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.greenrobot.eventbus.EventBus;

public class MyFansActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rv_my_fans)
    RecyclerView rvMyFans;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.fl_rocket)
    FrameLayout mFlRocket;

    MyFollowAdapter fansAdapter;
    /**
     * Holds the follow state of the row last clicked or last changed; it is overwritten on each
     * click and on each successful toggle.
     */
    boolean isFollow;

    String targetUserId = "";
    /**
     * Page to request on the next load-more. Page one comes from the initial load and from
     * refreshes, so this starts at 2 and is reset to 2 after every first-page load.
     */
    private int nextPage = 2;
    /**
     * Set when a follow change is announced, and cleared by onResume after it reloads the list
     * once.
     */
    private boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTopTitle.setText("粉丝");
        ivTopBack.setVisibility(View.VISIBLE);

        // Becomes null if the extra is missing, replacing the empty default before any request is
        // built.
        targetUserId = getIntent().getStringExtra("userid");

        fansAdapter = new MyFollowAdapter(context, requestManager);
        fansAdapter.setOnItemChildClickListener(this);
        fansAdapter.setOnItemClickListener(this);
        fansAdapter.setOnLoadMoreListener(this, rvMyFans);
        swipeRefresh.setOnRefreshListener(this);
        rvMyFans.setLayoutManager(new LinearLayoutManager(context));
        rvMyFans.setAdapter(fansAdapter);
        fansAdapter.setEmptyView(R.layout.empty_fans_data, (ViewGroup) rvMyFans.getParent());
        loadFans(1, 1);
        rvMyFans.addOnScrollListener(new ScrollVisibilityListener(mFlRocket,rvMyFans));
    }

    @OnClick(R.id.iv_top_back)
    public void onClick() {
        close();
    }

    /**
     * pageNum is 1-based with a page size of 20. loadType 1 replaces the list with the first page;
     * loadType 2 appends the page and drives the load-more footer.
     */
    private void loadFans(final int pageNum, final int loadType) {
        Request<FansAndWatcherBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserFollowerList", FansAndWatcherBean.class);

        request.add("target_userid", targetUserId);
        request.add("page_num", pageNum);
        request.add("page_size", 20);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<FansAndWatcherBean>>() {

            @Override
            public void onFailure(Throwable e) {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
                // After a network failure, paging stays off until a first-page load succeeds and
                // switches it back on.
                fansAdapter.setEnableLoadMore(false);
            }

            @Override
            public void onSuccess(Response<FansAndWatcherBean> response) {
                swipeRefresh.setRefreshing(false);
                if (response.get().getCode() == 200) {
                    if (loadType == 1) {
                        nextPage = 2;
                        swipeRefresh.setRefreshing(false);
                        fansAdapter.setEnableLoadMore(true);

                        fansAdapter.setNewData(response.get().getListResult());
                        // If the first page does not fill the list, load more is switched off, so
                        // the footer does not immediately request page 2.
                        fansAdapter.disableLoadMoreIfNotFullPage(rvMyFans);
                    } else {
                        swipeRefresh.setEnabled(true);
                        // Worked example: after page 1, a load-more asks for page 2. If that
                        // returns rows, nextPage becomes 3; an empty page ends paging with
                        // loadMoreEnd without advancing nextPage.
                        if (response.get().getListResult().size() > 0) {
                            nextPage++;
                            fansAdapter.addData(response.get().getListResult());
                            fansAdapter.loadMoreComplete();
                        } else {
                            fansAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Any non-200 code is posted as an IntWrapper for other subscribers; only a
                    // failed append also needs its footer reset.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    swipeRefresh.setEnabled(true);
                    if (loadType == 2) {
                        fansAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadFans(1, 1);
    }

    /**
     * action 1 means an unfollow request and 2 a follow request. On a 200 reply, the row at pos
     * gets the new state, so pos must still point at the same user when the reply arrives.
     */
    public void toggleFollow(String targetId, String url, final int action, final int pos) {
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + url);
        request.add("target_userid", targetId);

        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                 if (response.get() == 200) {
                    if (action == 1) {
                        isFollow = false;
                        fansAdapter.updateFollowState(isFollow, pos);
                    } else {
                        isFollow = true;
                        fansAdapter.updateFollowState(isFollow, pos);
                    }

                    // If this message is delivered back to onEventMainThread, it sets needRefresh
                    // so the list reloads on the next resume.
                    Message msg = new Message();
                    msg.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
                    EventBus.getDefault().post(msg);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void onEventMainThread(Message msg) {
        // msg.what must be a valid EventType ordinal; any other value throws
        // ArrayIndexOutOfBoundsException here.
        switch (EventType.values()[msg.what]) {
            case MSG_FOLLOW_UNFOLLOW_SUCCESS:
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needRefresh) {
            loadFans(1,1);
            needRefresh = false;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The current state is read from the clicked row itself, so a followed user gets
        // unfollowed and any other user gets followed.
        FansAndWatcherBean.ListResultBean listResultBean = fansAdapter.getData().get(position);
        isFollow = listResultBean.isF_is_follower();
        if (isFollow) {
            toggleFollow(listResultBean.getF_userid(), "/users/unfollowUser", 1, position);
        } else {
            toggleFollow(listResultBean.getF_userid(), "/users/followUser", 2, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FansAndWatcherBean.ListResultBean item = fansAdapter.getItem(position);
        launchActivityWithStringExtra(UserInfoActivity.class, "userid",  item.getF_userid());
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during the append so a reload cannot run at the same time.
        // Every outcome of loadFans for an append (failure, success or an error code) enables it
        // again.
        swipeRefresh.setEnabled(false);
        loadFans(nextPage, 2);
    }

}
