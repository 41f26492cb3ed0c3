/*
 * Stand-in for AnyRTC's guest video options (org.anyrtc.rtmpc_hybrid), part of the plain
 * live-streaming stand-in.
 */
package org.anyrtc.rtmpc_hybrid;

import org.anyrtc.common.enums.AnyRTCScreenOrientation;

public class RTMPCGuestVideoOption {

    AnyRTCScreenOrientation mScreenOriention;

    public void setmScreenOriention(AnyRTCScreenOrientation orientation) {
        this.mScreenOriention = orientation;
    }
}
