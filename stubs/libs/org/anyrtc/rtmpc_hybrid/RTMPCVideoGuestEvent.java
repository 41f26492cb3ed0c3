/*
 * Stand-in for AnyRTC's guest callbacks (org.anyrtc.rtmpc_hybrid), part of the plain live-streaming
 * stand-in: what RTMPCGuestKit reports, always on the main thread.
 */
package org.anyrtc.rtmpc_hybrid;

/**
 * Callbacks a guest receives: RTMP player state, line results and hangups, peer video and audio,
 * member counts, user messages and shares.
 */
public interface RTMPCVideoGuestEvent {
    void onRtmpPlayerOk();

    void onRtmpPlayerStart();

    void onRtmpPlayerStatus(int cacheTime, int curBitrate);

    void onRtmpPlayerLoading(int isLoading);

    void onRtmpPlayerClosed(int errCode);

    void onRTCJoinLineResult(int code);

    void onRTCApplyLineResult(int code);

    void onRTCHangupLine();

    void onRTCLineLeave(int code);

    void onRTCOpenVideoRender(String peerId, String userId, String userName, String userData);

    void onRTCCloseVideoRender(String peerId, String userId, String userName);

    void onRTCOpenAudioLine(String peerId, String userId, String userName);

    void onRTCCloseAudioLine(String peerId, String userId);

    void onRTCAVStatus(String peerId, boolean audio, boolean video);

    void onRTCAudioActive(String peerId, String userId, int time);

    void onRTCMemberNotify(String peerId, String userId, int memberCount);

    void onRTCUserMessage(int type, String userId, String userName, String userHeader, String content);

    void onRTCUserShareOpen(int type, String userId, String userName, String shareInfo);

    void onRTCUserShareClose();
}
