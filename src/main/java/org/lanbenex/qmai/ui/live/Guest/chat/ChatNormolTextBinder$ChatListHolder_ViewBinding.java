/*
 * Connects a ChatListHolder to the views of one chat row. The constructor looks up six views in
 * the row by id and stores them in the holder's fields, and unbind clears them again. The
 * constructor runs first, and unbind may be called only once: it clears target, so a second call
 * finds it null and throws.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ChatNormolTextBinder$ChatListHolder_ViewBinding<T extends ChatNormolTextBinder.ChatListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChatNormolTextBinder$ChatListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception if the id is absent from source or the view is not of
        // the given class. The quoted field name is used in that exception's message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rlItemChatFrom = Utils.findRequiredViewAsType(source, R.id.rl_item_chat_from, "field 'rlItemChatFrom'", LinearLayout.class);
        target.tvIsHost = Utils.findRequiredViewAsType(source, R.id.tv_is_host, "field 'tvIsHost'", ImageView.class);
        target.tvIsHostMe = Utils.findRequiredViewAsType(source, R.id.tv_is_host_me, "field 'tvIsHostMe'", ImageView.class);
        target.tvIsCanhuizhe = Utils.findRequiredViewAsType(source, R.id.tv_is_canhuizhe, "field 'tvIsCanhuizhe'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvContent = null;
        target.rlItemChatFrom = null;
        target.tvIsHost = null;
        target.tvIsHostMe = null;
        target.tvIsCanhuizhe = null;

        // Clearing target is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
