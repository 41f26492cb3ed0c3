/*
 * Shows the signed-in user's own activities as a paged list with pull-to-refresh and load-more,
 * and turns taps on a row into start, stop, continue, replay or delete actions chosen by the row's
 * state. A tap records selectedPosition and selectedActivity and opens a confirmation dialog. That
 * dialog's click listeners later read those fields to call the server, so every button acts on
 * whichever row was tapped last. Server replies whose code is not 200 are posted on EventBus as an
 * IntWrapper. loadActivityList is the single path that fills the adapter: it runs with page 1 on
 * refresh, resume, an update event, a delete and a live-room start after a stop, and with pageNum
 * on load-more.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.MyActBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.usercard.CardActionListener;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, row-button and load-more listener, so all three kinds of event land on
 * the shared fields below.
 */
public class FragmentMyAct extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.re_list)
    RecyclerView reList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Next page to request on load-more, since page 1 always comes from a refresh. A refresh
     * resets it to 2 and each non-empty load-more page adds one, so after a refresh and two
     * non-empty loads it is 4.
     */
    private int pageNum = 2;

    /**
     * Holds whichever start, stop or continue dialog was built last; the listeners and the server
     * callbacks dismiss through this field.
     */
    private CommonDialog dialog;
    /**
     * Delete confirmation, kept apart from dialog and dismissed by DeleteActivityClickListener or
     * after a successful delete.
     */
    private CommonDialog deleteDialog;

    ActivityListAdapter adapter;

    /**
     * Index of the last tapped row. The listeners look the row up again by this index, so it must
     * still point at the same row when a dialog button is pressed.
     */
    private int selectedPosition = 0;

    /**
     * Row captured at tap time; checkActivityExpired reads its id from here instead of going back
     * to the adapter.
     */
    private ActivityList_history selectedActivity;

    /**
     * Returns null when the data manager holds no self info yet, otherwise that info's user
     * entity.
     */
    private SelfInfoBean.UserinfoEntity getUserInfo() {
        if (AnyRTCApplication.getInstance().getDataManager().getSelfInfo() == null)
            return null;
        AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }

    @Override
    protected void initViews(View fragmentRootView, Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both fields are set before the switch because every dialog opened below acts on them
        // later.
        selectedPosition = position;
        selectedActivity = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_start_live:
                // State 0 on the start button opens the stop dialog with checkAuth false. Any
                // other state passes the row's user id and activity id, both as strings, to
                // startPredicting.
                if (selectedActivity.getA_state() == 0) {
                    showConfirmDialog("是否结束直播？", "结束直播", false);
                } else {
                    String userId = this.adapter.getItem(position).getA_userid();
                    String activityId = String.valueOf(this.adapter.getItem(position).getActivityid());
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userId);
                    bundle.putString("activityid", activityId);
                    startPredicting(bundle);
                }
                break;
            case R.id.ll_main:
                // Row taps branch on a_state: 0 continues a live, 1 asks to start with the auth
                // check, 2 only shows a toast, and 3 or any other value opens VideoPlayActivity
                // with the activity id as a string.
                switch (this.adapter.getItem(position).getA_state()) {
                    case 0:
                        // Directors rejoin as a guest with no dialog. Everyone else confirms
                        // first, and that path calls startLiveOnServer without the auth or expiry
                        // checks.
                        if (this.adapter.getItem(position)
                                .getA_is_director() == 1) {
                            startGuestLive("" + this.adapter.getItem(position)
                                    .getActivityid());
                        } else
                            showContinueLiveDialog();
                        break;
                    case 1:
                        showConfirmDialog("是否开始直播？", "开始直播", true);
                        break;
                    case 2:
                        ToastUtils.show("转码中,暂无法查看~");
                        break;
                    case 3:
                        int activityId3 = this.adapter.getItem(position).getActivityid();
                        launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", "" + activityId3);
                        break;
                    default:
                        int activityId = this.adapter.getItem(position).getActivityid();
                        launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", "" + activityId);
                        break;
                }
                break;
            case R.id.btn_del:
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
                builder.setLayout(R.layout.dialog_del_activity)
                        .setStyle(R.style.dialog_live_style)
                        .setGravity(Gravity.CENTER)
                        .setSize(-2, -2)
                        .setCancelable(true)
                        .build();
                // Both buttons get the same listener type, which tells them apart by view id.
                deleteDialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog dialog) {
                        TextView content = (TextView) dialog.findViewById(R.id.content);
                        content.setText("确定要删除该场活动吗？");
                        TextView cancelTv = (TextView) dialog.findViewById(R.id.tv_cancel);
                        TextView okTv = (TextView) dialog.findViewById(R.id.tv_ok);
                        cancelTv.setOnClickListener(new DeleteActivityClickListener());
                        okTv.setOnClickListener(new DeleteActivityClickListener());
                    }
                });
                break;
        }
    }

    /**
     * Builds a dialog with the given message and button text. checkAuth picks
     * AuthCheckClickListener, which starts a live after the auth and expiry checks, or
     * StopLiveClickListener, which stops it. The result overwrites the dialog field, so this
     * newest dialog is the one later callbacks dismiss.
     */
    private void showConfirmDialog(String msg, String btnStr, boolean checkAuth) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setLayout(R.layout.dialog_del_activity)
                .setStyle(R.style.dialog_live_style)
                .setGravity(Gravity.CENTER)
                .setSize(-2, -2)
                .setCancelable(true)
                .build();
        dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                TextView content = (TextView) dialog.findViewById(R.id.content);
                content.setText(msg);
                TextView cancelTv = (TextView) dialog.findViewById(R.id.tv_cancel);
                TextView okTv = (TextView) dialog.findViewById(R.id.tv_ok);
                okTv.setText(btnStr);
                if (checkAuth) {
                    cancelTv.setOnClickListener(new AuthCheckClickListener());
                    okTv.setOnClickListener(new AuthCheckClickListener());
                } else {
                    cancelTv.setOnClickListener(new StopLiveClickListener());
                    okTv.setOnClickListener(new StopLiveClickListener());
                }
            }
        });
    }

    /**
     * 继续直播的dialog
     */
    private void showContinueLiveDialog() {
        // Uses the same layout as showConfirmDialog, but its OK button goes straight to
        // startLiveOnServer for the row at selectedPosition.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setLayout(R.layout.dialog_del_activity)
                .setStyle(R.style.dialog_live_style)
                .setGravity(Gravity.CENTER)
                .setSize(-2, -2)
                .setCancelable(true)
                .build();
        dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                TextView content = (TextView) dialog.findViewById(R.id.content);
                content.setText("是否继续直播？");
                TextView cancelTv = (TextView) dialog.findViewById(R.id.tv_cancel);
                TextView okTv = (TextView) dialog.findViewById(R.id.tv_ok);
                okTv.setText("继续直播");
                cancelTv.setOnClickListener(new StartActivityClickListener());
                okTv.setOnClickListener(new StartActivityClickListener());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page is appended; loadActivityList turns it back on in
        // every mode-0 outcome.
        swipeLayout.setEnabled(false);
        loadActivityList(pageNum, 0);
    }

    public String getServerAddress() {
        // Host and port passed to CardActionListener.startLive as the server address.
        return String.format("%s:9090", "cloud.anyrtc.io");
    }

    /**
     * Asks the server to stop the activity. On code 200 it clears the stored live flag and
     * activity id, then opens a live room for the same id; any other code is posted on EventBus.
     * The shared dialog is dismissed after a 200, after another code and after a failure.
     */
    public void stopActivity(final String activityId) {
        final JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/stopActivity", RequestMethod.POST);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject json = response.get();
                try {
                    if (json.getInt("code") == 200) {
                        SharedPrefs.putBoolean("LiveStart", false);
                        SharedPrefs.putString("activityid", "");
                        startLiveRoom(activityId);
                        if (dialog != null)
                            dialog.dismiss();
                    } else {
                        EventBus.getDefault().post(new IntWrapper(json.getInt("code")));
                        if (dialog != null)
                            dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Opens the live room through CardActionListener.startLive. On success it turns load-more off
     * and reloads page 1 in refresh mode, just as onRefresh does; a failure code is ignored.
     */
    private void startLiveRoom(final String activityId) {
        CardActionListener.startLive(getActivity(), getServerAddress(), "YOUR_APP_ID", "YOUR_DEVELOPER_ID", activityId, new CardActionListener.LiveCallback() {
            @Override
            public void onSuccess(String activityId) {
                adapter.setEnableLoadMore(false);
                loadActivityList(1, 1);
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }

    /**
     * The caller has already shown loading. When the activity is not expired, loading stays up and
     * startLiveOnServer dismisses it.
     */
    private void checkActivityExpired() {
        // Posts the selected activity's id. Code 200 with isExpired true shows a toast, with false
        // hands off to startLiveOnServer, and any other code is posted on EventBus.
        final JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/checkActivityExpired", RequestMethod.POST);
        request.add("activityid", selectedActivity.getActivityid());
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissLoading();
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject json = response.get();
                try {
                    if (json.getInt("code") == 200) {
                        if (json.getBoolean("isExpired")) {
                            dismissLoading();
                            ToastUtils.show("活动已过期");
                        } else
                            startLiveOnServer(selectedActivity.getActivityid() + "");
                    } else {
                        dismissLoading();
                        EventBus.getDefault().post(new IntWrapper(json.getInt("code")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the activity on the server with a_is_director 0. A 200 reply opens the host live for
     * the id and closes the shared dialog, and any other code is posted on EventBus. Loading is
     * dismissed in every outcome, which ends the loading state that checkActivityExpired leaves
     * up.
     */
    public void startLiveOnServer(final String activityId) {
        final CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/startActivity");
        request.add("activityid", activityId);
        request.add("a_is_director", 0);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissLoading();
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    dismissLoading();
                    startHostLive(activityId);
                    if (dialog != null)
                        dialog.dismiss();
                } else {
                    dismissLoading();
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    /**
     * 删除个人活动
     */
    private void deleteActivity(final int activityId) {
        // Deletes by numeric id. A code other than 200 goes to EventBus, and a transport failure
        // only runs the base handler, so both dialogs stay open.
        final Request request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/deleteUserActivity");
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    ToastUtils.show("删除活动成功");
                    // Removes the row by selectedPosition, so the position must still match the
                    // deleted row, then reloads page 1 so paging matches the server's shrunk list.
                    adapter.remove(selectedPosition);
                    onRefresh();
                    if (deleteDialog != null)
                        deleteDialog.dismiss();
                    if (dialog != null)
                        dialog.dismiss();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the page-1 reply arrives; loadActivityList turns it back on in
        // every mode-1 outcome.
        adapter.setEnableLoadMore(false);
        loadActivityList(1, 1);
    }

    /**
     * On OK, after the auth check passes, it shows loading, asks for the expiry check and closes
     * the dialog at once, while loading stays up.
     */
    public class AuthCheckClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_ok:
                    // Only auth state 3 may start a live. Any other value leaves the dialog open
                    // with a toast. A null user info was already reported by getSelfInfo.
                    if (getUserInfo() == null) {
                        return;
                    }
                    if (getUserInfo().getU_auth_state() != 3) {
                        ToastUtils.show("您还未通过实名认证！");
                        return;
                    }
                    showLoading();
                    checkActivityExpired();
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Used by the continue-live dialog. OK leaves the dialog open, and startLiveOnServer closes it
     * only after a 200 reply.
     */
    public class StartActivityClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_ok:
                    startLiveOnServer(adapter.getItem(selectedPosition).getActivityid() + "");
                    break;
            }
        }
    }

    /**
     * OK leaves the dialog open until the reply to stopActivity, which dismisses it.
     */
    public class StopLiveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_ok:
                    stopActivity(adapter.getItem(selectedPosition).getActivityid() + "");
                    break;
            }
        }
    }

    /**
     * OK keeps deleteDialog open until deleteActivity gets a 200 reply, which dismisses it; after
     * any other reply it stays open.
     */
    public class DeleteActivityClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    deleteDialog.dismiss();
                    break;
                case R.id.tv_ok:
                    deleteActivity(adapter.getItem(selectedPosition).getActivityid());
                    break;
            }
        }
    }

    private void initView() {
        // Built once at view creation. The empty view is attached to the list's parent.
        adapter = new ActivityListAdapter(getActivity(), 0, requestManager);
        adapter.setOnItemChildClickListener(this);
        // Load-more is tied to reList and reported back to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, reList);
        adapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) reList.getParent());
        swipeLayout.setOnRefreshListener(this);
        reList.setLayoutManager(new LinearLayoutManager(context));
        reList.setAdapter(adapter);
    }

    /**
     * 获得个人活动列表
     */
    private void loadActivityList(final int page, final int mode) {
        // Fetches one page of 10 rows. Mode 1 replaces the list with page 1, resets pageNum to 2
        // and stops the refresh spinner. Mode 0 appends rows and advances pageNum only when the
        // page is non-empty, and ends load-more when it is empty. Error codes and failures restore
        // the spinner or load-more state for their mode and leave the rows as they were.
        GsonRequest<MyActBean> r = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSelfActivityList", MyActBean.class);
        Request request = r;
        request.add("page_num", page);
        request.add("page_size", 10);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<MyActBean>>() {
            @Override
            public void onSuccess(Response<MyActBean> response) {
                if (response.get().getCode() == 200) {
                    if (mode == 1) {
                        swipeLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        pageNum = 2;
                        adapter.setNewData(response.get().getActivitylist());
                        adapter.disableLoadMoreIfNotFullPage(reList);
                    } else {
                        swipeLayout.setEnabled(true);
                        // For example, after a refresh pageNum is 2. A load returning 10 rows
                        // appends them and sets it to 3, and a later empty page calls loadMoreEnd
                        // without changing it.
                        if (response.get().getActivitylist().size() > 0) {
                            pageNum++;
                            adapter.addData(response.get().getActivitylist());
                            adapter.loadMoreComplete();
                        } else
                            adapter.loadMoreEnd();

                    }
                } else {
                    // In mode 0 an error code also ends load-more, so no further pages are
                    // requested until the next refresh.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    if (mode == 1) {
                        swipeLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        swipeLayout.setEnabled(true);
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (mode == 1) {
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
    public void onEventMainThread(Message msg) {
        // msg.what is used as an index into EventType.values(), so a value outside the enum's
        // range throws. Only MSG_UPDATE_ACTIVITY_SUCCESS reloads page 1; other types are ignored.
        switch (EventType.values()[msg.what]) {
            case MSG_UPDATE_ACTIVITY_SUCCESS:
                loadActivityList(1, 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the list with a fresh page 1 and resets pageNum to 2.
        loadActivityList(1, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_activity;
    }
}
