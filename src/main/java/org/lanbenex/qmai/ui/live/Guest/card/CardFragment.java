/*
 * Shows, for one activity, two paged lists: incoming card-exchange requests and the participants'
 * cards. When the activity's state or access limit rules the lists out, a tip text is shown in
 * their place. setActivity stores the activity and a mode, initViews builds both lists, and then
 * page 1 of each is loaded (the participant load 500 ms later). Both loaders work the same way:
 * loadType 1 replaces the rows and resets the page counter to 2, while loadType 0 appends rows and
 * advances the counter. Row taps send exchange, follow or send-card requests and update that row
 * in place; any non-200 body code is posted to EventBus as an IntWrapper.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.CanhuiBean;
import org.lanbenex.qmai.model.CardRequestListBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 名片
 */

public class CardFragment extends AppBaseFragment {

    /**
     * Each list sits in its own SwipeRefreshLayout. The loaders stop its spinner after a page-1
     * load and turn it back on after a load-more.
     */
    @BindView(R.id.rv_request_list)
    RecyclerView mRvRequestList;
    @BindView(R.id.rv_canhui_list)
    RecyclerView mRvCanhuiList;
    @BindView(R.id.swipe_canhui)
    SwipeRefreshLayout mSwipeCanhui;
    @BindView(R.id.swipe_request)
    SwipeRefreshLayout mSwipeRequest;

    /**
     * Set through setActivity. updateStateTip and updateCardVisibility return early when it is
     * null, but initList and both loaders read it directly.
     */
    public ActivityList_history activityInfo;
    private CardRequestAdapter cardRequestAdapter;
    private ParticipantAdapter canhuiAdapter;
    private SelfInfoBean selfInfo;

    /**
     * Next page to fetch on load-more. A page-1 load sets it to 2, and it only grows when a
     * further page returns rows; for example, after page 1 and two load-mores that both return
     * rows, it is 4.
     */
    public int requestPage = 2;
    public int canhuiPage = 2;
    /**
     * Only onClick reads it, and only the value 1 opens a dialog from the tip.
     */
    private int mode;
    private int cardState = 0;
    /**
     * Set to true in initList when the user ids match; nothing sets it back to false.
     */
    private boolean isOwner = false;//自己是否为owner
    @BindView(R.id.ll_card_layout)
    LinearLayout mLlCardLayout;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_card_request_title)
    TextView mTvCardRequestTitle;
    @BindView(R.id.fl_request)
    FrameLayout mFlRequest;
    @BindView(R.id.fl_canhui)
    FrameLayout mFlCanhui;
    @BindView(R.id.tv_canhui_title)
    TextView mTvCanhuiTitle;
    /**
     * Shared between the participant click listener and the toggleFollow callback. The callback
     * writes the new state here and copies it into the row.
     */
    private int followState;
    GuestLiveActivity guestLiveActivity;

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        initList();
        updateStateTip();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadCardRequests(1, 1, false);
            loadCanhuiList(1, 1, false);
        }
    }

    /**
     * Chooses by a_state. A value of 0 hands the choice to the owner and access checks, 1 shows
     * the yugao_card_tip text, and any other value shows the huifang_card_tip text.
     */
    public void updateStateTip() {
        if (activityInfo == null) {
            return;
        }
        switch (activityInfo.getA_state()) {
            case 0:
                updateCardVisibility();
                break;
            case 1:
                mLlCardLayout.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(getResources().getString(R.string.yugao_card_tip));
                break;
            default:
                mLlCardLayout.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(getResources().getString(R.string.huifang_card_tip));
                break;
        }
    }

    /**
     * The owner always sees the lists. For anyone else, limit type 1 shows the lists only when
     * is_buy is 1, limit type 2 always shows the password tip, and any other limit type shows the
     * lists. For example, a non-owner with limit type 1 and is_buy 0 gets the card_neet_pay_tip
     * text.
     */
    public void updateCardVisibility() {
        if (activityInfo == null) {
            return;
        }
        if (isOwner) {
            mLlCardLayout.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
            //设置默认选中卡片请求列表
            selectRequestTitle();
        } else {
            if (activityInfo.getA_limit_type() == 1) {
                if (activityInfo.getIs_buy() == 1) {
                    mLlCardLayout.setVisibility(View.VISIBLE);
                    mTvTip.setVisibility(View.GONE);

                    //设置默认选中卡片请求列表
                    selectRequestTitle();
                } else {
                    mLlCardLayout.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText(getResources().getString(R.string.card_neet_pay_tip));
                }
            } else if (activityInfo.getA_limit_type() == 2) {
                mLlCardLayout.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(getResources().getString(R.string.card_neet_password));
            } else {
                mLlCardLayout.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.GONE);

                //设置默认选中名片请求列表
                selectRequestTitle();
            }
        }
    }

    /**
     * Only marks the request title as selected. It does not change which list frame is visible and
     * does not clear the participant title.
     */
    public void selectRequestTitle() {
        if (mTvCardRequestTitle != null) {
            mTvCardRequestTitle.setSelected(true);
        }
    }

    public void initList() {
        mRvRequestList.setLayoutManager(new LinearLayoutManager(context));
        mRvCanhuiList.setLayoutManager(new LinearLayoutManager(context));

        // The host activity is cast to AppBaseActivity, so a host of any other type throws here.
        cardRequestAdapter = new CardRequestAdapter(context, (AppBaseActivity) activity, requestManager);
        canhuiAdapter = new ParticipantAdapter(context, requestManager);

        mRvRequestList.setAdapter(cardRequestAdapter);
        // Both empty views are attached to the RecyclerView's parent, so that parent has to be a
        // ViewGroup.
        cardRequestAdapter.setEmptyView(R.layout.empty_card_request_data, (ViewGroup) mRvRequestList.getParent());
        mRvCanhuiList.setAdapter(canhuiAdapter);
        canhuiAdapter.setEmptyView(R.layout.empty_no_people_data, (ViewGroup) mRvCanhuiList.getParent());


        // On a request row, tv_cancle answers the request with cx_state 2, which gives the "已忽略"
        // toast. btn_send_card answers with cx_state 1, but only when the user's u_card_auth is 1;
        // otherwise it shows a toast and sends nothing.
        cardRequestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_cancle:
                        exchangeCard(position, 2, true);
                        break;
                    case R.id.btn_send_card:
                        if (selfInfo.getUserinfo().getU_card_auth() == 1) {
                            exchangeCard(position, 1, true);
                        } else {
                            ToastUtils.show("您未通过名片认证");
                        }
                        break;
                }
            }
        });
        // On a participant row, the send button needs u_card_auth 1. If is_other_exchange is 0, it
        // processes the row's exchangeid with cx_state 1; otherwise sendCard starts a new
        // exchange. The follow button calls the unfollow path with action 1 when is_follower is 1,
        // and the follow path with action 2 otherwise.
        canhuiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_send_card:
                        if (selfInfo.getUserinfo().getU_card_auth() == 1) {
                            if (canhuiAdapter.getItem(position).getIs_other_exchange() == 0) {
                                exchangeCard(position, 1, false);
                            } else {
                                sendCard(position);
                            }
                        } else {
                            ToastUtils.show("您未通过名片认证");
                        }

                        break;
                    case R.id.btn_follow:
                        followState = canhuiAdapter.getItem(position).getIs_follower();
                        if (followState == 1) {
                            toggleFollow(canhuiAdapter.getItem(position).getCard_userid(), "/users/unfollowUser", 1, position);
                        } else {
                            toggleFollow(canhuiAdapter.getItem(position).getCard_userid(), "/users/followUser", 2, position);
                        }

                        break;
                }

            }
        });
        // Each load-more listener is tied to its RecyclerView, so scrolling to the end of that
        // list calls the matching listener below.
        canhuiAdapter.setOnLoadMoreListener(new CanhuiLoadMoreListener(), mRvCanhuiList);
        cardRequestAdapter.setOnLoadMoreListener(new CardRequestLoadMoreListener(), mRvRequestList);

        // Read once here. The click handlers use this copy to check u_card_auth.
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        // activityInfo is read here and in every loader, so setActivity must be called before the
        // views are initialised. The current user is the owner when its id equals the activity's
        // a_userid.
        if(selfInfo.getUserinfo().getUserid().equals(activityInfo.getA_userid()))
        {
            isOwner = true;
        }
        initRefreshListeners();
        // Load-more stays off until the page-1 answer turns it on, so a scroll cannot ask for page
        // 2 before page 1 has arrived. If page 1 fails, it stays off until a later refresh
        // succeeds.
        cardRequestAdapter.setEnableLoadMore(false);
        loadCardRequests(1, 1, true);

        canhuiAdapter.setEnableLoadMore(false);
        // Both first loads pass notifyListener true, so each can switch the visible list when its
        // answer is empty. If the request list comes back empty, the participant list is shown; if
        // the participant list then also comes back empty, the view switches back to the request
        // list. The Handler is created on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCanhuiList(1, 1, true);
            }
        }, 500);

    }

    /**
     * Each refresh turns load-more off before reloading page 1, so no append can run during the
     * reload. The page-1 success turns load-more back on.
     */
    public void initRefreshListeners() {
        mSwipeRequest.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cardRequestAdapter.setEnableLoadMore(false);
                loadCardRequests(1, 1, false);
            }
        });

        mSwipeCanhui.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                canhuiAdapter.setEnableLoadMore(false);
                loadCanhuiList(1, 1, false);
            }
        });
    }

    /**
     * Asks for the page held in requestPage with loadType 0, so the answer is appended and not
     * used as a replacement.
     */
    public class CardRequestLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is blocked while a further page loads. It is enabled again when the
            // load-more answer or error arrives.
            mSwipeRequest.setEnabled(false);
            loadCardRequests(requestPage, 0,false);
        }
    }

    /**
     * Same pattern as the request listener: refresh is blocked on the participant list until the
     * append answer or error arrives.
     */
    public class CanhuiLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            mSwipeCanhui.setEnabled(false);
            loadCanhuiList(canhuiPage, 0,false);
        }
    }


    /**
     * Stores the activity and the mode; mode is read only when the tip is tapped.
     */
    public void setActivity(ActivityList_history activity, int mode) {
        this.activityInfo = activity;
        this.mode = mode;
    }


    /**
     * Loads one page of up to 10 requests for the activity. loadType 1 replaces the rows and
     * handles the empty-list switch when notifyListener is true; any other loadType appends. The
     * status is the code in the response body, so a reply whose code is not 200 is handled like a
     * failure, after its code is posted on EventBus.
     */
    public void loadCardRequests(int pageNum, final int loadType,boolean notifyListener) {
        Request<CardRequestListBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityCardRequestList", CardRequestListBean.class);
        request.add("activityid", activityInfo.getActivityid());
        request.add("page_num", pageNum);
        request.add("page_size", 10);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<CardRequestListBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopRequestLoading(loadType);
            }

            @Override
            public void onSuccess(Response<CardRequestListBean> homeListBeanResponse) {
                if (homeListBeanResponse.get().getCode() == 200) {
                    if (loadType == 1) {
                        mSwipeRequest.setRefreshing(false);
                        cardRequestAdapter.setEnableLoadMore(true);
                        cardRequestAdapter.setNewData(homeListBeanResponse.get().getCardlist());
                        // Turns load-more off again when the new rows do not fill the list, so a
                        // short first page does not trigger a request for page 2.
                        cardRequestAdapter.disableLoadMoreIfNotFullPage(mRvRequestList);
                        requestPage = 2;

                        //如果没有数据切换到名片交换列表
                        if (notifyListener&&homeListBeanResponse.get().getCardlist().size() == 0) {
                            mFlCanhui.setVisibility(View.VISIBLE);
                            mFlRequest.setVisibility(View.GONE);
                            mTvCardRequestTitle.setSelected(false);
                            mTvCanhuiTitle.setSelected(true);
                        }
                    } else {
                        mSwipeRequest.setEnabled(true);
                        // An empty page ends load-more and leaves requestPage unchanged. With 25
                        // requests, pages 1 and 2 are full, page 3 appends 5 rows and sets
                        // requestPage to 4, and page 4 comes back empty, which calls loadMoreEnd.
                        if (homeListBeanResponse.get().getCardlist().size() > 0) {
                            cardRequestAdapter.addData(homeListBeanResponse.get().getCardlist());
                            requestPage++;
                            cardRequestAdapter.loadMoreComplete();
                        } else {
                            cardRequestAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(homeListBeanResponse.get().getCode()));
                    stopRequestLoading(loadType);
                }
            }
        });
    }

    /**
     * After a failed page-1 load, only the spinner stops. After a failed load-more, refresh is
     * turned back on and the footer is marked failed so the append can be tried again.
     */
    private void stopRequestLoading(int loadType) {
        if (loadType == 1) {
            mSwipeRequest.setRefreshing(false);
        } else {
            mSwipeRequest.setEnabled(true);
            cardRequestAdapter.loadMoreFail();
        }
    }

    /**
     * Same flow as loadCardRequests, for the participant list, except that every access to
     * mSwipeCanhui is null-checked.
     */
    public void loadCanhuiList(int pageNum, final int loadType,boolean notifyListener) {
        Request<CanhuiBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityParticipantCardList", CanhuiBean.class);
        request.add("activityid", activityInfo.getActivityid());
        request.add("page_num", pageNum);
        request.add("page_size", 10);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<CanhuiBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopCanhuiLoading(loadType);
            }

            @Override
            public void onSuccess(Response<CanhuiBean> homeListBeanResponse) {
                if (homeListBeanResponse.get().getCode() == 200) {
                    if (loadType == 1) {
                        if (mSwipeCanhui != null) {
                            mSwipeCanhui.setRefreshing(false);
                        }
                        canhuiAdapter.setEnableLoadMore(true);
                        canhuiAdapter.setNewData(homeListBeanResponse.get().getParticipantlist());
                        canhuiAdapter.disableLoadMoreIfNotFullPage(mRvCanhuiList);
                        canhuiPage = 2;

                        // An empty first participant page, when notifyListener is true, switches
                        // back to the request list and its title.
                        if (notifyListener&&homeListBeanResponse.get().getParticipantlist().size() == 0) {
                            mFlCanhui.setVisibility(View.GONE);
                            mFlRequest.setVisibility(View.VISIBLE);
                            mTvCanhuiTitle.setSelected(false);
                            mTvCardRequestTitle.setSelected(true);
                        }

                    } else {
                        if (mSwipeCanhui != null) {
                            mSwipeCanhui.setEnabled(true);
                        }
                        if (homeListBeanResponse.get().getParticipantlist().size() > 0) {
                            canhuiAdapter.addData(homeListBeanResponse.get().getParticipantlist());
                            canhuiPage++;
                            canhuiAdapter.loadMoreComplete();
                        } else {
                            canhuiAdapter.loadMoreEnd();
                        }
                    }

                } else {

                    EventBus.getDefault().post(new IntWrapper(homeListBeanResponse.get().getCode()));
                    stopCanhuiLoading(loadType);
                }
            }
        });
    }

    /**
     * Same split as stopRequestLoading: page-1 failures only stop the spinner, and load-more
     * failures turn refresh back on and fail the footer.
     */
    private void stopCanhuiLoading(int loadType) {
        if (loadType == 1) {
            if (mSwipeCanhui != null) {
                mSwipeCanhui.setRefreshing(false);
            }
        } else {
            if (mSwipeCanhui != null) {
                mSwipeCanhui.setEnabled(true);
            }
            canhuiAdapter.loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guest_card;
    }

    /**
     * Tapping the tip in mode 1 opens the buy dialog for limit type 1 or the password dialog for
     * limit type 2; any other limit type or mode does nothing. Each title tap toggles which list
     * is visible. For example, tapping the request title while the request list is showing
     * switches to the participant list.
     */
    @Override
    @OnClick()
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_tip:
                switch (mode) {
                    case 1:
                        if (guestLiveActivity == null) {
                            // The host is cast and cached the first time. The cast throws if the
                            // host is not a GuestLiveActivity.
                            guestLiveActivity = (GuestLiveActivity) getActivity();
                        }
                        if (activityInfo.getA_limit_type() == 1) {
                            guestLiveActivity.showBuyDialog();
                        } else if (activityInfo.getA_limit_type() == 2) {
                            guestLiveActivity.showPasswordDialog();
                        }
                        break;
                    case 2:

                        break;
                }
                break;
            case R.id.tv_card_request_title:
                if (mFlRequest.getVisibility() == View.VISIBLE) {
                    mFlCanhui.setVisibility(View.VISIBLE);
                    mFlRequest.setVisibility(View.GONE);
                    mTvCardRequestTitle.setSelected(false);
                    mTvCanhuiTitle.setSelected(true);
                } else {
                    mFlCanhui.setVisibility(View.GONE);
                    mFlRequest.setVisibility(View.VISIBLE);
                    mTvCanhuiTitle.setSelected(false);
                    mTvCardRequestTitle.setSelected(true);
                }
                break;

            case R.id.tv_canhui_title:
                if (mFlCanhui.getVisibility() == View.VISIBLE) {
                    mFlCanhui.setVisibility(View.GONE);
                    mFlRequest.setVisibility(View.VISIBLE);
                    mTvCanhuiTitle.setSelected(false);
                    mTvCardRequestTitle.setSelected(true);
                } else {
                    mFlCanhui.setVisibility(View.VISIBLE);
                    mFlRequest.setVisibility(View.GONE);
                    mTvCanhuiTitle.setSelected(true);
                    mTvCardRequestTitle.setSelected(false);
                }
                break;
        }
    }


    /**
     * Answers an exchange by its exchangeid, taken from the request adapter or the participant
     * adapter at the given position, with cx_state 1 (exchange) or 2 (ignore). Network errors show
     * a toast. Any body code other than 200 is posted on EventBus and leaves the row unchanged.
     */
    public void exchangeCard(final int position, final int cxState,final boolean isCardRequest) {
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/processExchangeCardRequest", RequestMethod.POST);
        if(isCardRequest)
        request.add("exchangeid", cardRequestAdapter.getItem(position).getExchangeid());
        else
        request.add("exchangeid", canhuiAdapter.getItem(position).getExchangeid());
        request.add("cx_state", cxState);

        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<Integer> stringResponse) {
                // The response body is the bare status code.
                if (stringResponse.get() == 200) {
                    // An answered request is removed from the request list. A participant row
                    // stays in place and is redrawn with is_exchange set to 1.
                    if (isCardRequest) {
                        if (cxState == 1) {
                            ToastUtils.show("交换名片成功！");
                        } else {
                            ToastUtils.show("已忽略！");
                        }
                        cardRequestAdapter.remove(position);
                    } else {
                        canhuiAdapter.getItem(position).setIs_exchange(1);
                        canhuiAdapter.notifyItemChanged(position);
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(stringResponse.get()));
                }
            }
        });
    }

    /**
     * urlPath chooses follow or unfollow, and provid is sent as target_userid. On code 200, action
     * 1 sets is_follower to 0 and any other action sets it to 1; then only that row is redrawn.
     */
    public void toggleFollow(String provid, String urlPath, final int action, final int position) {
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + urlPath);
        request.add("target_userid", provid);

        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    if (action == 1) {
                        followState = 0;
                        canhuiAdapter.getItem(position).setIs_follower(followState);
                    } else {
                        followState = 1;
                        canhuiAdapter.getItem(position).setIs_follower(followState);
                    }
                    canhuiAdapter.notifyItemChanged(position);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Adds nothing to the base error handling, so the follow button keeps its old
                // state.
                super.onError(e);
            }
        });
    }


    /**
     * Sends the row's card_userid as f_userid together with the activity id, cx_type 0 and
     * cx_resource 0. On code 200 it shows a toast, sets the row's is_exchange to 0 and redraws
     * that row. Any other code is posted on EventBus.
     */
    public void sendCard(final int position) {
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/exchangeUserCard");
        request.add("f_userid", canhuiAdapter.getItem(position).getCard_userid());//交换名片好友id
        request.add("activityid", activityInfo.getActivityid());
        request.add("cx_type", 0);
        request.add("cx_resource", 0);

        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> stringResponse) {
                if (stringResponse.get() == 200) {
                    ToastUtils.show("名片已递出！");
                    canhuiAdapter.getItem(position).setIs_exchange(0);
                    canhuiAdapter.notifyItemChanged(position);
                } else {
                    EventBus.getDefault().post(new IntWrapper(stringResponse.get()));
                }
            }
        });
    }

    public void refreshCanhuiAdapter(int position) {
        mRvRequestList.setAdapter(cardRequestAdapter);
    }

    @Override
    public void onEventMainThread(Message msg) {
        switch (EventType.values()[msg.what]) {
            case MSG_OPEN_FUTURES:
                if (mLlCardLayout != null && mTvTip != null) {
                    if (activityInfo.getA_state() == 0) {
                        mTvTip.setVisibility(View.GONE);
                        mLlCardLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
