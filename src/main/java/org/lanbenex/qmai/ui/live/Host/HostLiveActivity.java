/*
 * Runs the host side of a landscape live broadcast. The intent's activity id is used to load the
 * activity details from the server, and the result feeds bindActivity. That method builds a JSON
 * user-data string and sets up the camera renderer, audio manager and RTMP hoster kit. A five-step
 * scale countdown then starts the stream push, opens the RTC line and asks the record server to
 * start recording. SDK callbacks on hosterEvent run their view work on the UI thread: they track
 * pending guest link requests in applyCount, attach or detach remote video tiles, and turn
 * incoming user messages into chat, sponsorship, question and arrival entries. onStop halts the
 * push and recording and onRestart starts them again; leaving through the close dialog or a
 * leave-room event opens LiveEndingActivity with the elapsed time from the chronometer.
 */
package org.lanbenex.qmai.ui.live.Host;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import it.sauronsoftware.base64.Base64;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.anyrtc.common.enums.AnyRTCScreenOrientation;
import org.anyrtc.common.enums.AnyRTCVideoQualityMode;
import org.anyrtc.common.utils.AnyRTCAudioManager;
import org.anyrtc.rtmpc_hybrid.RTMPCHosterKit;
import org.anyrtc.rtmpc_hybrid.RTMPCHosterVideoOption;
import org.anyrtc.rtmpc_hybrid.RTMPCHybrid;
import org.anyrtc.rtmpc_hybrid.RTMPCVideoHosterEvent;
import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.NetworkSpeedMonitor;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.ChatAuthUserComeBean;
import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.ChatQuestionBean;
import org.lanbenex.qmai.model.ChatSendMoneyBean;
import org.lanbenex.qmai.model.GuestLineBean;
import org.lanbenex.qmai.model.MessageBean;
import org.lanbenex.qmai.model.MessageDetail;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.ui.live.BaseLiveActivity;
import org.lanbenex.qmai.ui.live.Host.fragment.CloseDialogFragment;
import org.lanbenex.qmai.ui.live.Host.fragment.DismissListener;
import org.lanbenex.qmai.ui.live.Host.fragment.GratuityDialogFragment;
import org.lanbenex.qmai.ui.live.Host.fragment.GuestLineFragment;
import org.lanbenex.qmai.ui.live.Host.fragment.HostChatFragment;
import org.lanbenex.qmai.ui.live.Host.fragment.PersonListFragment;
import org.lanbenex.qmai.ui.live.Host.fragment.QuestionListFragment;
import org.lanbenex.qmai.ui.live.chat.ChatFragmentBase;
import org.lanbenex.qmai.ui.widget.RTMPCVideoView;
import org.lanbenex.qmai.ui.widget.dialog.KeyboardDialogFragment;
import org.lanbenex.qmai.ui.widget.dialog.ShareDialog;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;

/**
 * 直播间主控制器
 * 包含：摄像头与主播画面渲染
 */

public class HostLiveActivity extends BaseLiveActivity implements Chronometer.OnChronometerTickListener {
    /**
     * Created only in setupVideoHoster, after the activity details have loaded, and set back to
     * null in onDestroy; that is why almost every SDK call in this class is guarded by a null
     * check.
     */
    private RTMPCHosterKit hosterKit;
    /**
     * Owns the local camera renderer and any remote guest tiles inside mRlVideoView; onDestroy
     * releases it before the kit is cleared.
     */
    private RTMPCVideoView videoView;
    private AnyRTCAudioManager audioManager;
    @BindView(R.id.netSpeed)
    TextView netSpeed;

    /**
     * Filled by bindActivity from the loaded details. The countdown pushes the stream only when
     * anyrtcId, hostId, userData and pushUrl are all non-empty, and onRestart reuses the same
     * values to push again.
     */
    private String anyrtcId, hostId, userData, hlsUrl, pushUrl, pullUrl, theme;

    @BindView(R.id.tv_clean)
    ImageButton mTvClean;
    @BindView(R.id.btn_camare)
    ImageButton btnCamare;
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    @BindView(R.id.img_connect)
    ImageView mImgConnect;
    @BindView(R.id.tv_apply_num)
    TextView mTvApplayNum;
    @BindView(R.id.mllBtnHorizontal)
    RelativeLayout mllBtnHorizontal;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.rl_video_view)
    RelativeLayout mRlVideoView;
    @BindView(R.id.rl_land_bottom_layout)
    RelativeLayout mRlVideoViewLayout;
    @BindView(R.id.tv_land_watch_num)
    TextView mTvWatchNum;
    @BindView(R.id.fl_guest_line)
    FrameLayout mFlGuestLine;
    @BindView(R.id.img_red_horizontal)
    ImageView imgRedHorizontal;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.btn_audio)
    ImageButton btnAudio;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.fl_chat_horizontal)
    FrameLayout mFlChatHorizontal;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_icons)
    LinearLayout mLlIcons;

    /**
     * Supplied from outside through setLineCallback. It receives each guest request and removal,
     * and the counts its add and remove methods return overwrite applyCount in onRTCCancelLine.
     */
    public LiveLineCallback lineCallback;

    /**
     * Number of pending link requests shown on the mTvApplayNum badge. Each apply callback adds
     * one, and each opened remote video removes one (never going below zero there). Cancel
     * callbacks replace it with the count returned by lineCallback.
     */
    private int applyCount = 0;
    private int applyCapacity = 100;
    private GuestLineFragment guestLineFragment;
    private List<Object> pendingItems = new ArrayList<>();
    /**
     * Mirrors whether the guest-line dialog is showing. The dialog's dismiss callback resets it to
     * false, so the img_connect toggle stays in step when the user dismisses the dialog by
     * touching outside it.
     */
    private boolean guestLineVisible = false;
    /**
     * Elapsed broadcast time as HH:mm:ss. It is refreshed on every chronometer tick and passed to
     * the ending screen as "livetime".
     */
    private String liveTime = "";
    /**
     * Once true, onExchangeSuccess returns immediately, so the ending screen is not launched a
     * second time.
     */
    private boolean leftRoom = false;

    private boolean pushEnabled = true;
    String activityId = "";
    private ActivityList_history history;
    SelfInfoBean.UserinfoEntity userInfo;
    private QuestionListFragment questionListFragment;
    private HostChatFragment chatFragment;
    private GratuityDialogFragment gratuityDialog;
    NetworkSpeedMonitor networkSpeedMonitor;
    /**
     * initData sets this to GMT+00:00, so that formatting a duration in milliseconds as a Date
     * gives elapsed time rather than local clock time; for example, 3,723,000 ms becomes
     * "01:02:03".
     */
    SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm:ss");

    private ShareHelper.ShareContent shareContent;

    /**
     * Starts at 5. Each end of the scale animation subtracts one, and pushing begins when it
     * reaches 0, so the label shows 4, 3, 2 and 1 in turn after the first pulse.
     */
    int countdown = 5;
    private int count = 0;
    private CommonDialog guestLineDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_host_live;
    }

    /**
     * Contract with the guest-list side. addGuestLine and removeGuestLine return the number of
     * pending requests the implementation now holds, setHosterKit passes it the kit so it can act
     * on requests, and removeAcceptedLine is called when a linked guest's video closes.
     */
    public interface LiveLineCallback {
        int addGuestLine(GuestLineBean bean);
        int removeGuestLine(String peerId);
        void setHosterKit(RTMPCHosterKit mHosterKit);
        void removeAcceptedLine(String peerId);
    }

    /**
     * Back opens the close confirmation instead of leaving. Because super is never called and
     * false is returned, the default back handling that would finish the activity does not run,
     * and other keys get no default handling either.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showCloseDialog();
                break;
        }
        return false;
    }

    /**
     * Only logs the new orientation; nothing is relaid out here, and onResume keeps the screen
     * forced to landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("HostLiveActivity", "onConfigurationChanged: "+"横屏");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("HostLiveActivity", "onConfigurationChanged: "+"竖屏");
        }
    }


    /**
     * The push is stopped before the view is released and the kit is cleared, and then the record
     * server is told to stop. The network monitor is stopped unconditionally because onCreate
     * always creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lineCallback != null) {
            lineCallback = null;
        }
        networkSpeedMonitor.stop();
        if (hosterKit != null) {
            hosterKit.stopRtmpStream();
            videoView.release();
            hosterKit.clear();
            hosterKit = null;
            stopRtmpRecord();
        }

        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
    }

    /**
     * Builds the ending-screen bundle. If the details never loaded, it falls back to the intent's
     * activity id and empty theme and cover. It stops the push and recording only if the kit
     * exists, then launches LiveEndingActivity and closes this screen.
     */
    public void onExchangeSuccess() {
        if (leftRoom)
            return;

        String activityid = history != null ? String.valueOf(history.getActivityid()) : activityId;
        String theme = history != null ? history.getA_theme() : "";
        String cover = history != null ? history.getA_cover() : "";
        Bundle bundle = new Bundle();
        bundle.putString("activityid", activityid);
        bundle.putString("theme", theme);
        bundle.putString("image", cover);
        bundle.putString("livetime", liveTime);
        if (hosterKit != null) {
            hosterKit.stopRtmpStream();
            stopRtmpRecord();
        }
        launchActivityWithBundle(LiveEndingActivity.class, bundle);
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two flags are assigned before super.onCreate so they are already in place when the
        // base class's onCreate runs.
        portrait = false;
        immersionEnabled = false;
        super.onCreate(savedInstanceState);

        // Only upload speed is shown, because a host mainly sends data; the null check covers
        // callbacks that arrive before the view is bound or after it is gone.
        networkSpeedMonitor=new NetworkSpeedMonitor(context, new NetworkSpeedMonitor.SpeedListener() {
            @Override
            public void onUploadSpeed(String size) {
                if(netSpeed!=null){
                    netSpeed.setText(size);
                }

            }

            @Override
            public void onDownloadSpeed(String size) {

            }
        });
        networkSpeedMonitor.start();
        if(tvTime!=null){
            tvTime.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#ff000000"));
            tvTime.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#ff000000"));
        }

    }

    /**
     * Requests the activity details. A non-200 code is posted on EventBus as an IntWrapper and
     * nothing is set up; a 200 response goes to bindActivity, which starts the camera, the chat
     * and the countdown.
     */
    public void loadActivityInfo(String aid) {
        final Request<ActivityDetailBean> request = new GsonRequest<ActivityDetailBean>(AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo", ActivityDetailBean.class);
        request.add("activityid", aid);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<ActivityDetailBean>>() {

            @Override
            public void onSuccess(Response<ActivityDetailBean> response) {
                if (response.get().getCode() != 200) {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    return;
                }
                bindActivity(response.get().getActivityInfo());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * Requires the "activityid" intent extra. When it is empty, the screen closes with a toast and
     * nothing else is prepared: no request, no chronometer, no touch handling.
     */
    @Override
    public void initData(Bundle extras) {

        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo()
                .getUserinfo();
        activityId = getIntent().getStringExtra("activityid");
        if (TextUtils.isEmpty(activityId)) {
            close();
            ToastUtils.show("数据出了点问题！请再试试");
            return;
        }


            // Sizes the chat panel to half the screen in each direction; for example, on 1920x1080
            // it becomes 960x540. The cast assumes the panel's parent is a RelativeLayout.
            ViewGroup.LayoutParams params=mFlChatHorizontal.getLayoutParams();
            RelativeLayout.LayoutParams param= (RelativeLayout.LayoutParams) params;
            param.width=ScreenUtils.getScreenWidth(context)/2;
            param.height= ScreenUtils.getScreenHeight(context)/2;

            mFlChatHorizontal.setLayoutParams(param);
            mFlChatHorizontal.requestLayout();
        loadActivityInfo(activityId);

        // startTime is captured right before the chronometer starts, and every tick measures
        // liveTime from it.
        chronometer.setOnChronometerTickListener(this);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        startTime=System.currentTimeMillis();
        if(chronometer!=null){
            chronometer.start();
        }

        // Handles gestures on the video area. A double tap resets zoom to 0 and hides the zoom
        // label; a two-finger pinch changes zoom one step per move event. Returning true consumes
        // every event, so these touches never fall through to the activity's onTouchEvent swipe
        // handling.
        mRlVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if(event.getAction()==MotionEvent.ACTION_DOWN){
                        // A double tap is decided on the second ACTION_DOWN, by comparing it with
                        // the previous down and up events.
                        if(lastUpEvent != null && lastDownEvent != null && isDoubleTap(lastDownEvent, lastUpEvent, event)){
                            Log.e("HostLiveActivity", "Double click============="+"" );
                            if (hosterKit != null) {
                                if (hosterKit.isZoomSupported()) {
                                    hosterKit.setCameraZoom(0);
                                    if(tvFocus!=null){
                                        tvFocus.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // MotionEvent.obtain makes a copy, because the framework recycles the
                        // original event after dispatch and its fields would otherwise change.
                        lastDownEvent = MotionEvent.obtain(event);
                    }
                    else if(event.getAction()==MotionEvent.ACTION_UP){
                        lastUpEvent = MotionEvent.obtain(event);
                    }


                    // Masking strips the pointer index bits, so that a second finger going down
                    // matches ACTION_POINTER_DOWN.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            lastSpacing = getFingerSpacing(event);
                            break;
                        // With one finger down, reading pointer index 1 throws, and the
                        // surrounding catch swallows that exception, so single-finger drags change
                        // nothing.
                        case MotionEvent.ACTION_MOVE:
                            float newSpacing = getFingerSpacing(event);
                            // Only the direction of the change matters: each move event shifts
                            // zoom by exactly one step, however far the fingers moved.
                            if (newSpacing > lastSpacing) {
                                adjustZoom(true); // 调整焦距
                            } else if (newSpacing < lastSpacing) {
                                adjustZoom(false); // 调整焦距
                            }
                            lastSpacing = newSpacing;
                            break;
                    }
                }catch (Exception e){
                    Log.e("error","出错");
                }

                return true;
            }
        });
    }
        private MotionEvent lastDownEvent;
        private MotionEvent lastUpEvent;
        private final int doubleTapTimeout = 200; // 双击时间间隔
        /**
         * Counts as a double tap when the second press comes no more than 200 ms after the first
         * release and lands within 100 px of it. For example, dx=60 and dy=70 give 3600+4900=8500,
         * which is below 10000, so it is a double tap.
         */
        private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
            long timeBetweenTaps = secondDown.getEventTime() - firstUp.getEventTime();
            if (timeBetweenTaps > doubleTapTimeout) {
                return false; // 双击时间过长
            }
            int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
            int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
            return (deltaX * deltaX + deltaY * deltaY < 10000); // 两次点击距离足够近
        }
    /**
     * Moves camera zoom one step while keeping it within 0..max, then shows a multiplier label
     * between 1.0x and 3.0x. For example, with max 10 and current 3, value=0.6, so the label reads
     * "1.6x". At zoom 0, value is 0, which is at most 0.1, so the label is hidden.
     */
    private void adjustZoom(boolean zoomIn) {

        if (hosterKit==null) {
            return;
        }
        if (hosterKit.isZoomSupported()) {
            int maxZoom = hosterKit.getCameraMaxZoom();
            Log.d("焦距", maxZoom + "//最大焦距");
            int currentZoom = hosterKit.getCameraZoom();
            Log.d("焦距", currentZoom + "//当前焦距");
            if (zoomIn && currentZoom < maxZoom) {
                currentZoom += 1;
            } else if (!zoomIn && currentZoom > 0) {
                currentZoom -= 1;
            }
            hosterKit.setCameraZoom(currentZoom);
            Log.d("焦距", currentZoom + "//设置焦距");
            // Scales zoom into 0..2, so adding 1.0 later gives a displayed range of 1x to 3x.
            double value = (1f*currentZoom / maxZoom)*2f;
            Log.d("焦距倍数", value + "//倍数");
            try {
                if (value > 0.1) {
                    tvFocus.setVisibility(View.VISIBLE);
                    // Java evaluates left to right, so the rounded value and 1.0 are added as
                    // numbers before "x" is appended: 0.6 gives 1.6, then "1.6x".
                    tvFocus.setText(roundToOneDecimal(value) + 1.0 + "x");
                } else {
                    tvFocus.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else {
            Log.i("HostLiveActivity", "zoom not supported");
        }
    }
    public double roundToOneDecimal(Double value) {
        // 使用DecimalFormat保留小数点后一位
        DecimalFormat df = new DecimalFormat("0.0 ");
        // Rounds half-even to one decimal; for example, 0.666 gives "0.7 " and then 0.7. The
        // pattern's trailing space is emitted as a suffix and removed again by parseDouble, which
        // trims surrounding whitespace.
        String formattedValue = df.format(value);
        return Double.parseDouble(formattedValue);
    }
    /**
     * Distance between the two fingers from the previous event. It is reset on every second-finger
     * down, so each pinch is measured from its own start.
     */
    float lastSpacing = 1;
    /**
     * Euclidean distance between the first two pointers; for example, points (100,0) and (400,400)
     * give sqrt(90000+160000)=500.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Stores the loaded details, then serializes the host's profile and the live settings into
     * userData, which createRTCLine later sends as the host's user data. A JSONException is only
     * logged, and the fields put so far are kept.
     */
    public void bindActivity(ActivityList_history activity) {
        history = activity;
        hostId = history.getA_userid();
        pushUrl = history.getA_live_push_url();
        pullUrl=history.getA_live_pull_url();
        anyrtcId = history.getA_anyrtcid();
        hlsUrl = history.getA_live_hls_url();
        theme = history.getA_theme();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("live_title", history.getA_theme());
            jsonObject.put("u_nickname", userInfo.getU_nickname());
            jsonObject.put("live_rtmp_pull_url", history.getA_live_pull_url());
            jsonObject.put("u_icon", buildThumbnailUrl(userInfo.getU_icon()));
            jsonObject.put("liveid", history.getActivityid());
            jsonObject.put("live_hls_url", history.getA_live_hls_url());
            jsonObject.put("anyrtcid", history.getA_anyrtcid());
            jsonObject.put("live_userid", userInfo.getUserid());
            jsonObject.put("live_cover", history.getA_cover());
            jsonObject.put("limit_type", history.getA_limit_type());
            jsonObject.put("pay_amount", activity.getA_pay_actual());//付费金额
            jsonObject.put("password", activity.getA_password());//密码

        } catch (JSONException e) {
            e.printStackTrace();
        }

        userData = jsonObject.toString();
        // Order of setup: the video hoster, which also starts the countdown, comes first; then the
        // chat panel, the tap-to-type area and the guest-line dialog; last, the badge is refreshed
        // to match the current count.
        setupVideoHoster();
        setupChatFragment();
        setupMessageClick();
        setupGuestLineDialog();
        refreshApplyNum();
    }





    private void setupGuestLineDialog() {

        float verticalMargin = 0.0f;

        // Gravity 5 is Gravity.RIGHT and height -1 is MATCH_PARENT, so the panel slides in as a
        // full-height strip on the right. Its width is one third of the screen plus 50 px; for
        // example, 1920 gives 690.
        guestLineDialog = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_guest_line)
                .setSize(ScreenUtils.getScreenWidth(context)/3+50,-1)
                .setVerticalMargin(verticalMargin)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setGravity(5)
                .setAnimationStyle(R.style.AnimApplyLine)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                // The guest-list fragment is created only once, the first time the dialog view is
                // built.
                if(guestLineFragment==null){
                    guestLineFragment=new GuestLineFragment();
                }

            }
        });
        guestLineDialog.setDismissCallback(new CommonDialog.DialogDismissCallback() {
            @Override
            public void onDismiss() {
                // Dismissal by outside touch or cancel resets the flag and restores the controls
                // that were toggled off when the dialog opened.
                guestLineVisible = false;
                toggleControls();
            }
        });

        // Builds the dialog hidden, so that nothing appears until img_connect is tapped.
        setGuestLineVisible(false, true);
    }

    private void setGuestLineVisible(boolean visible, boolean forceShow) {
        // Showing first toggles the on-screen controls, which hides them if they are visible, and
        // then shows the dialog. Hiding here does not toggle the controls back.
        guestLineVisible = visible;


        if (guestLineVisible) {
            toggleControls();

            if (guestLineDialog != null) {
                guestLineDialog.show();
            }

        } else if (guestLineDialog != null) {
            guestLineDialog.hide();
        }
    }
    /**
     * Dispatches every bound button. The camera, audio and share buttons do nothing until the kit
     * or the loaded details exist.
     */
    @OnClick({R.id.btn_close, R.id.btn_camare, R.id.img_connect, R.id.btn_audio, R.id.btn_share, R.id.tv_clean, R.id.img_red_horizontal, R.id.tv_land_question, R.id.ll_watch_num})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                toggleControls();
                break;
            case R.id.btn_close:
                showCloseDialog();

                break;
            case R.id.btn_camare:
                if (hosterKit == null) {
                    break;
                }
                // frontCamera is flipped together with the SDK switch, and the zoom label is
                // cleared because it describes the camera being switched away from.
                frontCamera = !frontCamera;
                tvFocus.setText("");
                hosterKit.switchCamera();
                break;
            case R.id.btn_audio:
                if (hosterKit == null) {
                    break;
                }
                // A selected audio button means the microphone is muted, so a tap on a selected
                // button re-enables local audio, and a tap on an unselected one mutes it.
                if (btnAudio.isSelected()) {
                    btnAudio.setSelected(false);
                    hosterKit.setLocalAudioEnable(true);
                } else {
                    btnAudio.setSelected(true);
                    hosterKit.setLocalAudioEnable(false);
                }

                break;
            case R.id.btn_share:
                if (history == null) {
                    break;
                }
                // The activity id goes in as the share URL field, and the text combines the theme
                // with the summary.
                shareContent = new ShareHelper.ShareContent.Builder()
                        .setTitle(history.getA_user_nickname() + "正在云帆直播，精彩内容快来围观！")
                        .setText(history.getA_theme() + "  " + history.getA_summary())
                        .setUrl(history.getActivityid() + "")
                        .setImageUrl(history.getA_cover()).build();
                new ShareDialog(activity)
                        .setAnchor(btnShare)
                        .setShareData(shareContent)
                        .setCallback(new ShareHelper.ShareCallback() {
                            @Override
                            public void onCancelled() {
                            }

                            @Override
                            public void onSuccess(int sharedWay) {
                            }

                            @Override
                            public void onFailure() {
                            }
                        }).show();
                break;
            case R.id.img_connect:
                // Flips the guest-line panel between shown and hidden.
                setGuestLineVisible(!guestLineVisible, false);
                break;
            case R.id.ll_watch_num:
                // 观众列表
                PersonListFragment personListFragment = new PersonListFragment();
                personListFragment.setActivityId(activityId);
                personListFragment.show(getFragmentManager(), "PersonListFragment");
                break;
            case R.id.tv_land_question:
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    // A new question list is built on every tap. The controls and the clean button
                    // are hidden while it is open, and its dismiss listener restores both; any
                    // exception while showing it is swallowed.
                    questionListFragment=new QuestionListFragment();
                    questionListFragment.setActivity(activityId, new DismissListener() {
                        @Override
                        public void onDismissed() {
                            toggleControls();
                            if(mTvClean!=null){
                                mTvClean.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    questionListFragment.show(fragmentManager,"QuestionListFragment");
                    toggleControls();
                    mTvClean.setVisibility(View.GONE);
                }catch (Exception e){
                }
                break;
            case R.id.img_red_horizontal:
                toggleControls();

                FragmentManager fragmentManager = getFragmentManager();
                // Follows the same pattern as the question list: controls are toggled off before
                // showing, and the dismiss listener toggles them back and shows the clean button
                // again.
                gratuityDialog=new GratuityDialogFragment();
                gratuityDialog.setup(activityId, new DismissListener() {
                    @Override
                    public void onDismissed() {
                        toggleControls();
                        mTvClean.setVisibility(View.VISIBLE);
                    }
                });
                gratuityDialog.show(fragmentManager,"GratuityDialogFragment");
                mTvClean.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses mllBtnHorizontal's visibility as the state and flips four view groups together.
     * mTvClean is marked selected while they are hidden.
     */
    protected void toggleControls() {
        if(mllBtnHorizontal!=null){
            if (mllBtnHorizontal.getVisibility() == View.VISIBLE) {
                mLlIcons.setVisibility(View.GONE);
                mllBtnHorizontal.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                mTvWatchNum.setVisibility(View.GONE);
                mTvClean.setSelected(true);

            } else {
                mLlIcons.setVisibility(View.VISIBLE);
                mllBtnHorizontal.setVisibility(View.VISIBLE);
                llTop.setVisibility(View.VISIBLE);
                mTvWatchNum.setVisibility(View.VISIBLE);
                mTvClean.setSelected(false);
            }
        }

    }


    private void setupChatFragment() {
        // Reuses an existing chat fragment, so the hostid and activityid arguments are set only
        // when it is first created.
        if (chatFragment == null) {
            chatFragment = new HostChatFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hostid", hostId);
            bundle.putString("activityid", history.getActivityid() + "");
            chatFragment.setArguments(bundle);
        }
        showFragment(R.id.fl_chat_horizontal, chatFragment, false, false);
    }

    private boolean frontCamera = true;

    private void setupVideoHoster() {

        // Configures the push for landscape with the front camera selected.
        RTMPCHosterVideoOption option = new RTMPCHosterVideoOption();
        option.setmScreenOriention(AnyRTCScreenOrientation.AnyRTC_SCRN_Landscape);
        option.setmVideoMode(AnyRTCVideoQualityMode.AnyRTCVideoQuality_Height1);
        option.setmBFront(true);


        // 音频
        audioManager = AnyRTCAudioManager.create(this,
                new Runnable() {
                    @Override
                    public void run() {
                        // Stream 0 is AudioManager.STREAM_VOICE_CALL, so the volume keys adjust
                        // the call stream that the RTC audio uses.
                        setVolumeControlStream(0);
                    }
                });
        // The audio manager is initialised before the kit is created, so audio routing is ready
        // before capture starts.
        audioManager.init();

        // 视频
        videoView = new RTMPCVideoView(context, mRlVideoView, RTMPCHybrid.Inst().egl(), true, RTMPCVideoView.RTMPCVideoLayout.RTMPC_V_1X3);
        videoView.setVideoViewListener(videoViewListener);

        // The kit reports to hosterEvent. The local renderer's pointer is handed to it as the
        // capturer target, so the camera preview appears in videoView.
        hosterKit = new RTMPCHosterKit(hosterEvent, option);
        hosterKit.setLocalVideoCapturer(videoView.openLocalRender(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED).GetRenderPointer());
        RTMPCHybrid.Inst().setFrontCameraMirrorEnable(false);

        // Records in preferences that a live is running and which activity it is.
        SharedPrefs.putBoolean("LiveStart", true);
        SharedPrefs.putString("activityid", activityId);

        // 倒计时结束后开始推流
        startCountdown();
    }
    public void startCountdown() {
        try {
            // 创建一个ScaleAnimation对象，设置动画参数
            ScaleAnimation scaleAnim = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                    tvTime.getWidth()/2f, tvTime.getHeight()/2f);
            // Each pulse shrinks tvTime from 2x to 1x over one second around its centre. The pivot
            // uses the width and height at call time.
            scaleAnim.setDuration(1000); // 动画持续时间1秒
            scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置动画插值器

            tvTime.startAnimation(scaleAnim); // 开始动画
            // The listener is attached right after the animation starts, which is still before its
            // end, so onAnimationEnd fires for the first pulse as well.
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The value 0 is reached only once, because no further animation is started
                    // after it, so the push block runs once per countdown.
                    countdown--;
                    if (countdown > 0) {
                        tvTime.setText(countdown+"");
                        // 重新启动动画
                        tvTime.startAnimation(scaleAnim);
                    } else if (countdown == 0) {
                        // Clearing the animation before hiding tvTime stops any pending redraw of
                        // the scaled label.
                        tvTime.clearAnimation();
                        tvTime.setVisibility(View.GONE);
                        // 倒计时结束，停止动画并开始推流
                        if (hosterKit != null && !TextUtils.isEmpty(anyrtcId) && !TextUtils.isEmpty(hostId)
                                && !TextUtils.isEmpty(userData) && !TextUtils.isEmpty(pushUrl)) {
                            // 开始推流
                            hosterKit.startPushRtmpStream(pushUrl);
                            // 创建自己的RTC房间
                            hosterKit.createRTCLine(anyrtcId, hostId, userData, "");
                            // Recording is requested only after the push and the RTC line have
                            // been started, inside the same non-empty check.
                            startRtmpRecord();
                        }
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                    // 动画重复播放时触发
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Opens a landscape input dialog whose send action routes text through sendChatMessage.
     */
    private void showKeyboardDialog() {
        KeyboardDialogFragment keyboardDialogFragment = new KeyboardDialogFragment();
        keyboardDialogFragment.setHorizontal(true);
        keyboardDialogFragment.show(activity.getFragmentManager(), "KeyboardDialogFragment");
        keyboardDialogFragment.setListener(new KeyboardDialogFragment.SendListener() {
            @Override
            public void onSend(String message) {
                sendChatMessage(message);
            }

            @Override
            public void onDismissed(DialogFragment dialog) {
            }
        });
    }

    private void sendChatMessage(String content) {
        // Empty text is rejected with a toast. When userInfo is missing, it is reloaded from the
        // data manager and the message is dropped.
        if (chatFragment instanceof ChatFragmentBase) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入内容");
                return;
            }
            if (userInfo == null) {
                userInfo =
                        AnyRTCApplication.getInstance().getDataManager().getSelfInfo()
                                .getUserinfo();
                return;

            }
            // Role 2 matches the role sent to the server and in the peer payload built in
            // sendMessageToServer.
            ChatMessageBean bean =
                    new ChatMessageBean("0", hostId, content, 2, userInfo.getU_nickname(), buildThumbnailUrl(userInfo.getU_icon()));

            // The message is shown locally first and then stored on the server; only after the
            // server accepts it is it broadcast to viewers.
            chatFragment.receiveChatMessage(bean);
            sendMessageToServer(content, bean);
        }
    }

    /**
     * Tapping the message area opens the keyboard dialog.
     */
    private void setupMessageClick() {
        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardDialog();
            }
        });
    }

    /**
     * Handles tile buttons in videoView: close hangs up that guest's RTC line by peer id, and
     * switch turns the host camera.
     */
    private RTMPCVideoView.VideoViewListener videoViewListener = new RTMPCVideoView.VideoViewListener() {
        @Override
        public void onCloseClick(View view, String peerId) {

            hosterKit.hangupRTCLine(peerId);
        }

        @Override
        public void onSwitchCameraClick(View view) {
            hosterKit.switchCamera();
        }
    };


    // 视频推流回调
    private RTMPCVideoHosterEvent hosterEvent = new RTMPCVideoHosterEvent() {
        @Override
        public void onRtmpStreamOk() {//直播推流成功

            Log.d("RTMPC","onRtmpStreamOk");
        }

        @Override
        public void onRtmpStreamReconnecting(int times) {//直播推流重连提示
            Log.d("RTMPC","onRtmpStreamReconnecting");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onRtmpStreamStatus(int nCode, int nLevel) {//直播推流状态

            Log.d("RTMPC","onRtmpStreamStatus");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onRtmpStreamFailed(int nErr) {//直播推流失败

            Log.d("RTMPC","onRtmpStreamFailed");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onRtmpStreamClosed() {//直播推流关闭

            Log.d("RTMPC","onRtmpStreamClosed");
        }

        @Override
        public void onRTCCreateLineResult(final int nCode) {//创建RTC房间完成

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d("RTMPC","onRTCCreateLineResult  code:"+nCode);

                }
            });

        }

        @Override
        public void onRTCApplyToLine(final String strPeerId, final String strCustomId, final String strUserData) {//游客申请连线回调
            // Each request adds one to the badge and is handed to lineCallback together with the
            // kit. The four control groups are then forced visible so that the badge can be seen.
            Log.d("RTMPC","游客有申请连线回调"+strPeerId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyCount++;
                    refreshApplyNum();

                    GuestLineBean bean = new GuestLineBean();
                    bean.setCustomId(strCustomId);
                    bean.setStrPeerId(strPeerId);
                    bean.setUserdata(strUserData);
                    if (lineCallback != null) {
                        lineCallback.addGuestLine(bean);
                        lineCallback.setHosterKit(hosterKit);
                    }

                    if(mLlIcons!=null){
                        mLlIcons.setVisibility(View.VISIBLE);
                    }
                    if (mllBtnHorizontal != null) {
                        mllBtnHorizontal.setVisibility(View.VISIBLE);
                    }
                    if(llTop!=null){
                        llTop.setVisibility(View.VISIBLE);
                    }
                    if (mTvWatchNum != null) {
                        mTvWatchNum.setVisibility(View.VISIBLE);
                    }


                }
            });
        }

        @Override
        public void onRTCCancelLine(final int nCode, final String strPeerId) {//游客取消申请连线回调
            Log.d("RTMPC","onRTCCancelLine 游客取消申请连线"+strPeerId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For code 0, the guest is removed and the pending count becomes whatever the
                    // callback still holds. For code 602, the peer is re-added with its peer id as
                    // custom id, and the count is again taken from the callback.
                    if (nCode == 0) {
                        if (lineCallback != null) {
                            applyCount = lineCallback.removeGuestLine(strPeerId);
                            refreshApplyNum();
                        }
                    }

                    if (nCode == 602) {
                        GuestLineBean bean = new GuestLineBean();
                        bean.setCustomId(strPeerId);
                        bean.setStrPeerId(strPeerId);
                        if (lineCallback != null) {
                            applyCount = lineCallback.addGuestLine(bean);
                            refreshApplyNum();
                        }

                    }


                }
            });
        }

        @Override
        public void onRTCLineClosed(final int nCode) {//连接关闭回调
            Log.d("RTMPC","onRTCLineClosed 连接关闭回调");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 207 shows the account notice and finishes the activity. Other codes are
                    // only logged.
                    if (nCode == 207) {
                        Toast.makeText(HostLiveActivity.this,
                                getString(R.string.str_apply_anyrtc_account),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }

        @Override
        public void onRTCOpenVideoRender(final String strPeerId, final String strUserId, final String strUserName, final String strUserData) {//连线接通时的视频图像回调；
            Log.d("RTMPC","onRTCOpenVideoRender 连线接通时的视频图像回调；");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An opened guest video means one pending request was accepted, so the badge
                    // drops by one, but never below zero.
                    if (applyCount > 0) {
                        applyCount--;
                        refreshApplyNum();
                    }
                    // A remote tile is created for the peer and its render pointer is bound in the
                    // kit. If either the render or the kit is missing, no binding is made.
                    VideoRenderer render = videoView.openRemoteRender(strPeerId,
                            RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    if (render != null && hosterKit != null) {
                        hosterKit.setRTCVideoRender(strPeerId, render.GetRenderPointer());
                    }

                }
            });

        }

        @Override
        public void onRTCCloseVideoRender(final String strPeerId, final String strUserId, final String strUserName) {//连线关闭时的视频图像回调；
            Log.d("RTMPC","onRTCCloseVideoRender 连线关闭时的视频图像回调；");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The guest leaves the accepted list, the kit's render for that peer is
                    // unbound with pointer 0, and its tile is removed from videoView.
                    if (lineCallback != null) {
                        lineCallback.removeAcceptedLine(strPeerId);
                    }
                    if (hosterKit != null && videoView != null) {
                        hosterKit.setRTCVideoRender(strPeerId, 0);
                        videoView.removeRemoteRender(strPeerId);
                    }
                }
            });
        }

        @Override
        public void onRTCAudioActive(String strLivePeerID, String strUserId, int nTime) {
            Log.d("RTMPC", "onRTCAudioActive  strLivePeerID:" + strLivePeerID + " strUserId:" + strUserId + " nTime:" + nTime);
        }

        @Override
        public void onRTCOpenAudioLine(String strPeerId, String strUserId, String strUserName) {//语音连线建立回调

        }

        @Override
        public void onRTCCloseAudioLine(String strPeerId, String strUserId) {//语音连线断开回调

        }

        @Override
        public void onRTCLanScreenFound(String strLivePeerID, String strPeerId, String strScreenpwd) {//找到连线观看回调

        }

        @Override
        public void onRTCLanScreenClosed(String strLivePeerID) {//局域互动断开回调

        }

        @Override
        public void onRTCUserMessage(final int nType, final String strPeerId, final String uname, final String strData,final String message) {
            // Incoming messages are ignored until the chat fragment exists.
            if(chatFragment==null){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatMessageBean bean=new ChatMessageBean();
                    try {
                        // The payload is JSON keyed by "type": "0" is a chat line, "6" an arrival,
                        // "5" a sponsorship and "4" a question. A missing required key throws
                        // JSONException, which drops the message.
                        JSONObject jsonObject=new JSONObject(message);
                        String type=jsonObject.getString("type");
                        if(TextUtils.isEmpty(type)){
                            return;
                        }
                        //普通评论
                        if(type.equals("0")){
                            String id= jsonObject.getString("user_id");
                            String content1=jsonObject.getString("content");
                            // 角色字段
                            int role= jsonObject.getInt("role");
                            // Both a sender id and a content value must be present; an empty value
                            // for either drops the message.
                            if(TextUtils.isEmpty(id)||TextUtils.isEmpty(content1)){
                                return;
                            }
                            bean.userid=id;
                            try {
                                // Chat content arrives Base64-encoded. A decode failure keeps the
                                // message but with empty text.
                                bean.content=Base64.decode(content1);
                            }catch (Exception e){
                                bean.content="";
                            }
                            bean.type=type;
                            bean.role=role;
                            bean.name=uname;
                            chatFragment.receiveChatMessage(bean);
                        }else if(type.equals("6")){
                            // Arrival notices are handled separately, because certified users need
                            // an extra server lookup.
                            onUserComeNotify(jsonObject,uname);
                            //直播间推送的赞助文本消息
                        }else if(type.equals("5")){
                            // The sponsorship entry takes the amount, the server time and the
                            // message id from the payload and the name from the SDK callback.
                            String id= jsonObject.getString("user_id");
                            String amount=jsonObject.getString("amount");
                            long time=jsonObject.getLong("u_time");
                            String chatmessageid=jsonObject.getString("chatmessageid");
                            ChatSendMoneyBean sendMoneyBean=new ChatSendMoneyBean(id,uname,amount,time,chatmessageid);
                            chatFragment.appendMessage(sendMoneyBean);
                        }else if(type.equals("4")){
                            String  id= jsonObject.getString("user_id");
                            String content=jsonObject.getString("content");
                            long time=jsonObject.getLong("u_time");
                            String chatmessageid=jsonObject.getString("chatmessageid");
                            String strcontent="";
                            try {
                                // Question text is Base64 as well; if decoding fails, the question
                                // is shown with empty text.
                                strcontent=Base64.decode(content);
                            }catch (Exception e){

                            }
                            ChatQuestionBean questionBean=new ChatQuestionBean(id,uname,strcontent,time,chatmessageid,2);
                            chatFragment.appendMessage(questionBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


        }

        @Override
        public void onRTCAVStatus(String strPeerId, boolean bAudio, boolean bVideo) {

        }

        @Override
        public void onRTCMemberNotify(String strPeerId, String strUserId, final int nMemberCount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Shows the member count reported by the SDK.
                    mTvWatchNum.setText(nMemberCount + "");
                }
            });


        }
    };


    private void showCloseDialog() {

        CloseDialogFragment fragment = new CloseDialogFragment();
        // The third argument is true only when the loaded activity's source is 3. onExit goes
        // through the ending screen, while onConfirm stops the push and recording and closes
        // without it.
        fragment.init(context, activityId, history != null && history.getA_source() == 3, getSupportFragmentManager(), new CloseDialogFragment.CloseDialogListener() {
            @Override
            public void onExit() {
                onExchangeSuccess();
            }

            @Override
            public void onConfirm() {
                if (hosterKit != null) {
                    hosterKit.stopRtmpStream();
                    stopRtmpRecord();
                }
                close();
            }
        });
        fragment.show(getFragmentManager(), "CloseDialogFragment");
    }


    /**
     * A count of 0 hides the badge. Any other value is shown as the number, and from 100 upward it
     * is capped as text: 42 shows "42", and 150 shows "99+".
     */
    private void refreshApplyNum() {
        if (mTvApplayNum != null) {
            if (applyCount == 0) {
                mTvApplayNum.setText("0");
                mTvApplayNum.setVisibility(View.GONE);
            } else {
                if (applyCount < 100) {
                    mTvApplayNum.setText(applyCount + "");
                } else {
                    mTvApplayNum.setText("99+");

                }
                mTvApplayNum.setVisibility(View.VISIBLE);
            }
        }
    }


    public void onUserComeNotify(final JSONObject json,final String nickname) {
        try {
            // Reads every field first, so a payload missing any of them throws before a request is
            // made.
            final String userid= json.getString("user_id");


            String is_card_auth= json.getString("u_card_auth");
            final String activityid= json.getString("activityid");
            final String user_position=json.getString("u_position");
            final String user_company=json.getString("u_company");

            // Only a u_card_auth value of "1" triggers the summary lookup. Any other value adds
            // nothing to the chat.
            if(TextUtils.isEmpty(is_card_auth)){
                return;
            }
            //认证用户
            if(is_card_auth.equals("1")){
                // 获取更加详细的用户信息
                final Request<UserSummaryInfo> request = new GsonRequest<UserSummaryInfo>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo",
                        UserSummaryInfo.class);
                // Asks for the arriving user's summary. On a 200 response, an arrival entry is
                // added that carries company and position text along with the exchange flags and
                // id from the summary.
                request.add("target_userid", userid);
                RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<UserSummaryInfo>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onSuccess(Response<UserSummaryInfo> tResponse) {
                        if (tResponse.get().getCode() == 200) {

                            int  is_kp=tResponse.get().getUserinfo().getIs_exchange();
                            int is_swap= tResponse.get().getUserinfo().getIs_other_exchange();
                            String exchangeID =tResponse.get().getUserinfo().getExchangeid();
                            //进入直播间
                            String content=user_company+"  "+user_position;
                            ChatAuthUserComeBean sendMoneyBean=new ChatAuthUserComeBean(nickname,"",content,userid,activityid+"",is_kp,is_swap,exchangeID);

                            chatFragment.appendMessage(sendMoneyBean);

                        }
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Forces landscape every time the screen resumes, and only calls setRequestedOrientation
        // when the current request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ActivityList_history history = new ActivityList_history();
        history.setA_user_nickname(userInfo.getU_nickname());
        history.setA_user_icon(userInfo.getU_icon());
        history.setA_userid(userInfo.getUserid());

        super.onResume();
    }
    private long startTime;

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Elapsed time is taken from the wall clock against startTime, not from the chronometer
        // base; for example, a 307,000 ms difference formats as "00:05:07".
        long  workTime = System.currentTimeMillis();
        liveTime=timeFormat.format(new Date(workTime - startTime));
    }
    /**
     * Registers the guest-list side. It is cleared in onDestroy.
     */
    public void setLineCallback(LiveLineCallback l) {
        this.lineCallback = l;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
    private float downX;
    private float downY;

    /**
     * A swipe longer than 100 px on either axis toggles the top bar and the horizontal buttons,
     * using llTop's visibility as the current state. Only touches that no view consumed reach this
     * method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float upX;
        float upY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                float deltaX = upX - downX;
                float deltaY = upY - downY;
                if (Math.abs(deltaX) > 100 || Math.abs(deltaY) > 100) {
                    if(llTop.getVisibility()==View.VISIBLE){
                        setControlsVisibility(View.GONE);
                    }else{
                        setControlsVisibility(View.VISIBLE);
                    }

                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes only the top bar and the horizontal buttons. toggleControls also flips the icons,
     * the watch count and the clean button.
     */
    public void setControlsVisibility(int visibility) {
        llTop.setVisibility(visibility);
        mllBtnHorizontal.setVisibility(visibility);
    }

    @Override
    public void onEventMainThread(Message msg) {
        // msg.what is treated as an EventType ordinal. A leave-room success opens the ending
        // screen and then sets leftRoom, which blocks later calls to onExchangeSuccess.
        EventType type = EventType.values()[msg.what];
        switch (type) {
            case MSG_LEAVE_ROOM_SUCCESS:
                onExchangeSuccess();
                leftRoom = true;
                break;
        }

    }

    public void sendMessageToServer(String messageContext,final ChatMessageBean bean) {
        // Nothing is sent until both the profile and the activity details are present.
        if (userInfo == null || history == null)
            return;

        String userId = userInfo.getUserid();
        String nickName = userInfo.getU_nickname();
        String userIcon = userInfo.getU_icon();
        int role = 2;
        MessageBean.MessageListBean message = new MessageBean.MessageListBean();
        // The activity id is converted through a string to the integer that the message bean
        // takes.
        message.setC_activityid(Integer.parseInt(history.getActivityid() + ""));
        message.setC_userid(userId);
        message.setC_nickname(nickName);
        message.setC_icon(userIcon);
        message.setC_message(messageContext);
        message.setC_type(0);
        message.setC_time(System.currentTimeMillis());
        message.setC_role(role);
        String messageString = new Gson().toJson(message);

        JsonArray jsonArray = new JsonArray();
        // The serialized message is added as a JSON string element, so the array holds one escaped
        // string, of the form ["{...}"], rather than a nested object.
        jsonArray.add(messageString);
        Log.d("HostLiveActivity", "onGiftClick: " + jsonArray.toString());


        GsonRequest<MessageDetail> request1 = new GsonRequest<MessageDetail>(AnyRTCApplication.serverUrl + "/activity/insertActivityMessage",
                MessageDetail.class);
        request1.add("message_detail", jsonArray.toString());

        // Posts the message to insertActivityMessage with a watcher_number of 0.
        request1.add("watcher_number", 0);
        RequestExecutor.getInstance().executeWithActivity(this, request1, new SimpleSubscriber<Response<MessageDetail>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(Response<MessageDetail> tResponse) {
                if (tResponse.get().getCode() != 200) {
                    EventBus.getDefault().post(new IntWrapper(tResponse.get().getCode()));
                    return;
                }

                // After the server stores the message, it is broadcast to viewers in the type "0"
                // shape that onRTCUserMessage parses: Base64 content, the server's message id and
                // time, and role 2.
                if(!TextUtils.isEmpty(bean.content)){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("type","0");
                        jsonObject.put("user_id", bean.userid);
                        jsonObject.put("chatmessageid",tResponse.get().getMessage_detail().getChatmessageid());
                        jsonObject.put("u_time",tResponse.get().getMessage_detail().getC_time());
                        String content= Base64.encode(bean.content);
                        jsonObject.put("content",content);
                        // 角色字段
                        jsonObject.put("role",2);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Uses the kit directly, so this step runs only while the kit exists.
                    hosterKit.sendUserMessage(0, bean.name,buildThumbnailUrl(bean.icon),jsonObject.toString());
                }
            }
        });


    }
    /**
     * Hides the guest-line panel through the same path as the toggle.
     */
    public void hideGuestLineDialog() {
        setGuestLineVisible(false, false);
    }
    /**
     * Lowers the pending count by one and refreshes the badge.
     */
    public void decreaseApplyCount() {
        applyCount--;
        refreshApplyNum();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("hostLife", "stop");


        // Every trip to the background stops the push and the recording, and onRestart starts both
        // again with the same stored values.
        if (hosterKit != null) {
            hosterKit.stopRtmpStream();
            stopRtmpRecord();
        }
    }

    @Override
    protected void onRestart() {
        // Pushes again to the stored URL, recreates the RTC line with the same ids and user data,
        // and restarts recording, but only if the kit was built before the stop.
        super.onRestart();
        Log.d("hostLife", "restart");
        // 重新推流
        if (hosterKit != null) {
            // 开始推流
            hosterKit.startPushRtmpStream(pushUrl);
            // 创建自己的RTC房间
            hosterKit.createRTCLine(anyrtcId, hostId, userData, "");
            Log.d("hostLife", "推流地址" + pushUrl + "//mAnyrtcId:" + anyrtcId + "//mHosterId" + hosterKit);
            startRtmpRecord();
        }
    }

    public void startRtmpRecord() {
        // Asks the record server to start recording this activity's pull stream.
        StringRequest request = new StringRequest(AnyRTCApplication.recordUrl + "/Video/SetRtmpRecord", RequestMethod.POST);
        request.add("activityId",activityId);
        request.add("pullUrl",pullUrl);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<String> tResponse) {
                String tmp=tResponse.get();
                try {
                    JSONObject jsonObject=new JSONObject(tmp);
                    // The reply must be JSON with "code" and "message". Any code outside the 2xx
                    // range shows the message: 200 and 201 stay silent, while 404 raises a toast.
                    // Parse errors show their own toast.
                    int code=jsonObject.getInt("code");
                    String message= jsonObject.getString("message");
                    //请求异常
                    if((code/100) != 2){
                        ToastUtils.show(message);
                    }

                }catch (JSONException  e){
                    e.printStackTrace();
                    ToastUtils.show("解析错误");
                }
            }
        });
    }


    public void stopRtmpRecord() {
        // Asks the record server to stop recording for this activity. Only the activity id is
        // sent, and the reply is checked in the same way as the start request.
        StringRequest request = new StringRequest(AnyRTCApplication.recordUrl + "/Video/CloseRtmpRecod", RequestMethod.POST);
        request.add("activityId",activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<String> tResponse) {
                String tmp=tResponse.get();
                try {
                    JSONObject jsonObject=new JSONObject(tmp);
                    int code=jsonObject.getInt("code");
                    String message= jsonObject.getString("message");
                    //请求异常
                    if((code/100) != 2){
                        ToastUtils.show(message);
                    }

                }catch (JSONException  e){
                    e.printStackTrace();
                    ToastUtils.show("解析错误");
                }
            }
        });
    }


}
