/*
 * SHA256withRSA signing and verification with keys given as Base64 text: PKCS#8 for the private
 * key, X.509 for the public key. Failures are logged rather than thrown, so sign returns null and
 * verifySign returns false when a key, charset or signature is unusable.
 */
package com.calvatro.opay.gateway.alipay.utils;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class RSA2 {
	
	private static final String CHARSET_NAME = "UTF-8";

	private static final String KEY_ALGORITHM = "RSA";
	
	public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
	
	public static String sign(String content, String privateKey, String charset) {
    	
		String signature = null;
		try {
			// A bad key yields null here, initSign then throws and the catch returns null.
			PrivateKey pk = getPrivateKey(privateKey);
			Signature Sign = Signature.getInstance(SIGNATURE_ALGORITHM); //生成签名对象
		    Sign.initSign(pk); //初始化签名对象
		    // Verification must hash the same bytes, so both sides need the same charset.
		    Sign.update(content.getBytes(charset)); //初始化签名内容
			//获取签名字节数组
		    byte[] signed = Sign.sign();
            signature = Base64.getEncoder().encodeToString(signed);//转换为Base64的String类型
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
		}
		return signature;
	}
	
	public static boolean verifySign(String context, String sign, String publicKey, String charset) {
		boolean verifySignSuccess = false;
		try {
			PublicKey pk = getPublicKey(publicKey);
			Signature verifySign = Signature.getInstance(SIGNATURE_ALGORITHM); //嗯，生成验签时同样的方式
			verifySign.initVerify(pk);//这里不一样，参数为公钥
			verifySign.update(context.getBytes(charset));//这里要与签名时相同
			// Malformed Base64 in sign throws IllegalArgumentException, caught below, so the
			// result stays false.
			verifySignSuccess = verifySign.verify(Base64.getDecoder().decode(sign)); //返回验签是否成功
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
		}
		return verifySignSuccess;
	}
	
	/**
	 * <p>
	 * 将公钥字符串转成公钥对象
	 * </p>
	 */
	private static PublicKey getPublicKey(String key) {
		PublicKey publicKey = null;
		try {
			// The basic Base64 decoder rejects line breaks and PEM header lines, so the key must
			// be one unbroken Base64 string.
			byte[] byteKey = Base64.getDecoder().decode(key);//解码为byte数组
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(byteKey);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
		}
		return publicKey;
	}
	
	/**
	 * <p>
	 * 将私钥字符串转成私钥对象
	 * </p>
	 */
	private static PrivateKey getPrivateKey(String key) {
		PrivateKey privateKey = null;
		try {
			//通过PKCS#8编码的Key指令获得私钥对象
			byte[] byteKey = Base64.getDecoder().decode(key);
	        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
	        		byteKey);
	        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
	        // Anything that is not an RSA PKCS#8 key throws InvalidKeySpecException, caught below,
	        // giving null.
	        privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
		}
		return privateKey;
	}
}
