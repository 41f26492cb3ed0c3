package org.lanbenex.qmai.ui.widget;

import org.anyrtc.rtmpc_hybrid.RTMPCVideoGuestEvent;

/**
 * The guest kit's callbacks as the guest live screen takes them: the audio-line, A/V status and
 * screen-share callbacks it does not handle do nothing, and the peer, ready, video status and
 * custom status callbacks it handles are declared here with empty defaults.
 */
public interface RtmpPlayerListener extends RTMPCVideoGuestEvent {

    @Override
    default void onRTCOpenAudioLine(String peerId, String userId, String userName) {
    }

    @Override
    default void onRTCCloseAudioLine(String peerId, String userId) {
    }

    @Override
    default void onRTCAVStatus(String peerId, boolean audio, boolean video) {
    }

    @Override
    default void onRTCUserShareOpen(int type, String userId, String userName, String shareInfo) {
    }

    @Override
    default void onRTCUserShareClose() {
    }

    default void onRTCCustomStatus(int status, String peerId, String userId, String userData) {
    }

    default void onRTCPeerStatus(String peerId, String userId) {
    }

    default void onRTCVideoStatus(String peerId, boolean hasVideo, boolean cancel) {
    }

    default void onRTCPeerLeft(String peerId, String userId, String userData) {
    }

    default void onRTCReady() {
    }
}
