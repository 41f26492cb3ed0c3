package org.lanbenex.qmai.ui.live.chat;

import android.view.View;

/**
 * Single-method callback, so it can be supplied as a lambda.
 */
public interface ChatMessageListener {
    /**
     * 可以通过这个接口来监听各个view的点击情况
     *
     * @param view 被点击的view
     */
    void onClick(View view);
}
