/*
 * Encrypts and decrypts strings with Triple DES, turning UTF-8 text into Base64 ciphertext and
 * back. Both directions use getKey, which reads the key from the Spring Environment through
 * SpringUtils on every call, so the application context must already be running.
 */
package com.calvatro.opay.business.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.core.env.Environment;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密文为Base64文本。
 * 网关配置参数值（密钥等）加密后存库，密钥取Spring属性 opay.security.3des-key（24字节）。
 */
public class ThreeDESUtil {

    public static final String KEY_PROPERTY = "opay.security.3des-key";

    private static final String ALGORITHM = "DESede";

    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /**
     * 加密；null原样返回
     */
    public static String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            // Every failure, including a missing or wrongly sized key, is rethrown as
            // PayException. Encrypting an empty string gives non-empty ciphertext, while decrypt
            // returns an empty string unchanged.
            return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new PayException("3DES加密失败:" + e.getMessage());
        }
    }

    /**
     * 解密；null和空串原样返回
     */
    public static String decrypt(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return cipherText;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey());
            // Text that is not Base64, or whose padding does not check out under the current key,
            // ends up as PayException.
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new PayException("3DES解密失败:" + e.getMessage());
        }
    }

    private static SecretKeySpec getKey() {
        String key = SpringUtils.getBean(Environment.class).getRequiredProperty(KEY_PROPERTY);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // Length is counted in UTF-8 bytes, so a key with non-ASCII characters needs fewer than 24
        // characters.
        if (keyBytes.length != 24) {
            throw new PayException(KEY_PROPERTY + " 必须为24字节");
        }
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }
}
