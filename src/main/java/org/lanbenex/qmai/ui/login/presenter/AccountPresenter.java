/*
 * Passes three account requests from a LoginApi.ResultCallback view to a LoginServiceImpl and
 * relays each PredictingListener callback back to that view. Data goes view → presenter method →
 * service call → anonymous listener → view. Every request also forwards onFinish to view.onDone(),
 * separately from the result path.
 */
package org.lanbenex.qmai.ui.login.presenter;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.login.api.LoginApi;

public class AccountPresenter{
    /**
     * Receives the results of all three requests; set once in the constructor.
     */
    private LoginApi.ResultCallback view;
    private LoginApi.LoginService api;

    public AccountPresenter(LoginApi.ResultCallback view, AppBaseActivity activity) {
        this.view = view;
        // Each presenter builds its own LoginServiceImpl from the activity it is given.
        this.api = new org.lanbenex.qmai.ui.login.api.LoginServiceImpl(activity);
    }
    /**
     * Hands the three strings to sendVerCode in this order and passes the Integer status straight
     * to view.onCode.
     */
    public void requestStatus (String oldPass, String newPass, String u_token) {
        api.sendVerCode(oldPass,newPass,u_token, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Integer>(){
            @Override
            public void onResult(Integer statusCode) {
                view.onCode(statusCode);
            }

            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }
    /**
     * The six arguments are forwarded in declared order, and the SelfInfoBean result goes
     * unchanged to view.onSuccess.
     */
    public void updateAccount(String email, String mobile,String pass,String regWay,int type, String u_token){
         api.thirdBindCellphone(email, mobile,pass, regWay, type, u_token, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<SelfInfoBean>(){

             @Override
             public void onResult(SelfInfoBean result) {
                 view.onSuccess(result);
             }

             @Override
             public void onFinish() {
                 view.onDone();
             }
         });
     }
    /**
     * The Integer result is not passed on; the view only learns that onResult fired, through
     * onRequestSucceeded.
     */
    public void requestWithId(String id, String u_token){
        api.bindCellphone(id,u_token, new org.lanbenex.qmai.ui.live.YuGao.PredictingListener<Integer>(){

            @Override
            public void onResult(Integer result) {
                view.onRequestSucceeded();
            }

            @Override
            public void onFinish() {
                view.onDone();
            }
        });
    }

}
