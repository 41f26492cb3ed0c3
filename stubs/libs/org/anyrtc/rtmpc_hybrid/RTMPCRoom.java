/*
 * Part of the plain AnyRTC live-streaming stand-in (org.anyrtc.rtmpc_hybrid): the in-process
 * registry of RTC rooms keyed by anyrtcId. A room holds its host kit, the guest kits that joined,
 * the guests that asked to go on line and the guests on line. The kits call it on the main thread
 * and every callback is posted to the main thread.
 */
package org.anyrtc.rtmpc_hybrid;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RTMPCRoom {

    private static final Map<String, RTMPCRoom> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int nextPeer = 1;

    final String anyrtcId;
    RTMPCHosterKit hoster;
    final List<RTMPCGuestKit> members = new ArrayList<>();
    final List<RTMPCGuestKit> applicants = new ArrayList<>();
    final List<RTMPCGuestKit> onLine = new ArrayList<>();

    private RTMPCRoom(String anyrtcId) {
        this.anyrtcId = anyrtcId;
    }

    static synchronized RTMPCRoom get(String anyrtcId) {
        RTMPCRoom room = ROOMS.get(anyrtcId);
        if (room == null) {
            room = new RTMPCRoom(anyrtcId);
            ROOMS.put(anyrtcId, room);
        }
        return room;
    }

    static synchronized String newPeerId() {
        return "peer" + (nextPeer++);
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    synchronized void dropIfEmpty() {
        if (hoster == null && members.isEmpty()) {
            synchronized (RTMPCRoom.class) {
                if (ROOMS.get(anyrtcId) == this) {
                    ROOMS.remove(anyrtcId);
                }
            }
        }
    }

    /** Tells the host and every joined guest how many guests are in the room. */
    void notifyMembers() {
        String peerId = hoster != null ? hoster.peerId : "";
        String userId = hoster != null ? hoster.userId : "";
        int count = members.size();
        if (hoster != null) {
            hoster.memberNotify(peerId, userId, count);
        }
        for (RTMPCGuestKit guest : members) {
            guest.memberNotify(peerId, userId, count);
        }
    }

    /** Delivers a user message to everyone in the room but its sender. */
    void deliverMessage(Object sender, int type, String userId, String name, String header, String content) {
        if (hoster != null && hoster != sender) {
            hoster.userMessage(type, userId, name, header, content);
        }
        for (RTMPCGuestKit guest : members) {
            if (guest != sender) {
                guest.userMessage(type, userId, name, header, content);
            }
        }
    }

    RTMPCGuestKit findGuest(List<RTMPCGuestKit> guests, String peerId) {
        for (RTMPCGuestKit guest : guests) {
            if (guest.peerId.equals(peerId)) {
                return guest;
            }
        }
        return null;
    }

    /** The host accepted a guest: it goes on line and every party on line sees the others. */
    void accept(String peerId) {
        RTMPCGuestKit guest = findGuest(applicants, peerId);
        if (guest == null) {
            return;
        }
        applicants.remove(guest);
        guest.applyLineResult(0);
        if (hoster != null) {
            hoster.openVideoRender(guest);
        }
        for (RTMPCGuestKit other : onLine) {
            other.openVideoRender(guest);
            guest.openVideoRender(other);
        }
        onLine.add(guest);
    }

    /** A guest leaves the line (hung up by the host or by itself). */
    void leaveLine(RTMPCGuestKit guest, boolean byHoster) {
        if (applicants.remove(guest)) {
            if (byHoster) {
                guest.applyLineResult(-1);
            } else if (hoster != null) {
                hoster.cancelLine(guest.peerId);
            }
            return;
        }
        if (!onLine.remove(guest)) {
            return;
        }
        if (byHoster) {
            guest.hangupLine();
        }
        if (hoster != null) {
            hoster.closeVideoRender(guest);
        }
        for (RTMPCGuestKit other : onLine) {
            other.closeVideoRender(guest);
            guest.closeVideoRender(other);
        }
    }
}
