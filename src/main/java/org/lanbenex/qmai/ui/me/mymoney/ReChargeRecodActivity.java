/*
 * Shows the user's paged list of money transactions in a RecyclerView with sticky month headers,
 * pull-to-refresh, load-more and a bottom-sheet filter. initData wires the adapter and decoration
 * and fetches page 1; onRefresh, onLoadMoreRequested and the filter listener then route to
 * loadOrders (no filter) or loadClassifiedOrders (a fixed class_array string per filterType). The
 * fields filtered, filterType, nextPage and loadGeneration are state shared by these paths: a
 * fresh load resets nextPage to 2, each non-empty load-more page adds one, and a filter change
 * bumps loadGeneration so load-more pages started earlier are dropped. Each response labels its
 * orders with a month group text before handing them to the adapter.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.JiaoYiBean;
import org.lanbenex.qmai.ui.widget.MutiyGroup;
import org.greenrobot.eventbus.EventBus;

/**
 * 交易记录
 */
public class ReChargeRecodActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.text)
    TextView header;
    @BindView(R.id.recyclerView)
    RecyclerView rvRecord;
    /**
     * Created in initData; the sticky decoration, the click handler and every response callback
     * read its data list, so none of them may run before initData.
     */
    RechargeRecordAdapter adapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.btn_top_right2)
    TextView mBtnTopRight2;
    /**
     * Filter dialog from the latest onExchangeSuccess call; kept so the filter listener and the
     * cancel button can dismiss it.
     */
    public CommonDialog dialog;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Page number the next load-more asks for. Each shown fresh load (mode 1) fetches page 1 and
     * resets this to 2; each non-empty load-more page then adds one, so after pages 1 and 2 have
     * loaded it holds 3.
     */
    int nextPage = 2;
    /**
     * 记录是否筛选过
     */
    private boolean filtered = false;

    /**
     * Set to 1 to 4 when a filter button is chosen, and selects which class_array string onRefresh
     * and onLoadMoreRequested send; it is read only while filtered is true. Those two switches and
     * the listener's switch must list the same strings.
     */
    private int filterType = -1;
    /**
     * Id of the last checked button in the filter group, handed to a newly built dialog; -1 until
     * the user first picks one.
     */
    private int checkedId = -1;
    /**
     * Changes whenever a new filter is picked; a load-more page requested before that is dropped.
     */
    private int loadGeneration = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_charge_recod;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("交易记录");
        mBtnTopRight2.setVisibility(View.VISIBLE);
        mBtnTopRight2.setText("筛选");
        mIvTopBack.setVisibility(View.VISIBLE);
        adapter = new RechargeRecordAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, rvRecord);
        swipeRefresh.setOnRefreshListener(this);
        rvRecord.setLayoutManager(new LinearLayoutManager(context));
        // Groups consecutive rows by the text each order received in the response callbacks, so
        // rows from the same month share one pinned header 25dp high.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    /**
                     * 获取组名回调
                     *
                     * @param position
                     * @return 组名
                     */
                    @Override
                    public String getGroupName(int position) {

                        // Returns null for an empty list or for any position past the last order,
                        // so the decoration draws no header for such rows.
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            if (position > adapter.getData().size() - 1) {
                                return null;
                            }
                            return adapter.getData().get(position).getText();

                        } else {
                            return null;
                        }
                    }

                    /**
                     * 获取自定义的组View
                     *
                     * @param position 位置
                     * @return 组View
                     */
                    @Override
                    public View getGroupView(int position) {
                        // A new header view is inflated on each call, labelled with the same text
                        // getGroupName() returns for that row.
                        View view = getLayoutInflater().inflate(R.layout.rechage_recode_stickydecoration, null, false);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setText(adapter.getData().get(position).getText());
                        return view;
                    }
                })
                .setGroupHeight(ScreenUtils.dp2px(this, 25.0F))//设置高度
                .setGroupBackground(getResources().getColor(R.color.layout_bg))//设置背景色
                .build();

        rvRecord.addItemDecoration(decoration);

        rvRecord.setAdapter(adapter);
        // Shown by the adapter while its data list is empty, including after a filter returns no
        // orders.
        adapter.setEmptyView(R.layout.empty_user_data);

        // The first fetch is unfiltered page 1 in fresh-load mode; filtered starts false, so
        // onRefresh repeats this call until a filter is chosen.
        loadOrders(1, 1);
    }

    /**
     * 加载我的订单
     *
     * @param pageNum 页数
     * @param mode    1：新加载 2：加载更多
     */
    private void loadOrders(final int pageNum, final int mode) {
        // Unfiltered list, 20 orders per page.
        GsonRequest<JiaoYiBean> myOrderRequest = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserOrderList", JiaoYiBean.class);
        myOrderRequest.add("page_num", pageNum);
        myOrderRequest.add("page_size", 20);
        // Snapshot of the filter generation when the request starts; the load-more branch compares
        // it with the current value when the response arrives.
        final int generation = loadGeneration;
        RequestExecutor.getInstance().executeWithActivity(this, myOrderRequest, new SimpleSubscriber<Response<JiaoYiBean>>() {

            @Override
            public void onError(Throwable t) {
                // On an error the spinner stops, pull-to-refresh is re-enabled after load-more
                // disabled it, and load-more stays off until a later fresh load turns it back on.
                super.onError(t);
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
                adapter.setEnableLoadMore(false);
            }

            @Override
            public void onSuccess(Response<JiaoYiBean> response) {
                // Only code 200 counts as success; any other code resets the UI the same way as
                // onError and posts the code on the EventBus as an IntWrapper.
                if (response.get().getCode() == 200) {
                    if (mode == 1) {
                        // Fresh load: the list is replaced, so the next load-more must ask for
                        // page 2.
                        nextPage = 2;
                        swipeRefresh.setRefreshing(false);
                        adapter.setEnableLoadMore(true);

                        // Labels each order with its own yyyy-MM, or with 当月 when that month
                        // equals the month of the server's currenttime; both values go through new
                        // Date(long), so they are read as milliseconds since the epoch. Example:
                        // two orders from the current month and one from an earlier month give the
                        // groups 当月 and that earlier month's yyyy-MM.
                        for (JiaoYiBean.OrderlistEntity order : response.get().getOrderlist()) {
                            String text = formatDate(monthFormat, order.getO_time());
                            if (text.equals(formatDate(monthFormat, response.get().getCurrenttime()))) {
                                order.text ="当月";

                            } else {
                                order.text =text;
                            }
                        }

                        adapter.setNewData(response.get().getOrderlist());
                        // Turns load-more off when the first page does not fill the RecyclerView,
                        // so a short list does not trigger another request at once.
                        adapter.disableLoadMoreIfNotFullPage(rvRecord);
                    } else {
                        // Re-enabled before the generation check so even a stale response gives
                        // back the pull-to-refresh that onLoadMoreRequested disabled.
                        swipeRefresh.setEnabled(true);
                        // A filter was picked after this page was requested; appending it would
                        // mix rows of the old query into the new list and advance nextPage for the
                        // wrong query.
                        if (generation != loadGeneration) {
                            return;
                        }


                        // An empty page is taken as the end of the data: loadMoreEnd stops further
                        // requests and nextPage is left unchanged.
                        if (response.get().getOrderlist().size() > 0) {
                            for (JiaoYiBean.OrderlistEntity order : response.get().getOrderlist()) {
                                String text = formatDate(monthFormat, order.getO_time());
                                if (text.equals(formatDate(monthFormat, response.get().getCurrenttime()))) {
                                    order.text ="当月";
                                } else {
                                    order.text =text;
                                }
                            }

                            nextPage++;
                            adapter.addData(response.get().getOrderlist());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(true);
                    adapter.setEnableLoadMore(false);
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });


    }


    /**
     * 加载筛选出来的订单
     *
     * @param classArray 筛选的类型
     * @param pageNum    加载的页数
     * @param mode       加载方式 1:更新数据 2：加载更多
     */
    public void loadClassifiedOrders(String classArray, final int pageNum, final int mode) {
        // Filtered list keyed by the class_array string; 10 orders per page, half the 20 of
        // loadOrders.
        GsonRequest<JiaoYiBean> myOrderRequest = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserClassifyOrderList", JiaoYiBean.class);
        myOrderRequest.add("class_array", classArray);
        myOrderRequest.add("page_num", pageNum);
        myOrderRequest.add("page_size", 10);
        final int generation = loadGeneration;
        RequestExecutor.getInstance().executeWithActivity(this, myOrderRequest,
                new SimpleSubscriber<Response<JiaoYiBean>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setEnabled(true);
                        adapter.setEnableLoadMore(false);
                    }

                    @Override
                    public void onSuccess(Response<JiaoYiBean> response) {
                        if (response.get().getCode() == 200) {

                            if (mode == 1) {
                                nextPage = 2;
                                swipeRefresh.setRefreshing(false);
                                swipeRefresh.setEnabled(true);
                                adapter.setEnableLoadMore(true);

                                // An empty filtered result still reaches setNewData, which clears
                                // the previous rows so the empty view shows.
                                if (response.get().getOrderlist().size() > 0) {
                                    for (JiaoYiBean.OrderlistEntity order : response.get().getOrderlist()) {
                                        String text = formatDate(monthFormat, order.getO_time());
                                        if (text.equals(formatDate(monthFormat, response.get().getCurrenttime()))) {
                                            order.text ="当月";
                                        } else {
                                            order.text =text;
                                        }
                                    }
                                }
                                adapter.setNewData(response.get().getOrderlist());
                                adapter.disableLoadMoreIfNotFullPage(rvRecord);
                            } else {
                                // Same stale-page rule as loadOrders: a page requested before the
                                // latest filter change is ignored, but pull-to-refresh is still
                                // re-enabled.
                                if (generation != loadGeneration) {
                                    swipeRefresh.setEnabled(true);
                                    return;
                                }
                                if (response.get().getOrderlist().size() > 0) {
                                    // Prints the page number and each order's full time to
                                    // standard output; no UI state depends on it.
                                    System.out.println(pageNum + "页-----===========");
                                    for (int i = 0; i < response.get().getOrderlist().size(); i++) {
                                        String text = formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm"), response.get().getOrderlist().get(i).getO_time());
                                        System.out.println(text + "-----" + i);
                                    }
                                    for (JiaoYiBean.OrderlistEntity order : response.get().getOrderlist()) {
                                        String text = formatDate(monthFormat, order.getO_time());
                                        if (text.equals(formatDate(monthFormat, response.get().getCurrenttime()))) {
                                            order.text ="当月";
                                        } else {
                                            order.text =text;
                                        }
                                    }
                                    swipeRefresh.setEnabled(true);
                                    adapter.loadMoreComplete();
                                    adapter.addData(response.get().getOrderlist());
                                    nextPage++;
                                } else {
                                    swipeRefresh.setEnabled(true);
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setEnabled(true);
                            adapter.setEnableLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Interprets create_time as epoch milliseconds and renders it with the given pattern, so
     * monthFormat yields a yyyy-MM string used both for labels and for the current-month
     * comparison.
     */
    public String formatDate(SimpleDateFormat format, long create_time) {
        return format.format(new Date(create_time));
    }


    @Override
    public void onRefresh() {
        // Load-more is switched off while the refresh runs; the fresh-load success path switches
        // it back on.
        adapter.setEnableLoadMore(false);
        if (!filtered) {
            loadOrders(1, 1);
        } else {
            // This filterType to class_array mapping must match the one in the filter listener and
            // in onLoadMoreRequested.
            switch (filterType) {
                case 1:
                    loadClassifiedOrders("[7,8,9]", 1, 1);
                    break;
                case 2:
                    loadClassifiedOrders("[4,5,6]", 1, 1);
                    break;
                case 3:
                    loadClassifiedOrders("[1]", 1, 1);
                    break;
                case 4:
                    loadClassifiedOrders("[2]", 1, 1);
                    break;
            }
        }
    }

    @OnClick({R.id.iv_top_back, R.id.btn_top_right2})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_top_right2:
                onExchangeSuccess();
                break;
            // Reached because the filter dialog's cancel text uses this activity as its click
            // listener.
            case R.id.tv_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }


    /**
     * 显示筛选弹窗
     */
    private void onExchangeSuccess() {

        // Builds a full-width dialog from R.layout.item_select anchored at the bottom, anew on
        // each click of the filter button.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setLayout(R.layout.item_select).
                setAnimationStyle(R.style.AnimBottom).setGravity(Gravity.BOTTOM).setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).setCancelable(true).build();
        dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                TextView tvCancle = (TextView) dialog.findViewById(R.id.tv_cancle);
                tvCancle.setOnClickListener(ReChargeRecodActivity.this);
                MutiyGroup mutiyGroup = (MutiyGroup) dialog.findViewById(R.id.gp_select);
                mutiyGroup.setOnCheckedChangeListener(new FilterCheckedChangeListener());
                // Hands the previous choice (or -1 before any pick) to the new dialog's group
                // through setCheckWithoutNotif.
                mutiyGroup.setCheckWithoutNotif(checkedId);
            }
        });

    }


    /**
     * Applies a filter choice: marks the list filtered, bumps loadGeneration to void pending
     * load-more pages, remembers the button, closes the dialog and starts a fresh page-1 load
     * under the matching title. Choosing rb_all clears filtered and reloads the unfiltered list;
     * filterType keeps its old value but is read only while filtered is true.
     */
    public class FilterCheckedChangeListener implements MutiyGroup.CheckedChangeListener {

        @Override
        public void onCheckedChanged(MutiyGroup mutiyRadioGroup, int checkedId) {
            filtered = true;
            loadGeneration++;
            ReChargeRecodActivity.this.checkedId = checkedId;
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (checkedId) {
                case R.id.rb_1:
                    filterType = 1;
                    mTvTopTitle.setText("收入记录");
                    loadClassifiedOrders("[7,8,9]", 1, 1);
                    break;
                case R.id.rb_2:
                    filterType = 2;
                    mTvTopTitle.setText("支出记录");
                    loadClassifiedOrders("[4,5,6]", 1, 1);
                    break;
                case R.id.rb_3:
                    filterType = 3;
                    mTvTopTitle.setText("充值记录");
                    loadClassifiedOrders("[1]", 1, 1);
                    break;
                case R.id.rb_4:
                    filterType = 4;
                    mTvTopTitle.setText("提现记录");
                    loadClassifiedOrders("[2]", 1, 1);
                    break;
                case R.id.rb_all:
                    filtered = false;
                    mTvTopTitle.setText("全部");
                    loadOrders(1, 1);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Reads the tapped order from the activity's adapter field, since the parameter of the
        // same name shadows it, and passes its id, type, time, charge type and actual amount to
        // JiaoYiDetailActivity under these bundle keys.
        bundle.putString("orderid", ReChargeRecodActivity.this.adapter.getItem(position).getOrderid());
        bundle.putInt("order_TYPE", ReChargeRecodActivity.this.adapter.getItem(position).getO_type());
        bundle.putLong("o_time", ReChargeRecodActivity.this.adapter.getItem(position).getO_time());
        bundle.putInt("charge_TYPE", ReChargeRecodActivity.this.adapter.getItem(position).getO_charge_type());

        bundle.putDouble("o_amount", ReChargeRecodActivity.this.adapter.getItem(position).getO_actual_amount());


        Intent intent = new Intent(ReChargeRecodActivity.this, JiaoYiDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    public void onLoadMoreRequested() {
        // Blocks pull-to-refresh while a page is loading so a fresh load cannot run alongside the
        // append; every load-more response path of both loaders, and both error handlers,
        // re-enable it.
        swipeRefresh.setEnabled(false);

        // Continues whichever query is active, asking for nextPage in mode 2.
        if (!filtered) {
            loadOrders(nextPage, 2);
        } else {
            switch (filterType) {
                case 1:
                    loadClassifiedOrders("[7,8,9]", nextPage, 2);
                    break;
                case 2:
                    loadClassifiedOrders("[4,5,6]", nextPage, 2);
                    break;
                case 3:
                    loadClassifiedOrders("[1]", nextPage, 2);
                    break;
                case 4:
                    loadClassifiedOrders("[2]", nextPage, 2);
                    break;
            }
        }
    }
}
