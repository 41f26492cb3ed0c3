/*
 * Sends each login-related request to the server and turns its reply into calls on the caller's
 * PredictingListener. Every method builds a set of parameters and attaches it to a request. The
 * endpoint lies under AnyRTCApplication.serverUrl, except that thirdPartyLogin takes its URL from
 * the caller. The request then runs through RequestExecutor with the stored activity. A transport
 * failure always ends in callback.onFinish. On a reply, most methods pass the result to
 * callback.onResult only for code 200. Otherwise they post the code, wrapped in an IntWrapper, on
 * the default EventBus, so error handling happens in whatever subscribes to that event rather than
 * in the listener. signIn and sendSignInVerCode hand over every reply, and sendVerCode hands over
 * any code. On the success path this class never calls onFinish.
 */
package org.lanbenex.qmai.ui.login.api;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListener;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginServiceImpl implements LoginApi.LoginService {

    /**
     * Passed to every executeWithActivity call as the activity that runs the request.
     */
    AppBaseActivity activity;

    public LoginServiceImpl(AppBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void thirdPartyLogin( String playFormType, String openId, String unionId,
                           String icon, String iconHd, String nickname,
                           String url,PredictingListener<Response<SelfInfoBean>> callback) {
        // The reply is parsed into a SelfInfoBean. The URL comes from the caller, not from
        // serverUrl.
        Request request = new UserInfoRequest(url, SelfInfoBean.class);
        Map<String,String> params = new HashMap<>();
        params.put("openid", openId);
        // Each platform name sends its own profile fields next to openid. qq and wechat send
        // u_icon, sinaWeibo sends both icon sizes, and only wechat sends unionid. Any other name
        // sends openid alone.
        if("qq".equals(playFormType)){
            params.put("u_icon", icon);
            params.put("u_nickname", nickname);
        }else if("sinaWeibo".equals(playFormType)){
            params.put("u_icon_hd", iconHd);
            params.put("u_icon_thumbnail", icon);
            params.put("u_nickname", nickname);
        }else if("wechat".equals(playFormType)){
            params.put("u_icon", icon);
            params.put("u_nickname", nickname);
            params.put("unionid", unionId);
        }
        request.add(params);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<SelfInfoBean>>() {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }

            @Override
            public void onSuccess(final Response<SelfInfoBean> response) {
                // Code 225 is delivered to onResult just like 200; every other code goes to the
                // EventBus.
                if (response.get().getCode() == 200 ||response.get().getCode() == 225 ) {
                    callback.onResult(response);
                }else{
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });
    }


    @Override
    public void sendVerCode(final String areaCode, String phone,String domain, final PredictingListener<Integer> callback){
        Map<String, String> map = new HashMap<>();
        map.put("country_code", areaCode);
        map.put("cellphone", phone);
        map.put("domain", domain);
        // The reply is read as a raw JSONObject, and its "code" field is extracted by hand.
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/sms/sendVerCode", RequestMethod.POST);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onSuccess(Response<JSONObject> jsonObjectResponse) {
                try {
                    int code = jsonObjectResponse.get().getInt("code");
                    // Any code, 200 or not, goes to onResult, so the caller must check it. A reply
                    // without an integer "code" only prints a stack trace and calls neither
                    // onResult nor onFinish.
                    callback.onResult(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }
        });
    }


    @Override
    public void sendSignInVerCode(final String areaCode, String phone,String domain, final PredictingListener<Response<JSONObject>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("country_code", areaCode);
        map.put("domain", domain);
        map.put("cellphone", phone);
        JsonObjectRequest request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/sms/sendSignInVerCode", RequestMethod.POST);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }

            @Override
            public void onSuccess(Response<JSONObject> jsonObjectResponse) {
                super.onSuccess(jsonObjectResponse);
                // The whole response is passed on unchecked; the caller reads the code from the
                // JSON.
                callback.onResult(jsonObjectResponse);
            }
        });
    }


    @Override
    public void cellphoneSignIn(String phone, String verCode, String password, final PredictingListener<Response<SelfInfoBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        // The verification code and the password are sent together in one sign-in request.
        map.put("vercode", verCode);
        map.put("u_password", password);
        Request request = new UserInfoRequest(AnyRTCApplication.serverUrl + "/users/cellphoneSignIn", SelfInfoBean.class);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<SelfInfoBean>>() {

            @Override
            public void onSuccess(Response<SelfInfoBean> response) {
                // Only 200 reaches the listener. For example, a reply with code 205 becomes new
                // IntWrapper(205) on the EventBus.
                if(response.get().getCode() == 200){
                    callback.onResult(response);
                }else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }

        });
    }

    @Override
    public void resetPassword(final String phone, String pwd, String accessToken, final PredictingListener<Response<SelfInfoBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        map.put("u_password", pwd);
        // access_token is sent alongside the new password. resetPassword and signUp post the same
        // three fields to different endpoints.
        map.put("access_token", accessToken);
        Request request = new UserInfoRequest(AnyRTCApplication.serverUrl + "/users/resetPassword", SelfInfoBean.class);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onSuccess(Response<SelfInfoBean> selfInfoBeanResponse) {
                if(selfInfoBeanResponse.get().getCode() == 200){
                    callback.onResult(selfInfoBeanResponse);
                }else {
                    EventBus.getDefault().post(new IntWrapper(selfInfoBeanResponse.get().getCode()));
                }
            }
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }
        });
    }



    @Override
    public void signUp(String phone, String pwd, String accessToken, final PredictingListener<Response<SelfInfoBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        map.put("u_password", pwd);
        map.put("access_token", accessToken);
        Request request = new UserInfoRequest(AnyRTCApplication.serverUrl + "/users/signup", SelfInfoBean.class);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onSuccess(Response<SelfInfoBean> selfInfoBeanResponse) {
                if (selfInfoBeanResponse.get().getCode() == 200) {
                    callback.onResult(selfInfoBeanResponse);
                }else{
                    EventBus.getDefault().post(new IntWrapper(selfInfoBeanResponse.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }
        });

    }

    @Override
    public void checkVerCode(String cellphone, String domain, String vercode, final PredictingListener<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", cellphone);
        map.put("domain", domain);
        map.put("vercode", vercode );
        Request request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/sms/checkVerCode", RequestMethod.POST);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }

            @Override
            public void onSuccess(Response<JSONObject> jsonObjectResponse) {
                super.onSuccess(jsonObjectResponse);
                // Here the listener receives the bare JSONObject rather than the Response. A
                // missing or non-integer "code" is caught and printed, and no callback runs.
                JSONObject jsonObject = jsonObjectResponse.get();
                try {
                    if (jsonObject.getInt("code") == 200) {
                        callback.onResult(jsonObjectResponse.get());
                    } else {
                        EventBus.getDefault().post(new IntWrapper(jsonObject.getInt("code")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void bindCellphone(final String phone, String verCode, final PredictingListener<Integer> callback) {
        // CodeRequest delivers the reply as an Integer code, which is compared with 200 directly.
        // Its parameters are added one by one rather than from a map.
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/bindUserCellphone");
        request.add("u_cellphone", phone );
        request.add("vercode", verCode );
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }

            @Override
            public void onSuccess(Response<Integer> integerResponse) {
                if (integerResponse.get() == 200) {
                    // The listener receives the literal 200, not the response.
                    callback.onResult(200);
                } else {
                    EventBus.getDefault().post(new IntWrapper(integerResponse.get()));
                }

            }


        });

    }

    @Override
    public void signIn(String phone, String pwd, final PredictingListener<Response<SelfInfoBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        map.put("u_password", pwd);
        Request request = new UserInfoRequest(AnyRTCApplication.serverUrl + "/users/signin", SelfInfoBean.class);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onSuccess(Response<SelfInfoBean> selfInfoBeanResponse) {
                // There is no code check: every reply, success or error code, reaches onResult,
                // and nothing is posted to the EventBus.
                callback.onResult(selfInfoBeanResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }
        });
    }


    @Override
    public void thirdBindCellphone(String userId, String u_cellphone, String vercode, String openid, int thirdType, String u_password, final PredictingListener<SelfInfoBean> callback) {
        // This is a raw Map, and thirdType is turned into text by concatenation, so 2 is sent as
        // "2".
        Map map = new HashMap();
        map.put("userid", userId);
        map.put("u_cellphone", u_cellphone);
        map.put("vercode", vercode);
        map.put("openid", openid);
        map.put("third_type", "" + thirdType);
        map.put("u_password", u_password );
        Request request = new UserInfoRequest(AnyRTCApplication.serverUrl + "/users/thirdBindCellphone", SelfInfoBean.class);
        request.add(map);
        RequestExecutor.getInstance().executeWithActivity(activity, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onSuccess(Response<SelfInfoBean> selfInfoBeanResponse) {
                if(selfInfoBeanResponse.get().getCode() == 200){
                    // Unlike the other sign-in calls, this listener gets the SelfInfoBean itself,
                    // not the Response.
                    callback.onResult(selfInfoBeanResponse.get());
                }else {
                    EventBus.getDefault().post(new IntWrapper(selfInfoBeanResponse.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                callback.onFinish();
            }
        });
    }

}
