package org.lanbenex.qmai.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;

/**
 * Lays out the live video windows in the given RelativeLayout: the main picture fills it, and each
 * line peer gets a small window at the right edge, stacked from the bottom. A small window has a
 * hang-up button; the window of this device's camera has a switch-camera button. Each window hands
 * the kits its VideoRenderer.
 */
public class RTMPCVideoView {

    /**
     * 1X3: one main picture and up to three small windows.
     */
    public enum RTMPCVideoLayout {
        RTMPC_V_1X3
    }

    public interface VideoViewListener {
        void onCloseClick(View view, String peerId);

        void onSwitchCameraClick(View view);
    }

    private static final int MAX_SUB_WINDOWS = 3;

    private final Context context;
    private final RelativeLayout parent;
    private final boolean isHost;
    private VideoViewListener videoViewListener;

    private VideoWindow localWindow;
    private final Map<String, VideoWindow> remoteWindows = new LinkedHashMap<>();

    /**
     * The render context belongs to the engine, which delivers no frames here. Only the 1X3
     * layout exists.
     */
    public RTMPCVideoView(Context context, RelativeLayout parent, EglBase eglBase, boolean isHost, RTMPCVideoLayout videoLayout) {
        this.context = context;
        this.parent = parent;
        this.isHost = isHost;
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    /**
     * The main picture: the host's camera, or the stream a guest plays.
     */
    public VideoRenderer openLocalRender(RendererCommon.ScalingType scalingType) {
        if (localWindow == null) {
            localWindow = new VideoWindow(null, isHost);
            parent.addView(localWindow.view, 0, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return localWindow.renderer;
    }

    /**
     * A small window for a line peer; the same peer gets the same window again.
     */
    public VideoRenderer openRemoteRender(String peerId, RendererCommon.ScalingType scalingType) {
        VideoWindow window = remoteWindows.get(peerId);
        if (window == null) {
            if (remoteWindows.size() >= MAX_SUB_WINDOWS) {
                // The layout has no room left: the oldest small window gives way.
                removeRemoteRender(remoteWindows.keySet().iterator().next());
            }
            window = new VideoWindow(peerId, !isHost);
            remoteWindows.put(peerId, window);
            parent.addView(window.view);
            layoutSubWindows();
        }
        return window.renderer;
    }

    public void removeRemoteRender(String peerId) {
        VideoWindow window = remoteWindows.remove(peerId);
        if (window != null) {
            parent.removeView(window.view);
            layoutSubWindows();
        }
    }

    /**
     * Takes every window off the layout.
     */
    public void release() {
        List<String> peers = new ArrayList<>(remoteWindows.keySet());
        for (String peerId : peers) {
            removeRemoteRender(peerId);
        }
        if (localWindow != null) {
            parent.removeView(localWindow.view);
            localWindow = null;
        }
    }

    /**
     * Small windows are a quarter of the screen wide with a 3:4 picture, at the right edge.
     */
    private void layoutSubWindows() {
        int width = context.getResources().getDisplayMetrics().widthPixels / 4;
        int height = width * 4 / 3;
        int index = 0;
        for (VideoWindow window : remoteWindows.values()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = index * height;
            window.view.setLayoutParams(params);
            index++;
        }
    }

    private class VideoWindow {
        final FrameLayout view;
        final VideoRenderer renderer = new VideoRenderer();

        VideoWindow(final String peerId, boolean ownCamera) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.BLACK);
            if (peerId != null) {
                addButton("×", Gravity.TOP | Gravity.RIGHT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoViewListener != null) {
                            videoViewListener.onCloseClick(v, peerId);
                        }
                    }
                });
            }
            if (ownCamera) {
                addButton("切换", Gravity.BOTTOM | Gravity.RIGHT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoViewListener != null) {
                            videoViewListener.onSwitchCameraClick(v);
                        }
                    }
                });
            }
        }

        /** A white text button over the video, in the given corner. */
        private void addButton(String text, int gravity, View.OnClickListener listener) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setPadding(12, 4, 12, 4);
            button.setOnClickListener(listener);
            view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
    }
}
