/*
 * Verifies Alipay notification signatures in three modes: MD5 with a shared key, and RSA or RSA2
 * with Alipay's public key. All three check the same text built by createLinkString. A null
 * signature or key gives false, and a library error in the RSA check is logged and gives false.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Checks the signature of an Alipay notification. The signed text is every parameter except
 * sign, sign_type and empty values, sorted by name, as k=v joined with "&".
 */
public class AlipayNotify {

    /**
     * MD5: sign must equal md5(text + key).
     */
    public static boolean getSignVeryfy(Map<String, ?> params, String sign, String key) {
        if (sign == null || key == null) {
            return false;
        }
        String mysign = DigestUtils.md5Hex((createLinkString(params) + key).getBytes(StandardCharsets.UTF_8));
        // The comparison ignores case, so an uppercase hex signature also matches.
        return mysign.equalsIgnoreCase(sign);
    }

    /**
     * RSA (SHA1withRSA) with Alipay's public key.
     */
    public static boolean getSignVeryfyRSA(Map<String, ?> params, String sign, String publicKey) {
        return rsaCheck(params, sign, publicKey, AlipayConfig.SIGN_TYPE_RSA);
    }

    /**
     * RSA2 (SHA256withRSA) with Alipay's public key.
     */
    public static boolean getSignVeryfyRSA2(Map<String, ?> params, String sign, String publicKey) {
        return rsaCheck(params, sign, publicKey, AlipayConfig.SIGN_TYPE_RSA2);
    }

    private static boolean rsaCheck(Map<String, ?> params, String sign, String publicKey, String signType) {
        if (sign == null || publicKey == null) {
            return false;
        }
        try {
            // The RSA and RSA2 variants differ only in signType, and both use
            // AlipayConfig.INPUT_CHARSET.
            return AlipaySignature.rsaCheck(createLinkString(params), sign, publicKey, AlipayConfig.INPUT_CHARSET, signType);
        } catch (AlipayApiException e) {
            OdyExceptionFactory.log(e);
            return false;
        }
    }

    private static String createLinkString(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the keys; a null key throws NullPointerException.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            String name = entry.getKey();
            Object value = entry.getValue();
            // Example: {b=2, a=1, sign=x, sign_type=RSA2, c=} yields "a=1&b=2". The names sign and
            // sign_type are skipped in any letter case.
            if (value == null || "".equals(value.toString()) || "sign".equalsIgnoreCase(name)
                    || "sign_type".equalsIgnoreCase(name)) {
                continue;
            }
            // The separator goes only between pairs, so the text has no leading or trailing &.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(name).append('=').append(value);
        }
        return text.toString();
    }
}
