/*
 * Searches cards by the text typed in and shows the results in a paged list with pull-to-refresh
 * and load-more. A search-button click or a swipe refresh calls searchCards with page 1 and mode
 * 0, which replaces the list. The adapter's load-more callback calls it after one second with
 * nextPage and mode 1, which appends to the list. nextPage is reset after a non-empty refresh and
 * advanced after each non-empty append. Item child clicks dial a number, open a user dialog or
 * delete a row through deleteExchange. Any server code other than 200 is posted on EventBus as an
 * IntWrapper.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.CardRequestListBean;
import org.lanbenex.qmai.ui.me.mycard.card_request.CardListAdapter;
import org.lanbenex.qmai.ui.widget.dialog.UserInfoDialog_inCard;
import org.greenrobot.eventbus.EventBus;

public class SearchCardActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Holds the card rows; searchCards fills it, and the item-click and delete code read rows from
     * it by position.
     */
    private CardListAdapter adapter;

    @BindView(R.id.tv_back)
    TextView mIvBack;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_del)
    ImageView mIvDel;
    @BindView(R.id.btn_search)
    ImageView mBtnSearch;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Page requested by the next load-more. It starts at 2 because a refresh loads page 1.
     * Example: a refresh sets it to 2, a non-empty load-more of page 2 makes it 3, and an empty
     * page leaves it at 3.
     */
    int nextPage = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_card;
    }

    @Override
    public void initData(Bundle bundle) {
        // context and requestManager come from the base activity and are passed on to the adapter
        // and to the user dialog.
        adapter = new CardListAdapter(context, requestManager);
        adapter.setOnItemChildClickListener(this);
        mRvSearchList.setLayoutManager(new LinearLayoutManager(context));
        mRvSearchList.setAdapter(adapter);
        mSwipeRefresh.setOnRefreshListener(this);
        // Load-more is tied to the recycler view, so scrolling to the end triggers
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvSearchList);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    @OnClick({R.id.tv_back, R.id.btn_search})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_back:
                close();
                break;
            case R.id.btn_search:
                // An empty search box sends no request, so an empty search_content never reaches
                // the server from here.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    return;
                }
                // Page 1 with mode 0 replaces the current list; it does not disable load-more
                // first the way onRefresh does.
                searchCards(1, 0);
                break;
        }
    }

    /**
     * loadMode 0 means refresh (replace the list) and any other value means load-more (append).
     * The page size is fixed at 10.
     */
    public void searchCards(final int page, final int loadMode) {
        GsonRequest<CardRequestListBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/search/searchCardList", CardRequestListBean.class);
        // The text is read when the request is built, so a load-more searches for whatever is in
        // the box now, not for the text of the first search.
        request.add("search_content", mEtContent.getText().toString());
        request.add("page_num", page);
        request.add("page_size", 10);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<CardRequestListBean>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On error a refresh stops the spinner and turns load-more back on. A load-more
                // turns swipe back on, which onLoadMoreRequested had turned off, and stops further
                // load-more.
                if (loadMode == 0) {
                    mSwipeRefresh.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                } else {
                    mSwipeRefresh.setEnabled(true);
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onNext(Response<CardRequestListBean> response) {
                if (response.get().getCode() == 200) {
                    if (loadMode == 0) {//刷新
                        mSwipeRefresh.setRefreshing(false);
                        // An empty refresh only shows a toast; the list on screen, load-more state
                        // and nextPage stay as they were.
                        if (response.get().getCardlist().size() == 0) {
                            ToastUtils.show("暂无数据哦");
                        } else {
                            adapter.setEnableLoadMore(true);
                            adapter.setNewData(response.get().getCardlist());
                            // If page 1 does not fill the screen, load-more is turned off so it
                            // does not fire at once.
                            adapter.disableLoadMoreIfNotFullPage(mRvSearchList);
                            nextPage = 2;
                        }
                    } else {//加载更多
                        mSwipeRefresh.setEnabled(true);
                        if (response.get().getCardlist().size() > 0) {
                            adapter.addData(response.get().getCardlist());
                            nextPage = nextPage + 1;
                            adapter.loadMoreComplete();
                        } else {
                            // An empty page marks the end, so the adapter stops asking for more
                            // and nextPage is not advanced.
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    if (loadMode == 0) {
                        mSwipeRefresh.setEnabled(true);
                        mSwipeRefresh.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        mSwipeRefresh.setEnabled(true);
                        adapter.setEnableLoadMore(false);
                    }
                    // Each failure branch above restores the swipe and load-more state first, so
                    // the UI is not left locked when the code is handled elsewhere.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no text there is nothing to search, so the spinner started by the swipe is stopped
        // at once.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            mSwipeRefresh.setRefreshing(false);
            return;
        }
        // Load-more is turned off while the refresh runs; the refresh callbacks turn it back on.
        adapter.setEnableLoadMore(false);
        searchCards(1, 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.call:
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does
                // not place the call.
                Uri uri = Uri.parse("tel:" + this.adapter.getItem(position).getCard_cellphone());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.email:
                ToastUtils.show("邮件");
                break;
            case R.id.iv_icon:
                // Appending to "" turns the user id into the String the dialog takes.
                new UserInfoDialog_inCard(context, this.adapter.getItem(position).getCard_userid() + "", requestManager).show();
                break;
            case R.id.delete:
                deleteExchange(this.adapter.getItem(position).getExchangeid() + "", position);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is turned off so a refresh cannot start during the load. Every mode-1 path
        // in searchCards, or the else branch below, turns it back on.
        mSwipeRefresh.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text is checked again after the one-second delay, because it may have been
                // cleared in the meantime.
                if (!TextUtils.isEmpty(mEtContent.getText().toString())) {
                    searchCards(nextPage, 1);
                } else {
                    mSwipeRefresh.setEnabled(true);
                    adapter.loadMoreFail();
                }
            }
        }, 1000);
    }

    /**
     * Sends one exchange id wrapped as a one-item array, for example id 42 becomes "[42]".
     * position picks the adapter row at click time.
     */
    public void deleteExchange(String cardId, final int position) {
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/batchDeleteExchangeInfo");
        request.add("exchangeid_array", "[" + cardId + "]");
        final Object item = adapter.getItem(position);

        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable throwable) {
                // Only the base error handling runs; the row stays in the list.
                super.onError(throwable);
            }

            @Override
            public void onNext(Response<Integer> response) {
                if (response.get() == 200) {
                    // The row is removed only on code 200. The item captured at click time is
                    // looked up again, since earlier removals may have moved it.
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                } else {
                    // The raw server code is posted so that a subscriber elsewhere can react to
                    // it; the row stays in the list.
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }
}
