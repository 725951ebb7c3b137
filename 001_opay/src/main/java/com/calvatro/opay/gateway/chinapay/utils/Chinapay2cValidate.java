/*
 * Signs outgoing request maps and verifies the signatures on reply maps. sign loads the key store
 * for a cache key and writes certId into the map. It joins the map into one string with
 * Chinapay2cUtils.coverMap2String, signs that string's SHA-1 hex digest with the store's private
 * key and stores the Base64 result under signature. validate copies a reply map, re-decoding each
 * value, and passes it to validateSign, which rebuilds the string the same way. validateSign then
 * checks the decoded signature against the public key found for the reply's certId.
 */
package com.calvatro.opay.gateway.chinapay.utils;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Chinapay2cValidate {

    private static final Logger logger = LoggerFactory.getLogger(Chinapay2cValidate.class);

    /**
     * 签名
     *
     * @param data
     * @param key                 证书缓存键
     * @param cerPassword                 私钥证书 密码
     * @return
     */
    public static boolean sign(Map<String, String> data,String key, String cerPassword) {
        String encoding = Chinapay2cConfig.ENCODING_UTF8;
        KeyStore keyStore = UnionpayCertUtil.getKeyStoreByKey(key);
        // certId is put before the map is joined, so it is part of the signed string. The caller's
        // map is changed in place.
        data.put("certId", UnionpayCertUtil.getSignCertId(keyStore));
        String stringData = Chinapay2cUtils.coverMap2String(data);
        LoggerFactory.getLogger(Chinapay2cValidate.class).debug("待签名请求报文串:[" + stringData + "]");

        byte[] byteSign = null;
        String stringSign = null;
        try {
            // 通过SHA1进行摘要并转16进制
            byte[] signDigest = Chinapay2cSecureUtil.sha1X16(stringData, encoding);
            // 签名
            PrivateKey privateKey = UnionpayCertUtil.getSignCertPrivateKey(keyStore,cerPassword);
            // signBySoft's raw result is Base64-encoded; validateSign reverses this with
            // decodeBase64 before verifying.
            byteSign = Base64.encodeBase64(Chinapay2cSecureUtil.signBySoft(privateKey, signDigest));
            stringSign = new String(byteSign);

            // 设置签名域值
            data.put(Chinapay2cFields.SIGNATURE, stringSign);

            // On any exception the method returns false instead of throwing. The map may then
            // already hold the new certId but no signature.
            return true;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LoggerFactory.getLogger(Chinapay2cValidate.class).error("签名异常", e);
            return false;
        }
    }

    /**
     * 验证签名
     *
     * @param resultMap
     * @param encoding  编码方式
     * @return
     */
    public static boolean validate(Map<String, String> resultMap, String encoding) throws Exception {
        // 如果为空 直接返回
        Map<String, String> dataToValidate = null;
        // A null or empty map leaves dataToValidate null, which makes validateSign throw 150142.
        if (null != resultMap && !resultMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = resultMap.entrySet().iterator();
            // Values go into a new map, so resultMap itself is not altered.
            dataToValidate = new HashMap<String, String>(resultMap.size());
            while (it.hasNext()) {
                Map.Entry<String, String> e = it.next();
                String key = e.getKey();
                String value = e.getValue();
                try {
                    // Each value is encoded to bytes and decoded back in the same encoding. An
                    // encoding the JVM does not support becomes business code 150042.
                    value = new String(value.getBytes(encoding), encoding);
                } catch (UnsupportedEncodingException e1) {
                    throw OdyExceptionFactory.businessException(e1,"150042");
                }
                dataToValidate.put(key, value);
            }
        }

        return validateSign(dataToValidate, encoding);
    }

    /**验证签名
     * @param rspData
     * @param encoding 默认uft-8
     * @return
     */
    public static boolean validateSign(Map<String, String> rspData, String encoding) {
        if(null != rspData && rspData.size() > 0){
            logger.info("验签处理开始");
            if (Chinapay2cUtils.isEmpty(encoding)) {
                encoding = Chinapay2cConfig.ENCODING_UTF8;
            }

            String stringSign = rspData.get(Chinapay2cFields.SIGNATURE);
            String certId = rspData.get(Chinapay2cFields.CERT_ID);
            logger.info("对返回报文串验签使用的验签公钥序列号：[" + certId + "]");

            String stringData = Chinapay2cUtils.coverMap2String(rspData);
            logger.info("待验签返回报文串：[" + stringData + "]");

            try {
            	// 通过SHA1进行摘要并转16进制
                byte[] signDigest = UnionpaySecureUtil.sha1X16(stringData, encoding);
                // A reply without a signature makes stringSign null. The resulting
                // NullPointerException is caught by the general catch below, and the method
                // returns false.
                byte[] reqSign = Base64.decodeBase64(stringSign.getBytes(encoding));
                // The public key is chosen by the certId that the reply itself carries.
                PublicKey publicKey = UnionpayCertUtil.getValidateKey(certId);
                return UnionpaySecureUtil.validateSignBySoft(publicKey, reqSign, signDigest);
            } catch (UnsupportedEncodingException e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            } catch (Exception e) {
            	OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
            }
            // Both catch branches log and fall through to false, so callers see a bad signature
            // and a processing error alike as false.
            return false;
        } else {
            // A null or empty map is the only case here that throws, with code 150142.
            throw OdyExceptionFactory.businessException("150142");
        }
    }
}
