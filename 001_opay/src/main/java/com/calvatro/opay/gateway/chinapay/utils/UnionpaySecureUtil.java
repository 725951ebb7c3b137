package com.calvatro.opay.gateway.chinapay.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 银联 5.0.0 验签：SHA-1 十六进制摘要 + SHA1withRSA
 */
public class UnionpaySecureUtil {

    /**
     * 待验签串的 SHA-1 摘要的小写十六进制串（按 encoding 取字节）
     */
    public static byte[] sha1X16(String data, String encoding) throws UnsupportedEncodingException {
        return DigestUtils.sha1Hex(data.getBytes(encoding)).getBytes(encoding);
    }

    /**
     * 用银联验签公钥校验 SHA1withRSA 签名
     *
     * @param publicKey 验签公钥
     * @param signData  签名值（已 Base64 解码）
     * @param srcData   被签名的数据
     */
    public static boolean validateSignBySoft(PublicKey publicKey, byte[] signData, byte[] srcData) throws GeneralSecurityException {
        Signature st = Signature.getInstance("SHA1withRSA");
        st.initVerify(publicKey);
        st.update(srcData);
        return st.verify(signData);
    }
}
