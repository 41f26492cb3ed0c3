/*
 * Gives every screen one setup and teardown path. onCreate reads the subclass flags, inflates
 * getLayoutId, binds views and registers, then hands over to initData, and onDestroy undoes those
 * registrations. Lifecycle events pushed into lifecycleSubject let Rx chains stop through
 * bindUntilEvent. While registered, each screen receives posted Messages and server codes on the
 * main thread. Live and preview screens are opened through startLive or startPredicting, which
 * open the target only after the needed permissions are granted on API 23 and later.
 */
package org.lanbenex.qmai;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.Tracker;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle.ActivityEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.helper.constant.ErrorMessages;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.me.UserAuth.CommitCardActivity;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Base of all screens: sets the layout from getLayoutId, binds the views, applies the status bar
 * and the orientation, registers on the EventBus and in the ActivityStack, then calls initData. It
 * mirrors each lifecycle callback into lifecycleSubject, manages a loading dialog and asks for
 * runtime permissions before opening live screens.
 */
public abstract class AppBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the runtime subclass's simple name, so logs from each screen carry their own tag.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Both refer to this same activity and are set in onCreate, so they are null before it runs.
     */
    protected Context context;
    protected Activity activity;
    /**
     * A Glide request manager tied to this activity's lifecycle, made in onCreate.
     */
    protected RequestManager requestManager;
    /**
     * The application's single tracker, which the application creates lazily for the first screen
     * that asks for it.
     */
    protected Tracker analyticsTracker;

    /**
     * Set false before super.onCreate by screens that drive ImmersionBar themselves.
     */
    protected boolean immersionEnabled = true;
    /**
     * Set false before super.onCreate by screens that may turn to landscape.
     */
    protected boolean portrait = true;
    /**
     * Set false before super.onCreate by screens that set up the status bar in initData.
     */
    protected boolean defaultInitEnabled = true;

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a late subscriber
     * still learns the current lifecycle state.
     */
    protected final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    private Unbinder unbinder;
    /**
     * Created on the first showLoadingDialogWithMessage call and reused after that; it is null
     * until then.
     */
    private ProgressDialog progressDialog;

    /**
     * The layout resource that onCreate inflates before binding views; every subclass must supply
     * it.
     */
    public abstract int getLayoutId();

    /**
     * Runs last in onCreate, after the views are bound and the EventBus is registered, so
     * subclasses can use both here.
     */
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create, start and resume are emitted after the super call, while pause, stop and destroy
        // are emitted before it, so subscribers see the screen either fully up or still intact.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        context = this;
        activity = this;
        requestManager = Glide.with(this);
        // The cast means this base works only in an app whose Application is AnyRTCApplication.
        analyticsTracker = ((AnyRTCApplication) getApplication()).getAnalyticsTracker();
        // The flags are read only here, so changing them later, for example in initData, does not
        // change the orientation or the status bar.
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The content view must exist before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (immersionEnabled && defaultInitEnabled) {
            ImmersionBar.with(this).statusBarColor(R.color.main_red).fitsSystemWindows(true).init();
        }
        ActivityStack.getInstance().add(this);
        // EventBus throws if the same object registers twice, so subclasses must not register
        // themselves again. The two @Subscribe methods here give registration a valid target even
        // for screens without their own.
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Closes the loading dialog before the window goes away, then releases each binding and
        // registration that onCreate made.
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * Ends the wrapped stream when this activity reaches the given event.
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(final ActivityEvent event) {
        // Keeps only the requested event. Because the subject replays its latest value, binding to
        // the event that is current right now ends the stream as soon as it subscribes.
        final Observable<ActivityEvent> untilEvent = lifecycleSubject.filter(
                new Func1<ActivityEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityEvent lifecycleEvent) {
                        return lifecycleEvent.equals(event);
                    }
                }
        );

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil unsubscribes from the source and completes when untilEvent first
                // emits. For example, bindUntilEvent(DESTROY) stops a request when the screen is
                // destroyed.
                return source.takeUntil(untilEvent);
            }
        };
    }

    /**
     * Empty default, so subclasses can pass this as a listener and handle only the clicks they
     * need.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Posted Messages (what = an EventType ordinal), on the main thread; screens override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message msg) {
    }

    /**
     * A server code other than success: 205 and 206 only clear the stored live state, others show
     * their message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOtherCode(IntWrapper code) {
        // Runs in every registered screen for each posted code, and first closes any loading
        // dialog left open by the request.
        dismissLoadingDialog();
        if (code.getValue() == 206 || code.getValue() == 205) {
            // Resets the same stored live keys that logout resets, without touching the user data
            // or the cookies.
            SharedPrefs.putBoolean("LiveStart", false);
            SharedPrefs.putString("activityid", "");
            return;
        }
        ToastUtils.show(ErrorMessages.getMessage(code.getValue()));
    }

    /**
     * 拉取个人信息并发送更新界面通知: a screen that refreshes the self info after a change overrides
     * this with the event its receivers wait for.
     */
    public void fetchUserInfoAndPost() {
    }

    /**
     * A JSON value with a "thumbnailurl" key returns that field. Anything else gets a random query
     * that changes on every call, e.g. "a.jpg" becomes "a.jpg?t=0.42…".
     */
    public String buildThumbnailUrl(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // getString throws JSONException when the value is not a JSON object or lacks the
                // key. The catch then falls through to the query form.
                return new JSONObject(value).getString("thumbnailurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Math.random gives a new value in [0, 1) on each call, so caches keyed by the full URL
        // treat the result as a new address. Null input gives "null?t=…".
        return value + "?t=" + Math.random();
    }

    /**
     * An error action for an Rx chain that may fail off the main thread: closes the loading dialog
     * and shows the message, both on the main thread.
     */
    protected Action1<Throwable> compressErrorAction(final String message) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The action may run on a worker thread, while the dialog and the toast must be
                // touched on the main thread, hence the post.
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.show(message);
                    }
                });
            }
        };
    }

    public void showLoadingDialog() {
        showLoadingDialogWithMessage(getString(R.string.loadingg));
    }

    /**
     * The dialog is made once and reused. It can be dismissed with back, but not by touching
     * outside it.
     */
    public void showLoadingDialogWithMessage(String message) {
        // A finishing screen gets no dialog.
        if (isFinishing()) {
            return;
        }
        // Built once per activity; later calls only change the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever made or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 验证码发送过于频繁: true when today's limit is used up (code 401), false when the last code
     * was sent too recently (code 243).
     */
    public void showSmsBusyDialog(boolean dailyLimit) {
        // A finishing screen gets no dialog.
        if (isFinishing()) {
            return;
        }
        final String message = dailyLimit ? "今日获取验证码次数已达上限，请明天再试" : "验证码获取过于频繁，请稍后再试";
        new CommonDialog.CommonDialogBuilder(this)
                .setLayout(R.layout.dialog_base_layout_one_btn)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(final CommonDialog dialog) {
                        // The layout's tv_content and tv_next views carry the message and the
                        // single button that closes the dialog.
                        TextView content = dialog.findViewById(R.id.tv_content);
                        content.setText(message);
                        TextView ok = dialog.findViewById(R.id.tv_next);
                        ok.setText("知道了");
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 名片未认证: exchanging cards needs a certified business card, so this offers the card
     * certification screen.
     */
    public void showBusinessCardDialog() {
        if (isFinishing()) {
            return;
        }
        new CommonDialog.CommonDialogBuilder(this)
                .setLayout(R.layout.dialog_del_activity)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(final CommonDialog dialog) {
                        TextView content = dialog.findViewById(R.id.content);
                        content.setText("您还没有认证名片，认证名片后才能交换名片，是否现在去认证？");
                        TextView cancel = dialog.findViewById(R.id.tv_cancel);
                        cancel.setText("取消");
                        TextView ok = dialog.findViewById(R.id.tv_ok);
                        ok.setText("去认证");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, so the dialog is not still showing when the
                                // user comes back from CommitCardActivity.
                                dialog.dismiss();
                                launchActivity(CommitCardActivity.class);
                            }
                        });
                    }
                });
    }

    /**
     * Each launch helper starts a new screen on top of this one and never finishes this activity.
     */
    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle just starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivityWithStringExtra(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void launchActivityWithIntExtra(Class<?> cls, String key, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Finishes only this screen; onDestroy then removes it from ActivityStack.
     */
    public void close() {
        finish();
    }

    /**
     * Shows one fragment in the container (adding it on first use) and hides the others; null
     * entries are skipped.
     */
    public void showFragment(int containerId, Fragment show, boolean addToBackStack, boolean allowStateLoss, Fragment... hide) {
        // All hides, shows and adds go into one transaction, so the switch applies as a single
        // step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hide != null) {
            for (Fragment fragment : hide) {
                // show is excluded, so a fragment passed in both places stays visible. Fragments
                // never added are skipped because there is nothing to hide.
                if (fragment != null && fragment != show && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        if (show != null) {
            if (show.isAdded()) {
                transaction.show(show);
            } else {
                // The tag is the class's simple name, so two instances of one fragment class share
                // a tag.
                transaction.add(containerId, show, show.getClass().getSimpleName());
            }
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change may be
        // lost when the state is restored.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        // Run now, so that the next call sees this fragment added and can hide it.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Both live entry points pass the activity id under the "activityid" extra key.
     */
    public void startGuestLive(String activityId) {
        startLive(GuestLiveActivity.class, activityId);
    }

    public void startHostLive(String activityId) {
        startLive(HostLiveActivity.class, activityId);
    }

    /**
     * From API 23 on, camera and microphone are asked for first. The live screen opens only from
     * the granted callback.
     */
    private void startLive(final Class<?> screen, final String activityId) {
        // Uses request code 110, the same code that startPredicting uses.
        if (isRuntimePermissionRequired()) {
            AndPermission.with(this).requestCode(110).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // Reached only once both camera and microphone were granted.
                            launchActivityWithStringExtra(screen, "activityid", activityId);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            showLiveDenied(deniedPermissions);
                        }
                    })
                    .start();
        } else {
            // Below API 23 permissions are granted at install, so the screen opens directly.
            launchActivityWithStringExtra(screen, "activityid", activityId);
        }
    }

    /**
     * Asks only for RECORD_AUDIO. On denial a single message is shown and the preview screen is
     * not opened.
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

    private void showLiveDenied(List<String> deniedPermissions) {
        // Two denied entries means both requested permissions failed, so one combined message
        // replaces two separate ones.
        if (deniedPermissions.size() == 2) {
            MessageUtil.show(activity, "请先开启录音和相机权限");
            return;
        }
        // Any entry other than RECORD_AUDIO is taken to be the camera. For example, a denied list
        // of [CAMERA] shows the camera message.
        for (int i = 0; i < deniedPermissions.size(); i++) {
            if (deniedPermissions.get(i).equals(Manifest.permission.RECORD_AUDIO)) {
                MessageUtil.show(activity, "请先开启录音权限");
            } else {
                MessageUtil.show(activity, "请先开启相机权限");
            }
        }
    }

    /**
     * M is API 23, the level where runtime permission requests begin.
     */
    private static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
