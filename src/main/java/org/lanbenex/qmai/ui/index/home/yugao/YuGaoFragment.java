/*
 * Shows the home-page pre-live activity list in a two-column grid with pull-to-refresh and paged
 * load-more. The first load and each refresh fetch page 1 and replace the data. Load-more fetches
 * pageIndex, which starts at 2, goes back to 2 after each successful refresh, and advances only
 * when a later page returns items. Pull-to-refresh is switched off while load-more runs, and
 * load-more is switched off while a refresh runs. Tapping an item requests camera and microphone
 * access on Android M and later, then opens PredictingActivity with the item's user and activity
 * ids.
 */
package org.lanbenex.qmai.ui.index.home.yugao;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ItemOffsetDecoration;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.YuyueActivityListBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;

/**
 * 首页预告界面
 */

public class YuGaoFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page number for load-more; page 1 always comes from the refresh path.
     */
    private int pageIndex = 2;

    private YuGaoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        initView();

    }


    private void initView() {
        adapter = new YuGaoAdapter(context, Glide.with(this));
        adapter.setOnItemClickListener(this);
        // The adapter asks for more data once the user scrolls within 6 items of the end.
        adapter.setPreLoadNumber(6);                //设置预加载数量
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // 12dp converted to pixels for the current screen density.
        int spacing = ScreenUtils.dp2px(context, 12.0F);
        SparseArray<ItemOffsetDecoration.SpacingConfig> spacingConfigSparseArray = new SparseArray<>();
        spacingConfigSparseArray.put(0, new ItemOffsetDecoration.SpacingConfig(spacing, spacing, true, true));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(spacingConfigSparseArray));

        swipeRefreshLayout.setOnRefreshListener(this);

        adapter.setOnLoadMoreListener(this, recyclerView);

        // Shown by the adapter when the data list is empty; it is attached to the RecyclerView's
        // parent.
        adapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) recyclerView.getParent());

        // The first load uses the refresh mode, so it resets pageIndex and replaces the list.
        loadActivityList(1, 1);

    }

    /**
     * loadType 1 replaces the list with the response and resets paging; any other value appends
     * the response as the next page. Each request asks for 20 entries.
     */
    private void loadActivityList(final int pageNum, final int loadType) {

        Request<YuyueActivityListBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getPreLivingActivityList", YuyueActivityListBean.class);
        request.add("page_num", pageNum);
        request.add("page_size", 20);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<YuyueActivityListBean>>() {
            @Override
            public void onSuccess(Response<YuyueActivityListBean> response) {

                // Success is judged by the code in the response body, not by the HTTP status.
                if (response.get().getCode() == 200) {
                    if (loadType == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        pageIndex = 2;
                        adapter.setNewData(response.get().getPrelivinglist());
                        // If page 1 does not fill the visible grid, load-more is turned off, so a
                        // short list never triggers a request for page 2.
                        adapter.disableLoadMoreIfNotFullPage(recyclerView);
                    } else {
                        // Re-enables the pull-to-refresh that onLoadMoreRequested turned off.
                        swipeRefreshLayout.setEnabled(true);
                        // For example, with pageIndex 3 a non-empty page 3 moves it to 4; an empty
                        // page marks the end and leaves pageIndex unchanged.
                        if (response.get().getPrelivinglist().size() > 0) {
                            pageIndex++;
                            adapter.addData(response.get().getPrelivinglist());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    if (loadType == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                        adapter.loadMoreFail();
                    }
                    // Every non-200 code is posted to the default EventBus as an IntWrapper, for
                    // subscribers elsewhere to act on.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Same state handling as the non-200 branch, but no event is posted.
                super.onFailure(e);

                if (loadType == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(false);
                }else{
                    swipeRefreshLayout.setEnabled(true);
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Stops load-more from firing during the refresh; a successful refresh turns it back on.
        adapter.setEnableLoadMore(false);
        loadActivityList(1, 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, final int position) {
        // Below API 23, permissions are granted at install time, so the detail screen opens
        // without a runtime request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            AndPermission.with(getActivity()).requestCode(110)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .callback(new com.yanzhenjie.permission.PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

                            // The item is looked up by the captured position only when the grant
                            // arrives, not at click time.
                            String userid = ((YuyueActivityListBean.PrelivinglistBean)adapter.getItem(position)).getA_userid();
                            String activityid = ((YuyueActivityListBean.PrelivinglistBean)adapter.getItem(position)).getActivityid() + "";

                            Bundle bundle = new Bundle();
                            bundle.putString("userid",userid);
                            bundle.putString("activityid",activityid);

                            launchActivityWithBundle(PredictingActivity.class,bundle);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // Two denials give one combined message; otherwise each denied
                            // permission gets its own message, and any permission other than
                            // RECORD_AUDIO is reported as the camera.
                            if(deniedPermissions.size() == 2){
                                MessageUtil.show(activity,"请先开启录音和相机权限");
                            }else{
                                for (int i = 0; i < deniedPermissions.size(); i++) {
                                    if(deniedPermissions.get(i).equals("android.permission.RECORD_AUDIO")){
                                        MessageUtil.show(activity,"请先开启录音权限");
                                    }else{
                                        MessageUtil.show(activity,"请先开启相机权限");
                                    }
                                }
                            }
                        }
                    })
                    .start();
        }else{

            String userid = ((YuyueActivityListBean.PrelivinglistBean)adapter.getItem(position)).getA_userid();
            // The activity id is turned into a String by concatenating an empty string.
            String activityid = (((YuyueActivityListBean.PrelivinglistBean)adapter.getItem(position)).getActivityid() )+ "";

            Bundle bundle = new Bundle();
            bundle.putString("userid",userid );
            bundle.putString("activityid",activityid );

            launchActivityWithBundle(PredictingActivity.class,bundle );
        }



    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until this page request succeeds, fails or returns a
        // non-200 code; each of those paths turns it back on.
        swipeRefreshLayout.setEnabled(false);
        loadActivityList(pageIndex, 0);
    }

}
