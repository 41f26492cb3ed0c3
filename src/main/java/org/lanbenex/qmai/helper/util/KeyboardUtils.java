/*
 * Hides or shows the soft keyboard through InputMethodManager, fetched again on each call into a
 * shared static field; any exception is swallowed, so callers get no sign of failure.
 */
package org.lanbenex.qmai.helper.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	private static InputMethodManager inputMethodManager;

	public static void hideKeyboard(Activity act){
		try{
			inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding needs the focused view's window token; with no focused view nothing happens.
			if (inputMethodManager != null && act.getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch(Exception e){
		}
	}

	public static void showKeyboard(Context context , View view){
		try{
			inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}catch(Exception e){}
	}
}
