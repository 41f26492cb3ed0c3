/*
 * Acts as the launch screen. It reads the launch extras and, when opened from a shared link,
 * parses the link into a share type and id. If the stored "isEnter" flag is set, it asks the
 * server to check the session. On code 200 it opens MainActivity with either the share data or the
 * activity id. On an error code or a network failure it opens the password login screen instead.
 * parseShareUrl runs before onExchangeSuccess because the success callback reads the shareId and
 * shareType that it fills in.
 */
package org.lanbenex.qmai.ui.login.View;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.MainActivity;

public class WelcomeActivity extends AppBaseActivity {

    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Filled from the "activityid" extra in initData. It is forwarded to MainActivity on a
     * non-share launch when it is not empty.
     */
    private String activityId = "";
    private int from = -1;

    private String shareInfo = "";
    private boolean isShareLaunch = false;


    /**
     * Set by parseShareUrl. shareId is the text after "activityID=" or "userid=" up to the next
     * "&". shareType is 0 for activity, 1 for homePage and 2 for exchangeCard. They stay "" and -1
     * when nothing is parsed.
     */
    private String shareId = "";
    private int shareType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds during the base class's creation
        // steps; initData then initializes ImmersionBar itself.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityid");
        from = intent.getIntExtra("from", -1);

        // A VIEW intent that carries data is treated as a share-link launch. The link is parsed
        // now so the share fields are ready when the session check succeeds.
        if (intent.getData() != null && intent.getAction().equals("android.intent.action.VIEW")) {
            parseShareUrl(intent.getData().toString());

            Log.d("shaareinfo", "" + shareInfo);
            isShareLaunch = true;
        } else {
            isShareLaunch = false;

        }
        // Without the stored "isEnter" flag no session check is made: the login screen opens and
        // this screen finishes.
        if (SharedPrefs.getBoolean("isEnter"))
            onExchangeSuccess();
        else {
            launchActivity(LoginByPasswordActivity.class);
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    // Checks the stored session; a valid one opens the main screen, otherwise the login screen.
    private void onExchangeSuccess() {
        final Intent intent = getIntent();
        String url = AnyRTCApplication.serverUrl + "/users/checkSession";
        UserInfoRequest request = new UserInfoRequest(url, SelfInfoBean.class);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onSuccess(Response<SelfInfoBean> selfInfoBeanResponse) {
                SelfInfoBean selfInfoBean = selfInfoBeanResponse.get();
                // Code 200 means the stored session is still valid.
                if (selfInfoBean.getCode() == 200) {
                    pb.setVisibility(View.GONE);
                    intent.setClass(context, MainActivity.class);
                    if (isShareLaunch) {
                        // An empty shareId still opens MainActivity, but without share extras.
                        // This happens, for example, with a link whose type is none of the three
                        // that are parsed.
                        if (TextUtils.isEmpty(shareId)) {
                            ToastUtils.show("未能获取到分享过来的id");
                            launchActivity(MainActivity.class);
                            close();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", shareId);
                            bundle.putInt("sharetype", shareType);
                            launchActivityWithBundle(MainActivity.class, bundle);
                            close();
                        }
                    } else {
                        if (!TextUtils.isEmpty(activityId)) {
                            launchActivityWithStringExtra(MainActivity.class, "activityid", activityId);
                        } else {
                            launchActivity(MainActivity.class);
                        }
                        close();
                    }
                } else {
                    // Codes 205 and 206 both clear the "LiveStart" and "activityid" preferences
                    // and log out. Any other non-200 code skips this and only goes to the login
                    // screen.
                    if (selfInfoBean.getCode() == 205) {
                        SharedPrefs.putBoolean("LiveStart", false);
                        SharedPrefs.putString("activityid", "");
                        ToastUtils.show("Session已过期");
                        AnyRTCApplication.getInstance().logout();
                    } else if (selfInfoBean.getCode() == 206) {
                        ToastUtils.show("您已在其他设备登陆");
                        SharedPrefs.putBoolean("LiveStart", false);
                        SharedPrefs.putString("activityid", "");
                        AnyRTCApplication.getInstance().logout();
                    }
                    pb.setVisibility(View.GONE);
                    launchActivity(LoginByPasswordActivity.class);
                    finish();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                launchActivity(LoginByPasswordActivity.class);
                finish();
            }

        });
    }

    // Reads the share type and the shared id from a link that opened the app.
    public void parseShareUrl(String url) {
        // These two checks only show a toast; parsing continues after them.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("未能获取到分享信息");
        }

        if (!url.contains("qmai")) {
            ToastUtils.show("未能获取到分享信息");
        }

        try {
            // Index 1 is everything after the first "type=", so the switch matches only when
            // nothing follows the type name; for "...?type=activity" it is "activity". A link
            // without "type=" yields a one-element array, and the exception this causes is caught
            // below.
            String[] type = url.split("type=");
            String sharetype = type[1];
            if (TextUtils.isEmpty(sharetype)) {
                ToastUtils.show("未能获取到分享类型");
            }
            switch (sharetype) {
                case "activity":
                    try {
                        shareType = 0;
                        // For "...activityID=42&type=activity" the split gives "42&type=activity",
                        // and splitting that on "&" leaves "42".
                        String[] sharedId = url.split("activityID=");
                        String sharId = sharedId[1];
                        String[] sharID = sharId.split("&");
                        shareId = sharID[0];
                    } catch (Exception e) {
                        ToastUtils.show("解析数据失败");
                    }
                    break;
                case "homePage":
                    try {
                        shareType = 1;
                        String[] sharedUserId = url.split("userid=");
                        String sharUId = sharedUserId[1];
                        String[] sharUserID = sharUId.split("&");
                        shareId = sharUserID[0];
                    } catch (Exception e) {
                        ToastUtils.show("解析数据失败");
                    }
                    break;
                case "exchangeCard":
                    try {
                        shareType = 2;
                        // homePage and exchangeCard both read the id after "userid="; only
                        // shareType tells them apart.
                        String[] sharedUserId = url.split("userid=");
                        String sharUId = sharedUserId[1];
                        String[] sharUserID = sharUId.split("&");
                        shareId = sharUserID[0];
                        shareType = 2;
                    } catch (Exception e) {
                        ToastUtils.show("解析数据失败");
                    }
                    break;
                // An unknown type leaves shareId and shareType unchanged, so the success path
                // takes the empty-id branch.
                default:
                    break;
            }

        } catch (Exception e) {
            ToastUtils.show("解析地址失败");
        }


    }
}
