/*
 * Shows another user's profile page and lets the viewer follow them, hand over a business card,
 * share the page or open the user's activities. On creation it reads the target id from the
 * intent's "userid" extra, then requests the user summary and the activity list; the summary fills
 * the header, card, follow and exchange views and builds the share data. Follow and card actions
 * go through UserCardPresenter, which reports back through the UserCardView callbacks at the end
 * of the class, and these keep isFollowed and both button copies in step. An AppBarLayout offset
 * listener drives the collapsing header, and pull-to-refresh reloads only the activity list.
 */
package org.lanbenex.qmai.ui.me.userindex;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.UserIndexActListBean;
import org.lanbenex.qmai.model.UserSummaryInfo;
import org.lanbenex.qmai.ui.live.usercard.UserCardPresenter;
import org.lanbenex.qmai.ui.me.myfansfollow.MyFansActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.lanbenex.qmai.ui.widget.dialog.ImageDialog;
import org.lanbenex.qmai.ui.widget.dialog.VShareDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息
 */
public class UserInfoActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, UserCardPresenter.UserCardView {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.btn_follow)
    ImageButton btnFollow;
    @BindView(R.id.iv_had_change)
    ImageView ivHadChange;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_history_activity)
    RecyclerView rvHistoryActivity;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_had_change_toolbar)
    ImageView ivHadChangeToolbar;

    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.iv_layout)
    RelativeLayout mCardView;
    @BindView(R.id.card_back)
    ImageView mCardBack;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.send_card_center)
    TextView mBtnSendCard;
    @BindView(R.id.send_card_toolbar)
    TextView mSendCardToolbar;
    @BindView(R.id.btn_follow_toolbar)
    ImageButton mBtnFollowToolbar;

    @BindView(R.id.card_icon)
    ImageView mCardIcon;
    @BindView(R.id.title_card)
    TextView mCardTitle;
    @BindView(R.id.ll_center)
    LinearLayout mLlCenter;
    @BindView(R.id.tv_auth)
    ImageView mTvAuth;
    @BindView(R.id.tv_auth_small)
    ImageView mTvAuthtool;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.ll_is_auth)
    LinearLayout mLlIsAuth;
    @BindView(R.id.ll_tool_right)
    LinearLayout mToolbarRightBtn;
    @BindView(R.id.tv_qianming)
    TextView mTvQianming;
    @BindView(R.id.ll_qianming)
    LinearLayout mLlQianming;
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Holds the activity list as one flat sequence: live items first, then preview items, then
     * replays, as built in loadUserActivities; onItemChildClick indexes into this same sequence.
     */
    HistoryActivityAdapter adapter;
    /**
     * 被查看人的id
     */
    String targetUserId = ""; //被查看人的id

    /**
     * 第一次请求接口获取到的用户信息
     */
    private UserSummaryInfo userSummary;
    /**
     * 自己的信息
     */
    private SelfInfoBean.UserinfoEntity selfUserInfo;
    /**
     * Item of the last child click, set in onItemChildClick before its state is inspected.
     */
    ActivityList_history selectedActivity;
    private UserCardPresenter cardPresenter;
    /**
     * Set from the summary in fillUserInfo and by setFollowing; both follow buttons read it to
     * choose between the unfollow call (action 1) and the follow call (action 2).
     */
    private boolean isFollowed;

    private int toolbarMode = 1;        //0过渡中, 1展开, 2折叠

    private VShareDialog shareDialog;
    /**
     * Stays null until a summary with code 200 arrives, so the share click does nothing before
     * then.
     */
    private ShareHelper.ShareContent shareInfo;
    private String shareImageUrl = "";
    /**
     * True only when the target id equals the viewer's own user id; both card buttons check it and
     * refuse to send a card to oneself.
     */
    private boolean isSelf = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base onCreate runs; this
        // screen drives ImmersionBar itself in setStatusBarMargin and in the app bar offset
        // listener.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Ignores taps until a summary with user info has loaded. Performs the same follow or
        // unfollow logic as the btn_follow_toolbar case in onClick.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userSummary == null || userSummary.getUserinfo() == null) {
                    return;
                }
                if (isFollowed) {
                    cardPresenter.followOrUnfollow(userSummary.getUserinfo().getUserid(), "/users/unfollowUser", 1);
                } else {
                    cardPresenter.followOrUnfollow(userSummary.getUserinfo().getUserid(), "/users/followUser", 2);
                }
            }
        });

        // The viewer's own info, read once here; it is later used for the isSelf check and for the
        // card-authentication check in the card buttons.
        selfUserInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();

        // The presenter receives this activity as its view, so its results come back through
        // setFollowing, onExchangeSuccess, onExchangeDenied and onRequestProcessed.
        cardPresenter = new UserCardPresenter(this);
        adapter = new HistoryActivityAdapter(context, requestManager);
        adapter.setOnItemChildClickListener(this);

        swipeLayout.setOnRefreshListener(this);
        rvHistoryActivity.setLayoutManager(new LinearLayoutManager(context));
        rvHistoryActivity.setAdapter(adapter);
        // The empty layout is attached to the RecyclerView's parent and appears whenever the
        // adapter's data is empty, for example after a refresh that returns no lists.
        adapter.setEmptyView(R.layout.empty_act_data, (ViewGroup) rvHistoryActivity.getParent());

        targetUserId = getIntent().getStringExtra("userid");
        // Both requests start only when the extra is non-empty, and they run independently. The
        // summary may therefore fill the header before or after the list arrives.
        if (!TextUtils.isEmpty(targetUserId)) {
            loadUserSummary(targetUserId);
            loadUserActivities();
            if (targetUserId.equals(selfUserInfo.getUserid())) {
                isSelf = true;
            }
        }

        // Applies the status bar insets before the offset listener starts restyling the bars.
        setStatusBarMargin();

        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and negative while it
                // collapses. Refresh is allowed only at the top, so a downward swipe mid-scroll
                // moves the app bar instead of triggering a reload.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
                // Fraction collapsed, from 0 (expanded) to 1 (collapsed). For example, an offset
                // of -150 with a total scroll range of 600 gives 150 / 600 = 0.25. Both operands
                // are floats, so the result is not truncated to 0.
                float percent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                Log.d("aaaa", percent + "");
                if (mLlCenter != null) {
                    mLlCenter.setAlpha(percent);
                    // Only the exact ends pick modes 1 and 2 at full alpha. Any value in between
                    // uses mode 0 with alpha equal to percent, so at 0.25 the back and share icons
                    // and the centred title are all drawn at 25% opacity. Dark status bar text is
                    // used only when fully collapsed.
                    if (percent == 0) {
                        ImmersionBar.with(activity)
                                .statusBarDarkFont(false).init();
                        updateToolbarStyle(1.0f, 1);
                    } else if (percent == 1.0f) {
                        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
                        updateToolbarStyle(1.0f, 2);
                    } else {
                        ImmersionBar.with(activity)
                                .statusBarDarkFont(false).init();
                        updateToolbarStyle(percent, 0);
                    }
                    // Runs for every offset, after the mode-specific init, so the status bar fades
                    // toward white in proportion to the collapse.
                    ImmersionBar.with(activity)
                            .statusBarColorTransform(R.color.white).barAlpha(percent)
                            .init();
                }
            }
        });

    }

    /**
     * mode is stored as toolbarMode with the same meaning: 0 in transition, 1 expanded, 2
     * collapsed. Modes 0 and 1 style the toolbar the same way. Any other value changes only the
     * alpha and toolbarMode.
     */
    public void updateToolbarStyle(float percent, int mode) {
        toolbarMode = mode;
        mCardBack.setAlpha(percent);
        mIvShare.setAlpha(percent);
        mCardBack.setAlpha(percent);
        // toolbarMode and the alpha are written first, so an unknown mode still records its value
        // and fades the icons while leaving images and visibility unchanged.
        switch (mode) {
            case 0:
                mCardBack.setImageResource(R.drawable.back_white);
                mIvShare.setVisibility(View.VISIBLE);
                mToolbarRightBtn.setVisibility(View.GONE);
                break;
            case 1:
                mCardBack.setImageResource(R.drawable.back_white);
                mIvShare.setVisibility(View.VISIBLE);
                mToolbarRightBtn.setVisibility(View.GONE);
                break;
            // When collapsed, the dark back icon replaces the white one, share is hidden, and the
            // toolbar's own follow and card buttons in mToolbarRightBtn are shown.
            case 2:
                mCardBack.setImageResource(R.drawable.img_btn_back);
                mIvShare.setVisibility(View.GONE);
                mToolbarRightBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Pushes the title bar and the toolbar down by the status bar height, so they sit below a
     * status bar that the page draws under. Both views must have
     * CollapsingToolbarLayout.LayoutParams, because the casts below throw otherwise.
     */
    private void setStatusBarMargin() {
        ImmersionBar.with(this).init();

        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mTitle.getLayoutParams();
        lp.topMargin = statusBarHeight;
        mTitle.setLayoutParams(lp);
        CollapsingToolbarLayout.LayoutParams lp2 = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        lp2.topMargin = statusBarHeight;
        mToolbar.setLayoutParams(lp2);
    }

    /**
     * Requests the profile of the given user. A response code other than 200 is posted on EventBus
     * as an IntWrapper for whatever subscriber handles server codes. Only a 200 response fills the
     * views and builds the share data.
     */
    public void loadUserSummary(String target_userid) {
        Request<UserSummaryInfo> userSummaryRequest =
                new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSummaryInfo",
                        UserSummaryInfo.class);
        userSummaryRequest.add("target_userid", target_userid);

        RequestExecutor.getInstance().executeWithActivity(this, userSummaryRequest, new SimpleSubscriber<Response<UserSummaryInfo>>() {
            @Override
            public void onSuccess(Response<UserSummaryInfo> userSummaryInfoResponse) {
                userSummary = userSummaryInfoResponse.get();
                if (userSummary.getCode() != 200) {
                    EventBus.getDefault().post(new IntWrapper(userSummary.getCode()));
                } else {
                    fillUserInfo(userSummary);

                    //构建分享数据
                    buildShareInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * The share URL field carries only the user id as a string, the title is the nickname plus a
     * fixed suffix, and the text is the signature. The image is the thumbnail URL of the avatar,
     * which is also kept in shareImageUrl.
     */
    private void buildShareInfo() {
        if (userSummary != null) {
            UserSummaryInfo.UserinfoEntity userInfo=userSummary.getUserinfo();
            shareImageUrl = buildThumbnailUrl(userInfo.getU_icon());
            shareInfo = new ShareHelper.ShareContent.Builder()
                    .setTitle(userInfo.getU_nickname() + "的个人主页")
                    .setText(userInfo.getU_signature())
                    .setLive(false)
                    .setUrl(userInfo.getUserid()+"")
                    .setImageUrl(shareImageUrl)
                    .build();
        }
    }

    //填充界面信息
    private void fillUserInfo(UserSummaryInfo userSummaryInfo) {
        // The same avatar is loaded twice with a circle crop and a placeholder: once into the
        // large header icon and once into the small icon shown in the collapsed card.
        UserSummaryInfo.UserinfoEntity userInfo = userSummaryInfo.getUserinfo();
        //加载头像信息
        ImageLoader headImageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(userInfo.getU_icon())
                .setPlaceholder(R.drawable.icon_photo)
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(ivIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, headImageLoader);
        ImageLoader cardHeadImageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(userInfo.getU_icon())
                .setPlaceholder(R.drawable.icon_photo)
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(mCardIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, cardHeadImageLoader);

        // The follow button is made visible only when viewing someone else. The own id is read
        // fresh from the data manager here rather than taken from selfUserInfo.
        if (!targetUserId.equals(AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getUserid())) {
            btnFollow.setVisibility(View.VISIBLE);
        }
        tvName.setText(userInfo.getU_nickname());
        mCardTitle.setText(userInfo.getU_nickname());
        // Default job line of company and position; overwritten below when the card is
        // authenticated.
        mTvJob.setText(userInfo.getU_company() + " " + userInfo.getU_position());
        if (!TextUtils.isEmpty(userInfo.getU_signature())) {
            mTvQianming.setVisibility(View.VISIBLE);
            mTvQianming.setText(userInfo.getU_signature());
        }
        tvFansNum.setText("粉丝 " + userInfo.getFollower_number());
        tvFollowNum.setText("活动 " + userInfo.getActivity_number());
        isFollowed = userInfo.isIs_follower();

        //是否已认证
        if (userInfo.getU_auth_state() == 3) {
            mTvAuth.setVisibility(View.VISIBLE);
            mTvAuthtool.setVisibility(View.VISIBLE);
            if (userInfo.getU_auth_type() == 0) {
                mTvAuthtool.setBackgroundResource(R.drawable.img_persion_small);
                mTvAuth.setImageResource(R.drawable.img_persion_auth);
            } else {
                mTvAuthtool.setBackgroundResource(R.drawable.img_company_small);
                mTvAuth.setImageResource(R.drawable.img_company_auth);
            }
        }
        //是否有签名
        if (!TextUtils.isEmpty(userInfo.getU_signature())) {
            mLlQianming.setVisibility(View.VISIBLE);
            mTvQianming.setText(userInfo.getU_signature());
        }
        //是否已认证名片
        if (userInfo.getU_card_auth() == 1) {
            mLlIsAuth.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.getCard_company())) {
                mTvCompany.setVisibility(View.GONE);
            } else {
                mTvCompany.setText(userInfo.getCard_company());
            }
            if (TextUtils.isEmpty(userInfo.getCard_position())) {
                mTvJob.setVisibility(View.GONE);
            } else {
                mTvJob.setText(userInfo.getCard_position());
            }
        }


        //是否已经换过名片
        if (userInfo.getIs_exchange() == 1) {
            ivHadChange.setVisibility(View.VISIBLE);
            ivHadChange.setClickable(false);
            ivHadChangeToolbar.setVisibility(View.VISIBLE);
            mBtnSendCard.setVisibility(View.INVISIBLE);
            ivHadChangeToolbar.setClickable(false);
            mSendCardToolbar.setVisibility(View.GONE);
        } else if (userInfo.getIs_exchange() == 0) {
            mBtnSendCard.setText("已递名片");
            mBtnSendCard.setSelected(true);
            mBtnSendCard.setClickable(false);
            mBtnSendCard.setBackgroundResource(0);
            mSendCardToolbar.setText("已递名片");
            mSendCardToolbar.setSelected(true);
            mSendCardToolbar.setClickable(false);
            mSendCardToolbar.setBackgroundResource(0);
        } else {
            mBtnSendCard.setSelected(false);
            mBtnSendCard.setClickable(true);
            mBtnSendCard.setText("递名片");
            mBtnSendCard.setBackgroundResource(R.drawable.img_send_card_small);
            mSendCardToolbar.setSelected(false);
            mSendCardToolbar.setClickable(true);
            mSendCardToolbar.setText("递名片");
            mSendCardToolbar.setBackgroundResource(R.drawable.img_send_card_small);
        }
        // 是否已关注
        if (isFollowed) {
            btnFollow.setSelected(true);
            mBtnFollowToolbar.setSelected(true);
        } else {
            btnFollow.setSelected(false);
            mBtnFollowToolbar.setSelected(false);
        }
    }


    @Override
    public void onRefresh() {
        // Only the activity list is reloaded; the profile header keeps its last values.
        loadUserActivities();
    }

    @Override
    @OnClick({R.id.iv_icon, R.id.ll_fans, R.id.btn_send_card, R.id.card_back, R.id.iv_share, R.id.btn_follow_toolbar, R.id.send_card_toolbar})
    public void onClick(View v) {
        // Clicks on btn_follow are handled by the listener set in initData, not here. Every branch
        // except back and share needs a loaded summary.
        switch (v.getId()) {
            case R.id.iv_share:
                if (shareInfo == null) {
                    return;
                }
                // A new dialog is built on each tap from the prebuilt shareInfo. Only success
                // shows feedback; cancel and failure are silent.
                shareDialog = new VShareDialog(activity)
                        .setShareData(shareInfo)
                        .setShareCallback(new ShareHelper.ShareCallback() {
                            @Override
                            public void onSuccess(int mode) {
                                ToastUtils.show("分享成功");
                            }

                            @Override
                            public void onCancelled() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        })
                        .showShareDialog();
                break;
            case R.id.iv_icon:
                if (userSummary == null) {
                    return;
                }
                // Opens the avatar at its thumbnail URL in an image dialog.
                new ImageDialog(context, buildThumbnailUrl(userSummary.getUserinfo().getU_icon()), requestManager, true)
                        .show();
                break;
            // Sending a card needs a loaded summary, known own info, and a target other than
            // oneself. If the viewer's card is authenticated (1), an is_other_exchange of 0
            // accepts the pending request by its exchange id with action 1, and any other value
            // starts a new exchange with the target. An unauthenticated viewer gets the business
            // card dialog instead. The btn_send_card case below repeats this path.
            case R.id.send_card_toolbar:
                if (userSummary == null) {
                    return;
                }

                if (selfUserInfo == null) {
                    return;
                }

                if (isSelf) {
                    ToastUtils.show("不可以给自己递名片");
                    return;
                }

                if (selfUserInfo.getU_card_auth() == 1) {
                    if (userSummary.getUserinfo().getIs_other_exchange() == 0) {
                        cardPresenter.processExchangeCardRequest(userSummary.getUserinfo().getExchangeid(), 1);
                    } else {
                        cardPresenter.exchangeUserCard(userSummary.getUserinfo().getUserid(), "", 0, 1);
                    }
                } else {
                    showBusinessCardDialog();
                }
                break;
            case R.id.btn_send_card:
                if (userSummary == null) {
                    return;
                }

                if (selfUserInfo == null) {
                    return;
                }

                if (isSelf) {
                    ToastUtils.show("不可以给自己递名片");
                    return;
                }

                if (selfUserInfo.getU_card_auth() == 1) {
                    if (userSummary.getUserinfo().getIs_other_exchange() == 0) {
                        cardPresenter.processExchangeCardRequest(userSummary.getUserinfo().getExchangeid(), 1);
                    } else {
                        cardPresenter.exchangeUserCard(userSummary.getUserinfo().getUserid(), "", 0, 1);
                    }
                } else {
                    showBusinessCardDialog();
                }
                break;

            case R.id.ll_fans:
                if (userSummary == null) {
                    return;
                }
                // Opens the fan list of the viewed user, not of the viewer.
                launchActivityWithStringExtra(MyFansActivity.class, "userid", userSummary.getUserinfo().getUserid());
                break;
            // Back arrow in the header closes the screen.
            case R.id.card_back:
                this.close();
                break;
            case R.id.btn_follow_toolbar:
                if (userSummary == null || userSummary.getUserinfo() == null) {
                    return;
                }
                if (isFollowed) {
                    cardPresenter.followOrUnfollow(userSummary.getUserinfo().getUserid(), "/users/unfollowUser", 1);
                } else {
                    cardPresenter.followOrUnfollow(userSummary.getUserinfo().getUserid(), "/users/followUser", 2);
                }
                break;
        }
    }

    /**
     * Fetches only the first page of 20 items; there is no paging.
     */
    public void loadUserActivities() {
        Request<UserIndexActListBean> userIndexActListBeanRequest =
                new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/getOtherUserActivityList",
                        UserIndexActListBean.class);
        userIndexActListBeanRequest.add("target_userid", targetUserId);
        userIndexActListBeanRequest.add("page_num", 1);
        userIndexActListBeanRequest.add("page_size", 20);

        RequestExecutor.getInstance().executeWithActivity(this, userIndexActListBeanRequest, new SimpleSubscriber<Response<UserIndexActListBean>>() {
            @Override
            public void onSuccess(Response<UserIndexActListBean> userIndexActListBeanResponse) {
                // The spinner is stopped on both success and error, so a failed refresh does not
                // leave it running.
                swipeLayout.setRefreshing(false);
                if (userIndexActListBeanResponse.get().getCode() != 200) {
                    EventBus.getDefault().post(new IntWrapper(userIndexActListBeanResponse.get().getCode()));
                } else {
                    // Clears and redraws first, so old rows disappear even when all three lists
                    // come back empty. If there is no live list, setNewData is skipped and the
                    // later addData calls append to the already cleared list.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    List<ActivityList_history> liveActList = userIndexActListBeanResponse.get().getLivinglist();
                    List<ActivityList_history> preActList = userIndexActListBeanResponse.get().getPrelivinglist();
                    List<ActivityList_history> history = userIndexActListBeanResponse.get().getReplaylist();
                    // Only the first item of each non-empty group is marked: 0 for live, 1 for
                    // preview, 3 for replay. The fl_other click later passes this marker to
                    // MoreActivity as "type".
                    if (liveActList != null && liveActList.size() > 0) {
                        liveActList.get(0).setA_state_in_userindex(0);
                        adapter.setNewData(liveActList);
                    }

                    if (preActList != null && preActList.size() > 0) {
                        preActList.get(0).setA_state_in_userindex(1);
                        adapter.addData(preActList);
                    }

                    if (history != null && history.size() > 0) {
                        history.get(0).setA_state_in_userindex(3);
                        adapter.addData(history);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("请检查网络");
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads the item from this.adapter, not from the adapter parameter. A null item, for example a
     * position with no data, ends the handling.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedActivity = (ActivityList_history) this.adapter.getItem(position);
        if (selectedActivity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_main:
                // Branches on the activity's own state, not on the group marker. 0 joins a live
                // activity, 1 opens the preview for its owner and activity id, 2 and 4 only show a
                // toast, 3 opens playback, and any other value reports the activity as invalid.
                int state = ((ActivityList_history) this.adapter.getItem(position)).getA_state();
                switch (state) {
                    case 0:
                        // 直播
                        startGuestLive("" + selectedActivity.getActivityid());
                        break;
                    case 1:
                        String currentUserId = selectedActivity.getA_userid();
                        String activityId2 = "" + selectedActivity.getActivityid();
                        Bundle predictBundle = new Bundle();
                        predictBundle.putString("userid", currentUserId);
                        predictBundle.putString("activityid", activityId2);
                        startPredicting(predictBundle);
                        break;
                    case 2:
                        ToastUtils.show("录像上传中");
                        break;
                    case 3:
                        int activityId = selectedActivity.getActivityid();
                        launchActivityWithStringExtra(VideoPlayActivity.class, "activityid", activityId + "");
                        break;
                    case 4:
                        ToastUtils.show("活动已关闭");
                        break;
                    default:
                        ToastUtils.show("活动已失效");
                        break;
                }
                break;
            // Opens the full list for this group, passing the item owner's id and the item's group
            // marker.
            case R.id.fl_other:
                Bundle bundle = new Bundle();
                bundle.putString("userid", selectedActivity.getA_userid());
                bundle.putInt("type", selectedActivity.getA_state_in_userindex());
                launchActivityWithBundle(MoreActivity.class, bundle);
                break;
        }
    }

    /**
     * Presenter callback after a follow or unfollow completes. It updates the flag and both
     * buttons, then posts a Message whose what is the MSG_FOLLOW_UNFOLLOW_SUCCESS ordinal, so
     * other EventBus subscribers can react to the change.
     */
    @Override
    public void setFollowing(boolean isFollowed) {
        if (!isFollowed) {
            this.isFollowed = false;
            btnFollow.setSelected(false);
            mBtnFollowToolbar.setSelected(false);
        } else {
            this.isFollowed = true;
            btnFollow.setSelected(true);
            mBtnFollowToolbar.setSelected(true);
        }

        //发送关注状态已改变的消息
        Message message = new Message();
        message.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
        EventBus.getDefault().post(message);
    }

    @Override
    public void onExchangeSuccess() {
        ToastUtils.show("名片已递出！");
        mBtnSendCard.setText("已递名片");
        mBtnSendCard.setSelected(true);
        mBtnSendCard.setClickable(false);

        mBtnSendCard.setBackgroundResource(0);
        mSendCardToolbar.setText("已递名片");
        mSendCardToolbar.setSelected(true);
        mSendCardToolbar.setClickable(false);
        mSendCardToolbar.setBackgroundResource(0);
    }

    @Override
    public void onExchangeDenied() {
        cardPresenter.processExchangeCardRequest(userSummary.getUserinfo().getExchangeid(), 1);
    }

    @Override
    public void onRequestProcessed() {
        ToastUtils.show("名片已递出！");
        ivHadChange.setVisibility(View.VISIBLE);
        ivHadChange.setClickable(false);
        ivHadChangeToolbar.setVisibility(View.VISIBLE);
        mBtnSendCard.setVisibility(View.INVISIBLE);
        ivHadChangeToolbar.setClickable(false);
        mSendCardToolbar.setVisibility(View.GONE);
    }
}
