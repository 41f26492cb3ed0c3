/*
 * Stand-in for AnyRTC's screen orientation option (org.anyrtc.common.enums), part of the plain
 * live-streaming stand-in.
 */
package org.anyrtc.common.enums;

public enum AnyRTCScreenOrientation {
    AnyRTC_SCRN_Landscape
}
