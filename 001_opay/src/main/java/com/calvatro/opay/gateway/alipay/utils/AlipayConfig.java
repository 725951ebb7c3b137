/*
 * Holds Alipay gateway addresses, product and service codes, charset and sign-type names, and a
 * sign helper that refuses a null key before handing work to SignUtils.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.PayException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AlipayConfig {

    /**
     * Ends with ? so a query string can be appended directly; the open API address below has none.
     */
    public static final String ALIPAY_GATEWAY_NEW = "https://mapi.alipay.com/gateway.do?";
    public static final String ALIPAY_GATEWAY_URL = "https://openapi.alipay.com/gateway.do";
    public static final String ALIPAY_QUICK_WAP_WAY = "QUICK_WAP_WAY";
    public static final String QUICK_MSECURITY_PAY = "QUICK_MSECURITY_PAY";
    public static final String ALIPAY_FAST_INSTANT_TRADE_PAY = "FAST_INSTANT_TRADE_PAY";
    public static final String INPUT_CHARSET = "utf-8";
    public static final String SIGN_TYPE_MD5 = "MD5";
    public static final String SIGN_TYPE_RSA = "RSA";
    public static final String SIGN_TYPE_RSA2 = "RSA2";
    public static final String FORMAT = "JSON";
    public static final String PAYMENT_TYPE = "1";
    public static final String SERVICE_APP = "mobile.securitypay.pay";
    public static final String SERVICE_H5 = "alipay.trade.wap.pay";
    public static final String METHOD = "alipay.trade.query";
    public static final String PAY_QUERY_VERSION = "1.0";
    public static final String DEFAULT_EXPIRETIME = "5d";

    private static final Log LOG = LogFactory.getLog(AlipayConfig.class);

    /**
     * Returns its argument unchanged, so a group id equals the company id.
     */
    static String getGroupId(String companyId) {
        return companyId;
    }

    /**
     * Only null is refused, with 150046; an empty key reaches SignUtils, which signs with RSA2 for
     * RSA2 and RSA for any other signType.
     */
    public static String sign(String rsaKey, String content, String signType) throws PayException {
        if (null != rsaKey) {
            return SignUtils.sign(content, rsaKey, signType);
        }
        throw OdyExceptionFactory.businessException("150046");
    }
}
