/*
 * Shows an upcoming live activity and gates entry to its stream. initData reads the activity id
 * from the intent and calls loadActivityDetail; its success callback stores
 * activityDetail/activityInfo, which nearly every other method reads, then builds the tab pager,
 * applies the free/paid/password gate, loads the cover and chooses between a booking button and a
 * countdown to the start time. Passing the gate (owner, free, bought, correct password or a
 * completed purchase) runs enterLive, which starts playback, joins the real-time line and routes
 * incoming JSON user messages into the chat fragment. setupViewPager must run before enterLive,
 * because enterLive and the message callbacks use chatFragment.
 */
package org.lanbenex.qmai.ui.live.YuGao;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.gyf.barlibrary.ImmersionBar;
import com.nineoldandroids.view.ViewHelper;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.anyrtc.common.utils.AnyRTCAudioManager;
import org.anyrtc.rtmpc_hybrid.RTMPCGuestKit;
import org.anyrtc.rtmpc_hybrid.RTMPCGuestVideoOption;
import org.anyrtc.rtmpc_hybrid.RTMPCHybrid;
import org.anyrtc.rtmpc_hybrid.RTMPCVideoGuestEvent;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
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
import org.lanbenex.qmai.ui.live.Guest.GuestLiveEndListener;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveEndPresenter;
import org.lanbenex.qmai.ui.live.Guest.card.CardFragment;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatFragment;
import org.lanbenex.qmai.ui.live.Guest.detail.DetailsFragment;
import org.lanbenex.qmai.ui.live.Guest.doc.DocFragment;
import org.lanbenex.qmai.ui.live.adapter.ChatDetailsAdapter;
import org.lanbenex.qmai.ui.live.chat.ChatMessageListener;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.ui.widget.RTMPCVideoView;
import org.lanbenex.qmai.ui.widget.dialog.BuyActivityDialog;
import org.lanbenex.qmai.ui.widget.dialog.VShareDialog;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RendererCommon;

/**
 * Screen for a scheduled activity. It also receives favorite results as a GuestLiveEndListener and
 * outgoing chat text as a ChatMessageListener.
 */
public class PredictingActivity extends AppBaseActivity implements
        GuestLiveEndListener,
        ChatMessageListener
{
    /**
     * Its height is set in initData to 0.5625 of the screen width, a 16:9 area for the cover and
     * video.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.fl_back)
    ImageView mIvBack;
    @BindView(R.id.tv_pay_or_pwd)
    TextView mTvPayOrPwd;
    @BindView(R.id.iv_like)
    ImageButton ivLike;


    @BindView(R.id.btn_share_vertical)
    ImageButton mBtnShareVertical;
    @BindView(R.id.ll_yuyue)
    LinearLayout mLlYuyue;
    @BindView(R.id.fl_had_yuyue)
    FrameLayout mRlHadYuyue;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.tv_yuyue_num_no_yuyue)
    TextView mTvYuyueNumNoYuyue;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Server response for the activity. Besides activityInfo it carries the server's current time,
     * which all countdown and expiry checks use instead of the device clock; it stays null until
     * loadActivityDetail succeeds.
     */
    private ActivityDetailBean activityDetail;
    /**
     * Activity fields taken from activityDetail on a 200 response. Most handlers dereference it,
     * so they depend on that load having finished.
     */
    private ActivityList_history activityInfo;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private GuestLiveEndPresenter favoriteController;
    /**
     * Mirrors ivLike's selected state. It is set from is_favorite on load and then only by the
     * presenter callbacks onFavorited/onUnfavorited, never directly by the click.
     */
    private boolean isFavorite = false;
    private String coverUrl = "";
    @BindView(R.id.rl_video_view)
    RelativeLayout mRlVideoView;
    RTMPCVideoView liveVideoView;
    private RTMPCGuestKit guestKit;
    /**
     * True when the activity's a_userid equals the logged-in user id; the owner skips the access
     * gate and always sees the countdown rather than the booking button.
     */
    public boolean isOwner = false;
    private VShareDialog shareDialog;
    private ShareHelper.ShareContent shareInfo;
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Milliseconds until the next or first start, computed in startCountdown against server time;
     * a value of zero or less means the start has passed.
     */
    long remainingMillis;
    /**
     * Raw "activityid" intent extra; initData closes the screen when it is empty, and booking and
     * the buy dialog reuse it.
     */
    String activityId;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;
    /**
     * Read-only text that acts as a tap target; the click opens the password dialog built in
     * onExchangeSuccess.
     */
    @BindView(R.id.et_password)
    TextView mEtPassword;
    private CommonDialog passwordDialog;
    private EditText passwordInput;
    @BindView(R.id.ll_buy_activity)
    LinearLayout mLlBuyActivity;
    @BindView(R.id.tv_live_need_money)
    TextView mLiveNeedMoney;
    @BindView(R.id.tl_top)
    RelativeLayout tlTop;
    @Override
    public int getLayoutId() {
        return R.layout.activity_predicting;
    }

    /**
     * Runs from startCountdown with a 1000 ms interval and rewrites mTvTime with the remaining
     * time on each tick.
     */
    private class ActivityCountdownTimer extends CountDownTimer {
        public ActivityCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A zero remainder shows the expired text instead of formatting an empty duration.
            if (millisUntilFinished == 0) {
                if (mTvTime != null)
                    mTvTime.setText("该活动已到期！");
            } else {
                updateCountdownText(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (mTvTime != null)
                mTvTime.setText("该活动已到期！");
        }
    }

    /**
     * Builds the centered password dialog from a two-button input layout. The edit field is kept
     * in passwordInput so PasswordDialogClickListener can read it, and both buttons share one
     * listener instance type that branches on the view id.
     */
    public void onExchangeSuccess() {
        passwordDialog =new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_base_layout_input_two_btn)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setAnimation(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog dialog) {
                        passwordInput = (EditText) dialog.findViewById(R.id.content);
                        TextView mCancel=(TextView) dialog.findViewById(R.id.tv_no);
                        TextView mSure=(TextView) dialog.findViewById(R.id.tv_ok);
                        mCancel.setOnClickListener(new PasswordDialogClickListener());
                        mSure.setOnClickListener(new PasswordDialogClickListener());
                    }
                });
    }

    /**
     * 密码弹框点击事件
     */
    public class PasswordDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cancel button only dismisses. The confirm button validates the input, and a
            // wrong or empty entry leaves the dialog open.
            switch (v.getId()) {
                case R.id.tv_no:
                    if(passwordDialog!=null)
                        passwordDialog.dismiss();
                    break;
                case R.id.tv_ok:
                    // Empty input is rejected with a prompt before any decryption happens.
                    if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                        ToastUtils.show("请输入密码");
                        return;
                    }
                    // The activity's stored password arrives as a hex string and is decrypted
                    // through AesDecryptor.decryptHex; the typed text must match it exactly, with
                    // no trimming or case folding.
                    String password= AesDecryptor.decryptHex(activityInfo.getA_password());
                    if (passwordInput.getText().toString().equals(password)) {
                        // On a match it posts a Message whose what is the MSG_OPEN_FUTURES
                        // ordinal, the same event showBuyDialog posts after a purchase, so
                        // subscribers see both unlock routes alike.
                        Message msg=new Message();
                        msg.what= EventType.MSG_OPEN_FUTURES.ordinal();
                        EventBus.getDefault().post(msg);
                        // The keyboard is hidden before enterLive starts building the video view.
                        KeyboardUtils.hideKeyboard(activity);
                        enterLive();
                        if(passwordDialog!=null)
                            passwordDialog.dismiss();
                    }else{
                        ToastUtils.show("密码不正确");
                    }
                    break;
            }
        }
    }

    /**
     * Applies the activity's access gate. Type 0 enters at once, type 1 enters only if is_buy is 1
     * and otherwise shows the price panel, and type 2 shows the password overlay. Any other value
     * shows nothing and does not enter.
     */
    private void checkAccessType() {
        if (isOwner) {
            enterLive();
        } else {
            switch (activityInfo.getA_limit_type()) {
                case 0://普通活动
                    enterLive();
                    break;
                case 1://收费活动
                    if(activityInfo.getIs_buy() == 1) {
                        enterLive();
                    }else{
                        // The price is formatted by MoneyFormatter in a 30 dp span followed by a
                        // 14 dp unit span (the true flag makes the sizes dp). Both spans are
                        // appended to the text mLiveNeedMoney already holds.
                        SpannableString span= new SpannableString(""+ MoneyFormatter.format(activityInfo.getA_pay_actual()));
                        span.setSpan(new AbsoluteSizeSpan(30, true), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mLiveNeedMoney.append(span);
                        SpannableString span2= new SpannableString("元");
                        span2.setSpan(new AbsoluteSizeSpan(14, true), 0, span2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mLiveNeedMoney.append(span2);
                        mLlBuyActivity.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://加密活动
                    // Shows the password overlay. Entry happens only after the dialog's confirm
                    // check succeeds.
                    mRlPassword.setVisibility(View.VISIBLE);
                    mEtPassword.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onExchangeSuccess();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Requests the cover as a bitmap into a target that ignores the loaded image, so its only
     * effect is the failure branch. That branch points coverUrl at a default image path on the
     * CDN.
     */
    private void loadCover() {

        if (activityInfo != null) {
            SimpleTarget<Bitmap> futureTarget = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // The failure arrives asynchronously, after refreshStatus has already set
                    // coverUrl, so this later value replaces it.
                    coverUrl = AnyRTCApplication.cdnUrl + "p/s/phVSev";
                }

            };

            requestManager.load(activityInfo.getA_cover()).asBitmap().into(futureTarget);
        }
    }

    /**
     * Displays the cover in mIvCover with the LARGE load type, then picks the status panel. The
     * owner and any user whose is_booked is not -1 get the countdown; -1 shows the booking button.
     */
    public void refreshStatus() {

        coverUrl = activityInfo.getA_cover();
        coverLoader = new ImageLoader.Builder()
                .setUrl (coverUrl)
                .setLoadType (ImageLoader.LOAD_TYPE.LARGE.ordinal())
                .setTarget (mIvCover)
                .build ();
        ImageLoaderHelper.getInstance ().loadImage (this, requestManager, coverLoader);

        if (isOwner)
            startCountdown();
        else if (activityInfo.getIs_booked() == -1) {
            showBookButton();
        } else {
            startCountdown();
        }
    }


    /**
     * Swaps the booking button for the booked panel, then counts down to the next session when one
     * is set, otherwise to the first start.
     */
    public void startCountdown() {
        mLlYuyue.setVisibility(View.GONE);
        mRlHadYuyue.setVisibility(View.VISIBLE);
        // A positive a_next_time takes precedence. For example, with next time 0, start 1,000,000
        // and server time 940,000, remainingMillis is 60,000 and the first tick shows one minute.
        if (activityInfo.getA_next_time() > 0) {
            remainingMillis = activityInfo.getA_next_time() - activityDetail.getCurrentTime();
        } else
            remainingMillis = activityInfo.getA_start_time() - activityDetail.getCurrentTime();

        // With no time left the expired text appears at once and no timer is created.
        if (remainingMillis > 0) {
            countdownTimer = new ActivityCountdownTimer(remainingMillis, 1000);
            countdownTimer.start();
        } else {
            mTvTime.setText("该活动已到期！");
        }
    }


    /**
     * Shown only to non-owners whose is_booked is -1; booking later calls startCountdown to swap
     * the panels back.
     */
    public void showBookButton() {
        mLlYuyue.setVisibility(View.VISIBLE);
        mRlHadYuyue.setVisibility(View.GONE);
    }

    /**
     * Fetches /activity/getAppActivityInfo for the given id, with Gson parsing into
     * ActivityDetailBean; the request executes through the activity-aware executor.
     */
    public void loadActivityDetail(String activityId) {
        Request<ActivityDetailBean> request = new GsonRequest<ActivityDetailBean>(
                AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo",
                ActivityDetailBean.class);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<ActivityDetailBean>>() {

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(Response<ActivityDetailBean> response) {
                // Any code other than 200 is posted on EventBus as an IntWrapper, and the screen
                // keeps its empty state.
                if (response.get().getCode() ==  200) {
                    activityDetail = response.get();
                    if (activityDetail != null) {
                        activityInfo = response.get().getActivityInfo();
                        if (activityInfo != null) {
                            // An is_favorite of 1 means already favorited; any other value clears
                            // the heart.
                            if (activityInfo.getIs_favorite() == 1) {
                                isFavorite = true;
                                ivLike.setSelected(true);
                            } else {
                                isFavorite = false;
                                ivLike.setSelected(false);
                            }

                            if (mTvTitle != null)
                                mTvTitle.setText(activityInfo.getA_theme());

                            // Ownership must be set before checkAccessType and refreshStatus,
                            // which both branch on isOwner. A null userInfo leaves the user as a
                            // non-owner.
                            if (userInfo != null && activityInfo.getA_userid().equals(userInfo.getUserid())) {
                                isOwner = true;
                            }
                            // The order matters: setupViewPager creates chatFragment, which
                            // enterLive (reachable from checkAccessType) dereferences; loadCover
                            // runs before refreshStatus assigns coverUrl.
                            setupViewPager();
                            checkAccessType();
                            loadCover();
                            refreshStatus();
                            mTvYuyueNumNoYuyue.setText("预约人数" + activityInfo.getBook_number());

                        }
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    /**
     * Hides both gate overlays and, when the activity detail and the user are both known, starts
     * the stream; otherwise it asks the user to re-enter the room.
     */
    public void enterLive() {
        if(mLlBuyActivity!=null)
            mLlBuyActivity.setVisibility(View.GONE);
        if(mRlPassword!=null)
            mRlPassword.setVisibility(View.GONE);
        if (activityDetail != null && userInfo != null) {

            // The video view renders inside mRlVideoView using the shared EGL context of
            // RTMPCHybrid.Inst() and the 1x3 layout.
            liveVideoView = new RTMPCVideoView(context, mRlVideoView, RTMPCHybrid.Inst().egl(), false, RTMPCVideoView.RTMPCVideoLayout.RTMPC_V_1X3);
            RTMPCGuestVideoOption guestOpt = new RTMPCGuestVideoOption();
            // Kit events go to guestEvent, including the join result that triggers the entry
            // broadcast.
            guestKit = new RTMPCGuestKit(guestEvent, guestOpt);

            // Creates and initialises the audio manager; its callback moves the volume keys to the
            // voice-call stream. onDestroy closes it.
            audioManager = AnyRTCAudioManager.create(this,  new Runnable() {

                @Override
                public void run() {
                    PredictingActivity.this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                }
            });
            audioManager.init();
            // Playback starts with an empty URL into the local render's pointer, scaled to fit
            // while keeping the aspect ratio.
            guestKit.startRtmpPlay("", liveVideoView.openLocalRender(RendererCommon.ScalingType.SCALE_ASPECT_FIT).GetRenderPointer());

            // Joins the line identified by the activity's a_anyrtcid, passing the user id and the
            // same user JSON used for the entry broadcast; the result arrives in
            // onRTCJoinLineResult.
            guestKit.joinRTCLine(activityDetail.getActivityInfo().getA_anyrtcid(), userInfo.getUserid(), buildUserJson());
            // Hands the chat fragment the activity, user, presenter and this activity, which
            // implements ChatMessageListener and so receives onMessageSent.
            chatFragment.setupLiveInfo(true,activityDetail.getActivityInfo().getActivityid(), userInfo.getUserid(), selfInfo ,favoriteController, this, true);

        } else {
            ToastUtils.show("请重新进入直播间~");
        }
    }

    /**
     * Only card-authenticated users (u_card_auth 1) announce themselves, and only after guestKit
     * exists.
     */
    public void sendUserJoinMessage() {
        if (guestKit != null && userInfo != null && userInfo.getU_card_auth() == 1)
            guestKit.sendUserMessage(0, userInfo.getU_nickname(), userInfo.getU_icon(), buildUserJson());
    }

    /**
     * Builds the type "6" entry payload that receivers route to handleCardAuthMessage. The card
     * fields are added only when cardinfo is present; without them the receiver's getString throws
     * and the entry notice is dropped.
     */
    private String buildUserJson() {
        JSONObject joinJson = new JSONObject();
        try {
            joinJson.put("type", "6");//名片入场为6
            joinJson.put("user_id", userInfo.getUserid());
            joinJson.put("u_icon", buildThumbnailUrl(userInfo.getU_icon()));
            joinJson.put("u_name", userInfo.getU_nickname());
            if (userInfo.getCardinfo() != null) {
                joinJson.put("u_card_auth", "" + userInfo.getU_card_auth());
                joinJson.put("u_position", userInfo.getCardinfo().getCard_position());
                joinJson.put("u_company", userInfo.getCardinfo().getCard_company());
            }
            joinJson.put("activityid", activityInfo.getActivityid());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An object with nothing put in it yields an empty string rather than "{}".
        if (joinJson.length() != 0) {
            return joinJson.toString();
        }
        return "";
    }


    /**
     * Callbacks from the guest kit. The handlers that touch views or the message list move their
     * work onto the UI thread first.
     */
    private RTMPCVideoGuestEvent guestEvent = new RTMPCVideoGuestEvent() {
        @Override
        public void onRTCJoinLineResult(final int errCode) {
            PredictingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An errCode of 0 means the join succeeded: it broadcasts the entry, adds a
                    // self-arrival item to the list shared with chatFragment and refreshes that
                    // fragment.
                    if (errCode == 0) {
                        sendUserJoinMessage();
                        messages.add(new MessageSelfComeBean(userInfo.getU_nickname(), userInfo.getU_card_auth()));
                        chatFragment.refreshMessageList();
                    }
                }
            });
        }

        @Override
        public void onRTCUserMessage(int msgId, final String remoteId, final String remoteName, final String remotePeer, final String message) {
            // Messages arriving before the pager has built chatFragment are discarded.
            if (chatFragment == null) return;
            PredictingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatMessageBean chat = new ChatMessageBean();
                    try {
                        // The payload's type selects the handling: "0" chat text, "6" card entry,
                        // "5" reward, "4" question. Any other type is ignored.
                        JSONObject json = new JSONObject(message);
                        String type = json.getString("type");
                        if (TextUtils.isEmpty(type)) return;
                        if (type.equals("0")) {
                            String uid = json.getString("user_id");
                            String content = json.getString("content");
                            int role = json.getInt("role");
                            // Text with an empty sender or empty content is dropped.
                            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(content)) {
                                chat.userid = uid;
                                try {
                                    // Senders Base64-encode the content in onMessageSent. A
                                    // payload that fails to decode still appears, with empty text.
                                    chat.content = Base64.decode(content);
                                } catch (Exception ex) {
                                    chat.content = "";
                                }
                                chat.type = type;
                                chat.role = role;
                                // The display name comes from the kit's remoteName argument, not
                                // from the JSON.
                                chat.name = remoteName;
                                chatFragment.addChatMessage(chat);
                            }
                        } else if (type.equals("6")) {
                            handleCardAuthMessage(json, remoteName);
                        } else if (type.equals("5")) {
                            // Reads the fields written by sendRewardMessage; a missing key throws
                            // and drops the message.
                            String uid = json.getString("user_id");
                            String amount = json.getString("amount");
                            long time = json.getLong("u_time");
                            String msgid = json.getString("chatmessageid");
                            ChatSendMoneyBean data = new ChatSendMoneyBean(uid, remoteName, amount, time, msgid);
                            chatFragment.addMessage(data);
                        }
                        else if (type.equals("4")) {
                            // Question text is also Base64. If decoding fails, contentStr stays
                            // empty and the question is still added.
                            String uid = json.getString("user_id");
                            String content = json.getString("content");
                            long time = json.getLong("u_time");
                            String msgid = json.getString("chatmessageid");
                            String contentStr = "";
                            try {
                                contentStr = Base64.decode(content);
                            } catch (Exception ex) {
                            }
                            ChatQuestionBean data = new ChatQuestionBean(uid, remoteName, contentStr, time, msgid, 1);
                            chatFragment.addMessage(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The remaining kit callbacks are empty, so audio, member, line, share and player events
        // have no effect on this screen.
        @Override
        public void onRTCAudioActive(String remoteId, String remoteName, int active) {
        }

        @Override
        public void onRTCAVStatus(String remoteId, boolean videoStatus, boolean audioStatus) {
        }

        @Override
        public void onRTCApplyLineResult(int errCode) {
        }

        @Override
        public void onRTCHangupLine() {
        }

        @Override
        public void onRTCLineLeave(int status) {
        }

        @Override
        public void onRTCMemberNotify(String remoteId, String remoteName, int status) {
        }

        @Override
        public void onRTCOpenAudioLine(String groupId, String remoteId, String remoteName) {
        }

        @Override
        public void onRTCOpenVideoRender(String groupId, String remoteId,
                                         String remoteName, String videoTag) {
        }

        @Override
        public void onRTCCloseVideoRender(String groupId, String remoteId, String remoteName) {
        }

        @Override
        public void onRTCCloseAudioLine(String remoteId, String remoteName) {
        }

        @Override
        public void onRTCUserShareOpen(int anyrtcId, String remoteId, String remoteName, String shareTag) {
        }

        @Override
        public void onRTCUserShareClose() {
        }

        @Override
        public void onRtmpPlayerOk() {
        }

        @Override
        public void onRtmpPlayerStatus(int cacheTime, int curBitrate) {
        }

        @Override
        public void onRtmpPlayerClosed(int errCode) {
        }

        @Override
        public void onRtmpPlayerStart() {
        }

        @Override
        public void onRtmpPlayerLoading(int isLoading) {
        }

    };

    /**
     * Needs all five keys; a missing one throws and the notice is dropped. Only when u_card_auth
     * is "1" does it look up the sender's summary through /users/getUserSummaryInfo.
     */
    public void handleCardAuthMessage(JSONObject json, final String name) {
        try {
            final String uid = json.getString("user_id");
            String cardverify = json.getString("u_card_auth");
            final String activityid = json.getString("activityid");
            final String position = json.getString("u_position");
            final String company = json.getString("u_company");
            if (TextUtils.isEmpty(cardverify)) return;
            if (cardverify.equals("1")) {
                Request<UserSummaryInfo> request = new GsonRequest<UserSummaryInfo>(
                        AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo",
                        UserSummaryInfo.class);
                request.add("target_userid", uid);
                RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<UserSummaryInfo>>() {

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Response<UserSummaryInfo> response) {
                        // A non-200 code adds nothing. On success the exchange flags and id go
                        // into the chat item, with company and position joined by two spaces, e.g.
                        // "Acme  Manager".
                        if (response.get().getCode() == 200) {
                            int exchange = response.get().getUserinfo().getIs_exchange();
                            int other_exchange = response.get().getUserinfo().getIs_other_exchange();
                            String exchange_id = response.get().getUserinfo().getExchangeid();
                            ChatAuthUserComeBean data = new ChatAuthUserComeBean(name, "", company + "  " + position, uid, "" + activityid, exchange, other_exchange, exchange_id);
                            chatFragment.addMessage(data);
                        }
                    }

                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the timer created by startCountdown so onDestroy can cancel it.
     */
    private ActivityCountdownTimer countdownTimer;
    BuyActivityDialog buyDialog;

    /**
     * Tab titles come from chat_tab_str_array, and the array length sizes FRAGMENTS. Four slots
     * are filled by index, so the array needs at least four entries.
     */
    private void setupViewPager() {
        String[] STRING_ITEMS = getResources().getStringArray(R.array.chat_tab_str_array);
        BaseFragment[] FRAGMENTS = new BaseFragment[STRING_ITEMS.length];

        // Each fragment is created only once, so a repeated call reuses the existing instances and
        // their state.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            chatFragment.setActivity(activityInfo, 2);
            // The fragment receives the same messages list that guestEvent appends to.
            chatFragment.setMessages(messages);
        }

        if (docFragment == null) {
            docFragment = new DocFragment();
            docFragment.bindData(activityInfo, 0, new DocFragment.DownloadStateListener() {
                @Override
                public void setDownloading(boolean isDownloading) {

                }
            });
        }

        if (cardFragment == null) {
            cardFragment = new CardFragment();
            cardFragment.setActivity(activityInfo, 0);

        }
        if (detailsFragment == null) {
            detailsFragment = new DetailsFragment();
            detailsFragment.setActivity (activityInfo);
        }

        // This index order must match the tab title order and the cases in onPageSelected.
        FRAGMENTS[0] = chatFragment;
        FRAGMENTS[1] = cardFragment;
        FRAGMENTS[2] = docFragment;
        FRAGMENTS[3] = detailsFragment;

        ChatDetailsAdapter fragmentPagerAdapter = new ChatDetailsAdapter(getSupportFragmentManager(), STRING_ITEMS, FRAGMENTS);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // A limit of count − 1 keeps every page alive, so switching tabs does not recreate the
        // chat or document views.
        mViewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount() - 1);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.ff_padding_large));
        mTabLayout.setupWithViewPager(mViewPager);


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page sends an analytics screen view named through PageTitles from
                // the fragment's class name. The view is skipped when analyticsTracker is null.
                switch (position) {

                    case 0:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(chatFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(chatFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }


                        break;

                    case 1:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(cardFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(cardFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }


                        break;


                    case 2:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(docFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(docFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }


                        break;
                    case 3:
                        if (analyticsTracker != null) {
                            analyticsTracker.setScreenName(PageTitles.getPageTitle(detailsFragment.getClass().getSimpleName()));
                            Log.d("activity", PageTitles.getPageTitle(detailsFragment.getClass().getSimpleName()));
                            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        }


                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the share content from the activity. The URL field carries the activity id, and the +
     * "" concatenations turn null fields into the text "null". All three callbacks are empty.
     */
    private void showShareDialog() {
        shareInfo = new ShareHelper.ShareContent.Builder()
                .setTitle(activityInfo.getA_theme() + "")
                .setText(activityInfo.getA_summary() + "")
                .setUrl(activityInfo.getActivityid()+"")
                .setImageUrl(activityInfo.getA_cover())
                .build();
        shareDialog = new VShareDialog(context)
                .setShareData(shareInfo)
                .setShareCallback(new ShareHelper.ShareCallback() {

                    @Override
                    public void onSuccess(int platform) {
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onCancelled() {
                    }


                })
                .showShareDialog();
    }
    /**
     * ButterKnife routes taps on these six ids here.
     */
    @OnClick({R.id.fl_back, R.id.iv_cover, R.id.tv_pay_or_pwd, R.id.btn_share_vertical, R.id.ll_yuyue, R.id.iv_like})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                close();
                break;
            case R.id.iv_cover:
                toggleTopBar();
                break;
            case R.id.tv_pay_or_pwd:
                showBuyDialog();
                break;
            case R.id.btn_share_vertical:
                if (activityInfo != null)
                    showShareDialog();
                break;
            case R.id.ll_yuyue:
                // Booking requires the id and the loaded activity detail, then rejects a past
                // start measured against server time. For example, with next time 0, a start of
                // 500 and a server time of 600, the user sees the expired notice.
                if (TextUtils.isEmpty(activityId)) {
                    ToastUtils.show("未能获取到数据~请重进再试");
                    return;
                }
                if (activityDetail == null) {
                    ToastUtils.show("未能获取到数据~请重进再试");
                    return;
                }
                if (activityDetail.getActivityInfo() == null) {
                    ToastUtils.show("未能获取到数据~请重进再试");
                    return;
                }
                if (activityDetail.getActivityInfo().getA_next_time() > 0 && activityDetail.getActivityInfo().getA_next_time() < activityDetail.getCurrentTime()) {
                    ToastUtils.show("该活动已过期！");
                    return;
                }
                if (activityDetail.getActivityInfo().getA_next_time() == 0 && activityDetail.getActivityInfo().getA_start_time() < activityDetail.getCurrentTime()) {
                    ToastUtils.show("该活动已过期！");
                    return;
                }
                bookActivity(activityId);
                break;
            case R.id.iv_like:
                // Sends favorite or unfavorite through the presenter; the heart and isFavorite
                // change only when it calls back onFavorited or onUnfavorited.
                if (favoriteController != null && activityInfo != null) {
                    if (isFavorite) {
                        favoriteController.unfavorite(activityInfo.getActivityid() + "");
                    } else {
                        favoriteController.favorite(activityInfo.getActivityid() + "");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
   // Cancelling stops ticks from writing to mTvTime after the activity is destroyed.
   if(countdownTimer!=null)
            countdownTimer.cancel();
        // liveVideoView is created in enterLive together with guestKit, so it is non-null whenever
        // guestKit is.
        if (guestKit != null) {
            guestKit.clear();
            liveVideoView.release();
            guestKit = null;
        }

        if (messages != null) {
            messages.clear();
        }

        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
    }

    /**
     * 预约接口
     */
    public void bookActivity(String activityId) {
        // Sends the activity id with b_type 0 to /activity/bookActivity; CodeRequest yields only
        // the response code as an Integer.
        Request<Integer> mRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/bookActivity");
        mRequest.add("activityid", activityId);
        mRequest.add("b_type", 0);
        RequestExecutor.getInstance().executeWithActivity(PredictingActivity.this, mRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                // A 200 response shows a success toast and switches to the countdown; any other
                // code is posted on EventBus as an IntWrapper.
                if (response.get() == 200) {
                    ToastUtils.show("预约成功");
                    startCountdown();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));//发出通知
                }

            }
        });
    }




    /**
     * Chat items shared by reference with chatFragment; guestEvent appends arrival notices and
     * onDestroy clears it.
     */
    List<Object> messages = new ArrayList<Object>();

    @Override
    public void onMessageSent(MessageDetail.MessageDetailEntity entity, ChatMessageBean chat) {
        // Builds the type "0" payload that onRTCUserMessage parses, with the content
        // Base64-encoded. Empty text sends nothing.
        if (!TextUtils.isEmpty(chat.content)) {
            JSONObject data = new JSONObject();
            try {
                data.put("type", "0");
                data.put("user_id", chat.userid);
                data.put("chatmessageid", entity.getChatmessageid());
                data.put("u_time", entity.getC_time());
                String contentEncoded = Base64.encode(chat.content);
                data.put("content", contentEncoded);
                // Role is 2 for the activity owner and is_parnter otherwise. When activityDetail
                // or selfInfo is null the role key is missing, and the receiver's getInt then
                // drops the message.
                if (activityDetail != null && selfInfo != null) {
                    if (activityDetail.getActivityInfo().getA_userid().equals(selfInfo.getUserinfo().getUserid())) {
                        data.put("role", 2);//主播
                    } else {
                        data.put("role", activityDetail.getActivityInfo().getIs_parnter());//嘉宾
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            guestKit.sendUserMessage(0, chat.name, buildThumbnailUrl(chat.icon), data.toString());
        }
    }

    /**
     * Sends a type "5" reward notice in the shape the reward branch of onRTCUserMessage reads. It
     * needs a non-empty message id and amount.
     */
    public void sendRewardMessage(String chatMessageId, long uTime, String amount) {
        if (!TextUtils.isEmpty(chatMessageId) && !TextUtils.isEmpty(amount)) {
            // A missing userInfo is reloaded from the data manager, but this call returns without
            // sending, so only later rewards go out.
            if (userInfo == null) {
                userInfo = AnyRTCApplication.getInstance().getDataManager().selfInfo.getUserinfo();
                return;
            }
            // Before enterLive has created the kit, the reward is not broadcast.
            if (guestKit == null) return;
            JSONObject data = new JSONObject();
            try {
                data.put("type", "5");
                data.put("user_id", userInfo.getUserid());
                data.put("chatmessageid", chatMessageId);
                data.put("u_time", uTime);
                data.put("amount", amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            guestKit.sendUserMessage(0, userInfo.getU_nickname(), buildThumbnailUrl(userInfo.getU_icon()), data.toString());
        }
    }



    /**
     * Both are read in initData; if the data manager throws they stay null, and enterLive then
     * refuses to start.
     */
    private SelfInfoBean selfInfo;
    private SelfInfoBean.UserinfoEntity userInfo;
    private AnyRTCAudioManager audioManager;
    ImageLoader coverLoader = null;
    private int bookStatus = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // must be set before the base class runs onCreate
        defaultInitEnabled = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets a black status bar, reads the activity id and the logged-in user, sizes the top area
     * and creates the favorite presenter, then starts loading the activity unless the id is
     * missing.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).init();
        activityId = getIntent().getStringExtra("activityid");
        try {
            userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
            selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        } catch (Exception ex) {

        }
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();

        // 0.5625 is 9/16, so a 1080 px wide screen gives 607 px (1080 × 0.5625 = 607.5, truncated
        // by the cast).
        topParams.height = (int) ((float) getResources().getDisplayMetrics().widthPixels * 0.5625);
        rlTop.setLayoutParams(topParams);
        // The presenter gets this activity as both its context and its listener, which is why the
        // favorite result callbacks live here.
        favoriteController = new GuestLiveEndPresenter(this, this);
        if (TextUtils.isEmpty(activityId)) {
            close();
            ToastUtils.show("没获取到数据哦~请再试试");
        } else {
            loadActivityDetail(activityId);
        }
    }


    /**
     * Called by the presenter on a successful favorite; it syncs the heart and the flag.
     */
    @Override
    public void onFavorited() {
        ToastUtils.show("收藏活动成功！");
        ivLike.setSelected(true);
        isFavorite = true;
    }

    @Override
    public void onUnfavorited() {
        ToastUtils.show("取消收藏成功！");
        ivLike.setSelected(false);
        isFavorite = false;
    }


    private DetailsFragment detailsFragment;
    private DocFragment docFragment;
    private CardFragment cardFragment;
    private ChatFragment chatFragment;


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Splits the milliseconds into days, hours, minutes and seconds by subtracting each larger
     * unit. Each nonzero unit is appended with zero padding below 10, and zero units are left out.
     * For example, 90,061,000 ms gives "01天01时01分01秒", and 3,600,000 ms gives only "01时".
     */
    public void updateCountdownText(Long time) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minute = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer textBuffer = new StringBuffer();
        if (day > 0) {
            if (day < 10) textBuffer.append("0" + day + "天");
            else textBuffer.append(day + "天");
        }
        if (hour > 0) {
            if (hour < 10 && hour != 0) textBuffer.append("0" + hour + "时");
            else textBuffer.append(hour + "时");
        }
        if (minute > 0) {
            if (minute < 10 && minute != 0) textBuffer.append("0" + minute + "分");
            else textBuffer.append(minute + "分");
        }
        if (second > 0) {
            if (second < 10) textBuffer.append("0" + second + "秒");
            else textBuffer.append(second + "秒");
        }
        // Under one second left, the buffer is empty and only the prefix is shown.
        if(mTvTime!=null)
            mTvTime.setText("距开播"+textBuffer.toString());
    }


    /**
     * Zero translation means the bars are showing: the top bar slides up by its own height and the
     * bottom bar down by its own height. Any other value, including partway through an animation,
     * slides both back to zero.
     */
    protected void toggleTopBar() {
        if (ViewHelper.getTranslationY(tlTop) == 0) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(tlTop).translationY(-tlTop.getHeight());
            com.nineoldandroids.view.ViewPropertyAnimator.animate(flBottom).translationY(flBottom.getHeight());
        } else

        {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(tlTop).translationY(0);
            com.nineoldandroids.view.ViewPropertyAnimator.animate(flBottom).translationY(0);
        }
    }

    /**
     * Opens the purchase dialog, which needs activityInfo to be loaded for the price and title.
     */
    public void showBuyDialog() {
        buyDialog = new BuyActivityDialog(context, new PredictingListenerAdapter() {
            @Override
            public void onAmountChanged(String msg, double remainingAmount) {
                ToastUtils.show(msg);
                Message msgEnd=new Message();
                msgEnd.what= EventType.MSG_OPEN_FUTURES.ordinal();
                EventBus.getDefault().post(msgEnd);

                enterLive();
                if(buyDialog!=null){
                    buyDialog.dismiss();
                }
            }

            @Override
            public void onReset() {
                launchActivity(RechargeActivity.class);
            }

            @Override
            public void onClosed() {

            }
        });
        buyDialog.setActivityData(activityInfo.getA_pay_actual(), activityId, activityInfo.getA_theme());
        buyDialog.show();
    }

    /**
     * Empty on this screen, as is onTryWatchRecorded.
     */
    @Override
    public void onShareRecorded(int sumGot) {

    }

    @Override
    public void onTryWatchRecorded() {

    }
}
