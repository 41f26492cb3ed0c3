/*
 * Shows the user's own card data from getSelfInfo with a QR code, and shares the card as an image
 * or saves it as a JPEG. initData fills the card and draws the QR code. A share button spins, and
 * 500 ms later a main-thread runnable captures the card view into shareContent and passes it to
 * ShareHelper, whose callbacks close the loading dialog. The save button captures the card into
 * cardBitmap, asking for storage permissions first on API 23 and above, and saveBitmap writes the
 * file and registers it with MediaStore. hasQrCode, written by initData, gates every share
 * capture.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.TimerTask;

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.Scan.zxing.encode.EncodingHandler;

public class ShareCardActivity extends AppBaseActivity implements ShareHelper.ShareCallback {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nikname)
    TextView tvNikname;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.friend)
    ImageButton friend;
    @BindView(R.id.wechat)
    ImageButton wechat;
    @BindView(R.id.weibo)
    ImageButton weibo;
    @BindView(R.id.qzone)
    ImageButton qzone;
    @BindView(R.id.qq)
    ImageButton qq;
    @BindView(R.id.save)
    ImageButton save;
    @BindView(R.id.ll_buttons)
    LinearLayout llButtons;

    /**
     * Read once in initData; when it is null, initData skips filling the card and saveBitmap
     * refuses to save.
     */
    SelfInfoBean selfInfo;

    ShareHelper shareHelper;
    /**
     * Written by onExchangeSuccess and read right after by the posted share runnables; it keeps
     * the last capture and stays null until a capture succeeds.
     */
    ShareHelper.ShareContent shareContent;
    /**
     * Becomes true only when initData reaches the end of its try block without an exception; while
     * it is false, onExchangeSuccess will not capture the card.
     */
    boolean hasQrCode = false;
    /**
     * Assigned only in the save path, so the first save captures the card and later saves reuse
     * that same bitmap.
     */
    Bitmap cardBitmap;

    /**
     * Bound to the main looper so the delayed share runnables touch views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets the card's height to 60% of the screen width, e.g. a width of 1080 px gives
        // (int)(1080 * 0.6) = 648 px; the cast requires the card's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)card.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) ((float)width * 0.6);
        card.setLayoutParams(layoutParams);

        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();

        tvTopTitle.setText("分享名片");
        ivTopBack.setVisibility(View.VISIBLE);

        shareHelper = new ShareHelper(this);

        // An exception anywhere in this block stops it at that point and is swallowed, so the
        // views after that point stay empty and hasQrCode stays false.
        try {
            if (selfInfo != null) {
                // Name, company and position are set only when card info exists; the nickname,
                // icon and QR code below are handled either way.
                if (selfInfo.getUserinfo().getCardinfo() != null) {
                    tvName.setText(selfInfo.getUserinfo().getCardinfo().getCard_name_cn());
                    tvCompany.setText(selfInfo.getUserinfo().getCardinfo().getCard_company());
                    tvJob.setText(selfInfo.getUserinfo().getCardinfo().getCard_position());
                }

                tvNikname.setText(selfInfo.getUserinfo().getU_nickname());

                // Loads the user's icon into ivUserIcon with the circle load type, through the
                // shared ImageLoaderHelper.
                ImageLoader imageLoader = new ImageLoader.Builder()
                        .setImageUrl(selfInfo.getUserinfo().getU_icon())
                        .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                        .setTarget(ivUserIcon).build();
                ImageLoaderHelper.getInstance().loadImage(activity, requestManager, imageLoader);

                // The QR payload is the user id formatted into AppConstants.CARD_QRCODE_FORMAT.
                createQrCode(String.format(AppConstants.CARD_QRCODE_FORMAT, selfInfo.getUserinfo().getUserid()));
                hasQrCode = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Encodes str with EncodingHandler, passing 280 as the size argument, and shows the result in
     * ivQrcode; on a WriterException or UnsupportedEncodingException the trace is printed,
     * ivQrcode is left unchanged and null is returned.
     */
    private Bitmap createQrCode(String str) {
        Bitmap QR = null;
        try {
            QR = EncodingHandler.create2Code(str, 280);
            ivQrcode.setImageBitmap(QR);

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return QR;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The five share cases differ only in ShareType, except that WechatMoments and WeChat first
     * check isWeChatInstalled and return with a toast when it is false.
     */
    @Override
    @OnClick({R.id.iv_top_back, R.id.friend, R.id.wechat, R.id.weibo, R.id.qzone, R.id.qq, R.id.save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.friend:
                if (!shareHelper.isWeChatInstalled(ShareCardActivity.this)) {
                    ToastUtils.show("您未安装微信");
                    return;
                }
                // The rotation lasts 500 ms, the same as the delay below, so the card is captured
                // once the spin has ended.
                StartButtonAnim(v);

                // TimerTask is used here only as a Runnable, which the handler runs on the main
                // thread. onExchangeSuccess must run before share because it sets shareContent;
                // the null check skips sharing when no capture has ever succeeded.
                handler.postDelayed(new TimerTask() {
                    public void run() {
                        showLoadingDialogWithMessage("分享中...");
                        onExchangeSuccess();
                        if (shareContent != null) {
                            shareHelper.share(shareContent, ShareHelper.ShareType.WechatMoments);
                        }
                    }
                }, 500);

                break;
            case R.id.wechat:
                if (!shareHelper.isWeChatInstalled(ShareCardActivity.this)) {
                    ToastUtils.show("您未安装微信");
                    return;
                }
                StartButtonAnim(v);

                handler.postDelayed(new TimerTask() {
                    public void run() {
                        showLoadingDialogWithMessage("分享中...");
                        onExchangeSuccess();
                        if (shareContent != null) {
                            shareHelper.share(shareContent, ShareHelper.ShareType.WeChat);
                        }
                    }
                }, 500);

                break;
            // Unlike the two cases above, the SinaWeibo, QZone and QQ cases make no installation
            // check.
            case R.id.weibo:
                StartButtonAnim(v);

                handler.postDelayed(new TimerTask() {
                    public void run() {
                        showLoadingDialogWithMessage("分享中...");
                        onExchangeSuccess();
                        if (shareContent != null) {
                            shareHelper.share(shareContent, ShareHelper.ShareType.SinaWeibo);
                        }
                    }
                }, 500);

                break;
            case R.id.qzone:
                StartButtonAnim(v);

                handler.postDelayed(new TimerTask() {
                    public void run() {
                        showLoadingDialogWithMessage("分享中...");
                        onExchangeSuccess();
                        if (shareContent != null) {
                            shareHelper.share(shareContent, ShareHelper.ShareType.QZone);
                        }
                    }
                }, 500);

                break;
            case R.id.qq:
                StartButtonAnim(v);

                handler.postDelayed(new TimerTask() {
                    public void run() {
                        showLoadingDialogWithMessage("分享中...");
                        onExchangeSuccess();
                        if (shareContent != null) {
                            shareHelper.share(shareContent, ShareHelper.ShareType.QQ);
                        }
                    }
                }, 500);
                break;
            case R.id.save:

                StartButtonAnim(v);
                // saveBitmap dismisses this dialog on each of its paths, and onFailed dismisses it
                // when permission is denied.
                showLoadingDialogWithMessage("正在保存...");

                // Storage permissions are requested at runtime only on API 23 and above; below
                // that, the same capture-or-reuse logic runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Requests write and read access to external storage under request code 110,
                    // then calls onSucceed or onFailed.
                    AndPermission.with(this).requestCode(110)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(
                                    new PermissionListener() {
                                        @Override
                                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                            if (cardBitmap != null) {
                                                saveBitmap(cardBitmap);
                                            } else {
                                                // With no earlier capture a retry toast is shown,
                                                // yet the card is still captured and saved at once.
                                                ToastUtils.show("请重试！");
                                                card.setDrawingCacheEnabled(true);
                                                Bitmap bitmapCache = card.getDrawingCache();
                                                // Same capture as in onExchangeSuccess, but the
                                                // result is kept in cardBitmap for later saves.
                                                cardBitmap = Bitmap.createBitmap(bitmapCache);
                                                card.setDrawingCacheEnabled(false);
                                                if (cardBitmap != null) {
                                                    saveBitmap(cardBitmap);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                            dismissLoadingDialog();
                                            MessageUtil.show(activity, "缺少文件读写权限");
                                        }
                                    }).start();
                } else {
                    if (cardBitmap != null) {
                        saveBitmap(cardBitmap);
                    } else {
                        ToastUtils.show("请重试！");
                        card.setDrawingCacheEnabled(true);
                        Bitmap bitmapCache = card.getDrawingCache();
                        cardBitmap = Bitmap.createBitmap(bitmapCache);
                        card.setDrawingCacheEnabled(false);
                        if (cardBitmap != null) {
                            saveBitmap(cardBitmap);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Captures the card view as the image content to share.
     */
    public void onExchangeSuccess() {
        // The view binding's unbind sets card to null, so a share runnable that fires after that
        // ends here with the dialog closed.
        if (card == null) {
            dismissLoadingDialog();
            ToastUtils.show("请返回重试");
            return;
        }

        if (hasQrCode) {
            card.setDrawingCacheEnabled(true);
            Bitmap bitmapCache = card.getDrawingCache();
            // Copies the drawing cache, because disabling the cache on the next line discards the
            // bitmap the view owns.
            Bitmap bitmap = Bitmap.createBitmap(bitmapCache);
            card.setDrawingCacheEnabled(false);

            if (bitmap != null) {
                // Replaces any earlier content; the dialog stays open until one of the
                // ShareCallback methods dismisses it.
                shareContent = new ShareHelper.ShareContent.Builder().setImageData(bitmap).build();
            }
        } else {
            // Without a QR code nothing is captured, and the dialog opened by the share runnable
            // is closed here.
            dismissLoadingDialog();
            ToastUtils.show("未生成二维码！请返回重试");
        }
    }

    /**
     * Each of the three ShareCallback methods closes the loading dialog opened before sharing and
     * reports the outcome in a toast.
     */
    @Override
    public void onSuccess(int code) {
        dismissLoadingDialog();
        ToastUtils.show("分享成功");
    }

    @Override
    public void onCancelled() {
        dismissLoadingDialog();
        ToastUtils.show("取消分享");
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        ToastUtils.show("分享失败");
    }


    /**
     * Spins v one full turn, from 0 to 360 degrees, over 500 ms.
     */
    public void StartButtonAnim(View v) {
        ObjectAnimator.ofFloat(v, "rotation", new float[]{0.0F, 360.0F}).setDuration(500).start();
    }


    /**
     * When selfInfo is null nothing is saved, because the file name is read from it.
     * FileOutputStream truncates, so a save with the same name overwrites the earlier file.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (selfInfo == null) {
            dismissLoadingDialog();
            ToastUtils.show("出错了，请重试");
            return;
        }

        // Creates the card directory when it is missing; the file name is the user's U_id_name
        // followed by a fixed suffix and .jpg.
        File file = new File(AnyRTCApplication.getCardPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = selfInfo.getUserinfo().getU_id_name() + "的名片" + ".jpg";
        File file2 = new File(file, fileName);
        try {
            FileOutputStream fos2 = new FileOutputStream(file2);
            // Writes JPEG at quality 100; the success toast and the dialog dismissal come only
            // after the stream is flushed and closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
            fos2.flush();
            fos2.close();

            ToastUtils.show("已保存到您的相册~");
            dismissLoadingDialog();
        } catch (FileNotFoundException e2) {
            dismissLoadingDialog();
            ToastUtils.show("出错了，请重试");
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
            dismissLoadingDialog();
            ToastUtils.show("出错了，请重试");
        }

        //将图片保存至系统相册
        try {
            // Runs whether or not the write above succeeded; a missing file only prints the trace,
            // and the scan broadcast below is sent either way.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file2.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        }
        // Asks the media scanner to scan the external storage root rather than the single saved
        // file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_card;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading dialog still showing once the activity is paused.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Clears callbacks on the handler field, which also carries the pending share runnables.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
