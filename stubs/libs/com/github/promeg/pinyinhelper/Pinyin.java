/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which is not served: a small working
 * replacement written from the app's caller, handing on to pinyin4j. A Chinese character gives its
 * first pinyin reading in upper case without tone; any other character gives itself, upper-cased.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0 && readings[0] != null) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // not reached: the format above is a valid combination
        }
        return String.valueOf(c).toUpperCase();
    }
}
