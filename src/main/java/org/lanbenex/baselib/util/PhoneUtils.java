/*
 * Format checks for phone numbers, e-mail addresses, ID card numbers and URLs, each a compiled
 * regex or platform pattern guarded by an emptiness check. They check format only: an ID number's
 * check digit is not verified.
 */
package org.lanbenex.baselib.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * @description 手机号、邮箱、身份证号、网址格式校验
 */
public class PhoneUtils {

    /**
     * 大陆手机号:1 开头,第二位 3-9,共 11 位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 15 位数字,或 17 位数字加校验位(数字或 X)
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[0-9Xx]$");

    public static boolean isPhoneNumber(String phone) {
        // TextUtils.isEmpty treats null and "" alike, so both give false without reaching the
        // matcher.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isIdCardNumber(String number) {
        return !TextUtils.isEmpty(number) && ID_CARD.matcher(number).matches();
    }

    public static boolean isUrl(String url) {
        // matches() needs the whole string to fit WEB_URL, not just a URL inside it.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
