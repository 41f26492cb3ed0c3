/*
 * Stand-in for jzxiang TimePickerDialog's column type (com.jzxiang.pickerview.data), not served:
 * written from the app's caller. MONTH_DAY_HOUR_MIN shows month, day, hour and minute columns.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    MONTH_DAY_HOUR_MIN
}
