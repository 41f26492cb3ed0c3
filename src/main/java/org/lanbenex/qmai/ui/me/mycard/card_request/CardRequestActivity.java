/*
 * Shows incoming card requests in a pull-to-refresh list with paging. Page 1 replaces the data.
 * Each load-more fetches `nextPageNum` and appends it, and after the first successful page 2 it
 * also appends one extra row holding an activity list. Sending or ignoring a single request posts
 * to the server, removes the row and lowers the shown count. The top-right button ignores every
 * request row at once. Successful changes post `MSG_UPDATE_CARD_REQUEST` on `EventBus`; failing
 * codes are posted as `IntWrapper` values.
 */
package org.lanbenex.qmai.ui.me.mycard.card_request;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.CardRequestActBean;
import org.lanbenex.qmai.model.CardRequestListBean;
import org.lanbenex.qmai.model.CardlistEntity;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.Guest.card.CardRequestAdapter;

public class CardRequestActivity extends AppBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds request rows plus, at most, one row whose `getActivitylist()` is non-null.
     */
    CardRequestAdapter requestAdapter;
    /**
     * The page the next load-more asks for; reset to 2 each time page 1 loads.
     */
    int nextPageNum = 2;
    /**
     * The count shown in `tv_request_num`, seeded from the `request_size` extra and kept apart
     * from the adapter's size.
     */
    int requestCount = 0;
    /**
     * True while the adapter holds the activity row, so counts can leave it out.
     */
    boolean hasActivities = false;

    @BindView(R.id.rv_request_list)
    RecyclerView mRvRequestList;

    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.btn_top_right2)
    TextView mBtnTopRight2;
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_request_num)
    TextView mTvRequestNum;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private SelfInfoBean.UserinfoEntity userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_request;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String requestSize = getIntent().getStringExtra("request_size");
        // With no `request_size` extra the count starts at 0.
        if (!TextUtils.isEmpty(requestSize)) {
            requestCount = Integer.parseInt(requestSize);
        }

        mTvRequestNum.setText(requestCount + "条");
        mTvTopTitle.setText("名片请求");
        mBtnTopRight2.setText("全部忽略");
        requestAdapter = new CardRequestAdapter(context, this, requestManager);
        requestAdapter.setOnItemChildClickListener(this);
        requestAdapter.setOnLoadMoreListener(this, mRvRequestList);
        // Load-more stays off until page 1 succeeds and turns it on.
        requestAdapter.setEnableLoadMore(false);
        requestAdapter.setEmptyView(R.layout.empty_card_request_data, (ViewGroup) mRvRequestList.getParent());
        mSwipeRefresh.setOnRefreshListener(this);
        mRvRequestList.setLayoutManager(new LinearLayoutManager(context));
        mRvRequestList.setAdapter(requestAdapter);
        // If the user info cannot be read, the screen closes before any request is sent, so
        // `userInfo` is non-null for the click handlers once loading starts.
        try {
            userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        } catch (Exception e) {
            ToastUtils.show("未能获取到个人信息");
            close();
            return;
        }
        // Page 1 with refresh flag 1 replaces the list.
        loadCardRequests(1, 1);
    }

    @Override
    @OnClick({R.id.iv_top_back, R.id.btn_top_right2})
    public void onClick(View view) {
        // Back closes the screen; the right button ignores all shown requests.
        switch (view.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_top_right2:
                onExchangeSuccess();
                break;

        }
    }

    /**
     * Despite its name, this sends every request row's id to the batch-ignore endpoint and empties
     * the list on code 200.
     */
    public void onExchangeSuccess(){

        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/batchIgnoreCardRequest",
                RequestMethod.POST);

        // The ids of the request rows shown (the activity row is not a request), e.g. "[12,9]".
        StringBuilder exchangeids = new StringBuilder();
        for (CardlistEntity card : requestAdapter.getData()) {
            if (card.getActivitylist() == null) exchangeids.append(exchangeids.length() == 0 ? "" : ",").append(card.getExchangeid());
        }
        // All ids go as one string parameter; with no request rows it is `[]`.
        request.add("exchangeid_array","["+exchangeids+"]");


        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                int ret = response.get();

                if (ret == 200){
                    // The count, the list and the activity flag are all cleared together, so the
                    // next page-1 load starts from an empty state.
                    requestCount = 0;
                    mTvRequestNum.setText(0 + "条");
                    requestAdapter.setNewData(null);
                    hasActivities = false;
                    Message msg = new Message();
                    // Tells other screens the request set changed.
                    msg.what = EventType.MSG_UPDATE_CARD_REQUEST.ordinal();
                    org.greenrobot.eventbus.EventBus.getDefault().post(msg);
                }

            }
        });


    }

    public void loadCardActivities(){
        // Always asks for the first 10 activities; this call has no paging.
        Request<CardRequestActBean> getActs = new GsonRequest(AnyRTCApplication.serverUrl + "/users/getCardRelationActivityList", CardRequestActBean.class);
        getActs.add("page_num", 1);
        getActs.add("page_size", 10);

        RequestExecutor.getInstance().executeWithActivity(this, getActs, new SimpleSubscriber<Response<CardRequestActBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(final Response<CardRequestActBean> response) {
                int result = response.get().getCode();
                if (result == 200) {
                    // The activity list is assumed to be non-null on code 200; an empty list adds
                    // no row.
                    if (response.get().getActivitylist().size() > 0){
                        CardlistEntity cardlist = new CardlistEntity();
                        cardlist.setActivitylist(response.get().getActivitylist());
                         // The activity row goes after whatever request rows are already loaded.
                         requestAdapter.addData(cardlist);
                         hasActivities = true;
                    }else
                        hasActivities = false;
                }
            }
        });
    }

    /**
     * A `refreshFlag` of 1 replaces the data and resets paging; any other value appends `pageNum`
     * as a load-more page.
     */
    public void loadCardRequests(final int pageNum, final int refreshFlag) {
        Request<CardRequestListBean> getUsers = new GsonRequest(AnyRTCApplication.serverUrl + "/users/getUserCardRequestList", CardRequestListBean.class);
        getUsers.add("page_num", pageNum);
        getUsers.add("page_size", 10);

        RequestExecutor.getInstance().executeWithActivity(this, getUsers, new SimpleSubscriber<Response<CardRequestListBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stops the spinner and turns swipe back on, since a load-more disables it, then
                // disables paging after the failure.
                mSwipeRefresh.setRefreshing(false);
                mSwipeRefresh.setEnabled(true);
                requestAdapter.setEnableLoadMore(false);
            }

            @Override
            public void onSuccess(final Response<CardRequestListBean> response) {
                int result = response.get().getCode();
                if (result == 200) {
                    if (refreshFlag == 1) {
                        mSwipeRefresh.setRefreshing(false);
                        requestAdapter.setEnableLoadMore(true);
                        // The next load-more asks for page 2.
                        nextPageNum = 2;
                        // Hides the ignore-all button when page 1 is empty; the empty catch only
                        // keeps a missing list from stopping the rest of the refresh.
                        try {
                            if (response.get().getCardlist().size() == 0)
                                mBtnTopRight2.setVisibility(View.GONE);
                            else mBtnTopRight2.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }

                        requestAdapter.setNewData(response.get().getCardlist());
                        // `setNewData` drops any earlier activity row, so the flag is cleared with
                        // it.
                        hasActivities = false;
                        // A first page shorter than the screen turns load-more off.
                        requestAdapter.disableLoadMoreIfNotFullPage(mRvRequestList);


                    } else {
                        // Swipe was disabled in `onLoadMoreRequested`; this turns it back on.
                        mSwipeRefresh.setEnabled(true);
                        if (response.get().getCardlist().size() > 0) {
                            requestAdapter.addData(response.get().getCardlist());
                            // Activities load only after page 2 appends rows, once per refresh
                            // cycle. Later pages still bump `nextPageNum` past 2, so they never
                            // trigger it again.
                            if (nextPageNum == 2)
                                loadCardActivities();
                            nextPageNum++;
                            requestAdapter.loadMoreComplete();
                        } else
                            requestAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-200 code stops both refresh and paging and posts the code on the bus.
                    mSwipeRefresh.setRefreshing(false);
                    mSwipeRefresh.setEnabled(true);
                    requestAdapter.setEnableLoadMore(false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a page append cannot run while page 1 reloads.
        requestAdapter.setEnableLoadMore(false);
        loadCardRequests(1, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both buttons need `u_card_auth == 1` before acting; otherwise the business-card dialog
        // is shown. `btn_send_card` sends state 1 and `tv_cancle` sends state 2.
        switch (view.getId()) {
            case R.id.btn_send_card:
                if (userInfo != null){
                    if (userInfo.getU_card_auth() == 1){
                        processCardRequest(position, 1);

                    }else
                        showBusinessCardDialog();
                }else {
                    ToastUtils.show("获取个人信息失败，请重试");
                    // Posts code -5 on the bus after telling the user the profile is missing.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(-5));
                }

                break;
            case R.id.tv_cancle:
                if (userInfo != null){
                    if (userInfo.getU_card_auth() == 1){
                        processCardRequest(position, 2);
                    }else {
                        showBusinessCardDialog();
                    }

                }else {
                    ToastUtils.show("获取个人信息失败，请重试");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(-5));
                }

                break;
        }
    }

    /**
     * state 1 exchanges cards and 2 ignores, matching the success toasts. The item at position
     * must be a CardlistEntity, and that request's row is removed when code 200 comes back.
     */
    public void processCardRequest(final int position, final int state) {
        // Posts the request's exchange id and the chosen state.
        CodeRequest finishRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/users/processExchangeCardRequest", RequestMethod.POST);
        // The card is captured now, so the success callback removes the same object even if the
        // rows shift meanwhile.
        final CardlistEntity card = requestAdapter.getItem(position);
        finishRequest.add("exchangeid", card.getExchangeid());
        finishRequest.add("cx_state", state);

        // Runs through `execute`, not `executeWithActivity` as the list loads do.
        RequestExecutor.getInstance().execute(finishRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                int retCode = response.get();

                if (retCode == 200) {
                    Message msg = new Message();
                    msg.what = EventType.MSG_UPDATE_CARD_REQUEST.ordinal();
                    org.greenrobot.eventbus.EventBus.getDefault().post(msg);

                    if (state == 1){
                        ToastUtils.show("交换名片成功！");
                    }else
                        ToastUtils.show("已忽略！");


                    // The row is looked up by identity; a negative index means it is already gone,
                    // and nothing is removed.
                    int index = requestAdapter.getData().indexOf(card);
                    if (index >= 0)
                        requestAdapter.remove(index);
                    // the activity list row is not counted as a request
                    if (hasActivities)
                        requestCount = Math.max(requestCount - 1, requestAdapter.getData().size() - 1);
                    else
                        requestCount = Math.max(requestCount - 1, requestAdapter.getData().size());
                    // The count is the larger of one less than before and the request rows left.
                    // For example, a count of 5 with 4 rows left including the activity row gives
                    // max(4, 3) = 4. A count of 1 with 3 rows and no activity row gives max(0, 3)
                    // = 3.
                    mTvRequestNum.setText(requestCount + "条");

                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(retCode));
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe is disabled until this page's callback turns it back on, so a refresh cannot
        // overlap the append.
        mSwipeRefresh.setEnabled(false);
        loadCardRequests(nextPageNum, 0);
    }
}
