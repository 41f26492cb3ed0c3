/*
 * Wires the five view fields of a chat row holder to views in its inflated layout, and clears them
 * again on unbind. After the constructor has run, unbind may be called only once, because it nulls
 * target and a second call throws.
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

public class ChatAuthUserTextBinder$ViewHolder_ViewBinding<T extends ChatAuthUserTextBinder.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChatAuthUserTextBinder$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or has another type, and the quoted
        // text names the field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mBtnSendCard = Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'mBtnSendCard'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mTvComeTip = Utils.findRequiredViewAsType(source, R.id.tv_come_tip, "field 'mTvComeTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local so that the null check and the clearing act on the same
        // reference.
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvName = null;
            target.mBtnSendCard = null;
            target.mTvJob = null;
            target.mRlRoot = null;
            target.mTvComeTip = null;
            this.target = null;
        }
    }
}
