/*
 * Lets the user confirm or edit the business-card details used for real-name verification, in one
 * of two modes chosen by the is_auth extra. In new mode it shows the image from the card_url extra
 * and submits the form to userCardAuth. In edit mode it loads the card by card_id, fills the form
 * and submits changes to updateUserCardAuth. The camera button gets permissions, lets the user
 * pick a camera or album photo, compresses it and uploads it to object storage, and both submit
 * paths send the resulting URL. After a 200 submit it refetches the user's own info, posts an
 * EventBus update and closes; other server codes are posted as IntWrapper events.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.FileUtils;
import org.lanbenex.baselib.util.PhoneUtils;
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
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.lanbenex.qmai.model.CardInfo;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 实名认证的 名片信息确认和名片修改页面
 */
public class CardInfoActivity extends AppBaseActivity {
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.igbtn_top_right2)
    ImageButton igbtnTopRight2;
    @BindView(R.id.iv_card)
    ImageView mIvCard;
    @BindView(R.id.et_user_email)
    EditText mEtUserEmail;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_zuoji)
    EditText mEtZuoji;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_job)
    EditText mEtJob;
    @BindView(R.id.et_url)
    EditText mEtUrl;
    @BindView(R.id.btn_commit_auth)
    Button mBtnCommitAuth;
    /**
     * Holds whichever dialog was built last, either the discard/submit prompt or the photo-source
     * sheet; both click listeners dismiss through this field.
     */
    CommonDialog dialog;
    /**
     * Card image URL sent on submit. It is set from the card_url extra, from a loaded card, or
     * from a successful upload, and submit refuses while it is empty.
     */
    String cardFrontUrl = "";
    /**
     * These snapshot fields start as empty strings and only showCardInfo writes them;
     * isInfoChanged compares the trimmed form text against them, and frontUrl against
     * cardFrontUrl, so a new upload counts as a change.
     */
    String nameCn = "";
    String company = "";
    String position = "";
    String cellphone = "";
    String landCellphone = "";
    String email = "";
    String companyUrl = "";
    String frontUrl = "";
    /**
     * Prefix of uploaded object keys; stays empty when no self info is cached.
     */
    String userId = "";
    /**
     * Set only by a 200 response in loadCardInfo; updateAuth refuses to run without it because it
     * needs the card id.
     */
    CardInfo cardInfo;
    /**
     * True selects edit mode; false selects a new verification.
     */
    boolean isAuth;
    @BindView(R.id.root)
    LinearLayout root;
    private String cardId = "";
    /**
     * Pending compression pipeline, kept so onDestroy can cancel it.
     */
    private Subscription uploadSubscription;
    /**
     * Camera output file path, chosen before the camera launches and saved in instance state so
     * the result can still be found if the activity is recreated meanwhile.
     */
    private String photoPath;
    private SelfInfoBean selfInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_info;
    }


    /**
     * Back leaves at once in new mode; in edit mode it first asks to submit or discard when
     * isInfoChanged reports edits. Commit dispatches by mode, and the camera icon starts the
     * permission-then-picker flow.
     */
    @OnClick({R.id.igbtn_top_right2, R.id.btn_commit_auth, R.id.iv_top_back})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_top_back) {
            if (!isAuth) {//如果是新审核就直接退出就行
                KeyboardUtils.hideKeyboard(activity);
                close();
            } else {//如果是修改信息的页面 就判断信息是否被修改 如果修改提示保存新名片信息
                if (isInfoChanged()) {
                    dialog = new CommonDialog.CommonDialogBuilder(activity)
                            .setLayout(R.layout.dialog_bind_phone)
                            .setCancelable(true)
                            .setGravity(Gravity.CENTER)
                            .setAnimationStyle(R.style.dialog_live_style)
                            .setCanceledOnTouchOutside(true)
                            .build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
                                @Override
                                public void onViewCreated(CommonDialog commonDialog) {
                                    TextView tvOk = (TextView) commonDialog.findViewById(R.id.tv_ok);
                                    TextView tvCancel = (TextView) commonDialog.findViewById(R.id.tv_cancel);
                                    TextView tvContent = (TextView) commonDialog.findViewById(R.id.content);
                                    tvContent.setText("您的名片信息有修改，提交审核还是丢弃？");
                                    tvOk.setText("提交审核");
                                    tvCancel.setText("丢弃");
                                    tvOk.setTextColor(getResources().getColor(R.color.main_red));
                                    tvOk.setOnClickListener(new ConfirmClickListener());
                                    tvCancel.setOnClickListener(new ConfirmClickListener());
                                }
                            });
                } else {
                    KeyboardUtils.hideKeyboard(activity);
                    close();
                }
            }
        } else if (i == R.id.btn_commit_auth) {
            if (isAuth) {
                updateAuth();
            } else {
                submitAuth();
            }

        } else if (i == R.id.igbtn_top_right2) {
            onExchangeSuccess();
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("信息确认");
        // Restores the camera path only when none is set yet, so a result that arrives after
        // recreation can still locate the photo.
        if (savedInstanceState != null && photoPath == null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        igbtnTopRight2.setVisibility(View.VISIBLE);//上传照片
        igbtnTopRight2.setImageResource(R.drawable.img_black_camare);
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        if (selfInfo != null)
            if (selfInfo.getUserinfo().getUserid() != null)
                userId = selfInfo.getUserinfo().getUserid();
        // getExtras() assumes the launching intent carries extras.
        isAuth = getIntent().getExtras().getBoolean("is_auth");
        if (isAuth) {//认证信息 根据cardid 请求数据
            String cardId = getIntent().getStringExtra("card_id");
            // Without a card id there is nothing to edit, so the screen closes right away.
            if (TextUtils.isEmpty(cardId)) {
                ToastUtils.show("未能获取到名片信息");
                KeyboardUtils.hideKeyboard(activity);
                close();
            } else {
                loadCardInfo(cardId);
            }

            if (mBtnCommitAuth != null)
                mBtnCommitAuth.setText("提交修改");
        } else {//新认证信息 根据url请求
            String cardFrontUrl = getIntent().getStringExtra("card_url");
            // Only a non-empty URL is adopted and previewed; otherwise cardFrontUrl stays empty
            // and submitAuth refuses until an upload succeeds.
            if (!isEmptyText(cardFrontUrl)) {
                this.cardFrontUrl = cardFrontUrl;
                ImageLoader imageloader = new ImageLoader.Builder()
                        .setUrl(cardFrontUrl)
                        .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                        .setTarget(mIvCard)
                        .build();
                ImageLoaderHelper.getInstance().loadImage(activity, requestManager, imageloader);
            }
            if (mBtnCommitAuth != null) {
                mBtnCommitAuth.setText("提交审核");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in initData.
        outState.putString("photo_path", photoPath);
    }

    /**
     * 加载名片信息
     *
     * @param cardId
     */
    public void loadCardInfo(String cardId) {
        // A 200 response keeps the whole response as cardInfo and fills the form; any other code
        // is posted as an IntWrapper event and the screen closes.
        Request<CardInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserCardInfo", CardInfo.class);
        request.add("cardid", cardId);
        RequestExecutor.getInstance().executeWithActivity(this, request,
                new SimpleSubscriber<Response<CardInfo>>() {
                    @Override
                    public void onError(Throwable t) {
                        // Errors get only the default subscriber handling, so cardInfo stays null
                        // and updateAuth will refuse.
                        super.onError(t);
                    }

                    @Override
                    public void onSuccess(Response<CardInfo> response) {
                        if (response.get().getCode() == 200) {
                            cardInfo = response.get();
                            showCardInfo(response.get());
                        } else {
                            EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                            KeyboardUtils.hideKeyboard(activity);
                            close();
                        }
                    }
                });
    }

    /**
     * 显示名片信息
     *
     * @param body
     */
    public void showCardInfo(CardInfo body) {
        // A null body leaves the form and snapshot untouched.
        if (body != null) {
            CardInfo.CardinfoEntity cardinfo = body.getCardinfo();
            nameCn = cardinfo.getCard_name_cn();
            company = cardinfo.getCard_company();
            position = cardinfo.getCard_position();
            cellphone = cardinfo.getCard_cellphone();
            landCellphone = cardinfo.getCard_land_cellphone();
            email = cardinfo.getCard_email();
            companyUrl = cardinfo.getCard_company_url();
            frontUrl = cardinfo.getCard_front_url();
            // Setting frontUrl and cardFrontUrl from the same value makes the image count as
            // unchanged until a new upload replaces cardFrontUrl.
            cardFrontUrl = cardinfo.getCard_front_url();
            mEtUserEmail.setText(cardinfo.getCard_email());
            mEtName.setText(cardinfo.getCard_name_cn());
            mEtCompany.setText(cardinfo.getCard_company());
            mEtZuoji.setText(cardinfo.getCard_land_cellphone() + "");
            mEtPhone.setText(cardinfo.getCard_cellphone());
            mEtJob.setText(cardinfo.getCard_position());
            mEtUrl.setText(cardinfo.getCard_company_url());
            ImageLoader imageloader = new ImageLoader.Builder()
                    .setUrl(frontUrl)
                    .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                    .setTarget(mIvCard)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(activity, requestManager, imageloader);
        }
    }

    /**
     * 上传名片图
     */
    public void onExchangeSuccess() {
        //判断权限
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the three permissions are requested at run time with request
            // code 110; on older versions they are granted at install, so the picker opens
            // directly.
            AndPermission.with(this)
                    .requestCode(110)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                            showSelectPhotoDialog();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // Denying all three shows one combined message. Otherwise the loop
                            // shows the camera message for each camera entry and stops at the
                            // first storage entry: for [CAMERA, WRITE_EXTERNAL_STORAGE] it shows
                            // the camera message, then the storage message, then returns.
                            if (deniedPermissions.size() == 3) {
                                MessageUtil.show(context, "缺少相机，文件读写权限");
                                return;
                            }
                            for (int i = 0; i < deniedPermissions.size(); i++) {
                                if (deniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        || deniedPermissions.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    MessageUtil.show(context, "缺少文件读写权限");
                                    return;
                                }
                                MessageUtil.show(context, "缺少相机权限");
                            }
                        }
                    })
                    .start();
        } else {
            showSelectPhotoDialog();
        }
    }

    /**
     * Bottom-anchored, full-width sheet (width -1 is match-parent). Its three buttons share
     * PhotoSourceClickListener, which dispatches on view id.
     */
    private void showSelectPhotoDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setLayout(R.layout.select_photo_from_pop)
                .setAnimationStyle(R.style.AnimBottom)
                .setGravity(Gravity.BOTTOM)
                .setSize(-1, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true)
                .build();
        // Assigned to the shared field so PhotoSourceClickListener can dismiss this sheet.
        dialog = builder.build(new CommonDialog.CommonDialogBuilder.DialogViewCallback() {
            @Override
            public void onViewCreated(CommonDialog commonDialog) {
                Button btnCamera = (Button) commonDialog.findViewById(R.id.cameraBtn);
                Button btnAlbums = (Button) commonDialog.findViewById(R.id.albumsBtn);
                Button btnCancel = (Button) commonDialog.findViewById(R.id.cancelBtn);
                TextView txtTitle = (TextView) commonDialog.findViewById(R.id.txt_title);
                txtTitle.setText("选择照片");

                btnCamera.setOnClickListener(new PhotoSourceClickListener());
                btnAlbums.setOnClickListener(new PhotoSourceClickListener());
                btnCancel.setOnClickListener(new PhotoSourceClickListener());
            }

        });
    }

    /**
     * Names the output file with the current time, e.g. 20240101093000.jpg in the photo directory,
     * and stores the path before launch so request code 2 in onActivityResult can compress it.
     */
    private void openCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        photoPath = new File(org.lanbenex.qmai.helper.util.FileUtils.ensureDirectory(AppConstants.PHOTO_DIR), DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg").getAbsolutePath();
        File outFile = new File(photoPath);
        if (Build.VERSION.SDK_INT >= 24) {
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(context, "org.lanbenex.qmai.fileprovider", outFile);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        }
        // 请求码 2：拍照
        startActivityForResult(intentCamera, 2);
    }

    /**
     * Picks from external media images; the returned content URI is resolved to a file path in
     * onActivityResult.
     */
    private void openAlbum() {
        Intent intentGallery = new Intent();
        intentGallery.setType("image/*");
        intentGallery.setAction(Intent.ACTION_PICK);
        intentGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 请求码 1：相册
        startActivityForResult(intentGallery, 1);
    }

    /**
     * Both request codes feed the same compress-then-upload chain; results other than RESULT_OK do
     * nothing beyond the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 结果码不等于取消时候
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (null == data) {
                        ToastUtils.show(getString(R.string.get_image_fail));
                        return;
                    }
                    // An empty resolved path goes straight to uploadImage, which dismisses the
                    // loading dialog and shows the re-upload toast.
                    String albumPath = FileUtils.getPathFromUri(data.getData(), activity);
                    if (TextUtils.isEmpty(albumPath)) {
                        uploadImage(albumPath);
                        break;
                    }
                    // Kept in the field so onDestroy can cancel compression if the screen goes
                    // away first.
                    uploadSubscription = prepareImage(albumPath)
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    uploadImage(file.getAbsolutePath());
                                }
                            }, compressErrorAction("请重新上传"));
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // photoPath may have come from saved state if the activity was recreated while
                    // the camera was open.
                    if (!TextUtils.isEmpty(photoPath)) {
                        uploadSubscription = prepareImage(photoPath)
                                .subscribe(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        uploadImage(file.getAbsolutePath());
                                    }
                                }, compressErrorAction("请重新上传"));
                    }
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses on the io scheduler. Because the later subscribeOn applies to doOnSubscribe, the
     * loading dialog and the preview of the uncompressed local file run on the main thread. No
     * observeOn is applied, so the consumer gets the compressed file on the thread that emitted
     * it. The loading dialog stays open until uploadImage's callbacks dismiss it.
     */
    public Observable<File> prepareImage(final String path) {
        return new ImageCompressor(this)
                .compressToObservable(new File(path))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog();
                        //预显示
                        ImageLoader imageloader = new ImageLoader.Builder()
                                .setUrl(path)
                                .setLoadType(ImageLoader.LOAD_TYPE.LARGE.ordinal())
                                .setTarget(mIvCard)
                                .build();
                        ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageloader);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传名片图片
     *
     * @param path
     */
    public void uploadImage(String path) {
        // Closes the loading dialog that prepareImage opened, since no upload will follow.
        if (TextUtils.isEmpty(path)) {
            dismissLoadingDialog();
            ToastUtils.show("请重新上传");
            return;
        }
        // The object key is userId, a slash and the current millis, e.g. "42/1700000000000.jpg" in
        // static-bucket.
        com.alibaba.sdk.android.oss.model.PutObjectRequest ossRequest = new com.alibaba.sdk.android.oss.model.PutObjectRequest("static-bucket", userId + "/" + BitmapFileWriter.currentTimeMillisString() + ".jpg", path);
        AnyRTCApplication.getInstance().getOssClient().asyncPutObject(ossRequest, new OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult>() {
            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, com.alibaba.sdk.android.oss.model.PutObjectResult result) {
                String url = AnyRTCApplication.staticBucketUrl + ossRequest.getObjectKey();
                if (url.contains("http://")) {
                    cardFrontUrl = url;
                    // Dialog and toast work is posted to the main thread, since the storage
                    // callback cannot be assumed to run there.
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
            public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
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
     * 名片信息是否被修改
     *
     * @return
     */
    public boolean isInfoChanged() {
        // Returns true on the first differing field. Form text is trimmed first, so a loaded name
        // "Li" against input "Li " counts as unchanged.
        if (!nameCn.equals(mEtName.getText().toString().trim())
                || !company.equals(mEtCompany.getText().toString().trim())
                || !position.equals(mEtJob.getText().toString().trim())
                || !cellphone.equals(mEtPhone.getText().toString().trim())
                || !landCellphone.equals(mEtZuoji.getText().toString().trim())
                || !email.equals(mEtUserEmail.getText().toString().trim())
                || !companyUrl.equals(mEtUrl.getText().toString().trim())
                || !frontUrl.equals(cardFrontUrl)) {
            return true;
        } else
            return false;
    }

    public boolean isEmptyText(String txt) {
        return TextUtils.isEmpty(txt);
    }

    /**
     * 提交名片认证
     */
    public void submitAuth() {
        // Checks run in this order and stop at the first failure, each with its own toast. The
        // landline field is not checked and may be sent empty.
        if (isEmptyText(cardFrontUrl)) {
            ToastUtils.show("请重新上传名片图！");
            return;
        }
        if (isEmptyText(mEtName.getText().toString().trim())) {
            ToastUtils.show("姓名不能为空！");
            return;
        }
        if (isEmptyText(mEtCompany.getText().toString().trim())) {
            ToastUtils.show("公司名称不能为空！");
            return;
        }
        if (isEmptyText(mEtJob.getText().toString().trim())) {
            ToastUtils.show("职位信息不能为空！");
            return;
        }
        if (isEmptyText(mEtPhone.getText().toString().trim())) {
            ToastUtils.show("手机号码不能为空！");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtils.show("手机号格式错误！");
            return;
        }
        if (isEmptyText(mEtUserEmail.getText().toString().trim())) {
            ToastUtils.show("邮箱不能为空！！");
            return;
        }
        if (!PhoneUtils.isEmail(mEtUserEmail.getText().toString().trim())) {
            ToastUtils.show("邮箱格式错误！");
            return;
        }
        if (isEmptyText(mEtUrl.getText().toString().trim())) {
            ToastUtils.show("官网地址不能为空！！");
            return;
        }
        if (!PhoneUtils.isUrl(mEtUrl.getText().toString().trim())) {
            ToastUtils.show("官网地址格式错误！");
            return;
        }
        showLoadingDialogWithMessage("正在提交信息...");
        // Sends the trimmed form values plus cardFrontUrl; a 200 response moves on to refreshing
        // the user's own info.
        Request<CardInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/userCardAuth",
                CardInfo.class);
        request.add("card_name_cn", mEtName.getText().toString().trim());
        request.add("card_cellphone", mEtPhone.getText().toString().trim());
        request.add("card_land_cellphone", mEtZuoji.getText().toString().trim());
        request.add("card_company", mEtCompany.getText().toString().trim());
        request.add("card_company_url", mEtUrl.getText().toString().trim());
        request.add("card_position", mEtJob.getText().toString().trim());
        request.add("card_email", mEtUserEmail.getText().toString().trim());
        request.add("card_front_url", cardFrontUrl);
        RequestExecutor.getInstance().executeWithActivity(this, request,
                new SimpleSubscriber<Response<CardInfo>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<CardInfo> response) {
                        if (response.get().getCode() == 200) {
                            fetchUserInfoAndPost();
                        } else {
                            // A non-200 code is only broadcast as an IntWrapper event; the screen
                            // stays open.
                            EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                        }
                    }
                });

    }

    /**
     * 拉取信息并发送更新界面通知
     */
    @Override
    public void fetchUserInfoAndPost() {
        //获取个人信息
        UserInfoRequest<SelfInfoBean> userInfoRequest = new UserInfoRequest<SelfInfoBean>(AnyRTCApplication.serverUrl + "/users/getUserSelfInfo",
                SelfInfoBean.class);
        // On 200 it posts a Message whose what is the MSG_UPDATA_AUTH ordinal, so listeners
        // refresh, then closes this screen. Any other code is broadcast as an IntWrapper event.
        RequestExecutor.getInstance().executeWithActivity(this, userInfoRequest,
                new SimpleSubscriber<Response<SelfInfoBean>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<SelfInfoBean> response) {
                        dismissLoadingDialog();
                        if (response.get().getCode() == 200) {
                            Message msg = new Message();
                            msg.what = EventType.MSG_UPDATA_AUTH.ordinal();
                            EventBus.getDefault().post(msg);
                            KeyboardUtils.hideKeyboard(activity);
                            close();
                        } else {
                            dismissLoadingDialog();
                            EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                        }

                    }
                });
    }

    /**
     * 修改认证信息
     */
    public void updateAuth() {
        // Same checks as submitAuth, plus a loaded cardInfo, because the request must carry the
        // existing card id.
        if (cardInfo == null) {
            ToastUtils.show("名片信息丢失，请返回重试");
            return;
        }
        if (isEmptyText(cardFrontUrl)) {
            ToastUtils.show("请重新上传名片图！");
            return;
        }
        if (isEmptyText(mEtName.getText().toString().trim())) {
            ToastUtils.show("姓名不能为空！");
            return;
        }
        if (isEmptyText(mEtCompany.getText().toString().trim())) {
            ToastUtils.show("公司名称不能为空！");
            return;
        }
        if (isEmptyText(mEtJob.getText().toString().trim())) {
            ToastUtils.show("职位信息不能为空！");
            return;
        }

        if (isEmptyText(mEtPhone.getText().toString().trim())) {
            ToastUtils.show("手机号码不能为空！");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtils.show("手机号格式错误！");
            return;
        }
        if (isEmptyText(mEtUserEmail.getText().toString().trim())) {
            ToastUtils.show("邮箱不能为空！！");
            return;
        }
        if (!PhoneUtils.isEmail(mEtUserEmail.getText().toString().trim())) {
            ToastUtils.show("邮箱格式错误！");
            return;
        }
        if (isEmptyText(mEtUrl.getText().toString().trim())) {
            ToastUtils.show("官网地址不能为空！！");
            return;
        }
        if (!PhoneUtils.isUrl(mEtUrl.getText().toString().trim())) {
            ToastUtils.show("官网地址格式错误！");
            return;
        }
        showLoadingDialogWithMessage("正在提交信息...");
        Request<CardInfo> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/updateUserCardAuth",
                CardInfo.class);
        request.add("cardid", cardInfo.getCardinfo().getCardid());
        request.add("card_name_cn", mEtName.getText().toString().trim());
        request.add("card_cellphone", mEtPhone.getText().toString().trim());
        request.add("card_land_cellphone", mEtZuoji.getText().toString().trim());
        request.add("card_company", mEtCompany.getText().toString().trim());
        request.add("card_company_url", mEtUrl.getText().toString().trim());
        request.add("card_position", mEtJob.getText().toString().trim());
        request.add("card_email", mEtUserEmail.getText().toString().trim());
        request.add("card_front_url", cardFrontUrl);
        RequestExecutor.getInstance().executeWithActivity(this, request,
                new SimpleSubscriber<Response<CardInfo>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<CardInfo> response) {
                        dismissLoadingDialog();
                        if (response.get().getCode() == 200) {
                            // On success the update message is posted here at once, and
                            // fetchUserInfoAndPost posts it again once its own request returns
                            // 200.
                            fetchUserInfoAndPost();
                            Message msg = new Message();
                            msg.what = EventType.MSG_UPDATA_AUTH.ordinal();
                            EventBus.getDefault().post(msg);
                        } else {
                            EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels compression so its callback cannot start an upload after the activity is
        // destroyed.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Handles the buttons of the unsaved-changes prompt. Submit runs the same validation and
     * request as the commit button, and the prompt closes even if validation fails so the toast
     * shows over the form. Discard closes the screen and drops the edits.
     */
    public class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok://提交审核
                    if (isAuth) {//修改信息
                        updateAuth();
                    } else {//新认证
                        submitAuth();
                    }
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case R.id.tv_cancel://丢弃
                    KeyboardUtils.hideKeyboard(activity);
                    close();
                    break;
            }
        }
    }

    /**
     * Handles the photo-source sheet. Both cancel ids only dismiss it; camera and album launch
     * their picker first, then dismiss the sheet.
     */
    public class PhotoSourceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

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
                default:
                    break;
            }
        }

    }
}
