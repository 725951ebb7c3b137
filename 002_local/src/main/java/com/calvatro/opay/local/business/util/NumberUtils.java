/*
 * Static helpers for yuan amounts: half-up rounding to two decimals, checks that text or a
 * BigDecimal has at most two decimals, and conversion from yuan to whole fen.
 */
package com.calvatro.opay.local.business.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * Needs at least one leading digit and at most two decimals: "12", "12.5" and "12.34" match,
     * while ".5" and "12.345" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("^\\d+([.]?\\d{1,2}|\\d{0,2})$");//验证小数点后两位金额;

    public static BigDecimal to2Scale(BigDecimal from) {
        if (from == null) {
            return new BigDecimal("0.00");
        }
        return from.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static boolean isTwoDecimalPlaces(String str) {
        Matcher matcher = PATTERN.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    public static boolean isTwoDecimal(BigDecimal decimal) {
        if (decimal == null) {
            return false;
        }
        // compareTo ignores scale, so 1.5000 passes, but 1.234 fails because it differs from its
        // rounding 1.23.
        if (decimal.compareTo(decimal.setScale(2, BigDecimal.ROUND_HALF_UP)) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 金额由“元”转变“分”
     */
    public static String yuanToPenny(String payMoney) {

        // The intValue below drops any fraction of a fen, so "12.345" gives 1234.
        BigDecimal amount = new BigDecimal(payMoney);

        // 将金额转换为以分为单位
        return String.valueOf(amount.multiply(new BigDecimal(100)).intValue());
    }

    public static String yuanToPenny(BigDecimal payMoney) {
        return yuanToPenny(payMoney.toString());
    }

    public static int yuanToPenny(double payMoney) {
        // Goes through String.valueOf, so 0.1 is parsed from the text "0.1" and gives 10.
        return Integer.valueOf(yuanToPenny(String.valueOf(payMoney)));
    }
}
