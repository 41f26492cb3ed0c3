/*
 * Shows a paged list of the users followed by the user whose id arrives in the "userid" intent
 * extra, fetched from /users/getUserFollowingList in pages of 20. The first load and
 * pull-to-refresh request page 1 with actionType 1, which replaces the adapter data and resets
 * pageNum to 2. Load-more requests pageNum with actionType 2, which appends the rows and advances
 * the counter. While one of these runs, the other is switched off. The follow button calls
 * followUser or unfollowUser, patches that row through the adapter and posts
 * MSG_FOLLOW_UNFOLLOW_SUCCESS, which sets needRefresh so the next onResume reloads page 1.
 */
package org.lanbenex.qmai.ui.me.myfansfollow;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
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

public class MyFollowActivity extends AppBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rv_my_follow)
    RecyclerView rvMyFollow;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    MyFollowAdapter adapter;

    /**
     * Starts empty and is overwritten in initData by the intent extra, which is null if the caller
     * did not put one.
     */
    String targetUserId = "";

    @BindView(R.id.fl_rocket)
    FrameLayout mFlRocket;
    @Override
    public void initData(Bundle savedInstanceState) {
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText("关注");
        targetUserId = getIntent().getStringExtra("userid");
        // The adapter must exist before the listeners, the empty view and the first load below,
        // since each of them uses it.
        adapter = new MyFollowAdapter(context, requestManager);
        rvMyFollow.setAdapter(adapter);
        rvMyFollow.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, rvMyFollow);
        swipeRefresh.setOnRefreshListener(this);
        // The empty layout is added to the RecyclerView's parent, and the adapter shows it
        // whenever the data list is empty.
        adapter.setEmptyView(R.layout.empty_follow_data, (ViewGroup) rvMyFollow.getParent());
        loadFollowing(1,1);
        rvMyFollow.addOnScrollListener(new ScrollVisibilityListener(mFlRocket,rvMyFollow));
    }

    @OnClick(R.id.iv_top_back)
    public void onClick() {
        close();
    }


    @Override
    public void onRefresh() {
        // Load-more is turned off so a scroll-triggered page request cannot append to data that
        // page 1 is about to replace; a successful actionType 1 response turns it back on.
        adapter.setEnableLoadMore(false);
        loadFollowing(1,1);
    }
    /**
     * Next page that load-more will request; it starts at 2 because page 1 comes from the initial
     * load. After a refresh, load-more asks for page 2, and a non-empty reply moves the counter to
     * 3.
     */
    private int pageNum = 2;
    /**
     * pageNo is sent as page_num; actionType 1 replaces the list and any other value appends to
     * it.
     */
    private void loadFollowing(int pageNo,final int actionType) {
        Request<FansAndWatcherBean> fansAndWatcherBeanRequest = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserFollowingList", FansAndWatcherBean.class);

        fansAndWatcherBeanRequest.add("target_userid", targetUserId);
        fansAndWatcherBeanRequest.add("page_num", pageNo);

        fansAndWatcherBeanRequest.add("page_size", 20);
        RequestExecutor.getInstance().executeWithActivity(this,fansAndWatcherBeanRequest, new SimpleSubscriber<Response<FansAndWatcherBean>>(){
            @Override
            public void onError(Throwable e) {
                // Clears both loading states; load-more then stays off until a successful refresh
                // re-enables it.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
                adapter.setEnableLoadMore(false);
            }
            @Override
            public void onNext(Response<FansAndWatcherBean> fansAndWatcherBeanResponse){
                // Only code 200 counts as success; any other code resets the UI like an error and
                // is posted to EventBus wrapped in an IntWrapper.
                if (fansAndWatcherBeanResponse.get().getCode() == 200) {
                    if (actionType==1){
                        pageNum= 2;
                        swipeRefresh.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(fansAndWatcherBeanResponse.get().getListResult());
                        // If the first page does not fill the screen, the load-more footer is
                        // switched off, so a short list does not keep requesting pages.
                        adapter.disableLoadMoreIfNotFullPage(rvMyFollow);
                        Log.e("listsize", fansAndWatcherBeanResponse.get().getListResult().size()+"");
                    }else{
                        // Re-enables the pull-to-refresh that onLoadMoreRequested disabled.
                        swipeRefresh.setEnabled(true);
                        // An empty page ends paging through loadMoreEnd and leaves pageNum
                        // unchanged; a non-empty page is appended and the counter advances.
                        if (fansAndWatcherBeanResponse.get().getListResult().size() > 0) {
                            pageNum++;
                            adapter.addData(fansAndWatcherBeanResponse.get().getListResult());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(true);
                    adapter.setEnableLoadMore(false);
                    EventBus.getDefault().post(new IntWrapper(fansAndWatcherBeanResponse.get().getCode()));
                }
            }
        });
    }

    /**
     * true取消关注,false 关注
     */
    boolean following;
    /**
     * The caller picks url and action together: action 1 with unfollowUser records false on
     * success, and any other action records true. position is the adapter index of the row to
     * patch. On error only the superclass handler runs.
     */
    public void toggleFollow(String targetId, String url, final int action, final int position) {

        Request<Integer> getSelfInfoRequest = new CodeRequest(AnyRTCApplication.serverUrl + url);
        getSelfInfoRequest.add("target_userid", targetId);

        RequestExecutor.getInstance().executeWithActivity(this,getSelfInfoRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<Integer> integerResponse) {
                // The response body is the server's integer result code, and 200 means the change
                // took effect.
                if (integerResponse.get() == 200) {
                    if (action == 1) {
                        following = false;
                        adapter.updateFollowState(following, position);

                    } else {
                        following = true;
                        adapter.updateFollowState(following, position);
                    }
                    Message message = new Message();
                    // what carries an ordinal that onEventMainThread turns back into an EventType,
                    // so both sides rely on the same enum order.
                    message.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
                    EventBus.getDefault().post(message);
                } else {
                    EventBus.getDefault().post(new IntWrapper(integerResponse.get()));
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Message msgEvent) {
        // msgEvent.what must be a valid EventType ordinal. Only the follow/unfollow case is
        // handled, and it sets a flag so the list reloads once on the next resume instead of right
        // away.
        switch (EventType.values()[msgEvent.what]) {
            case MSG_FOLLOW_UNFOLLOW_SUCCESS:
                needRefresh = true;
                break;
        }
    }
    boolean needRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the reload starts, so a later resume does not reload again
        // unless another follow change is received.
        if (needRefresh){
            loadFollowing(1,1);
            needRefresh = false;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's current follow state picks the request: a followed user is unfollowed with
        // action 1, and any other user is followed with action 2.
        following = this.adapter.getData().get(position).isF_is_follower();
        if (following) {
            toggleFollow(this.adapter.getData().get(position).getF_userid(), "/users/unfollowUser", 1, position);
        } else {
            toggleFollow(this.adapter.getData().get(position).getF_userid(), "/users/followUser", 2, position);
        }
    }

    private Interpolator interpolator  = new FastOutSlowInInterpolator();
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped user's profile and passes that row's user id as the "userid" extra.
        launchActivityWithStringExtra(UserInfoActivity.class,"userid", this.adapter.getItem(position).getF_userid());

    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is locked so a refresh cannot reset pageNum while this page is loading;
        // onNext and onError unlock it again.
        swipeRefresh.setEnabled(false);
        loadFollowing(pageNum,2);
    }
}
