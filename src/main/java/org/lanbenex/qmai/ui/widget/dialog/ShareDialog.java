/*
 * Shows a popup of share targets below an anchor view and passes the chosen target to ShareHelper.
 * Setup uses chained setters; setAnchor must come before show, which drops the popup below
 * anchorView. Every button click first checks shareData. The object itself is ShareHelper's
 * callback: it forwards each outcome to the optional caller callback, then shows a toast.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.zhouwei.library.CustomPopWindow;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;

public class ShareDialog implements ShareHelper.ShareCallback {
    private Context context;
    private View anchorView;
    View contentView;
    /**
     * Rebuilt on each call to show.
     */
    CustomPopWindow popupWindow;
    private ShareHelper shareHelper;
    private ShareHelper.ShareContent shareData;
    /**
     * Code of the last tapped target, kept so onSuccess can report it: WeChat 0, Moments 1, Weibo
     * 2, QQ 3, Qzone 4.
     */
    private int channel;
    private ShareHelper.ShareCallback callback;

    public ShareDialog(Context context) {
        this.context = context;
        // The content view is inflated once here, so every popup built by show reuses the same
        // buttons and listeners.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.h_share_dialog, null);
        bindShareButtons(contentView);
        this.shareHelper = new ShareHelper(this);
    }

    public ShareDialog setAnchor(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public ShareDialog setShareData(ShareHelper.ShareContent shareData) {
        this.shareData = shareData;
        return this;
    }

    public ShareDialog setCallback(ShareHelper.ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show(){
        // Width is half the screen and height wraps the content. The popup is focusable, takes
        // outside touches, and is dropped from the anchor with offsets -12 and 20.
        popupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setFocusable(true)
                .size(ScreenUtils.getScreenWidth(context)/2, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.AnimBottom)
                .create()
                .showAsDropDown(anchorView, -12, 20);
    }

    private void bindShareButtons(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without share data no target is tried, and a toast asks the user to retry.
                if(shareData== null){
                    ToastUtils.show("未能获取到分享数据！请重试");
                    return;
                }
                switch (v.getId()) {
                    // channel is set before share so that a later onSuccess can report it. Only
                    // the two WeChat targets check that WeChat is installed; QQ, Weibo and Qzone
                    // go straight to ShareHelper.
                    case R.id.wechat:
                        channel = 0;
                        if (ShareHelper.isWeChatInstalled(context)) {
                            shareHelper.share(shareData, ShareHelper.ShareType.WeChat);
                        } else {
                            ToastUtils.show("您未安装微信");
                        }
                        break;
                    case R.id.friend:
                        channel = 1;
                        if (ShareHelper.isWeChatInstalled(context)) {
                            shareHelper.share(shareData, ShareHelper.ShareType.WechatMoments);
                        } else {
                            ToastUtils.show("您未安装微信");
                        }
                        break;
                    case R.id.qq:
                        channel = 3;
                        shareHelper.share(shareData, ShareHelper.ShareType.QQ);
                        break;
                    case R.id.weibo:
                        channel = 2;
                        shareHelper.share(shareData, ShareHelper.ShareType.SinaWeibo);
                        break;
                    case R.id.qzone:
                        channel = 4;
                        shareHelper.share(shareData,ShareHelper.ShareType.QZone);
                        break;
                }
            }
        };
        //微信
        contentView.findViewById(R.id.friend).setOnClickListener(listener);
        contentView.findViewById(R.id.wechat).setOnClickListener(listener);
        contentView.findViewById(R.id.weibo).setOnClickListener(listener);
        contentView.findViewById(R.id.qq).setOnClickListener(listener);
        contentView.findViewById(R.id.qzone).setOnClickListener(listener);
    }

    @Override
    public void onSuccess(int id) {
        if(callback!=null){
            callback.onSuccess(channel);
        }
        ToastUtils.show("分享成功");
    }

    @Override
    public void onCancelled() {
        if(callback!=null){
            callback.onCancelled();
        }
        ToastUtils.show("分享取消");

    }

    @Override
    public void onFailure() {
        if(callback!=null){
            callback.onFailure();
        }
        ToastUtils.show("分享失败");
    }
}
