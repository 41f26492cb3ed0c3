/*
 * Runs the chat panel of a guest-facing live or preview activity. The panel has a header card for
 * the activity owner, a scrolling list of mixed message types, chat and question input, and
 * follow, card-exchange and reward actions. A caller supplies the shared message list with
 * setMessages, the activity with setActivity and the sender, host and flags with setupLiveInfo.
 * initViews then builds the adapter, applies visibility and loads the owner summary. Incoming
 * messages go through addMessage: they are appended when the list is scrolled to the bottom and
 * queued otherwise. The queue is flushed when the user taps the new-message banner or a load-more
 * callback fires. Results from the card presenter and EventBus messages update the follow and card
 * buttons.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.baselib.ui.widget.ScrollRecycerView;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.ChatAuthUserComeBean;
import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.ChatQuestionBean;
import org.lanbenex.qmai.model.ChatSendMoneyBean;
import org.lanbenex.qmai.model.MessageBean;
import org.lanbenex.qmai.model.MessageSelfComeBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveEndPresenter;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.live.chat.ChatMessageListener;
import org.lanbenex.qmai.ui.live.usercard.UserCardPresenter;
import org.lanbenex.qmai.ui.me.UserAuth.CommitCardActivity;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;
import org.lanbenex.qmai.ui.widget.dialog.KeyboardDialogFragment;
import org.lanbenex.qmai.ui.widget.dialog.SendMoneyDialog;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the load-more listener of the chat list, the row-click listener of normal chat rows, the
 * view of UserCardPresenter and the home-click listener of the user dialog, so all of those
 * callbacks land here.
 */
public class ChatFragment extends AppBaseFragment implements ScrollRecycerView.OnLoadMoreListener, ChatNormolTextBinder.UserClickListener, UserCardPresenter.UserCardView, HostInfoDialog.HomeClickListener {
    /**
     * Set in onDestroyView and checked by addChatMessage, so messages arriving after the view is
     * torn down are dropped instead of touching unbound views.
     */
    private boolean viewDestroyed = false;
    @BindView(R.id.rc_live_chat)
    ScrollRecycerView rcLiveChat;
    @BindView(R.id.rl_newmsg_parent)
    RelativeLayout rlNewmsgParent;
    @BindView(R.id.edit_message_vertical)
    EditText mEditMessageVertical;
    @BindView(R.id.ll_input_soft_vertical)
    LinearLayout mLlInputSoftVertical;
    @BindView(R.id.ibtn_close)
    ImageButton mIbtnClose;
    @BindView(R.id.card_diaalog)
    CardView mCardDiaalog;
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;
    @BindView(R.id.ib_change)
    ImageView ivHadChange;

    @BindView(R.id.tv_live_type_tip)
    TextView mTvLiveTypeTip;
    @BindView(R.id.ll_chat_layout)
    LinearLayout mLlChatLayout;
    @BindView(R.id.tv_sen)
    ImageButton mTvSen;
    @BindView(R.id.tv_question)
    ImageButton mTvQuestion;

    //标志是否已向主办方提过问
    private boolean hasAskedQuestion = false;

    /**
     * Supplied by setupLiveInfo; hides the question button and is passed to the authorized-user
     * row binder.
     */
    private boolean isAuthorized = false;
    /**
     * True only when the activity owner id equals the current user's id; it blocks card, question
     * and reward actions and always leaves chat input visible.
     */
    private boolean isOwnLive = false;

    @BindView(R.id.btn_follow)
    ImageButton mBtnFollow;
    @BindView(R.id.btn_send_card)
    TextView mBtnSendCard;
    @BindView(R.id.tv_host_name)
    TextView mTvHostName;
    @BindView(R.id.tv_is_auth)
    ImageView mTvIsAuth;
    @BindView(R.id.tv_act_num)
    TextView mTvActNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.fl_icon)
    FrameLayout mFlIcon;

    /**
     * Recreated on each row or avatar click; onHomeClick dismisses the latest instance.
     */
    private HostInfoDialog userInfoDialog;

    /**
     * Profile used as sender name and icon for outgoing chat; sendChatMessage and broadcastMessage
     * read it, and broadcastMessage does nothing while it is null.
     */
    private SelfInfoBean hostInfo;

    private SelfInfoBean.UserinfoEntity selfUserInfo;

    /**
     * Owner summary from loadUserSummary; the card button and onExchangeDenied read its exchange
     * fields, so those paths need the request to have succeeded.
     */
    UserSummaryInfo userSummary;
    ActivityList_history activityInfo;

    // 默认最多200条
    private int maxMessageCount = 200;
    // Messages received while the list is not scrolled to the bottom.
    private List<Object> pendingMessages;

    /**
     * Recomputed by updateOrientation and passed to every keyboard dialog created afterwards.
     */
    private boolean landscape;
    /**
     * When null, sendChatMessage shows the message only in the local list and broadcasts nothing.
     */
    private GuestLiveEndPresenter chatSender;
    /**
     * Set by setupLiveInfo and used as the sender id of locally added chat and question rows;
     * sendChatMessage fills it with the current user's id when it is empty.
     */
    private String hostUserId;

    /**
     * Both are cast lazily from getActivity: liveMode 1 selects the guest live activity and any
     * other mode selects the predicting activity.
     */
    GuestLiveActivity guestActivity;
    PredictingActivity predictingActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_vertical;
    }

    /**
     * setActivity must have supplied a non-null activity before the view is bound, because
     * activityInfo is dereferenced here without a check.
     */
    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        selfUserInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();

        if (activityInfo.getA_userid().equals(selfUserInfo.getUserid())) {
            isOwnLive = true;
        }
        // Builds the adapter first so that the visibility update and the summary request act on a
        // fully wired list.
        setupAdapter();
        updateChatVisibility();
        loadUserSummary("" + activityInfo.getA_userid());
        // The presenter is only created here, so follow and card clicks depend on initViews having
        // run.
        liveActionHelper = new UserCardPresenter(this);
        // Re-applied because setupLiveInfo may have run before binding, when the button did not
        // exist yet.
        if (isAuthorized) mTvQuestion.setVisibility(View.GONE);
    }

    /**
     * Fetches the summary of the given user and fills the header card. A non-200 code is not shown
     * here; it is posted on the EventBus as an IntWrapper for app-wide handling.
     */
    public void loadUserSummary(String userid) {
        GsonRequest<UserSummaryInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        request.add("target_userid", userid);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<UserSummaryInfo>>() {
            @Override
            public void onSuccess(Response<UserSummaryInfo> response) {
                userSummary = response.get();
                if (userSummary.getCode() == 200) {
                    // is_exchange 1 shows the exchanged icon and hides the button, 0 shows a
                    // disabled sent-card label, and any other value leaves an active red send-card
                    // button.
                    if (userSummary.getUserinfo().getIs_exchange() == 1) {
                        mBtnSendCard.setVisibility(View.GONE);
                        ivHadChange.setVisibility(View.VISIBLE);
                        ivHadChange.setClickable(false);
                    } else if (userSummary.getUserinfo().getIs_exchange() == 0) {
                        mBtnSendCard.setText("已递名片");
                        mBtnSendCard.setClickable(false);
                        mBtnSendCard.setSelected(true);
                        mBtnSendCard.setBackgroundResource(0);
                    } else {
                        mBtnSendCard.setText("递名片");
                        mBtnSendCard.setClickable(true);
                        mBtnSendCard.setSelected(false);
                        mBtnSendCard.setBackgroundResource(R.drawable.btn_send_card_red_bg);
                    }
                    // Prefers the identity name and falls back to the nickname when it is empty.
                    if (!TextUtils.isEmpty(userSummary.getUserinfo().getU_id_name()))
                        mTvHostName.setText(userSummary.getUserinfo().getU_id_name());
                    else mTvHostName.setText(userSummary.getUserinfo().getU_nickname());
                    // isFollowing mirrors the server state; the follow click uses it to pick the
                    // unfollow or follow endpoint.
                    if (userSummary.getUserinfo().isIs_follower()) {
                        isFollowing = true;
                        mBtnFollow.setSelected(true);
                    } else {
                        isFollowing = false;
                        mBtnFollow.setSelected(false);
                    }
                    mTvActNum.setText("活动 " + userSummary.getUserinfo().getActivity_number());
                    mTvFansNum.setText("粉丝 " + userSummary.getUserinfo().getFollower_number());
                    // The badge shows only for auth state 3; auth type 0 picks the personal icon
                    // and every other type picks the company icon.
                    if (userSummary.getUserinfo().getU_auth_state() == 3) {
                        mTvIsAuth.setVisibility(View.VISIBLE);
                        if (userSummary.getUserinfo().getU_auth_type() == 0)
                            mTvIsAuth.setBackgroundResource(R.drawable.img_persion_small);
                        else mTvIsAuth.setBackgroundResource(R.drawable.img_company_small);
                    } else mTvIsAuth.setVisibility(View.GONE);
                    // Loads the owner icon as a circular thumbnail into the header avatar.
                    org.lanbenex.baselib.Imageloader.bender.ImageLoader loader = new org.lanbenex.baselib.Imageloader.bender.ImageLoader.Builder()
                            .setThumbnailUrl(userSummary.getUserinfo().getU_icon())
                            .setLoadType(org.lanbenex.baselib.Imageloader.bender.ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                            .setTarget(mIvIcon)
                            .build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, loader);
                } else {
                    EventBus.getDefault().post(new IntWrapper(userSummary.getCode()));
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * Decides whether chat input or a locked tip is shown. Owners always get chat. Limit type 1
     * needs is_buy 1: with is_buy 0 chat is hidden and the tip shows the pay text, which onClick
     * routes to the buy dialog. Limit type 2 always hides chat and shows the password text. Other
     * types show chat. Only the MSG_OPEN_FUTURES event reopens chat later.
     */
    public void updateChatVisibility() {
        if (activityInfo == null) return;
        if (isOwnLive) {
            mLlChatLayout.setVisibility(View.VISIBLE);
            mTvLiveTypeTip.setVisibility(View.GONE);
        } else {
            if (activityInfo.getA_limit_type() == 1) {
                if (activityInfo.getIs_buy() == 1) {
                    mLlChatLayout.setVisibility(View.VISIBLE);
                    mTvLiveTypeTip.setVisibility(View.GONE);
                } else {
                    mLlChatLayout.setVisibility(View.GONE);
                    mTvLiveTypeTip.setVisibility(View.VISIBLE);
                    mTvLiveTypeTip.setText(getResources().getString(R.string.neet_pay_tip));
                }
            } else if (activityInfo.getA_limit_type() == 2) {
                mLlChatLayout.setVisibility(View.GONE);
                mTvLiveTypeTip.setVisibility(View.VISIBLE);
                mTvLiveTypeTip.setText(getResources().getString(R.string.neet_password));
            } else {
                mLlChatLayout.setVisibility(View.VISIBLE);
                mTvLiveTypeTip.setVisibility(View.GONE);
            }
        }
    }

    // 设置adapter
    public void setupAdapter() {
        // Resets the pending queue and wires the banner and load-more listener before the adapter
        // exists.
        initMessageList();
        // The adapter wraps the same list object, so each later add or remove on messages must be
        // followed by a notify call.
        adapter = new MultiTypeAdapter(messages);

        ChatNormolTextBinder chatNormolTextBinder = new ChatNormolTextBinder(selfUserInfo.getUserid(), false, context);
        chatNormolTextBinder.setUserClickListener(this);
        ChatAuthUserTextBinder chatAuthUserTextBinder = new ChatAuthUserTextBinder(isAuthorized, (AppBaseActivity) activity, false);
        chatAuthUserTextBinder.setListener(this);
        ChatSelfComeTextBinder chatSelfComeTextBinder = new ChatSelfComeTextBinder(false, new ChatCallback() {
            @Override
            public void onChatEvent() {
                launchActivity(CommitCardActivity.class);
            }
        });
        ChatSendMoneyBinder chatSendMoneyBinder = new ChatSendMoneyBinder(false);
        ChatQuestionBinder chatQuestionBinder = new ChatQuestionBinder(false);
        // Each bean class maps to one binder, so a message object's runtime class decides its row
        // layout; an unregistered class has no binder here.
        adapter.register(ChatQuestionBean.class, chatQuestionBinder);
        adapter.register(ChatSendMoneyBean.class, chatSendMoneyBinder);
        adapter.register(MessageSelfComeBean.class, chatSelfComeTextBinder);
        adapter.register(ChatAuthUserComeBean.class, chatAuthUserTextBinder);
        adapter.register(ChatMessageBean.class, chatNormolTextBinder);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcLiveChat.setLayoutManager(layoutManager);
        rcLiveChat.setAdapter(adapter);

        // Forwards list touches to the hosting activity's touch handler and returns false, so the
        // list still handles its own scrolling.
        rcLiveChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getActivity().onTouchEvent(event);
                return false;
            }
        });

        initInputListener();
    }

    private List<Object> messages;
    private MultiTypeAdapter adapter;

    /**
     * Fetches the first 20 activity messages with sort_type 0 and sorts them by ascending c_time.
     * They are appended as normal chat rows straight into messages, bypassing the at-bottom check
     * and the size cap, so messages must already be set.
     */
    private void loadActivityMessages() {
        if (activityInfo == null) return;
        GsonRequest<MessageBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityMessage", MessageBean.class);
        request.add("activityid", activityInfo.getActivityid());
        request.add("sort_type", 0);
        request.add("page_num", 1);
        request.add("page_size", 20);

        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<MessageBean>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(Response<MessageBean> response) {
                MessageBean messageBean = response.get();
                if (messageBean.getCode() == 200 && messageBean.getMessageList() != null && messageBean.getMessageList().size() > 0) {
                    // The raw Comparator casts both items and delegates to the typed overload; a
                    // larger c_time sorts later.
                    Collections.sort(messageBean.getMessageList(), new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compare((MessageBean.MessageListBean) o1, (MessageBean.MessageListBean) o2);
                        }

                        public int compare(MessageBean.MessageListBean o1, MessageBean.MessageListBean o2) {
                            if (o1.getC_time() > o2.getC_time()) {
                                return 1;
                            } else
                                return -1;
                        }
                    });
                    for (MessageBean.MessageListBean message : messageBean.getMessageList()) {
                        // Converts each server record into a ChatMessageBean, turning the stored
                        // icon through buildThumbnailUrl.
                        ChatMessageBean item = new ChatMessageBean("0", message.getC_userid(), message.getChatmessageid(), message.getC_time(), message.getC_message(), message.getC_role(), message.getC_nickname(), buildThumbnailUrl(message.getC_icon()));
                        messages.add(item);
                    }
                    if (adapter != null) adapter.notifyDataSetChanged();
                    // The scroll runs one second later, so it re-checks the list view and messages
                    // in case the view has been unbound by then.
                    TaskRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rcLiveChat != null && messages != null && messages.size() > 0) {
                                rcLiveChat.smoothScrollToPosition(messages.size() - 1);
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Tapping the new-message banner flushes queued messages into the visible list.
     */
    private void initMessageList() {
        pendingMessages = new ArrayList<>();
        rcLiveChat.setOnLoadMoreListener(this);
        rlNewmsgParent.setClickable(true);
        rlNewmsgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flushPendingMessages();
            }
        });
    }

    /**
     * Supplied by setupLiveInfo; until it is true, tapping the input box only shows a
     * not-initialized toast.
     */
    private boolean liveInitialized;

    // input listener
    private void initInputListener() {
        // Reacts only to ACTION_UP, so one tap opens one dialog, and returns false so the EditText
        // still gets the touch.
        mEditMessageVertical.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (liveInitialized) {
                        showChatKeyboard();
                    } else {
                        ToastUtils.show("直播还未初始化...");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Typing happens in a dialog, not the inline field. The inline input bar is hidden while the
     * dialog is up and restored when it is dismissed.
     */
    private void showChatKeyboard() {
        final KeyboardDialogFragment keyboardDfm = new KeyboardDialogFragment();
        keyboardDfm.setHorizontal(landscape);
        keyboardDfm.show(activity.getFragmentManager(), KeyboardDialogFragment.class.getSimpleName());
        setInputVisibility(View.INVISIBLE);

        keyboardDfm.setListener(new KeyboardDialogFragment.SendListener() {
            @Override
            public void onSend(String message) {
                // send message
                sendChatMessage(message);
            }

            @Override
            public void onDismissed(DialogFragment dialog) {
                setInputVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as the chat keyboard, but in single-question mode, and the sent text goes to
     * sendQuestion.
     */
    private void showQuestionKeyboard() {
        final KeyboardDialogFragment keyboardDfm = new KeyboardDialogFragment();
        keyboardDfm.setHorizontal(landscape);
        keyboardDfm.setSingleQuestion(true);
        keyboardDfm.show(activity.getFragmentManager(), KeyboardDialogFragment.class.getSimpleName());
        setInputVisibility(View.INVISIBLE);

        keyboardDfm.setListener(new KeyboardDialogFragment.SendListener() {
            @Override
            public void onSend(String question) {
                // send question
                sendQuestion(question);
            }

            @Override
            public void onDismissed(DialogFragment dialog) {
                setInputVisibility(View.VISIBLE);
            }
        });
    }

    //发送问题
    private void sendQuestion(final String question) {
        // Code 200 marks the question as asked, adds a question row locally and, in guest live
        // mode, forwards it through the activity with the local time and the server's
        // current_time. Code 243 only marks it as asked. Other codes go to the EventBus.
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/insertActivityQuestionInfo", RequestMethod.POST);
        request.add("activityid", activityId);
        request.add("question", question);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                super.onSuccess(response);
                try {
                    int code = response.get().getInt("code");
                    if (code == 200) {
                        long currentTime = response.get().getLong("current_time");
                        hasAskedQuestion = true;
                        ToastUtils.show("已向主办方发送问题！");
                        ChatQuestionBean questionBean = new ChatQuestionBean(hostUserId, "您", question, 0L, "", 0);
                        addMessage(questionBean);
                        if (liveMode == 1) {
                            if (guestActivity == null)
                                guestActivity = (GuestLiveActivity) getActivity();
                            guestActivity.sendQuestionMessage(System.currentTimeMillis(), currentTime, question);
                        }
                    } else if (code == 243) {
                        ToastUtils.show("已向主办方提问过！");
                        hasAskedQuestion = true;
                    } else EventBus.getDefault().post(new IntWrapper(code));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null-checked because a dialog dismissal can arrive after the view is unbound.
     */
    private void setInputVisibility(int visibility) {
        if (mLlInputSoftVertical != null)
            mLlInputSoftVertical.setVisibility(visibility);
    }

    private void sendChatMessage(String message) {
        // Empty text triggers a toast and sends nothing.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show("请输入聊天内容");
            return;
        }

        // When no sender id is known yet, it is filled from the current user and this call returns
        // without showing or sending the text, so only a later send goes out.
        if (TextUtils.isEmpty(hostUserId)) {
            SelfInfoBean selfInfoBean = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
            hostUserId = selfInfoBean.getUserinfo().getUserid();
            return;
        }

        ChatMessageBean chatMessageBean = null;
        // Local rows use role 2 for the owner, and otherwise the activity's partner flag as the
        // role value.
        if(isOwnLive) {
            chatMessageBean = new ChatMessageBean("0", hostUserId, message, 2, hostInfo.getUserinfo().getU_nickname(), buildThumbnailUrl(hostInfo.getUserinfo().getU_icon()));
        }else{
            chatMessageBean = new ChatMessageBean("0", hostUserId, message, activityInfo.getIs_parnter(), hostInfo.getUserinfo().getU_nickname(), buildThumbnailUrl(hostInfo.getUserinfo().getU_icon()));
        }
        addMessage(chatMessageBean);
        if (chatSender != null) {
            broadcastMessage(message, chatMessageBean);
        }
    }

    /**
     * Builds the outgoing record and sends it through chatSender; it does nothing while hostInfo
     * is missing or activityId is still 0. The role is 1 for partners, 2 for the owner and 0
     * otherwise, including when no activity is set.
     */
    public void broadcastMessage(String message, ChatMessageBean chatMessageBean) {
        if (hostInfo == null || activityId == 0) return;
        final String userid = hostInfo.getUserinfo().getUserid();
        String u_nickname = hostInfo.getUserinfo().getU_nickname();
        String u_icon = hostInfo.getUserinfo().getU_icon();
        MessageBean.MessageListBean messageBean = new MessageBean.MessageListBean();
        messageBean.setC_activityid(activityId);
        messageBean.setC_userid(userid);
        messageBean.setC_nickname(u_nickname);
        messageBean.setC_icon(u_icon);
        messageBean.setC_message(message);
        messageBean.setC_type(0);
        messageBean.setC_time(System.currentTimeMillis());
        if (activityInfo != null) {
            if (activityInfo.getIs_parnter() == 1) messageBean.setC_role(1);
            else {
                if (isOwnLive) messageBean.setC_role(2);
                else messageBean.setC_role(0);
            }
        } else {
            messageBean.setC_role(0);
        }

        // The record is serialized to a JSON string and that string becomes the single element of
        // a JSON array, so the payload has the form ["{...}"] rather than an array of objects.
        Gson gson = new Gson();
        String text = gson.toJson(messageBean);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(text);
        Log.d(TAG, "onGiftClick: " + jsonArray.toString());

        // Type 0 is passed with the local bean, which chatSender receives alongside the payload.
        chatSender.sendChatMessage(jsonArray.toString(), 0, chatMessageBean);
    }

    @Override
    public void onDestroyView() {
        // Flag set before super so addChatMessage already rejects messages during teardown.
        viewDestroyed = true;
        super.onDestroyView();
    }

    /**
     * Public entry for incoming messages; it ignores them after view destruction, before binding,
     * or when the item is null.
     */
    public void addChatMessage(final ChatMessageBean item) {
        if (viewDestroyed) return;
        if (rcLiveChat == null) {
            return;
        }
        if (item == null) {
            return;
        }
        addMessage(item);
    }

    /**
     * After 500 ms it rebinds the whole list, scrolls to the last item and hides the banner; the
     * delayed task null-checks views because they may be gone by then.
     */
    public void refreshMessageList() {

        TaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (adapter != null && adapter.getItemCount() > 0 && rcLiveChat != null) {
                    rcLiveChat.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
                if (rlNewmsgParent != null)
                    rlNewmsgParent.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * The list is at the bottom when the visible extent plus the scroll offset reaches the total
     * range. Example: range 2000, extent 800, offset 1200 gives 2000 >= 2000, true; offset 1100
     * gives false. An empty list gives 0 >= 0, true. A null view returns false, so messages before
     * binding go to the pending queue.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange();
        return extent + offset >= range;
    }

    /**
     * When at the bottom, the message is appended, trimming the oldest row once the cap is
     * reached, and the list scrolls down. Example with cap 200: at size 200 index 0 is removed and
     * notified, the new row is added and item 199 is notified. When not at bottom, it is queued
     * and the banner appears.
     */
    public void addMessage(Object message) {
        if (isAtBottom(rcLiveChat)) {
            if (messages == null) return;
            if (messages.size() < maxMessageCount) {
                messages.add(message);
            } else {
                messages.remove(0);
                if (adapter != null) adapter.notifyItemRemoved(0);
                messages.add(message);
            }
            Log.d("消息列表", "" + messages.size());
            if (adapter != null) {
                if (messages.size() > 0)
                    adapter.notifyItemInserted(messages.size() - 1);
                else adapter.notifyDataSetChanged();
                if (adapter.getItemCount() > 0) {
                    rcLiveChat.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        } else {
            addPendingMessage(message);
        }
    }

    /**
     * Creates the queue lazily because it can be called before initMessageList has run.
     */
    public void addPendingMessage(Object message) {
        if (pendingMessages == null)
            pendingMessages = new ArrayList<>();
        pendingMessages.add(message);
        if (rlNewmsgParent != null)
            rlNewmsgParent.setVisibility(View.VISIBLE);
    }

    /**
     * Appends every queued message in arrival order, clears the queue and refreshes; no cap is
     * applied on this path, so the list can grow past maxMessageCount.
     */
    public void flushPendingMessages() {
        if (pendingMessages == null) {
            return;
        }

        if (pendingMessages.size() > 0) {
            for (int i = 0; i < pendingMessages.size(); i++) {
                messages.add(pendingMessages.get(i));
            }
            pendingMessages.clear();
            refreshMessageList();
        }
    }

    /**
     * A load-more callback flushes queued messages rather than fetching an older page.
     */
    @Override
    public void onLoadMore() {
        flushPendingMessages();
    }

    @Override
    public void onUserClick(String personId) {
        // Ids containing "guest" are treated as visitors, and their profile is not opened.
        if (personId.contains("guest")) {
            ToastUtils.show("无法查看游客资料");
        } else {
            if (selfUserInfo != null) {

                // The dialog is told whether the clicked person is the activity owner, which it
                // uses for both construction and loading.
                uesrinfo_dialog_params params = new uesrinfo_dialog_params(activityInfo.getA_userid(), selfUserInfo.getUserid(), personId, activityId + "");
                userInfoDialog = new HostInfoDialog(getActivity(), activityInfo.getA_userid().equals(personId), requestManager);
                userInfoDialog.setListener(this);
                userInfoDialog.loadUserSummary(params, activityInfo.getA_userid().equals(personId));
                userInfoDialog.show();
            }
        }
    }

    /**
     * Opens the chosen user's profile page and closes the dialog that triggered it.
     */
    @Override
    public void onHomeClick(String userid) {
        launchActivityWithStringExtra(UserInfoActivity.class, "userid", userid);
        userInfoDialog.dismiss();
    }

    /**
     * May run before the view is bound (initViews then hides the question button). Authorized
     * users never see the question button.
     */
    public void setupLiveInfo(boolean initialized, int activityId, String userid, SelfInfoBean hostInfo, GuestLiveEndPresenter chatSender, ChatMessageListener chatMessageListener, boolean isAuthorized) {
        // Fields are stored before the view check, so the values still apply when this runs before
        // binding.
        this.liveInitialized = initialized;
        this.activityId = activityId;
        this.hostUserId = userid;
        this.hostInfo = hostInfo;
        this.chatSender = chatSender;
        this.isAuthorized = isAuthorized;
        if (mTvQuestion == null) return;
        if (isAuthorized) {
            mTvQuestion.setVisibility(View.GONE);
        } else mTvQuestion.setVisibility(View.VISIBLE);
    }

    public void setLivePrepared() {
        this.livePrepared = true;
    }

    /**
     * Reads the current resource configuration rather than its argument; only keyboard dialogs
     * created afterwards use the new value.
     */
    public void updateOrientation(int outState) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else {
            landscape = false;
        }
    }

    private boolean isFollowing;
    private boolean livePrepared;
    private UserCardPresenter liveActionHelper;
    /**
     * 1 routes actions to the guest live activity; any other value routes them to the predicting
     * activity.
     */
    private int liveMode;
    /**
     * 0 means no activity id yet; broadcastMessage refuses to send while it is 0.
     */
    private int activityId = 0;

    @Override
    @OnClick({R.id.btn_follow, R.id.btn_send_card, R.id.ibtn_close, R.id.fl_icon, R.id.tv_live_type_tip, R.id.tv_question, R.id.tv_sen})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
                // isFollowing picks the endpoint: unfollow with 1 when already following, follow
                // with 2 otherwise. The result returns through setFollowing.
                if (isFollowing)
                    liveActionHelper.followOrUnfollow(activityInfo.getA_userid(), "/users/unfollowUser", 1);
                else
                    liveActionHelper.followOrUnfollow(activityInfo.getA_userid(), "/users/followUser", 2);
                break;
            case R.id.btn_send_card:
                if (selfUserInfo == null) return;
                if (isOwnLive) {
                    ToastUtils.show("不能向自己递名片");
                    return;
                }
                // With u_card_auth 1, is_other_exchange 0 processes the existing exchange id and
                // any other value starts a new exchange with the owner. Without it, the host
                // activity's business-card dialog is shown instead.
                if (selfUserInfo.getU_card_auth() == 1) {
                    if (userSummary == null || userSummary.getUserinfo() == null) return;
                    if (userSummary.getUserinfo().getIs_other_exchange() == 0) {
                        liveActionHelper.processExchangeCardRequest(userSummary.getUserinfo().getExchangeid(), 1);
                    } else {
                        liveActionHelper.exchangeUserCard(activityInfo.getA_userid(), activityId + "", 0, 0);
                    }
                } else {
                    ((AppBaseActivity) getActivity()).showBusinessCardDialog();
                }
                break;
            case R.id.ibtn_close:
                if (mCardDiaalog != null)
                    mCardDiaalog.setVisibility(View.GONE);
                break;
            case R.id.fl_icon:
                // Visitor owners have no viewable profile; for others, the owner dialog is opened
                // in owner mode.
                if (activityInfo.getA_userid().contains("guest")) {
                    ToastUtils.show("无法查看游客资料");
                    return;
                }
                if (selfUserInfo != null) {
                    uesrinfo_dialog_params params2 = new uesrinfo_dialog_params(activityInfo.getA_userid(), selfUserInfo.getUserid(), activityInfo.getA_userid(), activityId + "");
                    userInfoDialog = new HostInfoDialog(getActivity(), true, requestManager);
                    userInfoDialog.setListener(this);
                    userInfoDialog.loadUserSummary(params2, true);
                    userInfoDialog.show();
                }
                break;
            case R.id.tv_live_type_tip:
                // The locked tip routes by mode and limit type: limit 1 opens the buy dialog in
                // both modes, and limit 2 opens the password dialog in guest mode or calls
                // onExchangeSuccess on the predicting activity.
                if (liveMode == 1) {
                    if (guestActivity == null) guestActivity = (GuestLiveActivity) getActivity();
                    if (activityInfo.getA_limit_type() == 1) {
                        guestActivity.showBuyDialog();
                    } else if (activityInfo.getA_limit_type() == 2) {
                        guestActivity.showPasswordDialog();
                    }
                } else {
                    if (predictingActivity == null)
                        predictingActivity = (PredictingActivity) getActivity();
                    if (activityInfo.getA_limit_type() == 1) {
                        predictingActivity.showBuyDialog();
                    } else if (activityInfo.getA_limit_type() == 2) {
                        predictingActivity.onExchangeSuccess();
                    }
                }
                break;
            case R.id.tv_question:
                if (isOwnLive) {
                    ToastUtils.show("不能向自己提问");
                    return;
                }
                if (activityInfo == null) return;
                // A question is blocked when the server flag says one exists or when this session
                // already sent one, so only one question per user can go through here.
                if (!activityInfo.getIs_question()) {
                    if (!hasAskedQuestion)
                        showQuestionKeyboard();
                    else ToastUtils.show("您已向主办方提问过！");
                } else {
                    ToastUtils.show("您已向主办方提问过！");
                }
                break;
            // Rewards are blocked on one's own activity; otherwise the reward dialog opens.
            case R.id.tv_sen:
                if (isOwnLive) {
                    ToastUtils.show("不能打赏自己");
                    return;
                }
                showSendMoneyDialog();
                break;
        }
    }


    /**
     * Kept as a field so onAmountChanged can dismiss the current dialog.
     */
    private SendMoneyDialog sendMoneyDialog;

    /**
     * A null activity is ignored entirely, including the mode. A non-null one starts loading
     * messages at once, so setMessages must have run before this.
     */
    public void setActivity(ActivityList_history activity, int mode) {
        if (activity != null) {
            this.activityInfo = activity;
            loadActivityMessages();
            liveMode = mode;
        }
    }

    /**
     * message.what is an EventType ordinal, matching how setFollowing and onExchangeSuccess build
     * their messages; MSG_FOLLOW_UNFOLLOW_SUCCESS carries a Boolean in obj.
     */
    @Override
    public void onEventMainThread(Message message) {
        switch (EventType.values()[message.what]) {
            case MSG_OPEN_FUTURES:
                if (mLlChatLayout != null && mTvLiveTypeTip != null) {
                    mTvLiveTypeTip.setVisibility(View.GONE);
                    mLlChatLayout.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_FOLLOW_UNFOLLOW_SUCCESS:
                isFollowing = (Boolean) message.obj;
                mBtnFollow.setSelected(isFollowing);
                break;
            case MSG_CHANGE_CARD:
                mBtnSendCard.setText("已递名片");
                mBtnSendCard.setClickable(false);
                mBtnSendCard.setSelected(true);
                mBtnSendCard.setBackgroundResource(0);
                break;
        }
    }

    /**
     * The only place messages is assigned, and it is shared with the adapter, so it must be called
     * before initViews and setActivity.
     */
    public void setMessages(List<Object> messages) {
        this.messages = messages;
    }

    /**
     * Updates the button locally and posts the follow state so other panels can sync; only a
     * follow shows a success toast.
     */
    @Override
    public void setFollowing(boolean isFollowing) {
        Message msg = new Message();
        msg.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
        if (!isFollowing) {
            //取消关注了
            mBtnFollow.setSelected(false);
            msg.obj = false;
        } else {
            mBtnFollow.setSelected(true);
            msg.obj = true;
            ToastUtils.show("关注成功");
        }
        EventBus.getDefault().post(msg);
    }

    /**
     * Marks the card button as sent and posts MSG_CHANGE_CARD so other listeners update the same
     * way.
     */
    @Override
    public void onExchangeSuccess() {
        ToastUtils.show("名片已递出！");
        mBtnSendCard.setText("已递名片");
        mBtnSendCard.setClickable(false);
        mBtnSendCard.setSelected(true);
        mBtnSendCard.setBackgroundResource(0);
        Message msg = new Message();
        msg.what = EventType.MSG_CHANGE_CARD.ordinal();
        EventBus.getDefault().post(msg);
    }

    /**
     * Falls back to processing the owner's existing exchange id with 1; it needs userSummary from
     * a successful summary load.
     */
    @Override
    public void onExchangeDenied() {
        liveActionHelper.processExchangeCardRequest(userSummary.getUserinfo().getExchangeid(), 1);
    }

    /**
     * Uses the exchanged label, which differs from the sent-card label set elsewhere.
     */
    @Override
    public void onRequestProcessed() {
        ToastUtils.show("交换名片成功！");
        mBtnSendCard.setText("已换名片");
        mBtnSendCard.setClickable(false);
        mBtnSendCard.setSelected(true);
        mBtnSendCard.setBackgroundResource(0);
    }

    /**
     * Creates a new dialog on each call. onItemUpdated forwards the item, id and formatted price
     * to the host activity chosen by liveMode. onAmountChanged shows a toast, closes the dialog
     * and appends a reward row straight to messages, bypassing the cap and the at-bottom check,
     * before refreshing. onReset opens the recharge screen.
     */
    public void showSendMoneyDialog() {
        sendMoneyDialog = new SendMoneyDialog(context, new PredictingListenerAdapter() {
            @Override
            public void onItemUpdated(String item, long id, double itemprice) {
                super.onItemUpdated(item, id, itemprice);
                if (liveMode == 1) {
                    if (guestActivity == null)
                        guestActivity = (GuestLiveActivity) getActivity();
                    guestActivity.sendMoneyMessage(item, id, MoneyFormatter.format(itemprice));
                } else {
                    if (predictingActivity == null)
                        predictingActivity = (PredictingActivity) getActivity();
                    predictingActivity.sendRewardMessage(item, id, MoneyFormatter.format(itemprice));
                }
            }

            @Override
            public void onAmountChanged(String item, double itemprice) {
                ToastUtils.show(item);
                if (sendMoneyDialog != null)
                    sendMoneyDialog.dismiss();
                ChatSendMoneyBean sendMoneyBean = new ChatSendMoneyBean(selfUserInfo.getUserid(), selfUserInfo.getU_nickname(), MoneyFormatter.format(itemprice), 0L, "");
                messages.add(sendMoneyBean);
                refreshMessageList();
            }

            @Override
            public void onReset() {
                launchActivity(RechargeActivity.class);
            }

            @Override
            public void onClosed() {
            }
        });
        // The dialog gets the activity id as a string, so it reads "0" while no activity id has
        // been supplied.
        sendMoneyDialog.setActivityId(activityId + "");
        sendMoneyDialog.show();
    }

}
