/*
 * Turns a signed, encrypted callback into a CallbackRequest. It first rejects stale timestamps,
 * then verifies the signature over the message, and only then decrypts the body with the nonce.
 * Finally it parses the decrypted JSON body and the info JSON nested inside it.
 */
package com.calvatro.opay.gateway.callback.verify;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.opay.gateway.callback.CallbackParam;
import com.calvatro.opay.gateway.callback.CallbackRequest;

import java.nio.charset.StandardCharsets;
import java.security.SignatureException;

import org.apache.commons.lang3.StringUtils;

public class SignerParser {

    /**
     * Two minutes in milliseconds (120000); a callback whose timestamp is older than this is
     * rejected.
     */
    private static final long EFFECTIVE_TIME = 2 * 60 * 1000L;

    /** (明文body)签名工具接口 */
    private final Signer signer;
    /** body解密器 */
    private final Cipher cipher;

    public SignerParser(Signer signer, Cipher cipher) {
        this.signer = signer;
        this.cipher = cipher;
        if (signer == null || cipher == null) {
            throw new IllegalArgumentException("签名和解密实体不能为空");
        }
    }

    /**
     * 验签并解析回调参数
     * @param callbackParam 回调对象
     * @return CallbackRequest 回调参数
     * @throws SignatureException 异常
     */
    public CallbackRequest parse(CallbackParam callbackParam) throws SignatureException {

        String timestamp = callbackParam.getTimestamp();
        // The timestamp must be in epoch milliseconds, and a null or non-numeric value makes
        // parseLong throw. Only age is checked, so a timestamp later than now passes. For example,
        // now 1000130000 and timestamp 1000000000 differ by 130000, which is over the limit.
        long currentTime = System.currentTimeMillis();
        // 有效时间
        if (currentTime - Long.parseLong(timestamp) > EFFECTIVE_TIME) {
            throw new RuntimeException("请求已过期 当前时间: " + currentTime + " 回调时间: " + timestamp);
        }

        // Verification comes before decryption, so a body with a failed signature is never
        // decrypted.
        boolean verify = signer.verify(callbackParam.getMessage(), callbackParam.getSignature());

        if (!verify) {
            throw new SignatureException("验签异常");
        }

        // The UTF-8 bytes of the nonce serve as the IV, and the UTF-8 bytes of the body serve as
        // the Base64 ciphertext.
        String body = cipher.decrypt(callbackParam.getNonce().getBytes(StandardCharsets.UTF_8),
                callbackParam.getBody().getBytes(StandardCharsets.UTF_8));
        if (StringUtils.isEmpty(body)) {
            throw new SignatureException("请求参数为空");
        }
        CallbackRequest callbackRequest = JSONObject.parseObject(body, CallbackRequest.class);
        // info arrives as a JSON string inside the body and is parsed a second time into Info.
        CallbackRequest.Info infoEntity = JSONObject.parseObject(callbackRequest.getInfo(), CallbackRequest.Info.class);
        callbackRequest.setInfoEntity(infoEntity);
        return callbackRequest;
    }
}
