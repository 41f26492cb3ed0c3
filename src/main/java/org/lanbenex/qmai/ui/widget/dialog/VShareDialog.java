/*
 * Bottom share panel that sends a prepared ShareContent through ShareHelper to the platform chosen
 * by its buttons. Callers chain setShareData and setShareCallback, then call showShareDialog.
 * onCreate builds the ShareHelper with this dialog as its callback and positions the window. Each
 * result comes back to onSuccess, onCancelled or onFailure here; these forward it to the caller's
 * callback when one is set and then show a toast.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;

/**
 * 分享框
 */
public class VShareDialog extends Dialog implements ShareHelper.ShareCallback {
    @BindView(R.id.friend)
    ImageButton mFriend;
    @BindView(R.id.wechat)
    ImageButton mWechat;
    @BindView(R.id.weibo)
    ImageButton mWeibo;
    @BindView(R.id.qzone)
    ImageButton mQzone;
    @BindView(R.id.qq)
    ImageButton mQq;
    private Context context;
    private Unbinder unbinder;
    private ShareHelper shareHelper;
    private ShareHelper.ShareContent shareData;
    private ShareHelper.ShareCallback shareCallback;
    /**
     * sharePlatform records a code for the button last clicked; onSuccess reports this code
     * instead of the value ShareHelper passes in.
     */
    private int sharePlatform, shareFlag = 0;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    public VShareDialog(@NonNull Context context) {
        super(context, R.style.default_dialog_style);
        this.context = context;
    }

    public VShareDialog setShareData(ShareHelper.ShareContent shareData) {
        this.shareData = shareData;
        return this;
    }

    public VShareDialog setShareCallback(ShareHelper.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    public VShareDialog showShareDialog() {
        show();
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_share_dialog);
        unbinder = ButterKnife.bind(this);
        shareHelper = new ShareHelper(this);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the panel undimmed.
        params.dimAmount = 0f;
        window.setGravity(Gravity.BOTTOM);
        // With bottom gravity, y raises the panel above the bottom edge by a ninth of the screen
        // height; for example, 1920 / 9 = 213 pixels with integer division.
        params.y = ScreenUtils.getScreenHeight(context) / 9;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.AnimBottom);//添加入场和退场动画效果
        window.setAttributes(params);
        setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
    }

    @OnClick({R.id.friend, R.id.wechat, R.id.weibo, R.id.qzone, R.id.qq})
    public void onClick(View view) {
        // A click before setShareData only shows a toast, and nothing is sent.
        if (shareData == null) {
            ToastUtils.show("未能获取到分享数据！请重试");
            return;
        }
        switch (view.getId()) {
            case R.id.friend:
                // The code is stored before the install check, so it changes even when nothing is
                // shared.
                sharePlatform = 1;
                if (ShareHelper.isWeChatInstalled(context)) {
                    shareHelper.share(shareData, ShareHelper.ShareType.WechatMoments);
                } else
                    ToastUtils.show("您未安装微信");
                break;
            case R.id.wechat:
                sharePlatform = 0;
                if (ShareHelper.isWeChatInstalled(context))
                    shareHelper.share(shareData, ShareHelper.ShareType.WeChat);
                else
                    ToastUtils.show("您未安装微信");
                break;
            case R.id.weibo:
                sharePlatform = 2;
                // The weibo, qzone and qq cases call share without any install check in this
                // class.
                shareHelper.share(shareData, ShareHelper.ShareType.SinaWeibo);
                break;
            case R.id.qzone:
                sharePlatform = 4;
                shareHelper.share(shareData, ShareHelper.ShareType.QZone);
                break;
            case R.id.qq:
                sharePlatform = 3;
                shareHelper.share(shareData, ShareHelper.ShareType.QQ);
                break;
        }
    }

    @Override
    public void onSuccess(int shareType) {
        // ShareHelper's shareType argument is not used; the caller gets the platform code stored
        // by onClick, and the toast appears whether or not a callback is set.
        if (null != shareCallback)
            shareCallback.onSuccess(sharePlatform);
        ToastUtils.show("分享成功");
    }

    @Override
    public void onCancelled() {
        if (null != shareCallback)
            shareCallback.onCancelled();
        ToastUtils.show("分享取消");
    }

    @Override
    public void onFailure() {
        if (null != shareCallback)
            shareCallback.onFailure();
        ToastUtils.show("分享失败");
    }
}
