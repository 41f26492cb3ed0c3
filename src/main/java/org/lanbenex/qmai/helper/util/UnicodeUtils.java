/*
 * Converts between characters and their backslash-u escape text, limited to code units whose hex
 * form starts with d or e, a range that covers surrogate halves. findAll gathers every match of a
 * regex in order, and decodeUnicodeEscapes uses it to find escapes and replace each with its
 * character.
 */
package org.lanbenex.qmai.helper.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字串Unicode转换工具类
 */
public class UnicodeUtils {

    /**
     * 查找所有匹配的字串
     */
    public static ArrayList<String> findAll(String regex, String str) {
        ArrayList<String> al = new ArrayList<String>();
        Matcher m = Pattern.compile(regex).matcher(str);
        while (m.find())
            al.add(m.group());
        return al;
    }

    /**
     * 将码位以 d 或 e 开头的 unicode 转义（如表情字符）解码为字符
     */
    public static String decodeUnicodeEscapes(String expr) {
        String s = expr;
        // A match needs a literal backslash, a lowercase u, a lowercase d or e and three hex
        // digits, like backslash-u d83d; an upper-case D or E is not matched.
        ArrayList<String> al = findAll("\\\\u[ed]([a-fA-F]|[0-9]){3}", expr);
        for (String tempValue : al) {
            if (tempValue.length() > 1) {
                // The digits after backslash-u become one char, and a surrogate pair written as
                // two escapes becomes two chars forming one supplementary character. replace
                // changes every copy, so a repeated escape is done on its first pass.
                s = s.replace(tempValue, new String(Character.toChars(Integer.parseInt(tempValue.substring(2, tempValue.length()), 16))));
            }
        }
        return s;
    }

    /**
     * 将码位以 d 或 e 开头的字符（如表情字符）编码为 unicode 转义
     */
    public static String encodeUnicodeEscapes(String expr) {
        String hex = "\\u";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < expr.length(); i++) {
            char ch = expr.charAt(i);
            // toHexString gives lowercase digits without padding, so only chars from U+D000 to
            // U+EFFF match: U+D83D is written as backslash-u d83d, while 'A' gives backslash-u 41,
            // fails the match and is copied unchanged.
            if (Pattern.matches("\\\\u[ed]([a-fA-F]|[0-9]){3}", hex + Integer.toHexString(ch))) {
                sb.append(hex + Integer.toHexString(ch));
            } else {
                sb.append(String.valueOf(ch));
            }
        }
        return sb.toString();
    }

}
