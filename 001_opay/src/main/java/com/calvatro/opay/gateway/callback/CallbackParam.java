/*
 * Holds one incoming callback as its three signature headers and raw body. Factory reads these
 * from the servlet request, and getMessage rebuilds the exact text the signature covers, so a
 * verifier can check it against getSignature.
 */
package com.calvatro.opay.gateway.callback;

import com.calvatro.opay.gateway.callback.verify.SignerConstant;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StreamUtils;

/**
 * 接收方收到的回调：请求头 Opay-Signature / Opay-Timestamp / Opay-Nonce 与加密后的body
 */
public class CallbackParam {

    /** 签名串（Base64） */
    private String signature;
    /** 时间戳（毫秒） */
    private String timestamp;
    /** 随机串，同时是AES的IV */
    private String nonce;
    /** 加密后的body（Base64） */
    private String body;

    public CallbackParam(String signature, String timestamp, String nonce, String body) {
        this.signature = signature;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.body = body;
    }

    /**
     * 被签名的原文：时间戳、随机串、加密body，各自以"\n"结尾（与CallbackService发送时一致）
     */
    public String getMessage() {
        // Example: timestamp t, nonce n and body b give "t\nn\nb\n"; a missing header appears as
        // the text null.
        return timestamp + "\n" + nonce + "\n" + body + "\n";
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public String getBody() {
        return body;
    }

    public static class Factory {

        /**
         * 从HTTP请求读取签名头和body（UTF-8）
         */
        public static CallbackParam newInstance(HttpServletRequest request) throws IOException {
            // The whole body is read into memory and the input stream is consumed, so the request
            // body cannot be read again afterwards.
            String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
            return new CallbackParam(request.getHeader(SignerConstant.OPAY_SIGNATURE),
                    request.getHeader(SignerConstant.OPAY_TIMESTAMP),
                    request.getHeader(SignerConstant.OPAY_NONCE),
                    body);
        }
    }
}
