/*
 * Money helpers for two-decimal yuan amounts: rounding to scale 2, checking input format, and
 * converting yuan to fen by multiplying by 100.
 */
package com.calvatro.opay.business.utils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * 元 * 100
     */
    private static final BigDecimal PENNY_RATE = new BigDecimal(100);

    /**
     * Accepts digits optionally followed by a dot and one or two digits: "12", "12.5" and "12.50"
     * match; "12.", ".5", "-1" and "12.345" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("^\\d+([.]?\\d{1,2}|\\d{0,2})$");

    public static BigDecimal to2Scale(BigDecimal from) {
        if (from == null) {
            return new BigDecimal("0.00");
        }
        // Half-up rounding: 1.005 becomes 1.01 and 1.004 becomes 1.00.
        return from.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static boolean isTwoDecimalPlaces(String str) {
        Matcher matcher = PATTERN.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 元转分
     *
     * @param payMoney
     * @return
     */
    public static String yuanToPenny(String payMoney) {
        BigDecimal amount = new BigDecimal(payMoney);
        // intValue drops the fraction: "12.345" gives 1234.5 and then "1234".
        return String.valueOf(amount.multiply(PENNY_RATE).intValue());
    }

    /**
     * 元转分
     *
     * @param payMoney
     * @return
     */
    public static String yuanToPenny(BigDecimal payMoney) {
        return yuanToPenny(payMoney.toString());
    }

    /**
     * 元转分
     *
     * @param payMoney
     * @return
     */
    public static int yuanToPenny(double payMoney) {
        return Integer.valueOf(yuanToPenny(String.valueOf(payMoney)));
    }

}
