/*
 * Signs and verifies strings with SHA256withRSA over their UTF-8 bytes, carrying signatures as
 * Base64 text. The one-key constructor gives a verify-only instance. The two-key constructor also
 * allows sign, and its output passes verify only when the keys form a pair.
 */
package com.calvatro.opay.gateway.callback.verify;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/**
 * @Description SHA256withRSA签名/验签，签名串为Base64
 */
public class RSASigner implements Signer {

    public static final String ALGORITHM = "SHA256withRSA";

    private final PublicKey publicKey;

    private final PrivateKey privateKey;

    /**
     * 只验签（接收方）
     */
    public RSASigner(PublicKey publicKey) {
        this(publicKey, null);
    }

    /**
     * 签名并验签（发送方）
     */
    public RSASigner(PublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    @Override
    public String sign(String message) {
        // Checked first so a verify-only instance fails with a clear message. Any other signing
        // error, including a null message, is rethrown as IllegalArgumentException with its cause.
        if (privateKey == null) {
            throw new IllegalStateException("未配置私钥，不能签名");
        }
        try {
            // A new Signature is made on each call because a Signature object holds state between
            // init, update and sign.
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(privateKey);
            signature.update(message.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalArgumentException("签名失败", e);
        }
    }

    @Override
    public boolean verify(String message, String signature) {
        // verify never throws. Missing inputs, bad Base64 and a wrong signature all return false,
        // so a caller cannot tell a malformed signature from a mismatched one.
        if (publicKey == null || message == null || signature == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance(ALGORITHM);
            verifier.initVerify(publicKey);
            verifier.update(message.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }
}
