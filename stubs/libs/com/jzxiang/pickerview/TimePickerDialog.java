/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview), which is not served: a small
 * working replacement written from the app's caller. A support DialogFragment built in code with a
 * title bar (cancel, title, sure) and NumberPicker columns for month, day, hour and minute. Every
 * column offers only values that keep the time within min..max; it starts at the current time
 * clamped into that range. Sure reports the chosen time (whole minutes) in milliseconds.
 */
package com.jzxiang.pickerview;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelString = "Cancel";
    private String sureString = "Sure";
    private String titleString = "";
    private boolean cyclic = true;
    private long minMillseconds = 0;
    private long maxMillseconds = Long.MAX_VALUE;

    private final Calendar selected = Calendar.getInstance();
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    /** The (year, month) pairs the month column offers, as year * 12 + month. */
    private final List<Integer> months = new ArrayList<>();
    private int dayStart;
    private int hourStart;
    private int minuteStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long start = Math.max(minMillseconds, Math.min(System.currentTimeMillis(), maxMillseconds));
        selected.setTimeInMillis(start);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (selected.getTimeInMillis() < minMillseconds) {
            selected.add(Calendar.MINUTE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(cancelString);
        TextView title = barText(titleString);
        TextView sure = barText(sureString);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onCancel();
                }
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, selected.getTimeInMillis());
                }
                dismiss();
            }
        });

        LinearLayout columns = new LinearLayout(getActivity());
        columns.setGravity(Gravity.CENTER);
        // The columns are platform NumberPickers with fixed unit labels, while the library draws
        // its own wheel views.
        monthPicker = addColumn(columns, "月");
        dayPicker = addColumn(columns, "日");
        hourPicker = addColumn(columns, "时");
        minutePicker = addColumn(columns, "分");
        root.addView(columns);

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int yearMonth = months.get(newVal);
                int day = selected.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(Calendar.YEAR, yearMonth / 12);
                selected.set(Calendar.MONTH, yearMonth % 12);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refreshColumns();
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected.set(Calendar.DAY_OF_MONTH, dayStart + newVal);
                refreshColumns();
            }
        });
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected.set(Calendar.HOUR_OF_DAY, hourStart + newVal);
                refreshColumns();
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected.set(Calendar.MINUTE, minuteStart + newVal);
                refreshColumns();
            }
        });
        refreshColumns();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    /** Clamps the selection into min..max and gives every column the values that stay in range. */
    private void refreshColumns() {
        if (selected.getTimeInMillis() < minMillseconds || selected.getTimeInMillis() > maxMillseconds) {
            long clamped = Math.max(minMillseconds, Math.min(selected.getTimeInMillis(), maxMillseconds));
            selected.setTimeInMillis(clamped);
            selected.set(Calendar.SECOND, 0);
            selected.set(Calendar.MILLISECOND, 0);
            if (selected.getTimeInMillis() < minMillseconds) {
                selected.add(Calendar.MINUTE, 1);
            }
        }
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillseconds);

        months.clear();
        int firstMonth = min.get(Calendar.YEAR) * 12 + min.get(Calendar.MONTH);
        int lastMonth = max.get(Calendar.YEAR) * 12 + max.get(Calendar.MONTH);
        for (int m = firstMonth; m <= lastMonth; m++) {
            months.add(m);
        }
        int month = selected.get(Calendar.YEAR) * 12 + selected.get(Calendar.MONTH);
        String[] monthLabels = new String[months.size()];
        for (int i = 0; i < monthLabels.length; i++) {
            monthLabels[i] = two(months.get(i) % 12 + 1);
        }
        fill(monthPicker, monthLabels, month - firstMonth);

        boolean atMinMonth = month == firstMonth;
        boolean atMaxMonth = month == lastMonth;
        dayStart = atMinMonth ? min.get(Calendar.DAY_OF_MONTH) : 1;
        int dayEnd = atMaxMonth ? max.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = selected.get(Calendar.DAY_OF_MONTH);
        fill(dayPicker, range(dayStart, dayEnd), day - dayStart);

        boolean atMinDay = atMinMonth && day == min.get(Calendar.DAY_OF_MONTH);
        boolean atMaxDay = atMaxMonth && day == max.get(Calendar.DAY_OF_MONTH);
        hourStart = atMinDay ? min.get(Calendar.HOUR_OF_DAY) : 0;
        int hourEnd = atMaxDay ? max.get(Calendar.HOUR_OF_DAY) : 23;
        int hour = selected.get(Calendar.HOUR_OF_DAY);
        fill(hourPicker, range(hourStart, hourEnd), hour - hourStart);

        boolean atMinHour = atMinDay && hour == min.get(Calendar.HOUR_OF_DAY);
        boolean atMaxHour = atMaxDay && hour == max.get(Calendar.HOUR_OF_DAY);
        minuteStart = atMinHour ? min.get(Calendar.MINUTE) : 0;
        int minuteEnd = atMaxHour ? max.get(Calendar.MINUTE) : 59;
        fill(minutePicker, range(minuteStart, minuteEnd), selected.get(Calendar.MINUTE) - minuteStart);
    }

    private void fill(NumberPicker picker, String[] labels, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String[] range(int from, int to) {
        String[] labels = new String[Math.max(1, to - from + 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = two(from + i);
        }
        return labels;
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private NumberPicker addColumn(LinearLayout columns, String unit) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
        TextView label = new TextView(getActivity());
        label.setText(unit);
        columns.addView(label);
        return picker;
    }

    private TextView barText(String text) {
        TextView view = new TextView(getActivity());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            dialog.cancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            dialog.sureString = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.titleString = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        /** MONTH_DAY_HOUR_MIN is the only type: the columns are always month, day, hour, minute. */
        public Builder setType(Type type) {
            // The type argument is ignored here, while in the library the type chooses which
            // columns are shown, for example year, month and day, or only hour and minute.
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
