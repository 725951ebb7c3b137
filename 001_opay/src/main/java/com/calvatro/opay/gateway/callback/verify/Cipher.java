package com.calvatro.opay.gateway.callback.verify;

/**
 * @Description 加解密
 */
public interface Cipher {

    /**
     * 加密方法
     * @param nonce 随机IV
     * @param plaintext 原始消息
     * @return 密文
     */
    String encrypt(byte[] nonce, byte[] plaintext);

    /**
     * 解密方法
     * @param nonce 随机IV
     * @param ciphertext base64密文
     * @return 原始消息
     */
    String decrypt(byte[] nonce, byte[] ciphertext);

}
