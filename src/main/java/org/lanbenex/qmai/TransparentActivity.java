/*
 * Routes a launch carrying "from" and "activityid" extras to the guest live screen, either at once
 * or after a LiveConfirmDialog. initData reads the extras and calls dispatchFrom, and the dialog's
 * callbacks complete the routing.
 */
package org.lanbenex.qmai;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.lanbenex.qmai.ui.widget.dialog.LiveConfirmDialog;

import rx.Subscription;

public class TransparentActivity extends AppBaseActivity implements LiveConfirmDialog.ConfirmListener {
    private String activityId = "";
    int fromType;
    private Subscription subscription;

    private void dispatchFrom() {
//        什么都没用,直接关闭
        if (TextUtils.isEmpty(activityId)) {
            close();
            return;
        }

        // Types 0, 3 and 8 go straight to startGuestLive. Types 2 and 1 show the dialog in mode 0
        // or 1 and keep the activity open for onConfirm or onExchangeSuccess. Any other value,
        // including the -1 default, does nothing.
        if (fromType == 0) {
            startGuestLive(activityId);
            close();

        } else if (fromType == 3) {
            startGuestLive(activityId);
            close();

        } else if (fromType == 2) {
            LiveConfirmDialog dialog = new LiveConfirmDialog(this);
            dialog.setListener(this);
            dialog.setMode(0, activityId);
            dialog.show();

        } else if (fromType == 1) {
            LiveConfirmDialog dialog = new LiveConfirmDialog(this);
            dialog.setListener(this);
            dialog.setMode(1, activityId);
            dialog.show();

        } else if (fromType == 8) {
            startGuestLive(activityId);
            close();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != subscription && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        Log.e("========ondesy====", "==============");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fromType = getIntent().getIntExtra("from", -1);
        activityId = getIntent().getStringExtra("activityid");

        dispatchFrom();
    }


    @Override
    public void onExchangeSuccess() {
        finish();
    }

    @Override
    public void onConfirm() {
        // Confirming starts the guest live screen and closes, the same as the direct types.
        startGuestLive(activityId);
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transparent;
    }
}
