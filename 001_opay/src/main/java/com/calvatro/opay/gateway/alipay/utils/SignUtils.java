/*
 * Picks the sign type from gateway config and signs text with RSA2 or RSA. main parses a JSON
 * callback body and prints the result of AlipayNotify's RSA or RSA2 verification for its sign and
 * sign_type.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.opay.business.utils.PayException;

import java.util.Map;

public class SignUtils {

    public static final String SIGN_TYPE_KEY = "signType";
    public static final String SIGN_TYPE_RSA = "RSA";
    public static final String SIGN_TYPE_RSA2 = "RSA2";

    private static final String DEFAULT_CHARSET = "UTF-8";

    public static String getSignType(Map gatewayConfig) {
        Object signType = null;
        if (gatewayConfig != null) {
            signType = gatewayConfig.get(SIGN_TYPE_KEY);
        }
        // Only a missing key or the empty string default to RSA; any other value, such as MD5, is
        // returned as its text.
        if (signType == null || "".equals(signType)) {
            signType = SIGN_TYPE_RSA;
        }
        return String.valueOf(signType);
    }

    public static String sign(String content, String privateKey, String signType) throws PayException {
        try {
            // Only exactly RSA2 picks RSA2.sign; everything else, including MD5, goes to RSA.sign.
            if (SIGN_TYPE_RSA2.equals(signType)) {
                return RSA2.sign(content, privateKey, DEFAULT_CHARSET);
            } else {
                return RSA.sign(content, privateKey, DEFAULT_CHARSET);
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            // Any exception from signing becomes business exception 150055.
            throw OdyExceptionFactory.businessException(e, "150055");
        }
    }

    public static void main(String[] args) {
        //阿里公钥
        String publicKey = "阿里公钥";
        //回调内容
        String context = "回调内容";
        Map requestMap = JSONObject.parseObject(context, Map.class);
        String signType = String.valueOf(requestMap.get("sign_type"));
        System.out.println("sign_type：" + signType);
        // A sign_type other than RSA or RSA2 prints only the type.
        if (SIGN_TYPE_RSA.equals(signType)) {
            System.out.println(AlipayNotify.getSignVeryfyRSA(requestMap, requestMap.get("sign").toString(), publicKey));
        } else if (SIGN_TYPE_RSA2.equals(signType)) {
            System.out.println(AlipayNotify.getSignVeryfyRSA2(requestMap, requestMap.get("sign").toString(), publicKey));
        }
    }
}
