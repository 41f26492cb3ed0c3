/*
 * Runs the settings screen: initData turns on the top bar's back arrow and sets its title, and one
 * onClick switch sends each row to another screen, a help page, a download link or sign-out.
 * Sign-out posts a request to the server. On a 200 result code it calls the application's logout,
 * finishes the activity stack and opens the password login screen; any other code goes out on
 * EventBus. The click wiring lives in SettingActivity_ViewBinding, which must cover the same ids
 * as the @OnClick annotation.
 */
package org.lanbenex.qmai.ui.me.mysetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.ThreadHelper;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.lanbenex.qmai.ui.me.mymoney.WebHelpActivity;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends AppBaseActivity {


    /**
     * Bound by SettingActivity_ViewBinding; the rl_shequ row has no field here and only gets a
     * click listener.
     */
    @BindView(R.id.rl_sugggest)
    RelativeLayout rlSugggest;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.btn_top_right1)
    ImageButton btnTopRight1;
    @BindView(R.id.btn_top_right2)
    ImageButton btnTopRight2;
    @BindView(R.id.ll_top_right)
    LinearLayout llTopRight;
    @BindView(R.id.fr_top_height)
    FrameLayout frTopHeight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rl_toupiao)
    RelativeLayout rlToupiao;
    @BindView(R.id.rl_help)
    RelativeLayout rlhelp;
    @BindView(R.id.rl_yinsi)
    RelativeLayout rlYinsi;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;

    @Override
    public void initData(Bundle bundle) {
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText(getString(R.string.setting));
    }

    //退出登录
    private void onExchangeSuccess() {
        // This is the sign-out call: it sends the request to the server address held in
        // AnyRTCApplication.serverUrl, and the result reaches onSuccess as an integer code.
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/signout");
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                // Local state is cleared only when the code is 200, so a rejected request leaves
                // the user signed in.
                if (response.get() == 200) {
                    ToastUtils.show("退出成功");
                    AnyRTCApplication.getInstance().logout();
                    ActivityStack.getInstance().finishAllActivities();
                    launchActivity(LoginByPasswordActivity.class);
                } else {
                    // Any other code, for example 401, is wrapped in an IntWrapper and posted on
                    // the default EventBus for whichever subscriber handles it; no toast is shown
                    // here.
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.iv_top_back, R.id.rl_sugggest, R.id.btn_exit, R.id.rl_about, R.id.rl_toupiao, R.id.rl_help, R.id.rl_yinsi, R.id.rl_service, R.id.rl_shequ})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.rl_sugggest:
                launchActivity(SuggestActivity.class);
                break;
            case R.id.btn_exit:
                onExchangeSuccess();
                break;
            case R.id.rl_about:
                launchActivity(AboutActivity.class);
                break;
            case R.id.rl_toupiao:
                openDownloadPage();
                break;
            case R.id.rl_help:
                // Four rows open WebHelpActivity with an int under the key agreement (5, 4, 3 or 6
                // here), and that number is what tells the page which content to show.
                launchActivityWithIntExtra(WebHelpActivity.class, "agreement", 5);
                break;
            case R.id.rl_yinsi:
                launchActivityWithIntExtra(WebHelpActivity.class, "agreement", 4);
                break;
            case R.id.rl_service:
                launchActivityWithIntExtra(WebHelpActivity.class, "agreement", 3);
                break;
            case R.id.rl_shequ:
                launchActivityWithIntExtra(WebHelpActivity.class, "agreement", 6);
                break;
            default:
                break;

        }

    }

    /**
     * 根据渠道打开相应的下载页面
     */
    private void openDownloadPage() {
        // The CHANNEL meta-data value drives the switch, and a switch on a String throws
        // NullPointerException if getMetaData returns null.
        String channelName = ThreadHelper.getMetaData(context, "CHANNEL");
        String url = null;
        // The three listed channels map to the same address; any other channel leaves url null.
        switch (channelName) {
            case "dync":
                url = "http://www.vendor.example/live/downloadApp";
                break;
            case "yingyongbao":
                url = "http://www.vendor.example/live/downloadApp";
                break;
            case "xiaomi":
                url = "http://www.vendor.example/live/downloadApp";
                break;
        }
        // With url still null nothing is opened and the tap has no visible effect.
        if (url != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }
}
