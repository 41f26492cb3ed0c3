/*
 * A bottom-sheet dialog for buying one document file, paid from the balance or through WeChat Pay.
 * The file entry, its list position and an IntCallback are passed in at construction. onCreate
 * binds views, registers on EventBus and calls showFileInfo, which fills the price and name and
 * starts the balance fetch. The balance button checks the fetched balance and orders with charge
 * type 0 straight away. The WeChat button orders with type 2 and passes the returned pay info to
 * the WeChat SDK, whose result arrives as an EventBus Message. Success is reported as
 * callback.onValue(position), and server error codes or network errors close the dialog.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.BuyFileBean;
import org.lanbenex.qmai.model.Doc_Bean;
import org.lanbenex.qmai.model.account.myAccountBean;
import org.lanbenex.qmai.ui.live.Guest.doc.IntCallback;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class BuyFileDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_file_amount)
    TextView mTvFileAmount;
    @BindView(R.id.tv_file_name)
    TextView mTvFileName;
    @BindView(R.id.tv_user_money)
    TextView mTvUserMoney;
    @BindView(R.id.tv_dissmiss)
    TextView mTvDissmiss;
    @BindView(R.id.tv_go_recharge)
    TextView mTvGoRecharge;
    /**
     * 参加PPT的postion
     */
    int position = -1;
    /**
     * Receives position after a balance order in state 3 or a WeChat success event.
     */
    IntCallback callback;
    /**
     * Source of the price, name and ids. When it is null, showFileInfo does nothing and the
     * balance button closes the dialog.
     */
    Doc_Bean.FilelistEntity file;
    private Unbinder unbinder;
    private Context context;
    private Subscription subscription;
    private IWXAPI wxApi;
    /**
     * Null until getUserAsset answers with code 200.
     */
    myAccountBean.AssetInfoBean assetInfo;

    /**
     * Only stores references; the views are bound later, in onCreate.
     */
    public BuyFileDialog(@NonNull Context context, Doc_Bean.FilelistEntity file, int position, IntCallback callback) {
        super(context);
        this.context = context;
        this.file = file;
        this.callback = callback;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setWindowAnimations(R.style.AnimBottom);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_buy_file);
        unbinder = ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APP_ID);
        wxApi.registerApp(AppConstants.WECHAT_APP_ID);
        EventBus.getDefault().register(this);
        // This runs after binding because showFileInfo writes to the bound views.
        showFileInfo();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);

    }

    public void showFileInfo() {
        if (file != null) {
            // For a price of 9.9 the amount is appended at 24dp, followed by 元 at 12dp. Using
            // append instead of setText adds to any text the layout already holds.
            SpannableString sp1 = new SpannableString("" + MoneyFormatter.format(file.getFile_price_actual()));
            sp1.setSpan(new AbsoluteSizeSpan(24, true), 0, sp1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvFileAmount.append(sp1);
            SpannableString sp2 = new SpannableString("元");
            sp2.setSpan(new AbsoluteSizeSpan(12, true), 0, sp2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvFileAmount.append(sp2);
            mTvFileName.setText(file.getFile_name());
            // The balance is fetched only when a file is present.
            loadUserAsset();
        }
    }

    public void loadUserAsset() {
        GsonRequest<myAccountBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserAsset", myAccountBean.class);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<myAccountBean>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<myAccountBean> recordsEntityResponse) {
                if (recordsEntityResponse.get().getCode() == 200) {
                    assetInfo = recordsEntityResponse.get().getAssetInfo();
                    if (mTvUserMoney != null)
                        mTvUserMoney.setText(MoneyFormatter.format(assetInfo.getU_asset()) + "元");
                } else {
                    EventBus.getDefault().post(new IntWrapper(recordsEntityResponse.get().getCode()));
                }
            }
        });
    }

    /**
     * msg.what is mapped to EventType by ordinal. On success the dialog shows a toast and reports
     * the position but stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message msg) {
        switch (EventType.values()[msg.what]) {
            case MSG_WECHAT_PAY_SUCCESS:
                ToastUtils.show("支付成功");
                callback.onValue(position);
                break;
            case MSG_WECHAT_PAY_FAILD:
                ToastUtils.show("支付失败");
                break;
            case MSG_WECHAT_PAY_CANCLE:
                ToastUtils.show("取消支付");
                break;
        }
    }

    /**
     * Unlike BuyActivityDialog, wxApi is kept. A second call skips unbind().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        context = null;
    }

    /**
     * The request carries the file's activity id and file id, a 购买文件： content prefix, and
     * o_device_type 0.
     */
    public void buyFile(final int chargeType) {
        GsonRequest<BuyFileBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/buyActivityFile", BuyFileBean.class);
        request.add("activityid", file.getFile_activityid());
        request.add("fileid", file.getFileid());
        request.add("o_content", "购买文件：" + file.getFile_name());
        request.add("o_charge_type", chargeType);
        request.add("o_device_type", 0);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<BuyFileBean>>() {
            @Override
            public void onNext(Response<BuyFileBean> response) {
                if (response.get().getCode() == 200) {
                    // A balance order reports success only in state 3; other states return
                    // silently.
                    if (chargeType == 0) {
                        if (response.get().getOrderinfo().getO_state() == 3) {
                            callback.onValue(position);
                        }
                    } else if (chargeType == 2) {

                        startWechatPay(response.get().getPayinfo());
                    }
                } else {
                    // Error codes are posted on EventBus and then close the dialog; onError closes
                    // it as well.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    dismiss();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismiss();
            }
        });
    }

    /**
     * Both an installed WeChat app and a supported API are required.
     */
    private boolean isWechatAvailable() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(AppConstants.WECHAT_APP_ID);
        return (api.isWXAppInstalled() && api.isWXAppSupportAPI());
    }

    /**
     * Server fields are copied one-to-one into the SDK request; a null pay info gives only a
     * toast.
     */
    private void startWechatPay(BuyFileBean.PayinfoEntity payReq) {
        if (payReq != null) {
            PayReq request = new PayReq();
            request.appId = payReq.getAppid();
            request.partnerId = payReq.getPartnerid();
            request.prepayId = payReq.getPrepayid();
            request.nonceStr = payReq.getNoncestr();
            request.timeStamp = payReq.getTimestamp();
            request.packageValue = payReq.getPackageX();
            request.sign = payReq.getSign();
            wxApi.sendReq(request);
        } else {
            ToastUtils.show("参数异常");
        }
    }

    @Override
    @OnClick({R.id.btn_yue, R.id.ibtn_alipay, R.id.ibtn_wechat, R.id.tv_dissmiss, R.id.tv_go_recharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yue:
                if (assetInfo == null || file == null) {
                    dismiss();
                    ToastUtils.show("请重新操作");
                    return;
                }
                // The comparison is strict. Unlike in BuyActivityDialog, a short balance only
                // shows a toast and no recharge dialog.
                if (assetInfo.getU_asset() < file.getFile_price_actual()) {
                    ToastUtils.show("余额不足！请先充值");
                    return;
                }
                // There is no confirm step; the order goes straight to the server.
                buyFile(0);
                break;
            case R.id.ibtn_alipay:
                ToastUtils.show("暂不支持，敬请期待！");
                break;
            case R.id.ibtn_wechat:
                if (isWechatAvailable()) {
                    buyFile(2);
                } else {
                    ToastUtils.show("未找到微信程序！");
                }

                break;
            case R.id.tv_dissmiss:
                dismiss();
                break;
            case R.id.tv_go_recharge:
                // The activity is started before dismiss(), which sets context to null.
                context.startActivity(new Intent(context, RechargeActivity.class));
                dismiss();
                break;
        }
    }
}
