/*
 * Shows the details of one wallet transaction: amount, time and payment method come from the
 * launching intent's extras, while the status, order number and sometimes an activity or file name
 * come from a server request. initData reads the extras, fills the fixed fields at once, and
 * switches on the order type to choose the label, the sign ("+" for money coming in, "-" for money
 * going out) and which loader to call. Each loader sends its request through RequestExecutor, tied
 * to this activity, and writes into the same shared TextViews on code 200. On any other code it
 * posts that code as an IntWrapper on the EventBus.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.order.getUserActivityOrderInfo;
import org.lanbenex.qmai.model.order.getUserFileOrderOnfo;
import org.lanbenex.qmai.model.order.getUserOrderInfo;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包中，查看交易详情界面。
 */

public class JiaoYiDetailActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_do_what)
    TextView mTvDoWhat;
    @BindView(R.id.tv_money_info)
    TextView mTvMoneyInfo;
    @BindView(R.id.tv_act_name)
    TextView mTvActName;
    @BindView(R.id.tv_rechage_type_wenzi)
    TextView mTvRechageTypeWenzi;
    @BindView(R.id.tv_rechage_type)
    TextView mTvRechageType;
    @BindView(R.id.tv_creat_time)
    TextView mTvCreatTime;
    @BindView(R.id.tv_dingdan_number)
    TextView mTvDingdanNumber;

    /**
     * Formats with the 24-hour pattern year-month-day hour:minute:second, using the device's
     * default locale and time zone because none is passed.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Replaced from the extras in initData; Bundle.getString returns null when the "orderid" key
     * is absent.
     */
    private String orderId = "";
    private double orderAmount;
    private int orderType;
    private long orderTime;
    private int chargeType;
    /**
     * Indexed directly by the "charge_TYPE" extra: 0 balance, 1 Alipay, 2 WeChat, 3 AppStore. Any
     * value outside 0..3 throws ArrayIndexOutOfBoundsException in initData before the switch runs.
     */
    private String[] chargeTypeNames = {"余额支付", "支付宝", "微信", "AppStore"};
    /**
     * Indexed by the server's o_state in every loader: 0 unpaid, 1 in progress, 2 failed, 3
     * succeeded. A state outside 0..3 throws inside the success callback.
     */
    private String[] orderStateNames = {"未支付", "交易中", "交易失败", "交易成功"};


    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_yi_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("交易详情");
        Bundle bd = getIntent().getExtras();
        // Without extras only the title is set, and every other view keeps its layout text.
        if (bd != null) {
            orderId = bd.getString("orderid");
            // Bundle.getInt returns 0 for a missing key, and 0 matches no case below, so such an
            // intent shows only the amount, time and payment method.
            orderType = bd.getInt("order_TYPE");
            orderTime = bd.getLong("o_time");
            chargeType = bd.getInt("charge_TYPE");
            orderAmount = bd.getDouble("o_amount");
            mTvMoneyInfo.setText(MoneyFormatter.format(orderAmount));
            // orderTime must be epoch milliseconds, since formatTime hands it straight to
            // Date(long). A missing "o_time" gives 0, which is the epoch in the local zone.
            mTvCreatTime.setText(formatTime(dateFormat,orderTime));
            mTvRechageType.setText(chargeTypeNames[chargeType]);
            // Types 1, 2 and 6 use loadOrderInfo; 3, 4, 7 and 9 use loadActivityOrder; 5 and 8 use
            // loadFileOrder; 13 uses loadOrderTheme. Types 10, 11 and 12 send no request, so state
            // and order number keep their layout text. For example, type 7 sets "活动收入", prefixes
            // "+" and loads from the activity income endpoint.
            switch (orderType) {
                case 1:
//                    充值
                    loadOrderInfo(orderId);
                    mTvDoWhat.setText("充值");
                    mTvMoney.setText("+" + MoneyFormatter.format(orderAmount));
                    // Hidden because loadOrderInfo never writes a name into mTvActName.
                    mTvActName.setVisibility(View.GONE);

                    break;
                case 2:
//                    提现
                    loadOrderInfo(orderId);
                    mTvDoWhat.setText("提现");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    mTvActName.setVisibility(View.GONE);
                    break;
                case 3:
//                    赞助
                    mTvDoWhat.setText("打赏主办方");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    // Purchase types 3 and 4 share this endpoint, and income types 7 and 9 share
                    // the income endpoint. All of them parse into getUserActivityOrderInfo.
                    loadActivityOrder(orderId, "/users/getUserActivityOrderInfo");

                    break;
                case 4:
//                    购买活动
                    mTvDoWhat.setText("购买活动");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    loadActivityOrder(orderId, "/users/getUserActivityOrderInfo");

                    break;
                case 5:
//                    购买文档
                    mTvDoWhat.setText("购买文件");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    loadFileOrder(orderId,"/users/getUserFileOrderInfo");
                    break;
                case 6:
//                    购买会员
                    loadOrderInfo(orderId);
                    mTvDoWhat.setText("购买会员");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    mTvActName.setVisibility(View.GONE);

                    break;
                case 7:
//                    活动收入
                    mTvDoWhat.setText("活动收入");
                    mTvMoney.setText("+" + MoneyFormatter.format(orderAmount));
                    loadActivityOrder(orderId, "/users/getUserActivityIncomeInfo");

                    break;
                case 8:
//                    文档收入
                    mTvDoWhat.setText("文档收入");
                    mTvMoney.setText("+" + MoneyFormatter.format(orderAmount));
                    loadFileOrder(orderId, "/users/getUserFileIncomeInfo");
                    break;
                case 9:
//                    打赏收入
                    mTvDoWhat.setText("打赏收入");
                    mTvMoney.setText("+" + MoneyFormatter.format(orderAmount));
                    loadActivityOrder(orderId, "/users/getUserActivityIncomeInfo");

                    break;
                case 10:
                    // Made visible without any text being set or loaded, so the view shows
                    // whatever the layout gives it.
                    mTvDoWhat.setText("导播台使用费");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    mTvActName.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    mTvDoWhat.setText("购买存储空间");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    break;
                case 12:
//                    升级名片
                    mTvDoWhat.setText("升级名片费用");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    break;
                case 13:
//                    活动流量费
                    mTvDoWhat.setText("活动流量费");
                    mTvMoney.setText("-" + MoneyFormatter.format(orderAmount));
                    // The request is asynchronous, so the theme appears in mTvActName only once
                    // its response arrives.
                    loadOrderTheme(orderId);
                    mTvActName.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    @OnClick(R.id.iv_top_back)
    public void onClick() {
        close();
    }


    /**
     * Fetches the basic order record for recharge, withdrawal and membership orders. It fills only
     * the state and the order number.
     */
    public void loadOrderInfo(String orderId) {
        Request<getUserOrderInfo> request = new GsonRequest<getUserOrderInfo>(AnyRTCApplication.serverUrl + "/users/getUserOrderInfo", getUserOrderInfo.class);
        request.add("orderid", orderId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<getUserOrderInfo>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Response<getUserOrderInfo> response) {
                int code = response.get().getCode();
                if (code == 200) {
                    mTvState.setText(orderStateNames[response.get().getOrderinfo().getO_state()]);
                    // The "" + concatenation turns the id into text, and it renders a null id as
                    // "null".
                    mTvDingdanNumber.setText("" + response.get().getOrderinfo().getOrderid());
                } else {
                    // Non-200 codes are not shown here; they are only posted as an IntWrapper on
                    // the default EventBus.
                    EventBus.getDefault().post(new IntWrapper(code));
                }
            }
        });

    }

    /**
     * Requests page 1 with page size 1 of the data-order detail list for this order. The success
     * handler then reads a_theme from the top level of the JSON reply, not from any list inside
     * it.
     */
    public void loadOrderTheme(String orderId) {
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/users/getUserDataOrderDetailList", RequestMethod.POST);
        request.add("orderid", orderId);
        request.add("page_num", 1);
        request.add("page_size", 1);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                // Starts at 0 so the variable is assigned even if getInt throws. A missing "code"
                // or "a_theme" raises JSONException, which is printed, and the view is left
                // unchanged.
                int code = 0;
                try {
                    code = response.get().getInt("code");
                    if (code == 200) {
                        String orderTheme = response.get().getString("a_theme");
                        mTvActName.setText("" + orderTheme);
                    } else {
                        EventBus.getDefault().post(new IntWrapper(code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * url is appended to serverUrl, which lets the same parser and view updates serve both the
     * purchase and the income endpoints.
     */
    public void loadActivityOrder(String orderId, String url) {
        Request<getUserActivityOrderInfo> request = new GsonRequest<getUserActivityOrderInfo>(AnyRTCApplication.serverUrl + url, getUserActivityOrderInfo.class);
        request.add("orderid", orderId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<getUserActivityOrderInfo>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Response<getUserActivityOrderInfo> response) {
                int code = response.get().getCode();
                if (code == 200) {
                    getUserActivityOrderInfo.OrderinfoEntity orderinfo = response.get().getOrderinfo();
                    mTvState.setText(orderStateNames[orderinfo.getO_state()]);
                    mTvDingdanNumber.setText("" + orderinfo.getOrderid());
                    // A null activity name shows as the text "null" because of the string
                    // concatenation.
                    mTvActName.setText("" + orderinfo.getActivity_name());
                } else {
                    EventBus.getDefault().post(new IntWrapper(code));
                }
            }
        });

    }

    /**
     * Same flow as loadActivityOrder, but for file orders, writing the file name into mTvActName.
     */
    public void loadFileOrder(String orderId, String url) {
        Request<getUserFileOrderOnfo> request = new GsonRequest<getUserFileOrderOnfo>(AnyRTCApplication.serverUrl + url, getUserFileOrderOnfo.class);
        request.add("orderid", orderId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<getUserFileOrderOnfo>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Response<getUserFileOrderOnfo> response) {
                int code = response.get().getCode();
                if (code == 200) {
                    getUserFileOrderOnfo.OrderinfoEntity orderinfo = response.get().getOrderinfo();
                    mTvState.setText(orderStateNames[orderinfo.getO_state()]);
                    mTvDingdanNumber.setText("" + orderinfo.getOrderid());
                    mTvActName.setText( orderinfo.getFile_name() );
                } else {
                    EventBus.getDefault().post(new IntWrapper(code));
                }
            }
        });

    }

    /**
     * timeStamp is in milliseconds; the formatter is passed in rather than read from the field.
     */
    public String formatTime(SimpleDateFormat formatter,long timeStamp) {
        return formatter.format(new Date(timeStamp));
    }

}
