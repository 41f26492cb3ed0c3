/*
 * Runs the viewer side of a live event. It fetches the event from the server, then uses the
 * event's limit type to choose what happens next: play at once, run a timed free trial before
 * asking for payment, or ask for a password. Playback starts an RTMP pull stream and joins an RTC
 * line through the guest kit. The listener's callbacks update the chat fragments, the viewer
 * counts and the line state kept in rtcOnLine, applyingLine and lineApplying. Chat payloads are
 * JSON with a "type" field, sent to the portrait or landscape chat fragment by the landscape flag.
 * One Handler drives delayed startup steps and the auto-hide of the controls.
 */
package org.lanbenex.qmai.ui.live.Guest;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.anyrtc.common.enums.AnyRTCScreenOrientation;
import org.anyrtc.common.utils.AnyRTCAudioManager;
import org.anyrtc.rtmpc_hybrid.RTMPCGuestKit;
import org.anyrtc.rtmpc_hybrid.RTMPCGuestVideoOption;
import org.anyrtc.rtmpc_hybrid.RTMPCHybrid;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.AesDecryptor;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.helper.util.PageTitles;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.ChatAuthUserComeBean;
import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.ChatQuestionBean;
import org.lanbenex.qmai.model.ChatSendMoneyBean;
import org.lanbenex.qmai.model.MessageDetail;
import org.lanbenex.qmai.model.MessageSelfComeBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.lanbenex.qmai.ui.live.BaseLiveActivity;
import org.lanbenex.qmai.ui.live.Guest.card.CardFragment;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatFragment;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatLandScapeFragment;
import org.lanbenex.qmai.ui.live.Guest.detail.DetailsFragment;
import org.lanbenex.qmai.ui.live.Guest.doc.DocFragment;
import org.lanbenex.qmai.ui.live.Guest.proplelist.WatchPeopleListActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.live.adapter.ChatDetailsAdapter;
import org.lanbenex.qmai.ui.live.chat.ChatMessageListener;
import org.lanbenex.qmai.ui.me.UserAuth.CommitCardActivity;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.widget.CircleProgressView;
import org.lanbenex.qmai.ui.widget.RTMPCVideoView;
import org.lanbenex.qmai.ui.widget.RtmpPlayerListener;
import org.lanbenex.qmai.ui.widget.dialog.BuyActivityDialog;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;
import org.lanbenex.qmai.ui.widget.dialog.ShareDialog;
import org.lanbenex.qmai.ui.widget.dialog.VShareDialog;
import org.lanbenex.qmai.wxapi.AVLoadingIndicatorView;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;

import rx.Subscription;

public class GuestLiveActivity
        extends BaseLiveActivity implements GuestLiveEndListener, ChatMessageListener {
    @BindView(R.id.rl_video_view)
    RelativeLayout mRlVideoView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Filled by showCountdown with the formatted time left before the broadcast starts.
     */
    @BindView(R.id.tv_time_until_star)
    TextView tvTimeUntilStar;//倒计时
    @BindView(R.id.tv_theme)
    TextView tvTheme;

    @BindView(R.id.iv_host_icon)
    ImageView mIvHostIcon;//主播头像

    @BindView(R.id.ll_bottom_view)
    LinearLayout mLlBotomView;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout mVRlBottomView;
    @BindView(R.id.rl_top_layout)
    LinearLayout mRlTop;

    @BindView(R.id.btn_apply_line)
    Button mBtnApplyLine;
    @BindView(R.id.btn_share_vertical)
    ImageButton mBtnShareVertical;

    @BindView(R.id.img_live_back)
    ImageButton mImgLiveBack;

    @BindView(R.id.iv_like_ver)
    ImageButton mIvLikeVerr;
    @BindView(R.id.ll_watch_num)
    LinearLayout mLlWatchNum;
    @BindView(R.id.tv_watch_num)
    TextView mTvWatchNum;

    @BindView(R.id.ll_watch_num_hor)
    LinearLayout mLlWatchNumHor;
    @BindView(R.id.tv_watch_num_hor)
    TextView mTvWatchNumHor;

    @BindView(R.id.rl_root_guest_view)
    RelativeLayout mRlRootGuestView;
    @BindView(R.id.fl_chat_horizontal)
    FrameLayout mFlChatHorizontal;//聊天整个容器
    @BindView(R.id.rl_btn_horizontal)
    RelativeLayout mllBtnHorizontal;//横向模式主容器

    /**
     * Optional in the layout, so most uses check it for null before touching it.
     */
    @Nullable
    @BindView(R.id.video_loading_bar)
    AVLoadingIndicatorView loading;

    @BindView(R.id.img_change_screen)
    ImageView mImgChangeScreen;
    @BindView(R.id.rl_video_view_layout)
    FrameLayout mRlVideoViewLayout;
    @BindView(R.id.ll_need_money)
    LinearLayout mLlNeedMoney;
    @BindView(R.id.live_need_money)
    TextView mLiveNeedMoney;
    @BindView(R.id.ll_buy_activity)
    LinearLayout llBuyActivity;
    @BindView(R.id.image_live_type_cover)
    ImageView imageLiveTypeCover;//封面
    /**
     * Written by the DocFragment download listener; while true, leaving in portrait shows
     * showLeaveDialog instead of closing directly.
     */
    boolean docDownloading;

    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;//密码

    @BindView(R.id.et_password)
    TextView mEtPassword;//密码

    @BindView(R.id.tv_time_dao)
    TextView mTvTimeDao;

    @BindView(R.id.time_progress)
    CircleProgressView mTimeProgress;//进度条

    @BindView(R.id.rl_preview_view)
    RelativeLayout mRlYugaoView;

    @BindView(R.id.rl_money_live_tip)
    RelativeLayout mRlMoneyLiveTip;

    @BindView(R.id.tv_pay_or_pwd)
    TextView mTvPayOrPwd;


    @BindView(R.id.tv_pay_activity)
    TextView mTvPayActivity;
    @BindView(R.id.tv_clean)
    ImageButton mTvClean;


    /**
     * Flipped right away by toggleOrientation and set again in onConfigurationChanged once the
     * rotation is applied. Chat routing, back handling and button visibility all branch on it.
     */
    private boolean landscape = false;
    private AnyRTCAudioManager audioManager;//音频管理器
    private RTMPCGuestKit guestKit;//服务类
    /**
     * Created in initData with this activity as both context and callback target, so favorite and
     * share results come back through the GuestLiveEndListener methods below.
     */
    private GuestLiveEndPresenter apiModel;

    /**
     * One list shared by reference with both chat fragments in initFragments. addSelfComeMessage
     * appends to it, and onDestroy clears it.
     */
    private List<Object> messages = new ArrayList<>();
    private ChatLandScapeFragment landscapeChatFragment;
    private ChatFragment chatFragment;
    private DocFragment docFragment;
    private DetailsFragment detailsFragment;
    private CardFragment cardFragment;
    private String pendingText = "";
    private ActivityList_history activityInfo;//首次进入界面活动数据
    private String activityId = "";//活动id
    /**
     * Native pointer of the local render opened in startPlayback; showBuyDialog reuses it to
     * restart the RTMP stream after a purchase.
     */
    private long playRenderPointer;//渲染信息描述对象
    private RTMPCVideoView videoView;
    private String selfUserId = "";
    public boolean isHost = false;
    private VShareDialog shareDialog;
    private Subscription subscription;

    /**
     * Used only to timestamp the timing log lines.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

    /**
     * 控制条自动隐藏的计时（秒）
     */
    private int tickCount = 0;
    /**
     * 连麦视频窗口的按钮监听
     */
    private RTMPCVideoView.VideoViewListener videoViewListener = new RTMPCVideoView.VideoViewListener() {
        // Any close click on a line video window hangs up the local line; mem_id is not consulted.
        @Override
        public void onCloseClick(View btn_hangup, String mem_id) {
            hangupLine();
        }

        @Override
        public void onSwitchCameraClick(View btn_switch) {
            guestKit.switchCamera();
        }

    };
    /**
     * Sent by stopActivitySession. It stays 0 until startActivitySession gets a 200 reply, which
     * happens at the earliest 3 seconds after playback starts.
     */
    private long primaryKey = 0;//开始观看的返回值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that any base setup run inside that call sees the
        // non-immersive, non-fullscreen values.
        this.immersionEnabled = false;
        this.fullScreen = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        com.jaeger.library.StatusBarUtil.setColor(this, Color.BLACK);

        // The event id is read from the "activityid" extra; a null or empty value ends the screen
        // at once.
        activityId = getIntent().getStringExtra("activityid");
        if (TextUtils.isEmpty(activityId)) {//未传递有效值
            close();
            return;
        }
        showLoadingDialogWithMessage("正在获取直播间数据...");
        // Sizes the video area to 16:9 before any data arrives, so the placeholder layout already
        // matches portrait playback.
        setPortraitLayout();
        Log.d("游客直播间耗时：", "初始化竖屏耗时" + timeFormat.format(new Date(System.currentTimeMillis())));
        apiModel = new GuestLiveEndPresenter(this, this);
        Log.d("游客直播间耗时：", "初始化APImodel" + timeFormat.format(new Date(System.currentTimeMillis())));
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        Log.d("游客直播间耗时：", "获取个人信息" + timeFormat.format(new Date(System.currentTimeMillis())));
        // Later steps dereference getUserinfo(), so both levels must be present.
        if (null == selfInfo || null == selfInfo.getUserinfo()) {
            ToastUtils.show("直播出错,请尝试重新打开应用");
            close();
            return;
        }
        // Compared with the event owner id in loadActivityInfo to decide whether this viewer is
        // the host.
        selfUserId = selfInfo.getUserinfo().getUserid();//自己的用户唯一标识
        //首先获取活动信息
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main handler 500 ms after initData, so the loading dialog is already
                // showing when the request goes out.
                loadActivityInfo(activityId);
                Log.d("游客直播间耗时：", "一秒后获取活动信息" + timeFormat.format(new Date(System.currentTimeMillis())));
            }
        }, 500);

    }

    private SelfInfoBean selfInfo; //当前用户信息
    private FreeTimeCountDown freeTimer;

    private void addSelfComeMessage() {
        messages.add(new MessageSelfComeBean(selfInfo.getUserinfo().getU_nickname(), selfInfo.getUserinfo().getU_card_auth()));
    }

    /**
     * Fetches the event detail and, on code 200, drives the rest of setup in order: flags, header,
     * share data, fragments, then dispatchByLimitType. The order matters because startPlayback
     * calls setup methods on the chat fragments that initFragments creates. Any other code or a
     * request error closes the screen.
     */
    public void loadActivityInfo(String activityId) {

        Request<ActivityDetailBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo", ActivityDetailBean.class);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<ActivityDetailBean>>() {

            @Override
            public void onNext(Response<ActivityDetailBean> response) {
                Log.d("游客直播间耗时：", "获取活动信息成功" + timeFormat.format(new Date(System.currentTimeMillis())));
                if (response.get().getCode() == 200) {

                    activityInfo = response.get().getActivityInfo();
                    // Copied into the field read by dispatchByLimitType; until this runs it keeps
                    // its default of 3, which falls into the switch's default branch.
                    limitType = activityInfo.getA_limit_type();
                    if (null != activityInfo && null != selfInfo
                            && activityInfo.getA_userid().equals(selfUserId)) {//判断当前用户是否是主播

                        // A host skips every payment and password gate and cannot apply to join
                        // their own line.
                        isHost = true;
                        mBtnApplyLine.setVisibility(View.GONE);

                    }
                    // Only the value 1 counts as favorited; any other value clears the state.
                    if (activityInfo.getIs_favorite() == 1) {//收藏
                        favorited = true;
                        mIvLikeVerr.setSelected(true);
                    } else {
                        favorited = false;
                        mIvLikeVerr.setSelected(false);
                    }
                    if (activityInfo.getIs_buy() == 1) {//购买
                        bought = true;

                    } else {//未购买
                        bought = false;
                    }

                    if (tvTheme != null) {
                        tvTheme.setText(activityInfo.getA_theme());
                    }

                    // Needs activityInfo, so share data can only be built after the fetch
                    // succeeds.
                    initShareHelper();

                    ImageLoader loader1 = new ImageLoader.Builder()
                            .setThumbnailUrl(activityInfo.getA_user_icon())
                            .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                            .setTarget(mIvHostIcon).build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, loader1);

                    Log.d("游客直播间耗时：", "设置一些活动信息" + timeFormat.format(new Date(System.currentTimeMillis())));
                    // Must run before dispatchByLimitType, because that call can reach
                    // startPlayback, which calls chatFragment and landscapeChatFragment directly.
                    initFragments();
                    Log.d("游客直播间耗时：", "初始化Fragment" + timeFormat.format(new Date(System.currentTimeMillis())));

                    Log.d("游客直播间耗时：", "发送自己进入直播间消息" + timeFormat.format(new Date(System.currentTimeMillis())));

                    dispatchByLimitType();
                    Log.d("游客直播间耗时：", "判断活动类型" + timeFormat.format(new Date(System.currentTimeMillis())));
                    // The rotate button gets its listener only after the event loads, so tapping
                    // it earlier does nothing.
                    bindCameraSwitch();

                    Log.d("游客直播间耗时：", "初始化监听？" + timeFormat.format(new Date(System.currentTimeMillis())));


                    Log.d("游客直播间耗时：", "初获取消息列表" + timeFormat.format(new Date(System.currentTimeMillis())));
                    dismissLoadingDialog();
                } else {
                    // The server code is posted on EventBus wrapped in IntWrapper so that a
                    // subscriber elsewhere can react to the failure after this screen closes.
                    close();
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                close();
            }
        });

    }

    /**
     * Cancelled and cleared in onDestroy.
     */
    StartCountDown startTimer;



    /**
     * Splits a millisecond count into days, hours, minutes and seconds and shows the non-zero
     * parts with two digits. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second,
     * shown as "距开播01天01时01分01秒". 3600000 ms gives only "01时".
     */
    public void showCountdown(Long msec) {
        // haomiao is 1000, miao is 60000, fen is 3600000 and shi is 86400000; each later value is
        // built from the one before it.
        Integer haomiao = 1000;
        Integer miao = haomiao * 60;
        Integer fen = miao * 60;
        Integer shi = fen * 24;
        // Each unit is taken from what remains after the larger units are removed, so every field
        // stays within its own range (hours 0-23, minutes 0-59).
        Long iDay = msec / shi;//天
        Long iHour = (msec - (iDay * shi)) / fen;//小时
        Long iMin = (msec - (iDay * shi) - (iHour * fen)) / miao;//分
        Long iS = (msec - (iDay * shi) - (iHour * fen) - (iMin * miao)) / haomiao;//秒

        StringBuffer buffer = new StringBuffer();
        // Zero units are left out completely; single digits get a leading "0".
        if (iDay > 0) {
            if (iDay < Long.valueOf(10)) {
                buffer.append("0" + iDay + "天");
            } else {
                buffer.append(iDay + "天");
            }
        }
        if (iHour > 0) {
            if (iHour < Long.valueOf(10) && iHour != 0) {
                buffer.append("0" + iHour + "时");
            } else {
                buffer.append(iHour + "时");
            }
        }
        if (iMin > 0) {
            if (iMin < Long.valueOf(10) && iMin != 0) {
                buffer.append("0" + iMin + "分");
            } else {
                buffer.append(iMin + "分");
            }
        }
        if (iS > 0) {
            if (iS < Long.valueOf(10)) {
                buffer.append("0" + iS + "秒");
            } else {
                buffer.append(iS + "秒");
            }
        }

        if (null != tvTimeUntilStar) {
            tvTimeUntilStar.setText("距开播" + buffer.toString());
        }
    }

    /**
     * Toggles the overlay controls. In landscape it toggles the top bar and the chat overlay; in
     * portrait it toggles the top and bottom bars. The callback is always removed before it is
     * posted, so at most one hideControlsTask is pending. Any exception is logged and ignored.
     */
    protected void onExchangeSuccess() {
        try{
        if (landscape) {
            // Landscape: showing the controls stops the auto-hide, while hiding them restarts the
            // one-second tick.
            boolean isVisble = mRlTop.getVisibility() == View.VISIBLE;
            if (!isVisble) {
                mRlTop.setVisibility(View.VISIBLE);
                mFlChatHorizontal.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
            } else {
                mRlTop.setVisibility(View.GONE);
                mFlChatHorizontal.setVisibility(View.GONE);
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 1000);

            }
        } else {
            // Portrait works the other way round: hiding stops the auto-hide, and showing restarts
            // it.
            boolean isVisble = mRlTop.getVisibility() == View.VISIBLE;
            if (isVisble) {
                mRlTop.setVisibility(View.GONE);
                mVRlBottomView.setVisibility(View.GONE);
                handler.removeCallbacks(hideControlsTask);
            } else {
                mRlTop.setVisibility(View.VISIBLE);
                mVRlBottomView.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 1000);
            }
        }
        }catch (Exception e){
            Log.d("直播间",e.getMessage()+"");
        }
    }




    /**
     * Read by updateApplyButton and showBuyDialog to pick the preview path.
     */
    private boolean previewed = false;
    /**
     * Counts open remote video renders; the close callback never lets it drop below 0.
     */
    private int videoRenderCount = 0;
    /**
     * One of two "applying" flags. This one decides the apply button drawable in
     * toggleOrientation; applyingLine decides whether a click applies or hangs up.
     */
    private boolean lineApplying = false;//当前是否正在申请连麦
    /**
     * Set at the end of the kit setup in startPlayback. Until then, apply-line clicks only show a
     * toast and the apply button stays hidden.
     */
    private boolean sdkReady = false;
    private int limitType = 3;
    /**
     * True while the timed trial of a paid event runs; it keeps the apply button hidden.
     */
    private boolean freeWatching = false;//试看
    private boolean bought = false;//是否已购买
    private boolean favorited = false;

    /**
     * Picks the entry path. Host: play at once. 0: free, play. 1: paid, go through applyPayState.
     * 2: password, open tab index 3 and show the password cover. Any other value leaves the screen
     * on its placeholder.
     */
    private void dispatchByLimitType() {
        if(isHost){//主播自己直接进入
            startPlayback();
        }else {
            switch (limitType) {
                case 0://无限制
                    startPlayback();
                    break;
                case 1:
                    applyPayState();
                    break;
                case 2:
                    mViewPager.setCurrentItem(3);
                    showCoverPassword();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Second click handler, for counters, payment, host info, favorite and the clean toggle.
     */
    @OnClick({R.id.tv_pay_or_pwd, R.id.iv_host_icon, R.id.iv_like_ver,R.id.ll_need_money,R.id.tv_clean,R.id.ll_watch_num,R.id.ll_watch_num_hor})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.ll_watch_num:
            case R.id.ll_watch_num_hor://在线观众
                launchActivityWithStringExtra(WatchPeopleListActivity.class, "activityid", activityId);
                break;
            case R.id.tv_pay_or_pwd:
                showBuyDialog();
                break;
            case R.id.iv_host_icon://主播或者合作人信息
                if (null == activityInfo) return;
                // anyrtcId is only set in startPlayback, so this dialog cannot open while the
                // event is still gated by payment or password.
                if (TextUtils.isEmpty(selfUserId) || TextUtils.isEmpty(anyrtcId)) return;
                // The event owner id appears twice, once as the target and once as the host.
                uesrinfo_dialog_params params = new uesrinfo_dialog_params(
                        activityInfo.getA_userid(),
                        selfUserId,
                        activityInfo.getA_userid(),
                        activityId + ""
                );
                HostInfoDialog hostDialog = new HostInfoDialog(activity, false, requestManager);
                hostDialog.setListener(new HostInfoDialog.HomeClickListener() {
                    @Override
                    public void onHomeClick(String userid) {
                        launchActivityWithStringExtra(UserInfoActivity.class, "userid", userid);
                    }
                });
                hostDialog.loadUserSummary(params, false);
                hostDialog.show();
                break;
            // Only sends the request. The icon and flag change when the presenter calls
            // onFavorited or onUnfavorited.
            case R.id.iv_like_ver://收藏
                if (favorited) {
                    apiModel.unfavorite("" + activityInfo.getActivityid());
                } else {
                    apiModel.favorite("" + activityInfo.getActivityid());
                }
                break;
            case R.id.ll_need_money:
                showBuyDialog();
                break;
            case R.id.tv_clean:

                // Flips the clean button's selected state, which hideControlsTask checks, then
                // toggles the controls.
                if(mTvClean.isSelected()) mTvClean.setSelected(false);
                else {
                    mTvClean.setSelected(true);
                }
                onExchangeSuccess();
                break;
        }
    }

    BuyActivityDialog buyDialog;
    /**
     * Opens the purchase dialog for the loaded event; activityInfo must not be null when this
     * runs. onAmountChanged is treated as a completed purchase and unlocks playback.
     */
    public void showBuyDialog() {
        buyDialog = new BuyActivityDialog(context, new PredictingListenerAdapter() {
            @Override
            public void onClosed() {

            }

            @Override
            public void onAmountChanged(String currencyUnit, double amount) {
                ToastUtils.show(currencyUnit);
                Message msg = new Message();
                // Posts the MSG_OPEN_FUTURES ordinal as an Android Message on EventBus, the same
                // signal sent after a password match or an already-bought check.
                msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
                EventBus.getDefault().post(msg);
                bought = true;
                if(activityInfo!=null)
                activityInfo.setA_limit_type(0);
                if (landscape) {
                    if (mTvClean != null) mTvClean.setVisibility(View.VISIBLE);
                } else {
                    if (mTvClean != null) mTvClean.setVisibility(View.GONE);
                }
                freeWatching = false;
                if (previewed) {//正在预览
                    if (null != mRlYugaoView) mRlYugaoView.setVisibility(View.VISIBLE);
                    if (null != mRlMoneyLiveTip) mRlMoneyLiveTip.setVisibility(View.GONE);
                    if (null != llBuyActivity) llBuyActivity.setVisibility(View.GONE);
                    showCover();
                } else {//未预览
                    if (freeWatching) {//正在试看
                        if (null != mRlMoneyLiveTip) mRlMoneyLiveTip.setVisibility(View.GONE);
                        if (null != llBuyActivity) llBuyActivity.setVisibility(View.GONE);
                    } else {//未开始试看
                        if (null != mRlMoneyLiveTip) mRlMoneyLiveTip.setVisibility(View.GONE);
                        if (null != llBuyActivity) llBuyActivity.setVisibility(View.GONE);
                    }
                    if (null != imageLiveTypeCover) imageLiveTypeCover.setVisibility(View.GONE);
                    if (null != mImgChangeScreen) mImgChangeScreen.setVisibility(View.VISIBLE);
                    // If the kit already exists from the trial, only the RTMP stream restarts on
                    // the saved render pointer. Otherwise a full startPlayback builds the kit and
                    // joins the line.
                    if (null != guestKit) {
                        guestKit.startRtmpPlay(pullUrl, playRenderPointer);
                    } else {
                        startPlayback();
                    }

                    if (freeTimer != null) {
                        // bought is already true here, so calling onFinish by hand does not end
                        // the trial view; cancel then stops any further ticks.
                        freeTimer.onFinish();
                        freeTimer.cancel();
                        freeTimer = null;
                    }
                }
                if (buyDialog != null)
                    buyDialog.dismiss();
            }
        });
        buyDialog.setActivityData(activityInfo.getA_pay_actual(),""+activityInfo.getActivityid(),activityInfo.getA_theme());
        buyDialog.show();
    }

    /**
     * 发送自己进入直播间的名片消息
     */
    public void sendSelfEnterMessage() {

        if (guestKit == null) return;
        if (selfInfo == null) return;
        if (selfInfo.getUserinfo().getU_card_auth() != 1) return;
        guestKit.sendUserMessage(0, selfInfo.getUserinfo().getU_nickname(), selfInfo.getUserinfo().getU_icon(), buildMessageJson(TYPE_CARD));
    }

    /**
     * Receives RTMP player and RTC line events from the guest kit. Each handler that changes views
     * does so through runOnUiThread. Calling guestKit or videoView from these handlers assumes
     * startPlayback has created them.
     */
    private RtmpPlayerListener playerListener = new RtmpPlayerListener() {
        @Override
        public void onRtmpPlayerOk() {
            Log.d("RTMPC", "onRtmpPlayerOk()rtmp 连接成功");
        }


        // Reset on every player start, so only the first status report after each start marks the
        // live stream as prepared.
        private boolean liveCacheFlag = false;
        @Override
        public void onRtmpPlayerStart() {
            Log.d("RTMPC", "onRtmpPlayerStart:rtpm 开始播放回调 ");
            liveCacheFlag = false;

        }


        @Override
        public void onRtmpPlayerStatus(int cacheTime, int curBitrate) {
            Log.d("RTMPC", "onRtmpPlayerStatus  cacheTime:" + cacheTime + ",curBitrate:" + curBitrate);
            // The first status report is taken as proof that frames arrive: the spinner is hidden
            // and both chat fragments are told the live stream has started.
            if (!liveCacheFlag) {
                //设置更新聊天列表执行标签
                liveCacheFlag = true;
                Log.d("RTMPC", "onRtmpPlayerStatus: liveCacheFlag = " + liveCacheFlag);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loading != null) loading.setVisibility(View.GONE);
                        if (chatFragment != null) {//通知横屏竖屏fragment聊天板块直播开始
                            chatFragment.setLivePrepared();
                        }
                        if (landscapeChatFragment != null) {
                            landscapeChatFragment.markLiveStarted();
                        }
                    }
                });

            }
        }

        @Override
        public void onRtmpPlayerLoading(int loadtime) {
            Log.d("RTMPC", "onRtmpPlayerLoading 播放缓冲区时长 time:" + loadtime);
        }

        @Override
        public void onRtmpPlayerClosed(int errcode) {
            Log.d("RTMPC", "onRtmpPlayerClosed  rtmp 播放器关闭errcode:" + errcode);

        }

        @Override
        public void onRTCJoinLineResult(final int code) {
            Log.d("RTMPC", "onRTCJoinLineResult  code:" + code);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 0 means the RTC join worked. The card message goes to others, and a
                    // local entry is added to the shared list.
                    if (code == 0) {
                        sendSelfEnterMessage();
                        addSelfComeMessage();
                    }
                }
            });

        }

        @Override
        public void onRTCApplyLineResult(final int code) {
            Log.d("RTMPC", "onRTCApplyLineResult  code:" + code);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Accepted: the local camera is rendered under the fixed id
                    // "LocalCameraRender" and its pointer is handed to the kit as the capturer.
                    // The screen is forced to landscape, and the landscape chat shows state 2.
                    if (code == 0) {
                        rtcOnLine = true;
                        lineApplying = false;
                        VideoRenderer renderer = videoView.openRemoteRender("LocalCameraRender", RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        guestKit.setLocalVideoCapturer(renderer.GetRenderPointer());
                        if (!landscape) {
                            toggleOrientation();
                        }
                        landscapeChatFragment.updateConnectState(2);
                    } else if (code == -1) {//主播拒绝
                    	lineApplying = false;
                    	applyingLine = false;
                    	rtcOnLine = false;
                        if (landscape) {
                            if (landscapeChatFragment != null)
                                landscapeChatFragment.updateConnectState(0);
                        } else {
                            if (null != mBtnApplyLine) {
                                mBtnApplyLine.setBackgroundResource(R.drawable.v_apply_line);
                            }
                        }
                        Toast.makeText(GuestLiveActivity.this, R.string.str_hoster_refused, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public void onRTCHangupLine() {
            Log.d("RTMPC", "onRTCHangupLine ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A remote hangup resets the flags, also hangs up locally, and removes the
                    // camera render under the same fixed id used when the line was accepted.
                    rtcOnLine = false;
                    lineApplying = false;
                    applyingLine = false;

                    guestKit.hangupRTCLine();
                    videoView.removeRemoteRender("LocalCameraRender");
                    landscapeChatFragment.updateConnectState(0);
                }
            });

        }

        @Override
        public void onRTCLineLeave(int i) {
            Log.d("RTMPC", "onRTCLineLeave code:" + i);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Treated as the end of the broadcast. The line is hung up, the end screen
                    // opens with the event id, owner, title and cover, and this screen closes.
                    hangupLine();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityid", activityInfo.getActivityid() + "");
                    bundle.putString("userid", activityInfo.getA_userid());
                    bundle.putString("title", activityInfo.getA_theme());
                    bundle.putString("cover", activityInfo.getA_cover());
                    launchActivityWithBundle(GuestLiveEndActivity.class, bundle);
                    close();
                }
            });
        }

        @Override
        public void onRTCOpenVideoRender(final String strLivePeerId, final String LivePeerName, String strUserId, String strUserData) {
            Log.d("RTMPC", "onRTCOpenVideoRender strLivePeerId:" + strLivePeerId + "strUserId:" + strUserId + " strUserData:" + strUserData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each peer render is keyed by its peer id, so the matching close callback can
                    // find and remove it.
                    videoRenderCount++;
                    lineApplying = false;

                    VideoRenderer renderer = videoView.openRemoteRender(strLivePeerId, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    guestKit.setRTCVideoRender(strLivePeerId, renderer.GetRenderPointer());
                }
            });
        }

        @Override
        public void onRTCCloseVideoRender(final String strLivePeerId, String LivePeerName, String strUserId) {
            Log.d("RTMPC", "onRTCCloseVideoRender strLivePeerId:" + strLivePeerId + "strUserId:" + strUserId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoRenderCount > 0) videoRenderCount--;
                    if (null == guestKit) return;

                    // A pointer of 0 detaches the kit from the render before the view is removed.
                    guestKit.setRTCVideoRender(strLivePeerId, 0);
                    videoView.removeRemoteRender(strLivePeerId);
                }
            });
        }

        @Override
        public void onRTCAudioActive(final String strLivePeerId, final String strUserId, final int nTime) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("RTMPC", "onRTCAudioActive strLivePeerId:" + strLivePeerId + "strUserId:" + strUserId + " nTime:" + nTime);
                }
            });
        }

        @Override
        public void onRTCUserMessage(int nType, String strCustomID, final String strCustomName, String strCustomHeader, final String strMessage) {
            Log.d("RTMPC", "onRTCUserMessage nType:"
                    + nType + "strCustomID:" + strCustomID + "strCustomName:" + strCustomName +
                    "strCustomHeader:" + strCustomHeader + "strMessage:" + strMessage);
            // Messages that arrive before both chat fragments exist are dropped.
            if (null == chatFragment || null == landscapeChatFragment) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatMessageBean msgBean = new ChatMessageBean();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(strMessage);
                        // getString throws JSONException when a key is missing; the catch below
                        // then drops the whole message.
                        String type = jsonObject.getString("type");
                        if (TextUtils.isEmpty(type)) return;
                        if (type.equals("0")) {
                            String userId = jsonObject.getString("user_id");
                            String content = jsonObject.getString("content");
                            int role = jsonObject.getInt("role");
                            // Text messages need both user_id and content; the content is Base64
                            // and falls back to "" if it cannot be decoded.
                            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(content)
                                    ) return;
                            msgBean.userid = userId;
                            try{
                                msgBean.content = Base64.decode(content);
                            }catch (Exception e){
                                msgBean.content = "";
                            }

                            msgBean.type = type;
                            msgBean.role = role;
                            msgBean.name = strCustomName;
                            dispatchChatMessage(msgBean);
                        } else if (type.equals("6")) {//进入直播间
                            // Type "6" payloads come from buildMessageJson(TYPE_CARD) on other
                            // clients.
                            handleCardAuthMessage(jsonObject, strCustomName);
                        } else if (type.equals("5")) {//打赏
                            // Tip payload keys match what sendMoneyMessage writes: user_id,
                            // amount, u_time, chatmessageid.
                            String userId = jsonObject.getString("user_id");
                            String amount = jsonObject.getString("amount");
                            long utime = jsonObject.getLong("u_time");
                            String chatMessageId = jsonObject.getString("chatmessageid");
                            ChatSendMoneyBean bean = new ChatSendMoneyBean(userId, strCustomName, amount, utime, chatMessageId);
                            if (landscape) {
                                landscapeChatFragment.addMessageItem(bean);
                            } else {
                                chatFragment.addMessage(bean);
                            }
                        } else if (type.equals("4")) {//提问
                            String userId = jsonObject.getString("user_id");
                            String content = jsonObject.getString("content");
                            long utime = jsonObject.getLong("u_time");
                            String chatMessageId = jsonObject.getString("chatmessageid");
                            // A question whose content fails to decode is still shown, with empty
                            // text.
                            String contentDec="";
                            try {
                                contentDec = Base64.decode(content);
                            } catch (Exception e) {

                            }

                            ChatQuestionBean bean = new ChatQuestionBean(userId, strCustomName, contentDec, utime, chatMessageId,1);
                            if (landscape) {
                                landscapeChatFragment.addMessageItem(bean);
                            } else {
                                chatFragment.addMessage(bean);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });


        }

        @Override
        public void onRTCMemberNotify(String strMemCount, String LivePeerID, final int nMemCount) {
            Log.d("RTMPC", "onRTCMemberNotify totalMembers:" + nMemCount);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mTvWatchNumHor!=null){
                        // The shown count adds the event's base watch number to the live member
                        // count. For example, 12 members with a base of 100 shows "112".
                        mTvWatchNumHor.setText(""+(nMemCount+activityInfo.getA_basic_watch_number()));
                 }
                    if(mTvWatchNum!=null)
                    mTvWatchNum.setText(""+(nMemCount+activityInfo.getA_basic_watch_number()));
                }
            });
        }

        @Override
        public void onRTCCustomStatus(int nStatus, String strPeerId, String strUserId, String strUserData) {

        }

        @Override
        public void onRTCPeerStatus(String LivePeerID, String strUserID) {
        }

        @Override
        public void onRTCVideoStatus(String LivePeerID, boolean bHasVideo, boolean bCancel) {

        }

        @Override
        public void onRTCPeerLeft(String LivePeerID, String strUserID, String strUserData) {

        }

        @Override
        public void onRTCReady() {

        }

    };


    boolean rtcOnLine = false;
    boolean applyingLine = false;

    /**
     * Builds the playback pipeline once the event is unlocked. It hides the gating overlays,
     * creates the video view, audio manager and guest kit, starts the RTMP pull on a local render,
     * and joins the RTC line. Then it hands live parameters to both chat fragments, which
     * initFragments must already have created. A server session starts 3 seconds later on a
     * background task.
     */
    private void startPlayback() {

        Log.d("游客直播间耗时：", "初始化sdk" + timeFormat.format(new Date(System.currentTimeMillis())));

        if (null != mRlYugaoView) mRlYugaoView.setVisibility(View.GONE);
        if (null != imageLiveTypeCover) imageLiveTypeCover.setVisibility(View.GONE);
        if (null != llBuyActivity) llBuyActivity.setVisibility(View.GONE);
        if (null != mRlPassword) mRlPassword.setVisibility(View.GONE);
        if (null != loading) loading.setVisibility(View.VISIBLE);
        if (null != mImgChangeScreen) mImgChangeScreen.setVisibility(View.VISIBLE);
        if (null != mRlVideoViewLayout) mRlVideoViewLayout.setVisibility(View.VISIBLE);

        // Both values come from the loaded event; anyrtcId is also the guard that enables the host
        // info dialog.
        pullUrl = activityInfo.getA_live_pull_url();
        Log.d("拉流地址", pullUrl + "");
        //服务端给的anyrtc_id
        anyrtcId = activityInfo.getA_anyrtcid();
        sdkUserId = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getUserid();

        if (TextUtils.isEmpty(sdkUserId))
            sdkUserId = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getUserid();
        // The view is attached to mRlVideoView and uses the hybrid SDK's shared EGL context with
        // the 1X3 layout.
        videoView = new RTMPCVideoView(context,mRlVideoView, RTMPCHybrid.Inst().egl(), false,
                RTMPCVideoView.RTMPCVideoLayout.RTMPC_V_1X3);

        videoView.setVideoViewListener(videoViewListener);
        RTMPCGuestVideoOption videoOption = new RTMPCGuestVideoOption();//rtmp video视频参数设置
        videoOption.setmScreenOriention(AnyRTCScreenOrientation.AnyRTC_SCRN_Landscape);
        // The runnable passed here routes the hardware volume keys to the voice-call stream.
        audioManager = AnyRTCAudioManager.create(this, new Runnable() {
            @Override
            public void run() {
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
        });
        audioManager.init();
        guestKit = new RTMPCGuestKit(playerListener, videoOption);

        // The render pointer is stored so a later purchase can restart the stream without
        // rebuilding the kit.
        playRenderPointer = videoView.openLocalRender(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED).GetRenderPointer();
        guestKit.startRtmpPlay(pullUrl, playRenderPointer);
        // The TYPE_MSG JSON (id, icon, name, partner flag) is sent as this viewer's user data when
        // joining the RTC line.
        guestKit.joinRTCLine(anyrtcId, sdkUserId, buildMessageJson(TYPE_MSG));
        sdkReady = true;
        updateApplyButton();


        Log.d("游客直播间耗时：", "初始化完成" + timeFormat.format(new Date(System.currentTimeMillis())));
        //初始化聊天数据
        chatFragment.setupLiveInfo(true, activityInfo.getActivityid(), selfUserId, selfInfo, apiModel, this, false);

        landscapeChatFragment.initLiveParams(true, activityInfo.getActivityid(), selfUserId, selfInfo, apiModel, this, false);

        // Delayed by 3 seconds, then moved off the main thread with TaskRunner, because
        // startActivitySession issues a network request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        startActivitySession();
                    }
                });
            }
        }, 3000);


    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Creates each fragment only once, so calling this again reuses existing instances. The
     * landscape chat goes into fl_chat_horizontal, and the other four back the tabs. Every
     * fragment gets the same activityInfo, and both chat fragments share the messages list.
     */
    private void initFragments() {

        if (landscapeChatFragment == null) {
            landscapeChatFragment = new ChatLandScapeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("hostid", activityInfo.getA_userid());
            landscapeChatFragment.setArguments(bundle);
            landscapeChatFragment.setActivityData(activityInfo, messages);
        }
        showFragment(R.id.fl_chat_horizontal, landscapeChatFragment, false, false);

        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            chatFragment.setActivity(activityInfo, 1);
            chatFragment.setMessages(messages);
        }
        if (docFragment == null) {
            docFragment = new DocFragment();
            docFragment.bindData(activityInfo, 1, new DocFragment.DownloadStateListener() {
                @Override
                public void setDownloading(boolean downloading) {
                    docDownloading = downloading;
                }
            });
        }
        if (cardFragment == null) {
            cardFragment = new CardFragment();
            cardFragment.setActivity(activityInfo, 1);
        }
        if (detailsFragment == null) {
            detailsFragment = new DetailsFragment();
            detailsFragment.setActivity(activityInfo);
        }

        String[] titles = getResources().getStringArray(R.array.chat_tab_str_array);

        // The array is sized by the title resource but filled at indexes 0-3, so
        // chat_tab_str_array must have at least four entries. Index 3 is the details tab that the
        // payment and password paths select.
        BaseFragment[] fragments = new BaseFragment[titles.length];
        fragments[0] = chatFragment;
        fragments[1] = cardFragment;
        fragments[2] = docFragment;
        fragments[3] = detailsFragment;

        ChatDetailsAdapter adapter = new ChatDetailsAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        // A limit of count-1 keeps every tab alive off screen, so switching tabs never rebuilds
        // chat or document state.
        mViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.ff_padding_large));
        mTabLayout.setupWithViewPager(mViewPager);// 关联viewpage
        // viewpager改变选中标签
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The apply button is shown only on tab 0, so every page change re-evaluates it.
                if (mBtnApplyLine != null)
                    updateApplyButton();
                // Each tab sends one analytics screen view named from its fragment's class via
                // PageTitles, and only when a tracker exists.
                switch (position) {
                    case 0://聊天界面
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(chatFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(chatFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 1://名片界面
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(cardFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(cardFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 2://文档界面
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(docFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(docFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                    case 3://详情界面
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(detailsFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(detailsFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
                        }
                        break;
                }
            }

        });
    }


    /*****************
     * 横竖屏事件
     ******************/

    private void bindCameraSwitch() {
        // While an RTC line is up, rotating goes through a confirmation, because leaving landscape
        // hangs up the line.
        mImgChangeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	if(!rtcOnLine){
            		toggleOrientation();
            	}else{
            		showDisconnectDialog();
            	}
            }
        });


    }

    /**
     * The orientation at arrival time picks which fragment gets the message; the other fragment
     * does not receive it.
     */
    private void dispatchChatMessage(ChatMessageBean chatMessageBean) {

        if (landscape) { //横屏fragment聊天
            landscapeChatFragment.addChatMessage(chatMessageBean);
        } else {
            chatFragment.addChatMessage(chatMessageBean);
        }
    }

    /**
     * Type codes written into every payload "type" field and matched in onRTCUserMessage.
     */
    private final static String TYPE_CARD = "6";//名片
    private final static String TYPE_MSG = "0";//文本
    private final static String TYPE_TIWN = "5";//打赏
    private final static String TYPE_WRITE = "4";//提问

    /**
     * Builds the JSON for a card message or for the join user data; any other type yields no
     * fields and returns "". Card position and company are added only when card info exists. A
     * JSONException leaves whatever fields were already put.
     */
    private String buildMessageJson(String messageType) {


        JSONObject data = new JSONObject();
        if (TYPE_CARD.equals(messageType)) {
            try {
                data.put("type", TYPE_CARD);
                data.put("user_id", selfInfo.getUserinfo().getUserid());
                if (selfInfo.getUserinfo().getCardinfo() != null) {
                    data.put("u_card_auth", selfInfo.getUserinfo().getU_card_auth() + "");
                    data.put("u_position", selfInfo.getUserinfo().getCardinfo().getCard_position());
                    data.put("u_company", selfInfo.getUserinfo().getCardinfo().getCard_company());
                }
                data.put("activityid", activityInfo.getActivityid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TYPE_MSG.equals(messageType)) {
            try {
                data.put("user_id", selfInfo.getUserinfo().getUserid());
                data.put("u_icon", buildThumbnailUrl(selfInfo.getUserinfo().getU_icon()));
                data.put("u_name", selfInfo.getUserinfo().getU_nickname());
                data.put("is_parnter", activityInfo.getIs_parnter() == 1);//是否合作方
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (data.length() == 0) return "";
        return data.toString();
    }

    /**
     * 打赏消息
     */
    public void sendMoneyMessage(String cMessageId, long cTime, String cMoney) {
        if (TextUtils.isEmpty(cMessageId)) return;
        if (TextUtils.isEmpty(cMoney)) return;
        if (selfInfo == null) {
            selfInfo = AnyRTCApplication.getInstance().getDataManager().selfInfo;
            return;
        }
        if (guestKit == null) return;
        JSONObject data = new JSONObject();

        try {
            data.put("type", TYPE_TIWN);
            data.put("user_id", selfInfo.getUserinfo().getUserid());
            data.put("chatmessageid", cMessageId);
            data.put("u_time", cTime);
            data.put("amount", cMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        guestKit.sendUserMessage(0, selfInfo.getUserinfo().getU_nickname(), buildThumbnailUrl(selfInfo.getUserinfo().getU_icon()), data.toString());

    }

    /**
     * Broadcasts a question. The text is Base64-encoded to match the decoding in onRTCUserMessage,
     * and role carries the event's partner flag when the event is loaded.
     */
    public void sendQuestionMessage(long cMessageId, long cTime, String cQuestion) {
        if (TextUtils.isEmpty(cQuestion)) return;
        if (selfInfo == null) {
            selfInfo = AnyRTCApplication.getInstance().getDataManager().selfInfo;
            return;
        }
        if (guestKit == null) return;
        JSONObject data = new JSONObject();
        try {
            data.put("type", TYPE_WRITE);
            data.put("user_id", selfInfo.getUserinfo().getUserid());
            data.put("chatmessageid", cMessageId);
            data.put("u_time", cTime);
            data.put("content", Base64.encode(cQuestion));
            if (null != activityInfo) data.put("role", activityInfo.getIs_parnter());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        guestKit.sendUserMessage(0, selfInfo.getUserinfo().getU_nickname(), buildThumbnailUrl(selfInfo.getUserinfo().getU_icon()), data.toString());

    }

    /**
     * Requests the other orientation and flips landscape at once, before onConfigurationChanged
     * confirms it. On the way back to portrait, the apply button drawable is reset from the line
     * flags.
     */
    public void toggleOrientation() {//切换横竖屏

        if (!landscape) {//切换到横屏
            chatFragment.addChatMessage(null);
            mImgChangeScreen.setBackgroundResource(R.drawable.ico_screen_vertical);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //切换到竖屏
            landscapeChatFragment.addChatMessage(null);
            mImgChangeScreen.setBackgroundResource(R.drawable.ico_screen_vertical);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (!rtcOnLine) {//没连麦
                if (lineApplying) {
                    if (null != mBtnApplyLine) {
                        mBtnApplyLine.setBackgroundResource(R.drawable.v_cancle_line);
                    } else {
                        mBtnApplyLine.setBackgroundResource(R.drawable.v_apply_line);
                    }
                } else {
                    mBtnApplyLine.setBackgroundResource(R.drawable.v_apply_line);
                }
            } else {//连麦中
            	mBtnApplyLine.setBackgroundResource(R.drawable.v_apply_line);
            }
        }
        landscape = !landscape;
    }

    /**
     * Runs when this activity handles the rotation itself. It tells both chat fragments the new
     * orientation and then rebuilds the layout for it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != chatFragment)
            chatFragment.updateOrientation(getResources().getConfiguration().orientation);
        if (null != landscapeChatFragment) {
            landscapeChatFragment.onOrientationChanged(getResources().getConfiguration().orientation);
            landscapeChatFragment.refreshChatListDelayed();
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(TAG, "onConfigurationChanged: 横屏");
            //设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setLandscapeLayout();
            if (mRlTop != null) mRlTop.setBackground(null);
            landscape = true;
            if (null != cardFragment)
                cardFragment.refreshCanhuiAdapter(1);
            // A paid event that is still in trial or not bought keeps the clean button hidden in
            // landscape.
            if (activityInfo.getA_limit_type() == 1 && (freeWatching || !bought)) {
                if (mTvClean != null) mTvClean.setVisibility(View.GONE);
            }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e(TAG, "onConfigurationChanged: 竖屏");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setPortraitLayout();
            if (mRlTop != null)
                mRlTop.setBackgroundResource(R.drawable.shading_top);
            landscape = false;
            if (null != cardFragment)
                cardFragment.refreshCanhuiAdapter(0);

        }
    }


    /**
     * The video height is width × 9 / 16, truncated; a 1080 px wide screen gives 607 px. Any open
     * portrait share dialog is dismissed, and the auto-hide tick restarts.
     */
    private void setPortraitLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlVideoViewLayout.getLayoutParams();
        params.height = (int) (getResources().getDisplayMetrics().widthPixels * 9f / 16f);
        mRlVideoViewLayout.setLayoutParams(params);
        // setBottomVisibility and setHorizontalVisibility both set mIvHostIcon, and the second
        // call (horizontal) decides its final visibility.
        setControlsVisible(false);
        if(shareDialog!=null)
        shareDialog.dismiss();

        handler.removeCallbacks(hideControlsTask);
        mRlTop.setVisibility(View.VISIBLE);
        mVRlBottomView.setVisibility(View.VISIBLE);
        handler.postDelayed(hideControlsTask, 1000);
    }

    /**
     * The video fills the full display height, and the chat overlay takes half of it; a 1080 px
     * tall landscape display gives a 540 px chat. The auto-hide is stopped, so controls stay
     * visible until the user toggles them.
     */
    private void setLandscapeLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlVideoViewLayout.getLayoutParams();
        params.height = getResources().getDisplayMetrics().heightPixels;
        mRlVideoViewLayout.setLayoutParams(params);
        mRlVideoViewLayout.requestLayout();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mFlChatHorizontal.getLayoutParams();
        params2.height = getResources().getDisplayMetrics().heightPixels / 2;
        mFlChatHorizontal.setLayoutParams(params2);
        mFlChatHorizontal.requestLayout();
        mVRlBottomView.setVisibility(View.GONE);

        setControlsVisible(true);
        if (null != mBtnApplyLine)
            mBtnApplyLine.setVisibility(View.GONE);
        handler.removeCallbacks(hideControlsTask);
        mRlTop.setVisibility(View.VISIBLE);
        mFlChatHorizontal.setVisibility(View.VISIBLE);
        // Starts unselected, so hideControlsTask will not hide the clean button until a video tap
        // selects it.
        mTvClean.setSelected(false);
    }

    private void setControlsVisible(boolean horizontal) {
        if (horizontal) {
            setBottomVisibility(View.GONE);
            setHorizontalVisibility(View.VISIBLE);
        } else {
            setBottomVisibility(View.VISIBLE);
            setHorizontalVisibility(View.GONE);
        }
    }

    private void setBottomVisibility(int visible) {
        mLlBotomView.setVisibility(visible);
        updateApplyButton();
        mIvHostIcon.setVisibility(visible);
    }

    private void setHorizontalVisibility(int visible) {
        mllBtnHorizontal.setVisibility(visible);
        mFlChatHorizontal.setVisibility(visible);
        mLlWatchNumHor.setVisibility(visible);
        mIvHostIcon.setVisibility(visible);
        mTvClean.setVisibility(visible);
    }

    /**
     * In landscape, back returns to portrait (asking first if a line is up) instead of leaving. In
     * portrait, an active document download asks before leaving.
     */
    @Override
    public void onBackPressed() {
        if (landscape) {
        	if(!rtcOnLine){
        		toggleOrientation();
        	}else{
        		showDisconnectDialog();
        	}
        } else {
            if (docDownloading) {
                showLeaveDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Confirming hangs up any active line before rotating to portrait; cancelling leaves both the
     * line and the orientation unchanged.
     */
    private void showDisconnectDialog(){
    	new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("切换至竖屏会挂断连线，是否继续？")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	if(rtcOnLine){
                    		hangupLine();
                    	}
                    	toggleOrientation();
                        dialog.dismiss();
                    }
                }).show();
    }
   /**
    * 开通实名认证
    * */
    public void openCardAuth() {
        // While a line is up, leaving for another screen goes through confirmLeaveThen, which
        // hangs up first.
        if (rtcOnLine) {
            confirmLeaveThen(1,"");
        } else {
            launchActivity(CommitCardActivity.class);
        }
    }

    /**
     * 开通充值
     * */
    public void openRecharge() {
        if (rtcOnLine) {
            confirmLeaveThen(0,"");
        } else {
            launchActivity(RechargeActivity.class);
        }
    }

    /**
     * 打开用户信息界面
     * **/
    public void openUserInfo(String userid){
        if (rtcOnLine) {
            confirmLeaveThen(2,userid);
        } else {
            launchActivityWithStringExtra(UserInfoActivity.class,"userid",userid);
        }
    }

    // there: 0 充值，1 实名认证，2 用户信息，其他值只挂断连麦
    public void confirmLeaveThen(final int there,final String userid) {

        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前正在连麦,离开此页意味着挂断连麦，是否继续？")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hangs up first, then navigates; rtcOnLine is checked again because the
                        // line may have ended while the dialog was open.
                        if (rtcOnLine) hangupLine();
                        if (there == 0) {
                            launchActivity(RechargeActivity.class);
                        } else if (there == 1) {
                            launchActivity(CommitCardActivity.class);
                        }else if(there == 2){
                            launchActivityWithStringExtra(UserInfoActivity.class,"userid",userid);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        Log.d("游客客户端", "destory");
        // Removing every callback stops hideControlsTask, the delayed fetch and the delayed
        // session start, so none of them run after destruction.
        handler.removeCallbacksAndMessages(null);
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (guestKit != null) {
            // The stream is stopped and the kit cleared before the video view that owns the render
            // pointers is released.
            guestKit.stopRtmpPlay();
            guestKit.clear();
            videoView.release();
            guestKit = null;
            Log.d("游客客户端", "mGuestKit 关闭");
        }
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        if (freeTimer != null) {
            freeTimer.cancel();
            freeTimer = null;
        }
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        if (messages != null) {
            messages.clear();
        }
        // Reports the end of viewing with whatever primaryKey holds, which is 0 if the session
        // never started.
        stopActivitySession();
    }

    /**
     * Handles an incoming type "6" card payload. All five keys must be present or the
     * JSONException drops it. Only an auth value of "1" triggers the summary request, and its
     * exchange fields build a chat card whose subtitle is company, two spaces, then position.
     */
    public void handleCardAuthMessage(JSONObject data, final String name) {
        try {
            final String userId = data.getString("user_id");
            String cardAuth = data.getString("u_card_auth");
            final String activityid = data.getString("activityid");
            final String position = data.getString("u_position");
            final String company = data.getString("u_company");

            if (TextUtils.isEmpty(cardAuth)) return;
            if (cardAuth.equals("1")) {
                Request<UserSummaryInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo",
                        UserSummaryInfo.class);
                request.add("target_userid", userId);
                RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<UserSummaryInfo>>() {
                    @Override
                    public void onNext(Response<UserSummaryInfo> userSummaryBeanResponse) {
                        if (userSummaryBeanResponse.get().getCode() == 200) {
                            int is_exchange = userSummaryBeanResponse.get().getUserinfo().getIs_exchange();
                            int is_other_exchange = userSummaryBeanResponse.get().getUserinfo().getIs_other_exchange();
                            String exchangeid = userSummaryBeanResponse.get().getUserinfo().getExchangeid();
                            ChatAuthUserComeBean bean = new ChatAuthUserComeBean(
                                    name, "", company + "  " + position, userId, activityid + "",
                                    is_exchange, is_other_exchange, exchangeid);

                            // The orientation is read when the reply arrives, not when the message
                            // arrived.
                            if (landscape) {
                                landscapeChatFragment.addMessageItem(bean);
                            } else {
                                chatFragment.addMessage(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    ShareHelper.ShareContent shareInfo;

    /**
     * The share URL field carries only the event id as text; the title uses the host nickname, and
     * the body joins the theme and summary.
     */
    private void initShareHelper() {
        shareInfo = new ShareHelper.ShareContent.Builder()
                .setTitle(activityInfo.getA_user_nickname() + "正在星播直播！精彩内容快来围观！")
                .setText(activityInfo.getA_theme() + "\n" + activityInfo.getA_summary())
                .setUrl("" + activityInfo.getActivityid())
                .setImageUrl(activityInfo.getA_cover())
                .build();
    }

    @Override
    @OnClick({R.id.img_live_back, R.id.btn_share_vertical,
            R.id.btn_apply_line, R.id.img_connect,R.id.rl_video_view_layout,R.id.image_live_type_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_live_type_cover:
                onExchangeSuccess();
            break;
            // In landscape a video tap only reveals the clean button, already selected so the
            // auto-hide can remove it again; in portrait it toggles the bars.
            case R.id.rl_video_view_layout:

                if (landscape) {
                    if(mTvClean.getVisibility()==View.VISIBLE) return;
                    mTvClean.setVisibility(View.VISIBLE);
                    mTvClean.setSelected(true);
                } else {
                    onExchangeSuccess();
                }
                break;

            case R.id.img_live_back:
                // Same rules as onBackPressed, except that portrait hides the keyboard and closes
                // directly.
                if (landscape) {
                	if(!rtcOnLine){
                		toggleOrientation();
                	}else{
                		showDisconnectDialog();
                	}
                } else {
                    if (docDownloading) {
                        showLeaveDialog();
                    } else {
                        KeyboardUtils.hideKeyboard(activity);
                        close();
                    }
                }
                break;
            case R.id.btn_share_vertical://分享
                if (landscape) {//横屏
                	// In landscape with a line up, the share dialog does not open; the user can
                	// only confirm hanging up.
                	if(rtcOnLine){
                        confirmLeaveThen(3,"");
                    }else{
                		new ShareDialog(activity)
                                .setAnchor(mBtnShareVertical)
                                .setShareData(shareInfo)
                                .setCallback(new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess(int platform) {
                                    }

                                    @Override
                                    public void onCancelled() {
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                }).show();
                	}
                } else {//竖屏
                    // The portrait dialog is kept in shareDialog so setPortraitLayout can dismiss
                    // it; a successful share is reported to the server with the platform code.
                    shareDialog = new VShareDialog(activity)
                            .setShareData(shareInfo)
                            .setShareCallback(new ShareHelper.ShareCallback() {
                                @Override
                                public void onSuccess(int platform) {
                                    apiModel.recordShare("" + activityInfo.getActivityid(), platform);
                                }

                                @Override
                                public void onCancelled() {
                                }
                                @Override
                                public void onFailure() {
                                }
                            })
                            .showShareDialog();


                }
                break;
            case R.id.btn_apply_line://申请连麦
                onApplyLineClick();
                break;
            case R.id.img_connect://申请连麦
                onApplyLineClick();
                break;
        }
    }

    /**
     * Checks run in order: kit ready, stream no longer loading, viewer not the host. Then the
     * click toggles between applying and hanging up, based on applyingLine.
     */
    private void onApplyLineClick() {
        if (sdkReady) {
        	if(loading.getVisibility()!=View.VISIBLE){
        		if(isHost){
            		ToastUtils.show("不能跟自己连麦");
            	}else{
            		if (applyingLine) {
                        hangupLine();
                    } else {
                        applyLine();
                    }
            	}
        	}else{
                 ToastUtils.show("视频加载中...");
        	}
        } else {
            ToastUtils.show("直播未初始化...");
        }
    }

    /**
     * Sets both applying flags and shows the cancel drawable with landscape state 1 before asking
     * the kit. The views change only when both the button and the landscape chat exist.
     */
    private void applyLine() {
        applyingLine = true;
        lineApplying = true;
        if (null != mBtnApplyLine&&landscapeChatFragment!=null) {
            mBtnApplyLine.setBackgroundResource(R.drawable.v_cancle_line);
            landscapeChatFragment.updateConnectState(1);
        }
        if (guestKit != null) {
            guestKit.applyRTCLine();
        }
    }

    /**
     * Resets the buttons and all three line flags and removes the local camera render. The null
     * checks let it run before playback has created the kit or view.
     */
    private void hangupLine() {
        if (null != mBtnApplyLine)
            mBtnApplyLine.setBackgroundResource(R.drawable.v_apply_line);

        if (landscapeChatFragment != null) {
            landscapeChatFragment.updateConnectState(0);
        }

        if (guestKit != null) {
            guestKit.hangupRTCLine();
        }


        applyingLine = false;
    	rtcOnLine = false;
        lineApplying = false;
        if (videoView != null)
            videoView.removeRemoteRender("LocalCameraRender");
    }

    /**
     * Broadcasts a sent chat line that the server has stored, with the stored message id and time.
     * Role is 1 for a partner, which takes precedence, then 2 for the host, else 0. Empty content
     * sends nothing.
     */
    @Override
    public void onMessageSent(MessageDetail.MessageDetailEntity entity, ChatMessageBean chatMessageBean) {
        if(!TextUtils.isEmpty(chatMessageBean.content)) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", TYPE_MSG);
            data.put("user_id", chatMessageBean.userid);
            data.put("chatmessageid", entity.getChatmessageid());
            data.put("u_time", entity.getC_time());
            data.put("content", Base64.encode(chatMessageBean.content));
            if (activityInfo != null) {
                if (activityInfo.getIs_parnter() == 1) {//合作方
                    data.put("role", 1);
                } else if(isHost){//主播
                    data.put("role", 2);
                }else{
                	data.put("role", 0);
                }
            } else {
                data.put("role", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        guestKit.sendUserMessage(0, chatMessageBean.name, buildThumbnailUrl(chatMessageBean.icon), data.toString());
        }
    }

    @Override
    public void onShareRecorded(int platform) {

    }

    @Override
    public void onFavorited() {
        ToastUtils.show("收藏活动成功！");
        mIvLikeVerr.setSelected(true);
        favorited = true;
    }

    @Override
    public void onUnfavorited() {
        ToastUtils.show("取消收藏成功！");
        mIvLikeVerr.setSelected(false);
        favorited = false;
    }




    private String anyrtcId;
    private String pullUrl;
    private String sdkUserId;


    /**
     * Gate for paid events. Unbought viewers land on the details tab and either start the trial
     * (if is_watch is 0) or go straight to the ended-trial cover. Bought viewers play at once,
     * switch to the chat tab and get the unlock signal.
     */
    public void applyPayState() {
        mRlTop.setVisibility(View.VISIBLE);
        mVRlBottomView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsTask);
        if (activityInfo.getIs_buy() == 0) {//未支付
            mViewPager.setCurrentItem(3);
            if (activityInfo.getIs_watch() == 0) {//未试看
                if (activityInfo.getA_free_time() == 0) {
                    // A free time of 0 becomes 2, and startFreeWatch multiplies it by 1000, so the
                    // trial lasts 2000 ms.
                    activityInfo.setA_free_time(2);
                }

                startFreeWatch();
            } else {
                endFreeWatch();//结束试看
            }
        } else {//已支付或免费活动
            startPlayback();
            if(activityInfo!=null)
            activityInfo.setA_limit_type(0);
            mViewPager.setCurrentItem(0);
            Message msg = new Message();
            msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
            EventBus.getDefault().post(msg);
        }
    }


    /**
     * Starts real playback and then layers the trial UI and timer on top. The timer runs
     * a_free_time × 1000 ms with one tick per second; for example, 300 gives a 300000 ms trial.
     * The trial is also recorded on the server.
     */
    public void startFreeWatch() {
        startPlayback();
        if (null != llBuyActivity) llBuyActivity.setVisibility(View.GONE);
        if (null != mLlNeedMoney) mLlNeedMoney.setVisibility(View.VISIBLE);
        if (null != mRlMoneyLiveTip) mRlMoneyLiveTip.setVisibility(View.VISIBLE);
        freeWatching = true;
        mTimeProgress.setProgress(100);
        updateApplyButton();
        freeTimer = new FreeTimeCountDown(activityInfo.getA_free_time() * 1000, 1000);
        freeTimer.start();
        if (apiModel != null && activityInfo != null)
            apiModel.recordTryWatch("" + activityInfo.getActivityid());
    }

    /**
     * 结束试看
     */
    public void endFreeWatch() {
        if (null != mRlMoneyLiveTip) mRlMoneyLiveTip.setVisibility(View.GONE);
        freeWatching = false;
        mTimeProgress.setProgress(0);
        mTvTimeDao.setText("0");
        if (guestKit != null)
            guestKit.stopRtmpPlay();
        if (landscape) {
            toggleOrientation();//切换竖屏
        }
        if (null != loading && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
        ToastUtils.show("试看结束");
        imageLiveTypeCover.setVisibility(View.VISIBLE);
        ImageLoader loader = new ImageLoader.Builder()
                .setUrl(activityInfo.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                .setTarget(imageLiveTypeCover).build();
        ImageLoaderHelper.getInstance().loadImage(this, requestManager, loader);

        double money = activityInfo.getA_pay_actual();
        llBuyActivity.setVisibility(View.VISIBLE);
        mLiveNeedMoney.setText(MoneyFormatter.format(money) + "元");
        mImgChangeScreen.setVisibility(View.GONE);
        if(null!=mLlNeedMoney)mLlNeedMoney.setVisibility(View.GONE);
        if (ViewHelper.getAlpha(mVRlBottomView) != 0) {
            ViewPropertyAnimator.animate(mRlTop).alpha(0);
            ViewPropertyAnimator.animate(mVRlBottomView).alpha(0);
        }
    }


    /**
     * Shows the password cover with the top and bottom bars visible and no auto-hide; tapping the
     * password field opens the entry dialog.
     */
    public void showCoverPassword() {
        mRlTop.setVisibility(View.VISIBLE);
        mVRlBottomView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsTask);
        if (null != imageLiveTypeCover) imageLiveTypeCover.setVisibility(View.VISIBLE);
        if (null != mRlPassword) mRlPassword.setVisibility(View.VISIBLE);
        if (null != loading) loading.setVisibility(View.GONE);
        ImageLoader loader = new ImageLoader.Builder()
                .setUrl(activityInfo.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                .setTarget(imageLiveTypeCover).build();
        ImageLoaderHelper.getInstance().loadImage(this, requestManager, loader);
        mEtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordDialog();
            }
        });
    }

    EditText passwordInput;
    private CommonDialog dialog;

    /**
     * Both dialog buttons share one PasswordClickListener, which tells them apart by view id.
     */
    public void showPasswordDialog() {
        dialog = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_base_layout_input_two_btn)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setFullWidth(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                                     @Override
                                     public void onViewCreated(CommonDialog dialog) {
                                         passwordInput = (EditText) dialog.findViewById(R.id.content);
                                         TextView tvCancle = (TextView) dialog.findViewById(R.id.tv_no);
                                         TextView tvRecharge = (TextView) dialog.findViewById(R.id.tv_ok);
                                         tvCancle.setOnClickListener(new PasswordClickListener());
                                         tvRecharge.setOnClickListener(new PasswordClickListener());
                                     }
                                 }
                );
    }


    /**
     * Checks the typed text against the event password after AesDecryptor.decryptHex. A match
     * performs the same unlock steps as a purchase: the unlock signal, limit type 0, then
     * playback.
     */
    public class PasswordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ok:
                    if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                        ToastUtils.show("请输入密码");
                    } else {
                        String password = AesDecryptor.decryptHex(activityInfo.getA_password());
                        if (passwordInput.getText().toString().equals(password)) {

                            Message msg = new Message();
                            msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
                            EventBus.getDefault().post(msg);
                            if(activityInfo!=null)
                            activityInfo.setA_limit_type(0);
                            startPlayback();
                            KeyboardUtils.hideKeyboard(GuestLiveActivity.this);
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        } else {
                            ToastUtils.show("密码不正确");
                        }
                    }
                    break;
                case R.id.tv_no:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }

    }

    /**
     * 显示封面
     */
    public void showCover() {
        if (landscape) {
            toggleOrientation();
        }
        updateApplyButton();

        if (null != mImgChangeScreen) mImgChangeScreen.setVisibility(View.GONE);
        if (null != loading) loading.setVisibility(View.GONE);
        if (null != imageLiveTypeCover) imageLiveTypeCover.setVisibility(View.VISIBLE);
        if (null != imageLiveTypeCover) {
            ImageLoader loader = new ImageLoader.Builder()
                    .setUrl(activityInfo.getA_cover())
                    .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                    .setTarget(imageLiveTypeCover).build();
            ImageLoaderHelper.getInstance().loadImage(this, requestManager, loader);
        }
    }

    /**
     * The apply button is visible only in portrait on tab 0, after the kit is ready, outside a
     * trial and when not previewed; every other case hides it.
     */
    public void updateApplyButton() {
        if (mBtnApplyLine == null) return;
        if (!landscape) {//竖屏

            if (mViewPager != null) {
                if (mViewPager.getCurrentItem() == 0) {//聊天界面
                    if (sdkReady && !freeWatching && !previewed) {//sdk初始化完毕且没在试看时展示
                        mBtnApplyLine.setVisibility(View.VISIBLE);
                    } else {
                        mBtnApplyLine.setVisibility(View.GONE);
                    }
                } else {
                    mBtnApplyLine.setVisibility(View.GONE);
                }
            }
        } else {
            mBtnApplyLine.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry that toggles the controls through the same path as a video tap in portrait.
     */
    public void toggleControlsEvent() {//控制条显示切换
        onExchangeSuccess();
    }

    /**
     * Trial timer; onTick updates the ring and the minute label, and onFinish ends the trial
     * unless the event was bought meanwhile.
     */
    private class FreeTimeCountDown extends CountDownTimer {

        public FreeTimeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            if (!bought) {
                endFreeWatch();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示

            // Percent of trial time left; with a 300 s trial and 150000 ms remaining this gives
            // 100 × 150000 / 300000 = 50.
            mTimeProgress.setProgressNotInUiThread((int) ((100 * millisUntilFinished) / (activityInfo.getA_free_time() * 1000)));

            // Under a minute always shows "1". Otherwise the time is rounded to whole minutes, so
            // 150000 ms is 2.5, which rounds to 3.
            if (millisUntilFinished < 60000) {
                mTvTimeDao.setText("1");

            } else {
                int miute = Math.round(millisUntilFinished / 60000f);
                mTvTimeDao.setText(miute + "");
            }
        }
    }

    /**
     * Reuses the dialog field also used by the password dialog, so ExitClickListener dismisses
     * whichever dialog was built last.
     */
    private void showLeaveDialog() {
        dialog = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_del_activity)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setFullWidth(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                                     @Override
                                     public void onViewCreated(CommonDialog dialog) {
                                         TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
                                         TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                                         tv_cancel.setText("取消");
                                         tv_ok.setText("离开");
                                         tv_ok.setTextColor(Color.parseColor("#fc4c4c"));
                                         TextView content = (TextView) dialog.findViewById(R.id.content);
                                         content.setText("当前有文档正在下载，离开此页面意味着放弃下载，是否继续离开？");
                                         tv_cancel.setOnClickListener(new ExitClickListener());
                                         tv_ok.setOnClickListener(new ExitClickListener());
                                     }
                                 }
                );

    }


    public class ExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ok:
                    close();
                    break;
                case R.id.tv_cancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Ends the server viewing session identified by primaryKey; the reply is ignored.
     */
    public void stopActivitySession() {
        CodeRequest stopActivitySession = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/stopActivitySession");
        stopActivitySession.add("primary_key", primaryKey);
        RequestExecutor.getInstance().executeWithActivity(GuestLiveActivity.this, stopActivitySession, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<Integer> integerResponse) {
                super.onNext(integerResponse);
            }
        });
    }

    /**
     * Opens a server viewing session for this event with device_type 0, and keeps its primary_key
     * only when the code is 200.
     */
    public void startActivitySession() {
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/startActivitySession",
                RequestMethod.POST);
        request.add("activityid", activityId);
        request.add("device_type", 0);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<JSONObject> jsonObjectResponse) {
                try {
                    if (jsonObjectResponse.get().getInt("code") == 200) {
                        long pkey = jsonObjectResponse.get().getLong("primary_key");
                        primaryKey = pkey;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class StartCountDown extends CountDownTimer {

        GuestLiveActivity activity;

        protected StartCountDown() {
            super(0, 0);
        }


        @Override
        public void onFinish() {

        }

        /**
         * A remaining time of 0 hides the countdown text; any other value is formatted by
         * showCountdown.
         */
        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示

            if (millisUntilFinished == 0) {
                if (null != activity.tvTimeUntilStar) activity.tvTimeUntilStar.setVisibility(View.GONE);
            } else {
                activity.showCountdown(millisUntilFinished);
            }
        }
    }


    @Override
    public void onTryWatchRecorded() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_live;
    }

    /**
     * Main-thread handler for the delayed runnables; a message with what 0 hangs up the line and
     * finishes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hangupLine();
                finish();
            }
        }
    };

    /**
     * Reposts itself every second and acts on each fifth run. In landscape it hides the clean
     * button if it is selected and visible; in portrait it toggles the bars. tickCount is not
     * reset when the task is removed, so a restart can reach 5 in fewer than five seconds.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            tickCount++;
            handler.postDelayed(this, 1000);
            if (tickCount == 5) {
                if (landscape) {
                	if(mTvClean.isSelected()){
                		if(mTvClean.getVisibility()==View.VISIBLE)
                		mTvClean.setVisibility(View.GONE);
                	}
                } else {
                    onExchangeSuccess();
                }
                tickCount = 0;
            }
        }
    };

}
