/*
 * Reports whether images should load only on Wi-Fi by reading the OnlyWifiLoadImg flag, which is
 * false when unset.
 */
package org.lanbenex.baselib.util;

import android.content.Context;

public class ImageSettings {
    public static boolean isOnlyWifiLoad(Context context) {
        return PrefsHelper.getFlag("OnlyWifiLoadImg");
    }
}
