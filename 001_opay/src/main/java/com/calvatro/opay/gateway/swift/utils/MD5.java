package com.calvatro.opay.gateway.swift.utils;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 威富通 MD5 签名
 */
public class MD5 {

    /**
     * 大写十六进制的 MD5(text + key)；调用方传入的 key 已带 "&key=" 前缀
     */
    public static String sign(String text, String key, String inputCharset) {
        String content = text + key;
        return DigestUtils.md5Hex(content.getBytes(Charset.forName(inputCharset))).toUpperCase();
    }
}
