package com.calvatro.opay.gateway.alipay.utils;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;

/**
 * SHA1withRSA signing with a Base64 PKCS#8 private key.
 */
public class RSA {

    /**
     * Base64 signature of content's bytes in charset.
     */
    public static String sign(String content, String privateKey, String charset) throws AlipayApiException {
        return AlipaySignature.rsaSign(content, privateKey, charset);
    }
}
