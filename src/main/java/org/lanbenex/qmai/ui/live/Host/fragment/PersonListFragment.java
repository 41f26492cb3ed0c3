/*
 * Shows a full-screen dialog listing an activity's audience 20 per page. Swipe refresh reloads
 * page 1, and the adapter's load-more fetches pageNum. Tapping a row's child view follows or
 * unfollows that user and updates the row. Follow results and non-200 codes are posted on the
 * default EventBus. The activity id is static and must be set with setActivityId before the dialog
 * loads.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ScrollVisibilityListener;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.PeopleListBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.adapter.AudienceFollowAdapter;
import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class PersonListFragment extends DialogFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Static, so it is shared by every instance; setActivityId on any instance changes the id all
     * of them send.
     */
    private static String activityId = "";

    @BindView(R.id.rv_person_list)
    RecyclerView mRvPersonList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private AudienceFollowAdapter audienceAdapter;
    /**
     * Holds only the latest request; each new list or follow request overwrites it, and onDestroy
     * unsubscribes just that one.
     */
    private Subscription requestSubscription;
    private SelfInfoBean.UserinfoEntity userInfo;
    /**
     * Scratch value: read from the tapped row in onItemChildClick, then overwritten with the new
     * state after a successful follow call.
     */
    private int followStatus;
    /**
     * Next page for load-more. Page 1 comes from refresh, so it starts at 2 and is reset to 2
     * after each successful refresh.
     */
    private int pageNum = 2;
    @BindView(R.id.fl_rocket)
    FrameLayout mFlRocket;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window is set up before inflating, since requestWindowFeature must run before
        // content is added.
        setupDialogWindow();
        View rootView = inflater.inflate(R.layout.fragment_person_list, container);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void setupDialogWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A transparent background, no dimming, right gravity and match-parent size make the
        // dialog cover the screen without a frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }

    public void initView() {
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        audienceAdapter = new AudienceFollowAdapter(getActivity(), Glide.with(this));
        mRvPersonList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPersonList.setAdapter(audienceAdapter);
        mRvPersonList.addOnScrollListener(new ScrollVisibilityListener(mFlRocket,  mRvPersonList));
        audienceAdapter.setOnItemChildClickListener(this);
        audienceAdapter.setOnLoadMoreListener(this, mRvPersonList);
        mSwipeRefresh.setOnRefreshListener(this);
        // First load uses page 1 with loadType 1, so the adapter data is replaced.
        requestAudienceList(1, 1);
    }

    /**
     * Must be called before show: the activity whose audience is listed.
     */
    public void setActivityId(String activityId) {
        PersonListFragment.activityId = activityId;
    }

    @OnClick({ R.id.iv_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;

        }
    }





    /**
     * loadType 1 replaces the adapter data (initial load and refresh); any other value appends a
     * load-more page; pageIndex goes out as page_num.
     */
    private void requestAudienceList(final int pageIndex, final int loadType) {
        Request<PeopleListBean> queryRequest = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityAudienceList", PeopleListBean.class);
        queryRequest.add("activityid", activityId);
        queryRequest.add("page_num", pageIndex);
        queryRequest.add("page_size", 20);
        requestSubscription = RequestExecutor.getInstance().execute(queryRequest, new SimpleSubscriber<Response<PeopleListBean>>() {

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On a network failure the spinner stops, swipe is re-enabled and load-more is
                // turned off.
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh.setEnabled(true);
                audienceAdapter.setEnableLoadMore(false);
            }

            @Override
            public void onSuccess(Response<PeopleListBean> response) {
                if (response.get().getCode() == 200) {

                    if (loadType == 1) {
                        mSwipeRefresh.setRefreshing(false);
                        audienceAdapter.setEnableLoadMore(true);
                        pageNum = 2;
                        audienceAdapter.setNewData(response.get().getAudiencelist());
                        // After replacing the data, a first page too short to fill the list does
                        // not trigger load-more.
                        audienceAdapter.disableLoadMoreIfNotFullPage(mRvPersonList);

                    } else {

                        // Swipe is re-enabled because onLoadMoreRequested disabled it for the page
                        // load.
                        mSwipeRefresh.setEnabled(true);
                        // A non-empty page is appended and advances pageNum; an empty page ends
                        // load-more. Example: pageNum 2 returns 20 rows and becomes 3; page 3
                        // returns 0 rows and load-more ends.
                        if (response.get().getAudiencelist().size() > 0) {
                            pageNum++;
                            audienceAdapter.addData(response.get().getAudiencelist());
                            audienceAdapter.loadMoreComplete();
                        } else {
                            audienceAdapter.loadMoreEnd();
                        }

                    }


                } else {
                    // A non-200 code resets the UI like a failure and posts the code wrapped in
                    // IntWrapper.
                    mSwipeRefresh.setRefreshing(false);
                    mSwipeRefresh.setEnabled(true);
                    audienceAdapter.setEnableLoadMore(false);
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so it cannot run during the refresh; the success branch turns it
        // back on.
        audienceAdapter.setEnableLoadMore(false);
        requestAudienceList(1, 1);
    }


    /**
     * path selects the endpoint, action 1 sets the row to not followed (0) and any other action
     * sets it to followed (1), and position is the adapter row to update.
     */
    public void followUser(String userId, final String path, final int action, final int position) {
        Request<Integer> queryRequest = new CodeRequest(AnyRTCApplication.serverUrl + path);
        queryRequest.add("target_userid", userId);
        requestSubscription = RequestExecutor.getInstance().execute(queryRequest, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                // The response body here is the server code itself, and 200 means the follow
                // change succeeded.
                if (response.get() == 200) {
                    if (action == 1) {
                        //取消关注
                        followStatus = 0;
                        audienceAdapter.setFollowState(followStatus, position);

                    } else {
                        followStatus = 1;
                        audienceAdapter.setFollowState(followStatus, position);

                    }

                    // Other screens are told of the change through a Message whose what is the
                    // event's ordinal.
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
    public void onDestroy() {
        super.onDestroy();
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click on a row reads that row's is_follower: 1 sends an unfollow (action 1),
        // any other value a follow (action 2).
        followStatus = audienceAdapter.getData().get(position).getIs_follower();

        if (followStatus == 1) {

            followUser(audienceAdapter.getData().get(position).getSess_userid(), "/users/unfollowUser", 1, position);

        } else {
            followUser(audienceAdapter.getData().get(position).getSess_userid(), "/users/followUser", 2, position);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe is disabled while a load-more page is in flight, so refresh and load-more cannot
        // overlap.
        mSwipeRefresh.setEnabled(false);
        requestAudienceList(pageNum, 2);
    }
}
