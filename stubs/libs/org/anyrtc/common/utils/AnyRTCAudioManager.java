/*
 * Stand-in for AnyRTC's audio manager (org.anyrtc.common.utils), part of the plain live-streaming
 * stand-in. It hands on to android.media.AudioManager: init() switches to communication mode and
 * lists the output devices (speaker phone, plus the wired headset when one is plugged in),
 * setAudioDevice() routes to the chosen one and runs the change callback, close() restores the
 * audio mode and speaker phone state it found.
 */
package org.anyrtc.common.utils;

import android.content.Context;
import android.media.AudioManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class AnyRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET
    }

    private final AudioManager audioManager;
    private final Runnable onStateChange;
    private final Set<AudioDevice> devices = new LinkedHashSet<>();
    private boolean initialized;
    private int savedMode;
    private boolean savedSpeakerphone;

    private AnyRTCAudioManager(Context context, Runnable onStateChange) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.onStateChange = onStateChange;
    }

    public static AnyRTCAudioManager create(Context context, Runnable onStateChange) {
        return new AnyRTCAudioManager(context, onStateChange);
    }

    @SuppressWarnings("deprecation")
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        devices.clear();
        devices.add(AudioDevice.SPEAKER_PHONE);
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
        }
        if (onStateChange != null) {
            onStateChange.run();
        }
    }

    public Set<AudioDevice> getAudioDevices() {
        return new LinkedHashSet<>(devices);
    }

    public void setAudioDevice(AudioDevice device) {
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (onStateChange != null) {
            onStateChange.run();
        }
    }

    public void close() {
        if (!initialized) {
            return;
        }
        initialized = false;
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
        devices.clear();
    }
}
