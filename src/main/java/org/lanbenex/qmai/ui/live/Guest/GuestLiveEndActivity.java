/*
 * Shows a guest the end-of-live screen for one activity. initData reads the activity id, title,
 * host user id and cover URL from the intent extras, shows the title and a blurred cover, then
 * starts two independent requests: one fills in duration and watcher count, the other fills in the
 * host's profile, follow state and card-exchange state. The host response stores hostInfo and
 * isFollowed. Later clicks read these to choose between follow and unfollow and between the two
 * card paths. Apart from the host profile request, which ignores non-200 codes, each request posts
 * a non-200 code on EventBus as an IntWrapper instead of handling it here.
 */
package org.lanbenex.qmai.ui.live.Guest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestLiveEndActivity extends AppBaseActivity{
    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.img_live_back)
    ImageView mImgLiveBack;

    @BindView(R.id.tv_act_theme)
    TextView mTvActTheme;

    @BindView(R.id.iv_host_icon)
    ImageView mIvHostIcon;

    @BindView(R.id.btn_share_vertical)
    ImageButton mBtnShareVertical;

    @BindView(R.id.tv_is_auth)
    ImageView mTvIsAuth;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_host_name)
    TextView mTvHostName;

    @BindView(R.id.tv_act_num)
    TextView mTvActNum;

    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;

    @BindView(R.id.btn_follow)
    ImageButton mBtnFollow;

    @BindView(R.id.btn_send_card)
    TextView mBtnSendCard;

    @BindView(R.id.tv_live_time)
    TextView mTvLiveTime;

    @BindView(R.id.tv_watch_num)
    TextView mTvWatchNum;

    @BindView(R.id.img_had_change)
    ImageView imgHadChange;

    /**
     * Intent extras copied in initData. The follow click needs hostUserId and the card click needs
     * both ids; either click returns without a request while a needed id is empty.
     */
    String activityId = "";
    String title = "";
    String hostUserId = "";
    String coverUrl = "";
    /**
     * Host profile from loadHostInfo. It stays null until that request returns 200, and while it
     * is null the card click shows a toast instead of acting.
     */
    UserSummaryInfo.UserinfoEntity hostInfo;
    /**
     * Current user's profile, taken from the data manager in initData. Its card auth value must be
     * 1 before a card can be sent.
     */
    SelfInfoBean.UserinfoEntity selfInfo;
    /**
     * Mirrors the follow button's selected state. It is set from the host profile and changed only
     * after a follow change returns 200, so a failed request leaves it as it was.
     */
    boolean isFollowed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_live_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs; the status bar is set up here through ImmersionBar.
        immersionEnabled = false;
        ImmersionBar.with(this).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the signed-in user's info the card auth check cannot run, so the screen closes
        // and stops before reading any extras.
        if (AnyRTCApplication.getInstance().getDataManager().getSelfInfo() == null) {
            close();
            ToastUtils.show("获取信息失败");
            return;
        }
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();

        Bundle bundle = getIntent().getExtras();
        activityId = bundle.getString("activityid");
        title = bundle.getString("title");
        hostUserId = bundle.getString("userid");
        coverUrl = bundle.getString("cover");

        // loadActivityStats also returns early on an empty id, so no stats request is sent in that
        // case.
        if (TextUtils.isEmpty(activityId)) {
            close();
        }

        mTvActTheme.setText(title);
        loadHostInfo(hostUserId);
        loadActivityStats(activityId);
        ImageLoader build = new ImageLoader.Builder().setImageUrl(coverUrl).setLoadType(ImageLoader.LOAD_TYPE.BLUR.ordinal()).setTarget(mIvCover).build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, build);
    }

    /**
     * Posts the activity id and, on code 200, reads total_watcher and activity_length from the
     * activityinfo object; activity_length is passed to formatDuration as seconds. A missing key
     * throws JSONException, which is only printed, and the two views stay unchanged.
     */
    public void loadActivityStats(String activityId){
        if(TextUtils.isEmpty(activityId)){
            return;
        }
        JsonObjectRequest activityRequest = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/getActivityLengthAndProfit", RequestMethod.POST);
        activityRequest.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, activityRequest, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onSuccess(Response<JSONObject> result) {
                JSONObject object = result.get();
                try {
                    if (object.getInt("code") == 200) {
                        JSONObject activityinfo = object.getJSONObject("activityinfo");
                        long watcherCount = activityinfo.getLong("total_watcher");
                        long activityLength = activityinfo.getLong("activity_length");
                        // The views are null-checked because unbind sets these fields to null, and
                        // the response can arrive after that.
                        if (mTvLiveTime != null)
                            mTvLiveTime.setText(formatDuration(activityLength));
                        if (mTvWatchNum != null)
                            mTvWatchNum.setText(watcherCount + "");
                    } else {
                        EventBus.getDefault().post(new IntWrapper(object.getInt("code")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds and joins them with their unit
     * suffixes, without zero padding. For example, 3725 gives 1 hour (3725/3600), 2 minutes (62 %
     * 60) and 5 seconds. Hours are taken modulo 24.
     */
    public String formatDuration(long duration) {
        int hour = (int) (duration / 3600 % 24);
        int minute = (int) (duration / 60 % 60);
        int second = (int) (duration % 60);
        String hourStr = hour + "时";
        String minuteStr = minute + "分";
        String secondStr = second + "秒";

        return hourStr + minuteStr + secondStr;
    }

    /**
     * Fetches the host's summary by target_userid. On code 200 it stores hostInfo and fills the
     * name, circular avatar, follower and activity counts, card button and follow button; any
     * other code leaves the screen as first laid out.
     */
    public void loadHostInfo(String userId) {
        Request request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        request.add("target_userid", userId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<UserSummaryInfo>>() {
            @Override
            public void onSuccess(Response<UserSummaryInfo> result) {
                if (result.get().getCode() == 200) {
                    hostInfo = result.get().getUserinfo();
                    mTvHostName.setText(hostInfo.getU_nickname());
                    ImageLoader build = new ImageLoader.Builder().setThumbnailUrl(hostInfo.getU_icon())
                            .setPlaceholder(R.drawable.icon_photo)
                            .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                            .setTarget(mIvIcon).build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, build);
                    mTvFansNum.setText("粉丝 " + hostInfo.getFollower_number());
                    mTvActNum.setText("活动 " + hostInfo.getActivity_number());
                    // is_exchange picks one of three card button states. 0 shows the greyed,
                    // unclickable label with no background; 1 hides the button and shows
                    // imgHadChange; any other value shows the red, clickable label with its
                    // background.
                    if(hostInfo.getIs_exchange() == 0){
                        mBtnSendCard.setText("已递交");
                        mBtnSendCard.setTextColor(getResources().getColor(R.color.alpha_30_white));
                        mBtnSendCard.setBackgroundResource(0);
                        mBtnSendCard.setClickable(false);
                    }else if(hostInfo.getIs_exchange() == 1){
                        mBtnSendCard.setVisibility(View.GONE);
                        imgHadChange.setVisibility(View.VISIBLE);
                    }else{
                        mBtnSendCard.setText("递名片");
                        mBtnSendCard.setTextColor(getResources().getColor(R.color.main_red));
                        mBtnSendCard.setBackgroundResource(R.drawable.img_send_card_small_red);
                        mBtnSendCard.setClickable(true);
                    }
                    // Seeds isFollowed and the follow button from the server so the first follow
                    // click picks the matching endpoint.
                    if(hostInfo.isIs_follower()){
                        isFollowed = true;
                        mBtnFollow.setSelected(true);
                    }else{
                        isFollowed = false;
                        mBtnFollow.setSelected(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    // action 1 unfollows the user, any other value follows
    public void requestFollowChange(String userId, String url, int action) {
        // The endpoint path comes from the caller. Only a 200 code updates isFollowed and the
        // button, and only the follow branch shows a toast; other codes go to EventBus and leave
        // both unchanged.
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + url);
        request.add("target_userid", userId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    if (action == 1) {
                        isFollowed = false;
                        mBtnFollow.setSelected(false);
                    } else {
                        isFollowed = true;
                        mBtnFollow.setSelected(true);
                        ToastUtils.show("关注成功");
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * Dispatches the five bound click ids. rl_host_card opens the host's profile page with
     * hostUserId passed as the userid extra.
     */
    @Override
    @OnClick({R.id.img_live_back, R.id.btn_send_card, R.id.btn_share_vertical, R.id.rl_host_card, R.id.btn_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_live_back:
                close();
                break;
            case R.id.btn_share_vertical:

                break;
            case R.id.rl_host_card:
                launchActivityWithStringExtra(UserInfoActivity.class, "userid", hostUserId);
                break;
            case R.id.btn_follow:
                if (TextUtils.isEmpty(hostUserId)) {
                    return;
                }
                // isFollowed decides the direction. The action value tells requestFollowChange
                // which state to apply once the request succeeds.
                if (isFollowed) {
                    requestFollowChange(hostUserId, "/users/unfollowUser", 1);
                } else {
                    requestFollowChange(hostUserId, "/users/followUser", 2);
                }
                break;
            case R.id.btn_send_card:
                // The checks run in order: both ids, then the self profile, then card auth equal
                // to 1, then a loaded host profile. Each failure returns without a request, and
                // the auth and host checks also show a toast.
                if (TextUtils.isEmpty(hostUserId) || TextUtils.isEmpty(activityId)) {
                    return;
                }
                if (selfInfo == null) {
                    return;
                }
                if (selfInfo.getU_card_auth() != 1) {
                    ToastUtils.show("请先通过名片认证！");
                    return;
                }
                if (hostInfo != null) {
                    // When is_other_exchange is 0, the host's exchangeid is answered with cx_state
                    // 1 through processCardRequest; otherwise a new exchange request is sent
                    // through onExchangeSuccess.
                    if (hostInfo.getIs_other_exchange() == 0) {
                        processCardRequest(hostInfo.getExchangeid(), 1);
                    } else {

                        onExchangeSuccess();
                    }
                } else {
                    ToastUtils.show("获取主播信息失败！");
                }

                break;
        }
    }

    /**
     * Sends exchangeUserCard to the host for this activity, with cx_type and cx_resource both 0.
     * On 200 the card button takes the same greyed, unclickable styling as is_exchange 0 in
     * loadHostInfo, with its own text.
     */
    public void onExchangeSuccess() {
        CodeRequest cardRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/users/exchangeUserCard");
        cardRequest.add("f_userid", hostUserId);
        cardRequest.add("activityid", activityId);
        cardRequest.add("cx_type", 0);
        cardRequest.add("cx_resource", 0);
        RequestExecutor.getInstance().executeWithActivity(this, cardRequest, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    ToastUtils.show("名片已递出！");
                    mBtnSendCard.setText("已递名片");
                    mBtnSendCard.setBackgroundResource(0);
                    mBtnSendCard.setTextColor(getResources().getColor(R.color.alpha_30_white));
                    mBtnSendCard.setClickable(false);
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }
        });
    }

    /**
     * Posts exchangeid with cx_state set to isAgree. Unlike the other requests here, it runs
     * through execute without the activity and shows a toast on error. On 200 it hides the card
     * button and shows imgHadChange, matching is_exchange 1; the views are null-checked because
     * unbind may have cleared them by then.
     */
    public void processCardRequest(final String exchangeid, int isAgree) {
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/processExchangeCardRequest", RequestMethod.POST);

        request.add("exchangeid", exchangeid);
        request.add("cx_state", isAgree);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    if(mBtnSendCard != null) {
                        mBtnSendCard.setVisibility(View.GONE);
                    }
                    if(imgHadChange != null) {
                        imgHadChange.setVisibility(View.VISIBLE);
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }
        });
    }

}
