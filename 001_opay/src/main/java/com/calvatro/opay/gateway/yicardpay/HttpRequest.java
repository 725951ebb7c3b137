/*
 * Posts a form-encoded string to a URL through a new Apache HttpClient built for each call, and
 * returns the response body decoded as UTF-8. Any exception is logged and turned into an empty
 * string, so callers never see a throw.
 */
package com.calvatro.opay.gateway.yicardpay;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP请求
 */
public class HttpRequest {

    private static final Logger logger = LoggerFactory.getLogger(HttpRequest.class);

    /**
     * 以 application/x-www-form-urlencoded（UTF-8）POST表单串param到url，返回响应体；
     * 请求失败时记录日志并返回空串
     */
    public static String sendPost(String url, String param) {
        HttpPost post = new HttpPost(url);
        // A null param is sent as an empty body. StringEntity would reject a null string.
        post.setEntity(new StringEntity(param == null ? "" : param,
                ContentType.create("application/x-www-form-urlencoded", StandardCharsets.UTF_8)));
        // Try-with-resources closes the client and the response on every path, so no connections
        // are kept between calls. createSystem reads the JVM's standard proxy and TLS system
        // properties.
        try (CloseableHttpClient client = HttpClients.createSystem();
             CloseableHttpResponse response = client.execute(post)) {
            // The status code is not inspected, so the body of any response is returned. A reply
            // with no entity also yields "", the same value as a failure.
            return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("sendPost " + url + " 失败", e);
            return "";
        }
    }
}
