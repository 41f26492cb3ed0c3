package org.lanbenex.qmai;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;

import org.anyrtc.rtmpc_hybrid.RTMPCHybrid;
import org.lanbenex.baselib.BaseApplication;
import org.lanbenex.baselib.util.PrefsHelper;
import org.lanbenex.qmai.database.UserInfoManager;
import org.lanbenex.qmai.http.SharedPrefs;

/**
 * The application: holds the addresses the app calls (read from res/values/settings.xml in
 * onCreate), the user data manager, the OSS client, the analytics tracker and the leak watcher,
 * starts Bugly, and clears the user's session on logout.
 */
public class AnyRTCApplication extends BaseApplication {

    /**
     * 服务端接口地址, e.g. serverUrl + "/users/getUserSelfInfo".
     */
    public static String serverUrl;
    /**
     * 分享链接地址, e.g. shareUrl + "/liveshare/%s".
     */
    public static String shareUrl;
    /**
     * 阿里云 OSS 上传地址.
     */
    public static String ossEndpoint;
    /**
     * Public addresses of uploaded files, each followed by the object key.
     */
    public static String staticBucketUrl;
    public static String sampleBucketUrl;
    public static String appStaticUrl;
    public static String coverBucketUrl;
    /**
     * OSS bucket of the live covers (CreateLiveActivity).
     */
    public static String coverBucket;
    /**
     * Host of the default live cover.
     */
    public static String cdnUrl;
    /**
     * 云端录像地址, e.g. recordUrl + "/Video/SetRtmpRecord".
     */
    public static String recordUrl;
    /**
     * 帮助与协议页面地址, e.g. docsUrl + "/business/docs/help_center.html".
     */
    public static String docsUrl;

    private static AnyRTCApplication instance;
    private static RefWatcher refWatcher;

    private UserInfoManager dataManager;
    private OSS ossClient;
    private Tracker analyticsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serverUrl = getString(R.string.server_url);
        shareUrl = getString(R.string.share_url);
        ossEndpoint = getString(R.string.oss_endpoint);
        staticBucketUrl = getString(R.string.static_bucket_url);
        sampleBucketUrl = getString(R.string.sample_bucket_url);
        appStaticUrl = getString(R.string.app_static_url);
        coverBucketUrl = getString(R.string.cover_bucket_url);
        coverBucket = getString(R.string.cover_bucket);
        cdnUrl = getString(R.string.cdn_url);
        recordUrl = getString(R.string.record_url);
        docsUrl = getString(R.string.docs_url);

        SharedPrefs.init(this);
        PrefsHelper.init(this);
        NoHttp.initialize(this);
        RTMPCHybrid.Inst().init(getApplicationContext());
        Uri buglyProxy = Uri.parse(getString(R.string.bugly_proxy));
        CrashReport.setHttpProxy(buglyProxy.getHost(), buglyProxy.getPort());
        Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
        // Leak watching stays off: no heap dumps are taken in this build.
        refWatcher = RefWatcher.DISABLED;
        dataManager = new UserInfoManager();
    }

    public static AnyRTCApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    /**
     * 名片图片保存目录 (created if missing).
     */
    public static String getCardPath() {
        return appDirectory("card");
    }

    /**
     * 文档下载目录 (created if missing).
     */
    public static String getDownloadDir() {
        return appDirectory("download");
    }

    /**
     * A directory under the app's external files directory, or under its internal files directory
     * when there is no external storage.
     */
    private static String appDirectory(String name) {
        File base = instance.getExternalFilesDir(null);
        if (base == null) {
            base = instance.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public UserInfoManager getDataManager() {
        return dataManager;
    }

    /**
     * Made on first use, on the upload endpoint read from the settings.
     */
    public synchronized OSS getOssClient() {
        if (ossClient == null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                    getString(R.string.oss_access_key_id), getString(R.string.oss_access_key_secret));
            // With an IP endpoint (the stand-in on this machine) the SDK sends this as the Host header.
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setIpWithHeader(Uri.parse(ossEndpoint).getHost());
            ossClient = new OSSClient(getApplicationContext(), ossEndpoint, credentialProvider, configuration);
        }
        return ossClient;
    }

    public synchronized Tracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return analyticsTracker;
    }

    /**
     * 退出登录: forgets the stored user, the session cookies and the live state, so the next start
     * opens the login screen. Callers finish the open screens and open the login screen themselves.
     */
    public void logout() {
        dataManager.selfInfo = null;
        SharedPrefs.putString("userdata", "");
        SharedPrefs.putBoolean("isEnter", false);
        SharedPrefs.putBoolean("LiveStart", false);
        SharedPrefs.putString("activityid", "");
        SharedPrefs.clearCookie();
        // Starts an empty cookie session for the requests that follow.
        NoHttp.initialize(this);
    }
}
