/*
 * Stand-in for AnyRTC's video quality option (org.anyrtc.common.enums), part of the plain
 * live-streaming stand-in.
 */
package org.anyrtc.common.enums;

public enum AnyRTCVideoQualityMode {
    AnyRTCVideoQuality_Height1
}
