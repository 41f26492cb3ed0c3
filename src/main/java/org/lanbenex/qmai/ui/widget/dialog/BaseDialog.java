/*
 * Abstract Dialog base that keeps the Context it was built with in a protected field for
 * subclasses; its onCreate only hands off to the platform Dialog.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import org.lanbenex.qmai.R;

public abstract class BaseDialog extends Dialog {
    protected Context context;

    protected void setContext(Context context) {
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContext(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
