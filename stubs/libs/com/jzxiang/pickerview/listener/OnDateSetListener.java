/*
 * Stand-in for jzxiang TimePickerDialog's listener (com.jzxiang.pickerview.listener), not served:
 * written from the app's caller. onDateSet gets the chosen time in milliseconds when the sure
 * button is pressed; onCancel is called when the picker is cancelled (cancel button, back key or a
 * touch outside).
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);

    void onCancel();
}
