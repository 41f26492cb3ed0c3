/*
 * Returns the current time as a Date, or formatted by a SimpleDateFormat built per call from the
 * caller's pattern.
 */
package org.lanbenex.qmai.helper.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	/**
	 * 获得Date 对象
	 * @return
	 */
	public static Date now(){
		return new Date(System.currentTimeMillis());
	}
	
	/**
	 * 获得当前时间串
	 * @param formatStr
	 * @return
	 */
	public static String formatNow(String formatStr){
		return new SimpleDateFormat(formatStr).format(now());
	}
	
}
