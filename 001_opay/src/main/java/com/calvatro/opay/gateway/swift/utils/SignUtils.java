/*
 * Builds and checks MD5 parameter signatures. paraFilter drops empty values and sign, and
 * buildPayParams joins the rest in key order. checkParam runs both steps, appends "&key=" plus the
 * secret, and compares the result with the received sign. Both signer and checker must filter and
 * sort the same way, or the strings differ.
 */
package com.calvatro.opay.gateway.swift.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 威富通签名参数处理
 */
public class SignUtils {

    /**
     * 去掉空值与 sign 后的参数
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {
        Map<String, String> result = new HashMap<String, String>(sArray.size());
        for (Map.Entry<String, String> en : sArray.entrySet()) {
            String value = en.getValue();
            // The key test ignores case, so "SIGN" is dropped too. An empty value is dropped, but
            // a whitespace-only value is kept.
            if (value == null || "".equals(value) || "sign".equalsIgnoreCase(en.getKey())) {
                continue;
            }
            result.put(en.getKey(), value);
        }
        return result;
    }

    /**
     * 按键名升序把 k=v 以 & 连接追加到 sb；encoding 为 true 时值做 UTF-8 URL 编码
     */
    public static void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean encoding) {
        List<String> keys = new ArrayList<String>(payParams.keySet());
        // Sorted in natural String order, so "B" comes before "a". Example: {b=2, a=1} appends
        // "a=1&b=2".
        Collections.sort(keys);
        for (String key : keys) {
            sb.append(key).append("=");
            if (encoding) {
                // A null value makes URLEncoder throw NullPointerException. Without encoding, it
                // appends the text "null".
                sb.append(urlEncode(payParams.get(key)));
            } else {
                sb.append(payParams.get(key));
            }
            sb.append("&");
        }
        if (!keys.isEmpty()) {
            sb.setLength(sb.length() - 1);
        }
    }

    /**
     * 校验威富通应答/通知的 sign：MD5(非空参数升序串 + "&key=" + key)，不区分大小写
     */
    public static boolean checkParam(Map<String, String> params, String key) {
        if (params == null || !params.containsKey("sign")) {
            return false;
        }
        String sign = params.get("sign");
        Map<String, String> filtered = paraFilter(params);
        StringBuilder buf = new StringBuilder((filtered.size() + 1) * 10);
        buildPayParams(buf, filtered, false);
        String computedSign = MD5.sign(buf.toString(), "&key=" + key, "utf-8");
        // Hex case is ignored, so a lowercase sign also matches. A present but null sign gives
        // false.
        return computedSign.equalsIgnoreCase(sign);
    }

    private static String urlEncode(String str) {
        return URLEncoder.encode(str, StandardCharsets.UTF_8);
    }
}
