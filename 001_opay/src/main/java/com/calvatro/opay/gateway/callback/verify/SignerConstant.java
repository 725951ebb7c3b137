/*
 * Names the four callback request headers that carry the signature, timestamp, nonce and signature
 * type, plus the FAIL and SUCCESS result strings.
 */
package com.calvatro.opay.gateway.callback.verify;

/**
 * @Description 签名常量
 */
public class SignerConstant {
    // 请求头Signature
    public static final String OPAY_SIGNATURE = "Opay-Signature";
    // 请求头时间戳
    public static final String OPAY_TIMESTAMP = "Opay-Timestamp";
    // 请求头随机串
    public static final String OPAY_NONCE = "Opay-Nonce";
    // 签名类型
    public static final String OPAY_SIGNATURE_TYPE = "Opay-Signature-Type";
    public static final String FAIL = "FAIL";
    public static final String SUCCESS = "SUCCESS";
}
