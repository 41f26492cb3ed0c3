/*
 * Turns millisecond timestamps into display strings using the default time zone. formatSmartTime
 * compares a time with the current clock by calendar day, using isSameDay and startOfDay, and
 * picks time only, yesterday, a weekday from getWeekdayName, or the full date. The other methods
 * format durations, custom patterns and whole-day differences, and most reject negative times with
 * IllegalArgumentException.
 */
package org.lanbenex.qmai.helper.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeUtils {

    /**
     * 格式化智能时间
     */
    public static String formatSmartTime(long createTime) {
        if (createTime < 0) {
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        // A time on today's local date shows only hours and minutes, such as 09:05.
        if (isSameDay(currentTimeMillis(), createTime)) {
            return new SimpleDateFormat("HH:mm").format(createTime);
        } else {
            // This counts calendar days between the local dates. For example, 23:00 yesterday
            // viewed at 08:00 today gives 1.
            int differDays = (int) Math.round((startOfDay(currentTimeMillis()) - startOfDay(createTime))
                    / (double) (1000 * 60 * 60 * 24));
            // Differences of 2 to 6 days give the weekday name plus time; 7 or more, and any
            // negative value from a future time, fall through to the full date.
            if (differDays == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm").format(createTime);
            } else if (differDays > 1 && differDays < 7) {
                return getWeekdayName(createTime, 0) + " " + new SimpleDateFormat("HH:mm").format(createTime);
            } else {
                return formatWithPattern(createTime, "yyyy-MM-dd HH:mm");
            }
        }
    }


    /**
     * Truncates to local midnight, so subtracting two results gives whole days except on
     * daylight-saving days of 23 or 25 hours, which the rounding in formatSmartTime absorbs.
     */
    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 以当前系统毫秒数不格式化,原样返回。
     *
     * @return 时间以毫秒为单位的系统时间
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    public static boolean isSameDay(long oldTime, long newTime) {
        if (oldTime < 0 | newTime < 0) {
            throw new IllegalArgumentException("格式化的oldTime或newTime者时间不能小于零");
        }
        // Comparing the yyyy-MM-dd strings matches two times on the same local date whatever their
        // hour.
        if (formatDate(oldTime).equals(formatDate(newTime))) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * 将毫秒转换为日期<br/>
     * 例如：yyyy-MM-dd<br/>
     *
     * @param time ： 要格式化的时间，以毫秒为单位
     * @return 以默认格式的日期字符串，如：yyyy-MM-dd
     */
    public static String formatDate(long time) {
        if (time < 0) {
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        return formatWithFormatter(time, new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * The caller supplies the formatter; SimpleDateFormat keeps internal state, so one instance
     * must not be used by several threads at once.
     */
    public static String formatWithFormatter(long time, SimpleDateFormat formatter) {
        if (time < 0) {
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        return formatter.format(new Date(time));
    }

    public static String formatWithPattern(long time, String pattern) {
        if (time < 0) {
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }


    /**
     * 传入时间，返回格式化后的音频时长。如：02:25
     */
    public static CharSequence formatDuration(long duration) {
        // Clearing puts the calendar at local midnight of 1 January 1970, so after adding the
        // duration its time fields read as elapsed time; 145000 ms gives 02:25.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.add(Calendar.MILLISECOND, (int) duration);
        String formatStr;
        // An hours field is added only from 3600000 ms upward.
        if (duration / (60 * 60 * 1000) > 0) {
            formatStr = "kk:mm:ss";
        } else {
            formatStr = "mm:ss";
        }
        return DateFormat.format(formatStr, calendar);
    }


    /**
     * 计算两个日期之间相差的天数<br>
     * 如：对于2011年5月1日和2010年5月1日之间相差的天数为365
     *
     * @return int 相差的天数
     */
    public static int daysBetween(long startTime, long endTime) {
        if (startTime < 0 | endTime < 0) {
            throw new IllegalArgumentException("格式化的startTime或者endTime时间不能小于零");
        }
        Calendar cstart = new GregorianCalendar();
        cstart.setTime(new Date(startTime));
        Calendar cend = new GregorianCalendar();
        cend.setTime(new Date(endTime));
        // Start minus end, so a later start gives a positive count; the division truncates toward
        // zero, so 47 hours counts as one day.
        long timeDiffer = cstart.getTimeInMillis() - cend.getTimeInMillis();
        return (int) (timeDiffer / (1000 * 60 * 60 * 24));
    }

    /*** 格式化日期
     * @param difference days参数int(当前时间为参0， 昨天为传参-1，前天为传参-2，已此类推)*/
    public static String getWeekdayName(long time, int difference) {
        if (time < 0) {
            throw new IllegalArgumentException("格式化的时间不能小于零");
        }
        String date = null;
        int WEEK_DAY;
        Calendar ca = Calendar.getInstance();// 获得当前日历对象
        ca.setTime(new Date(time));
        // The weekday is read after shifting the date by difference days, which may be negative.
        ca.add(Calendar.DAY_OF_MONTH, difference);
        WEEK_DAY = ca.get(Calendar.DAY_OF_WEEK);// 获得相对应的数值
        if (WEEK_DAY == Calendar.SUNDAY) {// 星期(数字1是星期天，2是星期一，3是星期二，以此类推)
            date = "周日";
        } else if (WEEK_DAY == Calendar.MONDAY) {
            date = "周一";
        } else if (WEEK_DAY == Calendar.TUESDAY) {
            date = "周二";
        } else if (WEEK_DAY == Calendar.WEDNESDAY) {
            date = "周三";
        } else if (WEEK_DAY == Calendar.THURSDAY) {
            date = "周四";
        } else if (WEEK_DAY == Calendar.FRIDAY) {
            date = "周五";
        } else if (WEEK_DAY == Calendar.SATURDAY) {
            date = "周六";
        }
        return date;
    }
}
