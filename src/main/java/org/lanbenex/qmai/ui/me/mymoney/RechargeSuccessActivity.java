/*
 * Shows the outcome screen after a recharge. initData reads an OrderInfoBean from the "order"
 * extra and fills in the amount and payment method. It then asks the server for the order's
 * current record, and the returned o_state decides the result text. orderInfo is shared with
 * onClick, which passes the order's fields on to JiaoYiDetailActivity when the detail link is
 * tapped.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.OrderInfoBean;
import org.lanbenex.qmai.model.order.getUserOrderInfo;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

public class RechargeSuccessActivity extends AppBaseActivity {
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_look_detail)
    TextView mTvLookDetail;
    @BindView(R.id.tv_rechage_result)
    TextView mTvRechageResult;
    /**
     * Stays null unless initData finds a serialized "order" extra; onClick checks for null before
     * reading it.
     */
    private OrderInfoBean orderInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderInfo = (OrderInfoBean) extras.getSerializable("order");
            if(orderInfo!=null) {
                // This screen shows o_amount, while the detail screen is handed o_actual_amount.
                mTvMoney.setText(MoneyFormatter.format(orderInfo.getO_amount()));
                // The response arrives later through a callback, so the result text keeps the
                // layout's initial value until then.
                loadOrderInfo(orderInfo.getOrderid());
                // Charge types 0 to 3 each set a label; any other value leaves the layout's text
                // unchanged because there is no default branch.
                switch (orderInfo.getO_charge_type()) {
                    case 0:
                        mTvPayType.setText("余额支付");
                        break;
                    case 1:
                        mTvPayType.setText("支付宝");
                        break;
                    case 2:
                        mTvPayType.setText("微信");
                        break;
                    case 3:
                        mTvPayType.setText("AppleStore");
                        break;
                }
            }
        }
    }

    @Override
    @OnClick({R.id.tv_finish, R.id.tv_look_detail})
    public void onClick(View view) {
        // Both ids are listed in @OnClick, and the binding class forwards clicks on each of them
        // here.
        switch (view.getId()) {
            case R.id.tv_finish:
                close();
                break;
            case R.id.tv_look_detail:
                // If no order was received, tapping the detail link does nothing.
                if (orderInfo != null) {
                    Bundle bundle=new Bundle();
                    bundle.putString("orderid",orderInfo.getOrderid());
                    bundle.putInt("order_TYPE", orderInfo.getO_type());
                    bundle.putLong("o_time", orderInfo.getO_time());
                    bundle.putInt("charge_TYPE", orderInfo.getO_charge_type());
                    bundle.putDouble("o_amount", orderInfo.getO_actual_amount());
                    Intent intent=new Intent(this, JiaoYiDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    public void loadOrderInfo(String orderid) {
        // GsonRequest parses the reply body into getUserOrderInfo; the orderid parameter is added
        // on the next line.
        Request<getUserOrderInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserOrderInfo", getUserOrderInfo.class);
        request.add("orderid", orderid);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<getUserOrderInfo>>() {
            @Override
            public void onError(Throwable e) {
                // Only the base handling runs on failure, so the result text is left as it was.
                super.onError(e);
            }

            @Override
            public void onNext(Response<getUserOrderInfo> infoResponse) {
                // A code of 200 is the success path. State 1 reads as in progress, 2 as failed and
                // 3 as succeeded. Any other state, including 0, reads as unpaid.
                if (infoResponse.get().getCode()== 200) {
                    switch (infoResponse.get().getOrderinfo().getO_state()) {
                        case 1:
                            mTvRechageResult.setText("充值中");
                            break;
                        case 2:
                            mTvRechageResult.setText("充值失败");
                            break;
                        case 3:
                            mTvRechageResult.setText("充值成功");
                            break;
                        default:
                            mTvRechageResult.setText("未支付");
                    }
                    //成功
                } else{
                    // Any non-200 code is posted on the default EventBus inside an IntWrapper,
                    // leaving its handling to subscribers elsewhere.
                    EventBus.getDefault().post(new IntWrapper(infoResponse.get().getCode()));
                }

            }
        });
    }
}
