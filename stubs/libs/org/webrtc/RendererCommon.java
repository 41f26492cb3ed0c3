/*
 * Stand-in for WebRTC's RendererCommon (org.webrtc), part of the plain live-streaming stand-in:
 * the scaling types the video views are opened with.
 */
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_BALANCED
    }
}
