/*
 * Collects a person's name, ID card number and three ID photos (front, back and held in hand), and
 * submits them for identity verification. Tapping a photo frame sets picIndex, asks for camera and
 * storage permissions on Android 6.0 and later, then opens a bottom sheet to take a photo or pick
 * one from the gallery. The returned image is compressed off the main thread, previewed in the
 * chosen frame and uploaded to OSS. The resulting URL goes into frontUrl, backUrl or holdUrl
 * according to picIndex. Submitting checks every field and URL, posts them to the server and, on
 * success, refreshes the user's own info before opening the result screen and closing.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.BitmapFileWriter;
import org.lanbenex.qmai.helper.util.DateUtils;
import org.lanbenex.qmai.helper.util.FileUtils;
import org.lanbenex.qmai.helper.util.ImageCompressor;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class PersonAuthActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.iv_card_1)
    ImageView mIvCard1;
    @BindView(R.id.iv_add_1)
    ImageView mIvAdd1;
    @BindView(R.id.iv_card_2)
    ImageView mIvCard2;
    @BindView(R.id.iv_add_2)
    ImageView mIvAdd2;
    @BindView(R.id.iv_card_3)
    ImageView mIvCard3;
    @BindView(R.id.iv_add_3)
    ImageView mIvAdd3;
    @BindView(R.id.btn_tijiao)
    Button mBtnTijiao;

    /**
     * Absolute path the camera is told to write to. It is saved in onSaveInstanceState so the
     * camera result can still find the file if the activity is recreated while the camera is open.
     */
    private String photoPath;
    /**
     * OSS URLs of the uploaded front, back and hand-held photos. Each stays null until its upload
     * succeeds, and submitAuth refuses to send while any of them is empty.
     */
    private String frontUrl;
    private String backUrl;
    private String holdUrl;

    /**
     * Pending compression of a picked or captured image, unsubscribed in onDestroy if it is still
     * running.
     */
    private Subscription compressSubscription;
    /**
     * Slot being filled: 1 front, 2 back, 3 hand-held. It is set on tap and read again both when
     * the preview is shown and when an upload succeeds.
     */
    private int picIndex;
    private SelfInfoBean.UserinfoEntity userInfo;
    /**
     * Prefix of every OSS object key. It stays empty when the cached self info has no userinfo.
     */
    private String userId = "";
    private CommonDialog popupDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_person_auth;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("个人实名认证");
        // Restores only while the field is still unset, so a value already held in memory is not
        // overwritten by the saved one.
        if (savedInstanceState != null && photoPath == null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        if(userInfo != null) {
            userId = userInfo.getUserid();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", photoPath);
    }

    @OnClick({R.id.iv_top_back, R.id.btn_tijiao, R.id.fl_img_1, R.id.fl_img_2, R.id.fl_img_3})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.btn_tijiao:
                submitAuth();
                break;
            case R.id.fl_img_1:
                // picIndex must be set before the permission and picker flow starts, because every
                // later step reads it to choose the target slot.
                picIndex = 1;
                onExchangeSuccess();
                break;
            case R.id.fl_img_2:
                picIndex = 2;
                onExchangeSuccess();
                break;
            case R.id.fl_img_3:
                picIndex = 3;
                onExchangeSuccess();
                break;
        }
    }

    /**
     * Opens the photo picker. On Android 6.0 and later it first requests camera plus both storage
     * permissions under request code 2; below 6.0 permissions are granted at install, so the
     * picker opens at once.
     */
    public void onExchangeSuccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(2)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            showPickDialog();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // All three permissions denied gets one combined message.
                            if (deniedPermissions.size() == 3) {
                                MessageUtil.show(activity, "缺少相机，文件读写权限");
                            } else {
                                // Walks the denied list in order, showing the camera message for
                                // each non-storage entry and stopping at the first storage one;
                                // e.g. [CAMERA, WRITE_EXTERNAL_STORAGE] shows the camera message
                                // and then the storage message.
                                for (int i = 0; i < deniedPermissions.size(); i++) {
                                    if (deniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            || deniedPermissions.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        MessageUtil.show(activity, "缺少文件读写权限");
                                        break;
                                    } else {
                                        MessageUtil.show(activity, "缺少相机权限");
                                    }
                                }
                            }
                        }
                    })
                    .start();
        } else {
            showPickDialog();
        }
    }

    /**
     * Validates in a fixed order (name, card number present, card number format, front, back and
     * hand-held URLs), toasting and stopping at the first failure. It then posts the trimmed form
     * and the three URLs to the personal-auth endpoint.
     */
    private void submitAuth() {
        if (TextUtils.isEmpty(mEtUserName.getText().toString().trim())) {
            ToastUtils.show("请输入姓名！");
            return;
        }
        if (TextUtils.isEmpty(mEtCardNum.getText().toString().trim())) {
            ToastUtils.show("请输入身份证号码！");
            return;
        }
        // Format is judged only by PhoneUtils.isIdCardNumber on the trimmed text.
        if(!PhoneUtils.isIdCardNumber(mEtCardNum.getText().toString().trim())) {
            ToastUtils.show("身份证号码格式错误！");
            return;
        }
        if (TextUtils.isEmpty(frontUrl)) {
            ToastUtils.show("请重新上传身份证正面照！");
            return;
        }
        if (TextUtils.isEmpty(backUrl)) {
            ToastUtils.show("请重新上传身份证背面照！");
            return;
        }
        if (TextUtils.isEmpty(holdUrl)) {
            ToastUtils.show("请重新上传身份证手持身份证照！");
            return;
        }
        // The loading dialog shown here is dismissed in both onError and onNext, so it closes
        // whatever the outcome.
        showLoadingDialog();
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/userPersonalAuth");
        request.add("u_id_name", mEtUserName.getText().toString().trim());
        request.add("u_id_number", mEtCardNum.getText().toString().trim());
        request.add("u_id_front_url", frontUrl);
        request.add("u_id_back_url", backUrl);
        request.add("u_id_hold_url", holdUrl);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Response<Integer> response) {
                dismissLoadingDialog();
                // The response body is an integer status code, and only 200 counts as success.
                if (response.get() == 200) {
                    ToastUtils.show("提交成功");
                    refreshSelfInfo();
                } else {
                    // Any other code is posted on the EventBus wrapped in an IntWrapper for
                    // subscribers elsewhere to handle. The screen stays open.
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                }
            }
        });
    }

    /**
     * Fetches the user's own info after a successful submission. Only a 200 code in that reply
     * opens AuthResultUserActivity with type "auth" and closes this screen; on any other code the
     * screen stays as it is.
     */
    public void refreshSelfInfo(){
        UserInfoRequest<SelfInfoBean> request = new UserInfoRequest<SelfInfoBean>(AnyRTCApplication.serverUrl + "/users/getUserSelfInfo", SelfInfoBean.class);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<SelfInfoBean> response) {
                if(response.get().getCode() == 200) {
                    launchActivityWithStringExtra(AuthResultUserActivity.class, "type", "auth");
                    KeyboardUtils.hideKeyboard(activity);
                    close();
                }
            }
        });
    }

    /**
     * Builds the bottom sheet with the image preview row hidden. All four buttons share an
     * AuthPickClickListener, and the dialog is kept in popupDialog so that listener can dismiss
     * it.
     */
    private void showPickDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.
                setLayout(R.layout.select_photo_from_pop).//设置弹出框的布局
                setAnimationStyle(R.style.AnimBottom)//设置弹出框的动画效果
                .setGravity(Gravity.BOTTOM)//设置弹出框在屏幕的位置
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置弹出框的宽高
                .setCancelable(true)//设置弹出框是否可以关闭
                .build();
        popupDialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                Button previewBtn = (Button) dialog.findViewById(R.id.ll_look_large);
                Button cameraBtn = (Button) dialog.findViewById(R.id.cameraBtn);
                Button albumsBtn = (Button) dialog.findViewById(R.id.albumsBtn);
                Button cancleBtn = (Button) dialog.findViewById(R.id.cancelBtn);
                LinearLayout ll_image = (LinearLayout) dialog.findViewById(R.id.ll_image);
                TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
                ll_image.setVisibility(View.GONE);
                txt_title.setText("选择图片");
                cameraBtn.setOnClickListener(new AuthPickClickListener());
                albumsBtn.setOnClickListener(new AuthPickClickListener());
                cancleBtn.setOnClickListener(new AuthPickClickListener());
                previewBtn.setOnClickListener(new AuthPickClickListener());
            }
        });
    }

    /**
     * Camera and album buttons launch their intents before dismissing the sheet. The cancel ids
     * only dismiss it.
     */
    public class AuthPickClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_cancle:
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    break;

                case R.id.cameraBtn:
                    takePhoto();
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    break;
                case R.id.albumsBtn:
                    pickFromAlbum();
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    break;
                case R.id.cancelBtn:
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    break;
            }
        }
    }
    /**
     * 跳转到照相
     */
    private void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target file sits in AppConstants.IMAGE_DIR, created if needed, and is named from the
        // current time to the second in yyyyMMddHHmmss form plus ".jpg". The path is stored in
        // photoPath before the camera starts.
        photoPath = new File(FileUtils.ensureDirectory(AppConstants.IMAGE_DIR), DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg").getAbsolutePath();
        File photoFile = new File(photoPath);

        Uri uri;//7.0以上调用系统相机，这里要用FileProvider替代Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // This authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(activity, "org.lanbenex.qmai.fileprovider", photoFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        }
        // Request code 2 is routed to the camera branch of onActivityResult.
        startActivityForResult(takePhotoIntent, 2);
    }

    /**
     * 从相册选择图片
     */
    private void pickFromAlbum() {
        // Request code 1 is routed to the gallery branch of onActivityResult.
        Intent i = new Intent();
        i.setType("image/*");//相片类型
        i.setAction(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 is the gallery and 2 is the camera. Any other code, or a result that is
        // not RESULT_OK, leaves all state unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A gallery result without data carries no Uri to resolve, so it is reported
                    // as failure.
                    if (data == null) {
                        ToastUtils.show(getString(R.string.get_image_fail));
                        return;
                    }
                    // The content Uri is resolved to a file path once, and the compressed file is
                    // uploaded. An empty path is handled in uploadToOss, which toasts and closes
                    // the loading dialog.
                    String albumPath = org.lanbenex.baselib.util.FileUtils.getPathFromUri(data.getData(), context);
                    if (TextUtils.isEmpty(albumPath)) {
                        uploadToOss(albumPath);
                        break;
                    }
                    compressSubscription = compressImage(albumPath)
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    uploadToOss(file.getAbsolutePath());
                                }
                            }, compressErrorAction("请重新上传"));
                }
                break;
            case 2:
                // Relies on photoPath set in takePhoto or restored from saved state. A cancelled
                // capture does nothing.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                    compressSubscription = compressImage(photoPath).subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            uploadToOss(file.getAbsolutePath());
                        }
                    }, compressErrorAction("请重新上传"));
                }
                break;
            default:
                break;
        }
        // Passes the result on to the base class after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Stops a compression still in flight so it does not go on to preview into views or start
        // an upload after the activity is gone.
        if (compressSubscription != null && !compressSubscription.isUnsubscribed()) {
            compressSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Compresses the image at path with ImageCompressor. The outer subscribeOn(mainThread) makes
     * the doOnSubscribe block run on the main thread, where it shows the loading dialog and
     * previews the uncompressed file in the current slot. The inner subscribeOn(io) moves the
     * compression itself to an io thread, so the compressed File is emitted there.
     */
    public Observable<File> compressImage(final String path) {
        return new ImageCompressor(this).compressToObservable(new File(path))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog();
                        // Slot 1 previews into mIvCard1 and slot 2 into mIvCard2. Every other
                        // value, including 3, previews into mIvCard3.
                        if(picIndex == 1) {
                            ImageLoader loader = new ImageLoader.Builder().setUrl(path)
                                    .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                                    .setTarget(mIvCard1)
                                    .build();
                            ImageLoaderHelper.getInstance().loadImage(activity, requestManager, loader);
                        } else if(picIndex == 2) {
                            ImageLoader loader = new ImageLoader.Builder().setUrl(path)
                                    .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                                    .setTarget(mIvCard2)
                                    .build();
                            ImageLoaderHelper.getInstance().loadImage(activity, requestManager, loader);
                        } else {
                            ImageLoader loader = new ImageLoader.Builder().setUrl(path)
                                    .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                                    .setTarget(mIvCard3)
                                    .build();
                            ImageLoaderHelper.getInstance().loadImage(activity, requestManager, loader);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Uploads the file at filePath to OSS and records its public URL in the slot given by
     * picIndex. An empty path toasts and dismisses the loading dialog without uploading.
     */
    public void uploadToOss(final String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            ToastUtils.show("请重新上传");
            dismissLoadingDialog();
            return;
        }
        // Object key is "<userId>/<millis>.jpg". The millisecond timestamp keeps repeated uploads
        // from the same user under distinct keys.
        final PutObjectRequest request = new PutObjectRequest("sample-bucket", userId + "/" +
                BitmapFileWriter.currentTimeMillisString() + ".jpg", filePath);
        AnyRTCApplication.getInstance().getOssClient().asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
                // The public URL is the sample bucket base URL plus the object key of the request
                // built above.
                final String url = AnyRTCApplication.sampleBucketUrl + request.getObjectKey();

                if (url.contains("http://")) {
                    // The slot is taken from picIndex as it stands when the upload completes, not
                    // as it was when the image was picked.
                    switch (picIndex) {
                        case 1:
                            frontUrl = url;
                            break;
                        case 2:
                            backUrl = url;
                            break;
                        case 3:
                            holdUrl = url;
                            break;
                    }
                    // The dialog and toast are UI work, so they are posted to the main thread from
                    // the OSS callback.
                    TaskRunner.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            ToastUtils.show("上传成功");
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException clientException, ServiceException serviceException) {
                // On failure no URL field changes, so submitAuth will still ask for this photo
                // again.
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.show("上传失败");
                    }
                });
            }
        });
    }

}
