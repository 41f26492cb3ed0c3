/*
 * Stand-in for WebRTC's VideoRenderer (org.webrtc), part of the plain live-streaming stand-in: a
 * render target known to the kits by its pointer (a process-unique number). No frames arrive.
 */
package org.webrtc;

import java.util.concurrent.atomic.AtomicLong;

public class VideoRenderer {

    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

    private final long pointer = NEXT_POINTER.getAndIncrement();

    public VideoRenderer() {
    }

    public long GetRenderPointer() {
        return pointer;
    }
}
