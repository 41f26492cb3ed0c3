/*
 * Stand-in for AnyRTC's guest kit (org.anyrtc.rtmpc_hybrid), part of the plain live-streaming
 * stand-in (no network, no video). It reports what the screens wait for, on the main thread:
 * startRtmpPlay -> onRtmpPlayerOk, onRtmpPlayerStart, onRtmpPlayerStatus; stopRtmpPlay ->
 * onRtmpPlayerClosed(0); joinRTCLine -> onRTCJoinLineResult(0) and the member count to the room;
 * applyRTCLine -> the room's host kit (in this process) gets onRTCApplyToLine, and its accept or
 * reject gives onRTCApplyLineResult(0 / -1); sendUserMessage -> onRTCUserMessage for the other
 * kits of the same anyrtcId. After clear() nothing more is reported to this kit's listener.
 */
package org.anyrtc.rtmpc_hybrid;

public class RTMPCGuestKit {

    private final RTMPCVideoGuestEvent event;
    final String peerId = RTMPCRoom.newPeerId();
    String userId = "";
    String userData = "";
    private RTMPCRoom room;
    private boolean playing;
    private boolean cleared;

    public RTMPCGuestKit(RTMPCVideoGuestEvent event, RTMPCGuestVideoOption option) {
        this.event = event;
    }

    public void startRtmpPlay(String url, long renderPointer) {
        playing = true;
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRtmpPlayerOk();
                event.onRtmpPlayerStart();
                event.onRtmpPlayerStatus(0, 0);
            }
        });
    }

    public void stopRtmpPlay() {
        if (!playing) {
            return;
        }
        playing = false;
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRtmpPlayerClosed(0);
            }
        });
    }

    public void joinRTCLine(String anyrtcId, String userId, String userData) {
        leaveRoom();
        this.userId = userId == null ? "" : userId;
        this.userData = userData == null ? "" : userData;
        room = RTMPCRoom.get(anyrtcId);
        synchronized (room) {
            room.members.add(this);
            deliver(new Runnable() {
                @Override
                public void run() {
                    event.onRTCJoinLineResult(0);
                }
            });
            room.notifyMembers();
        }
    }

    public void applyRTCLine() {
        if (room == null) {
            applyLineResult(-1);
            return;
        }
        synchronized (room) {
            if (room.applicants.contains(this) || room.onLine.contains(this)) {
                return;
            }
            room.applicants.add(this);
            if (room.hoster != null) {
                room.hoster.applyToLine(this);
            }
        }
    }

    public void hangupRTCLine() {
        if (room != null) {
            synchronized (room) {
                room.leaveLine(this, false);
            }
        }
    }

    public void sendUserMessage(int type, String userName, String userHeader, String content) {
        if (room != null) {
            synchronized (room) {
                room.deliverMessage(this, type, userId, userName, userHeader, content);
            }
        }
    }

    /** Local camera into the render: there is no camera here. */
    public void setLocalVideoCapturer(long renderPointer) {
    }

    /** A remote party's video into the render (0 removes it): no video arrives here. */
    public void setRTCVideoRender(String peerId, long renderPointer) {
    }

    /** There is no camera to switch here. */
    public void switchCamera() {
    }

    public void clear() {
        leaveRoom();
        playing = false;
        cleared = true;
    }

    private void leaveRoom() {
        if (room == null) {
            return;
        }
        RTMPCRoom left = room;
        synchronized (left) {
            left.leaveLine(this, false);
            left.members.remove(this);
            left.notifyMembers();
        }
        left.dropIfEmpty();
        room = null;
    }

    void memberNotify(final String hosterPeerId, final String hosterUserId, final int count) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCMemberNotify(hosterPeerId, hosterUserId, count);
            }
        });
    }

    void userMessage(final int type, final String fromUserId, final String name, final String header, final String content) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCUserMessage(type, fromUserId, name, header, content);
            }
        });
    }

    void applyLineResult(final int code) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCApplyLineResult(code);
            }
        });
    }

    void hangupLine() {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCHangupLine();
            }
        });
    }

    void lineLeave(final int code) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCLineLeave(code);
            }
        });
    }

    void openVideoRender(final RTMPCGuestKit other) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCOpenVideoRender(other.peerId, other.userId, "", other.userData);
            }
        });
    }

    void closeVideoRender(final RTMPCGuestKit other) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCCloseVideoRender(other.peerId, other.userId, "");
            }
        });
    }

    private void deliver(final Runnable callback) {
        RTMPCRoom.post(new Runnable() {
            @Override
            public void run() {
                if (!cleared) {
                    callback.run();
                }
            }
        });
    }
}
