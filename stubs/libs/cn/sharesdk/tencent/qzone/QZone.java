/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone), a plain stand-in for the share and
 * third-party sign-in service (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
