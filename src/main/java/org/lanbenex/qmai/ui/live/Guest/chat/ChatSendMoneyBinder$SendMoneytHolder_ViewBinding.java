/*
 * Connects a SendMoneytHolder to its three TextViews: the name, the amount, and the tip view,
 * which has id tv_tip. The constructor looks up each view by id in source and throws if one is
 * missing or is not a TextView. unbind clears the three fields and the target, and calling it
 * again throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ChatSendMoneyBinder$SendMoneytHolder_ViewBinding<T extends ChatSendMoneyBinder.SendMoneytHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChatSendMoneyBinder$SendMoneytHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvMoney = null;
        target.tip = null;

        this.target = null;
    }
}
