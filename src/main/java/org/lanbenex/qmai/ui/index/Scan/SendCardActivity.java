/*
 * Lets the user exchange business cards with another user, whose id arrives in the "userid" intent
 * extra. initData sizes the card and reads the user's own profile, then loadUserSummary fetches
 * the other user's summary. That response fills the views and sets the button label and the
 * isCardSent/isExchanged flags from is_exchange. A click on the button checks those flags, the
 * user's own card auth value and the other user's is_other_exchange before calling the presenter.
 * Presenter callbacks then update the flags and the label.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.ui.live.usercard.UserCardPresenter;

public class SendCardActivity extends AppBaseActivity implements UserCardPresenter.UserCardView {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nikname)
    TextView tvNikname;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.tv_change)
    TextView tvChange;
    private String userId = "";
    UserSummaryInfo.UserinfoEntity otherUserInfo;
    SelfInfoBean.UserinfoEntity selfUserInfo;
    /**
     * These flags come from the server's is_exchange or from presenter callbacks. Once either one
     * is true, a click on the button only shows a toast.
     */
    boolean isCardSent = false;
    boolean isExchanged = false;
    private UserCardPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast needs the card's parent to be a LinearLayout. The height is 60% of the screen
        // width, so a 1080 px wide screen gives 648 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();
        params.height = (int) ((float) getResources().getDisplayMetrics().widthPixels * 0.6);
        card.setLayoutParams(params);
        // The user's own profile is read once here. It is used to hide the button when the user
        // views their own card and to check card auth when the button is clicked.
        selfUserInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        tvTopTitle.setText("交换名片");
        ivTopBack.setVisibility(View.VISIBLE);
        userId = getIntent().getStringExtra("userid");
        // A missing or empty id closes the screen before any request is made.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("未能获取到该用户id");
            close();
        } else {
            // When the user views their own id, the button is hidden with INVISIBLE, so the layout
            // keeps its space.
            if (selfUserInfo.getUserid().equals(userId)) {
                tvChange.setVisibility(View.INVISIBLE);
            }
            loadUserSummary(userId);
        }
        // onClick and onExchangeDenied both call into this presenter.
        presenter = new UserCardPresenter(this);
    }

    /**
     * Sends target_userid to /users/getUserSummaryInfo through RequestExecutor, tied to this
     * activity. The response is handled in onSuccess.
     */
    public void loadUserSummary(String target_userid) {
        Request<UserSummaryInfo> request = new GsonRequest(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        request.add("target_userid", target_userid);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<UserSummaryInfo>>() {

            @Override
            public void onSuccess(final Response<UserSummaryInfo> response) {
                // Any code other than 200 is posted on the default EventBus as an IntWrapper, and
                // the screen closes.
                if (response.get().getCode() == 200) {
                    otherUserInfo = response.get().getUserinfo();
                    if (otherUserInfo != null) {
                        ImageLoader mImageLoaderConfig = new ImageLoader.Builder()
                                .setUrl(otherUserInfo.getU_icon())
                                .setPlaceholder(R.drawable.icon_photo)
                                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                                .setTarget(ivUserIcon).build();
                        ImageLoaderHelper.getInstance().loadImage(context, requestManager, mImageLoaderConfig);
                        tvCompany.setText(otherUserInfo.getCard_company());
                        tvJob.setText(otherUserInfo.getCard_position());
                        tvName.setText(otherUserInfo.getCard_name_cn());
                        tvNikname.setText(otherUserInfo.getU_nickname());

                        // An is_exchange of 0 shows the card as already sent and 1 as already
                        // exchanged. Any other value leaves the button offering to send the card.
                        if (otherUserInfo.getIs_exchange() == 0) {
                            tvChange.setText("已递交");
                            isCardSent = true;
                        } else if (otherUserInfo.getIs_exchange() == 1) {
                            tvChange.setText("已互换");
                            isExchanged = true;
                        } else {
                            tvChange.setText("递名片");
                        }
                    } else {
                        ToastUtils.show("用户信息为空");
                        close();
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    close();
                }
            }

            // Only the SimpleSubscriber default runs here, so the screen stays open and
            // otherUserInfo stays null.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    @OnClick({R.id.iv_top_back, R.id.tv_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.tv_change:
                // The flags are checked first, so a card that is already sent or exchanged only
                // produces a toast.
                if (isCardSent) {
                    ToastUtils.show("已经递过名片了");
                    return;
                }
                if (isExchanged) {
                    ToastUtils.show("已经互换名片了");
                    return;
                }
                // If selfUserInfo is null, the click does nothing. The exchange goes ahead only
                // when getU_card_auth() is 1; any other value shows showBusinessCardDialog
                // instead.
                if (selfUserInfo != null) {
                    if (selfUserInfo.getU_card_auth() == 1) {
                        // If the summary has not loaded or the request failed, the click does
                        // nothing.
                        if (otherUserInfo == null) {
                            break;
                        }
                        // When is_other_exchange is 0, processExchangeCardRequest is called with
                        // the exchange id and 1. Otherwise exchangeUserCard is called with the
                        // other user's id, an empty string, 0 and 1.
                        if (otherUserInfo.getIs_other_exchange() == 0) {
                            presenter.processExchangeCardRequest(otherUserInfo.getExchangeid(), 1);
                        } else {
                            presenter.exchangeUserCard(otherUserInfo.getUserid(), "", 0,1);
                        }
                    } else {
                        showBusinessCardDialog();
                    }
                }
                break;
        }
    }

    /**
     * This presenter callback marks the card as sent, so later clicks only show a toast.
     */
    @Override
    public void onExchangeSuccess() {
        ToastUtils.show("名片已递出！");
        isCardSent = true;
        tvChange.setText("已递名片");
    }

    /**
     * Falls back to the same processExchangeCardRequest call that is used when is_other_exchange
     * is 0. It reads otherUserInfo, so the summary must already be loaded.
     */
    @Override
    public void onExchangeDenied() {
        presenter.processExchangeCardRequest(otherUserInfo.getExchangeid(), 1);
    }

    /**
     * Sets isExchanged, so any later click on the button only shows a toast.
     */
    @Override
    public void onRequestProcessed() {
        isExchanged = true;
        ToastUtils.show("交换名片成功！");
        tvChange.setText("已交换");
    }

    /**
     * UserCardView requires this method, but this screen shows no follow state, so the body is
     * empty.
     */
    @Override
    public void setFollowing(boolean isFollowing) {

    }
}
