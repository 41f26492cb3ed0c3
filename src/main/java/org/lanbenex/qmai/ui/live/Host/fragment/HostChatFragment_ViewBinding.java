/*
 * ButterKnife view binding for HostChatFragment. The constructor finds four required views under
 * source by id and writes them into the fragment's fields. unbind sets those fields and its own
 * target to null, so a second unbind throws.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.baselib.ui.widget.ScrollRecycerView;
import org.lanbenex.qmai.R;

public class HostChatFragment_ViewBinding<T extends HostChatFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HostChatFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, so a layout without any of these
        // views fails at bind time.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.rcLiveChat = Utils.findRequiredViewAsType(source, R.id.rc_live_chat, "field 'rcLiveChat'", ScrollRecycerView.class);
        target.mTvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'mTvNewMsg'", TextView.class);
        target.mRlNewmsgParent = Utils.findRequiredViewAsType(source, R.id.rl_newmsg_parent, "field 'mRlNewmsgParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.line = null;
        target.rcLiveChat = null;
        target.mTvNewMsg = null;
        target.mRlNewmsgParent = null;

        this.target = null;
    }
}
