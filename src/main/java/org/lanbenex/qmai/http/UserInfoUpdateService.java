/*
 * A started service that fetches the current user's self info once, when it is created, through
 * RequestExecutor.execute. UserInfoRequest saves the response text, and the service stops itself
 * when the returned code is 200. The subscription is kept so that onDestroy can cancel a request
 * still in flight. onBind returns null, so the service cannot be bound.
 */
package org.lanbenex.qmai.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.model.SelfInfoBean;

import rx.Subscription;

public class UserInfoUpdateService extends Service {

    private Subscription subscription;

    @Override
    public void onCreate() {
        requestSelfInfo();
    }

    private void requestSelfInfo(){
        UserInfoRequest<SelfInfoBean> request = new UserInfoRequest<SelfInfoBean>(AnyRTCApplication.serverUrl+"/users/getUserSelfInfo",SelfInfoBean.class);
        subscription =  RequestExecutor.getInstance().execute(request,new SimpleSubscriber<Response<SelfInfoBean>>(){
            @Override
            public void onNext(Response<SelfInfoBean> response) {
                // execute delivers on the main thread, so stopSelf is called from the main thread.
                SelfInfoBean selfInfoBean = response.get();
                // Only code 200 stops the service. Any other code, including 225, which
                // UserInfoRequest still saves, leaves it running with no retry.
                if( selfInfoBean.getCode() == 200){
                    UserInfoUpdateService.this.stopSelf();
                }

            }

            @Override
            public void onError(Throwable e) {
                // super.onError hands off to SimpleSubscriber.onFailure, which is empty, so the
                // failure shows only as RequestExecutor's toast and the service stays running.
                super.onError(e);

            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isUnsubscribed check skips the call when the stream has already ended or been
        // cancelled.
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
