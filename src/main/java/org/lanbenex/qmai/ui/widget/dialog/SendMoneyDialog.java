/*
 * A tipping dialog for an activity: the user chooses a preset amount or types one, then pays from
 * the account balance or through WeChat. setActivityId stores the activity and fetches the balance
 * into assetInfo, which balance payment requires. onCreate binds the views, registers on EventBus
 * and creates the WeChat API object. A pay click runs validateInput, then requestPayment sends the
 * order with charge type 0 for balance or 2 for WeChat. A balance success is reported straight to
 * the callback, while a WeChat success arrives later as an EventBus Message. The touch, check,
 * click and response handlers share amount, customAmount and orderInfo.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.rest.Request;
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
import org.lanbenex.qmai.model.OrderInfoBean;
import org.lanbenex.qmai.model.account.myAccountBean;
import org.lanbenex.qmai.model.wechatChargeBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.widget.MutiyGroup;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class SendMoneyDialog extends Dialog implements View.OnClickListener, MutiyGroup.CheckedChangeListener {
    private Context context;
    @BindView(R.id.tv_dissmiss) ImageButton mTvDissmiss;
    @BindView(R.id.user_money) TextView mUesrMoney;
    @BindView(R.id.rb_yue) ImageButton mRbYue;
    @BindView(R.id.rb_wechat) ImageButton mRbWechat;
    @BindView(R.id.rb_alipay) ImageButton mRbAlipay;
    @BindView(R.id.gp_money) MutiyGroup mGpMoney;
    @BindView(R.id.rb_1) RadioButton mRb1;
    @BindView(R.id.rb_2) RadioButton mRb2;
    @BindView(R.id.rb_3) RadioButton mRb3;
    @BindView(R.id.rb_4) RadioButton mRb4;
    @BindView(R.id.rb_5) RadioButton mRb5;
    @BindView(R.id.et_money) EditText mEditFreeMoney;
    @BindView(R.id.ll_et_money) LinearLayout mLlEtMoney;

    private Unbinder unbinder;

    private Subscription subscription;
    myAccountBean.AssetInfoBean assetInfo;
    private IWXAPI wxApi;

    /**
     * Empty until setActivityId runs; requestPayment sends it as o_activityid.
     */
    private String activityId = "";
    private int pendingCount = 0;

    /**
     * loadUserAsset may run here before onCreate has bound any views, which is why it null-checks
     * mUesrMoney.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
        loadUserAsset();
    }

    public SendMoneyDialog(Context context, PredictingListenerAdapter callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // Color 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_send_money);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in dismiss. While registered, onEventMainThread gets
        // every Message, including the MSG_RECHARGE_SUCCESS this dialog posts itself, which falls
        // to the default branch.
        EventBus.getDefault().register(this);
        mGpMoney.setOnCheckedChangeListener(this);

        // startWechatPay uses this instance. It is registered with the app id before any sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APP_ID);
        wxApi.registerApp(AppConstants.WECHAT_APP_ID);

        // Decimal-number input only; validateInput checks the digit count after the point.
        mEditFreeMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEditFreeMoney.setOnTouchListener(new View.OnTouchListener() {
            // The count belongs to this listener instance. Returning false lets the EditText still
            // handle the touch itself.
            int tapCount = 0;

            // Every second touch switches from the preset amounts to the custom amount field
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapCount++;
                if (tapCount == 2) {
                    tapCount = 0;
                    mGpMoney.clearCheck();
                    customAmount = true;
                    // Entering custom mode zeroes amount. validateInput replaces it with the
                    // parsed field value before any payment is sent.
                    amount = 0;
                    mLlEtMoney.setSelected(true);
                    mEditFreeMoney.setFocusable(true);
                    mEditFreeMoney.setFocusableInTouchMode(true);
                    mEditFreeMoney.requestFocus();
                    mEditFreeMoney.findFocus();
                }
                return false;
            }
        });
        mEditFreeMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Called when the focus state of a view has changed.
             *
             * @param v        The view whose state has changed.
             * @param hasFocus The new focus state of v.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard whenever the field loses focus, such as when a preset is
                // chosen and the field is made non-focusable.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mEditFreeMoney.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Uses a separate API object created with a null app id. It returns false when WeChat is not
     * installed or the installed version does not support the API.
     */
    private boolean isWechatAvailable() {
        // 判断手机中是否有可用的微信客户端、支付功能
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(AppConstants.WECHAT_APP_ID);
        return wxapi.isWXAppInstalled() && wxapi.isWXAppSupportAPI();
    }

    /**
     * amount is in cents. chargeType 0 pays from the balance and 2 pays through WeChat;
     * o_device_type is fixed at 0. The returned subscription replaces whatever loadUserAsset
     * stored in the same field.
     */
    private void requestPayment(String activityId, long amount, int chargeType, String content) {
        Request<wechatChargeBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/donationActivity", wechatChargeBean.class);
        request.add("o_activityid", activityId);
        request.add("o_amount", amount);
        request.add("o_charge_type", chargeType);
        request.add("o_device_type", 0);
        request.add("o_content", content);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<wechatChargeBean>>() {
            @Override
            public void onError(Throwable e) {
                // A failed request calls callback.onClosed even though the dialog itself is not
                // dismissed here.
                super.onError(e);
                callback.onClosed();
            }

            @Override
            public void onNext(Response<wechatChargeBean> response) {
                if (response.get().getCode() == 200) {
                    switch (chargeType) {
                        case 0:
                            // orderInfo is assigned on balance and WeChat replies. The WeChat
                            // success handler uses whatever this last stored.
                            orderInfo = response.get().getOrderinfo();
                            // On the balance path only O_state 3 counts as completed; other states
                            // show nothing. These calls read the amount field at reply time, not
                            // the parameter that was sent. For example, a 188-cent balance tip in
                            // state 3 posts MSG_RECHARGE_SUCCESS and passes 188 to both callback
                            // methods.
                            if (orderInfo.getO_state() == 3) {
                                Message message = new Message();
                                message.what = EventType.MSG_RECHARGE_SUCCESS.ordinal();
                                EventBus.getDefault().post(message);
                                callback.onAmountChanged("打赏成功", SendMoneyDialog.this.amount);
                                callback.onItemUpdated(orderInfo.getOrderid(), orderInfo.getO_time(), SendMoneyDialog.this.amount);
                            }
                            break;
                        case 2:
                            orderInfo = response.get().getOrderinfo();
                            startWechatPay(response.get().getPayinfo());
                            break;
                    }

                } else {
                    // Non-200 codes are posted as an IntWrapper on EventBus, and the dialog stays
                    // open.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    /**
     * Copies the fields of the server's payinfo into a PayReq. sendReq hands the request to the
     * WeChat app, and the result comes back later as an EventBus Message. A null payinfo shows a
     * toast and sends nothing.
     */
    private void startWechatPay(wechatChargeBean.PayinfoEntity payinfo) {
        if (payinfo != null) {
            PayReq req = new PayReq();
            req.appId = payinfo.getAppid();
            req.partnerId = payinfo.getPartnerid();
            req.prepayId = payinfo.getPrepayid();
            req.nonceStr = payinfo.getNoncestr();
            req.timeStamp = payinfo.getTimestamp();
            req.packageValue = payinfo.getPackageX();
            req.sign = payinfo.getSign();
            wxApi.sendReq(req);
        } else {
            ToastUtils.show("参数异常");
        }
    }

    /**
     * Set by the constructor and used without a null check in the response handlers,
     * onEventMainThread, onClick and dismiss.
     */
    PredictingListenerAdapter callback;
    // Amount in cents
    long amount = 88;
    boolean defaultAmountEnabled = true;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        // message.what holds an EventType ordinal, and values() maps it back. A value outside that
        // range throws ArrayIndexOutOfBoundsException before the switch runs.
        switch (EventType.values()[message.what]) {
            case MSG_WECHAT_PAY_SUCCESS:
                // amount is read when the event arrives. orderInfo can still be null if no order
                // reply has stored one.
                callback.onAmountChanged("打赏成功", amount);
                if (orderInfo != null) {
                    callback.onItemUpdated(orderInfo.getOrderid(), orderInfo.getO_time(), amount);
                }
                break;
            case MSG_WECHAT_PAY_FAILD:
                ToastUtils.show("打赏失败");
                break;
            case MSG_WECHAT_PAY_CANCLE:
                ToastUtils.show("打赏取消");
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After unregistering, later payment Messages no longer reach this dialog.
        // callback.onClosed runs on every dismiss, including the close button and go-recharge.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        callback.onClosed();
        wxApi = null;
        context = null;
    }

    boolean customAmount = false;

    @Override
    public void onCheckedChanged(MutiyGroup group, int checkedId) {
        // Any preset check leaves custom mode, clears the typed text and fixes amount in cents.
        // For example, rb_3 gives 588, which is 5.88 in currency units.
        customAmount = false;
        mLlEtMoney.setSelected(false);
        switch (checkedId) {
            case R.id.rb_1:
                mEditFreeMoney.setFocusable(false);
                mEditFreeMoney.setText("");
                amount = 88;
                break;
            case R.id.rb_2:
                mEditFreeMoney.setFocusable(false);
                mEditFreeMoney.setText("");
                amount = 188;
                break;
            case R.id.rb_3:
                mEditFreeMoney.setFocusable(false);
                mEditFreeMoney.setText("");
                amount = 588;
                break;
            case R.id.rb_4:
                mEditFreeMoney.setFocusable(false);
                mEditFreeMoney.setText("");
                amount = 666;
                break;
            case R.id.rb_5:
                mEditFreeMoney.setFocusable(false);
                mEditFreeMoney.setText("");
                amount = 888;
                break;
        }
    }

    /**
     * Also called from validateInput when assetInfo is still missing. The balance text is shown
     * through MoneyFormatter, and assetInfo is kept for the balance check in onClick.
     */
    public void loadUserAsset() {
        Request<myAccountBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserAsset", myAccountBean.class);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<myAccountBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<myAccountBean> response) {
                if (response.get().getCode() == 200) {
                    if (mUesrMoney != null)
                        mUesrMoney.setText(MoneyFormatter.format(response.get().getAssetInfo().getU_asset()));
                    assetInfo = response.get().getAssetInfo();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    private OrderInfoBean orderInfo;

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_recharge:
                // The callback gets onReset first, then onClosed from dismiss.
                callback.onReset();
                dismiss();
                break;
            case R.id.tv_dissmiss:
                dismiss();
                break;
            case R.id.rb_alipay:
                ToastUtils.show("暂不支持哦~");
                break;
            case R.id.rb_wechat:
                // validateInput returns true to stop the payment. In custom mode it also sets
                // amount, so it must run before amount is sent.
                if (validateInput()) return;
                if (isWechatAvailable()) {
                    requestPayment(activityId, amount, 2, "打赏" + MoneyFormatter.format(amount));
                } else {
                    ToastUtils.show("未检测到微信程序！");
                }
                break;
            case R.id.rb_yue:
                if (validateInput()) return;
                // u_asset and amount are both passed to format, so this compares cents with
                // cents.
                if (assetInfo.getU_asset() < amount) {
                    ToastUtils.show("余额不足");
                    return;
                }
                requestPayment(activityId, amount, 0, "打赏" + MoneyFormatter.format(amount));
                break;
        }
    }

    /**
     * Returns true after showing a toast when the payment must not go ahead. A missing assetInfo
     * starts a reload, so a later tap can pass. Preset amounts skip every check after the first.
     */
    private boolean validateInput() {
        if (assetInfo == null) {
            loadUserAsset();
            ToastUtils.show("获取个人账户失败");
            return true;
        }
        if (customAmount) {
            if (TextUtils.isEmpty(mEditFreeMoney.getText().toString().trim())) {
                ToastUtils.show("请输入金额");
                return true;
            }
            if (mEditFreeMoney.getText().toString().trim().startsWith(".")) {
                ToastUtils.show("金额不合法");
                return true;
            }
            try {
                if (mEditFreeMoney.getText().toString().trim().contains(".")) {
                    // Digits after the point are length minus one minus the point's index.
                    // "12.345" gives 6-1-2=3 and is rejected; "12.34" gives 2 and passes.
                    if (mEditFreeMoney.getText().toString().trim().length() - 1 - mEditFreeMoney.getText().toString().trim().indexOf(".") > 2) {
                        ToastUtils.show("只能输入两位小数");
                        return true;
                    }
                }
            } catch (Exception e) {
                mEditFreeMoney.setText("");
                ToastUtils.show("请重新输入金额");
                return true;
            }
            amount = MoneyFormatter.toCents(mEditFreeMoney.getText().toString().trim());
            // Accepted range is 100 to 200000 cents inclusive. amount already holds the parsed
            // value even when it is rejected here.
            if (amount > 200000) {
                ToastUtils.show("金额不能超过2000元");
                return true;
            }
            if (amount < 100) {
                ToastUtils.show("金额不能小于1元");
                return true;
            }
        }
        return false;
    }
}
