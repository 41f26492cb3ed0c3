/*
 * Shows the newest activities in a two-column grid with pull-to-refresh and paged load-more. A
 * refresh (mode 1) fetches page 1 and replaces the data. A load-more (mode 0) fetches pageNum,
 * appends a full-width label row when the response carries labels, and then appends the
 * activities. The two gestures lock each other out: refresh turns load-more off until it succeeds,
 * and load-more turns the swipe off until its request finishes. Tapping a card opens a live room,
 * preview, playback or toast, chosen by a_state.
 */
package org.lanbenex.qmai.ui.index.home.newest;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ItemOffsetDecoration;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.NewActAndLableBean;
import org.lanbenex.qmai.model.NewActivityListBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;

public class NewestFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private NewestActivityAdapter adapter;
    /**
     * The next page for load-more to request. It starts at 2 because the first load fetches page
     * 1, is reset to 2 on each successful refresh, and is raised by one only when a load-more
     * returns activities.
     */
    int pageNum = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // The adapter starts with null data and is filled by the first fetch. Glide.with(this)
        // ties image requests to this fragment's lifecycle.
        adapter = new NewestActivityAdapter(getActivity(), Glide.with(this), null);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        // 设置预加载页数
        adapter.setPreLoadNumber(6);
        // Two columns; the span lookup below lets label rows take both.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2, GridLayoutManager.VERTICAL,false));
        int space = ScreenUtils.dp2px(context, 12.0F);
        SparseArray<ItemOffsetDecoration.SpacingConfig> spacingConfigs = new SparseArray<>();
        spacingConfigs.put(0, new ItemOffsetDecoration.SpacingConfig(space, space, true, true));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(spacingConfigs));
        recyclerView.setAdapter(adapter);
        // The empty view is attached to the RecyclerView's parent and is shown while the adapter
        // holds no items.
        adapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) recyclerView.getParent());
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                NewActAndLableBean list=(NewActAndLableBean) adapter.getItem(i);
                // Label rows, meaning any type other than ACTIVITY, fill both columns so tags are not
                // squeezed into half the width.
                if (list.getType()!=NewActAndLableBean.ACTIVITY){//标签栏撑满
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        // The first load uses mode 1, the same path as a pull-to-refresh.
        fetchActivities(1, 1);
    }


    private void fetchActivities(int page, int mode) {
        // Each call asks for one page of 10 activities. The mode chosen by the caller decides in
        // onSuccess whether the result replaces the list or is appended.
        Request<NewActivityListBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getLivingActivityList", NewActivityListBean.class);
        request.add("page_num", page);
        request.add("page_size", 10);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<NewActivityListBean>>() {
            @Override
            public void onSuccess(Response<NewActivityListBean> response) {
                if (response.get().getCode() == 200) {
                    if (mode == 1) {
                        // Load-more is turned back on here because onRefresh turned it off before
                        // the request.
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                        pageNum = 2;
                        adapter.setNewData(response.get().getLivinglist());
                        // Load-more is switched off again when the first page does not fill the
                        // screen, so it does not fire on its own.
                        adapter.disableLoadMoreIfNotFullPage(recyclerView);
                    } else {
                        // Re-enables the swipe that onLoadMoreRequested disabled.
                        swipeRefreshLayout.setEnabled(true);
                        /**
                         * 添加标签
                         */
                        NewActAndLableBean lable;
                        List<NewActivityListBean.LabellistEntity> labels = response.get().getLabellist();
                        // A label row is added only on load-more and only when the label list is
                        // not empty, so it sits just before that page's activities. Refresh never
                        // adds labels.
                        if (labels != null && labels.size() > 0) {
                            List<String> lable_list=new ArrayList<>();
                            for (int i=0;i<labels.size();i++){
                                lable_list.add(labels.get(i).getLabel_name());
                            }
                            lable=new NewActAndLableBean(NewActAndLableBean.lABLE,lable_list);
                            adapter.addData(lable);
                        }

                        /**
                         * 添加活动列表
                         */
                        List<NewActAndLableBean> list = response.get().getLivinglist();
                        if (list != null) {
                            if (list.size() > 0) {
                                // For example, after a refresh pageNum is 2. A load-more then
                                // requests page 2, and when it returns items pageNum becomes 3 for
                                // the next request.
                                pageNum++;
                                adapter.addData((List)list);
                                adapter.loadMoreComplete();
                            } else {
                                // An empty page ends paging. A null list calls neither
                                // loadMoreComplete nor loadMoreEnd.
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                } else {
                    // A non-200 code takes the failure path. The code is also wrapped in an
                    // IntWrapper and passed to org.greenrobot.eventbus.EventBus.
                    onLoadFailed(mode);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The base handling runs first, then the same UI reset used for non-200 codes.
                super.onFailure(e);
                onLoadFailed(mode);
            }
        });
    }



    /**
     * Resets the UI after a failed fetch. Mode 0 restores the swipe and turns load-more off; any
     * other mode only stops the refresh spinner.
     */
    public void onLoadFailed(int mode) {
        // The fields become null once the view binding is unbound, so a response that arrives
        // after that changes nothing.
        if (adapter == null || swipeRefreshLayout == null) return;

        if (mode == 0) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(false);
            adapter.loadMoreComplete();
        } else {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Turning load-more off during a refresh keeps a page append from mixing with the
        // replacement data; onSuccess turns it back on.
        if (adapter != null)
            adapter.setEnableLoadMore(false);
        fetchActivities(1, 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The swipe is disabled so a refresh cannot start while this page is loading; success or
        // failure turns it back on.
        swipeRefreshLayout.setEnabled(false);
        fetchActivities(pageNum, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Returns early when getItem gives no item for the clicked position.
        NewActAndLableBean item = ((NewActAndLableBean)adapter.getItem(i));
        if (item == null) {
            return;
        }

        // These are the same a_state codes that pick the card icon in the adapter: 0 live, 1
        // preview, 2 uploading, 3 playback.
        switch (item.getA_state()) {
            case 0:
                int nRoomId = item.getActivityid();
                // The integer activity id is passed to startGuestLive as a string, for example 42
                // becomes "42".
                String joinRoomId = "" + nRoomId;
                startGuestLive(joinRoomId);
                break;
            case 1:
                String userid=item.getA_userid();
                int id=item.getActivityid();
                Bundle bundle=new Bundle();
                bundle.putString("userid",userid);
                // The id goes into the bundle as a string, not as an int.
                bundle.putString("activityid",""+id);
                launchActivityWithBundle(PredictingActivity.class,bundle);
                break;
            case 2:
                ToastUtils.show("转码中！暂无法查看");
                break;
            case 3:
                int rcordid = item.getActivityid();
                launchActivityWithStringExtra(VideoPlayActivity.class,
                        "activityid", "" + rcordid);
                break;
            default:
                ToastUtils.show("暂无法查看");
                break;
        }
        }
}
