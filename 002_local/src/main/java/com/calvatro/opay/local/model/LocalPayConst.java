/*
 * Groups code values in nested holders: terminal and business types, call timeouts, receiving
 * modes, source systems, transaction and notify types, several status scales, and method, gateway
 * and channel code strings. Every field is a static final primitive or string, so each is a
 * compile-time constant copied into the classes that use it, and changing a value means
 * recompiling them. Some values repeat across groups, such as 1 for PAY in both TransType and
 * NotifyType and "101" in both MethodCode and GatewayCode, so a bare value only means something
 * together with its group.
 */
package com.calvatro.opay.local.model;

public class LocalPayConst {
    /**
     * 最大查询条数
     */
    public static final int MAX_ITEM_PAGE = 1000;

    public static class TerminalType {
        public static final String PC = "PC";
        public static final String APP = "APP";
        public static final String H5 = "H5";
        public static final String MINI_PROGRAM = "MINI_PROGRAM";
        public static final String POS = "POS";

        /**
         * Returns true only for PC, APP, MINI_PROGRAM and H5, and false for POS, null and any
         * other string. Because equals is called on the constants, a null argument raises no
         * error. Matching is exact and case-sensitive, so "pc" is rejected.
         */
        public static boolean isTerminal(String terminalType) {
            if (!PC.equals(terminalType) &&
                    !APP.equals(terminalType) &&
                    !MINI_PROGRAM.equals(terminalType) &&
                    !H5.equals(terminalType)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static class BusinessType {
        //购物
        public static final int PAY_ORDER = 1;
        //充值
        public static final int RECHARGE = 2;
    }

    /**
     * Fields declared in an interface are implicitly public, static and final, so these two
     * timeouts and every interface constant below behave exactly like the class constants above.
     */
    public interface SoaConst {
        long TIME_OUT = 3000;
        long TIME_OUT_READ = 3000;
    }

    /**
     * These codes are strings, so compare them with equals, since a string built at runtime with
     * the text "1" need not be the same object as this constant.
     */
    public interface ReceivablesMode {//收款方式
        String PLATFORM_RECEIVE = "1";
        String MERCHANT_RECEIVE = "2";
    }

    /**
     * Typed long rather than int; once boxed, Long.valueOf(1).equals(Integer.valueOf(1)) is false,
     * so boxed values compared with these should be Long.
     */
    public interface SourceSystem {
        long ODY_ORDER = 1;
        //三道支付
        long HH_YICARD = 11;
    }

    /**
     * TransType and NotifyType hold the same numbers, PAY 1 and REFUND 2, so their values alone
     * cannot tell them apart.
     */
    public interface TransType {
        //支付
        public static final int PAY = 1;
        //退款
        public static final int REFUND = 2;
    }

    public interface NotifyType {
        //支付
        public static final int PAY = 1;
        //退款
        public static final int REFUND = 2;
    }

    /**
     * Ten distinct codes with no gaps, from INIT (0) to NOTIFY_THIRD_SYSTEM_FAIL (9).
     */
    public interface PayNotifyStatus {
        //初始
        public static final int INIT = 0;
        //成功
        public static final int SUCCESS = 1;
        //校验失败
        public static final int VALIDATE_FAIL = 2;
        //校验成功
        public static final int VALIDATE_SUCCESS = 3;
        //校验成功待支付
        public static final int VALIDATE_SUCCESS_PAY_WAIT = 4;
        //校验成功支付成功
        public static final int VALIDATE_SUCCESS_PAY_SUCCESS = 5;
        //校验成功支付失败
        public static final int VALIDATE_SUCCESS_PAY_FAIL = 6;
        //修改支付流水失败
        public static final int UPDATE_PAY_RECORD_FAIL = 7;
        //修改支付流水成功
        public static final int UPDATE_PAY_RECORD_SUCCESS = 8;
        //通知第三方系统失败
        public static final int NOTIFY_THIRD_SYSTEM_FAIL = 9;
    }

    /**
     * IN_USE is 1 and NO_USE is 0.
     */
    public interface UseStatus {
        public static final int IN_USE = 1;
        public static final int NO_USE = 0;
    }

    /**
     * Starts at APPLY_REFUND = 0, whereas PayStatus starts at WAIT = 1, so 0 is a valid refund
     * state but not a pay state.
     */
    public interface RefundStatus {
        //申请中
        public static final int APPLY_REFUND = 0;
        //申请成功
        public static final int APPLY_SUCCESS = 1;
        //退款成功
        public static final int REFUND_SUCCESS = 2;
        //退款失败
        public static final int REFUND_FAIL = 3;
        //申请失败
        public static final int APPLY_FAIL = 4;
    }

    public interface PayStatus {
        //待支付
        public static final int WAIT = 1;
        //支付成功
        public static final int SUCCESS = 2;
        //支付失败
        public static final int FAIL = 3;
    }

    /**
     * Method codes are strings, and "101" here is the same text as GatewayCode.HHYICARD.
     */
    public interface MethodCode {

        /**
         * 在线支付
         */
        public static final String ONLINE_PAY = "1";
        /**
         * 在线扫码支付
         */
        public static final String ONLINE_SCAN_PAY = "101";
        /**
         * 线下支付
         */
        public static final String OFFINE_PAY = "2";
        /**
         * 货到付款
         */
        public static final String OFFLINE_PAY_AFTER_RECEIVE = "7";
        /**
         * 建行线下支付C扫B
         */
        public static final String OFFLINE_PAY_CG = "105801";

        public static final String JKL_WALLET = "105201";
    }

    /**
     * Gateway codes are strings that do not follow a sequence, so none can be worked out from
     * another; look each one up by name.
     */
    public interface GatewayCode {
        /**
         * 支付宝电脑支付
         */
        public static final String ALIPAY_PC = "1";

        /**
         * 支付宝移动端wap支付
         */
        public static final String ALIPAY_H5 = "18";
        /**
         * 支付宝移动端app支付
         */
        public static final String ALIPAY_APP = "11";
        /**
         * 支付宝当面付
         */
        public static final String ALIPAY_F2F_B2C = "12";

        /**
         * 微信h5支付
         */
        public static final String WXPAY_H5 = "9";
        /**
         * 微信app支付
         */
        public static final String WXPAY_APP = "8";
        /**
         * 微信小程序支付
         */
        public static final String WXPAY_MINIPROGRAM = "21";
        /**
         * 微信当面付支付
         */
        public static final String WXPAY_F2F_B2C = "22";
        /**
         * 中国银联pc支付
         */
        public final static String CHINAPAY_B2C = "6";
        /**
         * 中国银联app支付
         */
        public static final String CHINAPAY_APP = "56";
        /**
         * 中国银联t1wap支付
         */
        public static final String CHINAPAY_WAP = "57";
        /**
         * 中国银联signB2B支付
         */
        public static final String CHINAPAY_B2B = "51";
        /**
         * 招商app支付
         */
        public static final String CMBPAY_APP = "61";
        /**
         * 三道app支付
         */
        public static final String HHYICARD = "101";
        /**
         * 建行支付app支付
         */
        public static final String CCBPAY_APP = "71";
        /**
         * applepay支付
         */
        public static final String APPLEPAY_APP = "111";
        /**
         * 天翼支付h5支付
         */
        public static final String BESTPAY_H5 = "121";
        /**
         * 天翼app支付
         */
        public static final String BESTPAY_APP = "122";
        /**
         * SwiftpassPay h5支付
         */
        public static final String SWIFTPASSPAY_H5 = "130";
    }

    /**
     * 渠道
     */
    public interface ChannelCode {
        /**
         * 支付宝
         */
        public static final String ALIPAY = "alipay";
        /**
         * 微信
         */
        public static final String WXPAY = "wxpay";
        /**
         * 银联
         */
        public final static String UNIONPAY = "unionpay";
        /**
         * 建行Epay
         */
        public final static String CCBPAY = "ccbpay";
        /**
         * 招商一网通
         */
        public final static String CMBPAY = "cmbpay";
        /**
         * 天翼
         */
        public final static String BESTPAY = "bestpay";
        /**
         * Apple Pay
         */
        public final static String APPLEPAY = "applepay";
        /**
         * SwiftpassPay
         */
        public final static String SWIFTPASSPAY = "swiftpasspay";
        /**
         * 三道支付
         */
        public final static String HHYICARDPAY = "hhyicardpay";
    }
}
