/*
 * Sends chat, favorite, unfavorite, try-watch and share requests for an activity on behalf of an
 * AppBaseActivity, and reports each 200 response to the GuestLiveEndListener given at
 * construction. Requests run through RequestExecutor tied to the activity. Non-200 codes are
 * posted on EventBus as an IntWrapper, except in the try-watch record, which drops them. The
 * presenter holds no state beyond the activity and the listener.
 */
package org.lanbenex.qmai.ui.live.Guest;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ChatMessageBean;
import org.lanbenex.qmai.model.MessageDetail;
import org.greenrobot.eventbus.EventBus;

public class GuestLiveEndPresenter {

    AppBaseActivity activity;
    GuestLiveEndListener listener;

    /**
     * Both references are kept for the presenter's lifetime. A null listener would throw at the
     * first 200 response, since every success path calls it directly.
     */
    public GuestLiveEndPresenter(AppBaseActivity activity, GuestLiveEndListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Posts the message detail and current watcher count. On 200 it passes the server's message
     * detail together with the caller's own messageBean to onMessageSent.
     */
    public void sendChatMessage(String activityId, int watcherNumber, final ChatMessageBean messageBean) {
        GsonRequest<MessageDetail> messageRequest = new GsonRequest<>(AnyRTCApplication.serverUrl + "/activity/insertActivityMessage", MessageDetail.class);
        messageRequest.add("message_detail", activityId);
        messageRequest.add("watcher_number", watcherNumber);
        RequestExecutor.getInstance().executeWithActivity(activity, messageRequest, new SimpleSubscriber<Response<MessageDetail>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onSuccess(Response<MessageDetail> result) {
                if (result.get().getCode() == 200) {
                    listener.onMessageSent(result.get().getMessage_detail(), messageBean);
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get().getCode()));
                }
            }
        });
    }

    /**
     * Sent as POST. On 200 listener.onFavorited runs, and any other code goes to EventBus; errors
     * get SimpleSubscriber's own onError because none is overridden here.
     */
    public void favorite(String activityId) {
        CodeRequest favoriteRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/favoriteActivity", RequestMethod.POST);
        favoriteRequest.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(activity, favoriteRequest, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    listener.onFavorited();
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }
        });
    }

    public void unfavorite(String activityId) {
        // Same flow as favorite, but the request names no method and onError is overridden only to
        // call super.
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/unFavoriteActivity");
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    listener.onUnfavorited();
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }
        });
    }

    /**
     * Only a 200 reaches the listener; any other code or an error is not reported anywhere from
     * here.
     */
    public void recordTryWatch(String activityId) {
        CodeRequest tryWatchRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/insertActivityTryWatchInfo", RequestMethod.POST);
        tryWatchRequest.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(activity, tryWatchRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    listener.onTryWatchRecorded();
                }
            }
        });
    }

    /**
     * s_type carries the caller's share type. The listener is called only inside the 200 branch,
     * so onShareRecorded always receives 200; super.onSuccess runs first, which the other handlers
     * here do not do.
     */
    public void recordShare(String activityId, int shareType) {
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/insertActivityShareInfo");
        request.add("activityid", activityId);
        request.add("s_type", shareType);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> result) {
                super.onSuccess(result);
                if (result.get() == 200) {
                    listener.onShareRecorded(result.get());
                } else {
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }
}
