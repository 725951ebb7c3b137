package com.calvatro.opay.local.business.util;

import com.calvatro.opay.local.model.opay.OpenAPIInputDTO;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OpenAPIUtil {

    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Sets appId, the current time in milliseconds and the sign: lower-case hex
     * HMAC-SHA256, keyed with the UTF-8 bytes of appSecret, of the UTF-8 string
     * "appId=" + appId + "&data=" + data + "&timestamp=" + timestamp (a null value is written as
     * an empty string). The data must be set before signing and not changed afterwards.
     */
    public static void sign(OpenAPIInputDTO inputDTO, String appId, String appSecret) {
        long timestamp = System.currentTimeMillis();
        inputDTO.setAppId(appId);
        inputDTO.setTimestamp(timestamp);
        String content = "appId=" + nvl(appId) + "&data=" + nvl(inputDTO.getData()) + "&timestamp=" + timestamp;
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            inputDTO.setSign(sb.toString());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
