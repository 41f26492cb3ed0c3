/*
 * Wires NotifyActivity's four view fields to views in the given layout. Debounced clicks on the
 * back icon go to the activity's no-argument onClick, which closes the screen. unbind reverses
 * this once by nulling the fields and detaching the back icon listener, and it throws if called
 * again.
 */
package org.lanbenex.qmai.ui.me.mynotify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class NotifyActivity_ViewBinding<T extends NotifyActivity> implements Unbinder {
	protected  T target;
	private 	View topBackView;

	@UiThread
	public NotifyActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
		target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
		// Kept so unbind can detach the listener after the target field is nulled.
		this.topBackView = view;
		topBackView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}

		});

		target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);

		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvTopBack = null;
		target.mTvTopTitle = null;
		target.mTabLayout = null;
		target.mViewPager = null;

		topBackView.setOnClickListener(null);
		topBackView = null;

		this.target = null;
	}
}
