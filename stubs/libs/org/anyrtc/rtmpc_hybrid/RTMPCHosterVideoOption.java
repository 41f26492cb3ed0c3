/*
 * Stand-in for AnyRTC's host video options (org.anyrtc.rtmpc_hybrid), part of the plain
 * live-streaming stand-in.
 */
package org.anyrtc.rtmpc_hybrid;

import org.anyrtc.common.enums.AnyRTCScreenOrientation;
import org.anyrtc.common.enums.AnyRTCVideoQualityMode;

/**
 * Stores three host video settings via setters; front camera defaults true.
 */
public class RTMPCHosterVideoOption {

    AnyRTCScreenOrientation mScreenOriention;
    AnyRTCVideoQualityMode mVideoMode;
    boolean mBFront = true;

    public void setmScreenOriention(AnyRTCScreenOrientation orientation) {
        this.mScreenOriention = orientation;
    }

    public void setmVideoMode(AnyRTCVideoQualityMode mode) {
        this.mVideoMode = mode;
    }

    public void setmBFront(boolean front) {
        this.mBFront = front;
    }
}
