/*
 * Implements Cipher with AES in CBC mode and PKCS5 padding over a fixed 16-byte key, and uses the
 * caller's nonce as the IV. Encryption returns the ciphertext as Base64 text. Decryption takes
 * that Base64 text as bytes and returns the plaintext decoded as UTF-8, so each method undoes the
 * other for the same key and nonce.
 */
package com.calvatro.opay.gateway.callback.verify;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description 加解密
 */
public class AESCipher implements Cipher {

    public static final String AES = "AES";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * AES-128 key size; the constructor rejects a key of any other length with
     * IllegalArgumentException.
     */
    private static final int KEY_LENGTH_BYTE = 16;

    private final byte[] aesKey;

    public AESCipher(byte[] aesKey) {
        if (aesKey.length != KEY_LENGTH_BYTE) {
            throw new IllegalArgumentException("无效的Key，长度必须为32个字节");
        }
        this.aesKey = aesKey;
    }

    @Override
    public String encrypt(byte[] nonce, byte[] plaintext) {
        try {
            // A new Cipher instance is created on every call, so calls share no cipher state.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);

            // CBC needs a 16-byte IV, so a nonce of any other length makes init throw
            // InvalidAlgorithmParameterException, which is reported as IllegalArgumentException.
            IvParameterSpec iv = new IvParameterSpec(nonce);
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, AES);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, iv);

            return Base64.getEncoder().encodeToString(cipher.doFinal(plaintext));
        } catch (InvalidKeyException
                | InvalidAlgorithmParameterException
                | BadPaddingException
                | IllegalBlockSizeException
                | NoSuchAlgorithmException
                | NoSuchPaddingException e) {
            throw new IllegalArgumentException("Encryption failed", e);
        }
    }

    @Override
    public String decrypt(byte[] nonce, byte[] ciphertext) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);

            IvParameterSpec iv = new IvParameterSpec(nonce);
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, AES);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec, iv);

            // The input is decoded from Base64 first; input that is not valid Base64 fails in the
            // decoder with IllegalArgumentException before the cipher runs.
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext)), StandardCharsets.UTF_8);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new IllegalArgumentException("解密参数异常", e);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new RuntimeException("Decryption failed", e);
        }
    }
}
