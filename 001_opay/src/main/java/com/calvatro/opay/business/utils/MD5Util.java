/*
 * Hashes text to a lowercase hex MD5 digest using commons-codec.
 */
package com.calvatro.opay.business.utils;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要工具
 */
public class MD5Util {

    /**
     * 按charset取字节后做MD5，返回32位小写十六进制串；charset为空时用UTF-8
     */
    public static String MD5Encode(String origin, String charsetName) {
        // An unknown charset name throws, and a null origin throws NullPointerException on
        // getBytes.
        Charset charset = (charsetName == null || charsetName.isEmpty()) ? Charset.forName("UTF-8") : Charset.forName(charsetName);
        return DigestUtils.md5Hex(origin.getBytes(charset));
    }
}
