/*
 * Shows a paged list of the online audience of one activity, with pull-to-refresh, load-more, a
 * tap on a row to open that user's profile, and a follow toggle per row. initData sets up the
 * adapter and listeners, then reads the "activityid" extra and loads page 1. Refresh and load-more
 * share loadPeopleList, told apart by is_refresh, and pageNum holds the next page for load-more.
 * Each of the two disables the other while its request runs. Any non-200 result code is posted on
 * EventBus as an IntWrapper.
 */
package org.lanbenex.qmai.ui.live.Guest.proplelist;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ScrollVisibilityListener;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.PeopleListBean;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.greenrobot.eventbus.EventBus;

public class WatchPeopleListActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
{
	@BindView(R.id.iv_top_back)
	ImageView mIvTopBack;
	@BindView(R.id.tv_top_title)
	TextView mTvTopTitle;
	@BindView(R.id.rv_list)
	RecyclerView mRvList;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.fl_rocket)
	FrameLayout mFlRocket;
	PeopleListAdapter adapter;

	/**
	 * Next page for load-more. It starts at 2 because the first load fetches page 1, and every
	 * successful refresh resets it to 2. For example, after a refresh, load-more asks for page 2,
	 * and a non-empty reply moves pageNum to 3.
	 */
	int pageNum = 2;
	private String activityId = "";
	/**
	 * Follow flag of the row last tapped, overwritten with the new value once the request
	 * succeeds.
	 */
	private int   followState;

	@OnClick({ R.id.iv_top_back}) public void onClick()
	{
		close();}

	/**
	 * The adapter and listeners are created before the request is sent, because the response
	 * callback uses the adapter. An empty or missing activity id shows a toast and closes the
	 * screen without loading.
	 */
	private void onExchangeSuccess()
	{
		mTvTopTitle.setText("在线观众");
		adapter = new PeopleListAdapter(context, requestManager);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemChildClickListener(this);
		adapter.setOnLoadMoreListener(this, mRvList);
		mSwipeRefresh.setOnRefreshListener(this);
		mRvList.setLayoutManager(new LinearLayoutManager(context));
		mRvList.setAdapter(adapter);
		mRvList.addOnScrollListener(new ScrollVisibilityListener(mFlRocket, mRvList));
		activityId = getIntent().getStringExtra("activityid");
		if (TextUtils.isEmpty(activityId)) {
			ToastUtils.show("获取信息失败");
			close();
			return;
		}
		loadPeopleList(activityId, 1, 1);
	}

	/**
	 * Requests one page of 20 entries. is_refresh 1 replaces the list, and any other value appends
	 * to it.
	 */
	private void loadPeopleList(String activityid, int page_num, final int is_refresh)
	{

		Request<PeopleListBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityAudienceList", PeopleListBean.class);
		request.add("activityid", activityid);
		request.add("page_num", page_num);
		request.add("page_size", 20);
		RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<PeopleListBean>>()
		{
			@Override public void onSuccess( Response<PeopleListBean> response)
			{
				if (response.get().getCode() == 200) {
					if (is_refresh == 1) {
						mSwipeRefresh.setRefreshing(false);
						adapter.setEnableLoadMore(true);
						pageNum = 2;
						adapter.setNewData(response.get().getAudiencelist());
						// If the first page does not fill the list, load-more is switched off, so
						// a short list never triggers a request for page 2.
						adapter.disableLoadMoreIfNotFullPage(mRvList);
					} else {
						//上拉加载
						mSwipeRefresh.setEnabled(true);
						// An empty page ends load-more for good and leaves pageNum unchanged.
						if (response.get().getAudiencelist().size() > 0) {
							pageNum++;
							adapter.addData(response.get().getAudiencelist());
							adapter.loadMoreComplete();
						} else {
							adapter.loadMoreEnd();
						}
					}
				} else {
					// On a failure code, refresh is enabled again, the spinner stops and load-more
					// is turned off. The code is then handed to EventBus subscribers.
					mSwipeRefresh.setEnabled(true);
					mSwipeRefresh.setRefreshing(false);
					adapter.setEnableLoadMore(false);
					EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
				}

			}

			@Override public void onError( Throwable e)
			{
				super.onError(e);
				// A network error gets the same cleanup, so the screen is not left with refresh
				// disabled or spinning.
				mSwipeRefresh.setEnabled(true);
				mSwipeRefresh.setRefreshing(false);
				adapter.setEnableLoadMore(false);

			}
		});
	}

	@Override public void onRefresh()
	{
		// Load-more stays off while the refresh is pending. A successful refresh turns it back on.
		adapter.setEnableLoadMore(false);
		loadPeopleList(activityId, 1, 1);
	}

	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		launchActivityWithStringExtra(UserInfoActivity.class,
		                              "userid",
		                              this.adapter.getData().get(position).getSess_userid());
	}

	@Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
	{
		// The follow button is the only child click registered. If the row is followed (1), the
		// unfollow endpoint is called with below 1. Otherwise the follow endpoint is called with
		// below 2.
		followState = this.adapter.getData().get(position).getIs_follower();
		if (followState == 1) {
			updateFollow(this.adapter.getData().get(position).getSess_userid(), "/users/unfollowUser", 1, position);
		} else {
			updateFollow(this.adapter.getData().get(position).getSess_userid(), "/users/followUser", 2, position);
		}
	}

	@Override public void onLoadMoreRequested()
	{
		// Pull-to-refresh is off while a page loads. Both outcomes of loadPeopleList enable it
		// again.
		mSwipeRefresh.setEnabled(false);
		loadPeopleList(activityId, pageNum, 0);
	}

	/**
	 * below picks the new flag once the request succeeds: 1 sets 0 and any other value sets 1. The
	 * row is then patched in place, and a follow-changed message is posted so other screens can
	 * react.
	 */
	public void updateFollow(String userId, String url, final int below, final int position)
	{
		Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + url);
		request.add("target_userid", userId);
		RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>()
		{
			@Override public void onSuccess( Response<Integer> response)
			{
				// The response body here is just the server result code, and 200 means success.
				if (response.get() == 200) {
					if (below == 1) {
						followState = 0;
						adapter.updateFollowState(followState, position);
					} else {
						followState = 1;
						adapter.updateFollowState(followState, position);
					}
					Message message = new Message();
					message.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
					EventBus.getDefault().post(message);

				} else {
					EventBus.getDefault().post(new IntWrapper(response.get()));
				}

			}

			@Override public void onError( Throwable e)
			{
				super.onError(e);
			}
		});
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Entry point from the base activity, which runs all of this screen's setup.
	 */
	@Override public void initData(Bundle savedInstanceState)
	{
		onExchangeSuccess();
	}

	@Override public int getLayoutId()
	{
		return R.layout.dialog_watch_people_list;
	}
}
