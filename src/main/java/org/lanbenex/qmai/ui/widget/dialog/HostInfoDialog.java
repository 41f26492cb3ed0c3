/*
 * Shows a profile card for a user in a live room and lets the viewer follow or unfollow them, open
 * their home page, report the room and hand over a business card. The caller first passes the ids
 * to loadUserSummary, which stores them in params and fetches the summary. onCreate runs when the
 * dialog is first shown and reads params to decide which buttons are visible, so loadUserSummary
 * must come before show. Later clicks read the fetched summary and the following flag. onCreate
 * registers with EventBus, requests are collected in compositeSubscription, and dismiss undoes
 * both.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.model.uesrinfo_dialog_params;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HostInfoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    ImageView reportView;
    ImageView avatarView;
    TextView nameView;
    ImageView closeView;
    TextView watchCountView;
    TextView fansCountView;
    ImageButton watchButton;
    /**
     * 职业
     */
    TextView jobView;
    LinearLayout authLayout;
    TextView homeButton;
    /**
     * True when the card describes the room's host. It picks which visibility rules onCreate
     * applies, and loadUserSummary overwrites it.
     */
    private boolean isHostView;
    TextView sendCardView;
    TextView hostView, companyView;
    ImageView exchangedView;
    ImageView authView;
    /**
     * The last successful server reply, null until it arrives; while it is null the home, follow
     * and card clicks do nothing.
     */
    private UserSummaryInfo summary;
    /**
     * Whether the viewer follows this user. It starts from the summary and flips when toggleFollow
     * succeeds, and it decides which endpoint the follow button calls.
     */
    private boolean following;
    private int pendingState = -1;
    Subscription subscription;
    /**
     * Holds the summary and follow requests so that dismiss can cancel them together.
     */
    private CompositeSubscription compositeSubscription;
    public HomeClickListener listener;
    uesrinfo_dialog_params params;
    RequestManager requestManager;

    public interface HomeClickListener {
        void onHomeClick(String userId);
    }

    /**
     * isHost is only a starting value, because loadUserSummary replaces it. The RequestManager is
     * handed to the image loader when the avatar is fetched.
     */
    public HostInfoDialog(Context context, boolean isHost, RequestManager manager) {
        super(context);
        this.context = context;
        isHostView = isHost;
        requestManager = manager;
    }

    public void setListener(HomeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_live_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_host_info);
        // Created here as well as in loadUserSummary, so it exists whichever of the two runs
        // first.
        if (compositeSubscription == null) compositeSubscription = new CompositeSubscription();
        reportView = (ImageView) findViewById(R.id.img_peport);
        reportView.setOnClickListener(this);
        authView = (ImageView) findViewById(R.id.img_auth);
        avatarView = (ImageView) findViewById(R.id.img_user_icon);
        nameView = (TextView) findViewById(R.id.img_user_name);
        closeView = (ImageView) findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
        watchCountView = (TextView) findViewById(R.id.txt_watch_num);
        fansCountView = (TextView) findViewById(R.id.txt_fans_num);
        watchButton = (ImageButton) findViewById(R.id.btn_watch);
        jobView = (TextView) findViewById(R.id.tv_jobs);
        authLayout = (LinearLayout) findViewById(R.id.ll_is_auth);
        homeButton = (TextView) findViewById(R.id.btn_home);
        sendCardView = (TextView) findViewById(R.id.send_card);
        hostView = (TextView) findViewById(R.id.tv_is_host);
        companyView = (TextView) findViewById(R.id.tv_company);
        exchangedView = (ImageView) findViewById(R.id.iv_had_change);
        homeButton.setOnClickListener(this);
        sendCardView.setOnClickListener(this);
        watchButton.setOnClickListener(this);
        // This registration is paired with the unregister in dismiss. showOtherCode is the
        // subscriber method that lets it succeed.
        EventBus.getDefault().register(this);
        // On the host's own card (hostid equals selfid) the report, follow, home and card buttons
        // are all hidden. On another person's host card, report, home and follow are shown, and
        // the card button is left as it is.
        if (isHostView) {
            if (hostView != null) hostView.setVisibility(View.VISIBLE);
            if (reportView != null) {
                if (params.hostid.equals(params.selfid)) {
                    reportView.setVisibility(View.GONE);
                    watchButton.setVisibility(View.GONE);
                    homeButton.setVisibility(View.GONE);
                    sendCardView.setVisibility(View.GONE);
                } else {
                    reportView.setVisibility(View.VISIBLE);
                    homeButton.setVisibility(View.VISIBLE);
                    watchButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-host card is set up in two passes: the host-is-self check sets home and card,
            // then the user-is-self check overrides them. Example: the viewer is the host looking
            // at a guest, so home and card are first hidden; userid then differs from selfid, so
            // follow and card become visible again while home stays hidden.
            if (homeButton != null) {
                if (params.hostid.equals(params.selfid)) {
                    sendCardView.setVisibility(View.GONE);
                    homeButton.setVisibility(View.GONE);
                }else{
                    sendCardView.setVisibility(View.VISIBLE);
                    homeButton.setVisibility(View.VISIBLE);
                }
                // Reporting is offered only on host cards.
                reportView.setVisibility(View.GONE);
                if (params.userid.equals(params.selfid)) {
                    watchButton.setVisibility(View.GONE);
                    sendCardView.setVisibility(View.GONE);
                    homeButton.setVisibility(View.GONE);
                } else {
                    watchButton.setVisibility(View.VISIBLE);
                    sendCardView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Reads the viewer's own profile from the application's data manager. The send_card click uses
     * it to require that the viewer's card is verified.
     */
    public SelfInfoBean.UserinfoEntity getSelfUserinfo() {
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }

    /**
     * Stores the ids and host flag for onCreate and the click handlers, then requests
     * getUserSummaryInfo for param.userid and fills the views from the reply. A code other than
     * 200 is posted to EventBus as an IntWrapper instead of updating the UI. Network errors only
     * reach the base subscriber.
     */
    public void loadUserSummary(uesrinfo_dialog_params param, boolean isH) {
        params = param;
        isHostView = isH;
        Request request = new GsonRequest<>(AnyRTCApplication
                .serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        request.add("target_userid", param.userid);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<UserSummaryInfo>>() {
            @Override
            public void onSuccess(Response<UserSummaryInfo> response) {
                summary = response.get();
                if (summary.getCode() == 200) {
                    ImageLoader lay = new ImageLoader.Builder()
                            .setThumbnailUrl(summary.getUserinfo().getU_icon())
                            .setPlaceholder(R.drawable.icon_photo)
                            .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                            .setTarget(avatarView)
                            .build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, lay);
                    if (watchCountView != null) {
                        if (watchCountView != null) {
                            if (nameView != null) {
                                // Concatenating with an empty string turns the numeric follower
                                // and following counts into text.
                                fansCountView.setText("" + summary.getUserinfo().getFollower_number());
                                watchCountView.setText("" + summary.getUserinfo().getFollowing_number());
                                // With is_exchange 1 the name from the card is shown; otherwise
                                // the nickname is shown.
                                if (summary.getUserinfo().getIs_exchange() == 1) {
                                    nameView.setText("" + summary.getUserinfo().getCard_name_cn());
                                } else {
                                    nameView.setText("" + summary.getUserinfo().getU_nickname());
                                }
                            }
                        }
                    }
                    // Position and company appear only when the card is verified (u_card_auth 1),
                    // and each only when it is non-empty; otherwise they keep their layout
                    // visibility.
                    if (summary.getUserinfo().getU_card_auth() == 1) {
                        authLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(summary.getUserinfo().getCard_position())) {
                            jobView.setVisibility(View.VISIBLE);
                            jobView.setText(summary.getUserinfo().getCard_position());
                        }
                        if (!TextUtils.isEmpty(summary.getUserinfo().getCard_company())) {
                            companyView.setVisibility(View.VISIBLE);
                            companyView.setText(summary.getUserinfo().getCard_company());
                        }
                    } else {
                        authLayout.setVisibility(View.GONE);
                    }
                    // Auth state 3 shows a badge: type 0 gets the personal badge, and any other
                    // type gets the company badge.
                    if (summary.getUserinfo().getU_auth_state() == 3) {
                        authView.setVisibility(View.VISIBLE);
                        if (summary.getUserinfo().getU_auth_type() == 0) {
                            authView.setBackgroundResource(R.drawable.img_persion_auth);
                        } else {
                            authView.setBackgroundResource(R.drawable.img_company_auth);
                        }
                    }
                    // Sets the follow state that both the button's selected look and the next
                    // follow click depend on.
                    following = summary.getUserinfo().isIs_follower();
                    if (following) {
                        if (watchButton != null) watchButton.setSelected(true);
                    } else {
                        if (watchButton != null) watchButton.setSelected(false);
                    }

                    // is_exchange picks the card button's state. With 1 the button is hidden, and
                    // the exchanged badge is shown unless the card is the viewer's own. With 0 the
                    // button shows the greyed, unclickable 已递名片 (card sent) label. Any other value
                    // shows the clickable red 递名片 (send card) button.
                    if (summary.getUserinfo().getIs_exchange() == 1) {
                        if (param.userid.equals(param.selfid)) {
                            exchangedView.setVisibility(View.GONE);
                            sendCardView.setVisibility(View.GONE);
                        } else {
                            exchangedView.setVisibility(View.VISIBLE);
                            sendCardView.setVisibility(View.GONE);
                        }
                    } else if (summary.getUserinfo().getIs_exchange() == 0) {
                        sendCardView.setText("已递名片");
                        sendCardView.setClickable(false);
                        sendCardView.setBackground(null);
                        sendCardView.setTextColor(context.getResources().getColor(R.color.message_list_v_text));
                    } else {
                        sendCardView.setText("递名片");
                        sendCardView.setClickable(true);
                        sendCardView.setBackground(context.getResources().getDrawable(R.drawable.btn_send_card_red_bg));
                        sendCardView.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(summary.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        // The request is already running at this point; adding it to the composite lets dismiss
        // cancel it.
        if (compositeSubscription == null) compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(subscription);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                if (summary != null && listener != null) {
                    listener.onHomeClick(summary.getUserinfo().getUserid());
                }
                break;
            case R.id.img_peport:
                ReportHostDialog reportDialog = new ReportHostDialog(context);
                reportDialog.showForActivity(params.activityid);
                break;
            // Uses the cached following flag: when following, unfollowUser is called with action
            // 1, otherwise followUser with action 2. Nothing happens before the summary has
            // arrived.
            case R.id.btn_watch:
                if (summary == null) {
                    break;
                }
                if (following) {
                    toggleFollow(summary.getUserinfo().getUserid(), "/users/unfollowUser", 1);
                } else {
                    toggleFollow(summary.getUserinfo().getUserid(), "/users/followUser", 2);
                }
                break;
            // A card exchange needs the summary, params, the viewer's own profile and a verified
            // card of the viewer's own (u_card_auth 1). If any is missing it stops; in the last
            // case a toast asks the viewer to verify their card first.
            case R.id.send_card:
                if (summary == null) return;
                if (params == null) return;
                if (getSelfUserinfo() == null) {
                    return;
                }
                if (getSelfUserinfo().getU_card_auth() != 1) {
                    ToastUtils.show("您未通名片认证，请先去认证");
                    return;
                }

                // When is_other_exchange is 0, the existing exchangeid is processed with cx_state
                // 1. Any other value sends a new exchange request to this user for
                // params.activityid.
                if (summary.getUserinfo().getIs_other_exchange() == 0) {
                    processExchangeCard(summary.getUserinfo().getExchangeid(), 1);
                } else {
                    exchangeUserCard(summary.getUserinfo().getUserid(), params.activityid);
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * Posts exchangeid and cx_state to processExchangeCardRequest. On code 200 the exchanged badge
     * replaces the card button. Any other code is posted as an IntWrapper, and a network error
     * shows a toast.
     */
    public void processExchangeCard(String exchangeid, final int cx_state) {
        CodeRequest request = new CodeRequest(AnyRTCApplication
                .serverUrl + "/users/processExchangeCardRequest", RequestMethod.POST);
        request.add("exchangeid", exchangeid);
        request.add("cx_state", cx_state);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    exchangedView.setVisibility(View.VISIBLE);
                    sendCardView.setVisibility(View.GONE);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOtherCode(IntWrapper code) {
    }

    /**
     * Asks the server to exchange cards with f_userid, with cx_type and cx_resource fixed at 0. On
     * 200 it broadcasts MSG_CHANGE_CARD as an Android Message over EventBus. It then turns the
     * button into the same greyed 已递名片 label that loadUserSummary uses for is_exchange 0.
     */
    public void exchangeUserCard(String f_userid, String activityid) {
        CodeRequest request = new CodeRequest(AnyRTCApplication
                .serverUrl + "/users/exchangeUserCard");
        request.add("f_userid", f_userid);
        request.add("activityid", activityid);
        request.add("cx_type", 0);
        request.add("cx_resource", 0);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    Message message = new Message();
                    message.what = EventType.MSG_CHANGE_CARD.ordinal();
                    EventBus.getDefault().post(message);

                    sendCardView.setText("已递名片");
                    sendCardView.setClickable(false);
                    sendCardView.setBackground(null);
                    sendCardView.setTextColor(context.getResources().getColor(R.color.message_list_v_text));
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    /**
     * Calls the given follow or unfollow path for userId; action 1 means unfollow and any other
     * value means follow. On code 200 the following flag and the button's selected state change
     * together, and MSG_FOLLOW_UNFOLLOW_SUCCESS is posted with the new flag as obj. Only a follow
     * shows the 关注成功 (followed) toast. Any other code is posted as an IntWrapper.
     */
    public void toggleFollow(String userId, String url, final int action) {
        Request request = new CodeRequest(AnyRTCApplication
                .serverUrl + url);
        request.add("target_userid", userId);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    Message message = new Message();
                    message.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();

                    if (action == 1) {
                        following = false;
                        watchButton.setSelected(false);
                        message.obj = following;
                    } else {
                        following = true;
                        watchButton.setSelected(true);
                        message.obj = following;
                        ToastUtils.show("关注成功");
                    }
                    EventBus.getDefault().post(message);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
        // Relies on compositeSubscription already existing, which requires that onCreate or
        // loadUserSummary has run.
        compositeSubscription.add(subscription);

    }

    /**
     * Unregisters from EventBus and clears the composite, which unsubscribes each request it holds
     * and empties it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        compositeSubscription.clear();

    }
}
