/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), a plain stand-in for the share and
 * third-party sign-in service (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
