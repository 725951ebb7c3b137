/*
 * Holds the card gateway's protocol constants: version, UTF-8 charset, MD5 sign type, service
 * names, plus non-final request and notify URLs.
 */
package com.calvatro.opay.gateway.yicardpay;

public class YiCardPayConfig {
    public static final String VERSION = "1.1";
    public static final String CHARSET = "UTF-8";
    public static final String SIGN_TYPE = "MD5";
    public static final String YICARD_PAY_SERVICE = "pay.weixin.jspay";//公众号、小程序支付
    public static final String YICARD_REFUND_SERVICE = "trade.single.refund";//退款
    public static String req_url = "http://203.0.113.10:8086/AppSys/api/index";
    public static String notify_url;
}
