/*
 * Shows centered toasts through one shared Toast built from the application context, so a new
 * message replaces the text of the current toast instead of queuing another.
 */
package org.lanbenex.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import org.lanbenex.baselib.BaseApplication;

public class ToastUtils {

	private static Toast toast;
	/**
	 * Read once, when the class is first loaded, from BaseApplication.getContext().
	 */
	private static Context appContext = BaseApplication.getContext();

	public static void show(CharSequence tip) {
		showWithDuration(tip, Toast.LENGTH_SHORT);
	}

	public static void showWithDuration(CharSequence tip, int duration) {
		CharSequence tipToShow = tip;
		if (TextUtils.isEmpty((tip == null) ? "" : tip.toString())) {
			tipToShow = "";
		}
		// duration takes effect only when the toast is first created; later calls change only its
		// text.
		if (toast == null) {
			toast = Toast.makeText(appContext, tipToShow, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(tipToShow);
		}
		toast.show();
	}
}
