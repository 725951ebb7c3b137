package com.calvatro.opay.gateway.tools.local.business.util;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {

    /**
     * Lower-case hex MD5 of origin. An empty or null charset name uses the platform default
     * charset.
     */
    public static String MD5Encode(String origin, String charsetname) {
        Charset charset = PayStringUtils.isEmpty(charsetname) ? Charset.defaultCharset() : Charset.forName(charsetname);
        return DigestUtils.md5Hex(origin.getBytes(charset));
    }
}
