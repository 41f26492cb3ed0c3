/*
 * Shares links or images to QQ, Qzone, WeChat, WeChat Moments and Sina Weibo through ShareSDK, and
 * turns the platform's result callbacks into ShareCallback calls on the main thread. A caller
 * builds a ShareContent with its Builder, which also expands the given url part into a full share
 * link, then calls share with a ShareType. share fills that platform's ShareParams, and doShare
 * registers this helper as the listener before starting the share. isWeChatInstalled is a separate
 * static check.
 */
package org.lanbenex.qmai.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.helper.constant.AppConstants;

public class ShareHelper implements PlatformActionListener {


    /**
     * Receives share results; when null, results are dropped, including the error log and toast.
     */
    ShareCallback listener;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each result is posted to the main thread before reaching the callback, so callers can
        // update views directly.
        TaskRunner.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Success passes -1; the platform and action code are not forwarded.
                    listener.onSuccess(-1);
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        TaskRunner.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure();
                    // String concatenation turns a null message into the text null rather than
                    // throwing.
                    Log.d("share_faild", "" + throwable.getMessage());
                    ToastUtils.show("" + throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        TaskRunner.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
    }

    public interface ShareCallback {
        void onSuccess(int cource);

        void onFailure();

        void onCancelled();
    }

    /**
     * Share payload read by share(); its fields are package-private and filled only from a
     * Builder.
     */
    public static class ShareContent {//分享内容

        boolean live;
        String title = "";
        String text = "";
        String url = "";
        String imageUrl = "";
        Bitmap imageData = null;

        public ShareContent(Builder builder) {
            this.live = builder.live;
            this.title = builder.title;
            this.text = builder.text;
            String code = "/nowshare/%s";
            if (builder.live) {
                code = "/liveshare/%s";
            }
            // The link is the application's shareUrl, then /liveshare/ or /nowshare/, then the
            // builder's url; live with url "42" gives shareUrl + "/liveshare/42". Builder.live
            // starts true, so a share is live unless setLive(false) is called.
            this.url = String.format(AnyRTCApplication.shareUrl + code, builder.url);
            this.imageUrl = builder.imageUrl;
            this.imageData = builder.imageData;
        }

        /**
         * Fields start with defaults, so anything not set reaches the platforms as an empty string
         * or a null bitmap.
         */
        public static class Builder {
            boolean live = true;
            String title = "";
            String text = "";
            String url = "";
            String imageUrl = "";
            Bitmap imageData = null;

            public Builder setLive(boolean live) {
                this.live = live;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Builder setImageData(Bitmap imageData) {
                this.imageData = imageData;
                return this;
            }

            public ShareContent build() {
                return new ShareContent(this);
            }
        }
    }

    public enum ShareType {
        QQ, QZone, WeChat, WechatMoments, SinaWeibo
    }


    public ShareHelper(ShareCallback listener) {
        this.listener = listener;
    }

    public void share(ShareContent content, ShareType type) {
        switch (type) {
            case QQ: {
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                QQ.ShareParams params = new QQ.ShareParams();
                params.setTitle(content.title);
                params.setText(content.text);
                params.setUrl(content.url);
                // QQ receives the link both as the page url and as the title link.
                params.setTitleUrl(content.url);
                params.setImageUrl(content.imageUrl);

                doShare(qq, params);
                break;
            }
            case QZone: {
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                QZone.ShareParams params = new QZone.ShareParams();
                params.setTitle(content.title);
                params.setText(content.text);
                // Qzone receives the link only as the title link.
                params.setTitleUrl(content.url);
                params.setImageUrl(content.imageUrl);
                doShare(qzone, params);
                break;
            }
            case WeChat: {
                Wechat.ShareParams params = new Wechat.ShareParams();
                // Without a bitmap a link card with title, text, image url and link is sent; with
                // one, only the bitmap is sent under the other share type and the text fields are
                // ignored.
                if (content.imageData == null) {
                    params.setShareType(4);
                    params.setTitle(content.title);
                    params.setText(content.text);
                    params.setImageUrl(content.imageUrl);
                    params.setUrl(content.url);
                } else {
                    params.setShareType(2);
                    params.setImageData(content.imageData);
                }
                Platform wc = ShareSDK.getPlatform(Wechat.NAME);
                doShare(wc, params);
                break;
            }
            case WechatMoments: {
                WechatMoments.ShareParams params = new WechatMoments.ShareParams();
                if (content.imageData == null) {
                    params.setShareType(4);
                    params.setTitle(content.title);
                    params.setText(content.text);
                    params.setImageUrl(content.imageUrl);
                    params.setUrl(content.url);
                } else {
                    params.setShareType(2);
                    params.setImageData(content.imageData);
                }
                // Moments follows the same two cases as WeChat.
                doShare(ShareSDK.getPlatform(WechatMoments.NAME), params);
                break;
            }
            case SinaWeibo: {
                SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
                params.setShareType(4);
                // Weibo has no separate link field here, so the link is appended to the text after
                // two spaces.
                params.setText(content.text + "  " + content.url);
                params.setImageUrl(content.imageUrl);
                doShare(ShareSDK.getPlatform(SinaWeibo.NAME), params);
                break;
            }
        }
    }

    private void doShare(Platform platform, Platform.ShareParams params) {
        // 设置分享事件回调
        platform.setPlatformActionListener(this);
        // 一键分享
        platform.share(params);
    }

    public static boolean isWeChatInstalled(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        // Registers the configured app id first; returns true only when the client is installed
        // and also supports the API.
        iwxapi.registerApp(AppConstants.WECHAT_APP_ID);
        return iwxapi.isWXAppInstalled() && iwxapi.isWXAppSupportAPI();
    }

}
