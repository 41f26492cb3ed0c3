/*
 * Shows a right-side dialog that pages through an activity's questions and lets the host accept or
 * reject each one. setActivity must supply the activity id and dismiss listener first; with an
 * empty id, every load returns without a request. Pull-to-refresh and load-more both go through
 * loadQuestions, and each disables the other gesture until its response arrives. Accept and reject
 * send a state update and drop the row once the server answers 200. Non-200 codes are posted on
 * EventBus wrapped in IntWrapper.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.QuestionListBean;
import org.lanbenex.qmai.ui.live.adapter.QuestionListAdapter;
import org.greenrobot.eventbus.EventBus;

public class QuestionListFragment extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private String activityId = "";
    DismissListener dismissListener;
    @BindView(R.id.tv_question_num)
    TextView mTvQuestionNum;
    @BindView(R.id.rv_question_list)
    RecyclerView mRvQuestionList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private QuestionListAdapter adapter;

    /**
     * The next page for load-more to request. A refresh loads page 1 and resets this to 2, and
     * each non-empty appended page adds one, so after pages 2 and 3 arrive it is 4. An empty page
     * leaves it unchanged.
     */
    private int pageNum = 2;
    private boolean noMoreData = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setupDialogWindow();


        View view = inflater.inflate(R.layout.fragment_question_list, container);

        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_cancles:
                updateQuestionState("" + ((QuestionListBean.QuestionlistEntity) this.adapter.getItem(position)).getQuestionid(), -1, position);
                break;
            case R.id.btn_ok:
                updateQuestionState("" + ((QuestionListBean.QuestionlistEntity) this.adapter.getItem(position)).getQuestionid(), 1, position);
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound list and refresh views. It ends by
     * starting the first page-1 load.
     */
    public void initViews() {
        adapter = new QuestionListAdapter(getActivity(), Glide.with(this));
        adapter.setOnItemChildClickListener(this);
        mRvQuestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvQuestionList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRvQuestionList);

        mSwipeRefresh.setOnRefreshListener(this);

        loadQuestions(1, 1);
    }

    public void setActivity(String activityId, DismissListener dismissListener) {
        this.activityId = activityId;
        this.dismissListener = dismissListener;
    }


    /**
     * page is the server page number, at 10 rows per page. pageType 1 replaces the adapter data
     * and 0 appends to it. The callbacks undo whichever lock the caller set: load-more disabled
     * the refresh gesture, and refresh disabled load-more.
     */
    public void loadQuestions(int page, final int pageType) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        GsonRequest<QuestionListBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityQuestionList", QuestionListBean.class);
        request.add("activityid", activityId);
        request.add("page_num", page);
        request.add("page_size", 10);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<QuestionListBean>>() {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On a failed load-more, the footer switches to its retry state. On a failed
                // refresh, the spinner stops.
                if (pageType == 0) {
                    mSwipeRefresh.setEnabled(true);
                    adapter.loadMoreFail();
                } else {
                    adapter.setEnableLoadMore(true);
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onNext(Response<QuestionListBean> response) {
                if (pageType == 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    adapter.setEnableLoadMore(true);
                    mSwipeRefresh.setRefreshing(false);
                }
                if (response.get().getCode() == 200) {
                    if (pageType == 1) {
                        noMoreData = false;
                        pageNum = 2;
                        adapter.setNewData(response.get().getQuestionlist());
                        // After a refresh, load-more stays off when the first page does not fill
                        // the screen, so a short list never triggers a page-2 request.
                        adapter.disableLoadMoreIfNotFullPage(mRvQuestionList);

                    } else {
                        // A null or empty page is treated as the end of the data: the footer shows
                        // its end state and pageNum stays as it is.
                        if (response.get().getQuestionlist() != null && response.get().getQuestionlist().size() > 0) {
                            pageNum++;
                            adapter.addData(response.get().getQuestionlist());
                            adapter.loadMoreComplete();
                        } else {
                            noMoreData = true;
                            adapter.loadMoreEnd();
                        }
                    }
                    // The count shown is the number of question rows, without the load-more footer.
                    // For example, 23 questions are shown as 提问（23).
                    mTvQuestionNum.setText("提问（" + adapter.getData().size() + ")");
                } else {
                    // The server code, not the HTTP status, is broadcast so another subscriber can
                    // react to it. The list is left as it was.
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    if (pageType == 0) {
                        mSwipeRefresh.setEnabled(true);
                        adapter.loadMoreFail();
                    } else {
                        mSwipeRefresh.setRefreshing(false);
                    }
                }
            }

        });
    }


    private void setupDialogWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is a third of the screen plus 50 px, e.g. 1080 / 3 + 50 = 410 px on a 1080 px wide
        // screen. The window is full height, pinned to the right edge, with no dimming behind it.
        lp.width = ScreenUtils.getScreenWidth(getActivity()) / 3 + 50;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 reloads, so a footer request cannot append onto
        // data that is about to be replaced.
        adapter.setEnableLoadMore(false);
        loadQuestions(1, 1);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Reloads page 1 on every show, besides the load that initViews starts when the view is
        // first created.
        loadQuestions(1, 1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // setActivity must have provided the listener before the dialog can be dismissed, since it
        // is called without a null check.
        dismissListener.onDismissed();
    }

    /**
     * position is the row that was clicked. Its question is removed, at whatever row it then
     * occupies, only after the server answers 200, and the header count is then refreshed from the
     * adapter.
     */
    public void updateQuestionState(String questionid, final int state, final int position) {
        final Object item = adapter.getItem(position);
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/updateActivityQuestionState");
        request.add("questionid", questionid);
        request.add("state", state);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(Response<Integer> response) {
                if (response.get() == 200) {
                    // indexOf compares with equals. If a refresh replaced the data meanwhile and
                    // the item is gone, index is -1 and nothing is removed, though the count is
                    // still rewritten.
                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.remove(index);
                    }
                    mTvQuestionNum.setText("提问（" + adapter.getData().size() + ")");
                } else {
                    // A non-200 code leaves the row in place and is broadcast in the same way as
                    // load errors.
                    EventBus.getDefault().post(new IntWrapper(response.get().intValue()));
                }
            }

        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is locked during the load-more request; loadQuestions unlocks it in both its
        // result and error callbacks.
        mSwipeRefresh.setEnabled(false);
        loadQuestions(pageNum, 0);
    }
}
