/*
 * Shows a panel docked to the right side of the screen that lists profit records for one activity,
 * with pull-to-refresh and paged load-more. Call setup first to supply the activity id and the
 * dismiss listener; with no id, no request is ever sent. loadGifts is the only path to the server.
 * loadType 1 replaces the list from page 1, loadType 0 appends the page held in pageNum, and every
 * successful response updates the total in tvTopNum. Dismissing the dialog notifies the listener.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.GiftRecordBean;
import org.lanbenex.qmai.ui.live.adapter.PayRecordAdapter;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

public class GratuityDialogFragment extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_num)
    TextView tvTopNum;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String activityId;
    private PayRecordAdapter adapter;
    /**
     * onDismiss calls this without a null check, so setup must run before the dialog can be
     * dismissed.
     */
    DismissListener closeListener;

    /**
     * Starts at 2 because a refresh always fetches page 1. Each refresh resets it to 2, and each
     * non-empty appended page raises it by one, so after pages 1 and 2 it is 3.
     */
    private int pageNum = 2;//下一次拉取page数目

    private boolean hasLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupWindow();
        View v = inflater.inflate(R.layout.dialogfragment_gratuity, container);
        ButterKnife.bind(this, v);
        // Must follow binding, because initRecycler uses the bound recycler and refresh views.
        initList();
        return v;
    }

    public void setup(String activityId, DismissListener listener) {
        this.activityId = activityId;
        closeListener = listener;
    }

    private void setupWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.RIGHT);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // A dimAmount of 0 leaves the content behind the panel undimmed.
        attributes.dimAmount = 0f;

        // Example: on a 1080-pixel-wide screen the panel is 1080 / 3 + 50 = 410 pixels wide, and
        // integer division drops any remainder.
        attributes.width = ScreenUtils.getScreenWidth(getActivity()) / 3 + 50;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        closeListener.onDismissed();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Both this call and the one in initRecycler ask for page 1 in replace mode, so the
        // response that arrives last decides the list.
        loadGifts(1, 1);
    }

    public void initList() {
        initRecycler();
    }

    private void initRecycler() {
        adapter = new PayRecordAdapter(getActivity(), Glide.with(this));
        // Attaching to the recycler lets the adapter call onLoadMoreRequested when the list end is
        // reached.
        adapter.setOnLoadMoreListener(this, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadGifts(1, 1);
    }

    @Override
    public void onRefresh() {
        loadGifts(1, 1);
    }

    /**
     * Pages are 1-based with a fixed size of 10. loadType 1 is a refresh that replaces the data,
     * and 0 is a load-more that appends to it.
     */
    private void loadGifts(final int page, final int loadType) {
        if (TextUtils.isEmpty(activityId)) return;

        Request request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityProfitList", GiftRecordBean.class);
        request.add("activityid", activityId);
        request.add("page_num", page);
        request.add("page_size", 10);
        RequestExecutor.getInstance().execute(request,
                new SimpleSubscriber<Response<GiftRecordBean>>() {
                    @Override
                    public void onError(Throwable error) {
                        // After a failed load-more, refresh is re-enabled and load-more is marked
                        // failed so the user can retry. After a failed refresh, load-more is
                        // re-enabled and the spinner stops.
                        if (loadType == 0) {
                            swipeRefreshLayout.setEnabled(true);
                            adapter.loadMoreFail();
                        } else {
                            adapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(Response<GiftRecordBean> t) {
                        // Paging controls are restored before the code is checked, so they recover
                        // whether or not the server reports success.
                        if (loadType == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            adapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (t.get().getCode() == 200) {
                            List<GiftRecordBean.ProfitResultEntity.ProfitListEntity> list = t.get().getProfitResult().getProfit_list();
                            // A refresh resets pageNum and replaces the data.
                            // disableLoadMoreIfNotFullPage turns load-more off when the first page
                            // does not fill the list.
                            if (loadType == 1) {
                                pageNum = 2;
                                adapter.setNewData(t.get().getProfitResult().getProfit_list());
                                adapter.disableLoadMoreIfNotFullPage(recyclerView);
                            } else {
                                // An empty page marks the end: loadMoreEnd stops further requests
                                // and pageNum stays as it is. For example, after a refresh, a
                                // 10-item page 2 moves pageNum to 3, and an empty page 3 ends
                                // loading with it still at 3.
                                if (list.size() > 0) {
                                    pageNum++;
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }

                            // The activity total is rewritten on every successful response,
                            // formatted by MoneyFormatter and followed by a currency suffix.
                            tvTopNum.setText(MoneyFormatter.format(t.get().getProfitResult().getActivity_profit()) + "元");
                        } else {
                            // Non-200 codes are posted to the default EventBus wrapped in
                            // IntWrapper, and then the paging controls are reset as they are on
                            // error.
                            EventBus.getDefault().post(new IntWrapper(t.get().getCode()));
                            if (loadType == 0) {
                                swipeRefreshLayout.setEnabled(true);
                                adapter.loadMoreFail();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next unseen page in append mode.
        loadGifts(pageNum, 0);
    }
}
