/*
 * Assigns the name text and chat image views of an image-message holder from its layout, and
 * clears both on unbind. Both ids must be present. A second unbind throws because target is
 * already null.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ChatImageBinder$ChatImageHolder_ViewBinding<T extends ChatImageBinder.ChatImageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChatImageBinder$ChatImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or not a TextView, naming the field in the message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.chatImg = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chatImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.name = null;
            target.chatImg = null;
            this.target = null;
        }
    }
}
