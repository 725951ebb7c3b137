/*
 * Sends one JSON POST with a new HTTP client for each call and returns the response body as a
 * UTF-8 string. try-with-resources closes both the client and the response. The HTTP status is not
 * checked, so an error page also comes back as an ordinary string.
 */
package com.calvatro.opay.gateway.tools.local.gateway.wxpay.util;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * JSON POST, e.g. a message to a WeCom group robot webhook.
 */
public class WXPayRequest {

    /**
     * POSTs body as JSON to url and returns the answer.
     */
    public static String post(String url, String body) throws Exception {
        // Connection timeout is 5 s and socket read timeout is 10 s; exceeding either throws.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5000).setSocketTimeout(10000).build();
        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(requestConfig).build()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
            try (CloseableHttpResponse response = client.execute(post)) {
                // Reads the whole entity before the response is closed.
                return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        }
    }
}
