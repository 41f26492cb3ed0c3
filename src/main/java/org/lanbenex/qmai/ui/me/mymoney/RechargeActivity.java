/*
 * Shows recharge products and an optional discount strategy, lets the user pick a product or type
 * a custom amount, and works out any gift or deduction before opening RechargeDetailActivity.
 * initData wires the amount field, both lists and their click handlers, then calls
 * requestRechargeProducts. On a 200 response that request stores rechargeBean and calls
 * onExchangeSuccess, which fills the adapters and sets the default selection. The fields
 * selectedProduct, selectedPrice, selectedStrategy and moneyInputted are shared state: the click
 * handlers write them, and onClick and goToRecharge read them. onClick must copy a typed amount
 * into selectedPrice before it calls goToRecharge, which passes five values in a Bundle under keys
 * the detail screen reads back.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ProductlistEntity;
import org.lanbenex.qmai.model.RechargeProductBean;
import org.lanbenex.qmai.model.StrategyinfoEntity;
import org.lanbenex.qmai.ui.me.mymoney.recharge.RechargeProductAdapter;
import org.lanbenex.qmai.ui.me.mymoney.recharge.RechargeStrategyAdapter;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

/**
 * Function: 充值页面
 */

public class RechargeActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.rv_strategyinfo)
    RecyclerView mRvStrategyinfo;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.ll_youhui)
    LinearLayout mLlYouhui;
    /**
     * Holds the last successful product-list response; onExchangeSuccess reads it without a null
     * check, so it is set just before that call.
     */
    RechargeProductBean rechargeBean;
    /**
     * True when the response's first_recharge flag equals 1; it picks the default product and
     * strategy and is checked again in goToRecharge before any discount is given.
     */
    boolean firstRecharge;
    private RechargeProductAdapter productAdapter;
    private RechargeStrategyAdapter strategyAdapter;
	
	private long lastClickTime = 0;

    /**
     * Set when the amount field takes over from the product grid and cleared when a product is
     * tapped; onClick parses the typed amount only while it is true.
     */
    private boolean moneyInputted = false;
    /**
     * Overwritten by the typed amount in onClick, so it can differ from selectedProduct's own
     * price.
     */
    private double selectedPrice = 0;  //选中框的价格
    /**
     * Not cleared when switching to a custom amount, so a typed amount is still sent with the id
     * of the last picked product.
     */
    private ProductlistEntity selectedProduct = null;
    /**
     * Non-null only while the strategy row is checked; null makes goToRecharge send zero gift and
     * zero deduction.
     */
    private StrategyinfoEntity selectedStrategy = null;


    @BindView(R.id.btn_top_right2)
    ImageButton btnTopRight2;

    // 过滤输入小数点后两位以后的数字
    InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null accepts the edit as typed; an empty source is a deletion and always
            // passes.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            // Only text inserted after an existing dot is limited; typing before the dot, or into
            // a field with no dot, passes through.
            if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                String dotValue = splitArray[1];
                // Trace: dest "1.23" gives dotValue "23" and diff 1, so a one-character insert is
                // cut to nothing; dest "1.2" gives diff 0 and the next digit is kept, which caps
                // the fraction at two digits.
                int diff = dotValue.length() + 1 - 2;//说明已经超过2位小数了
                if (diff > 0) {
                    // Trims diff characters off the end of the inserted text.
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData(Bundle bundle) {
        mTvTopTitle.setText("充值");
        mIvTopBack.setVisibility(View.VISIBLE);
        btnTopRight2.setVisibility(View.VISIBLE);
        btnTopRight2.setImageResource(R.drawable.img_help);


        // The decimal flag lets the keyboard offer a dot; amountFilter then limits the digits
        // after it.
        mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtMoney.setFilters(new InputFilter[]{amountFilter});

        productAdapter = new RechargeProductAdapter();
        strategyAdapter = new RechargeStrategyAdapter();

        // Tapping the strategy row toggles its checked flag and mirrors it into selectedStrategy,
        // redrawing only that row.
        strategyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(((StrategyinfoEntity)strategyAdapter.getItem(position)).isChecked()){
                    ((StrategyinfoEntity)strategyAdapter.getItem(position)).setChecked(false);
                    strategyAdapter.notifyItemChanged(position);
                    selectedStrategy = null;
                }else{
                    ((StrategyinfoEntity)strategyAdapter.getItem(position)).setChecked(true);
                    strategyAdapter.notifyItemChanged(position);
                    selectedStrategy = (StrategyinfoEntity)strategyAdapter.getItem(position);
                }

            }
        });


        // Strategies stack in one column; products sit in a three-column grid.
        mRvStrategyinfo.setLayoutManager(new LinearLayoutManager(context));
        GridLayoutManager mgr = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        mRvProduct.setLayoutManager(mgr);
        // Picking a product cancels any custom amount: the field is emptied, the product's
        // original price becomes selectedPrice, and the soft keyboard is hidden.
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // 点选之后，清空自定义输入金额的内容
                mEtMoney.clearFocus();
                mEtMoney.setSelected(false);
                mEtMoney.setText("");
                selectedProduct = (ProductlistEntity)productAdapter.getItem(position);
                selectedPrice = selectedProduct.getP_price_original();
                moneyInputted = false;


                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Highlights the picked cell; selectPosition(-1) in the touch listener clears the
                // highlight.
                productAdapter.selectPosition(position);
            }
        });

        mRvProduct.setAdapter(productAdapter);
        mRvStrategyinfo.setAdapter(strategyAdapter);
        // Called after both adapters are attached, so onExchangeSuccess has lists to fill.
        requestRechargeProducts();


        // Counts every touch event on the field, and each second one switches to custom input by
        // clearing the grid selection and setting moneyInputted. A press and its release arrive as
        // separate events, so one tap can reach the count of two.
        mEtMoney.setOnTouchListener(new View.OnTouchListener() {
            int tapCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapCount++;
                if (tapCount == 2) {
                    tapCount = 0;

                    // 切换为自定义输入金额，取消产品的选中
                	productAdapter.selectPosition(-1);
                    moneyInputted = true;

                    mEtMoney.setSelected(true);
                }
                // Returning false leaves the event to the EditText, so focus and cursor handling
                // still work.
                return false;
            }
        });

    }


    /**
     * Runs only after a 200 response has filled rechargeBean. The product list is used only when
     * it has more than one entry; with one entry or none, the grid stays empty and no product is
     * preselected.
     */
    public void onExchangeSuccess() {
        firstRecharge = rechargeBean.getFirst_recharge() == 1;

        List<ProductlistEntity> productlist = rechargeBean.getProductlist();
        if (productlist != null && productlist.size() > 1) {
            productAdapter.setNewData(productlist);

            // 设置默认选中的金额
            if (firstRecharge) {
                // On a first recharge, each product priced exactly 10000 is selected in turn, so
                // the last match wins; with no match, nothing is preselected.
                for (int i = 0; i < productlist.size(); i++) {

                    // 如果有金额等于10000，就默认选中金额
                    if (productlist.get(i).getP_price_original() == 10000.00) {
                        productAdapter.selectPosition(i);
                        selectedProduct = (ProductlistEntity) productAdapter.getItem(i);
                        selectedPrice = selectedProduct.getP_price_original();
                    }
                }

                // In both branches the list's last entry is removed after the list has been handed
                // to the adapter.
                productlist.remove(productlist.size()-1);
            } else {
                // Users who are not on a first recharge get the first product preselected.
                productAdapter.selectPosition(0);
                selectedProduct = (ProductlistEntity) productAdapter.getItem(0);
                selectedPrice = selectedProduct.getP_price_original();

                productlist.remove(productlist.size()-1);
            }

        }


        List<StrategyinfoEntity> strategyList = new ArrayList<>();
        // Without a strategy the discount section is hidden and the strategy list is left empty.
        if (rechargeBean.getStrategyinfo() == null) {
            // 无优惠
            mLlYouhui.setVisibility(View.GONE);
        } else {

            // Only first-time users get the strategy pre-checked; others see it unchecked and must
            // tap it.
            if (firstRecharge) {
                selectedStrategy = rechargeBean.getStrategyinfo();
                rechargeBean.getStrategyinfo().setChecked(true);
            } else {
                rechargeBean.getStrategyinfo().setChecked(false);
                selectedStrategy = null;
            }

            strategyList.add(rechargeBean.getStrategyinfo());
            strategyAdapter.setNewData(strategyList);

        }
    }


    public void requestRechargeProducts() {
        GsonRequest<RechargeProductBean> request = new GsonRequest<RechargeProductBean>(AnyRTCApplication.serverUrl + "/users/getUserRechargeProductList", RechargeProductBean.class);
        // Errors go to the base subscriber; a non-200 code is posted on the EventBus wrapped in
        // IntWrapper.
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<RechargeProductBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<RechargeProductBean> response) {
                if (response.get().getCode() == 200) {
                    // code: 200 -> 成功
                    rechargeBean = response.get();
                    onExchangeSuccess();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }


    /**
     * Builds the Bundle for RechargeDetailActivity from the current selection. Without a strategy
     * the full price is paid and gift and deduction are zero. With one, four checks may stop with
     * a toast before the amounts are computed.
     */
    public void goToRecharge() {

        if (selectedStrategy == null) {
            // 无优惠策略，无优惠
            if( selectedProduct == null){
                ToastUtils.show( "未能获取到充值产品信息!请返回重试");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + selectedProduct.getProductid());
            bundle.putDouble("o_grant_amount", 0);
            bundle.putDouble("a_mount", selectedPrice);
            bundle.putDouble("o_dis_amount", 0);
            bundle.putDouble("o_actual_amount", selectedPrice);
            launchActivityWithBundle(RechargeDetailActivity.class, bundle);
        } else {
            // 有优惠策略，计算优惠
        	
        	if( selectedProduct == null){
                ToastUtils.show( "未能获取到充值产品信息!请返回重试");
                return;
            }

            // A checked strategy is refused for users who are not on their first recharge.
            if (!firstRecharge) {
                ToastUtils.show("首次充值的用户才能享受此优惠，更多优惠活动，敬请期待！");
                return;
            }

            // 选择的礼包所属优惠策略类型需与优惠策略类型相等
            if (selectedProduct.getStgy_type() != selectedStrategy.getStgy_type()) {
                ToastUtils.show("该充值产品不符合优惠策略类型！");
                return;
            }

            //充值金额需大于等于优惠策略的最小处理金额
            if (selectedPrice < selectedStrategy.getStgy_min_amount()) {
                ToastUtils.show("充值金额小于优惠策略！");
                return;
            }

            //计算优惠金额
            double discountAmount = 0;
            double actualAmount = 0;
            double grantAmount = 0;
            // count is how many whole minimum steps the price covers, so count * min is the price
            // rounded down to a multiple of the minimum: a price of 550 with a minimum of 100
            // gives count 5 and a base of 500.
            int count = (int) (selectedPrice / selectedStrategy.getStgy_min_amount());
            // Types 0 and 1 give a gift on top, so the user pays the full price and grantAmount is
            // extra; any other type is deducted from what is paid.
            if (selectedStrategy.getStgy_type() == 0 || selectedStrategy.getStgy_type() == 1) {
                // 赠送
                actualAmount = selectedPrice;
                // The op symbol sets how the strategy's discount amount combines with the base: 0
                // adds, 1 subtracts, 2 multiplies. The result is capped at the strategy's max
                // amount, and an unknown symbol leaves grantAmount at 0.
                switch (selectedStrategy.getStgy_type_op_symbol()) {
                    case 0:
                        // +
                        grantAmount = count * selectedStrategy.getStgy_min_amount() + selectedStrategy.getStgy_discount_amount() > selectedStrategy.getStgy_max_dis_amount() ? selectedStrategy.getStgy_max_dis_amount() : (count * selectedStrategy.getStgy_min_amount() + selectedStrategy.getStgy_discount_amount());
                        break;
                    case 1:
                        // -
                        grantAmount = count * selectedStrategy.getStgy_min_amount() - selectedStrategy.getStgy_discount_amount() > selectedStrategy.getStgy_max_dis_amount() ? selectedStrategy.getStgy_max_dis_amount() : (count * selectedStrategy.getStgy_min_amount() - selectedStrategy.getStgy_discount_amount());
                        break;
                    // Example: a base of 500 with a discount amount of 0.1 gives 50, kept under a
                    // max of 80; a base of 1000 would give 100, cut to 80.
                    case 2:
                        // *
                        grantAmount = count * selectedStrategy.getStgy_min_amount() * selectedStrategy.getStgy_discount_amount() > selectedStrategy.getStgy_max_dis_amount() ? selectedStrategy.getStgy_max_dis_amount() : count * selectedStrategy.getStgy_min_amount() * selectedStrategy.getStgy_discount_amount();
                        break;
                }

            } else {
                // 金额抵扣
                grantAmount = 0;
                // Same formulas as the gift branch, but the result is a deduction; an unknown
                // symbol leaves it at 0.
                switch (selectedStrategy.getStgy_type_op_symbol()) {
                    case 0:
                        // +
                        discountAmount = count * selectedStrategy.getStgy_min_amount() + selectedStrategy.getStgy_discount_amount() > selectedStrategy.getStgy_max_dis_amount() ? selectedStrategy.getStgy_max_dis_amount() : (count * selectedStrategy.getStgy_min_amount() + selectedStrategy.getStgy_discount_amount());
                        break;
                    case 1:
                        // -
                        discountAmount = count * selectedStrategy.getStgy_min_amount() - selectedStrategy.getStgy_discount_amount() > selectedStrategy.getStgy_max_dis_amount() ? selectedStrategy.getStgy_max_dis_amount() : (count * selectedStrategy.getStgy_min_amount() - selectedStrategy.getStgy_discount_amount());
                        break;
                    case 2:
                        // *
                        discountAmount = count * selectedStrategy.getStgy_min_amount() * selectedStrategy.getStgy_discount_amount() > selectedStrategy.getStgy_max_dis_amount() ? selectedStrategy.getStgy_max_dis_amount() : count * selectedStrategy.getStgy_min_amount() * selectedStrategy.getStgy_discount_amount();
                        break;
                }
                // Trace: price 550, minimum 100, op 1, discount amount 20 and max 1000 give 500 -
                // 20 = 480 deducted and 70 to pay.
                actualAmount = selectedPrice - discountAmount;
            }

            // Same keys as the no-strategy branch; RechargeDetailActivity reads them back by these
            // names.
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + selectedProduct.getProductid());
            bundle.putDouble("o_grant_amount", grantAmount);
            bundle.putDouble("a_mount", selectedPrice);
            bundle.putDouble("o_dis_amount", discountAmount);
            bundle.putDouble("o_actual_amount", actualAmount);
            launchActivityWithBundle(RechargeDetailActivity.class, bundle);
        }

    }


    /**
     * The generated binding class also routes clicks on these three ids to this method.
     */
    @OnClick({R.id.iv_top_back, R.id.btn_pay, R.id.btn_top_right2})
	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_pay:
                
               // A custom amount is checked in order: not empty, not starting with a dot, at least
               // 1, at most 10000. Only then does the typed value replace selectedPrice; after a
               // product pick, selectedPrice keeps the value the grid set.
               if(moneyInputted) {
				   if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
					   ToastUtils.show("请输入金额");
					   return;
				   }
				   if (mEtMoney.getText().toString().length() >= 1) {
						if (mEtMoney.getText().toString().subSequence(0, 1).equals(".")) {
					   		ToastUtils.show("输入不合法");
					   		return;
						}
				   }
				   // The bounds are tested with Double.parseDouble on the untrimmed text, while
				   // the stored value comes from MoneyFormatter.parseAmount on the trimmed text.
				   if( Double.parseDouble( mEtMoney.getText().toString() ) < 1){
					   ToastUtils.show( "金额最少为1元" );
					   return;
				   }
				   if( Double.parseDouble( mEtMoney.getText().toString() ) > 10000){
					   ToastUtils.show( "金额不能超过10000元" );
					   return;
				   }
				   
				   selectedPrice = MoneyFormatter.parseAmount(mEtMoney.getText().toString().trim());
                }
                goToRecharge();
                break;
               
            case R.id.btn_top_right2:
                launchActivityWithIntExtra(WebHelpActivity.class, "agreement", 0);
                break;
        }
    }
}
