/*
 * Sends one HTTP request, either a GET or a text/xml POST, with a client built fresh from JVM
 * system properties. It returns the response body as UTF-8 text or throws PayException.
 */
package com.calvatro.opay.business.utils;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP工具类
 */
public class HttpUtil {

    /**
     * 发送xml请求并返回响应体文本（UTF-8）
     * @param url 请求地址
     * @param method "post"（xml作为请求体）或 "get"（忽略xml），不区分大小写
     * @param xml 请求报文
     */
    public static String requestXML(String url, String method, String xml) {
        HttpRequestBase request;
        // Any method value other than get, including null, sends a POST.
        if ("get".equalsIgnoreCase(method)) {
            request = new HttpGet(url);
        } else {
            HttpPost post = new HttpPost(url);
            // A null xml posts an empty body.
            post.setEntity(new StringEntity(xml == null ? "" : xml, ContentType.create("text/xml", StandardCharsets.UTF_8)));
            request = post;
        }
        // Client and response are closed after each call, so no connection is reused between
        // calls.
        try (CloseableHttpClient client = HttpClients.createSystem();
             CloseableHttpResponse response = client.execute(request)) {
            return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Execution and read failures are wrapped with the url in the message. The status code
            // is not checked, so a 4xx or 5xx body comes back as a normal result.
            throw new PayException("请求" + url + "失败:" + e.getMessage());
        }
    }
}
