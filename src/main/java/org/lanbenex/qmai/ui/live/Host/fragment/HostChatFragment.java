/*
 * Shows the host's chat list for one live activity. It loads the first 20 stored messages
 * oldest-first, then appends live messages through receiveChatMessage. When the list is scrolled
 * away from the bottom, new messages wait in pendingMessages and a banner shows their count.
 * Tapping the banner, or the list's load-more callback, moves them into the list and scrolls down.
 * messageList is the same list the MultiTypeAdapter was built over, so every change to it is
 * followed by notifyDataSetChanged. Every object added to it must be one of the five registered
 * model classes.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.lanbenex.baselib.ui.widget.ScrollRecycerView;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ChatAuthUserComeBean;
import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.ChatQuestionBean;
import org.lanbenex.qmai.model.ChatSendMoneyBean;
import org.lanbenex.qmai.model.MessageBean;
import org.lanbenex.qmai.model.MessageSelfComeBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatAuthUserTextBinder;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatCallback;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatNormolTextBinder;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatQuestionBinder;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatSelfComeTextBinder;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatSendMoneyBinder;
import org.lanbenex.qmai.ui.live.chat.ChatFragmentBase;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;

public class HostChatFragment extends AppBaseFragment implements ScrollRecycerView.OnLoadMoreListener,
    ChatNormolTextBinder.UserClickListener, ChatFragmentBase, HostInfoDialog.HomeClickListener {

    @BindView(R.id.line)
    View                          line;
    @BindView(R.id.rc_live_chat)
    ScrollRecycerView             rcLiveChat;
    @BindView(R.id.tv_new_msg)
    TextView                 mTvNewMsg;
    @BindView(R.id.rl_newmsg_parent)
    RelativeLayout           mRlNewmsgParent;
    /**
     * Built over messageList itself, so adding to or removing from messageList changes what the
     * adapter shows once it is notified.
     */
    private MultiTypeAdapter  chatAdapter;
    /**
     * Kept oldest at index 0 and newest at the end; the scroll calls target the last index.
     */
    private List<Object>     messageList = new ArrayList<>();
    private String           hostId      = "";
    private HostInfoDialog userInfoDialog;
    /**
     * Set in onDestroyView so receiveChatMessage drops messages that arrive after the views are
     * gone.
     */
    private boolean               destroyed   = false;
    /**
     * Only the direct path in appendMessage applies this cap; history loading and showNewMessages
     * add without trimming.
     */
    private int                   maxMessages = 200; // 最多消息数
    private SelfInfoBean.UserinfoEntity userInfo;
    private String                activityId  = "";
    /**
     * Holds messages that arrived while the user was scrolled up, in arrival order; its size is
     * the number shown in the banner.
     */
    private List<Object> pendingMessages;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_details;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Bundle.getString returns null for a missing key, so an absent "hostid" or "activityid"
        // replaces the "" default with null.
        if (bundle != null) {
            hostId = bundle.getString("hostid");
            activityId = bundle.getString("activityid");
        }
        // Runs before loadHistoryMessages so pendingMessages and the banner click exist before any
        // message can arrive.
        initListeners();
        // The current user's info; its userid goes to the text binder here and into the dialog
        // params in onUserClick.
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        line.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcLiveChat.setLayoutManager(layoutManager);
        chatAdapter = new MultiTypeAdapter(messageList);
        ChatNormolTextBinder chatImlTextBinder = new ChatNormolTextBinder(userInfo.getUserid(), true, context);
        // Clicks on a user in a normal chat line come back to onUserClick.
        chatImlTextBinder.setUserClickListener(this);
        ChatAuthUserTextBinder authUserBinder = new ChatAuthUserTextBinder(false, (AppBaseActivity) activity, true);
        ChatSelfComeTextBinder selfComeBinder = new ChatSelfComeTextBinder(true, new ChatCallback() {
            @Override
            public void onChatEvent() {

            }
        });

        ChatQuestionBinder questionBinder = new ChatQuestionBinder(true);
        ChatSendMoneyBinder sendMoneyBinder = new ChatSendMoneyBinder(true);

        // Each model class is paired with its binder; the adapter picks the binder from the class
        // of each item in messageList.
        chatAdapter.register(MessageSelfComeBean.class, selfComeBinder);
        chatAdapter.register(ChatAuthUserComeBean.class, authUserBinder);
        chatAdapter.register(ChatMessageBean.class, chatImlTextBinder);
        chatAdapter.register(ChatSendMoneyBean.class, sendMoneyBinder);
        chatAdapter.register(ChatQuestionBean.class, questionBinder);

        rcLiveChat.setAdapter(chatAdapter);
        // Called after the adapter is attached, because the success callback notifies chatAdapter.
        loadHistoryMessages();
    }

    private void initListeners() {
        pendingMessages = new ArrayList<>();
        rcLiveChat.setOnLoadMoreListener(this);
        // The banner is made clickable so a tap flushes the pending messages into the list.
        mRlNewmsgParent.setClickable(true);
        mRlNewmsgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewMessages();
            }
        });
    }

    /**
     * Entry point for live chat messages; it ignores null messages and anything that arrives after
     * the view is destroyed or unbound.
     */
    public void receiveChatMessage(ChatMessageBean message) {
        if (destroyed) {
            return;
        }
        if (rcLiveChat == null) {
            return;
        }

        if (message == null) {
            return;
        }
        appendMessage(message);
    }

    /**
     * At the bottom the message goes straight into the list and the view follows it. Otherwise it
     * is queued so the user's scroll position is not moved. Example: with 200 items, index 0 is
     * removed and the new message added, keeping the size at 200.
     */
    public void appendMessage(Object message) {
        if(isAtBottom(rcLiveChat)) {
            if (messageList == null) {
                return;
            }
            if(messageList.size() < maxMessages) {
                messageList.add(message);
            } else {
                messageList.remove(0);
                messageList.add(message);
            }
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
                if (chatAdapter.getItemCount() > 0) {
                    rcLiveChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        } else {
            addNewMessage(message);
        }
    }

    /**
     * Bottom means extent plus offset reaches the range. Example: range 1000, extent 400, offset
     * 600 gives true; offset 550 gives false. A null view counts as not at the bottom, so
     * appendMessage queues instead.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if(recyclerView == null) {
            return false;
        }
        if(recyclerView.computeVerticalScrollExtent() + recyclerView .computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()){
            return true;
        }
        return false;
    }

    /**
     * Queues the message and shows the banner with the running count filled into the chat_new_msg
     * format string.
     */
    public void addNewMessage(Object message) {
        if(pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
        pendingMessages.add(message);
        mRlNewmsgParent.setVisibility(View.VISIBLE);
        mTvNewMsg.setText(String.format(getResources().
            getString(R.string.chat_new_msg), pendingMessages.size()));
    }

    /**
     * Copies queued messages to the end of messageList in arrival order, empties the queue, then
     * lets scrollToBottom notify the adapter and hide the banner; nothing happens when the queue
     * is empty.
     */
    public void showNewMessages() {
        if(pendingMessages == null) {
            return;
        }
        if(pendingMessages.size() > 0) {
            for (int i = 0; i < pendingMessages.size(); i++) {
                messageList.add(pendingMessages.get(i));
            }
            pendingMessages.clear();
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        // Runs 500 ms later, so every view and the adapter are null-checked again in case the view
        // was unbound meanwhile.
        TaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
                if (chatAdapter != null && chatAdapter.getItemCount() > 0 && rcLiveChat != null) {
                    rcLiveChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
                if(mRlNewmsgParent != null) {
                    mRlNewmsgParent.setVisibility(View.GONE);
                }
                if(mTvNewMsg != null) {
                    mTvNewMsg.setText("");
                }

            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        super.onDestroyView();
    }


    public void showUserInfoDialog(uesrinfo_dialog_params params, boolean isForbidden) {
        // A new dialog is built on every call; this fragment receives its home clicks, which
        // onHomeClick ignores.
        userInfoDialog = new HostInfoDialog(getActivity(), isForbidden, requestManager);
        userInfoDialog.setListener(this);
        userInfoDialog.loadUserSummary(params, isForbidden);
        userInfoDialog.show();
    }

    private void loadHistoryMessages() {
        // Requests page 1 with 20 messages and sort_type 0 for the current activityId.
        Request<MessageBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityMessage", MessageBean.class);
        request.add("activityid", activityId);
        request.add("sort_type", 0);
        request.add("page_num", 1);
        request.add("page_size", 20);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<MessageBean>>() {

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onSuccess(Response<MessageBean> response) {
                List<MessageBean.MessageListBean> msgList = response.get().getMessageList();
                // Orders the page by c_time ascending so the oldest message lands first, matching
                // messageList's oldest-first order.
                Collections.sort(msgList, new Comparator<MessageBean.MessageListBean>() {
                    @Override
                    public int compare(MessageBean.MessageListBean s1, MessageBean.MessageListBean s2) {
                        if (s1.getC_time() > s2.getC_time()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                for (MessageBean.MessageListBean messageListBean :  msgList) {
                    ChatMessageBean messageBean = new ChatMessageBean("0", messageListBean.getC_userid(), messageListBean.getChatmessageid(), messageListBean.getC_time(), messageListBean.getC_message(),  messageListBean.getC_role(), messageListBean.getC_nickname(), buildThumbnailUrl(messageListBean.getC_icon()));
                    // History is appended after anything already in messageList.
                    messageList.add(messageBean);
                }
                chatAdapter.notifyDataSetChanged();
                // The scroll to the last message waits one second after the notify; the view is
                // null-checked because it may be gone by then.
                TaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rcLiveChat != null && messageList != null && messageList.size()>0) {
                            rcLiveChat.smoothScrollToPosition(messageList.size() - 1);
                        }
                    }
                }, 1000);
            }
        });

    }
    /**
     * The list's load-more callback only flushes pending messages; it does not fetch older pages.
     */
    @Override
    public void onLoadMore() {
        showNewMessages();
    }


    @Override
    public void onUserClick(String userId) {
        if(userInfo != null) {
            showUserInfoDialog(new uesrinfo_dialog_params(hostId, userInfo.getUserid(), userId, activityId), false);
        }
    }

    @Override
    public void onHomeClick(String userID) {

    }
}
