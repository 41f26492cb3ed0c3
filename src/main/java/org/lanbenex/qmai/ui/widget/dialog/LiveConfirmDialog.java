/*
 * Shows a two-button confirmation whose message and OK behaviour depend on mode. setMode must be
 * called before show, because onCreate reads mode when it sets the text. Mode 0 shows
 * R.string.guesting, mode 1 shows R.string.hosting, and any other value keeps the layout's text.
 * Both buttons call the ConfirmListener, so setListener must also come before the first tap. The
 * dialog registers with EventBus in onCreate and unregisters in dismiss.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class LiveConfirmDialog extends Dialog implements View.OnClickListener {
    ConfirmListener listener;
    private Context context;
    TextView okView, cancelView, contentView;
    private int mode;
    private String tip = "";
    Subscription subscription;
    public interface ConfirmListener {
        void onExchangeSuccess();
        void onConfirm();
    }

    public LiveConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_live_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_you_living);
        // Touches outside the window do not dismiss it.
        setCanceledOnTouchOutside(false);
        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        contentView = (TextView) findViewById(R.id.content);
        if (mode == 0) {
            contentView.setText(R.string.guesting);
        }else if(mode==1){
            contentView.setText(R.string.hosting);
        }
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // In mode 0, OK dismisses and then calls onConfirm. In mode 1 it posts
                // MSG_LEAVE_ROOM_SUCCESS as an Android Message and calls onConfirm without
                // dismissing here. Any other mode does nothing.
                if(mode==0){
                    dismiss();
                    listener.onConfirm();
                }else if(mode==1){
                    Message message=new Message();
                    message.what= EventType.MSG_LEAVE_ROOM_SUCCESS.ordinal();
                    EventBus.getDefault().post(message);
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                // Cancel dismisses and reports through onExchangeSuccess.
                dismiss();
                listener.onExchangeSuccess();
                break;
        }
    }

    public void setMode(int mode,String tip) {
        this.tip=tip;
        this.mode = mode;
    }

    /**
     * This subscriber lets EventBus.register in onCreate succeed. Every Message posted on the bus
     * arrives here and is indexed into EventType.values() by its what field, so what must be a
     * valid EventType ordinal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message event) {
        switch (EventType.values()[event.what]) {
            case MSG_LEAVE_ROOM_SUCCESS:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
