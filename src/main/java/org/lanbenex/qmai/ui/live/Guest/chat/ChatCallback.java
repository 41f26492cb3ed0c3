/*
 * Declares a single no-argument callback for reporting a chat event.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

public interface ChatCallback {
    void onChatEvent();
}
