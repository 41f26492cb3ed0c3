/*
 * Stand-in for WebRTC's EglBase (org.webrtc), part of the plain live-streaming stand-in: the shared
 * render context handed from RTMPCHybrid to the video views. Nothing is rendered here.
 */
package org.webrtc;

public class EglBase {

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }
}
