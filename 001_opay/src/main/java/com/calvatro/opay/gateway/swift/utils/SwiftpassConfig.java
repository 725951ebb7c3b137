/*
 * Holds SwiftPass gateway settings as constants: protocol version, charset, MD5 sign type, pay and
 * refund service names and the gateway URL, plus one mutable static notify_url.
 */
package com.calvatro.opay.gateway.swift.utils;

public class SwiftpassConfig {
    public static final String VERSION = "1.1";
    public static final String CHARSET = "UTF-8";
    public static final String SIGN_TYPE = "MD5";
    public static final String WX_PAY_SERVICE = "pay.weixin.jspay";
    public static final String WX_REFUND_SERVICE = "trade.single.refund";
    public static final String REQ_URL = "https://pay.swiftpass.cn/pay/gateway";
    public static String notify_url;

    public SwiftpassConfig() {
    }
}
