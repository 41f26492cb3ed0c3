/*
 * Converts between the cent amounts the server uses and the yuan strings that are shown or typed.
 * All arithmetic is done in BigDecimal with HALF_UP rounding, so no binary fraction reaches the
 * result. format(String) and parseAmount both go through toCents.
 */
package org.lanbenex.qmai.wxapi;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @description 金额换算与显示。服务器上的金额(余额、收益、价格、订单金额)以分为单位,
 * 界面显示和用户输入以元为单位。
 */
public class MoneyFormatter {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * 分 -> 元,两位小数,如 1250 -> "12.50"
     */
    public static String format(double cents) {
        return toYuan(BigDecimal.valueOf(cents));
    }

    /**
     * 分 -> 元,两位小数,如 88 -> "0.88"
     */
    public static String format(long cents) {
        return toYuan(BigDecimal.valueOf(cents));
    }

    /**
     * 已是元的金额,保留两位小数,如 0.999 -> "1.00"
     */
    public static String format(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 用户输入的元 -> 提交给服务器的分,如 "12.5" -> "1250"
     */
    public static String format(String yuan) {
        return String.valueOf(toCents(yuan));
    }

    /**
     * 用户输入的元 -> 分,如 "100" -> 10000.0(与充值产品价格同单位)
     */
    public static double parseAmount(String yuan) {
        return toCents(yuan);
    }

    /**
     * 用户输入的元 -> 分,如 "8.88" -> 888
     */
    public static long toCents(String yuan) {
        // Rounds to whole cents: "12.345" gives 1234.5, which rounds up to 1235. Surrounding
        // spaces are trimmed. Null throws NullPointerException and non-numeric text throws
        // NumberFormatException, and every caller of format(String) and parseAmount inherits both.
        return new BigDecimal(yuan.trim()).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * 分 -> 元,如 10000 -> 100.00
     */
    public static BigDecimal toAmount(long cents) {
        return BigDecimal.valueOf(cents).divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal toDecimal(String value) {
        return new BigDecimal(value);
    }

    /**
     * 提现手续费率;type 1 为提现到支付宝(w_apply_type=1),费率 1%
     */
    public static String getFeeRate(int type) {
        if (type == 1) {
            return "0.01";
        }
        // Every type other than 1 has no fee.
        return "0";
    }

    private static String toYuan(BigDecimal cents) {
        return cents.divide(HUNDRED, 2, RoundingMode.HALF_UP).toPlainString();
    }
}
