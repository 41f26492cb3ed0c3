/*
 * Stand-in for AnyRTC's host kit (org.anyrtc.rtmpc_hybrid), part of the plain live-streaming
 * stand-in (no network, no camera). It reports what the screen waits for, on the main thread:
 * startPushRtmpStream -> onRtmpStreamOk; stopRtmpStream -> onRtmpStreamClosed; createRTCLine ->
 * onRTCCreateLineResult(0), then the pending line requests of guest kits of the same anyrtcId in
 * this process (onRTCApplyToLine); accept/reject/hang up a guest's line; sendUserMessage ->
 * onRTCUserMessage for the guests of the room. Zoom is a level 0..10 kept here. clear() leaves the
 * room: its guests get onRTCLineLeave and nothing more is reported to this kit's listener.
 */
package org.anyrtc.rtmpc_hybrid;

public class RTMPCHosterKit {

    private static final int MAX_ZOOM = 10;

    private final RTMPCVideoHosterEvent event;
    final String peerId = RTMPCRoom.newPeerId();
    String userId = "";
    private RTMPCRoom room;
    private boolean pushing;
    private boolean cleared;
    private int zoom;

    public RTMPCHosterKit(RTMPCVideoHosterEvent event, RTMPCHosterVideoOption option) {
        this.event = event;
    }

    /** Camera into the local render: there is no camera here. */
    public void setLocalVideoCapturer(long renderPointer) {
    }

    public void startPushRtmpStream(String url) {
        pushing = true;
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRtmpStreamOk();
            }
        });
    }

    public void stopRtmpStream() {
        if (!pushing) {
            return;
        }
        pushing = false;
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRtmpStreamClosed();
            }
        });
    }

    public void createRTCLine(String anyrtcId, String userId, String userData, String extra) {
        RTMPCRoom target = RTMPCRoom.get(anyrtcId);
        if (room != null && room != target) {
            leaveRoom();
        }
        this.userId = userId == null ? "" : userId;
        room = target;
        synchronized (room) {
            room.hoster = this;
            deliver(new Runnable() {
                @Override
                public void run() {
                    event.onRTCCreateLineResult(0);
                }
            });
            for (RTMPCGuestKit applicant : room.applicants) {
                applyToLine(applicant);
            }
            room.notifyMembers();
        }
    }

    public void acceptRTCLine(String peerId) {
        if (room != null) {
            synchronized (room) {
                room.accept(peerId);
            }
        }
    }

    public void rejectRTCLine(String peerId) {
        hangupRTCLine(peerId);
    }

    public void hangupRTCLine(String peerId) {
        if (room == null) {
            return;
        }
        synchronized (room) {
            RTMPCGuestKit guest = room.findGuest(room.applicants, peerId);
            if (guest == null) {
                guest = room.findGuest(room.onLine, peerId);
            }
            if (guest != null) {
                room.leaveLine(guest, true);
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

    /** A guest's video into the render (0 removes it): no video arrives here. */
    public void setRTCVideoRender(String peerId, long renderPointer) {
    }

    /** There is no camera to switch here. */
    public void switchCamera() {
    }

    /** The microphone: there is none here. */
    public void setLocalAudioEnable(boolean enable) {
    }

    public boolean isZoomSupported() {
        return true;
    }

    public int getCameraMaxZoom() {
        return MAX_ZOOM;
    }

    public int getCameraZoom() {
        return zoom;
    }

    public void setCameraZoom(int zoom) {
        this.zoom = Math.max(0, Math.min(MAX_ZOOM, zoom));
    }

    public void clear() {
        leaveRoom();
        pushing = false;
        cleared = true;
    }

    private void leaveRoom() {
        if (room == null) {
            return;
        }
        RTMPCRoom left = room;
        synchronized (left) {
            if (left.hoster == this) {
                left.hoster = null;
                left.applicants.clear();
                left.onLine.clear();
                for (RTMPCGuestKit guest : left.members) {
                    guest.lineLeave(0);
                }
            }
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

    void applyToLine(final RTMPCGuestKit guest) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCApplyToLine(guest.peerId, guest.userId, guest.userData);
            }
        });
    }

    void cancelLine(final String guestPeerId) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCCancelLine(0, guestPeerId);
            }
        });
    }

    void openVideoRender(final RTMPCGuestKit guest) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCOpenVideoRender(guest.peerId, guest.userId, "", guest.userData);
            }
        });
    }

    void closeVideoRender(final RTMPCGuestKit guest) {
        deliver(new Runnable() {
            @Override
            public void run() {
                event.onRTCCloseVideoRender(guest.peerId, guest.userId, "");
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
