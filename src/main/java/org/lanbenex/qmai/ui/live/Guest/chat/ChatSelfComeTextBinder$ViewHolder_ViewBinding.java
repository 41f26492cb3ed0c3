/*
 * Connects a ChatSelfComeTextBinder.ViewHolder to the four views of a welcome row: the name text,
 * the auth button, the tip text and the auth container. The constructor looks up each view by id
 * in source and throws if one is missing or of the wrong class. unbind sets all four fields and
 * the target to null, and a second unbind throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ChatSelfComeTextBinder$ViewHolder_ViewBinding<T extends ChatSelfComeTextBinder.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChatSelfComeTextBinder$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mBtnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'mBtnAuth'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.mRlAuth = Utils.findRequiredViewAsType(source, R.id.rl_auth, "field 'mRlAuth'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mBtnAuth = null;
        target.tip = null;
        target.mRlAuth = null;

        this.target = null;
    }
}
