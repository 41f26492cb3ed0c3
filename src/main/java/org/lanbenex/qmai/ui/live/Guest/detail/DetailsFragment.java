/*
 * Shows a live activity's details and its host's profile, and lets the viewer follow the host,
 * hand over a business card or open a host info dialog. setActivity must supply the activity
 * before initViews runs; initViews then requests the host summary from the server, and onResume
 * renders the title, summary, price and start time from the activity. The server response fills
 * hostUserInfo, which the card exchange and icon click paths need, so those paths do nothing until
 * it arrives. Follow and card results come back through the UserCardView callbacks, which update
 * the buttons and post EventBus messages; onEventMainThread applies the same two message types to
 * the buttons.
 */
package org.lanbenex.qmai.ui.live.Guest.detail;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.CenteredImageSpan;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.lanbenex.qmai.ui.live.usercard.UserCardPresenter;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

public class DetailsFragment extends AppBaseFragment implements UserCardPresenter.UserCardView, HostInfoDialog.HomeClickListener {


    @BindView(R.id.txt_live_title)
    TextView mTxtLiveTitle;
    @BindView(R.id.txt_start_time)
    TextView mTxtStartTime;
    @BindView(R.id.txt_details)
    TextView mTxtDetails;
    @BindView(R.id.btn_send_card)
    TextView mBtnSendCard;
    @BindView(R.id.btn_follow)
    ImageButton mBtnFollow;
    @BindView(R.id.tv_is_auth)
    ImageView mTvIsAuth;
    @BindView(R.id.tv_host_name)
    TextView mTvHostName;
    @BindView(R.id.tv_act_num)
    TextView mTvActNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_money)
    TextView mTvMoney;


    /**
     * Icon drawn after the title: the money icon for limit type 1 and the password icon for type
     * 2; for other types it keeps its previous value, which starts as null.
     */
    private CenteredImageSpan limitIconSpan;
    private HostInfoDialog userInfoDialog;
    private UserCardPresenter presenter;
    /**
     * Mirrors the follow button's selected state and decides whether a click on it follows or
     * unfollows.
     */
    private boolean following = false;
    /**
     * True when the activity's host is the current user; it blocks sending a card to oneself.
     */
    private boolean isSelf = false;
    private SelfInfoBean selfInfo;

    @BindView(R.id.iv_had_change)
    ImageView ivHadChange;
    /**
     * Supplied through setActivity; most entry points return early while it is null.
     */
    ActivityList_history activityInfo;
    /**
     * Stays null until loadSummary gets a response with code 200.
     */
    UserSummaryInfo.UserinfoEntity hostUserInfo;
    SelfInfoBean.UserinfoEntity selfUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details;
    }

    /**
     * activityInfo must be set through setActivity before this runs; otherwise nothing loads and
     * presenter stays unset.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (activityInfo == null) return;
        loadSummary(activityInfo.getA_userid());
        selfUserInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        // Compares the host's user id with the current user's id by string equality.
        isSelf = activityInfo.getA_userid().equals(selfUserInfo.getUserid());
        // Created after the summary request is issued; follow and card results come back to this
        // fragment through the UserCardView methods.
        presenter = new UserCardPresenter(this);

        // If this throws, selfInfo stays null, and the host icon click then does nothing.
        try {
            selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        } catch (Exception e) {

        }
    }

    public void setActivity(ActivityList_history activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityInfo == null) return;

        // Renders the activity summary as rich text into the details view; onDestroy clears what
        // RichText holds for this fragment.
        RichText
                .from(activityInfo.getA_summary())
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .autoFix(false)
                .into(mTxtDetails);

        // Limit type 1 also shows the price, formatted by MoneyFormatter with the "元" suffix; type
        // 2 only selects the password icon.
        if (activityInfo.getA_limit_type() == 1) {
            limitIconSpan = new CenteredImageSpan(getActivity(), R.drawable.live_money);
            mTvMoney.setText(MoneyFormatter.format(activityInfo.getA_pay_actual()) + "元");
            mTvMoney.setVisibility(View.VISIBLE);
        } else if (activityInfo.getA_limit_type() == 2) {
            limitIconSpan = new CenteredImageSpan(getActivity(), R.drawable.live_password);
        }

        // Two spaces are appended so the icon span can cover the last one: for the theme "Talk"
        // the text is "Talk  " of length 6, the span covers index 5 to 6, and one plain space
        // stays between the word and the icon.
        String textSpace = activityInfo.getA_theme() + "  ";
        int startIndex = textSpace.length();
        SpannableString spannableString = new SpannableString(textSpace);
        spannableString.setSpan(limitIconSpan, startIndex - 1, startIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The subsequence covers the whole string, so the title gets the text together with its
        // span.
        mTxtLiveTitle.setText(spannableString.subSequence(0, startIndex));

        // Times are shown as month-day and hour:minute in the device's default time zone, for
        // example "03-15 20:30".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        if (!TextUtils.isEmpty(activityInfo.getA_start_time() + "")) {
            // With state 1 and a positive next time, the next time is shown; in every other case
            // the start time is. Both are treated as milliseconds since the epoch, as Date(long)
            // expects.
            if (activityInfo.getA_state() == 1 && activityInfo.getA_next_time() > 0) {
                Date date = new Date(activityInfo.getA_next_time());
                mTxtStartTime.setText(dateFormat.format(date));
            } else {
                Date date = new Date(activityInfo.getA_start_time());
                mTxtStartTime.setText(dateFormat.format(date));

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Handles the follow button, the send-card button and the host icon; the bindings route
        // all three here.
        int id = v.getId();
        if (id == R.id.btn_follow) {
            if (activityInfo == null) return;
            // Following calls the unfollow endpoint with 1; otherwise the follow endpoint is
            // called with 2.
            if (following) {
                presenter.followOrUnfollow(activityInfo.getA_userid(), "/users/unfollowUser", 1);
            } else {
                presenter.followOrUnfollow(activityInfo.getA_userid(), "/users/followUser", 2);
            }
        } else if (id == R.id.btn_send_card) {
            if (activityInfo == null) return;
            if (selfUserInfo == null) return;
            // Shows "You cannot hand a card to yourself" and stops.
            if (isSelf) {
                ToastUtils.show("不能向自己递名片");
                return;
            }
            // Without card auth 1, the host activity's business card dialog is shown instead; the
            // cast requires the fragment to sit in an AppBaseActivity.
            if (selfUserInfo.getU_card_auth() != 1) {
                ((AppBaseActivity) getActivity()).showBusinessCardDialog();
                return;
            }
            // The host summary has not been loaded yet
            if (hostUserInfo == null) return;
            // When is_other_exchange is 0, the host's exchangeid goes to
            // processExchangeCardRequest; any other value sends a new exchange request to the host
            // for this activity, with the activity id as a string.
            if (hostUserInfo.getIs_other_exchange() == 0) {
                presenter.processExchangeCardRequest(hostUserInfo.getExchangeid(), 1);
            } else {
                presenter.exchangeUserCard(activityInfo.getA_userid(), activityInfo.getActivityid() + "", 0, 0);
            }
        } else {
            // The try swallows any exception, such as the one raised while hostUserInfo or
            // activityInfo is still null, so the tap then does nothing.
            try {
                if (id == R.id.fl_icon&&selfInfo!=null) {
                    uesrinfo_dialog_params dialogParams = new uesrinfo_dialog_params(activityInfo.getA_userid(), selfInfo.getUserinfo().getUserid(), hostUserInfo.getUserid(),activityInfo.getActivityid() + "");
                    // The dialog loads its images through the fragment's requestManager, and this
                    // fragment receives its home clicks.
                    userInfoDialog = new HostInfoDialog(getActivity(), true, requestManager);
                    userInfoDialog.setListener(this);
                    userInfoDialog.loadUserSummary(dialogParams, true);
                    userInfoDialog.show();
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Posts target_userid to getUserSummaryInfo; executeWithFragment ties the request to this
     * fragment.
     */
    public void loadSummary(String userId) {
        GsonRequest<UserSummaryInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        request.add("target_userid", userId);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<UserSummaryInfo>>() {
            @Override
            public void onError(Throwable e) {
                // Only the default error handling runs, so the host views stay empty and
                // hostUserInfo stays null.
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<UserSummaryInfo> response) {
                UserSummaryInfo bean = response.get();
                // Other response codes change nothing.
                if (bean.getCode() == 200) {
                    hostUserInfo = bean.getUserinfo();
                    // The host's u_id_name is shown when not empty; otherwise the nickname is.
                    if (!TextUtils.isEmpty(hostUserInfo.getU_id_name())) {
                        mTvHostName.setText(hostUserInfo.getU_id_name());
                    } else {
                        mTvHostName.setText(hostUserInfo.getU_nickname());
                    }
                    // Loads the host's thumbnail as a circle, with a placeholder until it arrives.
                    ImageLoader imageLoader = new ImageLoader.Builder().setThumbnailUrl(hostUserInfo.getU_icon())
                            .setPlaceholder(R.drawable.icon_photo).setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal()).setTarget(mIvIcon).build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader);
                    mTvFansNum.setText("粉丝 " + hostUserInfo.getFollower_number());
                    mTvActNum.setText("活动 " + hostUserInfo.getActivity_number());
                    // Sets the follow flag and the button's selected state together so the next
                    // click picks the right endpoint.
                    if (hostUserInfo.isIs_follower()) {
                        following = true;
                        mBtnFollow.setSelected(true);
                    } else {
                        following = false;
                        mBtnFollow.setSelected(false);
                    }

                    // Auth state 3 shows the badge, with the person icon for auth type 0 and the
                    // company icon for any other type.
                    if (hostUserInfo.getU_auth_state() == 3) {
                        mTvIsAuth.setVisibility(View.VISIBLE);
                        if (hostUserInfo.getU_auth_type() == 0) {
                            mTvIsAuth.setBackgroundResource(R.drawable.img_persion_small);
                        } else
                            mTvIsAuth.setBackgroundResource(R.drawable.img_company_small);
                    }

                    // is_exchange 1 hides the button and shows the exchanged image; 0 shows a
                    // disabled "card sent" button without background; any other value shows the
                    // clickable "send card" button with the red background.
                    if (hostUserInfo.getIs_exchange() == 1) {
                        mBtnSendCard.setVisibility(View.GONE);
                        ivHadChange.setVisibility(View.VISIBLE);
                        ivHadChange.setClickable(false);
                    } else if (hostUserInfo.getIs_exchange() == 0) {
                        mBtnSendCard.setText("已递名片");
                        mBtnSendCard.setClickable(false);
                        mBtnSendCard.setSelected(true);
                        mBtnSendCard.setBackgroundResource(0);
                    } else {
                        mBtnSendCard.setText("递名片");
                        mBtnSendCard.setClickable(true);
                        mBtnSendCard.setSelected(false);
                        mBtnSendCard.setBackgroundResource(R.drawable.btn_send_card_red_bg);
                    }
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Message msg) {
        // msg.what is used as an index into EventType.values(), so it must be an EventType
        // ordinal; a value past the end throws ArrayIndexOutOfBoundsException.
        switch (EventType.values()[msg.what]) {
            case MSG_FOLLOW_UNFOLLOW_SUCCESS:
                // For this type obj must be a Boolean, as setFollowing posts it.
                following = (boolean) msg.obj;
                mBtnFollow.setSelected(following);
                break;
            case MSG_CHANGE_CARD:
                mBtnSendCard.setText("已递名片");
                mBtnSendCard.setClickable(false);
                mBtnSendCard.setSelected(true);
                mBtnSendCard.setBackgroundResource(0);
                break;
        }
    }

    @Override
    public void setFollowing(boolean follow) {
        // Updates the button at once and posts the result; the following field itself changes only
        // in onEventMainThread. The toast "Followed" appears only on follow.
        Message message = new Message();
        message.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
        if (follow) {
            mBtnFollow.setSelected(true);
            message.obj = true;
            ToastUtils.show("关注成功");
        } else {
            mBtnFollow.setSelected(false);
            message.obj = false;
        }
        EventBus.getDefault().post(message);
    }

    @Override
    public void onExchangeSuccess() {
        ToastUtils.show("名片已递出！");
        mBtnSendCard.setText("已递名片");
        mBtnSendCard.setClickable(false);
        mBtnSendCard.setSelected(true);
        mBtnSendCard.setBackgroundResource(0);
        Message message = new Message();
        message.what = EventType.MSG_CHANGE_CARD.ordinal();
        EventBus.getDefault().post(message);
    }

    @Override
    public void onExchangeDenied() {
        // Reuses the host's exchangeid from the summary, so hostUserInfo must already be loaded.
        presenter.processExchangeCardRequest(hostUserInfo.getExchangeid(), 1);
    }

    @Override
    public void onRequestProcessed() {
        ToastUtils.show("交换名片成功！");
        mBtnSendCard.setVisibility(View.GONE);
        ivHadChange.setVisibility(View.VISIBLE);
        ivHadChange.setClickable(false);
    }

    @Override
    public void onHomeClick(String userId) {
        launchActivityWithStringExtra(UserInfoActivity.class, "userid", userId);
        if (userInfoDialog != null)
            userInfoDialog.dismiss();
    }
}
