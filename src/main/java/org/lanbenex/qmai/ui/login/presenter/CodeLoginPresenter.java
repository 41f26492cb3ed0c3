/*
 * Runs three login-related requests through LoginServiceImpl and reports to a
 * LoginApi.JsonCallback view. One request returns a raw JSONObject for view.onJson. The other two
 * return a SelfInfoBean for view.onSuccess. All three forward onFinish to view.onDone.
 */
package org.lanbenex.qmai.ui.login.presenter;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.json.JSONObject;

public class CodeLoginPresenter {
    /**
     * Handles both raw JSON results and parsed SelfInfoBean results.
     */
    private LoginApi.JsonCallback view;
    private LoginApi.LoginService api;

    public CodeLoginPresenter(LoginApi.JsonCallback view, AppBaseActivity activity) {
        this.view = view;
        this.api = new org.lanbenex.qmai.ui.login.api.LoginServiceImpl(activity);
    }
    /**
     * Sends the three strings to sendSignInVerCode and passes the response body to onJson, so the
     * caller must read the fields itself.
     */
    public void fetchUserJson(String regName, String code, String code_id){
        api.sendSignInVerCode(regName, code, code_id, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<JSONObject>>(){

            @Override
            public void onResult(Response<JSONObject> result) {
                // Unwraps the NoHttp Response; only the JSONObject body reaches the view.
                view.onJson(result.get());
            }


            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }

    /**
     * Forwards the token, channel id and head URL to cellphoneSignIn and passes the parsed user
     * info to onSuccess.
     */
    public void fetchUserInfo(String u_access_token,String channel_id,String head_url){
        api.cellphoneSignIn(u_access_token, channel_id, head_url, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<SelfInfoBean>>(){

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
     * Passes the seven strings to thirdPartyLogin exactly in this parameter order; callers must
     * keep that order, since all of them are plain Strings and the compiler cannot catch a swap.
     */
    public void bindAccount(String regName, String regWay, String pass, String key, String secret,String u_flag_type, String u_flag){
        api.thirdPartyLogin(regName, regWay, pass, key, secret, u_flag_type, u_flag, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<SelfInfoBean>>(){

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
