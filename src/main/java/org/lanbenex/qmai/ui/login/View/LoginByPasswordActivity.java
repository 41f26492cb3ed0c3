/*
 * Password login screen. It checks the phone and password fields and hands the phone and the
 * Md5Util.md5 value of the password to PhoneLoginPresenter. It can also start QQ, WeChat or Weibo
 * sign-in through ThridLoginHelper. Each third-party callback records openId and loginType, then
 * passes the profile values to presenter.registerWithInfo with a sign-in URL for that provider.
 * Server replies are handled in onSuccess, which routes on the response code to the main screen,
 * the phone-binding screen, a toast or an EventBus IntWrapper.
 */
package org.lanbenex.qmai.ui.login.View;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashSet;
import java.util.List;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.ThridLoginHelper;
import org.lanbenex.qmai.helper.country.Country;
import org.lanbenex.qmai.helper.country.CountryPicker;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.helper.util.Md5Util;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.lanbenex.qmai.ui.login.presenter.PhoneLoginPresenter;
import org.lanbenex.qmai.ui.widget.DelEdittext;
import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */

public class LoginByPasswordActivity extends AppBaseActivity implements ThridLoginHelper.LoginCallback, LoginApi.UserCallback {
    @BindView(value = R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(value = R.id.et_phone)
    DelEdittext etPhone;
    @BindView(value = R.id.btn_login)
    Button btnLogin;
    @BindView(value = R.id.ibtn_wechat)
    ImageButton ibtnWechat;

    @BindView(value = R.id.ibtn_weibo)
    ImageButton ibtnWeibo;
    @BindView(value = R.id.ibtn_qq)
    ImageButton ibtnQq;
    @BindView(value = R.id.et_password)
    EditText mEtPassword;
    @BindView(value = R.id.iv_del_password)
    ImageView mIvDelPassword;
    @BindView(value = R.id.iv_show_password)
    CheckBox mIvShowPassword;
    private ThridLoginHelper loginHelper;
    private PhoneLoginPresenter presenter;
    /**
     * Set by the most recent third-party callback: figureurl1 for QQ and WeChat, refresh_token for
     * Weibo. It is read only in onSuccess's 225 branch, and it stays empty after a password-only
     * login.
     */
    private String openId = "";
    /**
     * Set to 0 for QQ, 1 for WeChat and 2 for Weibo, alongside openId. It stays -1 until a
     * third-party callback runs, so a password login that gets 225 passes -1 and an empty openId
     * to the bind screen.
     */
    private int loginType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginHelper = new ThridLoginHelper(this);
        // This activity is passed for both constructor arguments, so the presenter reports back
        // through the callback methods further down.
        presenter = new PhoneLoginPresenter(this, this);
        mEtPassword.addTextChangedListener(new PasswordTextWatcher());
        // The password starts masked. This call comes before the listener below is attached, so it
        // cannot trigger the input-type switch.
        mIvShowPassword.setChecked(false);
        // The WeChat button is hidden when WeChat is not installed, and onClick repeats the same
        // check before starting WeChat login.
        if (!ShareHelper.isWeChatInstalled(context)) {
            ibtnWechat.setVisibility(View.GONE);
        }
        // Prefills the phone saved by the last login tap and moves the cursor after it. Any
        // exception from the prefs read is swallowed, and the field keeps its layout content.
        try {
            if (!TextUtils.isEmpty(SharedPrefs.getString("user_phone"))) {
                etPhone.setText(SharedPrefs.getString("user_phone"));
                etPhone.setSelection(etPhone.getText().length());
            }
        } catch (Exception e) {

        }

        mIvShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type can move the cursor, so the length read first puts it
                // back at the end. When checked the text shows in plain form; when unchecked it is
                // masked.
                int position = mEtPassword.getText().length();
                mEtPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEtPassword.setSelection(position);
            }
        });
        // On API 23 and up, storage read/write permission is requested at runtime. A refusal only
        // shows a message and the screen stays usable; a grant does nothing further.
        if (isAboveMarshmallow()) {
            AndPermission.with(this)
                    .requestCode(110)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .callback(new PermissionListener() {
                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            MessageUtil.show(activity, "为保障程序正常运行，建议您开启文件读取权限");
                        }

                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        }
                    }).start();
        }
    }

    /**
     * Also true on Marshmallow itself, because the comparison is >=.
     */
    private static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Emptiness is tested first. An empty field gets the input_phone toast, and non-empty text
     * failing PhoneUtils.isPhoneNumber gets phone_error, so every false result shows exactly one
     * toast.
     */
    private boolean isPhoneValid() {
        String phone = etPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.show(getString(R.string.phone_error));
                return false;
            } else {
                return true;
            }
        } else {
            ToastUtils.show(getString(R.string.input_phone));
            return false;
        }
    }

    /**
     * Rejects only an empty password; no length or character rule is applied here.
     */
    private boolean isPasswordValid() {
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.show("密码不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * One handler serves all nine ids. The binding class gives each of them a listener that calls
     * back into this method.
     */
    @OnClick(value = {R.id.btn_login, R.id.ibtn_wechat, R.id.ibtn_weibo, R.id.ibtn_qq, R.id.tv_register,
            R.id.tv_code_login, R.id.tv_find_pwd, R.id.iv_del_password, R.id.tv_country_code})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The analytics event is sent on every tap, before validation, so rejected
                // attempts are counted too.
                if (analyticsTracker != null) {
                    analyticsTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("登录模块")
                            .setAction("密码登录")
                            .build());
                }
                // && short-circuits, so the password is checked, and its toast shown, only after
                // the phone passes.
                if (isPhoneValid() && isPasswordValid()) {
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(activity);
                    showLoadingDialog();
                    // The password is sent as Md5Util.md5 of the typed text. The phone is saved
                    // just after the request is issued, so it is remembered and prefilled next
                    // time even if the login later fails.
                    presenter.login(etPhone.getText().toString(), Md5Util.md5(mEtPassword.getText().toString()));
                    SharedPrefs.putString("user_phone", etPhone.getText().toString());
                }
                break;
            case R.id.ibtn_wechat:
                // Each third-party button opens a loading dialog. The failure, cancel and done
                // callbacks below close it.
                if (ShareHelper.isWeChatInstalled(context)) {
                    showLoadingDialogWithMessage("申请授权...");
                    loginHelper.login(ThridLoginHelper.LoginType.WeChat);
                } else {
                    ToastUtils.show("您未安装微信！");
                }
                break;
            case R.id.ibtn_weibo:
                showLoadingDialogWithMessage("申请授权...");
                loginHelper.login(ThridLoginHelper.LoginType.SinaWeibo);
                break;
            case R.id.ibtn_qq:
                showLoadingDialogWithMessage("申请授权...");
                loginHelper.login(ThridLoginHelper.LoginType.QQ);
                break;
            case R.id.tv_code_login:
                // These three links pass the current phone text as the "phone" extra, whether it
                // is empty, invalid or valid.
                launchActivityWithStringExtra(LoginByCodeActivity.class, "phone", etPhone.getText().toString());
                break;
            case R.id.tv_find_pwd:
                launchActivityWithStringExtra(FindPasswordActivity.class, "phone", etPhone.getText().toString());
                break;
            case R.id.tv_register:
                launchActivityWithStringExtra(RegisterActivity.class, "phone", etPhone.getText().toString());
                break;
            // Emptying the text makes PasswordTextWatcher hide this icon and deselect the login
            // button.
            case R.id.iv_del_password:
                mEtPassword.setText("");
                break;
            case R.id.tv_country_code:
                // Only the displayed code changes, and a null selection keeps the previous code.
                CountryPicker.show(context, new CountryPicker.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        if (country != null) {
                            mTvCountryCode.setText(country.code);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onQqLogin(String uid, String figureurl, String figureurl1, String nickname) {
        // Stores figureurl1 as openId, sets type 0 and registers against qqAppSignIn. Empty
        // strings fill the positions QQ supplies nothing for.
        showLoadingDialogWithMessage("正在登录...");
        openId = figureurl1;
        loginType = 0;
        presenter.registerWithInfo(uid, figureurl1, "", figureurl, "", nickname, AnyRTCApplication.serverUrl + "/users/qqAppSignIn");
    }

    @Override
    public void onWechatLogin(String uid, String figureurl, String figureurl1, String figureurl2, String nickname) {
        // Same flow as QQ with type 1 and wechatAppSignIn, except that figureurl2 fills the third
        // argument instead of an empty string.
        showLoadingDialogWithMessage("正在登录...");
        openId = figureurl1;
        loginType = 1;
        Log.d("wechat", "openid=" + figureurl1 + "////unionid=" + figureurl2);
        presenter.registerWithInfo(uid, figureurl1, figureurl2, figureurl, "", nickname, AnyRTCApplication.serverUrl + "/users/wechatAppSignIn");
    }

    @Override
    public void onWeiboLogin(String uid, String token, String refresh_token, String expires_in, String figureurl2) {
        showLoadingDialogWithMessage("正在登录...");
        // Weibo stores refresh_token as openId, and passes expires_in in the position the QQ and
        // WeChat calls use for the nickname.
        openId = refresh_token;
        loginType = 2;
        presenter.registerWithInfo(uid, refresh_token, "", token, figureurl2, expires_in, AnyRTCApplication.serverUrl + "/users/weiboAppSignIn");
    }

    /**
     * Each of the three failure paths closes the loading dialog and shows its own string resource.
     */
    @Override
    public void onLoginFailed() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.login_faile));
    }

    @Override
    public void onIncomplete() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.item_error));
    }

    @Override
    public void onLoginCancelled() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.login_cancle));
    }

    @Override
    public void onDone() {
        dismissLoadingDialog();
    }

    /**
     * Routes on bean.getCode(). 200 opens MainActivity; 225 opens ThridLoginBindPhoneActivity with
     * openId and loginType; 227 shows a toast; any other code is posted to EventBus as an
     * IntWrapper.
     */
    @Override
    public void onSuccess(SelfInfoBean bean) {
        dismissLoadingDialog();
        if (bean.getCode() == 200) {
            HashSet<String> tagSet = new HashSet<>();
            tagSet.add(bean.getUserinfo().getUserid());
            // The activity stack is finished before MainActivity starts, and close() is then also
            // called on this screen.
            ActivityStack.getInstance().finishAllActivities();
            launchActivity(MainActivity.class);
            close();
        } else {
            if (bean.getCode() == 225) {
                Bundle bundle = new Bundle();
                bundle.putString("openid", openId);
                bundle.putInt("type", loginType);
                // Every other activity is finished but this one is kept beneath the bind screen,
                // so going back returns here.
                ActivityStack.getInstance().finishAllExcept(LoginByPasswordActivity.class);
                launchActivityWithBundle(ThridLoginBindPhoneActivity.class, bundle);
            } else if (bean.getCode() == 227) {
                ToastUtils.show("您未设置过密码！");
            } else {
                EventBus.getDefault().post(new IntWrapper(bean.getCode()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps the login button's selected state and the clear icon in step with whether the password
     * is empty. INVISIBLE keeps the icon's space, so the row does not shift.
     */
    public class PasswordTextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        /**
         * Tests length on every change, so both paste and the clear icon update the state
         * immediately.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.length() == 0) {
                btnLogin.setSelected(false);
                mIvDelPassword.setVisibility(View.INVISIBLE);

            } else {
                btnLogin.setSelected(true);
                mIvDelPassword.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
