/*
 * Shows the signed-in user's profile page. On view creation it reads the cached self info from the
 * application's data manager and fills the avatar, name, signature, badges, balance and follow
 * counts; when no info is cached it blocks the screen with a re-login dialog instead. Bus events
 * that arrive on the main thread either repaint the avatar and name at once or set one of three
 * flags. onResume then turns each set flag into a server request for assets, card box or self
 * info, and the success callback of that request rewrites the matching views. Taps on the bound
 * views open the related screens.
 */
package org.lanbenex.qmai.ui.index;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.Card_list_Bean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.account.myAccountBean;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.lanbenex.qmai.ui.me.UserAuth.AuthMainActivity;
import org.lanbenex.qmai.ui.me.myactivity.MyActActivity;
import org.lanbenex.qmai.ui.me.mycard.CardMainActivity;
import org.lanbenex.qmai.ui.me.mydoc.DocListActivity;
import org.lanbenex.qmai.ui.me.myfansfollow.MyFansActivity;
import org.lanbenex.qmai.ui.me.myfansfollow.MyFollowActivity;
import org.lanbenex.qmai.ui.me.mymoney.MyMoneyActivity;
import org.lanbenex.qmai.ui.me.mynotify.NotifyActivity;
import org.lanbenex.qmai.ui.me.myprofile.UserActivity;
import org.lanbenex.qmai.ui.me.mysetting.SettingActivity;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class MeFragment extends AppBaseFragment {

  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_my_watch_num)
  TextView tvMyWatchNum;
  @BindView(R.id.txt_my_fan_num)
  TextView txtMyFanNum;
  @BindView(R.id.rl_act) RelativeLayout rlAct;
  @BindView(R.id.tv_my_money) TextView mTvMyMoney;
  @BindView(R.id.rl_money) RelativeLayout mRlMoney;
  @BindView(R.id.rl_card) RelativeLayout mRlCard;
  @BindView(R.id.rl_doc) RelativeLayout mRlDoc;
  @BindView(R.id.rl_Auth) RelativeLayout mRlAuth;
  @BindView(R.id.rl_top) RelativeLayout mRlTop;
  @BindView(R.id.tv_notify_num) TextView mTvNotifyNum;
  @BindView(R.id.tv_qianming) TextView mTvQianming;
  @BindView(R.id.tv_card_num) TextView mTvCardNum;
  @BindView(R.id.iv_auth) ImageView ivAuth;
  @BindView(R.id.iv_setting) ImageButton ivSetting;
  private Subscription subscription;

  /**
   * The three flags are set by bus events in onEventMainThread and read in onResume, where each
   * true flag starts one reload.
   */
  boolean needAssetRefresh = false;
  boolean needCardRefresh = false;
  boolean needFollowRefresh = false;
  /**
   * Read once in initViews and used by the follow and fan taps. Neither the event handler nor
   * loadSelfInfo writes it, so those taps use the user id cached at view creation.
   */
  private SelfInfoBean selfInfo;

  @Override protected int getLayoutId() {
    return R.layout.fragment_me;
  }

  @Override protected void initViews(View view, Bundle savedInstanceState) {
    selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
    if (selfInfo==null) {//如果为空则提示重新登录
      final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(
          getString(org.lanbenex.qmai.R.string.tixing)).setMessage("获取信息失败！请重新登录")
          .setPositiveButton(getString(org.lanbenex.qmai.R.string.re_login),
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  // Order: log out, finish every activity tracked by the stack, then open the
                  // login screen.
                  AnyRTCApplication.getInstance().logout();
                  ActivityStack.getInstance().finishAllActivities();
                  launchActivity(LoginByPasswordActivity.class);
                }
              })
          .setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              ActivityStack.getInstance().exitApp(context);
            }
          })
          .show();
      // With both cancel paths disabled, the dialog stays until the user picks re-login or exit.
      // The else branch is skipped, so the views keep their layout defaults.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    } else {
      SelfInfoBean.UserinfoEntity info = selfInfo.getUserinfo();
      // A cached bean without a user entry shows a toast and returns, leaving every view at its
      // layout default.
      if (info==null) {
        ToastUtils.show("获取个人信息失败");
        return;
      }

      // The load type is CIRCLE's ordinal, so reordering that enum changes the value passed to the
      // loader.
      ImageLoader loader = new ImageLoader.Builder().setThumbnailUrl(info.getU_icon())
          .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
          .setTarget(ivAvatar)
          .build();
      ImageLoaderHelper.getInstance().loadImage(getActivity(), Glide.with(this), loader);
      tvName.setText(info.getU_nickname());
      mTvQianming.setText(info.getU_signature());
      // Card request badge: 0 hides it, 1 to 99 shows the number, and 100 or more shows "99+". For
      // example, 7 shows "7" and 150 shows "99+". Nothing here makes the badge visible, so a
      // nonzero count relies on the layout's initial visibility.
      if (info.getCard_request_number()==0) {
        mTvCardNum.setVisibility(View.GONE);
      } else if (info.getCard_request_number() < 100) {
        mTvCardNum.setText(info.getCard_request_number() + "");
      } else {
        mTvCardNum.setText("99+");
      }

      mTvMyMoney.setText(MoneyFormatter.format(info.getU_asset()) + "元");
      // The notification badge uses the sum of the buy, live and system counts with the same
      // thresholds. For example, 40 + 50 + 20 = 110 shows "99+", 3 + 0 + 2 = 5 shows "5", and 0
      // hides it.
      if (info.getBuy_notify_number() + info.getLive_notify_number()+info.getSystem_notify_number()
          ==0) {
        mTvNotifyNum.setVisibility(View.GONE);
      } else if (info.getBuy_notify_number() + info.getLive_notify_number() + info
          .getSystem_notify_number()< 100) {
        mTvNotifyNum.setText(
            (info.getBuy_notify_number() + info.getLive_notify_number()+ info
                .getSystem_notify_number())
                + "");
      } else {
        mTvNotifyNum.setText("99+");
      }
      // A follower count of 0 makes the code fetch fresh info through loadSelfInfo instead of
      // writing zeros. That callback then fills both counts along with the avatar, name and
      // balance.
      if(info.getFollower_number()==0){
        loadSelfInfo();
      } else {
        tvMyWatchNum.setText(info.getFollowing_number() + "");
        txtMyFanNum.setText(info.getFollower_number() + "");
      }
      // The badge appears only for auth state 3. Auth type 0 picks the personal image and any
      // other type the company image; for every other state the view keeps its layout visibility.
      if (info.getU_auth_state()==3) {
        ivAuth.setVisibility(View.VISIBLE);
        if (info.getU_auth_type()==0) {
          ivAuth.setImageResource(R.drawable.img_persion_auth);
        } else {
          ivAuth.setImageResource(R.drawable.img_company_auth);
        }
      }
    }
  }

  @Override public void onEventMainThread(Message msg) {
    // msg.what must be a valid EventType ordinal; any other value throws
    // ArrayIndexOutOfBoundsException before the switch runs.
    switch (EventType.values()[msg.what]) {
      case MSG_RECHARGE_SUCCESS:
        needAssetRefresh = true;
        break;
      case MSG_USER_INFO_UPDATA://刷新头像
        // This local variable shadows the selfInfo field, so the field keeps the value read in
        // initViews.
        SelfInfoBean selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();
        if (selfInfo!=null) {
          SelfInfoBean.UserinfoEntity info = selfInfo.getUserinfo();
          if (info!=null) {
            ImageLoader loader = new ImageLoader.Builder().setThumbnailUrl(info.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(ivAvatar)
                .build();
            ImageLoaderHelper.getInstance().loadImage(getActivity(), requestManager, loader);
            tvName.setText(info.getU_nickname());
          }
        }
        break;
      case MSG_UPDATE_CARD_REQUEST:
        needCardRefresh = true;
        break;
      case MSG_FOLLOW_UNFOLLOW_SUCCESS://重新获取粉丝账户
        needFollowRefresh = true;
        break;
      default:
        break;
    }
  }

  /**
   * Fetches the asset record. A 200 body rewrites only the balance text, with "元" appended. Any
   * other code is posted on the default EventBus wrapped in an IntWrapper, and the views stay
   * unchanged.
   */
  public void loadUserAsset() {
    GsonRequest<myAccountBean> request = new GsonRequest<>(
        AnyRTCApplication.serverUrl + "/users/getUserAsset", myAccountBean.class);
    RequestExecutor.getInstance()
        .executeWithFragment(this, request, new SimpleSubscriber<Response<myAccountBean>>() {

          @Override public void onError(Throwable e) {
            super.onError(e);
          }

          @Override public void onSuccess(Response<myAccountBean> result) {
            if (result.get().getCode() == 200) {
              myAccountBean assetInfo = result.get();
              mTvMyMoney.setText(
                  MoneyFormatter.format(assetInfo.getAssetInfo().getU_asset()) + "元");
            } else {
              EventBus.getDefault().post(new IntWrapper(result.get().getCode()));
            }
          }
        });
  }

  /**
   * Requests the card box with order_type 0 and applies the same 0, 1–99 and 99+ rule as
   * initViews. Unlike initViews, it also sets the badge visible for nonzero counts, so a badge
   * hidden at creation reappears; for example, 250 shows "99+". Non-200 codes go to the EventBus
   * as in loadUserAsset.
   */
  public void loadCardBox() {
    Request request = new GsonRequest<>(
        AnyRTCApplication.serverUrl + "/users/getUserCardBoxInfo", Card_list_Bean.class);
    request.add("order_type", 0);
    RequestExecutor.getInstance()
        .executeWithFragment(this, request, new SimpleSubscriber<Response<Card_list_Bean>>() {

          @Override public void onError(Throwable e) {
            super.onError(e);
          }

          @Override public void onSuccess(Response<Card_list_Bean> result) {
            if (result.get().getCode() == 200) {
              Card_list_Bean.CardboxEntity cardbox = result.get().getCardbox();
              if (cardbox.getCard_request_size()==0) {
                mTvCardNum.setVisibility(View.GONE);
              } else if (cardbox.getCard_request_size() < 100) {
                mTvCardNum.setVisibility(View.VISIBLE);
                mTvCardNum.setText(cardbox.getCard_request_size() + "");
              } else {
                mTvCardNum.setVisibility(View.VISIBLE);
                mTvCardNum.setText("99+");
              }
            } else {
              EventBus.getDefault().post(new IntWrapper(result.get().getCode()));
            }
          }
        });
  }
  /**
   * Fetches the full self info. On code 200 it redraws the avatar, the fan and follow counts, the
   * name and the balance. Other codes are dropped without a message, the badges are not touched,
   * and the result is not stored in the selfInfo field.
   */
  public void loadSelfInfo() {
    UserInfoRequest<SelfInfoBean> request =
        new UserInfoRequest<>(AnyRTCApplication.serverUrl + "/users/getUserSelfInfo", SelfInfoBean.class);
    RequestExecutor.getInstance()
        .executeWithFragment(this, request, new SimpleSubscriber<Response<SelfInfoBean>>() {
          @Override public void onError(Throwable e) {
            super.onError(e);
          }

          @Override public void onSuccess(Response<SelfInfoBean> result) {
            if (result.get().getCode() == 200) {
              // Any exception while filling the views shows a failure toast. Views set before the
              // failing line keep their new values.
              try {
                ImageLoader loader = new ImageLoader.Builder().setThumbnailUrl(result.get().getUserinfo().getU_icon())
                    .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                    .setTarget(ivAvatar)
                    .build();
                ImageLoaderHelper.getInstance().loadImage(getActivity(), requestManager, loader);
                txtMyFanNum.setText("" + result.get().getUserinfo().getFollower_number());
                tvMyWatchNum.setText("" + result.get().getUserinfo().getFollowing_number());
                tvName.setText(result.get().getUserinfo().getU_nickname());
                mTvMyMoney.setText(
                    MoneyFormatter.format(result.get().getUserinfo().getU_asset()) + "元");
              } catch (Exception e) {
                ToastUtils.show("获取个人信息失败");
              }
            }
          }
        });
  }

  /**
   * After super.onResume, each set flag starts its own request, so up to three requests can be
   * running at once. Each request updates a different group of views when it succeeds.
   */
  @Override public void onResume() {
    super.onResume();
    if (needAssetRefresh) loadUserAsset();
    if (needCardRefresh) loadCardBox();
    if (needFollowRefresh) loadSelfInfo();//重新获取
  }

  @OnClick({
      R.id.tv_name, R.id.fl_message, R.id.ll_fans, R.id.iv_setting, R.id.iv_avatar, R.id.ll_watcher,
      R.id.rl_money, R.id.rl_act, R.id.rl_card, R.id.rl_doc, R.id.rl_Auth
  }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_name://个人中心
      case R.id.iv_avatar:
        launchActivity(UserActivity.class);
        break;
      case R.id.iv_setting:
        launchActivity(SettingActivity.class);
        break;
      case R.id.ll_watcher:
          // The follow and fan screens need the user id from the cached selfInfo. Without it a
          // toast is shown and nothing is launched.
          if (selfInfo == null || selfInfo.getUserinfo() == null) {
            ToastUtils.show("获取个人信息失败");
            break;
          }
          launchActivityWithStringExtra(MyFollowActivity.class, "userid",selfInfo.getUserinfo().getUserid());
        break;
      case R.id.ll_fans:
        if (selfInfo == null || selfInfo.getUserinfo() == null) {
          ToastUtils.show("获取个人信息失败");
          break;
        }
        launchActivityWithStringExtra(MyFansActivity.class, "userid",selfInfo.getUserinfo().getUserid());
        break;
      case R.id.rl_money:
        launchActivity(MyMoneyActivity.class);
        break;
      case R.id.fl_message:
        launchActivity(NotifyActivity.class);
        break;
      case R.id.rl_card:
        launchActivity(CardMainActivity.class);
        break;
      case R.id.rl_doc:
        launchActivity(DocListActivity.class);
        break;
      case R.id.rl_Auth:
        launchActivity(AuthMainActivity.class);
        break;
      case R.id.rl_act:
        launchActivity(MyActActivity.class);
        break;
      default:
        break;
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (subscription!=null) {
      if (subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
    }
  }
}
