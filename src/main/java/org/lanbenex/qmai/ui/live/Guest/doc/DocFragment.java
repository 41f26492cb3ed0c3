/*
 * Shows the documents attached to a live activity and lets the viewer download and open them.
 * bindData must supply activityInfo before initViews runs, because initViews and
 * updateDocVisibility read it. updateDocVisibility uses ownership, limit type and purchase state
 * to choose between the list and a pay or password tip. loadFileList fetches the list from the
 * server, and a background task marks files already recorded in DocDao for this user as finished
 * before the handler hands the list to the adapter. Download clicks go through a purchase dialog
 * and a storage permission request to DocDownloadService, with the adapter position as the
 * download id. Its callbacks update each entry's type, progress and path, report to
 * DownloadStateListener and record finished files in DocDao.
 */
package org.lanbenex.qmai.ui.live.Guest.doc;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.database.DocDao;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.FileIntentUtils;
import org.lanbenex.qmai.helper.util.FileUtils;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.Doc_Bean;
import org.lanbenex.qmai.model.Local_Doc_bean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.live.adapter.DocListAdapter;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.lanbenex.qmai.ui.widget.dialog.BuyFileDialog;
import org.json.JSONObject;

public class DocFragment extends AppBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, PermissionListener, DocDownloadService.DownloadCallback {
    private DocListAdapter   adapter;
    private DocDownloadService downloadService;
    /**
     * Adapter position of the last download click. onSucceed reads it after the permission grant,
     * because the permission callback carries no position.
     */
    private int              position;
    @BindView(R.id.tv_tip)
    TextView                 mTvTip;
    @BindView(R.id.rv_doc)
    RecyclerView             mRvDoc;
    @BindView(R.id.ll_doc_layout)
    RelativeLayout           mLlDocLayout;
    @BindView(R.id.tv_tips)
    TextView                 mTvTips;
    @BindView(R.id.tv_tip_notice)
    TextView                 tvTipNotice;
    @BindView(R.id.tv_get_doc)
    TextView                 tvGetDoc;
    @BindView(R.id.btn_get_doc)
    Button                   btnGetDoc;
    @BindView(R.id.rl_get_doc)
    RelativeLayout           rlGetDoc;

    Animation                getDocAnimation;
    /**
     * True while the get-doc animation plays, so btn_get_doc ignores clicks until onAnimationEnd.
     */
    boolean                  animating = false;
    /**
     * Set only in initViews, when the activity's user id equals the signed-in user's id, and never
     * reset.
     */
    boolean                  isOwner   = false;
    ActivityList_history     activityInfo;
    GuestLiveActivity        guestActivity;
    PredictingActivity       predictingActivity;
    VideoPlayActivity        videoPlayActivity;
    SelfInfoBean.UserinfoEntity   userInfo;
    DownloadStateListener downloadStateListener;
    /**
     * Selects the host activity in onClick: 0 casts getActivity to PredictingActivity, 1 to
     * GuestLiveActivity and 2 to VideoPlayActivity.
     */
    int                      liveType;
    BuyFileDialog            buyFileDialog;
    /**
     * Filled by the network response, changed in place by the background task, then given to the
     * adapter by the handler.
     */
    List<Doc_Bean.FilelistEntity> fileList;
    private DocDao localDocStore;

    /**
     * The background task in loadFileList sends message 0, so setNewData runs on the handler's
     * thread and not on the worker.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                adapter.setNewData(fileList);
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guest_doc;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only entries whose download finished open. A click on any other entry does nothing.
        if (((Doc_Bean.FilelistEntity) this.adapter.getItem(position)).isHadFinish()) {
            try {
                startActivity(FileIntentUtils.getOpenIntent(context, ((Doc_Bean.FilelistEntity) this.adapter.getItem(position)).getFilePath()));
            } catch (Exception e) {
                ToastUtils.show("没有找到打开该文件的应用程序");
            }
        }
    }


    @Override
    @OnClick({R.id.tv_tips, R.id.btn_get_doc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                switch (liveType) {
                    case 0:
                        if (predictingActivity == null) predictingActivity = (PredictingActivity) getActivity();
                        // Limit type 1 opens the buy dialog and 2 calls onExchangeSuccess. Any
                        // other type does nothing.
                        if (activityInfo.getA_limit_type() == 1) {
                            predictingActivity.showBuyDialog();
                        } else if (activityInfo.getA_limit_type() == 2) {
                            predictingActivity.onExchangeSuccess();
                        }
                        break;
                    case 1:
                        if (guestActivity == null) guestActivity = (GuestLiveActivity) getActivity();
                        if (activityInfo.getA_limit_type() == 1) {
                            guestActivity.showBuyDialog();
                        } else if (activityInfo.getA_limit_type() == 2) {
                            guestActivity.showPasswordDialog();
                        }
                        break;
                    case 2:
                        if (videoPlayActivity == null) videoPlayActivity = (VideoPlayActivity) getActivity();
                        if (activityInfo.getA_limit_type() == 1) {
                            videoPlayActivity.showBuyDialog();
                        } else if (activityInfo.getA_limit_type() == 2) {
                            videoPlayActivity.showPasswordDialog();
                        }
                        break;
                }
                break;
            case R.id.btn_get_doc:
                if (animating) return;
                tvGetDoc.setVisibility(View.VISIBLE);
                tvGetDoc.startAnimation(getDocAnimation);
                // Spins the label once over 500 ms while the loaded view animation plays at the
                // same time.
                ObjectAnimator.ofFloat(tvGetDoc, "rotation", 0.0F, 360.0F).setDuration(500).start();
                getDocAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        if (tvGetDoc != null) tvGetDoc.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Must run first, since loadFileList, reached through updateDocVisibility, uses the
        // adapter and localDocStore that initDocList creates.
        initDocList();
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        if (activityInfo.getA_userid().equals(userInfo.getUserid())) {
            isOwner = true;
        }
        updateDocVisibility();

        getDocAnimation = AnimationUtils.loadAnimation(context, R.anim.get_doc);
    }

    public void updateDocVisibility() {
        if (activityInfo == null) return;
        if (isOwner) {
            mLlDocLayout.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.GONE);
            loadFileList();
        } else {
            // For a viewer who is not the owner, limit type 1 shows the list only once is_buy is
            // 1. Limit type 2 always shows the password tip, and any other type shows the list.
            // Example: limit type 1 with is_buy 0 hides the list and the get-doc placeholder and
            // shows the pay tip.
            if (activityInfo.getA_limit_type() == 1) {
                if (activityInfo.getIs_buy() == 1) {//已经购买过
                    mLlDocLayout.setVisibility(View.VISIBLE);
                    mTvTips.setVisibility(View.GONE);
                    loadFileList();
                } else {
                    mLlDocLayout.setVisibility(View.GONE);
                    mTvTips.setVisibility(View.VISIBLE);
                    rlGetDoc.setVisibility(View.GONE);
                    mTvTips.setText(getResources().getString(R.string.doc_neet_pay_tip));
                }
            } else if (activityInfo.getA_limit_type() == 2) {
                mLlDocLayout.setVisibility(View.GONE);
                mTvTips.setVisibility(View.VISIBLE);
                rlGetDoc.setVisibility(View.GONE);
                mTvTips.setText(getResources().getString(R.string.doc_neet_password));
            } else {
                mLlDocLayout.setVisibility(View.VISIBLE);
                mTvTips.setVisibility(View.GONE);
                loadFileList();
            }
            // In activity state 1 the header stays visible while the notice and get-doc label are
            // hidden. onItemChildClick also refuses downloads in this state.
            if (activityInfo.getA_state() == 1) {
                mTvTip.setVisibility(View.VISIBLE);
                tvTipNotice.setVisibility(View.GONE);
                tvGetDoc.setVisibility(View.GONE);
            }
        }
    }

    public void initDocList() {
        LinearLayoutManager  mLayoutManager = new LinearLayoutManager(context);
        mRvDoc.setLayoutManager(mLayoutManager);
        mRvDoc.setItemAnimator(null);
        downloadService = new DocDownloadService();
        adapter = new DocListAdapter(getActivity());
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRvDoc.setAdapter(adapter);
        localDocStore = new DocDao(context);
    }

    public void loadFileList() {
        if (activityInfo == null) return;
        GsonRequest<Doc_Bean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getActivityFileList", Doc_Bean.class);
        request.add("activityid", activityInfo.getActivityid() + "");
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<Doc_Bean>>() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }

            @Override
            public void onNext(Response<Doc_Bean> jsonObjectResponse) {
                // Only code 200 changes the list. Other codes and network errors leave the current
                // list and views as they were.
                if (jsonObjectResponse.get().getCode() == 200) {
                    fileList = jsonObjectResponse.get().getFilelist();

                    // An empty list shows a zero count and the get-doc placeholder in place of the
                    // RecyclerView.
                    if (fileList.size() == 0) {
                        mTvTip.setText("全部文档（0)");
                        rlGetDoc.setVisibility(View.VISIBLE);
                        mRvDoc.setVisibility(View.GONE);
                    } else {
                        mTvTip.setText("全部文档（" + fileList.size() + ")");
                        mRvDoc.setVisibility(View.VISIBLE);
                        rlGetDoc.setVisibility(View.GONE);
                        TaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An entry counts as already downloaded only when DocDao has
                                    // its file id and the user id stored with it equals the
                                    // current user. Such entries become type 0 and finished, and
                                    // get the stored local path.
                                    for (int i = 0; i < fileList.size(); i++) {
                                        boolean isExist = localDocStore.existsDoc(fileList.get(i).getFileid() + "");
                                        if (isExist) {
                                            String userId = localDocStore.getUserIdByFileId(fileList.get(i).getFileid() + "");
                                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userInfo.getUserid())) {
                                                if(userId.equals(userInfo.getUserid())){
                                                    fileList.get(i).setType(0);
                                                    fileList.get(i).setHadFinish(true);
                                                    String localPath = localDocStore.getLocalPathByFileId(fileList.get(i).getFileid() + "");
                                                    fileList.get(i).setFilePath(localPath);
                                                }
                                            }
                                        }
                                    }
                                    handler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    // The list is still shown after a failure, with whatever
                                    // entries were marked before the exception.
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Marks the entry as type 1 and redraws it before asking for permission. On API 23 and later
     * the download starts in onSucceed, which reads the position field and not this argument.
     */
    public void downloadFile(int position) {
        ((Doc_Bean.FilelistEntity) adapter.getItem(position)).setType(1);
        adapter.notifyItemChanged(position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                         .requestCode(4)
                         .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                         .callback(this)
                         .start();
        } else {
            downloadService.startDownload(position, ((Doc_Bean.FilelistEntity) adapter.getItem(position)).getFile_name(), ((Doc_Bean.FilelistEntity) adapter.getItem(position)).getFile_url(), this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment cancels every queued download through the service's onDestroy.
        if (downloadService != null) downloadService.onDestroy();
    }

    @Override
    public void onDownloadStart(int what, long rangeSize, long allCount) {
        int progress = 0;
        // Converts bytes already on disk into a percentage, and a zero total gives 0. Example:
        // rangeSize 250 and allCount 1000 give 250 * 100 / 1000 = 25.
        if (allCount != 0) {
            progress = (int) (rangeSize * 100 / allCount);
        }
        updateProgress(what, progress);
        downloadStateListener.setDownloading(true);
    }

    @Override
    public void onDownloadCancel(int what) {
        // An entry flagged by the cancel button keeps the -1 state set there. Any other cancel,
        // such as the cancelAll from onStop, resets the entry to type 1.
        if (!((Doc_Bean.FilelistEntity) adapter.getItem(what)).isCancle()) {
            ((Doc_Bean.FilelistEntity) adapter.getItem(what)).setType(1);
            adapter.notifyItemChanged(what);
        }
        downloadStateListener.setDownloading(false);
    }

    @Override
    public void onDownloadFinish(int what, String filePath) {
        // 文件下载完成可以获得文件路径。
        Logger.d("Download finish");
        Doc_Bean.FilelistEntity entity = (Doc_Bean.FilelistEntity) adapter.getItem(what);
        entity.setType(0);
        entity.setHadFinish(true);
        entity.setFilePath(filePath);
        adapter.notifyItemChanged(what);
        // Only free files report the download count to the server. Paid files skip it.
        if (entity.getFile_is_pay() == 0) {//免费文件下载完成回调
            updateFileNumber(entity.getFileid());
        }
        Local_Doc_bean entityDao = new Local_Doc_bean();
        // With no user info the method returns here, so the file is not recorded and
        // setDownloading(false) is not called.
        if(userInfo==null)return;
        entityDao.setUserid(userInfo.getUserid() + "");
        entityDao.setFileid(entity.getFileid());
        entityDao.setFileIcon("");
        entityDao.setFileActName(activityInfo.getA_theme());
        entityDao.setFileHoster(activityInfo.getA_user_nickname());
        entityDao.setFileName(entity.getFile_name());
        entityDao.setFileHouzhui(entity.getFile_extension());
        entityDao.setFileSize(FileUtils.formatFileSize(entity.getFile_size()));
        entityDao.setLocalPath(filePath);
        // This record is what loadFileList later finds, so the entry shows as finished for this
        // user on the next load.
        localDocStore.insertDoc(entityDao);
        downloadStateListener.setDownloading(false);
    }

    @Override
    public void onDownloadProgress(int what, int progress, long fileCount, long speed) {
        double d = fileCount;
        // Shows "0" when the size cannot be formatted.
        if (FileUtils.formatFileSize(d) == null) {
            ((Doc_Bean.FilelistEntity) adapter.getItem(what)).setFileCount("0");
        } else {
            ((Doc_Bean.FilelistEntity) adapter.getItem(what)).setFileCount(FileUtils.formatFileSize(d));
        }
        downloadStateListener.setDownloading(true);
        updateProgress(what, progress);
    }

    @Override
    public void onError(int what, Exception exception) {
        downloadStateListener.setDownloading(false);
        // getActivity is used only while the fragment is attached. After detach, no toast is
        // shown, but the listener is still told that downloading stopped.
        if (isAdded()) {
            if (exception instanceof ServerError) {//服务器错误
                ToastUtils.show(getActivity().getString(R.string.download_error_server));
            } else if (exception instanceof NetworkError) {//网络不好
                ToastUtils.show(getActivity().getString(R.string.download_error_network));
            } else if (exception instanceof StorageReadWriteError) {//存储卡错误
                ToastUtils.show(getActivity().getString(R.string.download_error_storage));
            } else if (exception instanceof StorageSpaceNotEnoughError) {//存储空间不足
                ToastUtils.show(getActivity().getString(R.string.download_error_space));
            } else if (exception instanceof TimeoutError) {//超时
                ToastUtils.show(getActivity().getString(R.string.download_error_timeout));
            } else if (exception instanceof UnKnownHostError) {//找不到服务器
                ToastUtils.show(getActivity().getString(R.string.download_error_un_know_host));
            } else if (exception instanceof URLError) {//URL是错的
                ToastUtils.show(getActivity().getString(R.string.download_error_url));
            } else {
                ToastUtils.show(getActivity().getString(R.string.download_error_un));
            }
        }
        downloadStateListener.setDownloading(false);
    }

    @Override
    public void onQueueFull() {
        ToastUtils.show("最多只允许同时4个下载任务哦");
    }

    private void updateProgress(int position, int progress) {
        ((Doc_Bean.FilelistEntity) adapter.getItem(position)).setProgress(progress);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // Code 4 matches the request made in downloadFile. Only read permission is checked before
        // the download starts.
        if (requestCode == 4) {
            if (AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                downloadService.startDownload(position, ((Doc_Bean.FilelistEntity) adapter.getItem(position)).getFile_name(), ((Doc_Bean.FilelistEntity) adapter.getItem(position)).getFile_url(), this);
            } else {
                MessageUtil.show(activity, "请打开文件读写权限哦~");
            }
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        MessageUtil.show(activity, "请打开文件读写权限哦~");
    }

    public void bindData(ActivityList_history activityInfo, int liveType, DownloadStateListener downloadStateListener) {
        // A null activityInfo is ignored completely, so liveType and the listener stay unset as
        // well.
        if (activityInfo != null) {
            this.activityInfo = activityInfo;
            this.downloadStateListener = downloadStateListener;
            this.liveType = liveType;
        }
    }

    @Override
    public void onEventMainThread(Message msg) {
        // msg.what holds the ordinal of an EventType constant.
        switch (EventType.values()[msg.what]) {
            case MSG_OPEN_FUTURES:
                // Returns when the views are not bound, which happens before initViews or after
                // unbinding.
                if (mLlDocLayout == null || mTvTips == null) return;

                mTvTips.setVisibility(View.GONE);
                mLlDocLayout.setVisibility(View.VISIBLE);
                // Shows the list and reloads it without checking limit type again.
                loadFileList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.fl_start_down:
                // Downloads are refused in activity state 1 and for the activity owner's own
                // documents.
                if (activityInfo.getA_state() == 1) {
                    ToastUtils.show("暂未开放下载");
                    return;
                }
                if (activityInfo.getA_userid().equals(userInfo.getUserid() + "")) {//自己的资料不能下载
                    ToastUtils.show("不能下载自己的文档");
                    return;
                }
                this.position = position;
                if (((Doc_Bean.FilelistEntity) this.adapter.getItem(position)).getFile_is_pay() == 1) {//付费资料
                    // A paid file that has not been bought opens BuyFileDialog. Its callback marks
                    // the entry at the index it passes back as bought, redraws it, downloads it
                    // and closes the dialog.
                    if (((Doc_Bean.FilelistEntity) this.adapter.getItem(position)).getIs_buy() == 0) {//未支付
                        buyFileDialog = new BuyFileDialog(context, (Doc_Bean.FilelistEntity) this.adapter.getItem(position), position, new IntCallback() {
                            @Override
                            public void onValue(int value) {
                                ((Doc_Bean.FilelistEntity) DocFragment.this.adapter.getData().get(value)).setIs_buy(1);
                                DocFragment.this.adapter.notifyItemChanged(value);
                                downloadFile(value);
                                if (buyFileDialog != null) buyFileDialog.dismiss();
                            }
                        });
                        buyFileDialog.show();
                    } else {
                        downloadFile(position);
                    }
                } else {
                    downloadFile(position);
                }
                break;
            case R.id.fl_cancle:
                // The item is flagged as cancelled and given type -1, which onDownloadCancel reads so it
                // does not overwrite this state.
                downloadService.cancelDownload(position);
                (((Doc_Bean.FilelistEntity) this.adapter.getItem(position))).setCancle(true);
                (((Doc_Bean.FilelistEntity) this.adapter.getItem(position))).setType(-1);
                this.adapter.notifyItemChanged(position);
                break;
            default:
        }
    }

    public interface DownloadStateListener {
        void setDownloading(boolean isDownloading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending message 0 so setNewData does not run after the fragment is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * 更新下载文件数量
     */
    public void updateFileNumber(String fileid) {
        // An empty file id sends nothing. The response is handled only by the SimpleSubscriber
        // base behaviour.
        if (TextUtils.isEmpty(fileid)) return;
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/updateActivityFileNumber", RequestMethod.POST);
        request.add("fileid", fileid);
        RequestExecutor.getInstance().executeWithFragment(this, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onNext(Response<JSONObject> jsonObjectResponse) {
                super.onNext(jsonObjectResponse);
            }
        });
    }
}
