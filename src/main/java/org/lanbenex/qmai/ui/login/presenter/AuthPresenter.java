/*
 * Sends an identity-auth submission or update to LoginServiceImpl and passes the unwrapped
 * SelfInfoBean to a LoginApi.SessionCallback view. Each request carries a parameter string and two
 * picture paths. Completion reaches the view through onDone.
 */
package org.lanbenex.qmai.ui.login.presenter;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.login.api.LoginApi;

public class AuthPresenter{
    private LoginApi.SessionCallback view;
    private LoginApi.LoginService api;

    public AuthPresenter(LoginApi.SessionCallback view, AppBaseActivity activity) {
        this.view = view;
        this.api = new org.lanbenex.qmai.ui.login.api.LoginServiceImpl(activity);
    }
    /**
     * The two picture paths go to signUp in the same order they arrive here.
     */
    public void submitAuth(String params, String u_id_pic_path, String u_id_pic_path1){
        api.signUp(params,u_id_pic_path,u_id_pic_path1, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<SelfInfoBean>>(){

            @Override
            public void onResult(Response<SelfInfoBean> result) {
                // Response.get() unwraps the NoHttp response, so the view gets whatever body the
                // response holds, not the Response itself.
                view.onSuccess(result.get());
            }


            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }
    /**
     * Same shape as submitAuth, but the request goes through resetPassword.
     */
    public void updateAuth(String json, String u_id_pic_path,String u_id_pic_path1){
        api.resetPassword(json,u_id_pic_path,u_id_pic_path1, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Response<SelfInfoBean>>(){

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
