/*
 * Labels a past timestamp relative to now with the largest fitting unit, from months down to
 * minutes, or 刚刚 under one minute.
 */
package org.lanbenex.qmai.helper.util;

import java.util.Date;

public class RelativeTimeFormatter {
	private static long minuteMillis = 60 * 1000;
	private static long hourMillis = minuteMillis * 60;
	private static long dayMillis = hourMillis * 24;
    private static long halfMonthMillis = dayMillis*15;
	private static long monthMillis = dayMillis * 30;


	public static String formatRelativeTime(long createTimes) {
		Date currentDate = new Date();
		long differenceMillis = currentDate.getTime() - createTimes;
		// Units have fixed lengths, a month being 30 days, and each is truncated; a 10-day gap
		// gives month 0 and week 1, so 1周前.
		long month = differenceMillis / monthMillis;
        long week = differenceMillis / (7 * dayMillis);
		long day = differenceMillis / dayMillis;
		long hour = differenceMillis / hourMillis;
		long minute = differenceMillis / minuteMillis;
        // Checks run largest first; a future timestamp makes every unit non-positive and yields
        // 刚刚.
        if (month >= 1) {
            return Integer.parseInt(month+"")+"个月前";
        } else if (week >= 1) {
            return Integer.parseInt(week+"")+"周前";
        } else if (day >= 1) {
            return Integer.parseInt(day+"")+"天前";
        } else if (hour >= 1) {
            //获取两个时间的差（时）
            return Integer.parseInt(hour + "") + "小时前";
        } else if (minute >= 1) {
            //获取两个时间的差（分）
            return Integer.parseInt(minute + "") + "分钟前";
        } else {
            return "刚刚"; //距离1分以内
        }

	}
}
