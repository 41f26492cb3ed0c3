/*
 * Sends password sign-in and third-party registration requests through LoginServiceImpl. Each
 * parsed SelfInfoBean is passed to a LoginApi.UserCallback view, and onFinish is forwarded to
 * view.onDone.
 */
package org.lanbenex.qmai.ui.login.presenter;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.login.api.LoginApi;

public class PhoneLoginPresenter{
    private LoginApi.UserCallback view;
    private LoginApi.LoginService api;

    /**
     * A new LoginServiceImpl is built from the supplied activity for each presenter.
     */
    public PhoneLoginPresenter(LoginApi.UserCallback view, AppBaseActivity activity) {
        this.view = view;
        this.api = new org.lanbenex.qmai.ui.login.api.LoginServiceImpl(activity);
    }
    /**
     * Sends the name and password to signIn and hands the unwrapped SelfInfoBean to onSuccess.
     */
    public void login(String regName, String regPwd){
        api.signIn(regName, regPwd, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<SelfInfoBean>>(){

            @Override
            public void onResult(Response<SelfInfoBean> result) {
                view.onSuccess(result.get());
            }


            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }

    /**
     * Forwards the seven strings to thirdPartyLogin in the order declared here, starting with
     * u_flag and u_flag_type. Every argument is a String, so the order is the only thing tying
     * each value to its slot.
     */
    public void registerWithInfo(String u_flag,String u_flag_type,String key,String secret,String regName,String regWay,String regPwd){
        api.thirdPartyLogin(u_flag, u_flag_type, key, secret, regName, regWay, regPwd, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<SelfInfoBean>>(){

            @Override
            public void onResult(Response<SelfInfoBean> result) {
                view.onSuccess(result.get());
            }


            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }
}
