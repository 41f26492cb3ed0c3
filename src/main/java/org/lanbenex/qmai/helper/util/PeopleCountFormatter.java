/*
 * Formats a count as people or reservations, switching to units of ten thousand at 10000.
 */
package org.lanbenex.qmai.helper.util;

/**
 * 用于格式预约人数，阅读量的工具类
 */
public class PeopleCountFormatter {

	 //展示总人数
    public static final int Type_Buy = 0;

    //展示预约人数
    public static final int Type_QiangGou = 1;

    public static String formatPeopleCount(long count,int type) {

        if (Type_Buy == type) {
            // 12345 becomes round(12.345) = 12, then 1.2, giving 1.2万人.
            return count < 10000 ? ( count + "人") : ((Math.round(count / 1000f) / 10f) + "万人");
        } else if (Type_QiangGou == type) {
            return count < 10000 ? (count + "人预约") : ((Math.round(count / 1000f) / 10f) + "万人预约");
        } else {
            // Any other type gets the same text as Type_Buy.
            return count < 10000 ? (count + "人") : ((Math.round(count / 1000f) / 10f) + "万人");
        }
    }
}
