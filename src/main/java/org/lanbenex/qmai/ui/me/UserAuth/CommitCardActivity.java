/*
 * Lets the current user submit a photo of a business card. onClick leads to a permission check,
 * then a bottom dialog offering camera or gallery, then onActivityResult, which compresses the
 * image on an io thread via loadCardImage and shows it in mIvCard. uploadCardImage then puts it to
 * OSS under the user's id and, on success, opens CardInfoActivity with the resulting URL and
 * closes this screen. photoPath carries the camera file across the round trip and through saved
 * state, and uploadSubscription holds the running compression so onDestroy can cancel it.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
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
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.model.SelfInfoBean;

import rx.Observable;
import rx.Subscription;

/**
 * 名片认证
 */
public class CommitCardActivity extends AppBaseActivity {
    /**
     * Read once when the activity object is created; initData derives userInfo and userId from it.
     * If either is null, userId stays empty and the upload key starts with a slash, as in
     * "/<millis>.jpg".
     */
    SelfInfoBean selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
    SelfInfoBean.UserinfoEntity userInfo;
    String userId = "";
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_auth_tip)
    TextView mTvAuthTip;
    @BindView(R.id.iv_card)
    ImageView mIvCard;
    @BindView(R.id.btn_commit)
    TextView mBtnCommit;
    /**
     * Latest compression subscription; each new pick replaces it, and onDestroy cancels whichever
     * one is still running.
     */
    private Subscription uploadSubscription;
    /**
     * Kept so DialogClickListener can dismiss the picker after a choice.
     */
    private CommonDialog dialog;
    /**
     * Set in openCamera, restored from saved state in initData and read back for request code 2,
     * because the camera writes to this file instead of returning a path.
     */
    private String photoPath;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("名片认证");
        // Only fills photoPath when it is still unset, so a value already held by this instance
        // wins over the saved one.
        if (savedInstanceState != null && photoPath == null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        if (selfInfo != null) {
            userInfo = selfInfo.getUserinfo();
            if (userInfo != null) {
                userId = userInfo.getUserid();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity may be recreated while the camera app is in front; without it
        // the result for request code 2 would find no path and nothing would upload.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending compression so its callback does not start an upload or touch mIvCard
        // after the activity is gone.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_top_back, R.id.btn_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_commit:
                // The commit button starts the picking flow, not a submission; the upload happens
                // later from onActivityResult.
                onExchangeSuccess();
                break;
        }
    }

    public void onExchangeSuccess() {
        // Camera and storage are runtime permissions from API 23; below that they are granted at
        // install, so the dialog opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this).requestCode(110).permission(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            showPhotoDialog();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // When all three are denied, one combined message is shown. Otherwise
                            // the list is walked in order: each camera entry shows the camera
                            // message, and the first storage entry shows the storage message and
                            // ends the walk; e.g. [CAMERA, READ] shows both messages in turn.
                            if (deniedPermissions.size() == 3) {
                                MessageUtil.show(context, "缺少相机，文件读写权限");
                            } else {
                                for (int i = 0; i < deniedPermissions.size(); i++) {
                                    if (deniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || deniedPermissions.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        MessageUtil.show(context, "缺少文件读写权限");

                                        break;
                                    } else {
                                        MessageUtil.show(context, "缺少相机权限");
                                    }
                                }
                            }
                        }
                    }).start();
        } else {
            showPhotoDialog();
        }
    }

    private void showPhotoDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setLayout(R.layout.select_photo_from_pop).setAnimationStyle(R.style.AnimBottom).setGravity(Gravity.BOTTOM).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setCancelable(true).build();
        // The callback runs once the dialog's view exists, so the buttons can be looked up and
        // wired; the result is stored in dialog for later dismissal.
        dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog d) {
                Button btn_camera = (Button) d.findViewById(R.id.cameraBtn);
                Button btn_photo = (Button) d.findViewById(R.id.albumsBtn);
                Button btn_cancle = (Button) d.findViewById(R.id.cancelBtn);
                TextView txt_title = (TextView) d.findViewById(R.id.txt_title);
                txt_title.setText("选择图片");
                // Each button gets its own listener instance, but all of them dispatch on view id
                // inside DialogClickListener.
                btn_camera.setOnClickListener(new DialogClickListener());
                btn_photo.setOnClickListener(new DialogClickListener());
                btn_cancle.setOnClickListener(new DialogClickListener());
            }
        });
    }


    /**
     * Handles the dialog buttons. Camera and album start their activity before the dialog is
     * dismissed, and any other id is ignored.
     */
    public class DialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cameraBtn:
                    openCamera();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.albumsBtn:
                    openAlbum();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.btn_cancle:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.cancelBtn:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //把文件地址转换成Uri格式
        File file = new File(FileUtils.ensureDirectory(AppConstants.PHOTO_DIR), DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg");
        // Set before launching because the camera writes to this file and returns no path. The
        // name is the current time as 14 digits plus .jpg, so two shots in the same second share
        // one file.
        photoPath = file.getAbsolutePath();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "org.lanbenex.qmai.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(new File(photoPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 2 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 2); // 启动相机程序
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 routes to the album branch, which reads the picked image's Uri from the
        // returned Intent.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // A resultCode other than RESULT_OK does nothing in either branch, and other request codes
        // go only to super.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        ToastUtils.show(getString(R.string.get_image_fail));
                        return;
                    } else {
                        // The picked Uri is converted to a file path once, and an empty path is
                        // handled in uploadCardImage. The upload starts once the compression stream
                        // emits.
                        String albumPath = org.lanbenex.baselib.util.FileUtils.getPathFromUri(data.getData(), activity);
                        // An empty path goes straight to uploadCardImage, which shows the retry
                        // toast and dismisses the dialog; break then skips compression.
                        if (TextUtils.isEmpty(albumPath)) {
                            uploadCardImage(albumPath);
                            break;
                        }
                        uploadSubscription = loadCardImage(albumPath).subscribe(new rx.functions.Action1<File>() {
                            @Override
                            public void call(File file) {
                                uploadCardImage(file.getAbsolutePath());
                            }
                        }, compressErrorAction(getString(R.string.get_image_fail)));
                    }

                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // If photoPath was not set or restored, the camera result is ignored and no
                    // upload starts.
                    if (!TextUtils.isEmpty(photoPath)) {
                        uploadSubscription = loadCardImage(photoPath).subscribe(new rx.functions.Action1<File>() {
                            @Override
                            public void call(File file) {
                                uploadCardImage(file.getAbsolutePath());
                            }

                        }, compressErrorAction(getString(R.string.get_image_fail)));
                    }
                }
                break;
            default:
        }
        // super runs for every request code, including the handled ones and after the early break
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The action below shows the loading dialog and displays the original path in mIvCard. The
     * callers upload the File that is emitted.
     */
    public Observable<File> loadCardImage(final String path) {
        // Nothing runs until a caller subscribes. doOnSubscribe sits below
        // subscribeOn(mainThread), so its action runs on the main thread, while the earlier
        // subscribeOn(io) moves the compression subscription to an io thread.
        return new ImageCompressor(this)
                .compressToObservable(new File(path))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog();
                        ImageLoader imageloader = new ImageLoader.Builder()
                                .setUrl(path)
                                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                                .setTarget(mIvCard)
                                .build();
                        // The preview uses the source path, not the compressed file.
                        ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageloader);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void uploadCardImage(String path) {
        // Also reached with an empty album path; dismissing here closes the loading dialog if
        // compression had opened it.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("请重新上传");
            dismissLoadingDialog();
            return;
        }
        // The object key is userId, a slash, the current millis string and .jpg, e.g. user u1
        // gives u1/<millis>.jpg; the same key builds the public URL below.
        final com.alibaba.sdk.android.oss.model.PutObjectRequest uploadRequest = new com.alibaba.sdk.android.oss.model.PutObjectRequest("qmaistaic",
                userId + "/" + BitmapFileWriter.currentTimeMillisString() + ".jpg",
                path);
        AnyRTCApplication.getInstance().getOssClient().asyncPutObject(uploadRequest,
                new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult>() {
                    @Override
                    public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, com.alibaba.sdk.android.oss.model.PutObjectResult result) {
                        // The URL is the static bucket base followed by the key, e.g. base +
                        // "u1/<millis>.jpg".
                        final String fileUrl = AnyRTCApplication.staticBucketUrl + uploadRequest.getObjectKey();
                        // UI work is posted to the main thread because the OSS callback may arrive
                        // on another thread.
                        TaskRunner.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                if (fileUrl.contains("http://")) {
                                    Bundle bundle = new Bundle();
                                    // These two extras tell CardInfoActivity that the card is
                                    // newly uploaded and where its image lives.
                                    bundle.putBoolean("is_auth", false);
                                    bundle.putString("card_url", fileUrl);
                                    launchActivityWithBundle(CardInfoActivity.class, bundle);
                                    close();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        TaskRunner.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the dialog closes and a toast is shown; the user can
                                // pick again from the commit button.
                                dismissLoadingDialog();
                                ToastUtils.show("上传失败");

                            }
                        });

                    }
                });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in CommitCardActivity_ViewBinding, or the
        // binding throws.
        return R.layout.activity_commit_card;
    }

}
