/*
 * Joins a parameter map into a key=value string joined by '&', sorted by key so the same map
 * always gives the same string. It can URL-encode the values.
 */
package com.calvatro.opay.gateway.yicardpay;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数拼接
 */
public class ParseMap {

    /**
     * 按参数名升序拼成表单串 k1=v1&k2=v2（null值拼为空串）；encode为true时值按UTF-8做URL编码
     */
    public static String buildPayParams(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in natural String order, so {b=2, a=1} gives
        // "a=1&b=2". A null key throws NullPointerException here, and so does a null map.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            // Only values are encoded, never keys. With encode true, "a b" becomes "a+b" and "x&y"
            // becomes "x%26y".
            sb.append(entry.getKey()).append("=").append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
        }
        return sb.toString();
    }
}
