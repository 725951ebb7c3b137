/*
 * Generates RSA key pairs as Base64 strings, parses such strings back into key objects, and makes
 * random alphanumeric nonces. generateKeyPair emits public keys in the X.509 form that
 * getPublicKey reads and private keys in the PKCS#8 form that getPrivateKey reads, so its map
 * values can be fed straight back in. A single shared SecureRandom serves both key generation and
 * nonces.
 */
package com.calvatro.opay.gateway.callback.verify;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description RSA密钥工具
 */
public class RSAUtil {

    public static final String RSA = "RSA";

    /**
     * Map keys under which generateKeyPair returns the two halves.
     */
    public static final String PUBLIC_KEY = "publicKey";

    public static final String PRIVATE_KEY = "privateKey";

    private static final int DEFAULT_KEY_SIZE = 2048;

    /**
     * 62 characters. Each nonce character is picked by nextInt(62), so all are equally likely.
     */
    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成RSA密钥对（keySize为空时2048位）
     * @return publicKey: X.509编码的Base64公钥, privateKey: PKCS#8编码的Base64私钥
     */
    public static Map<String, String> generateKeyPair(Integer keySize) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
        // A size the provider does not support makes initialize throw InvalidParameterException,
        // an unchecked exception not named in the throws clause.
        generator.initialize(keySize == null ? DEFAULT_KEY_SIZE : keySize, RANDOM);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, String> result = new HashMap<>(2);
        result.put(PUBLIC_KEY, Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        result.put(PRIVATE_KEY, Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()));
        return result;
    }

    /**
     * 随机串（字母数字），长度为length；ASCII字符，长度即字节数（可作AES的IV）
     */
    public static String getNonce(int length) {
        // A negative length makes the StringBuilder constructor throw NegativeArraySizeException.
        // A length of zero gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Base64（PKCS#8）私钥转PrivateKey
     */
    public static PrivateKey getPrivateKey(String privateKey) {
        try {
            // Only whitespace is removed, so line-wrapped Base64 decodes but the text must carry
            // no header lines. Null input, bad Base64 and a wrong key format all end as
            // IllegalArgumentException.
            byte[] keyBytes = Base64.getDecoder().decode(privateKey.replaceAll("\\s", ""));
            return KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            throw new IllegalArgumentException("无效的RSA私钥", e);
        }
    }

    /**
     * Base64（X.509）公钥转PublicKey
     */
    public static PublicKey getPublicKey(String publicKey) {
        try {
            byte[] keyBytes = Base64.getDecoder().decode(publicKey.replaceAll("\\s", ""));
            return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            throw new IllegalArgumentException("无效的RSA公钥", e);
        }
    }
}
