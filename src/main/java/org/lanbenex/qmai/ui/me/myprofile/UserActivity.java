/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, phone number and
 * account type, read from the application's cached self info. Tapping the avatar row checks camera
 * and storage permissions, then opens a bottom dialog that starts the camera or the gallery. The
 * chosen image is compressed, loaded into the avatar view and uploaded to an OSS bucket, and the
 * resulting URL is stored in iconUrl. Save sends iconUrl, nickname and signature to the server,
 * and only on a 200 code updates the cached user info, posts an event and closes the screen.
 */
package org.lanbenex.qmai.ui.me.myprofile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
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
import org.lanbenex.baselib.util.FileUtils;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.dialog.CommonDialog;
import org.lanbenex.qmai.helper.util.BitmapFileWriter;
import org.lanbenex.qmai.helper.util.DateUtils;
import org.lanbenex.qmai.helper.util.ImageCompressor;
import org.lanbenex.qmai.helper.util.IntWrapper;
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

/**
 * 个人信息界面
 */
public class UserActivity extends AppBaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.txt_user_icon)
    TextView txtUserIcon;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_name)
    EditText mEtName;

    /**
     * Taken from selfInfo in initData, and stays null when selfInfo or its user info is null.
     */
    SelfInfoBean.UserinfoEntity userInfo;
    @BindView(R.id.tv_user_type)
    TextView mTvUserType;
    @BindView(R.id.tv_update_user)
    TextView mTvUpdateUser;
    @BindView(R.id.et_sgignature)
    EditText mEtSgignature;
    @BindView(R.id.btn_top_right2)
    TextView mBtnTopRight2;
    private Intent intent;
    /**
     * Absolute path the camera writes to. It is set in openCamera before the camera starts and
     * written to the saved state, so case 2 of onActivityResult can still find the file if the
     * activity is recreated while the camera is open.
     */
    private String photoPath;
    /**
     * The photo-source dialog built by onExchangeSuccess. Every dialog button dismisses it through
     * this field.
     */
    private CommonDialog photoDialog;
    /**
     * Holds the compress-then-upload chain so onDestroy can unsubscribe it.
     */
    private Subscription uploadSubscription;
    /**
     * Read once, when the activity is constructed. If it is null, initData leaves the fields empty
     * and attaches no text watchers.
     */
    SelfInfoBean selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
    /**
     * Starts as the stored icon URL, and a finished upload replaces it with the
     * uploaded object's URL. Save sends whatever it holds, so saving without a new upload re-sends
     * the stored icon URL.
     */
    String iconUrl = "";
    /**
     * nickname and signature follow the two edit fields through the watchers and are what Save
     * sends. userId becomes the prefix of the uploaded object key.
     */
    String nickname = "";
    String signature = "";
    String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTopTitle.setText(R.string.my_info);
        ivTopBack.setVisibility(View.VISIBLE);
        mBtnTopRight2.setTextColor(getResources().getColor(R.color.main_red));
        mBtnTopRight2.setVisibility(View.VISIBLE);
        mBtnTopRight2.setText(R.string.save);
        // Only a null photoPath is filled from the saved state, so a path set earlier in this
        // instance is not overwritten.
        if (savedInstanceState != null && photoPath == null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        intent = getIntent();
        if (selfInfo != null) {
            userInfo = selfInfo.getUserinfo();
            if (userInfo != null) {
                userId = userInfo.getUserid();
                iconUrl = userInfo.getU_icon();
                nickname = userInfo.getU_nickname();
                signature = userInfo.getU_signature();
                // Loads the stored icon URL into ivIcon with the circular load type.
                ImageLoader imageLoader = new ImageLoader.Builder().setThumbnailUrl(userInfo.getU_icon()).
                        setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal()).setTarget(ivIcon).build();
                ImageLoaderHelper.getInstance().loadImage(activity, requestManager, imageLoader);
                mEtName.setText(userInfo.getU_nickname());
                mEtSgignature.setText(userInfo.getU_signature());
                // String concatenation turns a null cellphone into the text "null" rather than
                // throwing.
                tvPhone.setText(userInfo.getU_cellphone() + "");
                // Type 0 gets one label and every other value gets the other.
                if (userInfo.getU_type() == 0) {
                    mTvUserType.setText("免费用户");
                } else {
                    mTvUserType.setText("付费用户");
                }
            }
            // The watchers are attached after setText, so filling the fields does not trigger
            // them. The fields already hold the same values from userInfo.
            mEtName.addTextChangedListener(new NicknameWatcher());
            mEtSgignature.addTextChangedListener(new SignatureWatcher());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation. initData reads it back.
        outState.putString("photo_path", photoPath);
    }


    /**
     * rl_name and iv_icon are also wired here but match no case, so tapping them does nothing.
     */
    @Override
    @OnClick({R.id.rl_icon, R.id.btn_top_right2, R.id.rl_phone, R.id.rl_name, R.id.iv_top_back, R.id.iv_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                launchActivityWithStringExtra(ChangeBindPhoneActivity.class, "from", "1");
                break;
            case R.id.iv_top_back:
                close();
                break;
            case R.id.rl_icon:
                // Runtime permission requests exist only from Android M on. Older versions go
                // straight to the photo dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermission.with(this).requestCode(2).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            onExchangeSuccess();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // A list of size 3 means all three requested permissions were refused,
                            // and one combined message is shown.
                            if (deniedPermissions.size() == 3) {
                                MessageUtil.show(activity, "缺少相机，文件读写权限");
                            } else {
                                // Walks the denied list in order and stops at the first storage
                                // permission. For example, denied [CAMERA, WRITE_EXTERNAL_STORAGE]
                                // shows the camera message and then the storage message.
                                for (int i = 0; i < deniedPermissions.size(); i++) {
                                    if (deniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || deniedPermissions.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        MessageUtil.show(activity, "缺少文件读写权限");
                                        return;
                                    } else {
                                        MessageUtil.show(activity, "缺少相机权限");
                                    }
                                }
                            }
                        }
                    }).start();
                } else
                    onExchangeSuccess();
                break;
            case R.id.btn_top_right2:
                // Sends the values tracked in the fields, not text read from the views. Without a
                // new upload, iconUrl is still the stored icon URL.
                updateUserInfo(iconUrl, nickname, signature);
                break;
        }
    }

    /**
     * Posts the three profile values to the update endpoint through RequestExecutor, tied to this
     * activity. The response body is an integer status code.
     */
    public void updateUserInfo(final String url, final String nickname, final String signature) {
        CodeRequest uploadRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/users/updateUserPersonalData");
        uploadRequest.add("u_icon", url);
        uploadRequest.add("u_nickname", nickname);
        uploadRequest.add("u_signature", signature);
        RequestExecutor.getInstance().executeWithActivity(this, uploadRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(Response<Integer> response) {
                // Only code 200 counts as success.
                if (response.get().intValue() == 200) {
                    // Writes the new values into the cached self info, so later reads of the data
                    // manager see them without a reload. Then it posts the event and closes the
                    // screen.
                    AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().setU_nickname(nickname);
                    AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().setU_icon(url);
                    AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().setU_signature(signature);
                    Message msg = new Message();
                    msg.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
                    EventBus.getDefault().post(msg);
                    close();
                    ToastUtils.show("更新个人信息成功");
                } else {
                    // Any other code is posted on the EventBus wrapped in an IntWrapper, and the
                    // screen stays open.
                    EventBus.getDefault().post(new IntWrapper(response.get().intValue()));
                }
            }
        });

    }

    /**
     * Builds the bottom-aligned, full-width photo-source dialog. The first build() result is
     * discarded, and only the second build, with the view callback, is kept in photoDialog.
     */
    private void onExchangeSuccess() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.setLayout(R.layout.select_photo_from_pop).setAnimationStyle(R.style.AnimBottom).setGravity(Gravity.BOTTOM).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setCancelable(true).
                build();
        photoDialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog dialog) {
                Button cameraBtn = (Button) dialog.findViewById(R.id.cameraBtn);
                Button albumsBtn = (Button) dialog.findViewById(R.id.albumsBtn);
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
                // Each button gets its own listener, and DialogClickListener tells them apart by
                // view id.
                cameraBtn.setOnClickListener(new DialogClickListener());
                albumsBtn.setOnClickListener(new DialogClickListener());
                cancelBtn.setOnClickListener(new DialogClickListener());
            }
        });
    }

    private class NicknameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            nickname = s.toString();
        }
    }

    private class SignatureWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            signature = s.toString();
        }
    }

    /**
     * Routes dialog button clicks by view id. Camera and album start their picker and then dismiss
     * the dialog, and the cancel ids only dismiss it.
     */
    public class DialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cameraBtn:
                    openCamera();
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    break;
                case R.id.albumsBtn:
                    openAlbum();
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    break;
                case R.id.cancelBtn:
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    break;
                case R.id.btn_cancle:
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates an output file in the image directory, named with the current time to the second
     * plus ".jpg", and asks the camera app to write the photo there. The result comes back to
     * onActivityResult with request code 2.
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File avatarFile = new File(org.lanbenex.qmai.helper.util.FileUtils.ensureDirectory(AppConstants.IMAGE_DIR), DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg");
        photoPath = avatarFile.getAbsolutePath();
        File avatarfile = new File(photoPath);
        if (Build.VERSION.SDK_INT >= 24) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "org.lanbenex.qmai.fileprovider", avatarfile));
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        }
        startActivityForResult(openCameraIntent, 2);
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 marks a gallery pick in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * The first subscribeOn runs the compression on the IO scheduler. The later
     * subscribeOn(mainThread) makes the subscription, and so the doOnSubscribe action, run on the
     * main thread, where the loading dialog is shown and the uncompressed image is put into the
     * avatar view at once.
     */
    public Observable<File> compressImage(final String path) {
        return new ImageCompressor(this).compressToObservable(new File(path)).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog();
                ImageLoader imageLoader = new ImageLoader.Builder().setUrl(path).setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal()).setTarget(ivIcon).build();
                ImageLoaderHelper.getInstance().loadImage(activity, requestManager, imageLoader);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Handles the gallery pick (code 1) and the camera shot (code 2). Both need RESULT_OK (-1),
     * then compress the image and hand the compressed file to uploadAvatar. The subscribe call has
     * no observeOn, so uploadAvatar runs on the thread that delivers the compressed file.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    // A null album result only shows a toast. The picked URI is resolved to a path
                    // for compression, and the compressed file is uploaded.
                    if (data == null) {
                        ToastUtils.show(getString(R.string.get_image_fail));
                        return;
                    } else {
                        String albumPath = FileUtils.getPathFromUri(data.getData(), context);
                        // An empty resolved path is passed straight to uploadAvatar, whose empty
                        // check shows a toast and dismisses the loading dialog.
                        if (TextUtils.isEmpty(albumPath)) {
                            uploadAvatar(albumPath);
                            break;
                        }
                        uploadSubscription = compressImage(albumPath).subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                uploadAvatar(file.getAbsolutePath());
                            }
                        }, compressErrorAction("请重新上传"));
                    }
                }
                break;
            case 2:
                // The camera result needs photoPath. If the path was lost, the result is ignored.
                if (resultCode == -1 && !TextUtils.isEmpty(photoPath)) {
                    uploadSubscription = compressImage(photoPath).subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            uploadAvatar(file.getAbsolutePath());
                        }
                    }, compressErrorAction("请重新上传"));
                }
                break;
        }
        // super still runs, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //阿里云获取图片地址
    public void uploadAvatar(final String mResultFile) {
        // Uploads the file asynchronously to the fixed bucket through the application's OSS
        // client. An empty path shows a toast, dismisses the loading dialog and returns without
        // uploading.
        if (TextUtils.isEmpty(mResultFile)) {
            ToastUtils.show("请重新上传");
            dismissLoadingDialog();
            return;
        }
        // The object key is userId, a slash and the current milliseconds string plus ".jpg", so
        // every upload gets a new key under the user's prefix.
        final PutObjectRequest uploadRequest = new PutObjectRequest("qmaistaic", userId + "/" + BitmapFileWriter.currentTimeMillisString() + ".jpg", mResultFile);
        OSS client = AnyRTCApplication.getInstance().getOssClient();
        client.asyncPutObject(uploadRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the static bucket base URL plus the object key.
                String url = AnyRTCApplication.staticBucketUrl + uploadRequest.getObjectKey();
                if (url.contains("http://")) {
                    iconUrl = url;
                    // The OSS callback does not run on the UI thread, so the dialog and the toast
                    // are posted to the main thread.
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
                // On failure iconUrl keeps its previous value, so Save sends the old icon.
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


    @Override
    public void onEventMainThread(Message message) {
        // message.what must be a valid EventType ordinal, otherwise values()[what] throws
        // ArrayIndexOutOfBoundsException. Only the phone-change event is handled.
        switch (EventType.values()[message.what]) {
            case MSG_CHANGE_PHONE_SUCCESS:
                // The tvPhone check skips the update once the views are unbound. The message
                // object must be the new phone String, and it is written to both the cache and the
                // view.
                if (tvPhone != null) {
                    String phoneResult = (String) message.obj;
                    AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().setU_cellphone(phoneResult);
                    tvPhone.setText(phoneResult);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // Only delegates to the superclass.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending compression, so its callback does not start an upload after the activity
        // is destroyed.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
    }

}
