package org.lanbenex.qmai.helper.constant;

import org.lanbenex.qmai.helper.util.FileUtils;

/**
 * @description 应用常量:微信 AppID、本地目录、二维码内容格式
 */
public class AppConstants {

    /**
     * 微信开放平台 AppID(发布时替换为申请到的值)
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 应用目录名,位于 Android/data 下
     */
    public static final String APP_DIR_NAME = "org.lanbenex.qmai";

    /**
     * 头像等图片目录
     */
    public static final String IMAGE_DIR = FileUtils.getAppDataDir() + "image";
    /**
     * 拍照目录
     */
    public static final String PHOTO_DIR = FileUtils.getAppDataDir() + "photo";
    /**
     * 临时文件目录(拍照、裁剪、封面)
     */
    public static final String cacheDir = FileUtils.getAppDataDir() + "cache";

    /**
     * 名片二维码,%s 为用户 id。扫码页只接受含 "qmai" 的内容,含 "userid=" 与 "card" 的内容进入递名片页
     */
    public static final String CARD_QRCODE_FORMAT = "qmai://card?userid=%s";
    /**
     * 名片夹中的个人二维码,%s 为用户 id,扫码后同样进入递名片页
     */
    public static final String USER_QR_FORMAT = "qmai://usercard?userid=%s";
}
