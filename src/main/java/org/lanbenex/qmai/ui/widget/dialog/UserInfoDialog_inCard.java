/*
 * Bottom-anchored dialog that shows one user's card profile fetched from the server. The
 * constructor stores the target user id and a Glide RequestManager. onCreate, run by the first
 * show, styles the window, inflates the layout and binds the views. show then stretches the window
 * across the bottom and starts loadUserInfo, whose callback fills the views or, on a non-200 code,
 * posts that code on EventBus. dismiss cancels a pending request and then releases the bindings.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.RequestManager;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class UserInfoDialog_inCard extends Dialog {

    private Unbinder unbinder;

    /**
     * Sent as the target_userid form value each time show loads the profile.
     */
    private String targetUserId = "";
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.btn_audio)
    TextView mBtnAudio;
    @BindView(R.id.btn_video)
    TextView mBtnVideo;
    @BindView(R.id.btn_video_meeting)
    TextView mBtnVideoMeeting;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_qianming)
    TextView mTvQianming;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.ll_btns)
    LinearLayout mLlBtns;
    @BindView(R.id.img_auth)
    ImageView imgAuth;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    private UserSummaryInfo userSummary;
    private Context context;
    RequestManager requestManager;
    /**
     * Holds the in-flight request from loadUserInfo so dismiss can cancel it.
     */
    Subscription subscription;

    public UserInfoDialog_inCard(@NonNull Context context, String targetUserId, RequestManager requestManager) {
        super(context);
        this.context = context;
        this.targetUserId = targetUserId;
        this.requestManager = requestManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws; a
        // ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
        setContentView(R.layout.dialog_user_in_card);
        // Binding happens here, so every view field is null until the dialog has been shown once.
        unbinder = ButterKnife.bind(this);
        mLlBtns.setVisibility(View.GONE);
    }


    @OnClick({R.id.btn_audio, R.id.btn_video, R.id.btn_video_meeting, R.id.iv_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_audio:
                break;
            case R.id.btn_video:
                break;
            case R.id.btn_video_meeting:
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The request is cancelled before unbinding so its callback is not delivered into fields
        // that unbind is about to set to null.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void show() {
        // super.show creates the window (running onCreate the first time) before its attributes
        // are changed, and the load starts only after the views are bound.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor view's padding lets MATCH_PARENT reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        loadUserInfo(targetUserId);
    }

    public void loadUserInfo(String userid) {
        // The URL is serverUrl plus a fixed path, and GsonRequest is given UserSummaryInfo.class
        // as the type to read the response into.
        Request<UserSummaryInfo> pharmacyDeviceInfoRequest =
                new GsonRequest<UserSummaryInfo>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo", UserSummaryInfo.class);
        pharmacyDeviceInfoRequest.add("target_userid", userid);
        // Only the latest request is tracked; each call overwrites subscription with the new one.
        subscription = RequestExecutor.getInstance().execute(pharmacyDeviceInfoRequest, new SimpleSubscriber<Response<UserSummaryInfo>>() {

            @Override
            public void onSuccess(Response<UserSummaryInfo> response) {
                userSummary = response.get();
                // Only code 200 fills the card; any other code leaves the views untouched and is
                // posted as an IntWrapper to subscribers of the default EventBus.
                if (userSummary.getCode() == 200) {
                    ImageLoader imageLoaderBuilder = new ImageLoader.Builder()
                            .setThumbnailUrl(userSummary.getUserinfo().getU_icon())
                            .setPlaceholder(R.drawable.icon_photo)
                            .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                            .setTarget(mIvIcon)
                            .build();
                    ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoaderBuilder);
                    mTvCompany.setText(userSummary.getUserinfo().getCard_company());
                    // Adding an empty string turns the value into a String whatever the getter
                    // returns, so setText treats it as text.
                    mTvJob.setText(userSummary.getUserinfo().getCard_position() + "");
                    mTvEmail.setText(userSummary.getUserinfo().getCard_email());
                    mTvPhone.setText(userSummary.getUserinfo().getU_cellphone());
                    mTvName.setText(userSummary.getUserinfo().getCard_name_cn());
                    mTvQianming.setText("昵称： " + userSummary.getUserinfo().getU_nickname());
                    // Only auth_state 3 reveals the badge; within that case, auth_type 0 selects
                    // the person badge and any other value selects the company badge.
                    if (userSummary.getUserinfo().getU_auth_state() == 3) {
                        imgAuth.setVisibility(View.VISIBLE);
                        if (userSummary.getUserinfo().getU_auth_type() == 0)
                            imgAuth.setBackgroundResource(R.drawable.img_persion_auth);
                        else
                            imgAuth.setBackgroundResource(R.drawable.img_company_auth);
                    }
                }else {
                    EventBus.getDefault().post(new IntWrapper(userSummary.getCode()));
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

        });
    }

}
