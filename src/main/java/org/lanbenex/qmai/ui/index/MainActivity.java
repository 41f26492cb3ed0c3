/*
 * Hosts the app's two main tabs, home and me, swapping their fragments in one container, and is
 * the entry point for shared links and for resuming an interrupted live broadcast. On start,
 * initData restores or creates the tab fragments. It then either checks a persisted live session
 * with the server or handles share extras and an activity id from the launching intent;
 * onNewIntent repeats the share handling for later intents. The live button checks cached user
 * info, auth state, and camera and microphone permission before opening the create screen.
 */
package org.lanbenex.qmai.ui.index;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.lanbenex.qmai.http.UserInfoUpdateService;
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.Scan.SendCardActivity;
import org.lanbenex.qmai.ui.live.CreatActivity.CreateLiveActivity;
import org.lanbenex.qmai.ui.live.usercard.CardActionListener;
import org.lanbenex.qmai.ui.me.UserAuth.PersonAuthActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppBaseActivity {
    @BindView(R.id.ibtnHome)
    Button ibtnHome;
    @BindView(R.id.ibntMe)
    Button ibntMe;
    @BindView(R.id.ibntLive)
    ImageButton ibntLive;
    /**
     * Time of the last back press that showed the exit hint; it is zero at start, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Taken from the data manager at start and replaced by fetchUserInfo on success; while it is
     * null, the live button only retries the fetch.
     */
    private SelfInfoBean.UserinfoEntity userInfo;
    /**
     * Holds whichever dialog was built last, resume or bind phone, so the listeners dismiss the
     * one on screen.
     */
    private CommonDialog dialog;
    private String activityId="";
    private String pendingText="";
    private int from=-1;
    /**
     * Id of the live session persisted under LiveStart and activityid; the resume dialog's buttons
     * use it.
     */
    private String liveActivityId="";

    private HomeFragment homeFragment;
    private MeFragment meFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing sharetype reads as 0 from the bundle, so an intent carrying only an id goes to
        // startGuestLive; an empty id or an unknown type does nothing. For example, sharetype 1
        // with id "42" opens UserInfoActivity with userid "42".
        Bundle bundle=intent.getExtras();
        if(bundle!=null) {
            int type = bundle.getInt("sharetype");
            String id=bundle.getString("id");

            if(!TextUtils.isEmpty(id)) {
                switch (type) {
                    case 0:
                        startGuestLive(id);
                        break;
                    case 1:
                        launchActivityWithStringExtra(UserInfoActivity.class, "userid", id);
                        break;
                    case 2:
                        launchActivityWithStringExtra(SendCardActivity.class, "userid", id);
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the flag already holds during the base class's
        // creation step; initData sets up the status bar through ImmersionBar instead.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.main_red).fitsSystemWindows(true).init();
        // After a restore, the fragment manager already holds the tab fragments, so they are found
        // by type and reused instead of being added a second time.
        if (savedInstanceState != null) {
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            if (restored != null) {
                for (Fragment f : restored) {
                    if (f instanceof HomeFragment) {
                        homeFragment = (HomeFragment) f;
                    } else if (f instanceof MeFragment) {
                        meFragment = (MeFragment) f;
                    }
                }
            }
            switchTab(1);
        } else {
            // Showing me and then home creates both fragments at once and leaves home visible, so
            // each later switch has the other fragment at hand to hide.
            switchTab(2);
            switchTab(1);
        }
        if(AnyRTCApplication.getInstance().getDataManager().getSelfInfo()!=null)
            userInfo= AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        SharedPrefs.putBoolean("isEnter",true);
        startService(new Intent(this, UserInfoUpdateService.class));
        // A persisted live flag takes precedence: the launch intent's share extras and activity id
        // are then ignored, and only the resume check runs.
        if(SharedPrefs.getBoolean("LiveStart")) {
            liveActivityId=SharedPrefs.getString("activityid");
            loadActivityInfo(liveActivityId);
        }
        else {
            Intent intent= getIntent();
            activityId = intent.getStringExtra("activityid");
            from=getIntent().getIntExtra("from",-1);

            Bundle bundle=intent.getExtras();
            if(bundle!=null) {
                int type = bundle.getInt("sharetype");
                String id=bundle.getString("id");

                if(!TextUtils.isEmpty(id)) {
                    switch (type) {
                        case 0:
                            startGuestLive(id);
                            break;
                        case 1:
                            launchActivityWithStringExtra(UserInfoActivity.class, "userid", id);
                            break;
                        case 2:
                            launchActivityWithStringExtra(SendCardActivity.class, "userid", id);
                            break;
                    }
                    // Returning here keeps a handled share link from also starting a guest live
                    // for activityid.
                    return;
                }
            }

            if(!TextUtils.isEmpty(activityId)) {
                startGuestLive(activityId);
            }
        }
    }

    /**
     * Asks the server for the session's details. On code 200 with a_state 0 the resume dialog
     * appears, and a 200 with any other state does nothing. Every other code is posted on the
     * EventBus as an IntWrapper for subscribers.
     */
    public void loadActivityInfo(String liveActivityId) {
        Request<ActivityDetailBean> request=
                new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo",
                        ActivityDetailBean.class);
        request.add("activityid", liveActivityId);
        RequestExecutor.getInstance().executeWithActivity(this, request,
                new SimpleSubscriber<com.yanzhenjie.nohttp.rest.Response<ActivityDetailBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(com.yanzhenjie.nohttp.rest.Response<ActivityDetailBean> response) {
                if(response.get().getCode()==200) {
                    if(response.get().getActivityInfo().getA_state()==0) {
                        showLiveResumeDialog();
                    }
                }
                else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }

    private void switchTab(int index) {
        resetTabSelection();

        // Each case marks its button, creates its fragment on first use, shows it while hiding the
        // other, and reapplies the status bar colour; any other index leaves both buttons
        // unselected.
        switch (index) {
            case 1:
                ibtnHome.setSelected(true);
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                }
                showFragment(R.id.activity_content, homeFragment, false, false, new Fragment[]{meFragment});
                ImmersionBar.with(this).statusBarColor(R.color.main_red).fitsSystemWindows(true).init();
                break;
            case 2:
                ibntMe.setSelected(true);
                if (null == meFragment) {
                    meFragment = new MeFragment();
                }
                showFragment(R.id.activity_content, meFragment, false, false, new Fragment[]{homeFragment});
                ImmersionBar.with(this).statusBarColor(R.color.main_red).fitsSystemWindows(true).init();
                break;
        }
    }

    private void resetTabSelection() {
        ibtnHome.setSelected(false);
        ibntMe.setSelected(false);
    }

    @Override
    @OnClick({R.id.ibtnHome, R.id.ibntMe, R.id.ibntLive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnHome:
                switchTab(1);
                break;
            case R.id.ibntMe:
                switchTab(2);
                break;
            case R.id.ibntLive:
                // With no cached user info, the tap only shows a retry hint and starts a fetch;
                // the user has to tap again once the fetch succeeds.
                if(userInfo==null) {
                    ToastUtils.show("获取个人信息失败，请重试");
                    fetchUserInfo();
                    return;
                }
                // Only auth state 3 goes on to the permission request; any other state shows the
                // dialog that leads to PersonAuthActivity.
                if(userInfo.getU_auth_state()==3) {
                    PermissionListener listener = new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            launchActivity(CreateLiveActivity.class);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // If both requested permissions are denied, one combined hint is
                            // shown; otherwise there is one hint per denied entry. A list of just
                            // RECORD_AUDIO shows the audio hint, and a list of just CAMERA shows
                            // the camera hint.
                            if(deniedPermissions.size()==2) {
                                MessageUtil.show(activity,"请先开启录音和相机权限");
                                return;
                            }
                            for(int i=0;i<deniedPermissions.size();i++) {
                                if(deniedPermissions.get(i).equals(Manifest.permission.RECORD_AUDIO)) {
                                    MessageUtil.show(activity, "请先开启录音权限");
                                }else {
                                    MessageUtil.show(activity, "请先开启相机权限");
                                }
                            }
                        }
                    };
                    // Request code 2 covers camera and microphone in a single prompt; the listener
                    // above decides what follows.
                    AndPermission.with(this)
                            .requestCode(2)
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO)
                            .callback(listener).start();
                }else {
                    showBindPhoneDialog();
                }
                break;
        }
    }

    private void showLiveResumeDialog() {
        // Built as not cancelable but closable by a touch outside it; the two buttons share one
        // listener that tells them apart by id.
        dialog = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_base_layout_two_btn)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog myDialog) {
                        TextView content = (TextView) myDialog.findViewById(R.id.content);
                        content.setText("您刚才在直播过程中突然离开，是否继续直播？");
                        TextView tvOk = (TextView) myDialog.findViewById(R.id.tv_ok);
                        TextView tvNo = (TextView) myDialog.findViewById(R.id.tv_no);
                        tvOk.setText("继续直播");
                        tvNo.setText("结束直播");
                        tvNo.setTextColor(Color.parseColor("#fc4c4c"));
                        tvOk.setOnClickListener(new LiveResumeClickListener());
                        tvNo.setOnClickListener(new LiveResumeClickListener());
                    }
                });
    }

    public class LiveResumeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Ending the live leaves the dialog open until stopLive's callbacks dismiss it;
                // with no live id, nothing is sent.
                case R.id.tv_no:
                    //结束直播
                    if(!TextUtils.isEmpty(liveActivityId))
                        stopLive();
                    break;

                case R.id.tv_ok:
                    // Resuming starts the host live for the persisted id and closes the dialog at
                    // once, without waiting for any result.
                    if(!TextUtils.isEmpty(liveActivityId)) {
                        startHostLive(liveActivityId);
                    }
                    if(dialog!=null)    {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }

    public String getCloudHost() {
        // Joins the fixed cloud host with port 9090.
        return String.format("%s:9090","cloud.anyrtc.io");
    }

    public void stopLive() {
        // Sends the persisted live id to the stop endpoint; the callbacks below close the dialog.
        JsonObjectRequest request=new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/stopActivity", RequestMethod.POST);
        request.add("activityid",liveActivityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<com.yanzhenjie.nohttp.rest.Response<JSONObject>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(dialog!=null)    dialog.dismiss();
            }

            @Override
            public void onNext(com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
                JSONObject jsonObject=response.get();
                try {
                    // On code 200 the stored flag and id are cleared, so the next launch offers no
                    // resume. The room is then opened with liveActivityId, which still holds the
                    // id because only the stored copies were reset. Other codes are posted on the
                    // EventBus. The dialog is closed on both paths and on a network error.
                    if(jsonObject.getInt("code")==200) {
                        SharedPrefs.putBoolean("LiveStart",false);
                        SharedPrefs.putString("activityid","");
                        startLiveRoom(liveActivityId);
                        if(dialog!=null)    dialog.dismiss();
                    }else {
                        EventBus.getDefault().post(new IntWrapper(jsonObject.getInt("code")));
                        if(dialog!=null)    dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startLiveRoom(String liveActivityId){
        // Passes the cloud host, the account identifiers and the activity id to
        // CardActionListener.startLive.
        CardActionListener.startLive(this, getCloudHost(), "YOUR_DEVELOPER_ID", "YOUR_APP_ID", liveActivityId, new CardActionListener.LiveCallback() {
            @Override
            public void onFailed(int errorNo) {

            }

            @Override
            public void onSuccess(String activityId) {

            }
        });
    }

    private void showBindPhoneDialog() {
        // Unlike the resume dialog, this one is built as cancelable and can also be closed by a
        // touch outside it.
        dialog=new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_bind_phone)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog myDialog) {
                        TextView ok=(TextView)myDialog.findViewById(R.id.tv_ok);
                        TextView cancel=(TextView)myDialog.findViewById(R.id.tv_cancel);

                        ok.setOnClickListener(new BindPhoneClickListener());
                        cancel.setOnClickListener(new BindPhoneClickListener());
                    }
                });
    }

    public class BindPhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Confirming opens PersonAuthActivity and closes the dialog; tv_next and tv_cancel
            // only close it.
            switch (v.getId()) {
                case R.id.tv_ok:
                    launchActivity(PersonAuthActivity.class);
                    if(dialog!=null)    dialog.dismiss();
                    break;
                case R.id.tv_next:
                    if(dialog!=null)    dialog.dismiss();
                    break;
                case R.id.tv_cancel:
                    if(dialog!=null)    dialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit through ActivityStack. For example, a press at 10000
            // ms shows the hint and records the time. A press at 11500 ms is 1500 ms later and
            // exits, while one at 12500 ms is 2500 ms later and shows the hint again.
            if(System.currentTimeMillis()-lastBackPressTime>2000) {
                ToastUtils.show(getString(R.string.press_again_exit));
                lastBackPressTime=System.currentTimeMillis();
            }else {
                ActivityStack.getInstance().exitApp(this);
            }
            // Back is always consumed here, so the default handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes only the local userInfo field, and only when the response code is 200; errors go
     * to SimpleSubscriber's default handling.
     */
    public void fetchUserInfo() {
        UserInfoRequest<SelfInfoBean> userRequest = new UserInfoRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSelfInfo", SelfInfoBean.class);

        RequestExecutor.getInstance().executeWithActivity(this, userRequest, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<SelfInfoBean> selfInfoBeanResponse) {
                int code=selfInfoBeanResponse.get().getCode();
                if (code == 200) {
                    userInfo = selfInfoBeanResponse.get().getUserinfo();
                }
            }
        });
    }
}
