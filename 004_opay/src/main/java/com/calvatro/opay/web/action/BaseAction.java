/*
 * Base class for controllers. It builds the reply maps, each with a code key and, depending on the
 * overload, a data key, a message key or both. It also reads the client IP, the base URL and the
 * browser type from the servlet request. getBrowserType is built on getUserAgent; the reply
 * helpers do not touch the request.
 */
package com.calvatro.opay.web.action;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * 控制器基类：后台JSON返回结构 {code, data, message}（code "0" 成功，"-1" 失败）及请求信息获取
 */
public class BaseAction {

    public static final String SUCCESS_CODE = "0";

    public static final String FAIL_CODE = "-1";

    /**
     * Gives code "0" with a data key mapped to null, so the key is present even when there is no
     * payload.
     */
    protected Object successReturnObject() {
        return successReturnObject(null);
    }

    protected Object successReturnObject(Object data) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", SUCCESS_CODE);
        result.put("data", data);
        return result;
    }

    /**
     * A String argument binds to this overload rather than failReturnObject(Object), so the text
     * lands under message, not data.
     */
    protected Object failReturnObject(String message) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", FAIL_CODE);
        result.put("message", message);
        return result;
    }

    /**
     * Any non-String argument lands here, under data, and the map has no message key.
     */
    protected Object failReturnObject(Object data) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", FAIL_CODE);
        result.put("data", data);
        return result;
    }

    protected Object failReturnObject(Map<String, String> data, String message) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", FAIL_CODE);
        result.put("data", data);
        result.put("message", message);
        return result;
    }

    /**
     * 客户端IP：优先取X-Forwarded-For的第一个地址，其次X-Real-IP，最后取连接地址
     */
    protected String getRemoteIp(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            // Only the first entry of a comma-separated chain is used: for "A, B" the result is
            // "A". The value "unknown", in any letter case, is skipped.
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            return ip.trim();
        }
        return request.getRemoteAddr();
    }

    /**
     * 访问地址前缀：scheme://host[:port]/contextPath，如 http://127.0.0.1:8080/opay-web（默认端口省略）
     */
    protected String getHostUrl(HttpServletRequest request) {
        String scheme = request.getScheme();
        int port = request.getServerPort();
        StringBuilder url = new StringBuilder();
        url.append(scheme).append("://").append(request.getServerName());
        if (!(("http".equalsIgnoreCase(scheme) && port == 80) || ("https".equalsIgnoreCase(scheme) && port == 443))) {
            url.append(":").append(port);
        }
        url.append(request.getContextPath());
        return url.toString();
    }

    protected String getUserAgent(HttpServletRequest request) {
        return request.getHeader("User-Agent");
    }

    /**
     * 按User-Agent判断浏览器：微信内置浏览器（MicroMessenger）返回"wxpay"，支付宝客户端（AlipayClient）返回"alipay"，其它返回"other"
     */
    protected String getBrowserType(HttpServletRequest request) {
        String userAgent = getUserAgent(request);
        // The checks run in order, so a User-Agent containing both markers gives "wxpay", and a
        // missing header gives "other".
        if (userAgent != null && userAgent.contains("MicroMessenger")) {
            return "wxpay";
        }
        if (userAgent != null && userAgent.contains("AlipayClient")) {
            return "alipay";
        }
        return "other";
    }
}
