/*
 * Entry screen for real-name authentication. It sets the title and handles taps on three views:
 * the back icon closes the screen, the personal-auth text opens PersonAuthActivity, and the tip
 * hides itself.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;

public class AuthUserMainActivity extends AppBaseActivity {


	@BindView(R.id.iv_top_back)
	ImageView mIvTopBack;
	@BindView(R.id.tv_top_title)
	TextView mTvTopTitle;
	@BindView(R.id.tv_auth_tip)
	TextView mTvAuthTip;
	@BindView(R.id.tv_person_auth)
	TextView mTvPersonAuth;

	@Override
	public int getLayoutId() {
		return R.layout.activity_auth_user_main;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mTvTopTitle.setText("实名认证");
	}

	@Override
	@OnClick({R.id.tv_auth_tip, R.id.tv_person_auth, R.id.iv_top_back})
	public void onClick(View view) {
		// The binding passes the tapped view, and its id picks the branch; other ids do nothing.
		int id = view.getId();

		if (id == R.id.iv_top_back) {
			close();
		} else if (id == R.id.tv_person_auth) {
			launchActivity(PersonAuthActivity.class);
		} else if (id == R.id.tv_auth_tip) {
			// The tip stays hidden for this activity instance; it shows again only when the layout
			// is inflated anew.
			mTvAuthTip.setVisibility(View.GONE);
		}

	}
}
