/*
 * Sends three kinds of user-card requests to paths under AnyRTCApplication.serverUrl through the
 * shared RequestExecutor, and turns each integer response code into a call on the UserCardView
 * passed to the constructor. Each method adds its form fields to a CodeRequest and handles the
 * code later in a SimpleSubscriber. Specific codes go to the view. Any other code is wrapped in an
 * IntWrapper and posted on the default EventBus. The view is the presenter's only state.
 */
package org.lanbenex.qmai.ui.live.usercard;

import android.os.Message;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;

public class UserCardPresenter {

    /**
     * Set once in the constructor and used by all three response handlers.
     */
    private UserCardView view;

    public UserCardPresenter( UserCardView view) {
        this.view = view;
    }

    /**
     * Requests a card exchange with f_userid inside activityid. Code 200 calls onExchangeSuccess
     * and 241 calls onExchangeDenied. Any other code, for example 500, is posted as
     * IntWrapper(500). A transport error only reaches SimpleSubscriber's own onError, so the user
     * sees nothing from this method.
     */
    public void exchangeUserCard( String f_userid, String activityid,
                                 int cx_type, int cx_resource) {

        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/exchangeUserCard");
        request.add("f_userid", f_userid);
        request.add("activityid", activityid);
        request.add("cx_type", cx_type);
        request.add("cx_resource", cx_resource);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    view.onExchangeSuccess();
                } else if (response.get() == 241) {
                    view.onExchangeDenied();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    /**
     * Sends the answer cx_state for the exchange identified by exchangeid, using POST explicitly.
     * Only code 200 reaches the view, through onRequestProcessed. A transport failure also shows a
     * network-error toast.
     */
    public void processExchangeCardRequest( String exchangeid, int cx_state) {
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/processExchangeCardRequest",RequestMethod.POST);
        request.add("exchangeid", exchangeid);
        request.add("cx_state", cx_state);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("网络错误！");
            }

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    view.onRequestProcessed();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    /**
     * The endpoint path comes from uriString, so one method serves both follow and unfollow. On
     * 200 the view's flag is set to the opposite of action: action 1 sets false and any other
     * value sets true. A Message whose what is the ordinal of MSG_FOLLOW_UNFOLLOW_SUCCESS is then
     * posted for other EventBus subscribers.
     */
    public void followOrUnfollow(final String target_userid, String uriString, final int action ){
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + uriString);
        request.add("target_userid", target_userid);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {

            @Override
            public void onSuccess(Response<Integer> response) {
                if (response.get() == 200) {
                    Message msg = new Message();
                    msg.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
                    if(action==1){
                        view.setFollowing(false);
                    }else {
                        view.setFollowing(true);
                    }
                    EventBus.getDefault().post(msg);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Callbacks invoked only on the success paths above; none of them receives the raw response
     * code.
     */
    public interface UserCardView {
        void setFollowing(boolean hasFollowed);
        void onExchangeSuccess();
        void onExchangeDenied();
        void onRequestProcessed();
    }
}
