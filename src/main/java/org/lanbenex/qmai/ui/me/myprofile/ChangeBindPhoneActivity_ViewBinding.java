/*
 * Connects ChangeBindPhoneActivity's annotated fields to views found in the source layout and
 * routes clicks on four of them to the activity's onClick. Each bind needs a fresh instance.
 * unbind then clears the fields and click listeners so the activity no longer holds the views, and
 * a second unbind throws.
 */
package org.lanbenex.qmai.ui.me.myprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ChangeBindPhoneActivity_ViewBinding<T extends ChangeBindPhoneActivity> implements Unbinder {
	protected  T target;
	/**
	 * Clickable views are kept here so unbind can remove their listeners after the target's fields
	 * are nulled.
	 */
	private 	View countryCodeView;
	private 	View topBackView;
	private 	View getCodeView;
	private 	View loginView;

	@UiThread
	public ChangeBindPhoneActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string is used in the error raised when this id is absent from the
		// layout.
		view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
		target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
		this.countryCodeView = view;
		// The debouncing listener drops rapid repeat clicks and passes the clicked view, so
		// onClick can switch on its id.
		countryCodeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});

		view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
		target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
		this.topBackView = view;
		topBackView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});

		// Views without click handling are looked up and cast in one step and are not stored here.
		target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);

		target.btnTopRight2 = Utils.findRequiredViewAsType(source, R.id.btn_top_right2, "field 'btnTopRight2'", TextView.class);

		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);

		target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);

		view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
		target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
		this.getCodeView = view;
		getCodeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});

		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
		this.loginView = view;
		loginView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvCountryCode = null;
		target.ivTopBack = null;
		target.tvTopTitle = null;
		target.btnTopRight2 = null;
		target.etPhone = null;
		target.etCode = null;
		target.btnGetCode = null;
		target.btnLogin = null;

		// Removing each listener drops the anonymous class and its captured reference to the
		// target.
		countryCodeView.setOnClickListener(null);
		countryCodeView = null;

		topBackView.setOnClickListener(null);
		topBackView = null;

		getCodeView.setOnClickListener(null);
		getCodeView = null;

		loginView.setOnClickListener(null);
		loginView = null;

		this.target = null;
	}
}
