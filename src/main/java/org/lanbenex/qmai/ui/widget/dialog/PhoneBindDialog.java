/*
 * Offers a 手机号登录 (phone number login) button that opens LoginByPasswordActivity and finishes the
 * tracked activities, and a cancel button that only closes the dialog. Touches outside the window
 * do not close it.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;

public class PhoneBindDialog extends Dialog implements View.OnClickListener {
    private Context context;
    TextView confirmView, cancelView;

    public PhoneBindDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_live_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_phone_has_bind);
        setCanceledOnTouchOutside(false);
        confirmView = (TextView) findViewById(R.id.tv_ok);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView.setText("手机号登录");
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The login activity is started before the dialog is dismissed and the tracked
                // activities are finished. Dismissing before finishing keeps the dialog from
                // outliving the activity that owns its window.
                Intent intent=new Intent(context, LoginByPasswordActivity.class);
                context.startActivity(intent);
                dismiss();
                ActivityStack.getInstance().finishAllActivities();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}
