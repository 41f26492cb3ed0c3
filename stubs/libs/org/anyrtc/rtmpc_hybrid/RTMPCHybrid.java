/*
 * Stand-in for AnyRTC's RTMPCHybrid engine (org.anyrtc.rtmpc_hybrid), part of the plain
 * live-streaming stand-in: it holds the shared render context. There is no camera or network
 * engine to set up.
 */
package org.anyrtc.rtmpc_hybrid;

import android.content.Context;

import org.webrtc.EglBase;

public class RTMPCHybrid {

    private static final RTMPCHybrid INSTANCE = new RTMPCHybrid();

    private final EglBase egl = EglBase.create();

    private RTMPCHybrid() {
    }

    public static RTMPCHybrid Inst() {
        return INSTANCE;
    }

    /** Start-up of the engine: nothing to set up in this stand-in. */
    public void init(Context context) {
    }

    public EglBase egl() {
        return egl;
    }

    /** Mirroring of the front camera: there is no camera here. */
    public void setFrontCameraMirrorEnable(boolean enable) {
    }
}
