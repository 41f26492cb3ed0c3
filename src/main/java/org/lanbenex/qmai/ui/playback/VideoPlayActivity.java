/*
 * Plays back a recorded live activity: it fetches the activity's details by the id in the
 * launching intent, fills the header and four tabbed fragments, then picks how playback may begin
 * from the limit type: free for the owner, a timed trial followed by a purchase panel, or a
 * password lock. Every path that grants viewing (owner, bought, trial, purchase, correct password)
 * calls onExchangeSuccess, which reveals the controls and starts the video. While playing, a
 * Handler message loop refreshes the seek bar and time labels every second, and a repeating
 * Runnable hides the control bars after five idle seconds. Orientation toggles swap between a 16:9
 * portrait player and a full-height landscape player. On exit the video view is released and
 * nulled, and later callbacks check for that null.
 */
package org.lanbenex.qmai.ui.playback;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.baselib.util.NetworkUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.exo.media.IjkVideoView;
import org.lanbenex.exo.player.MediaPlayerController;
import org.lanbenex.exo.util.PlayerSettings;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.AesDecryptor;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.Guest.card.CardFragment;
import org.lanbenex.qmai.ui.live.Guest.detail.DetailsFragment;
import org.lanbenex.qmai.ui.live.Guest.doc.DocFragment;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.live.adapter.ChatDetailsAdapter;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.ui.playback.fragment.CommentFragment;
import org.lanbenex.qmai.ui.widget.CircleProgressView;
import org.lanbenex.qmai.ui.widget.dialog.BuyActivityDialog;
import org.lanbenex.qmai.ui.widget.dialog.VShareDialog;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

/**
 * 直播回放界面
 */
public class VideoPlayActivity extends AppBaseActivity {
    /**
     * Container whose height setPortraitLayout and setLandscapeLayout rewrite; a click on it
     * toggles the control bars.
     */
    @BindView(R.id.rl_video_view_layout)
    RelativeLayout rlVideoViewLayout;
    /**
     * Player view; releaseAndExit sets this field to null, which is why most callbacks check it
     * for null first.
     */
    @BindView(R.id.videoplayer)
    IjkVideoView videoView;

    /**
     * Top bar; a translationY of 0 is how toggleControls and setPortraitLayout tell that the
     * controls are showing.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_top_btns)
    LinearLayout rlTopBtns;
    @BindView(R.id.ll_top_btns_unless_back)
    LinearLayout llTopBtnsUnlessBack;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.iv_host_icon)
    ImageView ivHostIcon;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @BindView(R.id.ll_watch_num)
    LinearLayout llWatchNum;
    @BindView(R.id.iv_like_ver)
    ImageButton ivLikeVer;
    @BindView(R.id.btn_share_vertical)
    ImageButton btnShareVertical;
    @BindView(R.id.img_live_back)
    ImageView imgLiveBack;
    @BindView(R.id.tv_act_theme)
    TextView tvActTheme;

    @BindView(R.id.rl_bottom_view)
    RelativeLayout rlBottomView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.img_change_screen)
    ImageView imgChangeScreen;
    @BindView(R.id.fl_chat_horizontal)
    FrameLayout flChatHorizontal;

    /**
     * Overlay laid over the player by the paywall and the password lock, and hidden once viewing
     * is granted.
     */
    @BindView(R.id.cover)
    FrameLayout flCover;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.ll_buy_activity)
    LinearLayout llBuyActivity;
    @BindView(R.id.tv_pay_activity)
    TextView tvPayActivity;
    @BindView(R.id.tv_pay_or_pwd)
    TextView tvPayOrPwd;
    @BindView(R.id.ll_need_money)
    LinearLayout llNeedMoney;
    /**
     * Remaining trial time in whole minutes, written by startTrial and then by
     * TrialCountDownTimer.onTick.
     */
    @BindView(R.id.tv_time_dao)
    TextView tvTimeDao;
    /**
     * Circular trial progress: set to 100 when the trial starts and counted down as a percentage
     * of the free time.
     */
    @BindView(R.id.time_pro)
    CircleProgressView timePro;
    @BindView(R.id.live_need_money)
    TextView liveNeedMoney;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    /**
     * Tapping this field opens the password dialog; the listener is attached in showPasswordLock.
     */
    @BindView(R.id.et_password)
    TextView etPassword;

    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBotomView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_money_live_tip)
    RelativeLayout rlMoneyLiveTip;
    @BindView(R.id.ll_watch_num_hor)
    LinearLayout llWatchNumHor;
    @BindView(R.id.tv_watch_num_hor)
    TextView tvWatchNumHor;
    /**
     * Tab fragments placed by setupTabs at pages 0 to 3 in the order comment, card, doc, details.
     */
    private CommentFragment commentFragment;
    private DocFragment docFragment;
    private CardFragment cardFragment;
    private DetailsFragment detailsFragment;
    private LinearLayout customTabView;

    /**
     * Holds whichever CommonDialog was built last, either the invalid-video dialog or the password
     * dialog; PasswordClickListener dismisses through it.
     */
    private CommonDialog shareDialogHolder;
    private VShareDialog shareDialog;
    private ShareHelper.ShareContent shareInfo;
    /**
     * Kept in a field so the purchase callback can dismiss the dialog that raised it.
     */
    BuyActivityDialog buyDialog;
    private boolean isFavorite;

    private ImmersionBar immersionBar;
    private int playState = -1;
    /**
     * True while the user drags the seek bar, so updateProgress stops overwriting the thumb
     * position.
     */
    protected boolean isSeeking = false;
    /**
     * Access mode set in loadActivityInfo: 0 owner (free), 1 trial then purchase, 2 password. The
     * initial 3 matches no case in applyPlayMode, so nothing starts until a real value is set.
     */
    private int limitType = 3;
    /**
     * Text field of the password dialog that is currently open, captured in its onViewCreated and
     * read on confirm.
     */
    private EditText passwordInput;
    private boolean isVideoStarted = false;
    private boolean isOwner;
    /**
     * Starts from the server's is_buy flag and becomes true after a purchase in the buy dialog;
     * TrialCountDownTimer.onFinish reads it to choose between hiding the countdown and showing the
     * paywall.
     */
    private boolean isBought = false;
    /**
     * True only while a trial is running. It limits seeking past the free time, and showPaywall
     * clears it.
     */
    private boolean isTrialMode = false;
    /**
     * Set when a seek is clamped at the trial limit; the next tap on play then restarts from 0
     * instead of toggling.
     */
    private boolean trialEnded = false;
    private TrialCountDownTimer trialTimer;
    private ActivityList_history activityInfo;
    /**
     * Set by onStop when it pauses a playing video, so that onStart resumes it; any call to
     * updatePlayIcon clears it.
     */
    private boolean resumeOnStart = false;
    /**
     * Seconds counted by hideRunnable since the controls were last shown; at 5 the controls hide.
     */
    private int idleSeconds = 0;
    private boolean isBuffering;

    /**
     * Main-thread handler: message what 3 drives the once-per-second progress loop, and it also
     * carries hideRunnable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // updateProgress posts the next message 3 itself, so one call here keeps the
                    // loop going.
                    updateProgress(); // 更新进度
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate runs so that the superclass already sees false; the status
        // bar is set up by hand in initData instead.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);
    }

    private boolean isFullScreen = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets a black, system-window-fitting status bar for portrait. The activity id comes from
        // the launching intent; without one a toast is shown and the page closes. The idle-hide
        // loop is started one second later in either case.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.black).fitsSystemWindows(true).init();
        String activityId = getIntent().getStringExtra("activityid");
        if (TextUtils.isEmpty(activityId)) {
            ToastUtils.show("没找到活动id");
            close();
        } else {
            loadActivityInfo(activityId);
        }
        if (handler != null)
            handler.postDelayed(hideRunnable, 1000);
    }

    /**
     * 网络请求 返回活动详情
     */
    public void loadActivityInfo(String activityId) {
        // On success the body carries a status code and the activity info. Any code other than 200
        // is posted on the EventBus inside an IntWrapper, and the UI is left untouched.
        Request<ActivityDetailBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo", ActivityDetailBean.class);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<ActivityDetailBean>>() {

            @Override
            public void onSuccess(Response<ActivityDetailBean> response) {
                if (response.get().getCode() == 200) {
                    activityInfo = response.get().getActivityInfo();
                    ImageLoader imageLoader = new ImageLoader.Builder()
                            .setThumbnailUrl(activityInfo.getA_user_icon())
                            .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                            .setTarget(ivHostIcon)
                            .build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader);

                    tvWatchNum.setText(activityInfo.getA_join_number() + ""); // 观察人数
                    tvWatchNumHor.setText(activityInfo.getA_join_number() + ""); // 观察人数
                    // is_buy equal to 1 means already purchased; any other value counts as not
                    // bought.
                    if (activityInfo.getIs_buy() == 1) {
                        isBought = true;
                    } else {
                        isBought = false;
                    }
                    tvActTheme.setText(activityInfo.getA_theme());
                    // setupTabs hands activityInfo to the fragments, so it runs only after the
                    // info is stored.
                    setupTabs();
                    if (activityInfo.getIs_favorite() == 1) {
                        isFavorite = true;
                        ivLikeVer.setSelected(true);
                    } else {
                        ivLikeVer.setSelected(false);
                        isFavorite = false;
                    }
                    // The viewer is the owner when the activity's user id equals the logged-in
                    // user's id. The owner gets limitType 0 and plays for free; everyone else uses
                    // the server's limit type.
                    if (activityInfo.getA_userid().equals(getCurrentUser().getUserid())) { // 主播本人
                        limitType = 0;
                        isOwner = true;
                        Message msg = new Message();
                        msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
                        EventBus.getDefault().post(msg);
                    } else {
                        isOwner = false;
                        limitType = activityInfo.getA_limit_type();
                    }
                    // Order: applyPlayMode may start playback or show a lock, then the portrait
                    // layout sizes the player, then the player and seek-bar listeners are
                    // attached.
                    applyPlayMode();
                    setPortraitLayout();
                    bindPlayerListeners();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Logged-in user's info from the application's data manager; used for the owner check.
     */
    private SelfInfoBean.UserinfoEntity getCurrentUser() {
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }

    /**
     * 网络请求 记录转发信息
     */
    private void recordShare(String activityId, int shareType) {
        // Reports a finished share to the server with the medium code from the share callback; the
        // result is not used.
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/insertActivityShareInfo");
        request.add("activityid", activityId);
        request.add("s_type", shareType);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 显示分享弹出框
     */
    private void showShareDialog() {
        // The share link field holds only the activity id, and the text combines the host nickname
        // and the theme. Only a successful share calls recordShare.
        shareInfo = new ShareHelper.ShareContent.Builder()
                .setTitle(activityInfo.getA_theme())
                .setText(activityInfo.getA_user_nickname() + "的直播" + activityInfo.getA_theme() + "精彩回放别错过！")
                .setUrl(activityInfo.getActivityid() + "")
                .setImageUrl(activityInfo.getA_cover())
                .build();
        shareDialog = new VShareDialog(context).setShareData(shareInfo)
                .setShareCallback(new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess(int shareMedia) {
                        recordShare(activityInfo.getActivityid() + "", shareMedia);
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

    /**
     * Dispatches on limitType: 0 plays at once, 1 goes through applyAccessRule and 2 shows the
     * password lock. Any other value leaves the player untouched.
     */
    private void applyPlayMode() {
        // 0 本人 1 试看 2 密码
        switch (limitType) {
            case 0:
                onExchangeSuccess();// 直接免费播放
                break;
            case 1:
                applyAccessRule();// 试看
                break;
            case 2:
                showPasswordLock();// 输入密码
                break;
            default:
                break;
        }
    }

    /**
     * Shared end point once viewing is allowed: it reveals the full-screen button and the bottom
     * controls, then starts playback. Callers hide their own overlays.
     */
    public void onExchangeSuccess() {
        if (imgChangeScreen != null) {
            imgChangeScreen.setVisibility(View.VISIBLE);
        }
        if (rlBottom != null) {
            rlBottom.setVisibility(View.VISIBLE);
        }
        startPlayback();
    }

    // 开始播放
    private void startPlayback() {
        // Plays only when the replay URL is non-empty, storing player type 3 in PlayerSettings
        // before the path is set; the screen is kept on from then on. With no URL a blocking
        // dialog is shown instead.
        if (!TextUtils.isEmpty(activityInfo.getR_video_url())) {
            new PlayerSettings(context).setPlayerType(3);
            videoView.setVideoPath(activityInfo.getR_video_url());
            videoView.start();
            isVideoStarted = true;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            showInvalidDialog();
        }
    }

    private void showInvalidDialog() {
        // Built with setCancelable(false). Its single button dismisses the dialog and closes the
        // activity.
        shareDialogHolder = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_base_layout_one_btn)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog dialog) {
                        TextView contentTextView = (TextView) dialog.findViewById(R.id.tv_content);
                        contentTextView.setText("该活动视频无效");
                        TextView yesTextView = (TextView) dialog.findViewById(R.id.tv_next);
                        yesTextView.setText("退出");
                        yesTextView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss(); // 退出
                                    close();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Builds the tab pages and their custom tab views. Slots 0 to 3 are filled explicitly, so the
     * title array must hold at least four entries, and its length sets how many tabs get a custom
     * view.
     */
    private void setupTabs() {
        String[] tabTitles = getResources().getStringArray(R.array.playback_tab_str_array);
        BaseFragment[] fragments = new BaseFragment[tabTitles.length];
        if (cardFragment == null) {
            commentFragment = new CommentFragment();
        }
        if (docFragment == null) {
            docFragment = new DocFragment();
            docFragment.bindData(activityInfo, 2, new DocFragment.DownloadStateListener() {

                @Override
                public void setDownloading(boolean isDown) {
                }
            });
        }
        if (cardFragment == null) {
            cardFragment = new CardFragment();
            cardFragment.setActivity(activityInfo, 2);
        }
        if (detailsFragment == null) {
            detailsFragment = new DetailsFragment();
            detailsFragment.setActivity(activityInfo);
        }
        fragments[0] = commentFragment;
        fragments[1] = cardFragment;
        fragments[2] = docFragment;
        fragments[3] = detailsFragment;
        ChatDetailsAdapter adapter = new ChatDetailsAdapter(
                getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // A limit of count minus one keeps every page alive while another is shown, so fragments
        // are not rebuilt when swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(
                R.dimen.ff_padding_large));
        tabLayout.setupWithViewPager(viewPager);
        LayoutInflater inflater = LayoutInflater.from(context);
        // setupWithViewPager creates the tabs from the adapter; each tab then gets a
        // tab_live_layout view with its title.
        for (int i = 0; i < tabTitles.length; i++) {
            View view = inflater.inflate(R.layout.tab_live_layout, null, false);
            TextView textView = (TextView) view.findViewById(R.id.txt_title);
            textView.setText(tabTitles[i]);
            tabLayout.getTabAt(i).setCustomView(view);
        }
        // The first child of the first tab's custom view is handed to the comment fragment
        // together with the activity info.
        customTabView = (LinearLayout) tabLayout.getTabAt(0).getCustomView();
        commentFragment.init(customTabView.getChildAt(0), activityInfo);
    }

    /**
     * Attaches the prepared, completion, info and error listeners and the seek bar listener.
     * Returns early if the view was already released.
     */
    private void bindPlayerListeners() {
        if (videoView == null) {
            return;
        }
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnErrorListener(errorListener);
        seekbar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Back in landscape only leaves full screen and consumes the key. In portrait it releases the
     * player and closes before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) { // 全屏即退出全屏
                toggleOrientation();
                return true;
            }
            releaseAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows or hides both control bars by sliding them; a translationY of 0 on rlTop means they
     * are visible. Hiding stops the idle-hide loop and resets its count; showing restarts the loop
     * one second later. In landscape the top bar slides by its full height, in portrait only by
     * the button row's height, so the rest of the top bar stays in view.
     */
    protected void toggleControls() {
        if (isFullScreen) { // 横屏
            if (rlTop != null && rlBottomView != null) {
                if (ViewHelper.getTranslationY(rlTop) == 0.0f) {
                    ViewPropertyAnimator.animate(rlTop).translationY(-rlTop.getHeight());
                    ViewPropertyAnimator.animate(rlBottomView).translationY(rlBottomView.getHeight());
                    if (handler != null) {
                        handler.removeCallbacks(hideRunnable);
                        idleSeconds = 0;
                    }
                } else {
                    ViewPropertyAnimator.animate(rlTop).translationY(0.0f);
                    ViewPropertyAnimator.animate(rlBottomView).translationY(0.0f);
                    if (handler != null) {
                        handler.removeCallbacks(hideRunnable);
                        handler.postDelayed(hideRunnable, 1000);
                    }
                }
            }
        } else { // 竖屏
            if (rlTop != null && rlBottomView != null && tvWatchNum != null) {
                if (ViewHelper.getTranslationY(rlTop) == 0.0f) { // 竖屏控制栏
                    ViewPropertyAnimator.animate(rlTop).translationY((-rlTopBtns.getHeight()));
                    ViewPropertyAnimator.animate(rlBottomView).translationY(rlBottomView.getHeight());
                    if (handler != null) {
                        handler.removeCallbacks(hideRunnable);
                        idleSeconds = 0;
                    }
                } else {
                    ViewPropertyAnimator.animate(rlTop).translationY(0.0f);
                    ViewPropertyAnimator.animate(rlBottomView).translationY(0.0f);
                    // setPortraitLayout may have made the portrait watch count invisible while the
                    // bars were hidden, so it is shown again here.
                    llWatchNum.setVisibility(View.VISIBLE);
                    if (handler != null) {
                        handler.removeCallbacks(hideRunnable);
                        handler.postDelayed(hideRunnable, 1000);
                    }
                }
            }
        }
    }

    /**
     * 更换屏幕方向
     */
    public void toggleOrientation() {
        // Requests the opposite orientation and flips isFullScreen right away;
        // onConfigurationChanged then sets the layout and the flag again from the actual
        // orientation. Landscape stops fitting system windows; portrait restores the black status
        // bar.
        KeyboardUtils.hideKeyboard(activity);
        if (!isFullScreen) {
            setRequestedOrientation(0); // SCREEN_ORIENTATION_LANDSCAPE
            immersionBar.fitsSystemWindows(false).init();
        } else {
            setRequestedOrientation(1); // SCREEN_ORIENTATION_PORTRAIT
            immersionBar.statusBarColor(R.color.black).fitsSystemWindows(true).init();
        }
        isFullScreen = !isFullScreen;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when the rotation reaches this activity as a configuration change. Landscape adds
        // the fullscreen flag and applies setLandscapeLayout; portrait clears it and applies
        // setPortraitLayout. Both keep the screen on.
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(TAG, "onConfigurationChanged: 横屏");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setLandscapeLayout();
            isFullScreen = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e(TAG, "onConfigurationChanged: 竖屏");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setPortraitLayout();
            isFullScreen = false;
        }
    }

    /**
     * 横屏设置播放器布局
     */
    private void setLandscapeLayout() {
        // The player container takes the full screen height. The chat frame and portrait watch
        // count are hidden, and the landscape watch count is shown.
        LayoutParams params = (LayoutParams) rlVideoViewLayout.getLayoutParams();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        params.height = screenHeight;
        rlVideoViewLayout.setLayoutParams(params);
        flChatHorizontal.setVisibility(View.GONE);
        llWatchNumHor.setVisibility(View.VISIBLE);
        llWatchNum.setVisibility(View.GONE);
    }

    /**
     * 竖屏设置播放器布局
     */
    private void setPortraitLayout() {
        // The height is the width times 0.5625, a 16:9 frame: a 1080-pixel-wide screen gives 607
        // pixels.
        LayoutParams params = (LayoutParams) rlVideoViewLayout.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.height = (int) ((float) screenWidth * 0.5625);
        rlVideoViewLayout.setLayoutParams(params);
        llWatchNum.setVisibility(View.VISIBLE);
        flChatHorizontal.setVisibility(View.VISIBLE);
        llWatchNumHor.setVisibility(View.GONE);
        // The watch count follows the top bar: visible when the bar is in place, invisible when it
        // has slid away.
        if (ViewHelper.getTranslationY(rlTop) == 0.0f) {
            llWatchNum.setVisibility(View.VISIBLE);
        } else {
            llWatchNum.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 播放居中的开始按钮
     */
    private void updatePlayIcon(boolean playing) {
        // Swaps the play/pause icon. It also clears resumeOnStart, so any explicit play-state
        // change cancels a pending resume from onStop. Exceptions from the view are ignored.
        try {
            resumeOnStart = false;
            int resId = playing ? R.drawable.ic_pause : R.drawable.ic_play;
            ivPlay.setImageResource(resId);
        } catch (Exception e) {
        }
    }

    /**
     * 重置播放进度
     */
    private void resetPosition() {
        // Used after completion so that the next play starts from the beginning.
        if (videoView != null) {
            videoView.seekTo(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts playback only when onStop paused it; a video the user paused stays paused.
        if (videoView != null) {
            if (resumeOnStart && !videoView.isPlaying()) {
                videoView.start();
                updatePlayIcon(true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // resumeOnStart is set after updatePlayIcon, because that call clears it.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            updatePlayIcon(false);
            resumeOnStart = true;
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // Position and duration are in milliseconds, and the seek bar max equals the duration from
        // onPrepared, so the position maps directly to progress. A released view or an
        // out-of-range position returns before the next message is posted, which ends the loop
        // until onPrepared calls this again.
        if (videoView == null) {
            return;
        }
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        if (position < 0 || position > duration) {
            return;
        }
        // While the user drags, the thumb is left alone, but the time labels keep updating.
        if (!isSeeking) {
            seekbar.setProgress((int) position);
        }

        CharSequence totalTime = DateTimeUtils.formatDuration(duration);
        String currentTime = DateTimeUtils.formatDuration(position).toString();
        tvCurrentTime.setText(currentTime);
        tvTotalTime.setText(totalTime);
        // 每秒执行一次
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * 监听视频准备资源
     */
    MediaPlayerController.OnPreparedListener preparedListener = new MediaPlayerController.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayerController player) {
            if (videoView == null) {
                return;
            }
            // The seek bar max is the duration in milliseconds, so progress values are positions.
            // On a mobile network the video is left paused at 0 rather than started. In both cases
            // the progress loop begins here.
            int duration = videoView.getDuration();
            tvCurrentTime.setText("00:00");
            tvTotalTime.setText(DateTimeUtils.formatDuration(duration));
            seekbar.setMax(duration);
            seekbar.setEnabled(true);
            videoView.seekTo(0);
            // 移动网络下不自动播放
            if (NetworkUtils.isMobile(context)) {
                videoView.pause();
                updatePlayIcon(false);
            } else {
                videoView.start();
                updatePlayIcon(true);
            }
            updateProgress();
            Log.i(TAG, "-----------OnPreparedListener------------------");
        }
    };
    /**
     * 监听视频播放完成
     */
    MediaPlayerController.OnCompletionListener completionListener = new MediaPlayerController.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayerController player) {
            // Pauses, rewinds to 0 and shows the play icon, so the next tap plays from the
            // beginning.
            if (videoView != null) {
                videoView.pause();
            }
            resetPosition();
            updatePlayIcon(false);
        }
    };

    /**
     * 监听视频缓冲升级
     */
    MediaPlayerController.OnInfoListener infoListener = new MediaPlayerController.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayerController player, int what, int extra) {
            // Only buffering start and end are handled: each sets isBuffering and logs the
            // position. The listener returns true for every info code.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 视频缓冲的时候会执行
                    isBuffering = false;
                    if (videoView != null) {
                        Log.i(TAG, "视频缓冲卡顿的时候会执行: " + DateTimeUtils.formatDuration(videoView.getCurrentPosition()));
                    }
                    NetworkUtils.isConnected(context);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    isBuffering = true;
                    if (videoView != null) {
                        Log.i(TAG, "视频缓冲到可以播放的时候会执行: " + DateTimeUtils.formatDuration(videoView.getCurrentPosition()));
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 监听视频播放错误
     */
    MediaPlayerController.OnErrorListener errorListener = new MediaPlayerController.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayerController player, int what, int extra) {
            Log.i(TAG, "mOnErrorListener");
            // Stops the player and removes any pending message 3, so the progress loop ends.
            if (videoView != null) {
                videoView.stopPlayback();
            }
            handler.removeMessages(3); // 错误结束进度
            return true;
        }
    };

    /**
     * 监听视频缓冲
     */
    MediaPlayerController.OnBufferingUpdateListener bufferingListener = new MediaPlayerController.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayerController player, int percent) {
        }

    };

    /**
     * 拖动播放时,只有拖动结束的时候才会更新播放进度
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { // sb start move
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            // seek to play position and update ui;
            int progress = seekBar.getProgress();
            // Since max equals the duration, pro is about the progress itself: progress 30000 of
            // max 60000 on a 60000 ms video gives 30000. A release at 0 is ignored and the
            // position stays as it was.
            int max = seekBar.getMax();
            if (progress > 0 && progress <= max) {
                int pro = (int) (videoView.getDuration() * ((float) progress / max));
                Log.i(TAG, "onStopTrackingTouch: " + pro);
                // During a trial a target at or past the free time is clamped: with 10 free
                // seconds, dragging to 30000 seeks to 10000, pauses, marks the trial ended and
                // shows a toast.
                if (isTrialMode) {
                    if (pro >= activityInfo.getA_free_time() * 1000) {
                        videoView.seekTo((int) (activityInfo.getA_free_time() * 1000));
                        videoView.pause();
                        trialEnded = true;
                        ToastUtils.show("您只能试看前" + activityInfo.getA_free_time() + "秒的内容！");
                    } else {
                        videoView.seekTo(pro);
                    }
                } else {
                    videoView.seekTo(pro);
                }
            }
            Log.i(TAG, "onStopTrackingTouch: " + DateTimeUtils.formatDuration(videoView.getCurrentPosition()));
        }
    };

    @Override
    @OnClick
    public void onClick(View v) {
        // Single click handler for the bound views, dispatched on view id.
        switch (v.getId()) {
            case R.id.fl_back:// 退出按钮
                if (isFullScreen) {
                    toggleOrientation();// 横屏时点击返回按钮为退出横屏
                } else releaseAndExit();
                break;
            case R.id.rl_video_view_layout:// 视频播放视图
                toggleControls();
                break;
            case R.id.tv_pay_or_pwd:// 马上购买
                showBuyDialog();
                break;
            case R.id.iv_like_ver:// 点赞收藏
                // The heart's selected state and isFavorite change only when the server answers
                // 200.
                if (isFavorite) {// 取消收藏
                    unfavoriteActivity(activityInfo.getActivityid() + "");
                } else {// 收藏
                    favoriteActivity(activityInfo.getActivityid() + "");
                }
                break;
            case R.id.btn_share_vertical:// 转发
                showShareDialog();
                break;
            case R.id.ll_need_money:// 购买
                showBuyDialog();
                break;
            case R.id.img_change_screen:// 更改播放方式
                toggleOrientation();
                break;
            case R.id.iv_play:// 播放和暂停按钮
                // After a clamped trial seek, play restarts from 0 instead of resuming at the
                // limit; the icon is not updated in this branch.
                if (isTrialMode && trialEnded) {
                    trialEnded = false;
                    videoView.seekTo(0);
                    videoView.start();
                    break;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                    updatePlayIcon(false);
                } else {
                    videoView.start();
                    updatePlayIcon(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求 收藏活动
     */
    public void favoriteActivity(String activityId) {
        // Sent as POST. The response value is the status code: on 200 the button is selected and
        // isFavorite set; any other code is posted on the EventBus inside an IntWrapper.
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/favoriteActivity", RequestMethod.POST);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    ToastUtils.show("收藏成功");
                    ivLikeVer.setSelected(true);
                    isFavorite = true;
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    /**
     * 网络请求 取消收藏活动
     */
    public void unfavoriteActivity(String activityId) {
        // Counterpart of favoriteActivity that clears the selection on 200.
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/unFavoriteActivity");
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    ToastUtils.show("取消收藏成功");
                    ivLikeVer.setSelected(false);
                    isFavorite = false;
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 显示购买活动底部弹窗
     */
    public void showBuyDialog() {
        // Opens the purchase sheet with the actual price, activity id and theme; its callbacks
        // decide what happens next.
        buyDialog = new BuyActivityDialog(context, new PredictingListenerAdapter() {

            @Override
            public void onAmountChanged(String topupMoney, double modifedMoney) {
                // Handled as a completed purchase. isBought is set before the trial timer's
                // onFinish is called directly, so onFinish takes the bought branch and hides the
                // countdown instead of showing the paywall. The timer is then cancelled and
                // cleared, the overlays are hidden and playback starts.
                ToastUtils.show(topupMoney);
                Message msg = new Message();
                msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
                EventBus.getDefault().post(msg);
                isBought = true;
                if (trialTimer != null) {
                    trialTimer.onFinish();
                    trialTimer.cancel();
                    trialTimer = null;
                }
                if (buyDialog != null) {
                    buyDialog.dismiss();
                }
                if (flCover != null) {
                    flCover.setVisibility(View.GONE);
                }
                if (llBuyActivity != null) {
                    llBuyActivity.setVisibility(View.GONE);
                }
                if (liveNeedMoney != null) {
                    liveNeedMoney.setVisibility(View.GONE);
                }
                onExchangeSuccess();
            }

            @Override
            public void onReset() {
                launchActivity(RechargeActivity.class);
            }

            @Override
            public void onClosed() {
            }
        });
        buyDialog.setActivityData(activityInfo.getA_pay_actual(), activityInfo.getActivityid() + "", activityInfo.getA_theme());
        buyDialog.show();
    }

    private void releaseAndExit() {
        // Releases the player and sets the field to null so later callbacks skip it, then hides
        // the keyboard and closes. The log lines time the release with dateFormat.
        if (videoView != null) {
            Log.d("回放：", "释放开始" + dateFormat.format(new Date(System.currentTimeMillis())));
            videoView.release(true);
            Log.d("回放：", "释放结束" + dateFormat.format(new Date(System.currentTimeMillis())));
            videoView = null;
        }
        KeyboardUtils.hideKeyboard(activity);
        close();
        Log.d("回放：", "关闭页面" + dateFormat.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 试看模式控制
     */
    public void applyAccessRule() {
        // Not bought and not yet tried: start a trial on the details tab (page 3). Not bought but
        // already tried: show the paywall. Bought: play at once, switch to the comment tab (page
        // 0) and post the same message as the owner path.
        if (activityInfo.getIs_buy() == 0) {// 未购买
            viewPager.setCurrentItem(3);
            if (activityInfo.getIs_watch() == 0) {// 未试看
                // A free time of 0 becomes 2 seconds, so a trial always has a positive countdown.
                if (activityInfo.getA_free_time() == 0) { // 如果没有设置试看的时间就默认试看两秒的时间
                    activityInfo.setA_free_time(2);
                }
                startTrial();
            } else {// 已试看
                showPaywall();
            }
        } else {// 已购买，开始play
            onExchangeSuccess();
            viewPager.setCurrentItem(0);
            Message msg = new Message();
            msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * 显示购买界面
     */
    public void showPaywall() {
        // Clears trial mode and pauses. It covers the player with the cover image and the buy
        // panel showing the formatted price, hides the controls and the countdown, and returns to
        // portrait if in full screen.
        isTrialMode = false;
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        if (flCover != null) {
            flCover.setVisibility(View.VISIBLE);
        }
        if (llBuyActivity != null) {
            llBuyActivity.setVisibility(View.VISIBLE);
        }
        if (liveNeedMoney != null) {
            liveNeedMoney.setText(MoneyFormatter.format(activityInfo.getA_pay_actual()) + "元");
        }
        if (imgChangeScreen != null) {
            imgChangeScreen.setVisibility(View.GONE);
        }
        if (rlBottom != null) {
            rlBottom.setVisibility(View.GONE);
        }
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(activityInfo.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                .setTarget(imgCover)
                .build();
        ImageLoaderHelper.getInstance().loadImage(this, requestManager, imageLoader);
        llNeedMoney.setVisibility(View.GONE);
        if (isFullScreen) { // 当试看完毕时将播放面板转回竖屏
            toggleOrientation();
        }
    }

    /**
     * 开始试看
     */
    public void startTrial() {
        // Playback starts first through onExchangeSuccess, then trial mode is set and the
        // countdown panel shown. The countdown lasts the free time in seconds times 1000 and ticks
        // every second, and the trial is reported to the server.
        onExchangeSuccess();
        isTrialMode = true;
        if (llNeedMoney != null) {
            llNeedMoney.setVisibility(View.VISIBLE);
        }
        if (flCover != null) {
            flCover.setVisibility(View.GONE);
        }
        if (llBuyActivity != null) {
            llBuyActivity.setVisibility(View.GONE);
        }
        if (imgChangeScreen != null) {
            imgChangeScreen.setVisibility(View.VISIBLE);
        }
        if (rlBottom != null) {
            rlBottom.setVisibility(View.VISIBLE);
        }
        timePro.setProgress(100);
        // The initial minute count uses integer division: 150 free seconds gives 150000 / 60000 =
        // 2, while 30 seconds gives 0 until the first tick shows 1.
        tvTimeDao.setText("" + Math.round(activityInfo.getA_free_time() * 1000L / 60000L));
        trialTimer = new TrialCountDownTimer(activityInfo.getA_free_time() * 1000, 1000);
        trialTimer.start(); // 开始计时
        recordTryWatch(activityInfo.getActivityid() + "");
    }

    /**
     * 显示密码锁屏
     */
    public void showPasswordLock() {
        // Switches to the details tab, covers the player with the cover image and the password
        // panel, and hides the controls. Tapping the password field opens the dialog.
        viewPager.setCurrentItem(3);
        if (flCover != null) {
            flCover.setVisibility(View.VISIBLE);
        }
        if (rlPassword != null) {
            rlPassword.setVisibility(View.VISIBLE);
        }
        if (rlBottom != null) {
            rlBottom.setVisibility(View.GONE);
        }
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(activityInfo.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                .setTarget(imgCover)
                .build();
        ImageLoaderHelper.getInstance().loadImage(this, requestManager, imageLoader);
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordDialog();
            }
        });
    }

    /**
     * 显示密码输入框
     */
    public void showPasswordDialog() {
        // Input dialog with cancel and confirm buttons; both share PasswordClickListener, which
        // tells them apart by id.
        shareDialogHolder = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_base_layout_input_two_btn)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {

                    @Override
                    public void onViewCreated(CommonDialog dialog) {
                        passwordInput = (EditText) dialog.findViewById(R.id.content);
                        TextView cancelBtn = (TextView) dialog.findViewById(R.id.tv_no);
                        TextView determineBtn = (TextView) dialog.findViewById(R.id.tv_ok);
                        cancelBtn.setOnClickListener(new PasswordClickListener());
                        determineBtn.setOnClickListener(new PasswordClickListener());
                    }
                });
    }

    /**
     * Cancel dismisses the dialog. Confirm rejects empty input with a toast; otherwise the entered
     * text is compared with the activity's stored password after AesDecryptor.decryptHex. A match
     * starts playback, posts the same EventBus message as the owner path, removes the cover and
     * password panel and dismisses the dialog. A mismatch shows a toast and leaves the dialog
     * open.
     */
    public class PasswordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_no:
                    if (shareDialogHolder != null) {
                        shareDialogHolder.dismiss();
                    }
                    break;
                case R.id.tv_ok:
                    if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                        ToastUtils.show("请输入密码");
                    } else {
                        KeyboardUtils.hideKeyboard(VideoPlayActivity.this);
                        String key = AesDecryptor.decryptHex(activityInfo.getA_password());
                        if (passwordInput.getText().toString().equals(key)) {
                            onExchangeSuccess();
                            Message msg = new Message();
                            msg.what = EventType.MSG_OPEN_FUTURES.ordinal();
                            EventBus.getDefault().post(msg);
                            if (flCover != null) {
                                flCover.setVisibility(View.GONE);
                            }
                            if (rlPassword != null) {
                                rlPassword.setVisibility(View.GONE);
                            }
                            if (rlBottom != null) {
                                rlBottom.setVisibility(View.VISIBLE);
                            }
                            if (shareDialogHolder != null) {
                                shareDialogHolder.dismiss();
                            }
                        } else {
                            ToastUtils.show("密码不正确");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 试看计时器
     */
    private class TrialCountDownTimer extends CountDownTimer {

        /**
         * Drives the trial countdown; startTrial creates it with the free time in milliseconds and
         * a one-second interval.
         */
        public TrialCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Also called directly from the purchase callback. If bought, only the countdown panel
            // is hidden; otherwise the paywall replaces the player.
            if (isBought) { // 已购买
                if (llNeedMoney != null) {
                    llNeedMoney.setVisibility(View.GONE);
                }
            } else { // 未购买
                showPaywall();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the remaining share of the free time in percent: 90000 ms left of 120
            // seconds gives 75. Under a minute the label shows 1; otherwise minutes are rounded,
            // so 90000 ms shows 2.
            timePro.setProgressNotInUiThread((int) (100 * millisUntilFinished / (activityInfo.getA_free_time() * 1000)));
            if (millisUntilFinished < 60000) {
                tvTimeDao.setText("1");
            } else {
                int minuteTime = Math.round(millisUntilFinished / (float) (60 * 1000));
                tvTimeDao.setText("" + minuteTime);
            }
        }
    }

    /**
     * 网络请求 记录试看
     */
    public void recordTryWatch(String activityId) {
        // POST reporting that this user started a trial; the returned code is not acted on.
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl
                + "/activity/insertActivityTryWatchInfo", RequestMethod.POST);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                int code = response.get();
            }
        });
    }

    /**
     * 隐藏控制条
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every second before checking the count, so it keeps ticking. At 5,
            // with the controls showing, toggleControls hides the bars, and that branch removes
            // the callback just posted, stopping the loop until the controls are shown again.
            idleSeconds++;
            handler.postDelayed(this, 1000);
            if (idleSeconds == 5) { // 当播放中的连续控制按钮无操作后，5秒后隐藏
                toggleControls();
                idleSeconds = 0;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the trial countdown so that onFinish cannot show the paywall after the activity
        // is gone.
        super.onDestroy();
        Log.d("回放：", "onDestory");
        if (trialTimer != null) {
            trialTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    /**
     * Used only to time-stamp the release and close log lines in releaseAndExit.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");

}
