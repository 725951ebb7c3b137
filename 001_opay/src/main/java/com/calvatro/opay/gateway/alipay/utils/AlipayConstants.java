/*
 * Constant service names, status strings, sign-type names and separators for Alipay requests and
 * replies.
 */
package com.calvatro.opay.gateway.alipay.utils;

public class AlipayConstants {

    public static final String INPUT_CHARSET = "utf-8";
    public static final String PAYMENT_TYPE = "1";

    public static final String PAY_DIRECT_SERVICE = "create_direct_pay_by_user";
    public static final String PAY_MOBILE_SERVICE = "mobile.securitypay.pay";
    public static final String PAY_WAP_SERVICE = "alipay.wap.create.direct.pay.by.user";
    public static final String REFUND_NO_PASSWORD_SERVICE = "refund_fastpay_by_platform_nopwd";

    /**
     * Same text as AlipayConfig.SIGN_TYPE_MD5 and SIGN_TYPE_RSA, the values buildRequestMysign
     * compares sign_type with.
     */
    public static final String MD5 = "MD5";

    public static final String RSA = "RSA";

    public static final String METHOD = "get";

    public static final String BUTTON_NAME = "确认支付";

    /**
     * T is the same true flag the account XML handler reads from is_success and has_next_page.
     */
    public static final String REFUND_APPLY_SUCCESS = "T";

    public static final String TRADE_FINISHED = "TRADE_FINISHED";

    public static final String TRADE_SUCCESS = "TRADE_SUCCESS";

    public final static String REFUND_SUCCESS = "SUCCESS";

    /**
     * # separates rows and ^ separates fields in a refund detail string.
     */
    public static final String REFUND_DETAIL_SPLIT_ROW = "#";
    public static final String REFUND_DETAIL_SPLIT_FIELDS = "^";

    public static final String CALL_APP_TO_PAY = "Y";
}
