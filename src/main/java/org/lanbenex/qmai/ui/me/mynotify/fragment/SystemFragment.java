/*
 * Notification list page that inflates layout_notify_list and does no further setup. It is the
 * third tab in NotifyActivity.
 */
package org.lanbenex.qmai.ui.me.mynotify.fragment;

import android.os.Bundle;
import android.view.View;

import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;

public class SystemFragment extends AppBaseFragment {

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {


	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_notify_list;
	}

}
