/*
 * Base for the live screens. Before the window is created, it asks for full screen when fullScreen
 * is set and keeps the screen on. It then sets up an AnyRTC audio manager that routes sound to a
 * wired headset if one is listed and to the speaker phone otherwise, plus a Gson instance and a
 * velocity tracker for touch events. onDestroy closes the audio manager and recycles the tracker,
 * and onTouchEvent feeds every touch into that tracker before handing it to the superclass.
 */
package org.lanbenex.qmai.ui.live;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.google.gson.Gson;

import org.anyrtc.common.utils.AnyRTCAudioManager;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;

public abstract class BaseLiveActivity extends AppBaseActivity {
    protected Gson gson;

	private AnyRTCAudioManager audioManager = null;

	//全屏时隐藏标题栏和状态栏
	protected boolean fullScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate, so they are in place before a subclass
        // sets its content; a subclass that wants the title and status bars must clear fullScreen
        // before it calls super.onCreate.
        if (fullScreen){
            //全屏无标题
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //保持屏幕常亮
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {

            //保持屏幕常亮
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onCreate(savedInstanceState);

		// AnyRTCAudioManager.create is given a Runnable that calls onExchangeSuccess, which points
		// the hardware volume keys at the voice-call stream.
		audioManager = AnyRTCAudioManager.create(this, new Runnable() {
            @Override
            public void run() {
            	onExchangeSuccess();
            }
        });
        audioManager.init();
    	AnyRTCAudioManager.AudioDevice defaultdevice = AnyRTCAudioManager.AudioDevice.SPEAKER_PHONE;

        // A wired headset wins whenever it appears anywhere in the device list; with no headset
        // the speaker phone chosen above is kept.
        for (AnyRTCAudioManager.AudioDevice device : audioManager.getAudioDevices()) {
            if(device == AnyRTCAudioManager.AudioDevice.WIRED_HEADSET)
            	defaultdevice = AnyRTCAudioManager.AudioDevice.WIRED_HEADSET;
        }

        audioManager.setAudioDevice(defaultdevice);
    	
        // The tracker is obtained here and recycled in onDestroy, and onTouchEvent uses it without
        // a null check, so it must exist for as long as touches can arrive.
        velocityTracker = VelocityTracker.obtain();

        gson = new Gson();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is handed to the application's RefWatcher only after the superclass has
        // finished destroying it.
        AnyRTCApplication.getRefWatcher().watch(this);
        if (audioManager != null){
            audioManager.close();
            audioManager = null;
        }
        if (velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onExchangeSuccess(){
    	setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    private VelocityTracker velocityTracker;
    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event, including down and cancel, goes into the tracker, so the velocity read at
        // ACTION_UP covers the whole gesture.
        velocityTracker.addMovement(motionEvent);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = motionEvent.getRawX();
                touchDownY = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A unit of 1000 makes getXVelocity return pixels per second, which is the scale
                // of the 1500 and 700 thresholds below.
                velocityTracker.computeCurrentVelocity(1000);
                float offsetX = motionEvent.getRawX() - touchDownX;
                float absVelocityX = Math.abs(velocityTracker.getXVelocity());
                int direction = 0;
                direction = offsetX < 0 ? -1 : (offsetX == 0 ? 0 : 1);
                boolean validScroll = false;
                if (absVelocityX > 1500 && offsetX > 200) {
                    //快速且有效滑动
                    validScroll = true;
                } else if (absVelocityX > 700) {
                    validScroll = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }


        // The result is always whatever the superclass returns, so this override only observes
        // touches and never consumes them.
        return super.onTouchEvent(motionEvent);
    }
}
