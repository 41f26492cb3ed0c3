/*
 * Callbacks through which GuestLiveEndPresenter reports each successful message, favorite,
 * unfavorite, try-watch and share request back to its caller.
 */
package org.lanbenex.qmai.ui.live.Guest;

import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.MessageDetail;

public interface GuestLiveEndListener {
    void onMessageSent(MessageDetail.MessageDetailEntity messageDetail, ChatMessageBean messageBean);

    void onFavorited();

    void onUnfavorited();

    void onTryWatchRecorded();

    void onShareRecorded(int result);
}
