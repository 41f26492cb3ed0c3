/*
 * Shows a camera preview and decodes codes through ScanManager, which is built in initData and
 * then resumed and paused along with the activity. Decoded text containing either accepted
 * substring is handed to ResultActivity as the "result" extra, and this screen closes; other text
 * restarts decoding with a toast.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.index.Scan.zxing.ScanListener;
import org.lanbenex.qmai.ui.index.Scan.zxing.ScanManager;

public class ScanActivity extends AppBaseActivity implements ScanListener {

  public int scanMode = ScanManager.QRCODE_MODE;
  @BindView(R.id.capture_preview) SurfaceView capturePreview;
  @BindView(R.id.top_mask) RelativeLayout topMask;
  @BindView(R.id.bottom_mask) RelativeLayout bottomMask;
  @BindView(R.id.left_mask) ImageView leftMask;
  @BindView(R.id.right_mask) ImageView rightMask;
  @BindView(R.id.capture_scan_line) ImageView captureScanLine;
  @BindView(R.id.scan_image) MyImageView scanImage;
  @BindView(R.id.capture_crop_view) RelativeLayout captureCropView;
  @BindView(R.id.capture_container) RelativeLayout captureContainer;
  @BindView(R.id.iv_top_back) ImageView ivTopBack;
  ScanManager scanManager;

  @Override
  public int getLayoutId() {
    return R.layout.activity_capture;
  }

  /**
   * The immersion flag is cleared and the status bar set up before super.onCreate runs.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    immersionEnabled = false;
    ImmersionBar.with(this).init();
    super.onCreate(savedInstanceState);
  }

  /**
   * scanManager is assigned only in initData, so initData must have run before the first resume.
   */
  @Override
  public void onResume() {
    super.onResume();
    scanManager.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    scanManager.onPause();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    scanManager =
            new ScanManager(this, capturePreview, captureContainer, captureCropView, captureScanLine,
                    scanMode, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Only a loose substring check happens here; ResultActivity parses the text and closes again if
   * it finds neither of its expected formats.
   */
  @Override
  public void scanResult(Result rawResult, Bundle bundle) {//二维码识别结果
    String sourceStr = rawResult.getText();
    //是否直播、跳转名片
    if (sourceStr.contains("ercode") || sourceStr.contains("qmai")) {
      launchActivityWithStringExtra(ResultActivity.class, "result", sourceStr);
      close();
    } else {
      // Unlike the accepted branch, the screen stays open here.
      scanManager.reScan();
      ToastUtils.show("仅支持示例直播内容哦~");
    }
  }

  /**
   * Errors are ignored, so a failed scan leaves the screen as it is.
   */
  @Override
  public void scanError(Exception e) {//不处理
  }

  @OnClick({ R.id.iv_top_back }) public void onClick() {
    close();
    return;
  }
}
