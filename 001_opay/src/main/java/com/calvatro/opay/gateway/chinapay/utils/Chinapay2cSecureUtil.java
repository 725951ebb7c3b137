/*
 * Produces a UnionPay 5.0.0 signature in two calls that must run in order: sha1X16 first, then
 * signBySoft on its output. What gets signed is the 40-character hex text of the SHA-1 digest, not
 * the raw 20-byte digest. The verifying side therefore has to hash the same way before checking.
 */
package com.calvatro.opay.gateway.chinapay.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 银联 5.0.0 签名：对待签名串做 SHA-1 并转小写十六进制，再以 SHA1withRSA 签名
 */
public class Chinapay2cSecureUtil {

    /**
     * 待签名串的 SHA-1 摘要的小写十六进制串（按 encoding 取字节）
     */
    public static byte[] sha1X16(String data, String encoding) throws UnsupportedEncodingException {
        // An unknown encoding name throws UnsupportedEncodingException. The hex text is ASCII, so
        // it yields the same 40 bytes in any ASCII-compatible encoding.
        return DigestUtils.sha1Hex(data.getBytes(encoding)).getBytes(encoding);
    }

    /**
     * SHA1withRSA 软签名
     */
    public static byte[] signBySoft(PrivateKey privateKey, byte[] data) throws GeneralSecurityException {
        Signature st = Signature.getInstance("SHA1withRSA");
        st.initSign(privateKey);
        st.update(data);
        return st.sign();
    }
}
