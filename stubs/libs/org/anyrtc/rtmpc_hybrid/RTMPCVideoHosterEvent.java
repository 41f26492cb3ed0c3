/*
 * Stand-in for AnyRTC's host callbacks (org.anyrtc.rtmpc_hybrid), part of the plain live-streaming
 * stand-in: what RTMPCHosterKit reports, always on the main thread.
 */
package org.anyrtc.rtmpc_hybrid;

/**
 * Callbacks a host receives: RTMP stream state, line requests and cancellations, peer video and
 * audio, LAN screens, user messages and member counts.
 */
public interface RTMPCVideoHosterEvent {
    void onRtmpStreamOk();

    void onRtmpStreamReconnecting(int times);

    void onRtmpStreamStatus(int delayTime, int netBand);

    void onRtmpStreamFailed(int code);

    void onRtmpStreamClosed();

    void onRTCCreateLineResult(int code);

    void onRTCApplyToLine(String peerId, String userId, String userData);

    void onRTCCancelLine(int code, String peerId);

    void onRTCLineClosed(int code);

    void onRTCOpenVideoRender(String peerId, String userId, String userName, String userData);

    void onRTCCloseVideoRender(String peerId, String userId, String userName);

    void onRTCOpenAudioLine(String peerId, String userId, String userName);

    void onRTCCloseAudioLine(String peerId, String userId);

    void onRTCAVStatus(String peerId, boolean audio, boolean video);

    void onRTCAudioActive(String peerId, String userId, int time);

    void onRTCLanScreenFound(String livePeerId, String peerId, String screenPassword);

    void onRTCLanScreenClosed(String livePeerId);

    void onRTCUserMessage(int type, String userId, String userName, String userHeader, String content);

    void onRTCMemberNotify(String peerId, String userId, int memberCount);
}
