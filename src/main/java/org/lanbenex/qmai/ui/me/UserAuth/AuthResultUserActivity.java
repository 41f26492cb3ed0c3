/*
 * Shows the cached user's authentication type and name, as a personal ID name or a company name,
 * and shows the state view unless the state is 3. Back navigation depends on the "type" intent
 * extra. Without the extra the screen closes; with it, AuthMainActivity is brought forward with
 * CLEAR_TOP.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.SelfInfoBean;

public class AuthResultUserActivity extends AppBaseActivity {


	@BindView(R.id.iv_top_back)
	ImageView mIvTopBack;
	@BindView(R.id.tv_top_title)
	TextView mTvTopTitle;
	@BindView(R.id.tv_auth_type)
	TextView mTvAuthType;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_auth_state)
	TextView mTvAuthState;
	@BindView(R.id.tip_person)
	TextView tipPerson;
	private SelfInfoBean.UserinfoEntity userInfo;
	/**
	 * Overwritten in initData by the intent extra, which makes it null when the extra is absent.
	 */
	String type = "";

	@Override
	public int getLayoutId() {
		return R.layout.activity_auth_result_user;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mTvTopTitle.setText("实名认证");
		// userinfo may still be null here, and that case is checked below.
		userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
		type = getIntent().getStringExtra("type");
		if (userInfo!=null){
			// Any state other than 3 makes the state view visible; state 3 leaves it as the layout
			// sets it.
			if (userInfo.getU_auth_state()!=3){
				mTvAuthState.setVisibility(View.VISIBLE);
			}
			// Type 0 shows the personal label and ID name. Any other type shows the company label
			// and company name, and hides the personal tip.
			if (userInfo.getU_auth_type()==0){
				mTvAuthType.setText("个人");
				mTvName.setText(userInfo.getU_id_name());
			}else{
				mTvAuthType.setText("企业");
				mTvName.setText(userInfo.getU_company());
				tipPerson.setVisibility(View.GONE);
			}
		}
	}

	@OnClick(R.id.iv_top_back)
	public void onClick() {
		// TextUtils.isEmpty treats both null and "" as empty, so a missing extra simply closes
		// this screen.
		if (TextUtils.isEmpty(type)){
			close();
		}else{
			Intent intent = new Intent(this, AuthMainActivity.class);
			// With CLEAR_TOP, any activities above an existing AuthMainActivity in the task are
			// finished, so the user returns to it rather than stacking a new copy above this
			// screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same type-based routing as the back icon, after the default back handling has
		// run.
		if (TextUtils.isEmpty(type)){
			close();
		}else{
			Intent intent = new Intent(this, AuthMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}
}
