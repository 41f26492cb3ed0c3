/*
 * Shows the comments of a recorded activity next to a card describing its host, and lets the
 * viewer post comments, tip, follow and exchange cards. The owning screen calls init with an
 * external comment-count label and the activity. If the views are not bound yet, initViews repeats
 * that call later. After that, setupRecyclerView loads page 1, refreshAccessState may hide the
 * list behind a pay or password tip, and loadHostInfo fills the card. Results of follow and card
 * actions come back through UserCardPresenter callbacks and are broadcast as EventBus Messages,
 * which onEventMainThread also applies. Server codes other than 200 are posted as IntWrapper
 * events.
 */
package org.lanbenex.qmai.ui.playback.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.MessageBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.live.usercard.UserCardPresenter;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.lanbenex.qmai.ui.playback.adapter.CommentAdapter;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;
import org.lanbenex.qmai.ui.widget.dialog.KeyboardDialogFragment;
import org.lanbenex.qmai.ui.widget.dialog.SendMoneyDialog;
import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, UserCardPresenter.UserCardView, HostInfoDialog.HomeClickListener {
    /**
     * Next page to request on load-more. It starts at 2 because both setup and refresh always
     * fetch page 1 first. Each load-more that returns a non-empty page adds one: after a refresh
     * it is 2, and after page 2 arrives with rows it is 3.
     */
    int pageNum = 2;
    private SelfInfoBean selfInfo;
    ActivityList_history activityInfo;
    UserSummaryInfo.UserinfoEntity hostUserInfo;
    private CommentAdapter commentAdapter;
    /**
     * Decides which endpoint the follow button calls. It is set from the host info response and
     * from follow events handled in onEventMainThread.
     */
    private boolean isFollowing;
    private HostInfoDialog userInfoDialog;
    private SendMoneyDialog sendMoneyDialog;
    UserCardPresenter presenter;
    /**
     * Set lazily the first time the access tip is tapped, by casting the host activity.
     */
    VideoPlayActivity videoActivity;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The presenter is created first, so button clicks always find it. activityInfo is
        // non-null here only if init ran before the views were bound. That earlier call stopped at
        // the recyclerView check, so this call completes it with the saved count view.
        initPresenter();
        if (activityInfo != null) init(commentCountView, activityInfo);
    }

    /**
     * The checks run in order. The viewer's own activity always shows the list. Otherwise limit
     * type 1 shows the pay tip, 2 shows the password tip, and any other value shows the list. Any
     * exception, such as missing self info, is swallowed and leaves visibility as it was.
     */
    public void refreshAccessState() {
        if (activityInfo == null) return;
        try {
            // Self info is read again here instead of relying on the field, so a refreshed profile
            // is picked up.
            selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
            if (activityInfo.getA_userid().equals(selfInfo.getUserinfo().getUserid())) {
                //本人发起的活动
                mLlListLayout.setVisibility(View.VISIBLE);
                mTvLiveTypeTip.setVisibility(View.GONE);
            } else if (activityInfo.getA_limit_type() == 1) {
                //需要付费
                mLlListLayout.setVisibility(View.GONE);
                mTvLiveTypeTip.setVisibility(View.VISIBLE);
                mTvLiveTypeTip.setText(getResources().getString(R.string.neet_pay_tip));
            } else if (activityInfo.getA_limit_type() == 2) {
                //需要密码
                mLlListLayout.setVisibility(View.GONE);
                mTvLiveTypeTip.setVisibility(View.VISIBLE);
                mTvLiveTypeTip.setText(getResources().getString(R.string.neet_password));
            } else {
                //无限制
                mLlListLayout.setVisibility(View.VISIBLE);
                mTvLiveTypeTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void initPresenter() {
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        presenter = new UserCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.comment_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_host_name)
    TextView tvHostName;
    @BindView(R.id.tv_act_num)
    TextView tvActNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_is_auth)
    ImageView tvIsAuth;
    @BindView(R.id.btn_follow)
    ImageButton btnFollow;
    @BindView(R.id.card_dialog)
    CardView cardDiaalog;
    @BindView(R.id.btn_send_card)
    TextView btnSendCard;
    @BindView(R.id.ibtn_close)
    ImageButton ibtnClose;
    @BindView(R.id.tv_live_type_tip)
    TextView mTvLiveTypeTip;
    @BindView(R.id.rl_list_layout)
    RelativeLayout mLlListLayout;
    @BindView(R.id.edit_message)
    TextView editMessage;
    @BindView(R.id.ll_input_v)
    LinearLayout mLlInputV;

    /**
     * Label owned by the caller and handed in through init. It may be null, so every write checks
     * it first. Its text shows the number of comments held locally.
     */
    private TextView commentCountView;

    @OnClick({R.id.btn_follow, R.id.btn_send_card, R.id.ibtn_close, R.id.edit_message,R.id.tv_live_type_tip,R.id.fl_icon,R.id.money})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_icon:
                try {
                    // Opens the host's user card. The constructor receives true for host mode, and
                    // the listener is this fragment so that onHomeClick runs. Without self info
                    // nothing happens, and exceptions are swallowed.
                    if (selfInfo != null) {
                        uesrinfo_dialog_params params = new uesrinfo_dialog_params(activityInfo.getA_userid(), selfInfo.getUserinfo().getUserid(), activityInfo.getA_userid(), activityInfo.getActivityid() + "");
                        userInfoDialog = new HostInfoDialog(getActivity(), true,requestManager);
                        userInfoDialog.setListener(this);
                        userInfoDialog.loadUserSummary(params, true);
                        userInfoDialog.show();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.money:
                try {
                    // Tipping your own activity is refused before any dialog is built. onReset
                    // opens the recharge screen. onAmountChanged shows the returned text, closes
                    // the dialog and hides the keyboard. onClosed only hides the keyboard.
                    if (selfInfo.getUserinfo().getUserid().equals(activityInfo.getA_userid())){
                        ToastUtils.show("不能打赏自己");
                        return;
                    }
                    sendMoneyDialog = new SendMoneyDialog(getActivity(), new PredictingListenerAdapter(){
                        @Override
                        public void onReset() {
                            super.onReset();
                            launchActivity(RechargeActivity.class);
                        }

                        @Override
                        public void onAmountChanged(String surplus, double balance) {
                            ToastUtils.show(surplus);
                            if (sendMoneyDialog != null) sendMoneyDialog.dismiss();
                            KeyboardUtils.hideKeyboard(getActivity());
                        }

                        @Override
                        public void onClosed() {
                            KeyboardUtils.hideKeyboard(getActivity());
                        }
                    });
                    // The activity id is turned into a String by concatenation, which also makes a
                    // numeric id into text.
                    sendMoneyDialog.setActivityId(activityInfo.getActivityid() + "");
                    sendMoneyDialog.show();
                } catch (Exception e) {
                }

                break;
            case R.id.tv_live_type_tip :
                // This case assumes the host activity is a VideoPlayActivity. The cast throws
                // otherwise. Limit type 1 opens the buy dialog, type 2 opens the password dialog,
                // and any other type does nothing.
                if(videoActivity==null){
                    videoActivity = (VideoPlayActivity)getActivity();
                }
                if (activityInfo.getA_limit_type() == 1) {
                    videoActivity.showBuyDialog();

                }else if (activityInfo.getA_limit_type() == 2) {
                    videoActivity.showPasswordDialog();
                }
                break;

            case R.id.btn_follow:
                // Unfollow uses flag 1 and follow uses flag 2. The button does not change here; it
                // changes later, when the presenter calls setFollowing.
                if (isFollowing) {
                    presenter.followOrUnfollow(activityInfo.getA_userid(), "/users/unfollowUser", 1);
                } else {
                    presenter.followOrUnfollow(activityInfo.getA_userid(), "/users/followUser", 2);
                }
                break;
            case R.id.btn_send_card:
                try {
                    // Giving your own activity a card is refused. With card auth 1, an
                    // is_other_exchange of 0 answers the host's existing exchange by its
                    // exchangeid, and any other value starts a new exchange for this activity.
                    // Without card auth, the business-card dialog opens. If hostUserInfo is still
                    // null because loadHostInfo has not returned, the call throws and the
                    // exception is swallowed.
                    if (selfInfo.getUserinfo().getUserid().equals(activityInfo.getA_userid())) {
                        ToastUtils.show("不能给自己递名片");
                        return;
                    }
                    if(selfInfo.getUserinfo().getU_card_auth()==1){
                        if (hostUserInfo.getIs_other_exchange() == 0) {
                            presenter.processExchangeCardRequest(hostUserInfo.getExchangeid(), 1);
                        } else {
                            presenter.exchangeUserCard(activityInfo.getA_userid(), "" + activityInfo.getActivityid(), 0, 0);
                        }
                    }else {
                        ((AppBaseActivity)getActivity()).showBusinessCardDialog();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.ibtn_close:
                if (cardDiaalog != null)
                    cardDiaalog.setVisibility(View.GONE);
                break;
            case R.id.edit_message:
                showKeyboardDialog();
                break;
        }
    }

    /**
     * The inline input bar is hidden while the dialog is open and shown again when it is
     * dismissed. Empty text from the dialog is dropped silently, so the empty-content toast in
     * sendMessage only appears for direct callers.
     */
    private void showKeyboardDialog() {
        KeyboardDialogFragment dialog = new KeyboardDialogFragment();
        dialog.setHorizontal(false);
        dialog.show(activity.getFragmentManager(), "KeyboardDialogFragment");
        if(mLlInputV!=null) mLlInputV.setVisibility(View.GONE);
        dialog.setListener(new KeyboardDialogFragment.SendListener() {

            @Override
            public void onSend(String inputText) {
                if (TextUtils.isEmpty(inputText)) {
                    return;
                }
                sendMessage(inputText);
            }

            @Override
            public void onDismissed(DialogFragment fragment) {
                if(mLlInputV!=null) mLlInputV.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a comment entity from the viewer's self info and the current activity. The server
     * receives it as one JSON string inside a JSON array: ja.add(s) stores a string primitive, so
     * message_detail looks like ["{\"c_activityid\":...}"] with the inner quotes escaped.
     * watcher_number is always sent as 0.
     */
    public void sendMessage(String mInputMsg) {
        if (TextUtils.isEmpty(mInputMsg)) {
            ToastUtils.show("内容不能为空");
            return;
        }
        final String message_detail;
        final String message_from;
        final String message_from_name;
        final String message_from_icon;

        message_from = selfInfo.getUserinfo().getUserid();
        message_from_name = selfInfo.getUserinfo().getU_nickname();
        message_from_icon = selfInfo.getUserinfo().getU_icon();
        int watcher_number = 0;
        final MessageBean.MessageListBean chatEntity = new MessageBean.MessageListBean();
        chatEntity.setC_activityid(activityInfo.getActivityid());
        chatEntity.setC_userid(message_from);
        chatEntity.setC_nickname(message_from_name);
        chatEntity.setC_icon(message_from_icon);
        chatEntity.setC_message(mInputMsg);
        chatEntity.setC_type(0);
        // The timestamp comes from the device clock, and the adapter formats it for the local row.
        chatEntity.setC_time(System.currentTimeMillis());
        String s = new Gson().toJson(chatEntity);
        JsonArray ja = new JsonArray();
        ja.add(s);
        message_detail = ja.toString();
        Log.d("CommentFragment", "onGiftClick: " + ja.toString());
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/insertActivityMessage");
        request.add("message_detail", message_detail);
        request.add("watcher_number", watcher_number);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                super.onSuccess(response);
                Integer code = response.get();
                // The row is added locally only when the code is 200. The label is set before
                // addData, which is why it adds 1: with 20 rows loaded it shows 21. The auth state
                // is copied so the new row shows the viewer's badge. It is inserted at position 0
                // and scrolled into view.
                if (code == 200) {
                    if (commentCountView != null) {
                        commentCountView.setText("评论(" + (commentAdapter.getData().size() + 1) + ")");
                    }
                    chatEntity.setU_auth_state(selfInfo.getUserinfo().getU_auth_state());
                    commentAdapter.addData(0,chatEntity);
                    recyclerView.smoothScrollToPosition(0);

                } else {
                    EventBus.getDefault().post(new IntWrapper(code));
                }
            }
        });
    }


    private void setupRecyclerView() {

        // Concatenating with an empty string always gives a non-null String; a null host id
        // becomes the text "null".
        commentAdapter = new CommentAdapter(getActivity(), "" + activityInfo.getA_userid(),requestManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Load-more stays off until the first page arrives. The refresh branch of loadComments
        // switches it back on.
        commentAdapter.setEnableLoadMore(false);
        commentAdapter.setOnItemChildClickListener(this);
        loadComments(1, 1);
    }

    @Override
    public void onRefresh() {
        commentAdapter.setEnableLoadMore(false);
        loadComments(1, 1);
    }

    /**
     * isRefresh 1 replaces the list, and 0 appends a page. The request asks for sort_type 0 and 20
     * rows per page. The parameter pageNum hides the field, so the callback writes the field
     * through CommentFragment.this.
     */
    private void loadComments(final int pageNum, final int isRefresh) {
        Request<MessageBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityMessage", MessageBean.class);
        request.add("activityid", activityInfo.getActivityid());
        request.add("sort_type", 0);
        request.add("page_num", pageNum);
        request.add("page_size", 20);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<MessageBean>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopLoading(isRefresh);
            }

            @Override
            public void onSuccess(Response<MessageBean> response) {
                MessageBean bean = response.get();
                if (bean.getCode() == 200) {
                    // This is the refresh path. It stops the spinner, turns load-more on, resets
                    // the next page to 2 and replaces the data. disableLoadMoreIfNotFullPage then
                    // turns load-more back off if page 1 does not fill the list.
                    if (isRefresh == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                        commentAdapter.setEnableLoadMore(true);
                        CommentFragment.this.pageNum = 2;
                        commentAdapter.setNewData(bean.getMessageList());
                        commentAdapter.disableLoadMoreIfNotFullPage(recyclerView);
                    } else {
                        // This is the append path. It re-enables pull-to-refresh, which
                        // onLoadMoreRequested disabled. An empty page ends load-more and leaves
                        // pageNum unchanged.
                        swipeRefreshLayout.setEnabled(true);
                        if (bean.getMessageList().size() > 0) {
                            CommentFragment.this.pageNum++;
                            commentAdapter.loadMoreComplete();
                            commentAdapter.addData(bean.getMessageList());
                        } else {
                            commentAdapter.loadMoreEnd();
                        }
                    }
                    // The count is the number of rows loaded here, not a server total. After two
                    // full pages it reads 40.
                    if (commentCountView != null && commentAdapter != null) {
                        commentCountView.setText("评论(" + commentAdapter.getData().size() + ")");
                    }
                } else {
                    // The failing code is broadcast and whichever indicator this request started
                    // is stopped.
                    EventBus.getDefault().post(new IntWrapper(bean.getCode()));
                    stopLoading(isRefresh);
                }
            }
        });
    }

    /**
     * Mirrors the two loading modes. A refresh only stops the spinner. A page load re-enables
     * pull-to-refresh and marks load-more as failed, so the adapter can retry it.
     */
    private void stopLoading(int isRefresh) {
        if (isRefresh == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Entry point for the owner. activityInfo must be set before setupRecyclerView and
     * refreshAccessState read it; before the views are bound it is kept, and initViews sets up.
     */
    public void init(View view, ActivityList_history activityInfo) {
        // The view is cast to TextView and is kept even when the views are not bound yet, so
        // initViews can pass it back in.
        this.commentCountView = (TextView) view;
        this.activityInfo = activityInfo;
        if (recyclerView == null) return;
        setupRecyclerView();
        refreshAccessState();
        // The host card loads separately from the list, so each request reports its own failure.
        loadHostInfo(activityInfo.getA_userid());

    }

    /**
     * Fills the host card from a user summary. The shown name is u_id_name when it is not empty
     * and the nickname otherwise. The follow flag and the button state are synced from
     * is_follower. A null userinfo with code 200 leaves the card untouched.
     */
    public void loadHostInfo(String userid) {

        Request<UserSummaryInfo> req = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        req.add("target_userid", userid);
        RequestExecutor.getInstance().executeWithFragment(this, req, new SimpleSubscriber<Response<UserSummaryInfo>>() {

            @Override
            public void onSuccess(Response<UserSummaryInfo> t) {

                if (t.get().getCode() == 200) {
                    hostUserInfo = t.get().getUserinfo();
                    if (hostUserInfo != null) {
                        ImageLoader imageLoader = new ImageLoader.Builder()
                                .setImageUrl(hostUserInfo.getU_icon())
                                .setPlaceholder(R.drawable.icon_photo)
                                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                                .setTarget(ivIcon)
                                .build();
                        ImageLoaderHelper.getInstance().loadImage(context, requestManager,imageLoader);

                        if (!TextUtils.isEmpty(hostUserInfo.getU_id_name())) {

                            tvHostName.setText(hostUserInfo.getU_id_name());
                        } else
                            tvHostName.setText(hostUserInfo.getU_nickname());

                        tvActNum.setText("活动 " + hostUserInfo.getActivity_number());
                        tvFansNum.setText("粉丝 " + hostUserInfo.getFollower_number());
                        if (hostUserInfo.getU_auth_state() == 3) {
                            tvIsAuth.setVisibility(View.VISIBLE);
                            if (hostUserInfo.getU_auth_type()==0) {
                                tvIsAuth.setImageResource(R.drawable.img_persion_small);
                            } else {
                                tvIsAuth.setImageResource(R.drawable.img_company_small);
                            }
                        } else {
                            tvIsAuth.setVisibility(View.GONE);
                        }

                        // is_exchange 0 and 1 each show a disabled, selected button with no
                        // background and their own label. Any other value shows the enabled button
                        // with the red background.
                        if (hostUserInfo.getIs_exchange() == 0) {
                            btnSendCard.setText("已递名片");
                            btnSendCard.setClickable(false);
                            btnSendCard.setSelected(true);
                            btnSendCard.setBackgroundResource(0);
                        } else if (hostUserInfo.getIs_exchange() == 1) {
                            btnSendCard.setText("已换名片");
                            btnSendCard.setClickable(false);
                            btnSendCard.setSelected(true);
                            btnSendCard.setBackgroundResource(0);
                        }
                        else {
                            btnSendCard.setText("递名片");
                            btnSendCard.setClickable(true);
                            btnSendCard.setSelected(false);
                            btnSendCard.setBackgroundResource(R.drawable.btn_send_card_red_bg);
                        }
                        if (hostUserInfo.isIs_follower()) {
                            isFollowing = true;
                            btnFollow.setSelected(true);
                        } else {
                            isFollowing = false;
                            btnFollow.setSelected(false);
                        }

                    }

                } else
                    EventBus.getDefault().post(new IntWrapper(t.get().getCode()));
            }


            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

        // Blocks pull to refresh while a page loads; its answer or error re-enables it.
        swipeRefreshLayout.setEnabled(false);
        // The current pageNum is sent, and it only advances on a non-empty page. A failed or empty
        // request therefore asks for the same page number next time.
        loadComments(pageNum, 0);
    }

    @Override
    public void setFollowing(boolean following) {
        // This method sets only the button and the broadcast value. isFollowing changes where the
        // MSG_FOLLOW_UNFOLLOW_SUCCESS message is handled in onEventMainThread, and in
        // loadHostInfo.
        Message msg = new Message();
        msg.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
        if (!following) {
            btnFollow.setSelected(false);
            msg.obj = false;
        } else {
            btnFollow.setSelected(true);
            msg.obj = true;
            ToastUtils.show("关注成功");
        }
        EventBus.getDefault().post(msg);

    }

    @Override
    public void onExchangeSuccess() {
        ToastUtils.show("递名片名片成功！");
        btnSendCard.setText("已递名片");
        btnSendCard.setClickable(false);
        btnSendCard.setSelected(true);
        btnSendCard.setBackgroundResource(0);
        Message msg = new Message();
        msg.what = EventType.MSG_CHANGE_CARD.ordinal();
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onExchangeDenied() {
        presenter.processExchangeCardRequest(hostUserInfo.getExchangeid(), 1);
    }

    @Override
    public void onRequestProcessed() {
        ToastUtils.show("交换名片成功！");
        btnSendCard.setText("已换名片");
        btnSendCard.setClickable(false);
        btnSendCard.setSelected(true);
        btnSendCard.setBackgroundResource(0);
    }

    @Override
    public void onEventMainThread(Message event) {
        // event.what is read as an EventType ordinal, matching the ordinal() values set by
        // senders. A value outside the enum's range throws ArrayIndexOutOfBoundsException.
        EventType type = EventType.values()[event.what];

        switch (type) {
            case MSG_FOLLOW_UNFOLLOW_SUCCESS:
                // obj is unboxed as a boolean, matching the Boolean that setFollowing stores in
                // it.
                isFollowing = (boolean) event.obj;
                btnFollow.setSelected(isFollowing);
                break;
            case MSG_CHANGE_CARD:
                btnSendCard.setText("已递名片");
                btnSendCard.setClickable(false);
                btnSendCard.setSelected(true);
                btnSendCard.setBackgroundResource(0);
                break;
            case MSG_OPEN_FUTURES:
                // The view null checks let this event arrive before views are bound without
                // crashing. The list is only shown when both views exist.
                if(mLlListLayout!=null && mTvLiveTypeTip !=null) {
                    mTvLiveTypeTip.setVisibility(View.GONE);
                    mLlListLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_cover:
                try {
                    if (selfInfo != null) {
                        // The dialog targets the comment's author. Host mode is on only when that
                        // author owns the activity, and the same comparison feeds both the
                        // constructor and loadUserSummary. Exceptions, such as an invalid
                        // position, are swallowed.
                        uesrinfo_dialog_params params = new uesrinfo_dialog_params(activityInfo.getA_userid(), selfInfo.getUserinfo().getUserid(), commentAdapter.getItem(position).getC_userid(), activityInfo.getActivityid() + "");
                        userInfoDialog = new HostInfoDialog(getActivity(), activityInfo.getA_userid().equals(commentAdapter.getItem(position).getC_userid()),requestManager);
                        userInfoDialog.setListener(this);
                        userInfoDialog.loadUserSummary(params, activityInfo.getA_userid().equals(commentAdapter.getItem(position).getC_userid()));
                        userInfoDialog.show();

                    }
                } catch (Exception e) {

                }
                break;
        }
    }
    @Override
    public void onHomeClick(String userid) {
        // Opens the chosen user's page with the id under the "userid" extra, then closes whichever
        // user dialog was shown last.
        launchActivityWithStringExtra(UserInfoActivity.class,"userid",userid);
        if (userInfoDialog != null) {
            userInfoDialog.dismiss();
        }
    }
}
