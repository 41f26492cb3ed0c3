/*
 * Runs the landscape chat overlay of a guest live room. It shows a capped, scrolling message list
 * and lets the viewer send chat text, ask the organizer one question, tip, tap the connect button
 * and open the card panel. Incoming items go through addChatMessage or addMessageItem. If the list
 * is scrolled to the bottom, an item goes straight into the shared list and the view scrolls.
 * Otherwise it waits in a pending queue behind the new-message bar until that bar is tapped or a
 * load-more fires. setActivityData and initLiveParams must run before initViews, because the
 * adapter wraps the given list and the binders capture roomId. Chat text is echoed locally and
 * then handed to the presenter, questions are posted over HTTP, and the other actions go to
 * GuestLiveActivity.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.lanbenex.baselib.ui.widget.ScrollRecycerView;
import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.UnicodeUtils;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.ChatAuthUserComeBean;
import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.ChatQuestionBean;
import org.lanbenex.qmai.model.ChatSendMoneyBean;
import org.lanbenex.qmai.model.MessageBean;
import org.lanbenex.qmai.model.MessageSelfComeBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveEndPresenter;
import org.lanbenex.qmai.ui.live.Guest.card.CardFragment_Hor;
import org.lanbenex.qmai.ui.live.Host.fragment.DismissListener;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.live.chat.ChatMessageListener;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;
import org.lanbenex.qmai.ui.widget.dialog.KeyboardDialogFragment;
import org.lanbenex.qmai.ui.widget.dialog.SendMoneyDialog;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播里面消息fragment，包括消息列表，评论。
 */
public class ChatLandScapeFragment extends AppBaseFragment implements ScrollRecycerView.OnLoadMoreListener, ChatNormolTextBinder.UserClickListener
        , ChatCallback, HostInfoDialog.HomeClickListener{

    @BindView(R.id.rl_message_list)
    RelativeLayout mRlMessageList;            //横屏聊天消息列表
    @BindView(R.id.iv_message)
    ImageButton mIvMessage;              //"说点什么" 横屏按钮
    @BindView(R.id.ll_root_layout)
    LinearLayout mLlRootLayout;
    @BindView(R.id.ll_bottom_btn_layout)
    LinearLayout mLlBottomBtnLayout;
    /**
     * Kept as a field so that the amount callback can dismiss the dialog it was created from.
     */
    SendMoneyDialog sendMoneyDialog;

    /**
     * Cast from getActivity(), so the host must be a GuestLiveActivity or the cast throws
     * ClassCastException; several callbacks redo this cast lazily when the field is still null.
     */
    GuestLiveActivity liveActivity;

    private boolean isOwnLive;          //是否是自己的直播间
    //消息列表
    private List<Object> messageList, pendingMessages;
    private List<ChatMessageBean> chatMessages;
    private MultiTypeAdapter chatAdapter;
    @BindView(R.id.rc_live_chat)
    ScrollRecycerView rcLiveChat;
    @BindView(R.id.rl_newmsg_parent)
    RelativeLayout rlNewmsgParent;
    @BindView(R.id.img_connect)
    ImageView mImgConnect;                              //横屏连麦按钮
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;
    private CommonDialog cardDialog;
    private CardFragment_Hor cardFragment;

    //信息
    private ActivityList_history activityInfo;
    private SelfInfoBean.UserinfoEntity userInfo;
    private SelfInfoBean selfInfo;
    private String hostId = "";

    private HostInfoDialog userInfoDialog;

    /**
     * Set in onDestroyView; addChatMessage checks it, but addMessageItem does not.
     */
    private boolean destroyed = false;
    private boolean isLandscape;

    private String roomId;
    private int activityId = 0;
    /**
     * Written only by updateConnectState: 0 and 1 keep the connect button visible, and 2 hides it.
     */
    private int connectState = 0;
    private GuestLiveEndPresenter chatSender;
    private ChatMessageListener connectListener;
    /**
     * Set once the server answers 200 or 243; together with the activity's is_question flag it
     * blocks further questions.
     */
    private boolean questionAsked = false;

    /**
     * Comes from initLiveParams; while false, the message button only shows a toast.
     */
    private boolean liveReady;
    private boolean hasStarted;
    /**
     * Upper bound enforced by addMessageItem: once the list holds this many rows, each new row
     * pushes out the oldest.
     */
    private int maxMessages = 200;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_landspcape;
    }

    @Override
    protected void initViews(View v, Bundle saveInstance) {
        // setupChatList must run first because it creates the adapter and fills isOwnLive, which
        // updateRootVisibility reads.
        setupChatList();
        updateRootVisibility();
    }


    public void setupChatList() {
        Bundle bundle = getArguments();
        if (bundle != null)
            hostId = bundle.getString("hostid");
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        // This is the only place isOwnLive becomes true, by matching the host id to the signed-in
        // user's id. It then blocks self-connect, self-tipping and self-questions, and it forces
        // the root layout visible.
        if (hostId.equals(userInfo.getUserid())) {
            isOwnLive = true;
        }
        liveActivity = (GuestLiveActivity) getActivity();
        //初始化信息栏发件提醒
        setupNewMsgBar();
        // The adapter keeps the same list reference that setActivityData stored, so items added to
        // messageList later appear only after a notify call.
        chatAdapter = new MultiTypeAdapter(messageList);
        // The binder receives roomId as it is at this moment, which is null unless initLiveParams
        // has already run.
        ChatNormolTextBinder binder = new ChatNormolTextBinder(roomId, true, context);
        binder.setUserClickListener(this);
        // MultiTypeAdapter chooses the binder by each item's class, so messageList may mix the
        // five registered bean types, and only those types can be rendered.
        chatAdapter.register(ChatMessageBean.class, binder);
        //存在问题（）
        ChatAuthUserTextBinder authUserTextBinder = new ChatAuthUserTextBinder(false, (AppBaseActivity)activity, true);
        chatAdapter.register(ChatAuthUserComeBean.class, authUserTextBinder);
        // The callback opens card auth on the host activity, the same action as this fragment's
        // own onChatEvent.
        ChatSelfComeTextBinder selfComeBinder = new ChatSelfComeTextBinder(true, new ChatCallback() {
            @Override
            public void onChatEvent() {
                if (liveActivity == null)
                    liveActivity = (GuestLiveActivity) getActivity();
                liveActivity.openCardAuth();
            }
        });
        chatAdapter.register(MessageSelfComeBean.class, selfComeBinder);
        ChatSendMoneyBinder sendMoneyBinder = new ChatSendMoneyBinder(true);
        chatAdapter.register(ChatSendMoneyBean.class, sendMoneyBinder);
        ChatQuestionBinder chatQuestionBinder = new ChatQuestionBinder(true);
        chatAdapter.register(ChatQuestionBean.class, chatQuestionBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcLiveChat.setLayoutManager(layoutManager);
        rcLiveChat.setAdapter(chatAdapter);

        buildCardDialog();


        //初始化发消息bar
        setupMessageButton();
    }

    /**
     * Leaves visibility unchanged while activityInfo is null. For a non-owner, limit type 1 shows
     * the layout only when is_buy is not 0 (is_buy 0 gives GONE, 1 gives VISIBLE), limit type 2
     * always hides it, and any other type shows it. The owner always sees it.
     */
    public void updateRootVisibility() {
        if (activityInfo == null)
            return;
        if (isOwnLive) {
            mLlRootLayout.setVisibility(View.VISIBLE);
        } else if (activityInfo.getA_limit_type() == 1) {
            if (activityInfo.getIs_buy() == 0) {
                mLlRootLayout.setVisibility(View.GONE);
            } else {
                mLlRootLayout.setVisibility(View.VISIBLE);
            }
        } else if (activityInfo.getA_limit_type() == 2) {
            mLlRootLayout.setVisibility(View.GONE);
        } else {
            mLlRootLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     *  初始化新消息提醒栏
     *  点击后刷新消息列表，滚到到最底部
     * */
    private void setupNewMsgBar()
    {
        chatMessages = new ArrayList<>();
        // A load-more from the list is treated as a request to flush the queued rows.
        rcLiveChat.setOnLoadMoreListener(this);
        rlNewmsgParent.setClickable(true);
        // Tapping the new-message bar appends the queued rows and scrolls to the end.
        rlNewmsgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flushPendingMessages();
            };
        });

    }

    /** 信息按钮绑定点击事件 */
    private void setupMessageButton()
    {
            //点击：说点什么
            mIvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveReady) {
                        showChatKeyboard();
                    }else {
                        ToastUtils.show("直播还未初始化...");
                    }
                }
            });
    }

    /**
     * 发信息弹出键盘
     * */
    private void showChatKeyboard() {
        KeyboardDialogFragment dialog = new KeyboardDialogFragment();
        dialog.setHorizontal(true);
        // The bottom button row is hidden while the keyboard dialog is open and restored in
        // onDismissed.
        mLlBottomBtnLayout.setVisibility(View.GONE);
        dialog.show(activity.getFragmentManager(), "KeyboardDialogFragment");
        dialog.setListener(new KeyboardDialogFragment.SendListener() {
            @Override
            public void onSend(String msg) {
                sendChatText(msg);
            }

            @Override
            public void onDismissed(DialogFragment dialog) {
                mLlBottomBtnLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 发送评论
     * */
    private void sendChatText(String msg) {
        // Empty or null input only shows a toast.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show("请输入内容");
            return;
        }
        // When selfInfo is missing, it is loaded here and the method returns, so this text is
        // neither shown nor sent; a later send uses the loaded info.
        if (selfInfo == null) {
            selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
            return;
        }

        // The displayed text is decoded from unicode escapes, while the raw msg goes to the
        // server. activityInfo must be non-null here because its partner flag is read directly.
        ChatMessageBean bean = new ChatMessageBean("0",roomId,formatMessage(msg, false),activityInfo.getIs_parnter()
                ,selfInfo.getUserinfo().getU_nickname(),buildThumbnailUrl(selfInfo.getUserinfo().getU_icon()));
        // The local echo is added before any server call, so the sender sees the message at once.
        addChatMessage(bean);
        if (chatSender != null) {
            sendMessageToServer(msg,bean);

        }
    }
    /**
     * 发送至服务器
     * */
    public void sendMessageToServer(String msg,ChatMessageBean bean) {
        // Returns without sending when selfInfo is absent or activityId is still 0, which is the
        // case before initLiveParams has provided a real id.
        if (selfInfo == null || activityId == 0) {
            return;
        }
        String userId = selfInfo.getUserinfo().getUserid();
        String userNickname = selfInfo.getUserinfo().getU_nickname();
        String userIcon = selfInfo.getUserinfo().getU_icon();
        MessageBean.MessageListBean msgBean = new MessageBean.MessageListBean();
        msgBean.setC_activityid(activityId);
        msgBean.setC_userid(userId);
        msgBean.setC_nickname(userNickname);
        msgBean.setC_icon(userIcon);
        msgBean.setC_message(msg);
        msgBean.setC_type(0);
        msgBean.setC_time(System.currentTimeMillis());

        //设置角色
        if (activityInfo != null) {
            if (activityInfo.getIs_parnter() == 1) {
                msgBean.setC_role(1);
            } else {
                if (isOwnLive) {
                    msgBean.setC_role(2);
                } else {
                    msgBean.setC_role(0);
                }
            }
        } else {
            msgBean.setC_role(0);
        }
        // Gson turns the bean into JSON text, and adding that text to a JsonArray stores it as one
        // string element. The payload therefore looks like ["{...}"], with the object quoted and
        // escaped.
        Gson gson = new Gson();
        String jsonObject = gson.toJson(msgBean);
        JsonArray array = new JsonArray();
        array.add(jsonObject);
        Log.d(TAG, "onGiftClick: " + array.toString());
        // Type 0 and the locally shown bean are passed on together with the payload.
        chatSender.sendChatMessage(array.toString(), 0,bean);
    }

    /** 按标记对消息文本编码或解码 */
    private String formatMessage(String msg, boolean formatOrDeformat) {
        // true encodes characters into unicode escapes and false decodes them; this class only
        // calls it with false.
        if (formatOrDeformat) {
            return UnicodeUtils.encodeUnicodeEscapes(msg);
        } else {
            return UnicodeUtils.decodeUnicodeEscapes(msg);
        }
    }


    @Override
    public void onDestroyView() {
        // After this flag is set, incoming chat messages are dropped instead of touching unbound
        // views.
        destroyed = true;
        super.onDestroyView();

    }

    /** 延迟刷新消息列表 */
    public void refreshChatListDelayed() {
        // Runs 500 ms later, by which time the views may be unbound, hence the null checks. It
        // rebinds the whole list, scrolls to the last row and hides the new-message bar.
        TaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null)
                    chatAdapter.notifyDataSetChanged();
                if (chatAdapter != null) {
                    int chatlen = chatAdapter.getItemCount();
                    if (chatlen > 0 && rcLiveChat != null) {
                        rcLiveChat.smoothScrollToPosition(chatlen - 1);
                    }
                }
                if (rlNewmsgParent != null) {
                    rlNewmsgParent.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    //刷新当前数据 到底部位置；用于点击新消息事件
    public void flushPendingMessages() {
        // A null queue means nothing has ever been queued.
        if (pendingMessages == null)
            return;
        if (pendingMessages.size() > 0) {
            // Queued rows are appended in arrival order, and the queue is then cleared so the same
            // rows are not added again.
            for (int i = 0;i < pendingMessages.size();i++) {
                messageList.add(pendingMessages.get(i));
            }
            pendingMessages.clear();
            refreshChatListDelayed();
        }
    }




    /**
     * 显示用户信息面板
     *
     * @param p 用户信息参数
     */
    public void showUserInfoDialog(uesrinfo_dialog_params p, boolean is_teacher) {
        // A new dialog is built on every call; the field keeps only the latest one.
        userInfoDialog = new HostInfoDialog(getActivity(), is_teacher, requestManager);
        userInfoDialog.setListener(this);
        userInfoDialog.loadUserSummary(p, is_teacher);
        userInfoDialog.show();
    }



    @Override
    public void onLoadMore() {
        flushPendingMessages();
    }

    @Override
    public void onHomeClick(String userid) {
        if (liveActivity == null)
            liveActivity = (GuestLiveActivity) getActivity();
        liveActivity.openUserInfo(userid);
    }

    @Override
    public void onUserClick(String tinyId) {
        // Ids containing "guest" are refused with a toast. A null userInfo makes the tap do
        // nothing.
        if (tinyId.contains("guest")) {
            ToastUtils.show("无法查看游客资料");
            return;
        }
        if (userInfo != null) {
            // The arguments are host id, own user id, clicked id, and activityId as a string.
            uesrinfo_dialog_params p = new uesrinfo_dialog_params(this.hostId,
                    userInfo.getUserid(), tinyId,
                    "" + activityId);
            showUserInfoDialog(p, false);
        }
    }

    /**
     * 初始化直播参数
     */
    public void initLiveParams(boolean isLive,
                               int activityId,
                               String roomId,
                               SelfInfoBean selfInfo,
                               GuestLiveEndPresenter sender,
                               ChatMessageListener listener,
                               boolean isJoinAnchor) {
        // Only six of the seven arguments are stored. This should run before initViews so that the
        // binders and the adapter see roomId.
        this.liveReady = isLive;
        this.activityId = activityId;
        this.roomId = roomId;
        this.selfInfo = selfInfo;
        this.chatSender = sender;
        this.connectListener = listener;
    }

    /**
     * 标记已经开启直播
     */
    public void markLiveStarted() {
        this.hasStarted = true;
    }

    public void onOrientationChanged(int rotation)
    {
        // The orientation is read from the current resource configuration. In landscape the
        // connect button is shown for states 0 and 1 and hidden otherwise; in portrait only
        // isLandscape changes.
        int or = getResources().getConfiguration().orientation;
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            if (connectState == 0 || connectState == 1)
            {
                if (mImgConnect != null)
                    mImgConnect.setVisibility(View.VISIBLE);
            }
            else
            {
                if (mImgConnect != null)
                    mImgConnect.setVisibility(View.GONE);
            }
        } else {
            isLandscape = false;
        }
    }

    /**
     * 连麦标记
     *
     * @param state 状态
     */
    public void updateConnectState(int state) {
        connectState = state;
        // Each of states 0 and 1 picks its own background drawable. A value outside 0–2 is stored
        // but leaves the button as it was.
        switch (state) {
            case 0:
                if (mImgConnect != null) {
                    mImgConnect.setVisibility(View.VISIBLE);
                    mImgConnect.setBackgroundResource(R.drawable.h_apply_line);
                }
                break;
            case 1:
                if (mImgConnect != null) {
                    mImgConnect.setVisibility(View.VISIBLE);
                    mImgConnect.setBackgroundResource(R.drawable.h_cancle_line);
                }
                break;
            case 2:
                if (mImgConnect != null)
                    mImgConnect.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 添加评消息
     *
     * @param chatMessageBean 消息
     */
    public void addChatMessage(ChatMessageBean chatMessageBean) {
        // Drops the message when the fragment is destroyed, the list view is unbound, or the bean
        // is null.
        if (destroyed) {
            return;
        }
        if (rcLiveChat == null)
            return;

        if (chatMessageBean == null)
            return;

        addMessageItem(chatMessageBean);
    }

    /**
     * @param message 添加列表消息
     */
    public void addMessageItem(Object message) {
        // Whether the user is at the bottom decides between showing the row now and queuing it
        // behind the bar.
        if (isScrolledToBottom(rcLiveChat)) {
            if (messageList == null)
                return;
            if (messageList.size() < maxMessages) {
                messageList.add(message);
            } else {
                messageList.remove(0);
                if (chatAdapter != null)
                    chatAdapter.notifyItemRemoved(0);
                messageList.add(message);
            }
            if (chatAdapter != null ) {
                if (messageList.size() > 0){
                    // After the append the list is never empty, so the insert is reported at the
                    // new last index.
                    chatAdapter.notifyItemInserted(messageList.size() - 1);
                } else {
                    chatAdapter.notifyDataSetChanged();
                }
                int chatlen = chatAdapter.getItemCount();
                if (chatlen > 0) {
                    // Scrolling to the last row keeps the view at the bottom, so the next message
                    // also passes isScrolledToBottom.
                    rcLiveChat.smoothScrollToPosition(chatlen - 1);
                }
            }
        } else {
            queuePendingMessage(message);
        }
    }

    public void queuePendingMessage(Object msg) {
        if (pendingMessages == null)
            pendingMessages = new ArrayList<>();
        pendingMessages.add(msg);
        // The bar stays visible until refreshChatListDelayed hides it.
        rlNewmsgParent.setVisibility(View.VISIBLE);
    }

    public boolean isScrolledToBottom(RecyclerView rc) {
        if (rc == null) return false;
        final int listComputeExtent = rc.computeVerticalScrollExtent();
        final int listComputeOffset = rc.computeVerticalScrollOffset();
        final int listComputeVertical = rc.computeVerticalScrollRange();

        // For example, an extent of 800 plus an offset of 1200 against a range of 2000 counts as
        // bottom, while an offset of 1100 does not. If all three values are 0, the test also
        // passes.
        return (listComputeExtent + listComputeOffset) >= (listComputeVertical);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Dispatches by view id; the four clickable views are wired to this method by the binding
        // class.
        int id = v.getId();
        switch (id) {
            case R.id.img_connect:
                if (isOwnLive) {
                    ToastUtils.show("不能跟自己连麦");
                    return;
                }
                //点击连麦
                connectListener.onClick(v);
                break;
            case R.id.tv_land_money:
                if (isOwnLive) {
                    ToastUtils.show("不能打赏自己");
                    return;
                }
                // A new tip dialog is created on every tap.
                sendMoneyDialog = new SendMoneyDialog(context, new PredictingListenerAdapter() {
                    @Override
                    public void onClosed() {


                    }

                    @Override
                    public void onAmountChanged(String msg, double amount) {
                        ToastUtils.show(msg);
                        if (sendMoneyDialog != null)
                            sendMoneyDialog.dismiss();
                        ChatSendMoneyBean bean = new ChatSendMoneyBean(userInfo.getUserid(),userInfo.getU_nickname(),
                                MoneyFormatter.format(amount),0L,"");
                        messageList.add(bean);
                        refreshChatListDelayed();
                    }

                    @Override
                    public void onItemUpdated(String action, long month, double amount) {
                        super.onItemUpdated(action, month, amount);
                        if (liveActivity != null) {
                            liveActivity.sendMoneyMessage(action,month, MoneyFormatter.format(amount));
                        }
                    }

                    @Override
                    public void onReset() {
                        if (liveActivity == null)
                            liveActivity = (GuestLiveActivity) getActivity();
                        liveActivity.openRecharge();
                    }
                });
                sendMoneyDialog.setActivityId(activityId+"");
                sendMoneyDialog.show();
                break;
            case R.id.tv_land_question:
                if (isOwnLive) {
                    ToastUtils.show("不能向自己提问");
                    return;
                }
                // Nothing happens until activityInfo is set. Either the server's is_question flag
                // or a local questionAsked blocks a new question.
                if (activityInfo == null) return;
                if (!activityInfo.getIs_question()) {
                    if (questionAsked) {
                        ToastUtils.show("您已向主办方提问过！");
                    } else {
                        showQuestionKeyboard();
                    }
                } else {
                    ToastUtils.show("您已向主办方提问过！");
                }
                break;
            case R.id.ibtn_card:
                FragmentManager fm = getActivity().getFragmentManager();
                // The card fragment is reused across taps. The controls are toggled once when it
                // is shown and once more when it is dismissed.
                if (cardFragment == null)
                    cardFragment = new CardFragment_Hor();
                cardFragment.setActivityData(activityInfo, new DismissListener() {
                    @Override
                    public void onDismissed() {
                        if (liveActivity != null)
                            liveActivity.toggleControlsEvent();
                    }
                });
                cardFragment.show(fm, "CardFragment_Hor");
                if (liveActivity != null)
                    liveActivity.toggleControlsEvent();
                break;

        }

    }

    /**
     * 显示提问对话框
     */
    private void showQuestionKeyboard() {
        KeyboardDialogFragment dialog = new KeyboardDialogFragment();
        // The question keyboard follows the current orientation, whereas the chat keyboard is
        // always horizontal.
        dialog.setHorizontal(isLandscape);
        dialog.setSingleQuestion(true);
        mLlBottomBtnLayout.setVisibility(View.GONE);

        dialog.show(activity.getFragmentManager(), "KeyboardDialogFragment");
        dialog.setListener(new KeyboardDialogFragment.SendListener() {
            @Override
            public void onSend(String msg) {
                sendQuestion(msg);
            }

            @Override
            public void onDismissed(DialogFragment dialog) {
                // The check is needed because the dialog can be dismissed after this fragment's
                // views are unbound.
                if (mLlBottomBtnLayout != null)
                    mLlBottomBtnLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 将提交的问题发送至服务端
     * @param questionInfo 问题内容
     */
    private void sendQuestion(String questionInfo) {
        // Posts the activity id and the question text; the request is run through RequestExecutor
        // tied to this fragment.
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/insertActivityQuestionInfo", RequestMethod.POST);
        request.add("activityid", activityId);
        request.add("question",questionInfo);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onError(Throwable e) {
                // Errors are left entirely to SimpleSubscriber's handling.
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<JSONObject> objectResponse) {
                super.onSuccess(objectResponse);
                try{
                    int result_code = objectResponse.get().getInt("code");
                    // 200 means accepted: the question is shown locally and relayed through the
                    // activity. 243 means already asked, and the flag is set so later taps are
                    // refused. Any other code is handed to EventBus.getDefault().post wrapped in IntWrapper. A
                    // response without "code" ends in the catch and shows nothing.
                    switch (result_code) {
                        case 200:
                            questionAsked = true;
                            ToastUtils.show("已向主办方发送问题！");
                            ChatQuestionBean bean = new ChatQuestionBean(roomId, "您",questionInfo,0L,"",0);
                            addMessageItem(bean);
                            if (liveActivity != null) {
                                liveActivity.sendQuestionMessage(System.currentTimeMillis(), 111L,questionInfo);
                            }
                            break;
                        case 243:
                            ToastUtils.show("已向主办方提问过！");
                            questionAsked = true;
                            break;
                        default:
                            EventBus.getDefault().post(new IntWrapper(result_code));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void buildCardDialog() {
        // The dialog is half the screen width plus 48; for example, a width of 1080 gives 588.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        cardDialog = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_guest_card)
                .setSize(screenWidth/2+48, -1)
                .setDimAmount(0.0F)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(5)
                .setAnimationStyle(R.style.AnimApplyLine)
                .build();
    }

    public void setActivityData(ActivityList_history activityInfo, List<Object> msgList) {
        // A null activityInfo keeps the previous value, but msgList always replaces the stored
        // list, even with null.
        if (activityInfo != null)
            this.activityInfo = activityInfo;
        this.messageList = msgList;
    }

    @Override
    public void onEventMainThread(Message msg) {
        // msg.what is used as an EventType ordinal, so a value out of range throws
        // ArrayIndexOutOfBoundsException. Only MSG_OPEN_FUTURES is handled, and it shows the root
        // layout regardless of the rules in updateRootVisibility.
        switch (EventType.values()[msg.what]) {
            case MSG_OPEN_FUTURES:
                if (mLlRootLayout!=null) {
                    mLlRootLayout.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void onChatEvent() {
        // liveActivity is re-fetched from getActivity() when it is still null, the same as the
        // self-come binder's callback.
        if (liveActivity == null)
            liveActivity = (GuestLiveActivity) getActivity();
        liveActivity.openCardAuth();
    }
}
