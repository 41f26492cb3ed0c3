/*
 * Base fragment that throttles repeated clicks, shows a shared loading dialog, and receives
 * integer codes as an EventBus subscriber to show messages. It also launches live-stream screens
 * after runtime permission checks. Each lifecycle callback pushes a FragmentEvent into
 * lifecycleSubject, and bindUntilEvent turns that stream into a transformer that ends an Rx source
 * at a chosen event. onDestroy also cancels every request tagged with requestTag. onViewCreated
 * fetches the analytics tracker, so tracker is null until the view exists.
 */
package org.lanbenex.qmai;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.analytics.Tracker;
import com.trello.rxlifecycle.FragmentEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.lanbenex.baselib.ui.fragment.BaseFragment;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.helper.constant.ErrorMessages;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.RequestManager;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class AppBaseFragment extends BaseFragment implements View.OnClickListener {

    //设置一个点击时间，防止在规定时间内连续点击
    private int lastClickId = -1;
    private View lastClickView;
    /**
     * Time of the last tracked click in elapsedRealtime milliseconds; together with lastClickId,
     * which stays -1 until the first click, it drives handleClick.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds; it is compared against SystemClock.elapsedRealtime, so changes
     * to the wall clock do not affect it.
     */
    private final int clickInterval = 500;

    /**
     * Assigned in onViewCreated from the application, so it is null in onAttach and onCreate.
     */
    protected Tracker tracker;


    /**
     * Every click on a view using this fragment as its listener passes through handleClick; a
     * subclass that overrides this without calling super loses the throttling.
     */
    @Override
    public void onClick(View view) {// 判断点击时间间隔

        handleClick(view);

    }


    /**
     * A BehaviorSubject keeps the latest event and replays it to each new subscriber.
     */
    protected final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Use as source.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)); takeUntil unsubscribes
     * the source when DESTROY_VIEW is emitted. Because the latest event is replayed, binding to an
     * event that is already the latest one ends the source at once.
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(final FragmentEvent event) {
        final Observable<FragmentEvent> untilEvent = lifecycleSubject.filter(
                new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent lifecycleEvent) {
                        return lifecycleEvent.equals(event);
                    }
                }
        );

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(untilEvent);
            }
        };
    }

    /**
     * Created lazily by showLoading and reused for later calls.
     */
    ProgressDialog progressDialog;

    /**
     * 处理按钮间隔时间
     *
     * @param view
     */
    public void handleClick(View view) {
        lastClickView = view;
        // A click on a different non-zero id matches no branch and leaves the recorded id and time
        // unchanged.
        if (lastClickId == -1) {
            lastClickTime = SystemClock.elapsedRealtime();// 记录开机到现在的毫秒数
            lastClickId = view.getId();
        } else if (view.getId() == lastClickId) {
            long currentTime = SystemClock.elapsedRealtime();// 记录当前点击的时间
            // Example: a first click on id 42 at 1000 ms is recorded. A second click at 1300 ms is
            // 300 ms later, under 500, so the view's id becomes 0 and the time moves to 1300. The
            // next click arrives with id 0 and takes the branch below, which restores 42.
            if ((currentTime - lastClickTime) < clickInterval) {
                // Code that dispatches on view.getId() after this call sees 0 for a throttled
                // click.
                view.setId(0);
            }
            lastClickTime = currentTime;
        } else if (view.getId() == 0) {
            lastClickTime = SystemClock.elapsedRealtime();
            view.setId(lastClickId);
        }
    }

    /**
     * If value is JSON with a "thumbnailurl" field, that field is returned. Otherwise it falls
     * through, whether value is empty, is not JSON or lacks the field. It then returns value plus
     * "?t=" and a random double, so "a.jpg" becomes something like "a.jpg?t=0.37", a different URL
     * on each call.
     */
    public String buildThumbnailUrl(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONObject(value).getString("thumbnailurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value + "?t=" + Math.random();
    }

    /**
     * Back can cancel the dialog, but a tap outside it cannot.
     */
    private void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void showLoading() {
        // Uses the inherited context field; the first call builds the dialog, and later calls only
        // reset the message and show it again.
        if (progressDialog == null) showProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loadingg));
        progressDialog.show();
    }

    public void dismissLoading() {

        // Has no effect when showLoading was never called or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();

    }

    /**
     * A distinct object per fragment instance, so onDestroy cancels only this fragment's requests
     * through RequestManager.
     */
    public Object requestTag = new Object();

    /**
     * Delivered on the main thread because it touches the dialog and shows a toast. Codes 205 and
     * 206 clear the "LiveStart" and "activityid" preferences with no toast; every other code shows
     * the text from ErrorMessages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOtherCode(IntWrapper code) {
        dismissLoading();
        if (code.getValue() == 206 || code.getValue() == 205) {
            SharedPrefs.putBoolean("LiveStart", false);
            SharedPrefs.putString("activityid", "");

            return;
        }
        ToastUtils.show(ErrorMessages.getMessage(code.getValue()));
    }

    /**
     * Fragment Lifecycle
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnyRTCApplication.getRefWatcher().watch(this);
        // Bound streams end on DESTROY before the tagged network requests are cancelled.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        RequestManager.getInstance().cancelRequests(requestTag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Needs a non-null activity whose Application is AnyRTCApplication, or the cast fails.
        tracker = ((AnyRTCApplication) getActivity().getApplication()).getAnalyticsTracker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /**
     * No FragmentEvent is pushed here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    /**
     * On API 23 and above, asks for camera and audio with request code 110 and opens
     * GuestLiveActivity with the "activityid" extra only on grant; below that it opens it
     * directly.
     */
    protected void startGuestLive(final String activityId) {
        if (isRuntimePermissionRequired()) {
            AndPermission.with(this).requestCode(110).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            launchActivityWithStringExtra(GuestLiveActivity.class, "activityid", activityId);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // When both permissions are denied, one combined message is shown;
                            // otherwise one message per denied item, the audio message for
                            // RECORD_AUDIO and the camera message for anything else.
                            if (deniedPermissions.size() == 2) {
                                MessageUtil.show(activity, "请先开启录音和相机权限");
                                return;
                            }
                            for (int i = 0; i < deniedPermissions.size(); i++) {
                                if (deniedPermissions.get(i).equals(Manifest.permission.RECORD_AUDIO)) {
                                    MessageUtil.show(activity, "请先开启录音权限");
                                } else {
                                    MessageUtil.show(activity, "请先开启相机权限");
                                }
                            }
                        }
                    })
                    .start();

        } else {
            launchActivityWithStringExtra(GuestLiveActivity.class, "activityid", activityId);
        }
    }

    /**
     * Same permission flow as startGuestLive, but the target is HostLiveActivity.
     */
    protected void startHostLive(final String activityId) {
        if (isRuntimePermissionRequired()) {
            AndPermission.with(this).requestCode(110).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            launchActivityWithStringExtra(HostLiveActivity.class, "activityid", activityId);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            if (deniedPermissions.size() == 2) {
                                MessageUtil.show(activity, "请先开启录音和相机权限");
                                return;
                            }
                            for (int i = 0; i < deniedPermissions.size(); i++) {
                                if (deniedPermissions.get(i).equals(Manifest.permission.RECORD_AUDIO)) {
                                    MessageUtil.show(activity, "请先开启录音权限");
                                } else {
                                    MessageUtil.show(activity, "请先开启相机权限");
                                }
                            }
                        }
                    })
                    .start();

        } else {
            launchActivityWithStringExtra(HostLiveActivity.class, "activityid", activityId);
        }
    }

    /**
     * Only audio permission is requested; the caller's bundle is passed unchanged to
     * PredictingActivity.
     */
    public void startPredicting(final Bundle bundle) {
        if (isRuntimePermissionRequired()) {
            AndPermission.with(this).requestCode(110).permission(Manifest.permission.RECORD_AUDIO)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            launchActivityWithBundle(PredictingActivity.class, bundle);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            MessageUtil.show(activity, "请先开启录音权限");
                        }
                    })
                    .start();

        } else {
            launchActivityWithBundle(PredictingActivity.class, bundle);
        }
    }

    /**
     * API 23 (M) is where dangerous permissions started being granted at run time instead of at
     * install.
     */
    private static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
