/*
 * Shows the current user's QR code full-screen. initData reads the "userid" extra, builds the code
 * text from a format constant and renders it into qrImg, or closes the screen when the id is
 * missing or empty. Tapping anywhere on the root closes the screen, and onDestroy recycles the
 * bitmap made here.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.gyf.barlibrary.ImmersionBar;

import java.io.UnsupportedEncodingException;

import org.lanbenex.baselib.util.ScreenUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.ui.index.Scan.zxing.encode.EncodingHandler;

public class BigQRcodeActivity extends AppBaseActivity {

    @BindView(R.id.qr_img)
    ImageView qrImg;
    Bitmap qrBitmap = null;
    @BindView(R.id.root)
    FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while base-class creation runs; the
        // status bar is set up directly in initData instead.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .init();
        String userid = getIntent().getStringExtra("userid");
        if(!TextUtils.isEmpty(userid)){
            createQrCode(String.format(AppConstants.USER_QR_FORMAT,userid));
        }else {
            //数据错误 关闭手动界面
            close();
        }
    }

    /**
     * The code is square at one third of the screen width, e.g. 360 px on a 1080 px wide screen.
     * Encoding errors are only printed, which leaves qrImg empty and returns whatever qrBitmap
     * held before (null on a first call).
     */
    private Bitmap createQrCode(String content){
        try {
            qrBitmap = EncodingHandler.create2Code(content,ScreenUtils.getScreenWidth(this) / 3);
            qrImg.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap from being recycled twice; a null bitmap from a
        // failed encode is skipped.
        if(qrBitmap!=null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    @OnClick(R.id.root)
    public void onClick() {
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_qrcode;
    }
}
