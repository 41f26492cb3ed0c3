/*
 * Shows the user's favorited activities in a paged, pull-to-refresh list and lets them open one
 * according to its state or drop it from favorites. initViews builds the adapter and loads page 1
 * in replace mode. A pull-down reloads page 1, and scrolling to the end fetches nextPage in append
 * mode. An item tap stores its index in selectedPosition, and the confirm dialog's OK listener and
 * cancelFavorite's success path later read that index. Any server code other than 200 is posted on
 * EventBus as an IntWrapper and not handled here.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.MyActBean;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own swipe-refresh listener, item-child-click listener and load-more listener for the
 * single list it shows.
 */
public class FragmentShouCang extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.re_list)
    RecyclerView reList;
    ActivityList_history selectedActivity;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    ActivityListAdapter adapter;

    /**
     * Page requested by the next load-more, since page 1 always comes from a refresh. It resets to
     * 2 after every successful refresh and grows only when a load-more returns rows: after a
     * refresh the next load-more asks for 2, and 5 rows back make it 3, while an empty page leaves
     * it at 2 and ends paging.
     */
    private int nextPage = 2;
    /**
     * Adapter index of the last tapped row; it stays 0 until the first tap.
     */
    private int selectedPosition = 0;
    /**
     * Last confirm dialog built by the delete button; it is null until the first delete tap.
     */
    private CommonDialog dialog;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        adapter = new ActivityListAdapter(getActivity(), 3, requestManager);
        adapter.setOnItemChildClickListener(this);
        // Passing reList ties load-more to this RecyclerView, so onLoadMoreRequested fires when
        // the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, reList);
        swipeLayout.setOnRefreshListener(this);
        reList.setLayoutManager(new LinearLayoutManager(context));// 线性布局
        reList.setAdapter(adapter);
        // The empty layout goes into the list's parent and shows whenever the adapter holds no
        // rows, including after a refresh that returns an empty page.
        adapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) reList.getParent());
        loadFavorites(1, 1);
    }

    /**
     * The first argument is sent as page_num, with a fixed page size of 20; refresh == 1 replaces
     * the list, and any other value appends.
     */
    private void loadFavorites(final int a_state, final int refresh) {
        Request request = new GsonRequest<>(AnyRTCApplication.serverUrl+"/activity/getUserFavoriteActivityList", MyActBean.class);
        request.add("page_num", a_state);
        request.add("page_size", 20);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<MyActBean>>() {
            @Override
            public void onSuccess(Response<MyActBean> response) {
                // The refresh spinner is stopped for every successful response, whatever the mode
                // or the code.
                swipeLayout.setRefreshing(false);
                if (response.get().getCode() == 200) {
                    // Replace mode: re-enable load-more, which onRefresh turned off, reset paging
                    // to page 2, swap in the rows, then let disableLoadMoreIfNotFullPage turn
                    // load-more off again if the rows don't fill the screen.
                    if (refresh == 1) {
                        swipeLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        nextPage = 2;
                        adapter.setNewData(response.get().getActivitylist());
                        adapter.disableLoadMoreIfNotFullPage(reList);
                    } else {
                        // onLoadMoreRequested disabled pull-to-refresh, so each append path turns
                        // it back on.
                        swipeLayout.setEnabled(true);
                        if (response.get().getActivitylist().size() > 0) {
                            nextPage++;
                            adapter.addData(response.get().getActivitylist());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // A non-200 code leaves the current rows untouched; only the loading UI is
                    // reset below.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    if (refresh == 1) {
                        swipeLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        swipeLayout.setEnabled(true);
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network or parse failure gets the same UI cleanup as a non-200 code, but
                // nothing is posted; a failed append ends paging instead of allowing a retry.
                if (refresh == 1) {
                    swipeLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                } else {
                    swipeLayout.setEnabled(true);
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first so a page fetched by scrolling can't be appended to the
        // list that is about to be replaced.
        adapter.setEnableLoadMore(false);
        loadFavorites(1, 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter named adapter hides the field, so items are read through this.adapter.
        selectedPosition = position;
        selectedActivity = this.adapter.getItem(position);
        // a_state picks the action: -1, 2 and 4 only show a message, 0 joins live, 1 opens the
        // countdown screen, 3 plays the recording, and any other value does nothing.
        int status = this.adapter.getItem(position).getA_state();
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_main:
                String activityid;
                switch (status) {
                    case -1://活动被删除，不予显示
                        ToastUtils.show("暂无法查看,该活动已被删除");
                        break;
                    case 0:
                        // The int id is turned into a string because startGuestLive takes the id
                        // as text.
                        activityid = "" + this.adapter.getItem(position).getActivityid();
                        startGuestLive(activityid);
                        break;
                    case 1://预约，进入倒计时预约UI
                        String anchorid = this.adapter.getItem(position).getA_userid();
                        activityid = String.valueOf(this.adapter.getItem(position).getActivityid());
                        bundle = new Bundle();
                        bundle.putString("userid", anchorid);
                        bundle.putString("activityid", activityid);
                        startPredicting(bundle);
                        break;
                    case 2://转码中，页面显示：”转码中！暂无法查看“。
                        ToastUtils.show("转码中！暂无法查看");
                        break;
                    case 3: //已完成。点击时，进入回放UI。
                        int activityId = this.adapter.getItem(position).getActivityid();
                        launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", ""+activityId);
                        break;
                    case 4://已关闭
                        ToastUtils.show("活动已关闭");
                        break;
                }
                break;
            // The delete button only opens a confirmation; nothing is sent until OK is tapped.
            case R.id.btn_del:
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
                builder.setLayout(R.layout.dialog_del_activity)
                        .setStyle(R.style.dialog_live_style)
                        .setGravity(Gravity.CENTER)
                        .setSize(-2, -2)
                        .setCancelable(true);
                builder.build();
                // The dialog built here is kept in the field so the cancel button and
                // cancelFavorite's success path can dismiss it.
                dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog dialog) {
                        TextView dialog_content = (TextView) dialog.findViewById(R.id.content);
                        dialog_content.setText("确定要取消收藏该场活动吗？");
                        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                        TextView tvOK = (TextView) dialog.findViewById(R.id.tv_ok);
                        tvOK.setText("确定");
                        // One listener class serves both buttons and tells them apart by view id.
                        tvCancel.setOnClickListener(new FavoriteDialogClickListener());
                        tvOK.setOnClickListener(new FavoriteDialogClickListener());
                    }
                });
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page loads so a refresh can't race the append; every
        // append path in loadFavorites turns it back on.
        swipeLayout.setEnabled(false);
        loadFavorites(nextPage, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_activity;
    }

    /**
     * Sends the activity id to the unfavorite endpoint; the reply is a bare Integer code, and only
     * 200 counts as success.
     */
    public void cancelFavorite(String activityid){
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/unFavoriteActivity");

        request.add("activityid",activityid);

        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                // Errors get only the default handling, and the dialog stays open.
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    ToastUtils.show("取消收藏活动成功");
                    // Uses selectedPosition as it is when the reply arrives, not when OK was
                    // tapped, then reloads page 1 so paging matches the server's shrunk list.
                    adapter.remove(selectedPosition);
                    onRefresh();
                    // The dialog closes only on success; on any other code it stays open so the
                    // user can retry or cancel.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                } else {
                    // The failure code goes to EventBus, and the row stays in the list.
                    EventBus.getDefault().post(new IntWrapper(response.get()));

                }
            }
        });
    }

    /**
     * Handles both buttons of the unfavorite dialog.
     */
    public class FavoriteDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    // Reads the item at selectedPosition as it is when OK is tapped and sends its
                    // id as a string.
                    cancelFavorite("" + adapter.getItem(selectedPosition).getActivityid());
                    break;
                case R.id.tv_cancel:
                    // Cancel only closes the dialog; no request is made.
                    dialog.dismiss();
                    break;
            }
        }
    }
}
