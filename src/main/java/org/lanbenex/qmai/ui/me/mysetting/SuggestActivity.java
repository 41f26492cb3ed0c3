/*
 * Collects a feedback text, a contact value and an optional picture, then sends them to the
 * server. Tapping the add area asks for camera and storage permissions and then shows a bottom
 * dialog that offers the camera or the gallery. The chosen image comes back through
 * onActivityResult. It is compressed on the io scheduler while a preview and a loading dialog
 * show, then uploaded to object storage, and the resulting public URL is kept in imageUrl. The
 * submit button checks both inputs and posts them with imageUrl to the advice endpoint. photoPath
 * links openCamera to its result and is carried across instance-state saves.
 */
package org.lanbenex.qmai.ui.me.mysetting;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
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
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SuggestActivity extends AppBaseActivity {

    // 相册与相机的请求码
    private static final int REQUEST_GALLERY = 1;
    /**
     * Each code is used twice: as a startActivityForResult code and as a permission request code.
     * So onRequestPermissionsResult and onActivityResult each switch on them separately.
     */
    private static final int REQUEST_CAMERA = 2;

    @BindView(R.id.et_suggest_content)
    EditText etSuggestContent;
    @BindView(R.id.iv_top_back)
    TextView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.btn_top_right2)
    TextView mBtnTopRight2;
    @BindView(R.id.img_add_pic)
    ImageView mImgAddPic;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_add_tip)
    TextView mTvAddTip;
    @BindView(R.id.fl_add)
    FrameLayout flAdd;
    @BindView(R.id.iv_del)
    ImageView mIvDel;
    private Subscription uploadSubscription;
    /**
     * Public URL of the last uploaded picture, sent unchanged in the submit request; an empty
     * value means no picture. Only a successful upload sets it, and the delete icon clears it.
     */
    String imageUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * One handler serves all four clickable views, and the generated binding class forwards clicks
     * to it.
     */
    @OnClick({R.id.iv_top_back, R.id.btn_top_right2, R.id.fl_add, R.id.iv_del})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.iv_del: {
                // Clearing imageUrl makes the next submission go without a picture. The views
                // return to the empty add state with the preview image removed. The null checks
                // cover calls made after the bindings have been cleared.
                imageUrl = "";
                if (mImgAddPic != null) {
                    mImgAddPic.setVisibility(View.VISIBLE);
                    mImgAddPic.setImageResource(0);
                }
                if (mTvAddTip != null) {
                    mTvAddTip.setVisibility(View.VISIBLE);
                }
                if (mIvDel != null) {
                    mIvDel.setVisibility(View.GONE);
                }

            }
            break;
            case R.id.btn_top_right2:
                onExchangeSuccess();
                break;
            case R.id.fl_add: {

                // Camera and both storage permissions are asked for together. On success the
                // picker dialog opens; on failure a toast asks the user to enable them.
                AndPermission.with(this)
                        .requestCode(REQUEST_CAMERA)
                        .permission(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                showPhotoPopup();
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                MessageUtil.show(activity, "请检查相机，文件读取权限是否开启！");
                            }
                        })
                        .start();

            }

            break;
            default:
                break;
        }

    }

    /**
     * Builds a bottom-anchored, cancelable dialog from the photo-choice layout and keeps it in
     * photoPopup so PopupClickListener can dismiss it. The result of the first build() is not
     * kept. The stored dialog comes from the second build, whose callback sets the title and
     * routes all three buttons to new PopupClickListener instances.
     */
    private void showPhotoPopup() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setLayout(R.layout.select_photo_from_pop)
                .setAnimationStyle(R.style.AnimBottom)
                .setGravity(Gravity.BOTTOM)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .build();
        photoPopup = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                android.widget.TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
                Button cameraBtn = (Button) dialog.findViewById(R.id.cameraBtn);
                Button albumsBtn = (Button) dialog.findViewById(R.id.albumsBtn);
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
                txt_title.setText("选择图片");
                cameraBtn.setOnClickListener(new PopupClickListener());
                albumsBtn.setOnClickListener(new PopupClickListener());
                cancelBtn.setOnClickListener(new PopupClickListener());
            }
        });
    }

    /**
     * Null until showPhotoPopup first runs, so every dismiss checks it first.
     */
    private CommonDialog photoPopup;

    /**
     * Handles results of requests made through ActivityCompat, keyed by the same codes as the
     * activity results. Only grantResults[0] is read, so each request must carry at least one
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_GALLERY: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    MessageUtil.show(activity, getString(R.string.lack_of_file_permission));
                }
            }
            break;
            case REQUEST_CAMERA: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After camera access, read-storage access is also checked. If it is missing,
                    // it is requested under REQUEST_GALLERY, so granting it then opens the gallery
                    // rather than the camera.
                    if (ContextCompat.checkSelfPermission(activity, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{permission.READ_EXTERNAL_STORAGE},
                                REQUEST_GALLERY);
                    }

                } else {
                    MessageUtil.show(activity, getString(R.string.str_no_camera_permission));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shared by the dialog buttons and branches on the clicked view id. Each picture choice starts
     * its activity first and then dismisses the dialog.
     */
    public class PopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.albumsBtn: {

                    openGallery();
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }

                }
                break;
                // btn_cancle is treated the same as cancelBtn: both only dismiss the dialog.
                case R.id.btn_cancle:
                case R.id.cancelBtn:
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                    break;
                // This case falls through to default, which only breaks, so the outcome matches an
                // explicit break.
                case R.id.cameraBtn: {
                    openCamera();
                    if (photoPopup != null) {
                        photoPopup.dismiss();
                    }
                }
                default:
                    break;
            }
        }

    }


    //打开相机
    private void openCamera() {
        // The result intent does not carry the image. So the target file is fixed here: the photo
        // directory plus the current time formatted as yyyyMMddHHmmss and .jpg. Its path is kept
        // in photoPath for onActivityResult to find.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = new File(FileUtils.ensureDirectory(AppConstants.PHOTO_DIR),
                DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg");
        photoPath = photoFile.getAbsolutePath();
        File file = new File(photoPath);
        if (Build.VERSION.SDK_INT >= 24) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(activity, "org.lanbenex.qmai.fileprovider", file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        }
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    /**
     * Saved with the instance state so the camera result can still find its file after the
     * activity is recreated.
     */
    private String photoPath;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onRestoreInstanceState.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
    }

    //打开相册
    private void openGallery() {
        // ACTION_PICK on external image content lets the user choose one picture. onActivityResult
        // resolves the returned data URI to a path.
        Intent intent = new Intent();
        // 开启Pictures画面Type设定为image
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Both branches act only on RESULT_OK, so a cancelled pick or shot does nothing.
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        ToastUtils.show(getString(R.string.get_image_fail));
                        return;
                    }

                    // The Uri is resolved to a path once, and the compressed File passed to call is
                    // uploaded. An empty path is handled in uploadImage.
                    String albumPath = org.lanbenex.baselib.util.FileUtils.getPathFromUri(data.getData(), context);
                    // With an empty path, compression and preview are skipped, and the break
                    // leaves the switch before any subscription is made.
                    if (TextUtils.isEmpty(albumPath)) {
                        uploadImage(albumPath);
                        break;
                    }
                    // The compressed file's absolute path goes to uploadImage. A compression error
                    // goes to compressErrorAction with the failure message.
                    uploadSubscription = compressImage(albumPath)
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    uploadImage(file.getAbsolutePath());
                                }
                            }, compressErrorAction(getString(R.string.get_image_fail)));
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // An empty photoPath leaves no file to compress, so nothing happens.
                    if (!TextUtils.isEmpty(photoPath)) {
                        uploadSubscription = compressImage(photoPath)
                                .subscribe(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        uploadImage(file.getAbsolutePath());
                                    }
                                }, compressErrorAction(getString(R.string.get_image_fail)));

                    }
                }
                break;

            default:
                break;
        }
        // The superclass runs after the switch, also for codes not handled here. The gallery's
        // early return on null data skips it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a cold Observable, so nothing is compressed until it is subscribed. Compression runs
     * on the io scheduler. Because the later subscribeOn(mainThread) applies to doOnSubscribe, its
     * action runs on the main thread before compression starts. The loading dialog it shows is not
     * closed here; uploadImage closes it.
     */
    public Observable<File> compressImage(final String path) {
        // 压缩图片
        return new ImageCompressor(this).compressToObservable(new File(path)).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {//订阅时显示loading并预览图片
                    @Override
                    public void call() {
                        //显示loading
                        showLoadingDialog();
                        // The preview loads the uncompressed source path at large size into
                        // mImgAddPic. The add tip is then hidden and the delete icon shown.
                        ImageLoader mImageLoader = new ImageLoader.Builder().setUrl(path)
                                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                                .setTarget(mImgAddPic)
                                .build();
                        ImageLoaderHelper.getInstance().loadImage(activity, requestManager, mImageLoader);
                        if (mTvAddTip != null) {
                            mTvAddTip.setVisibility(View.GONE);
                        }
                        if (mIvDel != null) {
                            mIvDel.setVisibility(View.VISIBLE);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads the file to the app-static bucket under the key userId/millis.jpg. For example, user
     * 42 at 1700000000000 gives 42/1700000000000.jpg. With no user info, userId is empty and the
     * key starts with a slash. The callbacks post their UI work to the main thread through
     * TaskRunner.
     */
    public void uploadImage(String filename) {
        // This branch also closes any loading dialog that compressImage opened.
        if (TextUtils.isEmpty(filename)) {
            ToastUtils.show("请重新上传");
            dismissLoadingDialog();
            return;
        }
        SelfInfoBean.UserinfoEntity user = getCurrentUserInfo();
        String userId = null;
        if (user != null) {
            userId = user.getUserid();
        }else {
            userId = "";
        }
        // 创建上传请求
        final PutObjectRequest ossRequest = new PutObjectRequest("app-static", userId + "/" + BitmapFileWriter.currentTimeMillisString() + ".jpg",
                filename);
        AnyRTCApplication.getInstance().getOssClient().asyncPutObject(ossRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = AnyRTCApplication.appStaticUrl + ossRequest.getObjectKey();
                if (url.contains("http://")) {
                    imageUrl = url;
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
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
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

    /**
     * Checks that the content and phone fields are not blank, then sends a form request. The
     * request carries type 0, the uploaded image URL (empty when there is none), the raw field
     * texts and an empty email.
     */
    public void onExchangeSuccess() {
        String suggest = etSuggestContent.getText().toString().trim();
        // The suggestion is trimmed only for this check.
        if (TextUtils.isEmpty(suggest)) {
            ToastUtils.show("请输入完整");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入联系方式");
            return;
        }

        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/uploadAdviceInfo");
        request.add("advice_type", 0);
        request.add("advice_image_url", imageUrl);
        request.add("advice_content", etSuggestContent.getText().toString());
        request.add("advice_email", "");
        request.add("advice_cellphone", mEtPhone.getText().toString());
        // The request is tied to this activity, and the Integer body of a successful response is
        // compared with 200.
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> response) {
                // Code 200 shows a thank-you toast and closes the screen. Any other code is posted
                // on the default EventBus wrapped in an IntWrapper.
                if (response.get().intValue() == 200) {
                    ToastUtils.show("我们已经收到您的反馈！谢谢支持");
                    finish();
                    KeyboardUtils.hideKeyboard(activity);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().intValue()));
                }
            }
        });

    }

    /**
     * Returns the cached self info's user entry, or null when any part of the lookup throws. A
     * null result from getSelfInfo ends up here as a NullPointerException.
     */
    private SelfInfoBean.UserinfoEntity getCurrentUserInfo() {
        SelfInfoBean.UserinfoEntity usior = null;
        try {
            SelfInfoBean result = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
            usior = result.getUserinfo();
            return usior;
        } catch (Exception e) {
            return usior;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending compression chain so its callbacks do not run against the destroyed
        // activity.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
