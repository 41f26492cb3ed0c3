/*
 * Shows one user's paged list of either upcoming activities (type 1) or replays (type 3), chosen
 * by the intent extras read in initData. The first load and each pull-to-refresh request page 1
 * and replace the adapter's data. Reaching the end of the list calls onLoadMoreRequested, which
 * requests page pageNum one second later and appends the result. Both request methods share
 * pageNum, mAdapter and mSwipeRefresh, and on failure use restoreListState to return the spinner
 * and footer to a usable state. Tapping a row opens either a predicting screen or
 * VideoPlayActivity.
 */
package org.lanbenex.qmai.ui.me.userindex;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.MoreHuifangActBean;
import org.lanbenex.qmai.model.MoreNoticeActBean;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh, item-child-click and load-more listener, so all three callbacks read
 * the same userId, type and pageNum fields.
 */
public class MoreActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;


    /**
     * One adapter serves both list kinds, and onItemChildClick casts its items to
     * ActivityList_history whichever list is shown.
     */
    HistoryActivityAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_more;
    }

    String userId = "";
    /**
     * -1 means the "type" extra was absent.
     */
    int type = -1;
    /**
     * The next page a load-more asks for. Page 1 always comes from a non-load-more call, so after
     * a good first page this is 2, and each non-empty load-more adds one (2, then 3, then 4).
     */
    int pageNum = 2;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("更多");
        mIvTopBack.setVisibility(View.VISIBLE);

        userId = getIntent().getStringExtra("userid");
        type = getIntent().getIntExtra("type", -1);


        // The adapter and listeners are set up before any request is sent, because the response
        // callbacks use mAdapter and mSwipeRefresh.
        mAdapter = new HistoryActivityAdapter(context, requestManager);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mSwipeRefresh.setOnRefreshListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mAdapter);

        // Bails out only when both extras are missing. A type other than 1 or 3 falls through and
        // sends no request here.
        if (TextUtils.isEmpty(userId) && type == -1) {
            ToastUtils.show("数据除了点问题~再试试吧");
            return;
        } else {
            if (type == 1) {
                loadActivityList(userId, 1, false);
            } else if (3 == type) {//回放
                loadReplayList(userId, 1, false);
            }
        }

    }


    //即将开始
    public void loadActivityList(String userid, final int PageNum, final boolean isLoadMore) {
        // Asks for 10 items per page. Pages are 1-based, matching pageNum's reset to 2 after page
        // 1.
        GsonRequest<MoreNoticeActBean> requestModel = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getOtherUserPrelivingActivityList", MoreNoticeActBean.class);
        requestModel.add("target_userid", userid);//	用户ID
        requestModel.add("page_num", PageNum);//页码，从1开始
        requestModel.add("page_size", 10);//页面大小
        // onError and onNext each end by settling the refresh or load-more UI, so neither state is
        // left spinning.
        RequestExecutor.getInstance().executeWithActivity(this, requestModel, new SimpleSubscriber<Response<MoreNoticeActBean>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                restoreListState(isLoadMore);
            }

            @Override
            public void onNext(Response<MoreNoticeActBean> response) {

                if (response.get().getCode() == 200) {


                    // A load-more response re-enables pull-to-refresh, which onLoadMoreRequested
                    // turned off.
                    if (isLoadMore) {        //非下拉刷新
                        mSwipeRefresh.setEnabled(true);
                        // A null list marks the load-more as failed, so the footer offers a retry.
                        if (response.get().getPrelivinglist() == null) {
                            ToastUtils.show("数据出错啦~");
                            mAdapter.loadMoreFail();
                            return;
                        }


                        // A non-empty page advances pageNum and appends. An empty page calls
                        // loadMoreEnd, so the footer shows the list has ended and stops asking.
                        if (response.get().getPrelivinglist().size() > 0) {
                            pageNum++;
                            mAdapter.addData(response.get().getPrelivinglist());
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }


                    } else {

                        // Refresh path: stop the spinner and turn load-more back on, since
                        // onRefresh disabled it.
                        mSwipeRefresh.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                        if (response.get().getPrelivinglist() == null) {
                            ToastUtils.show("数据出错啦~");
                            return;
                        }

                        // An empty first page ends load-more at once, so no request is made for
                        // page 2.
                        if (response.get().getPrelivinglist().size() == 0) {
                            ToastUtils.show("暂无数据");
                            mAdapter.loadMoreEnd();
                            return;
                        } else {
                            pageNum = 2;
                            mAdapter.setNewData(response.get().getPrelivinglist());
                            // Turns load-more off when the new items don't fill the RecyclerView,
                            // so a short list doesn't trigger a load-more straight away.
                            mAdapter.disableLoadMoreIfNotFullPage(mRv);
                        }
                    }


                } else {

                    // Any non-200 code is posted on the EventBus as an IntWrapper. The list is
                    // left as it is, and the refresh and load-more states are restored.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    restoreListState(isLoadMore);
                }

            }
        });
    }

    //回放
    public void loadReplayList(String userid, final int PageNum, final boolean isLoadMore) {
        GsonRequest<MoreHuifangActBean> requestModel = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getOtherUserReplayActivityList", MoreHuifangActBean.class);
        requestModel.add("target_userid", userid);//	用户ID
        requestModel.add("page_num", PageNum);//页码，从1开始
        requestModel.add("page_size", 10);//页面大小
        RequestExecutor.getInstance().executeWithActivity(this, requestModel, new SimpleSubscriber<Response<MoreHuifangActBean>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                restoreListState(isLoadMore);
            }

            @Override
            public void onNext(Response<MoreHuifangActBean> response) {
                if (response.get().getCode() == 200) {

                    // Same flow as loadActivityList, on the replay list.
                    if (isLoadMore) {//上滑刷新
                        mSwipeRefresh.setEnabled(true);
                        if (response.get().getReplaylist() == null) {
                            ToastUtils.show("数据出错啦~");
                            mAdapter.loadMoreFail();
                            return;
                        }

                        if (response.get().getReplaylist().size() > 0) {
                            pageNum++;
                            mAdapter.addData(response.get().getReplaylist());
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    } else {
                        mSwipeRefresh.setRefreshing(false);
                        // A null list returns before setEnableLoadMore, so load-more stays as
                        // onRefresh left it.
                        if (response.get().getReplaylist() == null) {
                            ToastUtils.show("数据出错啦~");
                            return;
                        }

                        mAdapter.setEnableLoadMore(true);
                        // pageNum is reset here before the empty check, so it becomes 2 even when
                        // page 1 is empty.
                        pageNum = 2;
                        if (response.get().getReplaylist().size() == 0) {
                            mAdapter.loadMoreEnd();
                            ToastUtils.show("暂无数据");
                            return;
                        } else {
                            mAdapter.setNewData(response.get().getReplaylist());
                            mAdapter.disableLoadMoreIfNotFullPage(mRv);
                        }
                    }


                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    restoreListState(isLoadMore);
                }

            }
        });
    }


    /**
     * Undoes whichever UI state the request started: a load-more marks the footer as failed so it
     * can be retried, and a refresh stops the spinner and turns load-more back on.
     */
    private void restoreListState(boolean isLoadMore) {
        if (isLoadMore) {
            mSwipeRefresh.setEnabled(true);
            mAdapter.loadMoreFail();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @OnClick(R.id.iv_top_back)
    public void onClick() {
        close();
    }


    @Override
    public void onRefresh() {
        // Load-more stays off while a refresh is pending, so both requests can't run at once and
        // race on pageNum.
        mAdapter.setEnableLoadMore(false);
        // Any type other than 1 reloads the replay list, even though initData loads nothing for
        // types other than 1 and 3.
        if (type == 1) {
            loadActivityList(userId, 1, false);
        } else {
            loadReplayList(userId, 1, false);

        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on rl_main inside a row are handled.
        switch (view.getId()) {
            case R.id.rl_main:
                if (type == 1) {//未开始 直播
                    // The adapter item at the clicked position supplies the owner's user id and
                    // the activity id, both passed on as strings.
                    String targetuserId = ((ActivityList_history) mAdapter.getItem(position)).getA_userid();//targetuserId
                    String activityid = "" + ((ActivityList_history) mAdapter.getItem(position)).getActivityid();
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", targetuserId);
                    bundle.putString("activityid", activityid);
                    startPredicting(bundle);
                    return;

                } else {//回放
                    // A replay row opens VideoPlayActivity with the activity id passed as a string
                    // extra.
                    int activityid = ((ActivityList_history) mAdapter.getItem(position)).getActivityid();
                    launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", activityid + "");

                }
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a load-more is pending. It is turned back on when the
        // load-more response or error arrives.
        mSwipeRefresh.setEnabled(false);
        // The request is posted 1000 ms later on a Handler created on this thread, and pageNum is
        // read when the Runnable runs.
        new Handler().postDelayed(new Runnable() {//发布网络请求
            @Override
            public void run() {
                if (type == 1) {
                    loadActivityList(userId, pageNum, true);
                } else {
                    loadReplayList(userId, pageNum, true);

                }


            }
        }, 1000);

    }
}
