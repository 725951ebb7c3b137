/*
 * Keeps UnionPay certificates in two process-wide maps. PKCS12 signing keystores sit under a key
 * the caller chooses, and X.509 verification certificates sit under their decimal serial number.
 * Callers load them first with initCertUtil or initValidateCert. To sign they then use
 * getKeyStoreByKey and getSignCertPrivateKey; to verify they use getValidateKey with the certId
 * from a reply. Both maps are ConcurrentHashMaps, so a reload replaces an entry while other
 * threads keep reading.
 */
package com.calvatro.opay.gateway.chinapay.utils;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 银联证书的内存缓存：签名证书（PKCS12）按证书缓存键保存，验签证书按序列号（十进制）保存
 */
public class UnionpayCertUtil {

    private static final Logger logger = LoggerFactory.getLogger(UnionpayCertUtil.class);

    /** 签名证书：证书缓存键 -> KeyStore */
    private static final Map<String, KeyStore> KEY_STORE_MAP = new ConcurrentHashMap<String, KeyStore>();

    /** 验签证书：证书序列号 -> 证书 */
    private static final Map<String, X509Certificate> VALIDATE_CERT_MAP = new ConcurrentHashMap<String, X509Certificate>();

    /**
     * 加载签名证书（PKCS12 字节）并以 key 缓存
     */
    public static void initCertUtil(byte[] certFile, String certPwd, String key) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // The same password has to be passed again to getSignCertPrivateKey, because nothing
            // here stores it.
            char[] pwd = certPwd == null ? null : certPwd.toCharArray();
            keyStore.load(new ByteArrayInputStream(certFile), pwd);
            // Loading again with the same key replaces the cached keystore. This put happens
            // before the log line, so a failure while logging still leaves the keystore cached.
            KEY_STORE_MAP.put(key, keyStore);
            logger.info("银联签名证书加载成功, key:" + key + ", certId:" + getSignCertId(keyStore));
        } catch (Exception e) {
            logger.error("银联签名证书加载失败, key:" + key, e);
            // Every load error is logged and rethrown unchecked, so the caller's load step fails.
            throw new IllegalStateException("银联签名证书加载失败", e);
        }
    }

    /**
     * 取已缓存的签名证书，未加载时为 null
     */
    public static KeyStore getKeyStoreByKey(String key) {
        return KEY_STORE_MAP.get(key);
    }

    public static boolean containsCertKey(String key) {
        return KEY_STORE_MAP.containsKey(key);
    }

    /**
     * 签名证书的序列号（十进制），即报文中的 certId
     */
    public static String getSignCertId(KeyStore keyStore) {
        try {
            // Uses the same decimal BigInteger form as the keys of the verification map, so a
            // certId issued on signing can be matched on the other side.
            String alias = getKeyAlias(keyStore);
            X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
            return cert.getSerialNumber().toString();
        } catch (KeyStoreException e) {
            throw new IllegalStateException("获取银联签名证书序列号失败", e);
        }
    }

    /**
     * 签名证书的私钥
     */
    public static PrivateKey getSignCertPrivateKey(KeyStore keyStore, String certPwd) throws GeneralSecurityException {
        String alias = getKeyAlias(keyStore);
        // Gives null when the chosen alias holds no key. A wrong password makes getKey throw
        // UnrecoverableKeyException, which is a GeneralSecurityException.
        return (PrivateKey) keyStore.getKey(alias, certPwd == null ? null : certPwd.toCharArray());
    }

    /**
     * 加载验签证书（X.509，DER 或 PEM，可含多张），按序列号缓存
     */
    public static void initValidateCert(byte[] certFile) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Every certificate in the bytes is added, so one file can register several serials. A
            // repeated serial replaces the earlier certificate.
            for (Certificate c : cf.generateCertificates(new ByteArrayInputStream(certFile))) {
                X509Certificate cert = (X509Certificate) c;
                VALIDATE_CERT_MAP.put(cert.getSerialNumber().toString(), cert);
                logger.info("银联验签证书加载成功, certId:" + cert.getSerialNumber());
            }
        } catch (Exception e) {
            logger.error("银联验签证书加载失败", e);
            throw new IllegalStateException("银联验签证书加载失败", e);
        }
    }

    /**
     * 按应答中的 certId 取验签公钥，未加载时为 null
     */
    public static PublicKey getValidateKey(String certId) {
        // Null is handled here because ConcurrentHashMap.get(null) throws NullPointerException.
        X509Certificate cert = certId == null ? null : VALIDATE_CERT_MAP.get(certId);
        if (cert == null) {
            logger.error("未找到银联验签证书, certId:" + certId);
            return null;
        }
        return cert.getPublicKey();
    }

    /**
     * Picks the first alias that holds a private key. If none does, it falls back to the first
     * alias seen, and gives null for an empty keystore. "First" follows the keystore's alias
     * enumeration order.
     */
    private static String getKeyAlias(KeyStore keyStore) throws KeyStoreException {
        Enumeration<String> aliases = keyStore.aliases();
        String first = null;
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                return alias;
            }
            if (first == null) {
                first = alias;
            }
        }
        return first;
    }
}
