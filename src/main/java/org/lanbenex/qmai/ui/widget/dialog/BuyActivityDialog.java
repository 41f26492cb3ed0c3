/*
 * A bottom-sheet dialog that lets the user pay for an activity from their account balance or
 * through WeChat Pay. setActivityData stores the price, id and name and starts a balance fetch;
 * show() then places the window at the bottom and fills in the name and price. The balance button
 * compares the fetched balance with the price and opens either a confirm dialog or an
 * insufficient-balance dialog; both share ButtonClickListener, which reads balancePay to choose
 * between a balance order and the recharge screen. The WeChat button orders with charge type 2 and
 * hands the returned pay info to the WeChat SDK; the payment outcome arrives later as an EventBus
 * Message handled by onEventMainThread.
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
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.OrderInfoBean;
import org.lanbenex.qmai.model.account.myAccountBean;
import org.lanbenex.qmai.model.wechatChargeBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListenerAdapter;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class BuyActivityDialog extends Dialog implements View.OnClickListener {

  @BindView(R.id.tv_file_amount) TextView mTvFileAmount;
  @BindView(R.id.tv_file_name) TextView mTvFileName;
  @BindView(R.id.tv_user_money) TextView mTvUserMoney;
  @BindView(R.id.tv_dissmiss) TextView mTvDissmiss;
  @BindView(R.id.tv_go_recharge) TextView mTvGoRecharge;
  @BindView(R.id.tv_title) TextView mTvTitle;
  /**
   * Called with a message and 0 after a balance purchase in state 3 or a WeChat success event.
   */
  PredictingListenerAdapter callback;
  private Unbinder unbinder;
  private Context context;
  /**
   * Overwritten by every loadUserAsset and buyActivity call, so it only refers to the latest
   * request.
   */
  private Subscription subscription;
  /**
   * Created and registered in onCreate, used by startWechatPay, set to null in dismiss.
   */
  private IWXAPI wxApi;
  /**
   * The order returned by the last balance purchase; only o_state 3 is treated as paid.
   */
  private OrderInfoBean orderInfo;
  /**
   * A snapshot from the last getUserAsset answer with code 200, compared against price by the
   * balance button.
   */
  myAccountBean.AssetInfoBean assetInfo;
  /**
   * Set only by setActivityData; it is both displayed and compared against the balance.
   */
  private double price;
  private String activityId = "";
  private String activityName = "";
  /**
   * Holds whichever confirm or insufficient-balance dialog was built last; the tv_no handler and a
   * balance purchase result close it.
   */
  private CommonDialog loadingDialog;
  /**
   * Set when the secondary dialog is built: true for confirm, false for insufficient balance. The
   * shared tv_ok handler then knows whether to buy or to open recharge.
   */
  private boolean balancePay = true;
  /**
   * Only stores references; the views and the WeChat handle do not exist until onCreate runs.
   */
  public BuyActivityDialog(@NonNull Context context, PredictingListenerAdapter callback) {
    super(context);
    this.context = context;
    this.context = context;
    this.callback = callback;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before content is set, so this must stay
    // ahead of setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setWindowAnimations(R.style.AnimBottom);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.dialog_buy_file);
    // Binding must follow setContentView so the lookups find the inflated layout; the Unbinder is
    // kept for dismiss.
    unbinder = ButterKnife.bind(this);
    mTvTitle.setText("购买活动");
    // The SDK handle is registered with the app id here, before startWechatPay can call sendReq on
    // it.
    wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APP_ID);
    wxApi.registerApp(AppConstants.WECHAT_APP_ID);
    // This pairs with the unregister in dismiss; WeChat pay results reach the dialog only while it
    // is registered.
    EventBus.getDefault().register(this);
  }

  @Override
  public void show() {
    super.show();
    // Stretches the window to full width at the bottom, with zero decor padding, so the sheet
    // spans edge to edge.
    WindowManager.LayoutParams p = getWindow().getAttributes();
    p.gravity = Gravity.BOTTOM;
    p.width = WindowManager.LayoutParams.MATCH_PARENT;
    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(p);
    // Name and price are read here, so setActivityData must be called before show(). Otherwise an
    // empty name and a formatted 0 are displayed.
    mTvFileName.setText(activityName);
    mTvFileAmount.setText(MoneyFormatter.format(price));
  }

  /**
   * Stores the data and immediately fetches the balance, so the balance button has assetInfo by
   * the time the fetch answers.
   */
  public void setActivityData(double file_price_actual, String activityid, String activityName) {
    price = file_price_actual;
    this.activityId = activityid;
    this.activityName = activityName;
    loadUserAsset();
  }

  public void loadUserAsset() {
    GsonRequest<myAccountBean> request =
        new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserAsset", myAccountBean.class);
    // On code 200 the balance is stored, and it is written to the view only while the view is
    // bound (the view is null before onCreate and after dismiss).
    subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<myAccountBean>>() {

      @Override public void onError(Throwable e) {
        super.onError(e);
      }

      @Override public void onNext(Response<myAccountBean> recordsEntityResponse) {
        if (recordsEntityResponse.get().getCode() == 200) {
          assetInfo = recordsEntityResponse.get().getAssetInfo();
          if (mTvUserMoney != null)
            mTvUserMoney.setText(MoneyFormatter.format(assetInfo.getU_asset()) + "元");
        } else {
          // Any other code is posted on EventBus as an IntWrapper; the dialog itself does not
          // react to it.
          EventBus.getDefault().post(new IntWrapper(recordsEntityResponse.get().getCode()));
        }
      }
    });
  }

  /**
   * msg.what is taken as an ordinal of EventType. Event types other than the three WeChat results
   * fall through without action, and a success leaves the dialog open.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(Message msg) {
    switch (EventType.values()[msg.what]) {
      case MSG_WECHAT_PAY_SUCCESS:
        callback.onAmountChanged("微信购买成功", 0);
        break;
      case MSG_WECHAT_PAY_FAILD:
        ToastUtils.show("微信支付失败");
        break;
      case MSG_WECHAT_PAY_CANCLE:
        ToastUtils.show("微信支付取消");
        break;
    }
  }

  /**
   * Unregisters from the bus, releases the bindings and clears context, so this instance cannot be
   * shown again. A second call skips unbind().
   */
  @Override public void dismiss() {
    super.dismiss();
    EventBus.getDefault().unregister(this);
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    wxApi = null;
    context = null;
  }

  /**
   * The callers pass chargeType 0 for balance and 2 for WeChat. o_device_type is always sent as 0,
   * and the activity name is sent as the order content.
   */
  private void buyActivity(String activityid, int chargeType, String activityName) {

    Request<wechatChargeBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/buyActivity", wechatChargeBean.class);

    request.add("o_activityid", activityid);
    request.add("o_charge_type", chargeType);
    request.add("o_device_type", 0);
    request.add("o_content", activityName);

    subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<wechatChargeBean>>() {


      @Override public void onNext(Response<wechatChargeBean> response) {
        if (response.get().getCode() == 200) {
          switch (chargeType) {
            case 0:
              orderInfo = response.get().getOrderinfo();
              // For state 3 the handler posts MSG_RECHARGE_SUCCESS, notifies the callback and
              // closes the confirm dialog. MSG_RECHARGE_SUCCESS is not among the cases in this
              // class's handler. Any other state closes the dialog and shows a failure toast.
              if (orderInfo.getO_state() == 3) {
                Message msg = new Message();
                msg.what = EventType.MSG_RECHARGE_SUCCESS.ordinal();
                EventBus.getDefault().post(msg);
                callback.onAmountChanged("余额购买成功", 0);
                if (loadingDialog != null) {
                  loadingDialog.dismiss();
                }
              } else {
                if (loadingDialog != null) {
                  loadingDialog.dismiss();
                }
                ToastUtils.show("购买失败");
              }
              break;
            case 2:
              // Nothing is settled here; the result comes back through onEventMainThread once the
              // WeChat app reports.
              startWechatPay(response.get().getPayinfo());
              break;
            default:
              break;
          }
        } else {
          // No dialog is dismissed on this path, so the confirm dialog stays up.
          EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
        }
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
      }
    });
  }

  /**
   * A separate API instance is created with a null app id and then registered. Both an installed
   * WeChat app and supported API are required.
   */
  private boolean isWechatAvailable() {
    IWXAPI api = WXAPIFactory.createWXAPI(context, null);
    api.registerApp(AppConstants.WECHAT_APP_ID);
    return (api.isWXAppInstalled() && api.isWXAppSupportAPI());
  }

  /**
   * Server fields are copied one-to-one into the SDK request. When the pay info is null, only a
   * toast appears and nothing is sent.
   */
  private void startWechatPay(wechatChargeBean.PayinfoEntity payReq) {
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
  @OnClick({
      R.id.btn_yue, R.id.ibtn_alipay, R.id.ibtn_wechat, R.id.tv_dissmiss, R.id.tv_go_recharge
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_yue:
        // assetInfo stays null until loadUserAsset has answered with code 200. Tapping before that
        // closes the dialog, as in BuyFileDialog.
        if (assetInfo == null) {
          dismiss();
          ToastUtils.show("请重新操作");
          return;
        }
        // The comparison is strict, so a balance of 9.90 against a price of 9.90 proceeds to
        // confirm, while 5.00 against 9.90 opens the insufficient-balance dialog.
        if (assetInfo.getU_asset() < price) {
          showInsufficientBalanceDialog();
          return;
        }
        showConfirmDialog();
        break;
      case R.id.ibtn_alipay:
        ToastUtils.show("暂不支持，敬请期待！");
        break;
      case R.id.ibtn_wechat:
        // Availability is checked first, so no server order is requested when WeChat cannot handle
        // the payment.
        if (isWechatAvailable()) {
          buyActivity(activityId, 2, activityName);
        } else {
          ToastUtils.show("未找到微信程序！");
        }

        break;
      case R.id.tv_dissmiss:
        dismiss();
        break;
      case R.id.tv_go_recharge:
        // The activity is started before dismiss(), because dismiss sets context to null.
        context.startActivity(new Intent(context, RechargeActivity.class));
        dismiss();
        break;
    }
  }

  /**
   * Setting balancePay before building ensures that tv_ok in this dialog places a balance order.
   */
  public void showConfirmDialog() {
    balancePay = true;
    loadingDialog = new CommonDialog.CommonDialogBuilder(context).setLayout(R.layout.dialog_base_layout_two_btn)
        .setCancelable(true)
        .setGravity(Gravity.CENTER)
        .setStyle(R.style.dialog_live_style)
        .setCanceledOnTouchOutside(true)
        .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {

          @Override public void onViewCreated(CommonDialog dialog) {
            TextView content = (TextView) dialog.findViewById(R.id.content);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("确认购买");
            // With a price of 9.9 and the name X, the text reads 以9.90元的价格购买活动"X", assuming
            // MoneyFormatter uses two decimals.
            content.setText("以" + MoneyFormatter.format(price) + "元的" + "价格购买活动\"" + activityName + "\"");
            TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
            tv_ok.setText("购买");
            tv_no.setOnClickListener(new ButtonClickListener());
            tv_ok.setOnClickListener(new ButtonClickListener());
          }
        });
  }

  /**
   * Clearing balancePay makes tv_ok in this dialog open RechargeActivity instead of buying.
   */
  public void showInsufficientBalanceDialog() {
    balancePay = false;
    loadingDialog = new CommonDialog.CommonDialogBuilder(context).setLayout(R.layout.dialog_base_layout_two_btn)
        .setCancelable(true)
        .setGravity(Gravity.CENTER)
        .setStyle(R.style.dialog_live_style)
        .setCanceledOnTouchOutside(true)
        .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {

          @Override public void onViewCreated(CommonDialog dialog) {
            TextView content = (TextView) dialog.findViewById(R.id.content);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("余额不足");
            content.setText("您的余额不足以支付这笔订单，请先充值");
            TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
            tv_ok.setText("去充值");
            tv_no.setText("返回");
            tv_ok.setTextColor(Color.parseColor("#FC4E4E"));
            tv_no.setOnClickListener(new ButtonClickListener());
            tv_ok.setOnClickListener(new ButtonClickListener());
          }
        });
  }

  /**
   * One listener class serves both buttons of either secondary dialog; it branches on the view id,
   * and for tv_ok on balancePay.
   */
  public class ButtonClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_no:
          if (loadingDialog != null) {
            loadingDialog.dismiss();
          }
          break;
        case R.id.tv_ok:
          if (balancePay) {
            // This does not close loadingDialog itself; on the balance path, buyActivity's
            // response closes it.
            buyActivity(activityId, 0, activityName);
          } else {
            context.startActivity(new Intent(context, RechargeActivity.class));
          }
          break;
      }
    }
  }
}
