/*
 * Shows the user's real-name and card authentication status, taken from the self info cached in
 * the application's data manager. It sends taps on the two rows to the next screen that fits the
 * current states. userInfo is read in initData and read again in onResume, but only after an
 * MSG_UPDATA_AUTH event has set hasUpdated. Click routing uses whatever userInfo was last read and
 * does nothing while it is null.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.UserInfoRequest;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;

public class AuthMainActivity extends AppBaseActivity {

	@BindView(R.id.iv_user_icon)
	ImageView mIvUserIcon;
	@BindView(R.id.tv_user_name)
	TextView mTvUserName;
	@BindView(R.id.ll_user_auth)
	LinearLayout mLlUserAuth;
	@BindView(R.id.iv_user_card)
	ImageView mIvUserCard;
	@BindView(R.id.tv_is_Ok)
	TextView mTvIsOk;
	@BindView(R.id.ll_card_auth)
	LinearLayout mLlCardAuth;
	@BindView(R.id.iv_top_back)
	ImageView ivTopBack;
	@BindView(R.id.tv_top_title)
	TextView tvTopTitle;
	/**
	 * Last user info read from the cache; null when the lookup failed.
	 */
	private SelfInfoBean.UserinfoEntity userInfo;
	/**
	 * Set only by the event handler and never cleared here, so once one update event arrives,
	 * every later onResume reads the cache again.
	 */
	boolean hasUpdated = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_auth_main;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// This reads only the in-memory cache; no network request is made here.
		userInfo = onExchangeSuccess();
		tvTopTitle.setText("认证中心");
		ivTopBack.setVisibility(View.VISIBLE);
		// With no cached info, the screen shows a toast, starts a self-info request with this
		// activity, and then closes.
		if (userInfo==null){
			ToastUtils.show("获取个人信息失败，请重试");
			fetchUserInfo();
			close();
		}else{
			// Only auth state 3 makes the ID name visible; other states leave the name view as the
			// layout sets it.
			if (userInfo.getU_auth_state()==3){
				mTvUserName.setVisibility(View.VISIBLE);
				mTvUserName.setText(userInfo.getU_id_name());
			}
			// A card-auth value of exactly 1 shows "已认证"; any other value shows "未认证".
			if (userInfo.getU_card_auth()==1){
				mTvIsOk.setText("已认证");
			}else{
				mTvIsOk.setText("未认证");

			}
		}
	}

	/**
	 * Repeats the display logic of initData. A null read leaves the views as they were, and does
	 * not close the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        if (hasUpdated){
			userInfo = onExchangeSuccess();
			if (userInfo!=null){
				if (userInfo.getU_auth_state()==3){
					mTvUserName.setVisibility(View.VISIBLE);
					mTvUserName.setText(userInfo.getU_id_name());
				}
				if (userInfo.getU_card_auth()==1){
					mTvIsOk.setText("已认证");
				}else{
					mTvIsOk.setText("未认证");

				}
			}
		}
	}

	/**
	 * Any exception in this call chain, for example a null self info, becomes a null return, so
	 * callers only need to check for null.
	 */
	public SelfInfoBean.UserinfoEntity onExchangeSuccess(){
		try{
			return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
		}catch (Exception e){
			return null;
		}
	}
	public void fetchUserInfo(){
		// The endpoint is the application's serverUrl with the self-info path appended.
		UserInfoRequest<SelfInfoBean> request = new UserInfoRequest<>(AnyRTCApplication.serverUrl+"/users/getUserSelfInfo",SelfInfoBean.class);
		RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<SelfInfoBean>>(){
			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onSuccess(Response<SelfInfoBean> sessionResponse) {
				// The result code is read but not acted upon.
				sessionResponse.get().getCode();
			}
		});
	}
	@Override
	@OnClick({R.id.ll_user_auth, R.id.ll_card_auth,R.id.iv_top_back})
	public void onClick(View view) {

		int id = view.getId();
		// Auth state 3 or 1 opens the result screen, and any other state opens the auth entry
		// screen. A null userInfo ignores the tap.
		if (id == R.id.ll_user_auth) {
        	if (userInfo!=null){
				if (userInfo.getU_auth_state()==3||userInfo.getU_auth_state()==1){
					launchActivity(AuthResultUserActivity.class);
				}else{
					launchActivity(AuthUserMainActivity.class);
				}
			}
		} else if (id == R.id.ll_card_auth) {
        	if (userInfo!=null){
				// A card-auth value of 1 opens CardInfoActivity with is_auth=true and the stored
				// card id. Otherwise the user goes to CommitCardActivity to submit one.
				if (userInfo.getU_card_auth()==1){
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_auth",true);
					bundle.putString("card_id",userInfo.getU_cardid());
					launchActivityWithBundle(CardInfoActivity.class,bundle);
				}else{
					launchActivity(CommitCardActivity.class);

				}
			}
		}
		else if (id == R.id.iv_top_back) {
			close();
		}
	}

	@Override
	public void onEventMainThread(Message msg) {
		// msg.what is used as an ordinal of EventType, so a value outside the enum's range throws
		// ArrayIndexOutOfBoundsException.
		switch (EventType.values()[msg.what]) {
			case MSG_UPDATA_AUTH:
				// Only the flag is set here; the screen is not refreshed until the next onResume.
				hasUpdated=true;
				break;
			default:
				break;
		}
	}
}
