/*
 * Sends one signed OpenAPI request body as a JSON POST and returns the reply text, using UTF-8 in
 * both directions.
 */
package com.calvatro.opay.local.business.util;

import com.alibaba.fastjson.JSON;
import com.calvatro.opay.local.model.opay.OpenAPIInputDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * POSTs the DTO as JSON (UTF-8) to url and returns the response body. Connection failures
     * and HTTP error statuses come out as IOException.
     */
    public static String doPost(String url, OpenAPIInputDTO inputDTO) throws IOException {
        byte[] body = JSON.toJSONString(inputDTO).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // getOutputStream opens the connection, so the method and headers above must be set
            // before it. The stream is closed before the reply is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                // Copies up to 4096 bytes per read until read returns -1. Decoding happens once at
                // the end, so a multi-byte UTF-8 character split across two reads still comes out
                // whole.
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
