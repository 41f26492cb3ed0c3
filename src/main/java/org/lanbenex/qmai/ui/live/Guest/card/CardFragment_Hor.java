/*
 * Shows a dialog docked to the right, a third of the screen wide, with two paged lists for one
 * activity: incoming card-exchange requests and participant cards. Tapping a title switches
 * between the two lists. setActivityData must supply the activity and dismiss callback before the
 * view is created. updateCardLayout then either shows a tip or loads page 1 of both lists, and
 * pull-to-refresh and load-more reuse the same two loaders with an action flag. Row buttons send
 * accept/reject, follow/unfollow or send-card requests and patch the affected row on a 200 code.
 * Other codes are posted to EventBus as an IntWrapper, and a MSG_OPEN_FUTURES Message opens the
 * lists.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.app.DialogFragment;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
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
import org.lanbenex.qmai.ui.live.Host.fragment.DismissListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class CardFragment_Hor extends DialogFragment {
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_card_request_title)
    TextView mTvCardRequestTitle;
    @BindView(R.id.rv_request_list)
    RecyclerView mRvRequestList;
    @BindView(R.id.tv_canhui_title)
    TextView mTvCanhuiTitle;
    @BindView(R.id.rv_canhui_list)
    RecyclerView mRvCanhuiList;
    @BindView(R.id.fl_request)
    FrameLayout mFlRequest;
    @BindView(R.id.fl_canhui)
    FrameLayout mFlCanhui;
    @BindView(R.id.swipe_request)
    SwipeRefreshLayout mSwipeRequest;
    @BindView(R.id.swipe_canhui)
    SwipeRefreshLayout mSwipeCanhui;
    @BindView(R.id.ll_card_layout)
    LinearLayout mLlCardLayout;

    /**
     * Set only through setActivityData and called in onDismiss, so it must be set before the
     * dialog can be dismissed.
     */
    DismissListener hostCallback;
    private HorParticipantAdapter canhuiAdapter; //参会名片adapter
    private HorCardRequestAdapter requestAdapter;//请求交换名片adapter
    public ActivityList_history activityList;
    private SelfInfoBean.UserinfoEntity userInfo; //自己的useInfo
    /**
     * Next page to ask for on load-more; page 1 comes from a refresh, so it starts at 2 and is
     * reset to 2 after every successful refresh.
     */
    public int requestPage = 2;
    public int canhuiPage = 2;
    private int tabState = 0;

    private boolean isSelfActivity = false; //是否是自己创建的活动

    /**
     * Shared by every participant row: each follow click overwrites it with that row's
     * is_follower, and toggleFollow writes the new value back into the row.
     */
    private int followerState;  //参会人员是否关注状态  0:自己没有关注他 1:自己已经关注了他
    /**
     * Holds only the most recent exchange or follow call, because processCardExchange,
     * toggleFollow and exchangeCard each overwrite it; list loads are not stored here.
     */
    private Subscription requestSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflating because requestWindowFeature has to be called before the dialog
        // gets its content.
        setupDialogWindow();
        View view = inflater.inflate(R.layout.fragment_guest_card_hor, container);
        ButterKnife.bind(this, view);
        // initViews must come before updateCardLayout, which may call loadCardLists and use the
        // adapters created here.
        initViews();
        updateCardLayout();
        // Paired with the unregister in onDestroy; needed for the Message events handled in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        return view;
    }

    public SelfInfoBean.UserinfoEntity getSelfUserInfo() {
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }

    /**
     * Makes a borderless, transparent, undimmed full-height panel on the right edge; for example,
     * a 1920 px wide screen gives a 640 px wide dialog.
     */
    private void setupDialogWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams. FLAG_FULLSCREEN);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置位置
        dialogWindow.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置屏幕灰度
        lp.dimAmount = 0.0f;
        lp.width = ScreenUtils.getScreenWidth(getActivity()) / 3;
        lp.height =  WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Does nothing while no activity is set; otherwise the owner always sees the lists, and other
     * users see either a tip or the lists depending on a_limit_type and is_buy.
     */
    public void updateCardLayout() {
        if (activityList == null) {
            return;
        }
        if (isSelfActivity) {
            //自己的活动，直接开放名片列表
            mLlCardLayout.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
            loadCardLists();
        }
        else if (activityList.getA_limit_type() == 1) {
            //1 付费可见
            if (activityList.getIs_buy() == 0) {
                // Paid activity not yet bought (is_buy 0): hide the lists and ask for payment; no
                // data is loaded.
                mLlCardLayout.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(getResources().getString(R.string.card_neet_pay_tip));
            }
            else {
                // Paid activity already bought: show the lists and load them.
                mLlCardLayout.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.GONE);
                loadCardLists();
            }
        }
        else if (activityList.getA_limit_type() == 2) {
            //2 凭证可见
            mLlCardLayout.setVisibility(View.GONE);
            // Credential-gated activity: the lists stay hidden in every case here, and only a
            // MSG_OPEN_FUTURES event opens them.
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(getResources().getString(R.string.card_neet_password));
        }
        else {
            //默认都可见
            mLlCardLayout.setVisibility(View.VISIBLE);
            // Any other a_limit_type value, such as 0, falls back to showing the lists.
            mTvTip.setVisibility(View.GONE);
            loadCardLists();
        }
    }

    /**
     * Turns off load-more on both adapters first so a scroll cannot start a page-2 load while page
     * 1 is being fetched; each successful refresh turns it back on.
     */
    public void loadCardLists() {
        requestAdapter.setEnableLoadMore(false);
        canhuiAdapter.setEnableLoadMore(false);
        loadRequestList(1, 1);
        loadCanhuiList(1, 1);
    }

    public void initViews() {
        userInfo = getSelfUserInfo();
        // Dereferences activityList directly, so this throws if setActivityData was not called
        // before the view was created.
        isSelfActivity = userInfo.getUserid().equals(activityList.getA_userid()) ? true : false;
        mRvRequestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCanhuiList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each list gets its own adapter, and the request tab is marked as the selected title at
        // the end.
        requestAdapter = new HorCardRequestAdapter(getActivity(), Glide.with(this));
        canhuiAdapter = new HorParticipantAdapter(getActivity(), Glide.with(this));

        mRvRequestList.setAdapter(requestAdapter);
        mRvCanhuiList.setAdapter(canhuiAdapter);

        requestAdapter.setOnItemChildClickListener(new RequestChildClick());
        canhuiAdapter.setOnItemChildClickListener(new CanhuiChildClick());

        canhuiAdapter.setOnLoadMoreListener(new CanhuiLoadMore(), mRvCanhuiList);
        requestAdapter.setOnLoadMoreListener(new RequestLoadMore(), mRvRequestList);

        setupRefreshListeners();
        mTvCardRequestTitle.setSelected(true);
    }

    // 名片请求项 子控件点击事件
    public class RequestChildClick implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Both buttons need the user's card to be verified (u_card_auth 1); accept sends
            // cx_state 1 and the cancel button sends cx_state 2, both keyed on the request row's
            // exchangeid.
            switch (view.getId()) {
                case R.id.btn_send_card: //直接交换名片按钮
                {
                    if (userInfo.getU_card_auth() == 1) { //名片已认证
                        processCardExchange(position, 1, true);
                    }
                    else {
                        ToastUtils.show("您未通过名片认证");
                    }
                    break;
                }
                case R.id.tv_cancle: { //取消 按钮
                    if (userInfo.getU_card_auth() == 1) { //名片已认证
                        processCardExchange(position, 2, true);
                    }
                    else {
                        ToastUtils.show("您未通过名片认证");
                    }
                    break;
                }
            }
        }
    }

    //参会人员 子控件点击事件
    public class CanhuiChildClick implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.btn_follow: //关注 用户
                {
                    // is_follower 1 sends the unfollow call with action 1; any other value sends
                    // the follow call with action 2.
                    followerState = canhuiAdapter.getItem(position).getIs_follower();
                    if(followerState == 1){
                        toggleFollow(canhuiAdapter.getItem(position).getCard_userid()
                                , "/users/unfollowUser",1, position);
                    } else {
                        toggleFollow(canhuiAdapter.getItem(position).getCard_userid()
                                ,"/users/followUser", 2, position);
                    }
                    break;
                }
                case R.id.btn_send_card: { //直接发送 名片
                    if (userInfo.getU_card_auth() == 1) { //名片已认证
                        // With a verified card, is_other_exchange 0 accepts through
                        // processCardExchange using the participant row's exchangeid; any other
                        // value sends this user's card through exchangeCard.
                        if (canhuiAdapter.getItem(position).getIs_other_exchange() == 0) {
                            //我在前端请求了交换名片， 需要在后台等待处理结果
                            processCardExchange(position, 1, false);
                        }
                        else {
                            //交换对方请求的名片
                            exchangeCard(position);
                        }
                    }
                    else {
                        ToastUtils.show("您未通过名片认证");
                    }
                    break;
                }
            }

        }
    }

    /**
     * Must be called before the fragment's view is created and before it can be dismissed.
     */
    public void setActivityData(ActivityList_history actList, DismissListener callback) {
        activityList = actList;
        hostCallback = callback;
    }

    /**
     * action 1 replaces the list with the given page, and any other action appends it. Every
     * outcome stops the refresh spinner or load-more footer.
     */
    public void loadRequestList(final int page, final int action) { //action = 1时是刷新，否则是加载更多
        Request<CardRequestListBean> mRequest = new GsonRequest<CardRequestListBean>(AnyRTCApplication.serverUrl+"/activity/getActivityCardRequestList", CardRequestListBean.class);
        mRequest.add("activityid", activityList.getActivityid());
        mRequest.add("page_num", page);
        // Pages hold 10 items.
        mRequest.add("page_size", 10);

        RequestExecutor.getInstance().execute(mRequest, new SimpleSubscriber<Response<CardRequestListBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopRequestLoading(action);
            }

            @Override
            public void onNext(Response<CardRequestListBean> cardRequestListBeanResponse) {
                // The HTTP call can succeed while the server returns its own code in the body;
                // only 200 counts as data.
                if (cardRequestListBeanResponse.get().getCode() == 200) {
                    if (action == 1) {//刷新
                        mSwipeRequest.setRefreshing(false);
                        // Re-enables load-more, which the refresh listener or loadCardLists turned
                        // off, then disables it again when the first page does not fill the list.
                        requestAdapter.setEnableLoadMore(true);
                        requestAdapter.setNewData(cardRequestListBeanResponse.get().getCardlist());
                        requestAdapter.disableLoadMoreIfNotFullPage(mRvRequestList);
                        requestPage = 2;
                    }
                    else {
                        // Re-enables pull-to-refresh, which RequestLoadMore disabled while the
                        // next page was loading.
                        mSwipeRequest.setEnabled(true);
                        // An empty page ends load-more for good, and requestPage is left
                        // unchanged; for example, after page 2 returns 3 items requestPage becomes
                        // 3, and if page 3 is empty it stays 3.
                        if (cardRequestListBeanResponse.get().getCardlist().size() > 0) {
                            requestAdapter.addData(cardRequestListBeanResponse.get().getCardlist());
                            requestPage++;
                            requestAdapter.loadMoreComplete();
                        }
                        else{
                            requestAdapter.loadMoreEnd();
                        }
                    }
                }
                else {
                    //其他的接口返回错误
                    EventBus.getDefault().post(new IntWrapper(cardRequestListBeanResponse.get().getCode()));
                    // Non-200 codes go to whatever EventBus subscriber handles IntWrapper, then
                    // the loading indicator is cleared as if the call had failed.
                    stopRequestLoading(action);
                }
            }
        });
    }

    /**
     * For a refresh only the spinner is stopped and the old rows stay; for load-more, refresh is
     * re-enabled and the footer is marked failed so the page can be requested again.
     */
    private void stopRequestLoading(int action) {
        if (action == 1) {
            mSwipeRequest.setRefreshing(false);
        }
        else {
            mSwipeRequest.setEnabled(true);
            requestAdapter.loadMoreFail();
        }
    }

    /**
     * Same flow as loadRequestList, for participant cards: action 1 replaces with page 1, anything
     * else appends, and canhuiPage tracks the next page.
     */
    public void loadCanhuiList(final int page, final int action) { //action = 1时是刷新，否则是加载更多
        Request<CanhuiBean> mRequest = new GsonRequest<CanhuiBean>(AnyRTCApplication.serverUrl+"/activity/getActivityParticipantCardList", CanhuiBean.class);
        mRequest.add("activityid", activityList.getActivityid());
        mRequest.add("page_num", page);
        mRequest.add("page_size", 10);

        RequestExecutor.getInstance().execute(mRequest, new SimpleSubscriber<Response<CanhuiBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopCanhuiLoading(action);
            }

            @Override
            public void onNext(Response<CanhuiBean> canhuiBeanResponse) {
                if (canhuiBeanResponse.get().getCode() == 200) {
                    if (action == 1) {//刷新
                        mSwipeCanhui.setRefreshing(false);
                        canhuiAdapter.setEnableLoadMore(true);
                        canhuiAdapter.setNewData(canhuiBeanResponse.get().getParticipantlist());
                        canhuiAdapter.disableLoadMoreIfNotFullPage(mRvCanhuiList);
                        canhuiPage = 2;
                    }
                    else {
                        mSwipeCanhui.setEnabled(true);
                        // An empty participant page ends load-more and leaves canhuiPage as it is.
                        if (canhuiBeanResponse.get().getParticipantlist().size() > 0 ) {
                            canhuiAdapter.addData(canhuiBeanResponse.get().getParticipantlist());
                            canhuiPage++;
                            canhuiAdapter.loadMoreComplete();
                        }
                        else {
                            canhuiAdapter.loadMoreEnd();
                        }
                    }
                }
                else {
                    //其他的接口返回错误
                    EventBus.getDefault().post(new IntWrapper(canhuiBeanResponse.get().getCode()));
                    // Same handling as the request list: post the code, then clear the spinner or
                    // mark load-more as failed.
                    stopCanhuiLoading(action);
                }
            }
        });
    }

    private void stopCanhuiLoading(int action) {
        if (action == 1) {
            mSwipeCanhui.setRefreshing(false);
        }
        else {
            mSwipeCanhui.setEnabled(true);
            canhuiAdapter.loadMoreFail();
        }
    }

    /**
     * A pull always reloads page 1 with action 1, which also resets the matching page counter on
     * success.
     */
    public void setupRefreshListeners() {
        mSwipeRequest.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                loadRequestList(1, 1);
            }
        });

        mSwipeCanhui.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                canhuiAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                loadCanhuiList(1, 1);
            }
        });
    }

    //名片请求 上拉加载监听
    public class RequestLoadMore implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Disables pull-to-refresh so a refresh cannot replace the list while a page is being
            // appended; the loader re-enables it on every outcome.
            mSwipeRequest.setEnabled(false);
            loadRequestList(requestPage, 0);
        }
    }

    //参会人员 上拉加载监听
    public class CanhuiLoadMore implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Same guard for the participant list before requesting canhuiPage.
            mSwipeCanhui.setEnabled(false);
            loadCanhuiList(canhuiPage, 0);
        }
    }

    /**
     * Either title toggles the panels: tapping the request title while the request panel is shown
     * switches to the participant panel, and the reverse holds for the participant title.
     */
    @OnClick({R.id.tv_card_request_title, R.id.tv_canhui_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card_request_title: { //名片请求
                if (mFlRequest.getVisibility() == View.VISIBLE) {
                   mFlCanhui.setVisibility(View.VISIBLE);
                   mFlRequest.setVisibility(View.GONE);
                   mTvCardRequestTitle.setSelected(false);
                   mTvCanhuiTitle.setSelected(true);

                }
                else {
                    mFlCanhui.setVisibility(View.GONE);
                    mFlRequest.setVisibility(View.VISIBLE);
                    mTvCanhuiTitle.setSelected(false);
                    mTvCardRequestTitle.setSelected(true);
                }
                break;
            }
            case R.id.tv_canhui_title: { //参会人员
                if (mFlCanhui.getVisibility() == View.VISIBLE) {
                    mFlCanhui.setVisibility(View.GONE);
                    mFlRequest.setVisibility(View.VISIBLE);
                    mTvCanhuiTitle.setSelected(false);
                    mTvCardRequestTitle.setSelected(true);
                }
                else {
                    mFlCanhui.setVisibility(View.VISIBLE);
                    mFlRequest.setVisibility(View.GONE);
                    mTvCardRequestTitle.setSelected(false);
                    mTvCanhuiTitle.setSelected(true);
                }
                break;
            }
        }
    }

    /**
     * UserState becomes cx_state. isTabRequest picks which adapter's row supplies the exchangeid
     * and how that row is updated on success.
     */
    public void processCardExchange(final int position, final int UserState, final boolean isTabRequest) { //isTabRequest标识是否是名片请求，由于复用，两个adapter的对应的数据结构不一样，所以需要以这个字段区分
        CodeRequest mRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/users/processExchangeCardRequest", RequestMethod.POST);
        if (isTabRequest) {
            mRequest.add("exchangeid", requestAdapter.getItem(position).getExchangeid());
        }
        else {
            mRequest.add("exchangeid", canhuiAdapter.getItem(position).getExchangeid());
        }
        mRequest.add("cx_state", UserState); //0.待确定 1.接受  2.拒绝
        // position is fixed at click time, and the same index is used again when the response
        // arrives.
        requestSubscription = RequestExecutor.getInstance().execute(mRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onNext(Response<Integer> integerResponse) {
                if (integerResponse.get() == 200) {
                    //名片处理请求成功
                    Message msg = new Message();
                    // Announces the handled request on EventBus as a Message whose what is the
                    // event's ordinal.
                    msg.what = EventType.MSG_PASS_CARD_REQUEST.ordinal();
                    EventBus.getDefault().post(msg);

                    // Request-tab rows are removed once handled, and the toast shows "accepted"
                    // only for UserState 1; participant rows stay and are marked exchanged.
                    if (isTabRequest) {
                        if (UserState == 1) {
                            ToastUtils.show("交换名片成功！");
                        }
                        else{
                            ToastUtils.show("已忽略！");
                        }
                        //刷新列表
                        requestAdapter.remove(position);
                    }
                    else {
                        //更新请求状态
                        canhuiAdapter.getItem(position).setIs_exchange(1);
                        canhuiAdapter.notifyItemChanged(position);
                    }
                }
                else {
                    //其他的接口返回错误
                    EventBus.getDefault().post(new IntWrapper(integerResponse.get()));
                }
            }
        });
    }

    //关注/取消关注用户
    public void toggleFollow(final String userId, String url, final int action, final int position) {
        // url is the relative follow or unfollow path chosen by CanhuiChildClick, appended to the
        // server base URL.
        Request mRequest = new CodeRequest(AnyRTCApplication.serverUrl + url);
        mRequest.add("target_userid", userId);
        requestSubscription = RequestExecutor.getInstance().execute(mRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onNext(Response<Integer> integerResponse) {
                if (integerResponse.get() == 200) {
                    // The new state is the opposite of the one sent: unfollow (1) stores 0 and
                    // follow (2) stores 1, then the row is rebound to redraw its button.
                    if (action == 1) { //action 1:取消关注用户   2:关注用户
                      followerState = 0;
                        canhuiAdapter.getItem(position).setIs_follower(followerState);
                    }
                    else{
                        followerState = 1;
                        canhuiAdapter.getItem(position).setIs_follower(followerState);
                    }
                    canhuiAdapter.notifyItemChanged(position);
                }
                else {
                    //其他的接口返回错误
                    EventBus.getDefault().post(new IntWrapper(integerResponse.get()));
                }
            }

            // Failures go only to SimpleSubscriber's own handling, so the row keeps its old follow
            // state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends this user's card to the participant at position for the current activity. On a 200
     * code it marks the row exchanged (is_exchange 1) so it redraws.
     */
    public void exchangeCard(final int position) {
        CodeRequest mRequest = new CodeRequest(AnyRTCApplication.serverUrl+ "/users/exchangeUserCard");
        mRequest.add("f_userid", canhuiAdapter.getItem(position).getCard_userid());
        mRequest.add("activityid", activityList.getActivityid());
        mRequest.add("cx_type", 0); // 0:我主动发送名片 1:对方发送名片
        mRequest.add("cx_resource", 0); // 0:参会人员列表 1:接受名片请求
        // The result is a bare server code, so anything but 200 is passed on as an IntWrapper with
        // no change to the row.
        requestSubscription = RequestExecutor.getInstance().execute(mRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<Integer> integerResponse) {
                if (integerResponse.get() == 200) {//交换成功
                    ToastUtils.show("名片已递出！");
                    canhuiAdapter.getItem(position).setIs_exchange(1);
                    canhuiAdapter.notifyItemChanged(position);
                }
                else {
                    //其他的接口返回错误
                    EventBus.getDefault().post(new IntWrapper(integerResponse.get()));
                }
            }
        });
    }

    /**
     * Cancels only the last stored exchange or follow call; list loads are not held in
     * requestSubscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestSubscription!=null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        // Matches the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        // message.what must be a valid EventType ordinal, or the array lookup throws; values other
        // than MSG_OPEN_FUTURES are ignored.
        switch (EventType.values()[message.what]) {
            case MSG_OPEN_FUTURES: {
                // The bound views are null if the event arrives before the view is bound or after
                // the bindings are cleared.
                if (mLlCardLayout == null || mTvTip == null) {
                    return;
                }
                mLlCardLayout.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.GONE);
                // Opens the lists and loads them no matter which tip updateCardLayout showed.
                loadCardLists();
            }
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        // Throws if setActivityData was never called, since hostCallback would be null.
        hostCallback.onDismissed();//回调接口
    }

}
