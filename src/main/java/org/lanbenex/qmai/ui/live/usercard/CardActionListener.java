package org.lanbenex.qmai.ui.live.usercard;

import android.app.Activity;

/**
 * Bridge to the outside live cloud (anyRTC, reached at "cloud.anyrtc.io:9090" with the
 * "YOUR_DEVELOPER_ID" / "YOUR_APP_ID" placeholders the callers pass). That service can't be had
 * here, so this is a plain stand-in: it makes no network call and reports success for the
 * activity at once, so the callers' own follow-up (reloading their lists) runs.
 */
public class CardActionListener {

    public interface LiveCallback {
        void onFailed(int code);

        void onSuccess(String activityId);
    }

    public static void startLive(Activity activity, String host, String developerId, String appId, String activityId, LiveCallback callback) {
        if (callback != null) {
            callback.onSuccess(activityId);
        }
    }
}
