/*
 * A background service that sends the stop-session request for a live activity after the ending
 * screen has closed. onStartCommand takes the activity id from the intent and either starts
 * requestStopActivity or stops the service right away when there is no id. The request's reply,
 * whatever its code, its parse failure or its network error, ends in stopSelf. onDestroy cancels
 * the subscription if it is still active.
 */
package org.lanbenex.qmai.ui.live.Host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class StopActivityService extends Service {
    private String activityId = "";
    /**
     * Holds the pending request so onDestroy can cancel it; it stays null when no request was
     * started.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers a null intent
        activityId = intent != null ? intent.getStringExtra("activityid") : null;
        // TextUtils.isEmpty covers both a null intent and a missing or empty extra, and in either
        // case the service stops without a network call.
        if(!TextUtils.isEmpty(activityId)){
            requestStopActivity();
        }else{
            stopSelf();
        }
        // The value returned by the base Service decides whether the system restarts the service
        // after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Same endpoint and body as the ending screen's request, but sent through the plain executor
     * because there is no activity here to tie it to.
     */
    public void requestStopActivity() {
        JsonObjectRequest startActbody = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/stopActivity", RequestMethod.POST);
        startActbody.add("activityid", activityId);
        subscription = RequestExecutor.getInstance().execute(startActbody, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onNext(Response<JSONObject> jsonObjectResponse) {
                JSONObject jsonObject = jsonObjectResponse.get();
                try {
                    // The code is read only to confirm that the reply parses; both branches stop
                    // the service, because only one attempt is made.
                    if (jsonObject.getInt("code") == 200) {
                    stopSelf();
                } else {
                    stopSelf();
                }
            }catch (JSONException e){
                e.printStackTrace();
                stopSelf();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            stopSelf();
        }
    });
}

/**
 * Runs after stopSelf or when the system destroys the service. It unsubscribes only if the request
 * is still subscribed, so its result is no longer delivered to a destroyed service.
 */
@Override
public void onDestroy() {
        super.onDestroy();
        if(subscription!=null) {
        if (!subscription.isUnsubscribed()) {
        subscription.unsubscribe();
        }
        }

}
}
