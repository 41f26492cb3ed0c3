/*
 * Lets a host set up and open a live broadcast with a title, a summary, an optional charge and a
 * cover picture, then creates the activity on the server and starts it. The cover comes from one
 * of two routes. One is a camera or album photo that is cropped to 16:9, compressed and uploaded
 * to OSS. The other is a snapshot of the on-screen stencil template, uploaded when the host
 * presses start. The flag useDefaultCover selects the route, and coverUrl carries the uploaded
 * address into createActivityOnServer, which chains into startLiveOnServer and, on a 200 code,
 * into HostLiveActivity.
 */
package org.lanbenex.qmai.ui.live.CreatActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.NetworkUtils;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.BitmapFileWriter;
import org.lanbenex.qmai.helper.util.FileUtils;
import org.lanbenex.qmai.helper.util.ImageCompressor;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityBean_after_creat;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.wxapi.MoneyFormatter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class CreateLiveActivity extends AppBaseActivity {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title_top)
    TextView mTvTitleTop;
    @BindView(R.id.tv_change_bg)
    TextView mTvChangeBg;
    @BindView(R.id.rl_live_title)
    LinearLayout mRlLiveTitle;
    @BindView(R.id.rl_live_summy)
    LinearLayout mRlLiveSummy;
    @BindView(R.id.rl_live_type)
    LinearLayout mRlLiveType;
    @BindView(R.id.btn_start_live)
    Button mBtnStartLive;
    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_summy)
    EditText mEtSummy;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.iv_camare)
    ImageView mIvCamare;
    @BindView(R.id.iv_jianban)
    ImageView ivJianban;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.top_back)
    FrameLayout mFlTop;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    /**
     * Holds whichever CommonDialog was built last, either the network prompt or the photo picker,
     * so ButtonClickListener can dismiss it; each show method overwrites it.
     */
    private CommonDialog dialog;

    private boolean isUploading = false;
    private boolean isStarted = false;
    private boolean isPaid = false;

    /**
     * Compressed copy of the cropped cover, set when the crop load completes; the upload itself
     * reads the crop output path instead.
     */
    private File coverFile = null;

    /**
     * Trimmed charge text, assigned only when the money field is non-empty during
     * validateAndStart; createActivityOnServer formats it into a_pay_original.
     */
    private String moneyText = "";
    private String password = "";
    /**
     * Sent as a_limit_type: 0 when the money field is empty, 1 when a charge was entered.
     */
    private int limitType = 0;
    /**
     * OSS address of the uploaded cover, sent as a_cover; it is set in the upload success callback
     * and cleared when switching back to a stencil.
     */
    private String coverUrl = "";
    /**
     * True after a cropped photo has been shown as the cover, false while a stencil template is
     * the cover; it decides whether validateAndStart needs an existing coverUrl or must snapshot
     * the template.
     */
    private  boolean useDefaultCover=false;
    /**
     * Prefix of the OSS object key; stays empty when no user info could be read.
     */
    private String userId="";

    /**
     * Absolute path of crop_temp.jpg in the cache directory, filled in by onExchangeSuccess during
     * initData and used as the crop output.
     */
    private String cropTempPath;
    /**
     * Path of the camera output file; the camera result is cropped only when this is non-empty.
     */
    private String photoTempPath="";
    /**
     * Body of the last create response, assigned in createActivityOnServer's callback before its
     * code is checked.
     */
    ActivityBean_after_creat activityBean;

    /**
     * The immersion flag and the transparent status bar (API 19 and up) are both set before
     * super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        immersionEnabled=false;
        if (Build.VERSION.SDK_INT >= 19) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so that cropTempPath exists before any crop can be started.
        onExchangeSuccess();
        // When user info is missing, the avatar is left unloaded and userId stays empty.
        SelfInfoBean.UserinfoEntity selfInfo = getCurrentUserInfo();
        if (selfInfo != null) {
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .setThumbnailUrl(selfInfo.getU_icon())
                    .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                    .setTarget(mIvIcon)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader);
            userId=selfInfo.getUserid();
        }
        // The decimal flag lets the keyboard offer a point; the number of digits after it is
        // checked later in validateAndStart.
        mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Mirrors the title into the preview header and marks the start button selected only while
        // the title is non-empty.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvTitleTop.setText(s.toString());
                // An empty field restores the placeholder text in faded white and unselects the
                // start button; validateAndStart also rejects that placeholder as a title.
                if (s.length() > 0) {
                    mTvTitleTop.setTextColor(Color.WHITE);
                    mBtnStartLive.setSelected(true);
                } else {
                    mTvTitleTop.setText("标题...");
                    mTvTitleTop.setTextColor(getResources().getColor(R.color.alpha_30_white));
                    mBtnStartLive.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_room;
    }


    /**
     * Shown when the device is not on Wi-Fi; its confirm button goes straight to validateAndStart,
     * bypassing the storage permission request that the Wi-Fi path may make.
     */
    private void showNetworkDialog() {
        dialog = new CommonDialog.CommonDialogBuilder(context)
                .setLayout(R.layout.dialog_choose_network)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setStyle(R.style.dialog_live_style)
                .setCanceledOnTouchOutside(true)
                .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                    @Override
                    public void onViewCreated(CommonDialog commonDialog) {
                        TextView canclePlay = commonDialog.findViewById(R.id.btn_net_cancle);
                        TextView playBtn = commonDialog.findViewById(R.id.btn_net_ok);
                        canclePlay.setOnClickListener(new ButtonClickListener());
                        playBtn.setOnClickListener(new ButtonClickListener());
                    }
                });
    }

    /**
     * Reads the signed-in user's info; any exception along the call chain, for example from a null
     * link, yields null instead of propagating.
     */
    private SelfInfoBean.UserinfoEntity getCurrentUserInfo() {
        SelfInfoBean.UserinfoEntity selfInfo = null;
        try {
            selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        } catch (Exception e) {
            selfInfo = null;
        }

        return selfInfo;
    }

    /**
     * Shared by both dialogs; it dispatches on the clicked view's id and, after acting, dismisses
     * whatever dialog the field currently holds.
     */
    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_cancle:
                    if (dialog != null)
                        dialog.dismiss();

                    break;
                case R.id.tv_cancel:
                    if (dialog != null)
                        dialog.dismiss();

                    break;
                case R.id.btn_net_cancle:
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                // Confirming on mobile data runs validation first, then closes the prompt.
                case R.id.btn_net_ok:
                    validateAndStart();
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case R.id.cancelBtn:
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case R.id.cameraBtn:
                    openCamera();
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case R.id.albumsBtn:
                    openAlbum();
                    if (dialog != null)
                        dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Bottom sheet offering camera, album or cancel; on API 23 and up it is reached only after
     * both storage permissions are granted.
     */
    private void showPhotoPickerDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setLayout(R.layout.select_photo_from_pop)
                .setAnimationStyle(R.style.AnimBottom)
                .setGravity(Gravity.BOTTOM)
                .setFromBottom(true)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true)
                .build();
        dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog commonDialog) {
                TextView tv_title = commonDialog.findViewById(R.id.txt_title);
                Button cameraBtn = commonDialog.findViewById(R.id.cameraBtn);
                Button albumsBtn = commonDialog.findViewById(R.id.albumsBtn);
                Button cancelBtn = commonDialog.findViewById(R.id.cancelBtn);
                cameraBtn.setOnClickListener(new ButtonClickListener());
                albumsBtn.setOnClickListener(new ButtonClickListener());
                cancelBtn.setOnClickListener(new ButtonClickListener());
                tv_title.setText("设置封面");
            }
        });

    }

    /**
     * The camera writes to a fixed photo_temp.jpg, so each capture replaces the previous one; the
     * path is kept in photoTempPath for the result handler.
     */
    private void openCamera() {
        String path = FileUtils.ensureDirectory(AppConstants.cacheDir);
        File outputImage = new File(path, "photo_temp.jpg");
        this.photoTempPath = outputImage.getAbsolutePath();


        Uri imageUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(activity, "org.lanbenex.qmai.fileprovider", outputImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            imageUri = Uri.fromFile(outputImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // Request code 2 routes the result to the camera case of onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * Opens an album picker: ACTION_PICK on the media store from API 19, and the generic content
     * chooser below that. Request code 1 lands in the album case.
     */
    private void openAlbum() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Emits the path once, compresses it on the io scheduler and delivers the File on the main
     * thread, and an empty path maps to null. The preview is set in doOnSubscribe, which runs on
     * the thread calling subscribe (here the main thread in onActivityResult), so the cover image
     * and the toggle text change without waiting for compression.
     */
    public Observable<File> loadCoverImage(final String path) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                subscriber.onNext(path);
            }
        }).map(new Func1<String, File>() {
            @Override
            public File call(String path) {
                if (!TextUtils.isEmpty(path)) {
                    return compressImage(path);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                            // The preview reads the crop output through cropOutputUri. Success
                            // flips useDefaultCover to true and hides the template title block;
                            // failure only shows a toast.
                            Bitmap bitmap = loadBitmapFromUri(context, cropOutputUri);
                            if (bitmap != null) {
                                mIvCover.setImageBitmap(bitmap);
                                mRlTitle.setVisibility(View.GONE);
                                useDefaultCover=true;
                                mTvChangeBg.setText("点击切回默认模板");
                            } else {
                                ToastUtils.show("未能获取到图片");
                            }
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the file that ImageCompressor produces for the image at path.
     */
    public File compressImage(String path) {
        ImageCompressor imageCompressor = new ImageCompressor(context);
        return imageCompressor.compressToFile(new File(path));
    }

    /**
     * Input handed to the cropper: a FileProvider URI from API 24, a file URI below that.
     */
    private Uri sourceUri;
    /**
     * Crop destination, a file URI to cropTempPath in both branches of startCrop; it is read back
     * for the preview and to get the upload path.
     */
    private Uri cropOutputUri;
    /**
     * Pending crop-load subscription, cancelled in onDestroy.
     */
    private Subscription subscription;

    /**
     * Sends the image at path to the system crop action with request code 9; cropTempPath must
     * already be set, which initData ensures.
     */
    public void startCrop(String path) {
        File outputImage = new File(path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sourceUri = FileProvider.getUriForFile(activity, "org.lanbenex.qmai.fileprovider", outputImage);
            this.cropOutputUri = Uri.fromFile(new File(cropTempPath));
        } else {
            sourceUri = Uri.fromFile(outputImage);
            this.cropOutputUri = Uri.fromFile(new File(cropTempPath));
        }

        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // 16:9 aspect with a 640 by 360 output: 640 / 16 = 40 and 40 × 9 = 360, so the output size
        // matches the ratio.
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 360);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // With return-data false and EXTRA_OUTPUT set, the cropper writes to crop_temp.jpg instead
        // of returning a bitmap in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("return-data", false);

        startActivityForResult(intent, 9);
    }

    /**
     * Only fixes the crop output location as crop_temp.jpg under the cache directory.
     */
    public void onExchangeSuccess() {
        String path = FileUtils.ensureDirectory(AppConstants.cacheDir);
        File outputImage = new File(path, "crop_temp.jpg");
        this.cropTempPath = outputImage.getAbsolutePath();
    }


    /**
     * A file URI yields its path directly; any other scheme is resolved through the media store
     * _data column. It returns null after a toast when the query gives no cursor or no row, and
     * callers stop on null.
     */
    public String getRealPathFromUri(Uri uri) {
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        } else {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor == null) {
                ToastUtils.show(getString(R.string.get_image_fail));
                return null;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                ToastUtils.show(getString(R.string.get_image_fail));
                return null;
            }
            String imgPath = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();

            return imgPath;
        }


    }

    @Override
    @OnClick
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.iv_camare:
                // On API 23 and up the picker opens only after both storage permissions are
                // granted; older versions show it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermission.with(this)
                            .requestCode(2)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                    showPhotoPickerDialog();
                                }

                                @Override
                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                    // Two denials mean both permissions were refused and get one
                                    // combined message; otherwise one message is shown for each
                                    // denied permission.
                                    if (deniedPermissions.size() == 2) {
                                        MessageUtil.show(activity, "请先开启文件目录读写权限");
                                    } else {
                                        for (int i = 0; i < deniedPermissions.size(); i++) {
                                            if (deniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                MessageUtil.show(activity, "请先读取权限");
                                            } else {
                                                MessageUtil.show(activity, "请先写入文件权限");
                                            }
                                        }
                                    }
                                }
                            })
                            .start();
                } else {
                    showPhotoPickerDialog();
                }
                break;
            // Both branches show stencilIndex and advance it. Leaving a photo cover also clears
            // coverUrl and resets the label, so the next start snapshots the template.
            case R.id.tv_change_bg:
                if(useDefaultCover) {
                    mTvChangeBg.setText("点击切换封面样式");
                    useDefaultCover=false;
                    coverUrl="";
                    setStencil(stencilIndex);
                }else{
                    setStencil(stencilIndex);
                }

                break;
            // Start goes through the network check before validation.
            case R.id.btn_start_live:
                checkPermissionAndStart();
                break;

            default:
                break;
        }
    }

    /**
     * Results are routed by the request codes set in openAlbum (1), openCamera (2) and startCrop
     * (9); the album or camera result leads to a crop, and the crop result leads to load and
     * upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // In the album case, a missing URI or an unresolvable path ends the flow, with only
            // the toast from getRealPathFromUri.
            case 1: {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) return;
                    String uriPath = getRealPathFromUri(uri);
                    if (uriPath == null) return;
                    startCrop(uriPath);
                }
                break;
            }

            // The camera case proceeds only on RESULT_OK, cropping the file that openCamera asked
            // the camera to write.
            case 2: {
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoTempPath)) {
                    this.startCrop(photoTempPath);
                }
                break;
            }
            case 9: {
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cropTempPath)) {
                    // Compression runs off the main thread. Once the File arrives, the cover is
                    // uploaded from the path resolved from cropOutputUri, which is a file URI and
                    // so resolves directly to crop_temp.jpg.
                    subscription = loadCoverImage(cropTempPath)
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    coverFile = file;
                                    Log.e("============", "call: "+getRealPathFromUri(cropOutputUri)+"////"+file.getAbsolutePath());
                                    uploadCoverToOss(getRealPathFromUri(cropOutputUri));
                                }
                            });
                }
                break;
            }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the file at path to the cover bucket under userId/<timestamp>.jpg, and a null path
     * shows a toast that depends on the mode. A successful upload sets coverUrl. In template mode
     * the activity is then created right away; in photo mode creation waits for the host to press
     * start.
     */
    public void uploadCoverToOss(String path) {
        if(path==null){
            if(useDefaultCover) {
                ToastUtils.show("请重新上传");
            }else{
                ToastUtils.show("加载默认模板失败！");
            }
            return;
        }
        final PutObjectRequest readRequest = new PutObjectRequest(AnyRTCApplication.coverBucket, userId + "/" + BitmapFileWriter.currentTimeMillisString() + ".jpg", path);
        // The mode is captured at call time, so toggling the cover while the upload is in flight
        // does not change whether creation follows.
        final boolean templateUpload = !useDefaultCover;
        AnyRTCApplication.getInstance().getOssClient().asyncPutObject(readRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String cover = AnyRTCApplication.coverBucketUrl + readRequest.getObjectKey();
                if (cover.contains("http://")) {
                        coverUrl = cover;
                        // Creation is posted through TaskRunner.postToMainThread rather than run
                        // inside the OSS callback.
                        if(templateUpload) {
                            TaskRunner.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    createActivityOnServer();
                                }
                            });
                        }
                    }
            }

            // Failure clears the loading dialog, which template mode shows before uploading, and
            // asks for another upload.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.show("请重新上传");
                    }
                });
            }
        });
    }


    /**
     * Decodes the image behind uri through the content resolver; any exception is printed and
     * turned into null.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Off Wi-Fi, the mobile-data prompt decides. On Wi-Fi with API 23 and up, template mode first
     * requests storage permission because validateAndStart writes the snapshot to a file. Photo
     * mode and older versions validate at once.
     */
    public void checkPermissionAndStart() {

        if (!NetworkUtils.isWifi(context)) {
            showNetworkDialog();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!useDefaultCover) {
                    AndPermission.with(this)
                            .requestCode(2)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                    validateAndStart();
                                }

                                @Override
                                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                    if (deniedPermissions.size() == 2) {
                                        MessageUtil.show(activity, "请先开启文件目录读写权限");
                                    } else {
                                        for (int i = 0; i < deniedPermissions.size(); i++) {
                                            if (deniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                MessageUtil.show(activity, "请先读取权限");
                                            } else {
                                                MessageUtil.show(activity, "请先写入文件权限");
                                            }
                                        }
                                    }
                                }
                            })
                            .start();
                }else{
                    validateAndStart();
                }
            } else {
                validateAndStart();
            }
        }
    }

    /**
     * Checks the title, derives limitType and moneyText from the charge field, then takes one of
     * two routes. With a photo cover it creates the activity using the already uploaded cover.
     * Otherwise it snapshots and uploads the template, and the upload callback then creates the
     * activity.
     */
    public void validateAndStart() {

            if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                ToastUtils.show("请设置标题");
                return;
            }
            // Typing the placeholder text itself as the title is rejected, the same as an empty
            // title.
            if ("标题...".equals(mEtTitle.getText().toString().trim())) {
                ToastUtils.show("请设置标题");
                return;
            }
            if (TextUtils.isEmpty(mEtMoney.getText().toString().trim())) {
                limitType = 0;
            } else {


                limitType = 1;
                moneyText = mEtMoney.getText().toString().trim();

                try {
                    // Counts digits after the first point. For "12.34" the point is at index 2 and
                    // 5 - 1 - 2 = 2 > 1, so it is rejected; "12.3" gives 1 and passes.
                    if(moneyText.contains(".")){
                        int start=moneyText.indexOf(".");
                        if ((moneyText.length() -1 - start > 1)) {
                            ToastUtils.show("只能输入1位小数");
                            return;
                        }
                    }
                } catch (Exception e) {
                    mEtMoney.setText("");
                    ToastUtils.show("请重新输入金额");
                    return;
                }
                // A leading point such as ".5" is rejected before parsing. The parsed value must
                // lie between 1 and 5000 inclusive, so "0.9" and "5000.1" fail while "1" and
                // "5000" pass.
                if (moneyText.startsWith(".")) {
                    ToastUtils.show("输入金额不合法");
                    return;
                } else {
                    double money=Double.parseDouble(moneyText);
                    if(money>5000){
                        ToastUtils.show("收费金额不能超过5000元");
                        return;
                    }else{
                        if(money<1){
                            ToastUtils.show("收费金额不能小于1元");
                            return;
                        }
                    }
                }

            }

            // Photo mode needs a coverUrl from a finished upload; while that upload is still
            // running or after it failed, the host is asked to upload a cover.
            if(useDefaultCover){
                if(TextUtils.isEmpty(coverUrl)){
                    ToastUtils.show("请上传一张封面~");
                    return;
                }else{
                    createActivityOnServer();
                }
            }else {
                // Render the template area without its overlays and upload it as the cover
                mFlTop.setVisibility(View.INVISIBLE);
                mTvChangeBg.setVisibility(View.INVISIBLE);

                // The drawing cache is copied with createBitmap before the cache is disabled,
                // since turning it off discards it.
                mRlTop.setDrawingCacheEnabled(true);
                Bitmap bmp= Bitmap.createBitmap(mRlTop.getDrawingCache());
                mRlTop.setDrawingCacheEnabled(false);
                if(bmp!=null){
                    showLoadingDialogWithMessage("正在上传默认模板封面");
                    // The snapshot is written to default_cover.jpg and uploaded; the loading
                    // dialog stays up until the upload fails or the create and start requests
                    // finish.
                    File bitmapCover=saveBitmapToFile(bmp);
                    uploadCoverToOss(bitmapCover.getAbsolutePath());
                }else{
                    ToastUtils.show("加载默认模板出错！请重新打开本页面或者选择图片上传");
                }

                // The overlays come back right after the capture, while the upload continues in
                // the background.
                mFlTop.setVisibility(View.VISIBLE);
                mTvChangeBg.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Writes bitmap as a full-quality JPEG to a fixed default_cover.jpg, replacing any earlier
     * snapshot. Write errors are only printed, and the File is returned either way.
     */
    public File saveBitmapToFile(Bitmap bitmap){
        String path = FileUtils.ensureDirectory(AppConstants.cacheDir);
        File outputImage = new File(path, "default_cover.jpg");
        try{
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputImage));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  outputImage;
    }

    /**
     * Sends the collected fields to insertActivityInfo with a_start_now set to 1 and the current
     * time as the start time. A 200 code in the body chains into startLiveOnServer with the new
     * activity id; any other code is posted on EventBus as an IntWrapper.
     */
    private void createActivityOnServer() {
        showLoadingDialogWithMessage("正在创建直播...");
        GsonRequest request = new GsonRequest<ActivityBean_after_creat>(AnyRTCApplication.serverUrl + "/activity/insertActivityInfo", ActivityBean_after_creat.class);
        request.add("a_theme", mEtTitle.getText().toString().trim());
        // The password field is sent as held, and it is not assigned anywhere else in this class.
        request.add("a_limit_type", limitType);
        request.add("a_start_now", 1);
        request.add("a_cover", coverUrl);
        request.add("a_start_time", System.currentTimeMillis());
        request.add("a_summary", mEtSummy.getText().toString().trim());
        request.add("a_password", password);
        // An empty moneyText sends an empty a_pay_original; otherwise the text goes through
        // MoneyFormatter.
        if (TextUtils.isEmpty(moneyText)) {
            request.add("a_pay_original", "");
        } else {
            request.add("a_pay_original", MoneyFormatter.format(moneyText));
        }
        request.add("a_source", 1);

        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<ActivityBean_after_creat>>() {
            @Override
            public void onNext(Response<ActivityBean_after_creat> response) {
                activityBean = response.get();
                if ((activityBean.getCode()) == 200) {
                    startLiveOnServer(activityBean.getActivityInfo().getActivityid() + "");
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(activityBean.getCode()));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissLoadingDialog();
            }
        });

    }


    /**
     * The incoming what value is read as an EventType ordinal, so it must be within the enum's
     * range or values()[...] throws; no event type gets its own handling here.
     */
    @Override
    public void onEventMainThread(Message event) {
        EventType type = EventType.values()[event.what];

        switch (type) {

            default:
                break;
        }
    }

    /**
     * Asks the server to start the created activity with a_is_director set to 0. On a 200 code the
     * host screen opens with the activity id and this screen closes; otherwise the code is posted
     * on EventBus.
     */
    public void startLiveOnServer(final String activityId) {
        CodeRequest startRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/startActivity");
        startRequest.add("activityid", activityId);
        startRequest.add("a_is_director", 0);
        RequestExecutor.getInstance().executeWithActivity(this, startRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissLoadingDialog();
                ToastUtils.show("连接服务器出错");
            }

            @Override
            public void onNext(Response<Integer> response) {
                if (response.get() == 200) {
                    dismissLoadingDialog();
                    launchActivityWithStringExtra(HostLiveActivity.class, "activityid", activityId);
                    KeyboardUtils.hideKeyboard(activity);
                    close();
                } else {
                    dismissLoadingDialog();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });

    }

    /**
     * Cancels a pending crop load so its subscriber no longer runs after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * Next stencil to show, in the range 1 to 7; it starts at 2, so the first tap on the
     * change-background label shows stencil two.
     */
    private int stencilIndex=2;
    // Shows the given stencil and remembers the next one in the cycle
    public void setStencil(int index){
        // Makes the template title block visible again, since a photo preview hides it.
        mRlTitle.setVisibility(View.VISIBLE);
        // Index n shows stencil n and stores n + 1, with 7 wrapping to 1; any other value changes
        // only the visibility above.
        switch (index){
            case 1:
                mIvCover.setImageResource(R.drawable.stencil_one);
                ivJianban.setImageResource(R.drawable.stencil_center_one);
                stencilIndex=2;
                break;
            case 2:
                mIvCover.setImageResource(R.drawable.stencil_two);
                ivJianban.setImageResource(R.drawable.stencil_center_two);
                stencilIndex=3;
                break;
            case 3:
                mIvCover.setImageResource(R.drawable.stencil_three);
                ivJianban.setImageResource(R.drawable.stencil_center_three);
                stencilIndex=4;
                break;
            case 4:
                mIvCover.setImageResource(R.drawable.stencil_four);
                ivJianban.setImageResource(R.drawable.stencil_center_four);
                stencilIndex=5;
                break;
            case 5:
                mIvCover.setImageResource(R.drawable.stencil_five);
                ivJianban.setImageResource(R.drawable.stencil_center_five);
                stencilIndex=6;
                break;
            case 6:
                mIvCover.setImageResource(R.drawable.stencil_six);
                ivJianban.setImageResource(R.drawable.stencil_center_six);
                stencilIndex=7;
                break;
            case 7:
                mIvCover.setImageResource(R.drawable.stencil_seven);
                ivJianban.setImageResource(R.drawable.stencil_center_seven);
                stencilIndex=1;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
