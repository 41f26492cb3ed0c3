/*
 * Main-thread posting plus device queries. getHandler lazily builds one Handler on the main
 * looper, shared by post. getNetworkType narrows the connection step by step: no connection, then
 * Wi-Fi, then the mobile subtype. The package helpers read this app's own PackageManager entries
 * and return null or "" when the lookup fails.
 */
package org.lanbenex.baselib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * @description 主线程 Handler、网络类型与应用包信息
 */
public class ThreadHelper {

    /**
     * getNetworkType 的返回值
     */
    private static final int NETWORK_NONE = 0;
    /**
     * Values run 0 to 4, ordered by speed, with Wi-Fi last.
     */
    private static final int NETWORK_2G = 1;
    private static final int NETWORK_3G = 2;
    private static final int NETWORK_4G = 3;
    private static final int NETWORK_WIFI = 4;

    /**
     * Built once, on first use; the synchronized getter keeps two threads from each making one.
     */
    private static Handler handler;

    /**
     * 主线程 Handler
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            // getMainLooper makes posted Runnables run on the UI thread, whatever thread calls
            // post.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 在主线程执行
     */
    public static void post(Runnable r) {
        getHandler().post(r);
    }

    /**
     * 当前网络类型:0 无网络,1 2G,2 3G,3 4G(及未知的移动网络),4 WIFI
     */
    public static int getNetworkType(Context context) {
        // A null context counts as no network instead of throwing.
        if (context == null || !NetworkUtils.isConnected(context)) {
            return NETWORK_NONE;
        }
        if (NetworkUtils.isWifi(context)) {
            return NETWORK_WIFI;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Even after the connected check, a null manager or active network still gives
        // NETWORK_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return NETWORK_NONE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            // Any subtype not listed, including LTE and new or unknown types, counts as 4G.
            default:
                return NETWORK_4G;
        }
    }

    /**
     * 本应用的 PackageInfo,取不到时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic package fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AndroidManifest 中 application 的 meta-data 值,没有该项时为 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle and a missing key both fall through to "".
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-string values into text; an integer meta-data 123
                // becomes "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
