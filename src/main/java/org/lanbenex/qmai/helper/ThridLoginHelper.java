/*
 * Signs a user in through QQ, WeChat or Sina Weibo using ShareSDK's user-info request, and hands
 * the profile to a LoginCallback on the main thread. login picks the platform, drops any stored
 * authorization, and asks for the user's profile with this helper as listener. onComplete copies
 * id, name and avatar values from the platform's stored data and the result map into instance
 * fields. It then checks them in a posted runnable, and any missing required value turns the
 * result into onIncomplete.
 */
package org.lanbenex.qmai.helper;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;

public class ThridLoginHelper implements PlatformActionListener {
    /**
     * Platform chosen by the latest login call.
     */
    Platform platform;
    /**
     * These fields are overwritten on each login. The scanned avatar fields are cleared before each
     * scan.
     */
    private String userId = "";
    private String iconUrl = "";
    private String hdIconUrl = "";
    private String userName = "";
    private String unionId = "";//微信登录独有

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        // Dispatch goes by platform name; any other name ends without a callback.
        switch (platform.getName()) {
            case "QQ": {
                iconUrl = "";
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // Only the figureurl_qq_2 entry of the result map becomes the avatar, and the
                    // scan stops there.
                    if (entry.getKey().equals("figureurl_qq_2")) {
                        iconUrl = entry.getValue().toString();
                        break;
                    }
                }
                userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                // The runnable reads the instance fields as they stand when it runs; with no
                // callback, only a retry toast is shown.
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(userName))
                                callback.onQqLogin("qq", iconUrl, userId, userName);
                            else callback.onIncomplete();
                        } else
                            ToastUtils.show("好像出了一点问题，再试试~");
                    }
                });

                break;
            }
            case "SinaWeibo": {
                userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                // Weibo needs both the stored icon and the avatar_hd entry to be non-empty for
                // success.
                iconUrl = platform.getDb().getUserIcon();
                hdIconUrl = "";
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    if (entry.getKey().equals("avatar_hd")) {
                        hdIconUrl = entry.getValue().toString();
                    }
                }
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(hdIconUrl))
                                callback.onWeiboLogin("sinaWeibo", iconUrl, userId, userName, hdIconUrl);
                            else callback.onIncomplete();
                        } else
                            ToastUtils.show("好像出了一点问题，再试试~");
                    }
                });
                break;
            }
            case "Wechat": {
                userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                iconUrl = platform.getDb().getUserIcon();
                // WeChat also needs the stored unionid, and onWechatLogin takes the union id
                // before the name, unlike the other success methods.
                unionId = platform.getDb().get("unionid");
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(unionId))
                                callback.onWechatLogin("wechat", iconUrl, userId, unionId, userName);
                            else callback.onIncomplete();
                        } else
                            ToastUtils.show("好像出了一点问题，再试试~");
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors and cancellations are forwarded without the platform or the throwable.
        TaskRunner.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        TaskRunner.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCancelled();
                }
            }
        });
    }

    private LoginCallback callback;

    /**
     * Each success method gets a fixed type tag (qq, sinaWeibo or wechat) first; onIncomplete
     * means the platform reported completion but a required value was empty.
     */
    public interface LoginCallback {
        void onQqLogin(String type, String iconUrl, String headId, String name);

        void onWeiboLogin(String type, String iconUrl, String headId, String name, String iconLarge);

        void onWechatLogin(String type, String iconUrl, String headId, String unionId, String name);

        void onIncomplete();

        void onLoginFailed();

        void onLoginCancelled();
    }

    public enum LoginType {
        QQ, WeChat, SinaWeibo
    }


    public ThridLoginHelper(LoginCallback callback) {
        this.callback = callback;
    }

    public void login(LoginType type) {
        switch (type) {
            case QQ:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case WeChat:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case SinaWeibo:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        // A still-valid authorization is removed so each login starts a fresh authorization
        // instead of reusing the stored one.
        if (platform.isValid()) {//true：已经授权过了，并且授权时长还没有过期，false：没有授权，或者是授权信息过期了
            platform.removeAccount();
        }
        platform.SSOSetting(false);//设置为false表示不仅使用客户端登录，在没有客户端的情况下使用SSO授权
        platform.showUser(null);//获取用户资料，开启代码授权
        // This helper receives the complete, error and cancel results for the profile request
        // started above.
        platform.setPlatformActionListener(this);
    }
}
