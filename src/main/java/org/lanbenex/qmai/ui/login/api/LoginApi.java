/*
 * Declares the callback shapes and the login service contract used by the login screens. Every
 * callback interface extends BaseCallback, whose onDone ends a call. They differ only in what they
 * deliver: a user bean, raw JSON, an error code with or without a message, or a split between
 * user, code and bare success. LoginService lists the account requests: password and code sign-in,
 * sign-up, password reset, verification codes, phone binding and third-party login. Each takes its
 * inputs plus a PredictingListener whose type parameter is the shape of the result, from a full
 * Response down to a bare integer code.
 */
package org.lanbenex.qmai.ui.login.api;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.YuGao.PredictingListener;
import org.json.JSONObject;

public class LoginApi {

    public interface BaseCallback{
        void onDone();

    }


    public interface UserCallback extends BaseCallback {
        void onSuccess(SelfInfoBean user);
    }


    public interface SessionCallback extends BaseCallback {

        void onSuccess(SelfInfoBean user);
    }

    public interface JsonCallback extends BaseCallback {

        void onSuccess(SelfInfoBean user);

        void onJson(JSONObject json);
    }


    public interface ErrorCallback extends BaseCallback {

        void onError(int code);

        void onErrorMessage(int code, String msg);
    }


    /**
     * Tells apart a success with a user, a non-success code, and a success with no user.
     */
    public interface ResultCallback extends BaseCallback {
        void onSuccess(SelfInfoBean user);

        void onCode(int code);

        void onRequestSucceeded();
    }


    public interface LoginService {
        /**
         * The URL is passed in whole here, while the implementation builds the other endpoints
         * itself.
         */
        void thirdPartyLogin( String playFormType, String openId, String unionId, String icon, String iconHd, String nickname, String url, PredictingListener<Response<SelfInfoBean>> callback);

        void sendVerCode(String countryCode, String phone, String domain, PredictingListener<Integer> callback);

        /**
         * thirdType is an int here; the implementation sends it as text.
         */
        void thirdBindCellphone(String userId, String u_cellphone, String vercode, String openid, int thirdType, String u_password, PredictingListener<SelfInfoBean> callback);

        void cellphoneSignIn(String phone, String verCode, String password, PredictingListener<Response<SelfInfoBean>> callback);

        void resetPassword(String phone, String pwd, String accessToken, PredictingListener<Response<SelfInfoBean>> callback);

        void sendSignInVerCode(String countryCode, String phone, String domain, PredictingListener<Response<JSONObject>> callback);

        void signUp(String phone, String pwd, String accessToken, PredictingListener<Response<SelfInfoBean>> callback);

        void checkVerCode(String phone, String domain, String verCode, PredictingListener<JSONObject> callback);

        void bindCellphone(String phone, String verCode, PredictingListener<Integer> callback);

        void signIn(String phone, String pwd, PredictingListener<Response<SelfInfoBean>> callback);
    }
}
