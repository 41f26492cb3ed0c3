/*
 * Connects ChatFragment's view fields to the views in its layout, and routes clicks on seven of
 * them to the fragment's single onClick. The constructor finds each required id in source and
 * casts it to the field's type. For each clickable view it also keeps the view in a private field
 * and sets a debouncing listener that calls target.onClick. unbind reverses this: it nulls every
 * field on the fragment, removes the seven listeners and drops its own references. It can run only
 * once per binding.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.baselib.ui.widget.ScrollRecycerView;
import org.lanbenex.qmai.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
    protected T target;
    /**
     * Clickable views are kept here so that unbind can still reach them to remove their listeners.
     */
    private View viewTvQuestion;
    private View viewTvSen;
    private View viewTvLiveTypeTip;
    private View viewBtnSendCard;
    private View viewBtnFollow;
    private View viewFlIcon;
    private View viewIbtnClose;

    @UiThread
    public ChatFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if rc_live_chat is missing or is not a ScrollRecycerView, so the layout must hold
        // every id looked up here.
        target.rcLiveChat = Utils.findRequiredViewAsType(source, R.id.rc_live_chat, "field 'rcLiveChat'", ScrollRecycerView.class);
        target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
        target.rlNewmsgParent = Utils.findRequiredViewAsType(source, R.id.rl_newmsg_parent, "field 'rlNewmsgParent'", RelativeLayout.class);
        target.mLlInputSoftVertical = Utils.findRequiredViewAsType(source, R.id.ll_input_soft_vertical, "field 'mLlInputSoftVertical'", LinearLayout.class);
        target.mEditMessageVertical = Utils.findRequiredViewAsType(source, R.id.edit_message_vertical, "field 'mEditMessageVertical'", EditText.class);

        // Lookup and cast are split so that the same View can also be stored and given a listener.
        // The error text names both the field and the click method.
        View view = Utils.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion' and method 'onClick'");
        target.mTvQuestion = Utils.castView(view, R.id.tv_question, "field 'mTvQuestion'", ImageButton.class);
        viewTvQuestion = view;
        // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
        // view, until the main thread re-enables them. A quick double tap therefore calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven views share this one handler, so the fragment must tell them apart by
                // the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sen, "field 'mTvSen' and method 'onClick'");
        target.mTvSen = Utils.castView(view, R.id.tv_sen, "field 'mTvSen'", ImageButton.class);
        viewTvSen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mLlChatLayout is looked up between two clickable views but gets no listener.
        target.mLlChatLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_layout, "field 'mLlChatLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_live_type_tip, "field 'mTvLiveTypeTip' and method 'onClick'");
        target.mTvLiveTypeTip = Utils.castView(view, R.id.tv_live_type_tip, "field 'mTvLiveTypeTip'", TextView.class);
        viewTvLiveTypeTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_card, "field 'mBtnSendCard' and method 'onClick'");
        target.mBtnSendCard = Utils.castView(view, R.id.btn_send_card, "field 'mBtnSendCard'", TextView.class);
        viewBtnSendCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
        target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", ImageButton.class);
        viewBtnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvIsAuth = Utils.findRequiredViewAsType(source, R.id.tv_is_auth, "field 'mTvIsAuth'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_icon, "field 'mFlIcon' and method 'onClick'");
        target.mFlIcon = Utils.castView(view, R.id.fl_icon, "field 'mFlIcon'", FrameLayout.class);
        viewFlIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'mTvHostName'", TextView.class);
        target.mTvActNum = Utils.findRequiredViewAsType(source, R.id.tv_act_num, "field 'mTvActNum'", TextView.class);
        target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_close, "field 'mIbtnClose' and method 'onClick'");
        target.mIbtnClose = Utils.castView(view, R.id.ibtn_close, "field 'mIbtnClose'", ImageButton.class);
        viewIbtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCardDiaalog = Utils.findRequiredViewAsType(source, R.id.card_diaalog, "field 'mCardDiaalog'", CardView.class);
        target.ivHadChange = Utils.findRequiredViewAsType(source, R.id.iv_had_change, "field 'ivHadChange'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.rcLiveChat = null;
            target.tvNewMsg = null;
            target.rlNewmsgParent = null;
            target.mLlInputSoftVertical = null;
            target.mEditMessageVertical = null;
            target.mTvQuestion = null;
            target.mTvSen = null;
            target.mLlChatLayout = null;
            target.mTvLiveTypeTip = null;
            target.mBtnSendCard = null;
            target.mBtnFollow = null;
            target.mIvIcon = null;
            target.mTvIsAuth = null;
            target.mFlIcon = null;
            target.mTvHostName = null;
            target.mTvActNum = null;
            target.mTvFansNum = null;
            target.mIbtnClose = null;
            target.mCardDiaalog = null;
            target.ivHadChange = null;
            // Removing each listener drops the anonymous class that captured target, so the views
            // stop referencing the fragment.
            this.viewTvQuestion.setOnClickListener(null);
            this.viewTvQuestion = null;
            this.viewTvSen.setOnClickListener(null);
            this.viewTvSen = null;
            this.viewTvLiveTypeTip.setOnClickListener(null);
            this.viewTvLiveTypeTip = null;
            this.viewBtnSendCard.setOnClickListener(null);
            this.viewBtnSendCard = null;
            this.viewBtnFollow.setOnClickListener(null);
            this.viewBtnFollow = null;
            this.viewFlIcon.setOnClickListener(null);
            this.viewFlIcon = null;
            this.viewIbtnClose.setOnClickListener(null);
            this.viewIbtnClose = null;
            // Clearing target last makes a second unbind throw at the null check, instead of
            // calling setOnClickListener on the nulled view fields.
            this.target = null;
        }
    }
}
