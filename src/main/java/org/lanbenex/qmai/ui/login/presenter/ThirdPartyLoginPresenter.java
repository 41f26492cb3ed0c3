/*
 * Runs two third-party login steps through LoginServiceImpl and reports to a
 * LoginApi.ErrorCallback view. The first step relays an Integer code. The second pulls a code and
 * an access token out of a JSONObject. Both forward onFinish to view.onDone.
 */
package org.lanbenex.qmai.ui.login.presenter;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginPresenter {
    private LoginApi.ErrorCallback view;
    private LoginApi.LoginService api;

    public ThirdPartyLoginPresenter(LoginApi.ErrorCallback view, AppBaseActivity activity) {
        this.view = view;
        this.api = new org.lanbenex.qmai.ui.login.api.LoginServiceImpl(activity);
    }
    /**
     * Forwards the three strings to sendVerCode.
     */
    public void checkCode(String code, String plat_code, String channel_id){
        api.sendVerCode(code, plat_code, channel_id, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Integer>(){

            // This onResult parameter is also named code and shadows the method argument, so
            // view.onError gets the service's Integer result, not the code that was sent.
            @Override
            public void onResult(Integer code) {
                view.onError(code);
            }


            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }

    public void loginWithToken(String access_token, String channel_id, String head_url){
        // The result is a bare JSONObject, not a NoHttp Response, so no get() call is needed here.
        api.checkVerCode(access_token, channel_id, head_url, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                try{
                    // Both keys must be present. For example, {"code":200,"access_token":"t1"}
                    // leads to onErrorMessage(200, "t1"). With org.json, getInt also accepts a
                    // numeric string such as "200".
                    int code = result.getInt("code");
                    String u_access_token = result.getString("access_token");
                    view.onErrorMessage(code,u_access_token);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }
}
