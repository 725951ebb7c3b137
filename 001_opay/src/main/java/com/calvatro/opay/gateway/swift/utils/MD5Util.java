/*
 * Returns the 32-character lowercase hex MD5 of UTF-8 text; callers needing uppercase must convert
 * it.
 */
package com.calvatro.opay.gateway.swift.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {

    /**
     * 小写十六进制的 MD5（UTF-8）
     */
    public static String MD5Encode(String origin) {
        return DigestUtils.md5Hex(origin.getBytes(StandardCharsets.UTF_8));
    }
}
