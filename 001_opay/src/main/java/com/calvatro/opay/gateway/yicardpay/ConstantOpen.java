/*
 * Turns a request's parameter map and a shared key into the signature string the open-platform
 * calls carry.
 */
package com.calvatro.opay.gateway.yicardpay;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 开放平台请求签名
 */
public class ConstantOpen {

    /**
     * 签名：除sign外的非空参数按参数名升序拼成 k1=v1&k2=v2，再拼 "&key=" + key，
     * 取UTF-8字节的MD5，32位大写十六进制。
     * 例：{b=2, a=1, c=} 与key K → MD5("a=1&b=2&key=K") 大写
     */
    public static String signRequest(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts by name whatever the order of params and leaves the
        // caller's map untouched.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Empty values are dropped, so c= in the example signs like an absent c.
            if ("sign".equals(entry.getKey()) || StringUtils.isEmpty(entry.getValue())) {
                continue;
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.append("key=").append(key);
        return DigestUtils.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
