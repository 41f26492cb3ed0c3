/*
 * Lets the user choose a password after phone verification, either for a new account or for a
 * reset, depending on the int "domain" extra. initData reads phone, token and domain from the
 * intent and sets the title and button text. It also attaches a watcher that updates the button
 * and the clear icon, and wires the checkbox that shows or hides the password. When next is
 * tapped, onExchangeSuccess validates the text, and the MD5 of the password goes with phone and
 * token to AuthPresenter.submitAuth for domain 0 or updateAuth for domain 1. The presenter is
 * given this activity as its callback: onDone hides the loading dialog, and onSuccess clears the
 * other activities and opens MainActivity.
 */
package org.lanbenex.qmai.ui.login.View;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashSet;
import java.util.Set;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.Md5Util;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.login.api.LoginApi.SessionCallback;
import org.lanbenex.qmai.ui.login.presenter.AuthPresenter;

public class SetPasswordActivity extends AppBaseActivity implements SessionCallback {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_Login)
    TextView tvLogin;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @BindView(R.id.iv_show_password)
    CheckBox mIvShowPassword;

    private String phone = "";
    private String token = "";
    private String code = "";
    private int domain;// 0注册 1重置
    private AuthPresenter presenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry extras. getExtras is dereferenced with no null check, and a
        // missing "domain" reads as 0, which is the registration path.
        phone = getIntent().getExtras().getString("phone");
        token = getIntent().getExtras().getString("token");
        domain = getIntent().getExtras().getInt("domain");
        mEtPassword.addTextChangedListener(new PasswordTextWatcher());
        if (domain == 2) {
            // code is read only for domain 2. Neither switch below has a case for that value.
            code = getIntent().getExtras().getString("code");
        }
        presenter = new AuthPresenter(this, this);
        // For any domain other than 0 or 1, the title and button keep the text from the layout.
        switch (domain) {
            case 0:
                mTvTopTitle.setText("设置密码");
                mBtnNext.setText("完成");
                break;
            case 1:
                mTvTopTitle.setText("重置密码");
                mBtnNext.setText("完成");
                break;
        }

        mIvShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The length is taken before the input type changes, and the selection is then set
                // back to that length. Toggling visibility therefore leaves the caret after the
                // last character.
                int cursorPosition = mEtPassword.getText().length();
                mEtPassword.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                mEtPassword.setSelection(cursorPosition);
            }
        });
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_next:
                // Nothing is sent unless all checks in onExchangeSuccess pass. A domain outside 0
                // and 1 passes validation but reaches no request.
                if (onExchangeSuccess()) {
                    switch (domain) {
                        case 0: //注册
                            // Only the MD5 hash of the typed text is handed to the presenter,
                            // never the plain password.
                            presenter.submitAuth(phone, Md5Util.md5(mEtPassword.getText().toString()), token);
                            break;
                        case 1://忘记密码
                            presenter.updateAuth(phone, Md5Util.md5(mEtPassword.getText().toString()), token);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.tv_Login:
                launchActivity(LoginByPasswordActivity.class);
                // The login screen is started first, then this one closes, so the user goes
                // straight to password login.
                close();
                break;
            case R.id.iv_del_password:
                mEtPassword.setText("");
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, each showing one toast: empty, fewer
     * than 6 characters, then isValidPassword. For example, "ab12" fails on length, "abcdef" fails
     * isValidPassword, and "abc123" passes.
     */
    public boolean onExchangeSuccess() {
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.show("请输入密码");
            return false;
        } else if (mEtPassword.getText().toString().length() < 6) {
            ToastUtils.show("请输入6-16位数字和字母组和密码");
            return false;
        } else if (!isValidPassword(mEtPassword.getText().toString())) {
            ToastUtils.show("密码必须包含字母数字两种");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void onDone() {
        dismissLoadingDialog();
    }

    public class PasswordTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The same 6-character minimum as onExchangeSuccess. Selected state only changes how
            // the button looks; a tap still runs the full validation.
            if (s.length() >= 6) {
                mBtnNext.setSelected(true);
                mIvDelPassword.setVisibility(View.VISIBLE);
            } else {
                mBtnNext.setSelected(false);
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as the length crosses 6.
                mIvDelPassword.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onSuccess(SelfInfoBean bean) {
        dismissLoadingDialog();
        Set<String> tags = new HashSet<>();
        tags.add(bean.getUserinfo().getUserid());

        // This activity is left out so it can still launch MainActivity and then finish itself.
        ActivityStack.getInstance().finishAllExcept(SetPasswordActivity.class);
        launchActivity(MainActivity.class);
        finish();
    }

    /**
     * Returns true only if the text has at least one digit, at least one letter, and matches the
     * pattern of ASCII letters and digits only. Character.isLetter accepts non-ASCII letters, so
     * "abc1é" sets both flags but the regex rejects it. "123456" fails because no letter is found.
     */
    public boolean isValidPassword(final String password) {

        String PASSWORD_PATTERN = "^[a-zA-Z0-9]+$";
        boolean isHaveNum = false;
        boolean isHaveAlbha = false;

        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                isHaveNum = true;
            } else if (Character.isLetter(password.charAt(i))) {
                isHaveAlbha = true;
            }
        }

        if (isHaveNum && isHaveAlbha && password.matches(PASSWORD_PATTERN)) {
            return true;
        } else {
            return false;
        }
    }
}
