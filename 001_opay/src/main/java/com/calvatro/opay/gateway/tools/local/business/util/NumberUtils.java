/*
 * Money helpers for amounts in yuan: rounding to two places, checking that a string or BigDecimal
 * has at most two decimals, and converting yuan to fen by multiplying by 100. All three
 * yuanToPenny overloads end in the String version.
 */
package com.calvatro.opay.gateway.tools.local.business.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

	/**
	 * Digits, then either a dot with one or two digits, or up to two more digits; so "12", "12.5"
	 * and "0.05" match, while "12.", "1.234" and "-1" do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("^\\d+([.]?\\d{1,2}|\\d{0,2})$");
	
	public static BigDecimal to2Scale(BigDecimal from) {
		if (from == null) {
			return new BigDecimal("0.00");
		}
		return from.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 是否为最多两位小数的非负数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isTwoDecimalPlaces(String str) {
		Matcher matcher = PATTERN.matcher(str);
		if (!matcher.matches()) {
			return false;
		}
		return true;
	}
	
	/**
	 *  判断数值是否最多两位小数（四舍五入到两位后数值不变）
	 * 
	 * @param decimal
	 * @return
	 */
	public static boolean isTwoDecimal(BigDecimal decimal) {
		if(decimal==null) {
			return false;
		}
		// compareTo ignores scale, so 1.50 equals its rounded 1.50 and passes, while 1.234 differs
		// from 1.23 and fails.
		if(decimal.compareTo(decimal.setScale(2, BigDecimal.ROUND_HALF_UP))==0)	{
			return true;
		}
		return false;
	}

	/**
	 *  将数字转为金额格式：元-分，如 0.01元为 1分
	 *  0   => 0
	 *  0.0 => 0
	 *  0.01 => 1
	 *  0.1  => 10
	 *  0.02   => 2
	 *  0.20  => 20
	 *  0.009 => 0
	 *  0.005 => 0
	 *  0.987 => 98
	 *  0.987456 => 98
	 * 
	 * @param payMoney
	 * @return
	 */
	public static String yuanToPenny(String payMoney) {
		BigDecimal amount = new BigDecimal(payMoney);
		// intValue truncates toward zero: 0.987 times 100 is 98.700, giving "98".
		return String.valueOf(amount.multiply(new BigDecimal(100)).intValue());
	}
	
	/**
	 *  将数字转为金额格式：元-分，如 0.01元为 1分
	 * 
	 * @param payMoney
	 * @return
	 */
	public static String yuanToPenny(BigDecimal payMoney) {
		return yuanToPenny(payMoney.toString());
	}
	
	public static int yuanToPenny(double payMoney) {
		// Going through String.valueOf keeps the short decimal text, so 0.29 becomes "0.29" and
		// then 29 fen, while new BigDecimal(0.29) would hold 0.28999... and truncate to 28.
		return Integer.valueOf(yuanToPenny(String.valueOf(payMoney)));
	}
	
}
