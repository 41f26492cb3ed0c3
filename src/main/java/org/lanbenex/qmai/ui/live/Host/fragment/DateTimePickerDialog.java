/*
 * Hosts a month-day-hour-minute picker from the jzxiang pickerview library and reports the chosen
 * time in milliseconds to a TimeSelectListener. When the dialog is created, it styles its own
 * window and builds the picker with itself as the callback. It then shows the picker through the
 * supplied FragmentManager under the tag "time". The picker's set event goes to the listener, and
 * its cancel event dismisses this dialog.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;

import org.lanbenex.qmai.R;

public class DateTimePickerDialog  extends Dialog implements com.jzxiang.pickerview.listener.OnDateSetListener {
    TimeSelectListener callback;
    FragmentManager fragmentManager;

    private TimePickerDialog picker;
    /**
     * One day in milliseconds, 86,400,000. The int product fits before it is widened to long.
     */
    long dayOffset = 24 * 60 * 60 * 1000;
    long hourOffset = 60 * 60 * 1000;

    public DateTimePickerDialog(@NonNull Context context, FragmentManager fragmentManager, TimeSelectListener callback) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // 设置弹出框的背景为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(true);
        // The selectable range is fixed when onCreate runs. At time T the picker allows T +
        // 3,600,000 to T + 86,400,000 ms, one hour to one day ahead, without cyclic scrolling.
        picker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() + hourOffset)
                .setMaxMillseconds(System.currentTimeMillis() + dayOffset)
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .build();
        picker.show(fragmentManager,"time");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The value is passed through unchanged, and this dialog is not dismissed here.
        callback.onTimeSelected(millseconds);
    }



    @Override
    public void onCancel() {
        dismiss();
    }

    public interface TimeSelectListener {
        void onTimeSelected(long startTime);
    }
}
