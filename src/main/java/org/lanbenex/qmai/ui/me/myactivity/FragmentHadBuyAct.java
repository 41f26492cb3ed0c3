/*
 * Shows the user's purchased activities in a pull-to-refresh, paged list and acts on taps inside
 * each row. All list loads go through loadBuyActivityList, which either replaces the list with
 * page 1 (first load and refresh) or appends the next page, while the pageNum field tracks the
 * next page to request. A tap on a row body routes by the activity's state, and a tap on the
 * delete button opens a confirm dialog whose OK button calls deleteActivity for the row saved in
 * selectedPosition. Server responses other than code 200 are posted on EventBus as IntWrapper
 * codes.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.UserBuyActivityBean;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 我购买的活动Fragment
 */


public class FragmentHadBuyAct extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    ActivityListAdapter adapter;
    /**
     * Next page for load-more to request; refresh always fetches page 1 and then resets this to 2.
     */
    private int pageNum = 2;//页码，从1开始
    private CommonDialog confirmDialog;
    private CommonDialog pendingDialog;
    /**
     * Row index of the most recent child click; the delete dialog's OK button and the local
     * removal after a successful delete both read it, so they act on the row whose delete button
     * opened the dialog.
     */
    private int selectedPosition = 0;
    @BindView(R.id.re_list)
    RecyclerView reList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_activity;
    }

    @Override
    protected void initViews(View mainContentView, Bundle savedInstanceState) {
        initView();

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        int viewId = view.getId();
        if (viewId == R.id.ll_main) {
            // Routes by a_state: -1, 2 and 4 only show a toast, 0 starts guest live viewing, 1
            // passes the row's user id and activity id to startPredicting in a Bundle, and 3
            // fetches the replay details; any other state does nothing.
            switch (this.adapter.getItem(position).getA_state()) {
                case -1:
                    ToastUtils.show("暂无法查看,该活动已被删除");
                    break;
                case 0:
                    startGuestLive(this.adapter.getItem(position).getActivityid() + "");
                    break;
                case 1:
                    final String userid = this.adapter.getItem(position).getA_userid();//用户帐号
                    String activityid = String.valueOf(this.adapter.getItem(position).getActivityid());//活动id
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userid);
                    bundle.putString("activityid", activityid);

                    startPredicting(bundle);
                    break;
                case 2:
                    ToastUtils.show("转码中！暂无法查看");
                    break;
                case 3:
                    openActivityVideo(this.adapter.getItem(position).getActivityid());
                    break;
                case 4:
                    ToastUtils.show("活动已关闭");
                    break;
            }

        } else if (viewId == R.id.btn_del) {
            CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(context);
            dialogBuilder.setLayout(R.layout.dialog_del_activity).setStyle(R.style.dialog_live_style).setGravity(Gravity.CENTER)
                    .setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT).setCancelable(true).build();
            // Both dialog buttons share DeleteDialogClickListener, which tells them apart by view
            // id.
            confirmDialog = dialogBuilder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                @Override
                public void onViewCreated(CommonDialog dialog) {

                    TextView title = (TextView) dialog.findViewById(R.id.content);
                    title.setText("确定删除该场活动吗?");
                    TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                    TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
                    tv_cancel.setOnClickListener(new DeleteDialogClickListener());
                    tv_ok.setOnClickListener(new DeleteDialogClickListener());
                }

            });
        }
    }

    public class DeleteDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    // Does not close the dialog itself; deleteActivity dismisses it only after the
                    // server answers 200, so on failure it stays open.
                    deleteActivity(adapter.getItem(selectedPosition).getActivityid());
                    break;
                case R.id.tv_cancel:
                    confirmDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 观看回放
     * @param activityid
     */
    public void openActivityVideo(int activityid) {
        // Fetches the activity's details before opening VideoPlayActivity, passing the id taken
        // from the response rather than the argument; a non-200 code is posted on EventBus
        // instead.
        Request<ActivityDetailBean> objectRequest = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo", ActivityDetailBean.class);
        objectRequest.add("activityid", activityid);
        RequestExecutor.getInstance().executeWithFragment(this, objectRequest, new SimpleSubscriber<Response<ActivityDetailBean>>() {
            @Override
            public void onNext(Response<ActivityDetailBean> response) {
                if (response.get().getCode() == 200) {
                    launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", response.get().getActivityInfo().getActivityid() + "");
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 删除活动
     *
     * @param activityid
     */
    private void deleteActivity(int activityid) {
        // CodeRequest yields only the response code as an Integer, which is why onNext compares
        // response.get() directly with 200.
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/deleteBuyActivity");
        request.add("activityid", activityid);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<Integer> response) {
                // On success the row is dropped locally and the list reloads from page 1; on any
                // other code the confirm dialog stays open.
                if (response.get() == 200) {
                    ToastUtils.show("删除活动成功");
                    // The row is removed at once, before onRefresh's page-1 request returns and
                    // replaces the whole list.
                    adapter.remove(selectedPosition);
                    onRefresh();
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    if (pendingDialog != null) {
                        pendingDialog.dismiss();
                    }
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Mode 1 replaces the data with page 1 and resets pageNum to 2.
        loadBuyActivityList(1, 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off while a page loads so the two load modes cannot overlap;
        // every outcome of mode 0 in loadBuyActivityList turns it back on.
        swipeLayout.setEnabled(false);
        loadBuyActivityList(pageNum, 0);
    }


    /**
     * 初始化列表并加载第一页
     */
    private void initView() {
        adapter = new ActivityListAdapter(context, 2, requestManager);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, reList);
        swipeLayout.setOnRefreshListener(this);
        reList.setLayoutManager(new LinearLayoutManager(context));
        reList.setAdapter(adapter);
        // The empty view is attached to the RecyclerView's parent and shows while the adapter has
        // no data.
        adapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) reList.getParent());
        // The first page is loaded in replace mode, the same path as a pull-to-refresh.
        loadBuyActivityList(1, 1);
    }


    /**
     * Loads one page of 20 items: code 1 replaces the list and code 0 appends to it. The pageNum
     * parameter shadows the field, hence the explicit FragmentHadBuyAct.this.pageNum writes below.
     */
    private void loadBuyActivityList(final int pageNum, final int code) {
        Request<UserBuyActivityBean> mineTicketMessageSubscriberRequest = new GsonRequest<>(AnyRTCApplication.serverUrl
                + "/activity/getUserBuyActivityList", UserBuyActivityBean.class);
        mineTicketMessageSubscriberRequest.add("page_num", pageNum);
        mineTicketMessageSubscriberRequest.add("page_size", 20);
        RequestExecutor.getInstance().executeWithFragment(this, mineTicketMessageSubscriberRequest, new SimpleSubscriber<Response<UserBuyActivityBean>>() {

            @Override
            public void onNext(Response<UserBuyActivityBean> response) {
                if (response.get().getCode() == 200) {
                    if (code == 1) {
                        swipeLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        FragmentHadBuyAct.this.pageNum = 2;
                        adapter.setNewData(response.get().getBuyActivityList());
                        // Switches load-more back off when the first page does not fill the
                        // screen, so no empty second request is fired.
                        adapter.disableLoadMoreIfNotFullPage(reList);
                    } else {
                        swipeLayout.setEnabled(true);
                        // Example: after a refresh pageNum is 2; a load-more asks for page 2, gets
                        // 20 items, appends them and sets pageNum to 3; the next asks for page 3,
                        // gets an empty list, marks the end, and pageNum stays 3.
                        if (response.get().getBuyActivityList().size() > 0) {
                            FragmentHadBuyAct.this.pageNum++;
                            adapter.addData(response.get().getBuyActivityList());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Non-200 codes and network errors restore the controls the same way: a
                    // refresh stops its spinner and re-enables load-more, while a load-more
                    // re-enables pull-to-refresh and marks the list end.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    if (code == 1) {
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
                if (code == 1) {
                    swipeLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                } else {
                    swipeLayout.setEnabled(true);
                    adapter.loadMoreEnd();
                }
            }
        });
    }
}
