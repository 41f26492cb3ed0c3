/*
 * Holds the logged-in user's profile, stored as JSON under the "userdata" preference and parsed
 * with Gson into SelfInfoBean. saveSelfInfo writes the preference before filling the selfInfo
 * cache. getSelfInfo returns the cache or parses the preference; when the preference is empty, it
 * sends the user to login and returns null.
 */
package org.lanbenex.qmai.database;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;

public class UserInfoManager {

    public SelfInfoBean selfInfo;

    public SelfInfoBean getSelfInfo() {
        if (null != selfInfo) {
            return selfInfo;
        } else {
            String value = SharedPrefs.getString("userdata");
            if (!TextUtils.isEmpty(value)) {
                // This result is not stored in selfInfo, so each call parses again until
                // saveSelfInfo runs.
                return new Gson().fromJson(value, SelfInfoBean.class);
            } else {
                ToastUtils.show("抱歉！用户信息已失效，请重新登录");
                Intent intent=new Intent(AnyRTCApplication.getAppContext(),LoginByPasswordActivity.class);
                // NEW_TASK is required when an activity is started from the application context
                // rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AnyRTCApplication.getAppContext().startActivity(intent);
                AnyRTCApplication.getInstance().logout();
                ActivityStack.getInstance().finishAllActivities();

                return null;
            }
        }

    }

    public void saveSelfInfo(String value) {
        SharedPrefs.putString("userdata", value);
        selfInfo = new Gson().fromJson(value, SelfInfoBean.class);
    }
}
