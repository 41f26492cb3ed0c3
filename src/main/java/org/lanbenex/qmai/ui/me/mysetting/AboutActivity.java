/*
 * Shows the about screen: it fills in the running app's version name, then routes taps on the back
 * area, the link row, the two copy rows, the two phone rows and the update button through one
 * onClick switch. The views reach these fields through AboutActivity_ViewBinding, which also
 * attaches the debounced listeners that call onClick. An id added to the @OnClick list therefore
 * also needs a listener there.
 */
package org.lanbenex.qmai.ui.me.mysetting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;

import org.lanbenex.baselib.util.ThreadHelper;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;

public class AboutActivity extends AppBaseActivity {
    /**
     * Set by the AboutActivity_ViewBinding constructor and set back to null by its unbind, so
     * these fields are valid only between those two calls.
     */
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.shengming)
    TextView shengming;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.app_name)
    TextView mAppName;
    @BindView(R.id.tv_url)
    TextView mTvUrl;
    @BindView(R.id.rl_url)
    RelativeLayout mRlUrl;
    @BindView(R.id.tv_wecchat_name)
    TextView mTvWecchatName;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.btn_check_updata)
    Button mBtnCheckUpdata;
    @BindView(R.id.tv_qq_group)
    TextView tvQqGroup;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_manager_phone)
    TextView tvManagerPhone;
    @BindView(R.id.rl_manager)
    RelativeLayout rlManager;

    @Override
    public void initData(Bundle bundle) {
        // The label is the fixed prefix followed by PackageInfo.versionName; for example, a
        // versionName of 2.3.1 shows as the prefix and then 2.3.1.
        PackageInfo versionName = ThreadHelper.getPackageInfo(context);
        tvVersion.setText("当前版本 v " + versionName.versionName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;

    }

    @OnClick({R.id.fl_back, R.id.rl_url, R.id.rl_wechat, R.id.rl_qq, R.id.rl_manager, R.id.rl_phone, R.id.btn_check_updata})
    @Override
    public void onClick(View view) {
        // Each case is matched on the clicked view's id; an id with no case falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.fl_back:
                close();
                break;
            case R.id.rl_url:
                // An implicit VIEW intent lets the system choose a browser for the fixed address.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.vendor.example");
                intent.setData(content_url);
                startActivity(intent);
                break;
            // Both copy rows overwrite whatever is on the clipboard with a fixed string and
            // confirm with a toast; nothing is opened or dialed.
            case R.id.rl_wechat:
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 剪贴板的复制方法
                clipboard.setText("示例公众号");
                ToastUtils.show("已复制到剪贴板~");
                break;
            case R.id.rl_qq:
                // 获取系统剪贴板
                ClipboardManager clipboardqq = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 剪贴板的复制方法
                clipboardqq.setText("123456789");
                ToastUtils.show("已复制到剪贴板~");
                break;
            case R.id.rl_manager:
                // ACTION_DIAL only opens the dialer with the number filled in and leaves the call
                // to the user, so no call permission is needed; the tel: scheme marks the Uri as a
                // phone number.
                Uri uri = Uri.parse("tel:13800000000");
                Intent intent_manager = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent_manager);
                break;
            case R.id.rl_phone:
                Uri uri_phone = Uri.parse("tel:021-00000000");
                Intent intent_phone = new Intent(Intent.ACTION_DIAL, uri_phone);
                startActivity(intent_phone);
                break;
            case R.id.btn_check_updata:
                // Hands the check to the update library's Beta class; nothing is returned here.
                Beta.checkUpgrade();
                break;
            default:
                break;
        }
    }

}
